/*
 * Exercises the lexical and signature helpers of bcjprofun and bcjlexical through their static
 * calls, building bcjstring inputs and reading the .val field of each result. The analyseBcj tests
 * first write a source file into a JUnit temporary folder with bcjtextfile.putFileString. Each row
 * of the analysis holds a start line, an end line and the routine header. In that header the
 * tokens are separated by blanks, and int and string appear as bcjint and bcjstring.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 21 and 22 of shared/jobs.md (bcjprofun.isNumber, signature, analyseBcj) and the rules of
 * bcjlexical that they rest on. analyseBcj reads bcj.ini from the working directory.
 */
public class LexicalTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards, so the .bcj files of one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void isNumber() {
        // Surrounding blanks, a leading sign, and either a dot or a comma as the decimal separator
        // all still count as a number. A lone sign, two numbers, an empty string and a quoted
        // literal do not.
        for (String s : new String[] {"12", "3.5", "3,5", "-7", " +2.25 "})
            assertTrue(s, bcjprofun.isNumber(new bcjstring(s)).val);
        for (String s : new String[] {"+", "12 34", "abc", "", "\"12\""})
            assertFalse(s, bcjprofun.isNumber(new bcjstring(s)).val);
        // The two characters backslash and n become a newline, and a doubled quote becomes a
        // single one.
        assertEquals("a\nb l'eau", bcjprofun.cvAntiSlash(new bcjstring("a\\nb l''eau")).val);
    }

    @Test
    public void signature() throws Exception {
        // Blanks and parameter names are dropped. The keyword, return type, name, parameter types
        // with their brackets and the trailing exception word are kept, glued together.
        assertEquals("funcbcjintf(bcjint[][],bcjstring[])exception",
            bcjprofun.signature(new bcjstring("func bcjint f(bcjint[][] m, bcjstring[] t) exception")).val);
    }

    @Test
    public void analyseBcj() throws Exception {
        File src = new File(tmp.getRoot(), "demo.bcj");
        bcjtextfile.putFileString(new bcjstring(src.getPath()), new bcjstring(
            "// demo\nproc hello(string s, int[] t)\nint i\nif i == 0\nend if\nend proc\n"
            + "func int twice(int x) exception\nreturn x*2\nend func\n"));
        // The file is written as demo.bcj, but the path passed here has no extension, and the
        // asserts rely on the file being found from it.
        bcjstring[][] r = bcjprofun.analyseBcj(new bcjstring(new File(tmp.getRoot(), "demo").getPath()));
        assertEquals(2, r.length);
        assertArrayEquals(new String[] {"2", "6", "proc hello ( bcjstring s , bcjint [ ] t )"}, textes(r[0]));
        assertArrayEquals(new String[] {"7", "9", "func bcjint twice ( bcjint x ) exception"}, textes(r[1]));
    }

    /**
     * Copies the .val of each wrapper into a plain array so assertArrayEquals can compare it.
     * ValeursTest reuses it.
     */
    static String[] textes(bcjstring[] t) {
        String[] s = new String[t.length];
        for (int i = 0; i < t.length; i++) s[i] = t[i].val;
        return s;
    }

    @Test
    public void reglesDuLexique() {
        bcjlexical lex = new bcjlexical();
        bcjlexical.start(lex, new bcjstring("a // proc x\n\n\n\"end proc\" 4.5 [] _b1\n"), new bcjboolean(true));
        assertEquals("", bcjlexical.getType(lex).val);
        assertEquals("a", bcjlexical.us(lex).val);
        assertEquals(1, bcjlexical.getNum(lex).val);
        assertEquals("\"end proc\"", bcjlexical.us(lex).val);
        assertEquals(4, bcjlexical.getNum(lex).val);
        assertEquals("4.5", bcjlexical.us(lex).val);
        // "R" is the type reported after the decimal 4.5 has been read.
        assertEquals("R", bcjlexical.getType(lex).val);
        assertEquals("[", bcjlexical.us(lex).val);
        assertEquals("]", bcjlexical.us(lex).val);
        assertEquals("_b1", bcjlexical.us(lex).val);
        // Past the end of the input, us keeps returning an empty string, while the type and the
        // line number, 4, stay those of the last token.
        String type = bcjlexical.getType(lex).val;
        assertEquals("", bcjlexical.us(lex).val);
        assertEquals("", bcjlexical.us(lex).val);
        assertEquals(type, bcjlexical.getType(lex).val);
        assertEquals(4, bcjlexical.getNum(lex).val);
    }

    /**
     * The timeout turns a scan that never stops on an unterminated routine into a failure instead
     * of a hang.
     */
    @Test(timeout = 10000)
    public void routineSansFin() throws Exception {
        File src = new File(tmp.getRoot(), "x.bcj");
        bcjtextfile.putFileString(new bcjstring(src.getPath()), new bcjstring(
            "proc p(int a)\n// end proc\nprint(\"end proc\")\n\nx"));
        bcjstring[][] r = bcjprofun.analyseBcj(new bcjstring(new File(tmp.getRoot(), "x").getPath()));
        // An end proc inside a comment or inside a string literal does not close the routine, so
        // it runs to the last line, 5.
        assertArrayEquals(new String[] {"1", "5", "proc p ( bcjint a )"}, textes(r[0]));
        bcjtextfile.putFileString(new bcjstring(src.getPath()), new bcjstring("proc p(int a"));
        r = bcjprofun.analyseBcj(new bcjstring(new File(tmp.getRoot(), "x").getPath()));
        assertArrayEquals(new String[] {"1", "1", "proc p ( bcjint a )"}, textes(r[0]));
    }
}
