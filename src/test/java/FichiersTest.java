/*
 * Each test works under a fresh TemporaryFolder root through chemin, writes its inputs with
 * bcjtextfile, calls the library and checks the outcome through bcjtextfile, java.io.File or the
 * returned value. File times are forced with setLastModified to fixed millisecond values so that
 * comparisons and copies do not depend on the clock. Array results are turned back into Java
 * strings by textes for assertArrayEquals. trisEtAffichage changes process-wide output settings
 * and resets both in a finally block.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 15 to 23 of shared/jobs.md: files, folders, text and ini files, arrays, tabular data and
 * BCJ source analysis.
 */
public class FichiersTest {

    /**
     * JUnit makes the folder before each test and deletes it with its contents afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    bcjstring chemin(String nom) {
        return new bcjstring(new File(tmp.getRoot(), nom).getPath());
    }

    @Test
    public void tailleEtDateDeFichier() throws Exception {
        bcjstring f = chemin("a.txt");
        bcjtextfile.putFileString(f, new bcjstring("bonjour"));
        new File(f.val).setLastModified(1700000000000L);
        // bonjour is 7 one-byte characters; a missing file gives -1 rather than an exception.
        assertEquals(7L, bcjsystem.fileSize(f).val);
        assertEquals(7L, bcjsystem.longSizeFile(f).val);
        assertEquals(1700000000000L, bcjsystem.lastModified(f).val);
        assertEquals(-1L, bcjsystem.fileSize(chemin("absent.txt")).val);
    }

    @Test
    public void fileSuperCopyCopieSiPlusRecent() throws Exception {
        bcjstring ori = chemin("ori.txt");
        bcjstring dest = chemin("dest.txt");
        bcjtextfile.putFileString(ori, new bcjstring("neuf"));
        bcjtextfile.putFileString(dest, new bcjstring("vieux"));
        new File(ori.val).setLastModified(2000000000000L);
        new File(dest.val).setLastModified(1000000000000L);
        // 1 means copied because the origin is newer; when the destination is newer the result is
        // 0 and its text stays neuf.
        assertEquals(1, bcjsystem.fileSuperCopy(ori, dest, new bcjboolean(false)).val);
        assertEquals("neuf", bcjtextfile.getFileString(dest).val);
        bcjtextfile.putFileString(ori, new bcjstring("encore"));
        new File(ori.val).setLastModified(1000000000000L);
        new File(dest.val).setLastModified(2000000000000L);
        assertEquals(0, bcjsystem.fileSuperCopy(ori, dest, new bcjboolean(false)).val);
        assertEquals("neuf", bcjtextfile.getFileString(dest).val);
    }

    @Test
    public void directorySuperCopyGardeLeCheminSousOri() throws Exception {
        bcjstring ori = chemin("t/src");
        // Given a file path, the folders t/src/sub are made, so the writes below succeed.
        bcjsystem.createDirectories(chemin("t/src/sub/b.java"));
        bcjtextfile.putFileString(chemin("t/src/a.txt"), new bcjstring("a"));
        bcjtextfile.putFileString(chemin("t/src/sub/b.java"), new bcjstring("b"));
        // Two files are copied with their paths kept relative to ori, so sub/b.java lands in
        // dest1/sub.
        assertEquals(2, bcjsystem.directorySuperCopy(ori, chemin("dest1"), new bcjboolean(false), new bcjboolean(false)).val);
        assertEquals("a", bcjtextfile.getFileString(chemin("dest1/a.txt")).val);
        assertEquals("b", bcjtextfile.getFileString(chemin("dest1/sub/b.java")).val);
        // A trailing slash on ori must give the same layout.
        assertEquals(2, bcjsystem.directorySuperCopy(new bcjstring(ori.val + "/"), chemin("dest2"), new bcjboolean(false), new bcjboolean(false)).val);
        assertTrue(new File(chemin("dest2/sub/b.java").val).exists());
    }

    @Test
    public void createDirectoriesCheminAbsolu() throws Exception {
        File d = new File(tmp.getRoot(), "x/absdir/d1");
        assertTrue(d.isAbsolute());
        bcjsystem.createDirectories(new bcjstring(d.getPath() + "/f.txt"));
        assertTrue(d.isDirectory());
        // The path without its leading slash would name a folder under the working directory; none
        // must appear, so the absolute path stayed absolute.
        assertFalse(new File(tmp.getRoot().getPath().substring(1)).exists());
    }

    static bcjstring[][] tableau(String[][] t) {
        bcjstring[][] r = new bcjstring[t.length][];
        for (int i = 0; i < t.length; i++) {
            r[i] = new bcjstring[t[i].length];
            for (int j = 0; j < t[i].length; j++) r[i][j] = new bcjstring(t[i][j]);
        }
        return r;
    }

    static String[][] textes(bcjstring[][] t) {
        String[][] r = new String[t.length][];
        for (int i = 0; i < t.length; i++) r[i] = LexicalTest.textes(t[i]);
        return r;
    }

    @Test
    public void sortColumnArrayEntiersSansDebordement() throws Exception {
        // Subtracting these as ints would give 4000000000, beyond the int maximum of 2147483647;
        // the expected order is the true numeric one.
        bcjstring[][] t = tableau(new String[][] {{"2000000000", "a"}, {"-2000000000", "b"}, {"0", "c"}});
        bcjsystem.sortColumnArray(t, new bcjint(0), new bcjstring("asc"), new bcjstring("int"));
        assertArrayEquals(new String[][] {{"-2000000000", "b"}, {"0", "c"}, {"2000000000", "a"}}, textes(t));
    }

    @Test
    public void searchArrayGardeLesCellulesVides() throws Exception {
        bcjstring[][] t = tableau(new String[][] {{"a", "", "c"}, {"x", "y", "z"}});
        // The empty middle cell of the matching row must survive, keeping three cells.
        bcjstring[][] r = bcjprofun.searchArray(t, new bcjstring("a"), new bcjstring("=="), new bcjint(0), new bcjboolean(true));
        assertArrayEquals(new String[][] {{"a", "", "c"}}, textes(r));
    }

    @Test
    public void donneesTabulaires() throws Exception {
        bcjstring f = chemin("notes.tsv");
        // Tab-separated; with true the first line is taken as column names and written back on
        // export.
        bcjtextfile.putFileString(f, new bcjstring("Nom\tNote\nPaul\t12\nAnne\t9\nZoe\t15\n"));
        bcjarraytools a = new bcjarraytools();
        bcjarraytools.importFile(a, f, new bcjboolean(true));
        // Sorted as int ascending gives 9, 12, 15; as text, 12 and 15 would come before 9.
        bcjarraytools.sortColName(a, new bcjstring("Note"), new bcjstring("int"), new bcjboolean(true));
        bcjstring g = chemin("tri.tsv");
        bcjarraytools.exportFile(a, g, new bcjboolean(true));
        assertEquals("Nom\tNote\nAnne\t9\nPaul\t12\nZoe\t15\n", bcjtextfile.getFileString(g).val);
        bcjtable t = new bcjtable();
        bcjarraytools.arrayToTable(a, t);
        // Rows count from 0 after the header, so row 1 is Paul after the sort; the round trip back
        // to an array keeps the column names.
        assertEquals("Paul", bcjtable.getCell(t, new bcjint(1), new bcjint(0)).val);
        bcjarraytools b = new bcjarraytools();
        bcjarraytools.tableToArray(t, b);
        assertEquals("Nom,Note", bcjarraytools.getColumns(b).val);
        assertEquals("15", bcjarraytools.getCell(b, new bcjint(2), new bcjint(1)).val);
    }

    @Test
    public void statistiquesGardentLesColonnes() throws Exception {
        bcjstring f = chemin("ventes.tsv");
        bcjtextfile.putFileString(f, new bcjstring("G\tV\nA\t1\nA\t2\nB\t3\n"));
        bcjarraytools a = new bcjarraytools();
        bcjarraytools.importFile(a, f, new bcjboolean(true));
        bcjarraytools.startStat(a);
        // Group A sums to 1 + 2 = 3 and B to 3, total 6; sums appear with a comma and one decimal,
        // and the columns G,V are kept.
        bcjarraytools.sousTotalStat(a, new bcjint(0), new bcjint(0), new bcjstring("ST"), new bcjint(1), new bcjint(1));
        bcjarraytools.totalStat(a, new bcjint(0), new bcjstring("Total"), new bcjint(1), new bcjint(1));
        bcjarraytools r = bcjarraytools.stopStat(a);
        assertArrayEquals(new String[][] {{"A", "1"}, {"A", "2"}, {"ST", "3,0"}, {"B", "3"}, {"ST", "3,0"}, {"Total", "6,0"}}, textes(r.tVal));
        assertEquals("G,V", bcjarraytools.getColumns(r).val);
        assertEquals(1, bcjarraytools.getNumCol(r, new bcjstring("V")).val);
    }

    @Test
    public void fichiersEtDossiers() throws Exception {
        // The working directory is expected with the platform separator at its end.
        assertEquals(new File("").getAbsolutePath() + File.separator, bcjsystem.getCurrentDirectory().val);
        bcjstring d = chemin("d");
        bcjsystem.mkdir(d);
        assertTrue(bcjsystem.isDirectory(d).val);
        bcjstring a = chemin("d/a.txt");
        bcjsystem.createFile(a);
        assertTrue(bcjsystem.fileExists(a).val);
        bcjtextfile.putFileString(a, new bcjstring("abc"));
        bcjsystem.fileCopy(a, chemin("d/b.TXT"));
        assertEquals(3, bcjsystem.sizeFile(chemin("d/b.TXT")).val);
        bcjsystem.fileRename(chemin("d/b.TXT"), chemin("d/c.txt"));
        assertTrue(bcjsystem.cutCopyFile(chemin("d/c.txt"), chemin("e.txt")).val);
        // The first cut moves c.txt away, so the second finds no source and gives false.
        assertFalse(bcjsystem.cutCopyFile(chemin("d/c.txt"), chemin("f.txt")).val);
        bcjsystem.createDirectories(chemin("d/s/x.java"));
        bcjsystem.createFile(chemin("d/s/x.java"));
        // The suffix is matched ignoring case, and c.txt has been moved out, so only a.txt
        // remains.
        assertArrayEquals(new String[] {"a.txt"}, LexicalTest.textes(bcjsystem.getSuffixeDirectory(d, new bcjstring(".TXT"))));
        // d holds a.txt and the folder s.
        assertEquals(2, bcjsystem.getDirectory(d).length);
        // Each entry is D for a folder or F for a file followed by the full path; sorted because
        // directory listing order is not fixed.
        assertArrayEquals(new String[] {"D" + d.val + "/s", "F" + d.val + "/a.txt", "F" + d.val + "/s/x.java"},
            java.util.Arrays.stream(bcjsystem.getRecurseDirectory(d, new bcjstring(""))).map(x -> x.val).sorted().toArray());
        // Only the folder s and the .java file are expected, a.txt being left out by its suffix.
        assertArrayEquals(new String[] {"D" + d.val + "/s", "F" + d.val + "/s/x.java"}, bcjsystem.listeProfondeurFichiers(d.val + "/", true, ".java"));
        assertTrue(bcjsystem.lastModifiedDateFile(a).val.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d \\d{3}"));
        bcjstring journal = chemin("journal.log");
        bcjsystem.log(journal, new bcjstring("un"));
        bcjsystem.log(journal, new bcjstring("deux"));
        // Each entry is expected to start with a capitalised three-letter word and two more tokens
        // before the message, with nothing between entries.
        assertTrue(bcjtextfile.getFileString(journal).val.matches("[A-Z][a-z]{2} \\S+ \\S+ un[A-Z][a-z]{2} \\S+ \\S+ deux"));
        bcjsystem.deleteFile(a);
        assertFalse(bcjsystem.fileExists(a).val);
        bcjsystem.deleteDirectory(d);
        assertFalse(bcjsystem.fileExists(d).val);
        bcjstring t = chemin("tmp/u/t.txt");
        // Expected to make the missing folders tmp/u.
        bcjsystem.createTmpFile(t);
        assertTrue(new File(chemin("tmp/u").val).isDirectory());
    }

    @Test
    public void fichiersTexte() throws Exception {
        bcjtextfile f = new bcjtextfile();
        bcjstring nom = chemin("t.txt");
        // As the expected contents show, mode 1 writes, mode 2 appends and mode 0 reads.
        bcjtextfile.open(f, nom, new bcjint(1));
        bcjtextfile.print(f, new bcjstring("un"));
        bcjtextfile.println(f, new bcjstring(" 1"));
        bcjtextfile.close(f);
        bcjtextfile.open(f, nom, new bcjint(2));
        bcjtextfile.println(f, new bcjstring("deux"));
        bcjtextfile.close(f);
        // print and println in the first opening make one line, un 1, and the append adds deux:
        // two lines.
        assertEquals(2, bcjtextfile.getLineNumber(nom).val);
        bcjtextfile.open(f, nom, new bcjint(0));
        bcjstring l = new bcjstring();
        assertTrue(bcjtextfile.readLine(f, l).val);
        assertEquals("un 1", l.val);
        assertTrue(bcjtextfile.readLine(f, l).val);
        // At the end readLine gives false and empties its output string.
        assertFalse(bcjtextfile.readLine(f, l).val);
        assertEquals("", l.val);
        bcjtextfile.close(f);
        try {
            // Closing twice is an error mentioning non ouvert; mode 4 is refused below.
            bcjtextfile.close(f);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("non ouvert"));
        }
        try {
            bcjtextfile.open(f, nom, new bcjint(4));
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("Mode d'ouverture incorrect"));
        }
        bcjtextfile.putFileArray(nom, new bcjstring[] {new bcjstring("a"), new bcjstring("b")});
        assertArrayEquals(new String[] {"a", "b"}, LexicalTest.textes(bcjtextfile.getFileArray(nom)));
        bcjtextfile.putFileString(nom, new bcjstring("x\r\ny"));
        // CR LF is read back as a single line end.
        assertEquals("x\ny", bcjtextfile.getFileString(nom).val);
        bcjtextfile.setTmp(chemin("temporaire"));
        bcjstring tmpNom = bcjtextfile.openTmp(f, new bcjstring("liste"), new bcjint(3));
        bcjtextfile.println(f, new bcjstring("temp"));
        bcjtextfile.close(f);
        // The temporary file lies in the folder set by setTmp, then a folder named after the user,
        // and its name starts with liste.
        assertTrue(tmpNom.val.startsWith(chemin("temporaire").val + "/" + System.getProperty("user.name") + "/liste"));
        assertEquals("temp\n", bcjtextfile.getFileString(tmpNom).val);
        try {
            // A blank folder name must throw; any exception is accepted.
            bcjtextfile.setTmp(new bcjstring("  "));
            fail();
        } catch (Exception e) {
        }
    }

    @Test
    public void fichiersIni() throws Exception {
        bcjstring nom = chemin("conf.ini");
        // a=0, before any section, makes no section; indented keys are trimmed and // lines
        // skipped; the value is everything after the first =, so hote gives x=y; a key repeated in
        // a section keeps all its values in order.
        bcjtextfile.putFileString(nom, new bcjstring("a=0\n[base]\n  port=80\n// port=1\nhote=x=y\nport=81\n[autre]\nport=90\n"));
        bcjinifile ini = new bcjinifile();
        bcjinifile.open(ini, nom);
        assertArrayEquals(new String[] {"base", "autre"}, LexicalTest.textes(bcjinifile.getSections(ini)));
        assertArrayEquals(new String[] {"80", "81"}, LexicalTest.textes(bcjinifile.getWords(ini, new bcjstring("base"), new bcjstring("port"))));
        assertArrayEquals(new String[] {"port", "hote", "port"}, LexicalTest.textes(bcjinifile.getTags(ini, new bcjstring("base"), new bcjstring(""))));
        assertEquals("x=y", bcjinifile.getFirstWord(ini, new bcjstring("base"), new bcjstring("hote")).val);
        // A missing key gives the text null.
        assertEquals("null", bcjinifile.getWord(ini, new bcjstring("base"), new bcjstring("absent")).val);
        // Written to the file, so reopening reads 91 back while base keeps its first port, 80.
        bcjinifile.setFirstWord(ini, new bcjstring("autre"), new bcjstring("port"), new bcjstring("91"));
        bcjinifile.open(ini, nom);
        assertEquals("91", bcjinifile.getWord(ini, new bcjstring("autre"), new bcjstring("port")).val);
        assertEquals("80", bcjinifile.getWord(ini, new bcjstring("base"), new bcjstring("port")).val);
    }

    @Test
    public void trisEtAffichage() {
        bcjstring[] t = {new bcjstring("poire"), new bcjstring("abricot"), new bcjstring("kiwi")};
        // Plain text order: abricot, kiwi, poire.
        bcjsystem.sort(t);
        assertArrayEquals(new String[] {"abricot", "kiwi", "poire"}, LexicalTest.textes(t));
        PrintStream sortie = System.out;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // msdos print is set for the capture and, like System.out, reset in finally so later tests
        // see normal output.
        bcjstring.setMsdosPrint(new bcjboolean(true));
        System.setOut(new PrintStream(o, true));
        try {
            bcjsystem.print(t);
            bcjsystem.printArray(tableau(new String[][] {{"a", "b"}}));
            bcjsystem.printIntArray(new bcjint[][] {{new bcjint(1), new bcjint(2)}});
        } finally {
            System.setOut(sortie);
            bcjstring.setMsdosPrint(new bcjboolean(false));
        }
        // Each row is its index, a tab, then its cells separated by tabs.
        assertEquals("0\tabricot\n1\tkiwi\n2\tpoire\n0\ta\tb\n0\t1\t2\n", o.toString());
    }

    @Test
    public void informationsSysteme() throws Exception {
        boolean trouve = false;
        for (bcjstring n : bcjprofun.systemGetPropertyNames()) trouve |= n.val.equals("java.version");
        assertTrue(trouve);
        assertEquals(System.getProperty("java.version"), bcjprofun.systemGetProperty(new bcjstring("java.version")).val);
        // An unknown property gives ???.
        assertEquals("???", bcjprofun.systemGetProperty(new bcjstring("absente.pas.la")).val);
        assertEquals(java.awt.Toolkit.getDefaultToolkit().getScreenSize().width, bcjprofun.getScreenWidth().val);
        assertTrue(bcjprofun.getScreenHeight().val > 0);
    }
}
