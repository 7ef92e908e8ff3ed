/*
 * Checks the value wrappers a BCJ program is compiled against, bcjint, bcjlong, bcjbyte,
 * bcjdouble, bcjboolean and bcjstring, with their static operators. It also covers the console
 * windows, the string collections, and the conversion, formatting, descriptor, date and similarity
 * helpers of bcjsystem. Each call takes and returns wrapper objects, the asserts read their .val
 * field, and s, i and d build the wrappers from literals. The expected values follow French
 * conventions: a comma as decimal separator, French day and month names, and dates as dd/MM/yyyy.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import org.junit.Test;

/**
 * Jobs 1 to 14 of shared/jobs.md: values, text, conversions, descriptors, formatting, dates,
 * timing and similarity.
 */
public class ValeursTest {

    static bcjstring s(String v) {
        return new bcjstring(v);
    }

    static bcjint i(int v) {
        return new bcjint(v);
    }

    static bcjdouble d(double v) {
        return new bcjdouble(v);
    }

    static String[] textes(bcjstring[] t) {
        return LexicalTest.textes(t);
    }

    @Test
    public void entiers() {
        bcjint a = i(7);
        // Integer division truncates toward zero, so -7 / 2 gives -3, not -4.
        assertEquals(-3, bcjint.div(i(-7), i(2)).val);
        assertEquals(1, bcjint.mod(a, i(3)).val);
        // Addition wraps like Java int: MAX_VALUE plus 1 gives MIN_VALUE, with no overflow error.
        assertEquals(Integer.MIN_VALUE, bcjint.add(i(Integer.MAX_VALUE), i(1)).val);
        assertEquals(5, bcjint.abs(bcjint.sub(i(2), a)).val);
        assertEquals(14, bcjint.mul(a, i(2)).val);
        bcjint.inc(a);
        assertEquals(8, a.val);
        assertTrue(bcjint.cmpge(a, i(8)).val && bcjint.cmple(a, i(8)).val && bcjint.cmpne(a, i(9)).val);
        // A shift of 33 acts as a shift of 1 because Java masks an int shift count to its low five
        // bits, so the result is 2.
        assertEquals(2, bcjint.shl(i(1), i(33)).val);
        assertEquals(7, bcjint.orbin(i(5), i(2)).val);
        // 6 is binary 0110 and 12 is 1100, so the bitwise and keeps 0100, which is 4.
        assertEquals(4, bcjint.andbin(i(6), i(12)).val);
        for (int k = 0; k < 50; k++) {
            // Both bounds are inclusive, and 50 draws must all stay within 1 to 6.
            int r = bcjint.intRandom(i(1), i(6)).val;
            assertTrue(r >= 1 && r <= 6);
        }
        try {
            // Division by zero propagates as ArithmeticException.
            bcjint.div(a, i(0));
            fail();
        } catch (ArithmeticException e) {
        }
        // itol widens the int, so MAX_VALUE compares below five billion.
        assertTrue(bcjlong.cmpgt(new bcjlong(5000000000L), bcjsystem.itol(i(Integer.MAX_VALUE))).val);
        // Byte results wrap into -128..127: 100 + 100 = 200 becomes 200 - 256 = -56, negating -128
        // stays -128, and -7 mod 3 keeps the dividend's sign, giving -1.
        assertEquals(-56, bcjbyte.add(new bcjbyte((byte) 100), new bcjbyte((byte) 100)).val);
        assertEquals(-128, bcjbyte.neg(new bcjbyte((byte) -128)).val);
        assertEquals(-1, bcjbyte.mod(new bcjbyte((byte) -7), new bcjbyte((byte) 3)).val);
        assertTrue(bcjbyte.cmplt(new bcjbyte((byte) -1), new bcjbyte((byte) 0)).val);
    }

    @Test
    public void reelsEtBooleens() {
        assertEquals(2.5, bcjdouble.div(d(5), d(2)).val, 0);
        assertEquals(Math.PI / 2, bcjdouble.atan2(d(1), d(0)).val, 1e-12);
        assertEquals(8, bcjdouble.pow(d(2), d(3)).val, 0);
        assertEquals(3, bcjdouble.sqrt(d(9)).val, 0);
        // The log of 0 is negative infinity, as with Math.log, not an error.
        assertEquals(Double.NEGATIVE_INFINITY, bcjdouble.log(d(0)).val, 0);
        assertEquals(1.5, bcjdouble.abs(d(-1.5)).val, 0);
        assertTrue(bcjdouble.cmplt(d(1), d(2)).val && bcjdouble.cmpne(d(1), d(2)).val);
        bcjboolean b = new bcjboolean();
        // set copies the result of or into b, and get reads it back as a primitive boolean.
        bcjboolean.set(b, bcjboolean.or(new bcjboolean(false), new bcjboolean(true)));
        assertTrue(bcjboolean.get(b));
        assertFalse(bcjboolean.and(b, new bcjboolean(false)).val);
        assertTrue(bcjboolean.cmpne(b, new bcjboolean(false)).val);
    }

    @Test(timeout = 10000)
    public void chaines() {
        bcjstring a = s("  Bonjour le monde ");
        bcjstring.set(a, bcjstring.trim(a));
        // After trim, "Bonjour le monde" has 16 characters. right(a, 11) returns the text from
        // index 11, "monde", not the last 11 characters.
        assertEquals(16, bcjstring.size(a).val);
        assertEquals("Bon", bcjstring.left(a, i(3)).val);
        assertEquals("monde", bcjstring.right(a, i(11)).val);
        assertEquals("j", bcjstring.charAt(a, i(3)).val);
        // Indexes are 0-based: "le" starts at 8 and the last "d" is at 14.
        assertEquals(8, bcjstring.indexOf(a, s("le")).val);
        assertEquals(14, bcjstring.lastIndexOf(a, s("d")).val);
        assertEquals("a+b+c", bcjstring.replace(s("a-b-c"), s("-"), s("+")).val);
        // Inserted text is not rescanned, so each dot is doubled only once, and an empty pattern
        // leaves the text unchanged. The timeout catches an endless loop in either case.
        assertEquals("a..b..c", bcjstring.replace(s("a.b.c"), s("."), s("..")).val);
        assertEquals("ab", bcjstring.replace(s("ab"), s(""), s("x")).val);
        // substring takes a start and an end index, so 0 to 7 gives "Bonjour".
        assertEquals("BONJOUR", bcjstring.toUpperCase(bcjstring.substring(a, i(0), i(7))).val);
        assertTrue(bcjstring.startsWith(a, s("Bon")).val && bcjstring.endsWith(a, s("monde")).val);
        // Comparison is by character code, so uppercase "Z" sorts before lowercase "a".
        assertTrue(bcjstring.cmplt(s("Z"), s("a")).val);
        assertEquals("ab", bcjstring.add(s("a"), s("b")).val);
        assertTrue(bcjstring.isDigit(s("0123")).val);
        assertFalse(bcjstring.isDigit(s("12a")).val);
        // A tab makes isAscii false. isLetter accepts only unaccented letters, so "été" fails.
        assertFalse(bcjstring.isAscii(s("a\tb")).val);
        assertTrue(bcjstring.isLetter(s("abCD")).val);
        assertFalse(bcjstring.isLetter(s("\u00e9t\u00e9")).val);
        assertFalse(bcjstring.isMinusLetter(s("abC")).val);
        assertTrue(bcjstring.isMajusLetter(s("ABC")).val);
        assertEquals("\u00e9t\u00e9", bcjstring.utf8ToString(s("\u00e9t\u00e9")).val);
    }

    @Test
    public void console() throws Exception {
        // With msdos printing off, println appends to the shared console window. With it on, the
        // window text stays unchanged.
        bcjstring.setMsdosPrint(new bcjboolean(false));
        bcjstring.println(s("dans la fen\u00eatre"));
        String texte = bcjstring.console.texte.getText();
        assertTrue(texte.endsWith("dans la fen\u00eatre\n"));
        bcjstring.setMsdosPrint(new bcjboolean(true));
        bcjstring.println(s("seulement sur la sortie"));
        assertEquals(texte, bcjstring.console.texte.getText());
        bcjstring.setMsdosPrint(new bcjboolean(false));
        bcjconsole c = new bcjconsole();
        bcjconsole.createConsole(c, s("Essai"), i(10), i(10), i(400), i(300));
        bcjconsole.println(c, s("ligne"));
        bcjconsole.setTitle(c, s("Titre"));
        bcjconsole.updateStatus(c, s("pr\u00eat"));
        assertEquals("ligne\n", c.texte.getText());
        assertEquals("Titre", c.f.getTitle());
        assertEquals("pr\u00eat", c.etat.getText());
        // The frame's first component is the Effacer button, and dispatching its action empties
        // the text area.
        Button effacer = (Button) c.f.getComponent(0);
        effacer.dispatchEvent(new ActionEvent(effacer, ActionEvent.ACTION_PERFORMED, "Effacer"));
        assertEquals("", c.texte.getText());
        // Fenetres.cliquer is started with Non before the close. windowClosing then leaves the
        // frame showing, and join waits up to five seconds for the returned thread.
        Thread t = Fenetres.cliquer("Non");
        c.windowClosing(new WindowEvent(c.f, WindowEvent.WINDOW_CLOSING));
        t.join(5000);
        assertTrue(c.f.isShowing());
        c.f.dispose();
    }

    @Test
    public void collections() {
        bcjstringvector v = new bcjstringvector();
        bcjstringvector.add(v, s("a"));
        bcjstringvector.add(v, s("b"));
        // update replaces the element at index 1, so after index 0 is removed only "c" remains.
        bcjstringvector.update(v, i(1), s("c"));
        assertTrue(bcjstringvector.contains(v, s("c")).val);
        bcjstringvector.removeElementAt(v, i(0));
        assertArrayEquals(new String[] {"c"}, textes(bcjstringvector.vtos(v)));
        bcjstringstack p = new bcjstringstack();
        bcjstringstack.push(p, s("x"));
        bcjstringstack.push(p, s("y"));
        assertEquals("y", bcjstringstack.pop(p).val);
        assertFalse(bcjstringstack.isEmpty(p).val);
        assertEquals("x", bcjstringstack.pop(p).val);
        assertTrue(bcjstringstack.isEmpty(p).val);
        bcjstringhashmap h = new bcjstringhashmap();
        // Pairs are put in order, so the duplicate k1 keeps its last value, 3, and the map holds
        // two keys. An absent key reads as "???".
        bcjstringhashmap.putArray(h, new bcjstring[] {s("k1"), s("k2"), s("k1")}, new bcjstring[] {s("1"), s("2"), s("3")});
        assertEquals(2, bcjstringhashmap.size(h).val);
        assertEquals("3", bcjstringhashmap.get(h, s("k1")).val);
        assertEquals("???", bcjstringhashmap.get(h, s("absent")).val);
        bcjstringhashmap.remove(h, s("k1"));
        // Each row of getHashmap is a key followed by its value, so after k1 is removed the first
        // row is k2, 2.
        assertArrayEquals(new String[] {"k2", "2"}, textes(bcjstringhashmap.getHashmap(h)[0]));
    }

    @Test
    public void conversions() {
        assertEquals("42", bcjsystem.itos(i(42)).val);
        // stoi trims blanks and yields 0 for text that is not a number instead of throwing.
        assertEquals(12, bcjsystem.stoi(s(" 12 ")).val);
        assertEquals(0, bcjsystem.stoi(s("douze")).val);
        // dtos and stod use a comma as decimal separator, while stodExcel reads a dot and ignores
        // surrounding blanks.
        assertEquals("2,5", bcjsystem.dtos(d(2.5)).val);
        assertEquals(3.5, bcjsystem.stod(s("3,5")).val, 0);
        assertEquals(1234.5, bcjsystem.stodExcel(s(" 1234.5 ")).val, 0);
        // dtoi truncates toward zero, so -2.9 gives -2.
        assertEquals(-2, bcjsystem.dtoi(d(-2.9)).val);
        assertEquals(3.0, bcjsystem.itod(i(3)).val, 0);
        assertEquals(5000000000.0, bcjsystem.ltod(bcjsystem.stol(s("5000000000"))).val, 0);
        assertEquals("5000000000", bcjsystem.ltos(new bcjlong(5000000000L)).val);
        assertEquals("true", bcjsystem.btos(new bcjboolean(true)).val);
        // bytoi reads the byte as unsigned, -1 giving 255. itoh writes all 32 bits of -1 in hex,
        // giving eight f.
        assertEquals(255, bcjsystem.bytoi(new bcjbyte((byte) -1)).val);
        assertEquals(255, bcjsystem.htoi(s("ff")).val);
        assertEquals("ffffffff", bcjsystem.itoh(i(-1)).val);
        // Each character becomes two hex digits of its code, A being 41, and hexToString reverses
        // the step.
        assertEquals("414243", bcjsystem.stringToHex(s("ABC")).val);
        assertEquals("ABC", bcjsystem.hexToString(s("414243")).val);
    }

    @Test
    public void accentsEtAscii() {
        // Accented letters lose their marks. toAscHex writes a tab as 0x09 and the euro sign as 0x
        // followed by its UTF-8 bytes, e282ac.
        assertEquals("ete a Noel", bcjsystem.withoutAccents(s("\u00e9t\u00e9 \u00e0 No\u00ebl")).val);
        assertEquals("ca coute", bcjsystem.stringToAscii(s("\u00e7a co\u00fbte")).val);
        assertEquals("a0x09b0xe282ac", bcjsystem.toAscHex(s("a\tb\u20ac")).val);
    }

    @Test
    public void mots() {
        // Empty fields between repeated separators are dropped, so "a,,b" gives two words, and
        // stringToArray does the same on plain strings.
        assertArrayEquals(new String[] {"a", "b"}, textes(bcjsystem.getWords(s("a,,b"), s(","))));
        assertEquals("a-b", bcjsystem.putWords(new bcjstring[] {s("a"), s("b")}, s("-")).val);
        assertEquals("", bcjsystem.putWords(new bcjstring[0], s("-")).val);
        assertArrayEquals(new String[] {"x", "y"}, bcjsystem.stringToArray("x;;y", ";"));
        // initIntArray keeps one slot per field and puts 0 where a field is not a number.
        bcjint[] t = bcjsystem.initIntArray(s("1,x,3"));
        assertEquals(3, t.length);
        assertEquals(0, t[1].val);
        assertEquals(4, bcjsystem.initIntArraySep(s("4;5"), s(";"))[0].val);
        // Any case of a known name maps to its capitalised form, and an unknown name falls back to
        // Center.
        assertEquals("North", bcjsystem.getOrientation(s("NORTH")).val);
        assertEquals("Center", bcjsystem.getOrientation(s("haut")).val);
    }

    @Test
    public void descripteurs() throws Exception {
        // A descriptor is a run of name=value pairs, each ended by a semicolon, and decimal values
        // use a comma.
        bcjstring p = s("x=10;nom=Paul;taux=2,5;");
        assertEquals("Paul", bcjsystem.stringProperty(p, s("nom")).val);
        // Missing keys read as "???" for text, -999999 for int and -999999.99 for double.
        assertEquals("???", bcjsystem.stringProperty(p, s("age")).val);
        assertEquals(10, bcjsystem.intProperty(p, s("x")).val);
        assertEquals(-999999, bcjsystem.intProperty(p, s("age")).val);
        assertEquals(2.5, bcjsystem.doubleProperty(p, s("taux")).val, 0);
        assertEquals(-999999.99, bcjsystem.doubleProperty(p, s("age")).val, 0);
        // updateProperty returns a new string and leaves p unchanged. It replaces a known key in
        // place, appends a missing key at the end, and stores a blank value as "???".
        bcjstring q = bcjsystem.updateProperty(p, s("nom"), s("Anne"));
        assertEquals("x=10;nom=Anne;taux=2,5;", q.val);
        assertEquals("x=10;nom=Paul;taux=2,5;age=???;", bcjsystem.updateProperty(p, s("age"), s(" ")).val);
        java.io.File f = java.io.File.createTempFile("prop", ".txt");
        f.deleteOnExit();
        bcjsystem.saveProperty(q, s(f.getPath()));
        // Saving and then loading gives back the same descriptor text.
        assertEquals(q.val, bcjsystem.loadProperty(s(f.getPath())).val);
    }

    @Test
    public void formatage() {
        // Without the leading A the decimals are cut, 12.349 giving 12,34, and with A they are
        // rounded to 12,35. Z000.00 pads to six characters with blanks in place of leading zeros,
        // and a minus sign takes one of those blanks.
        assertEquals("0,50", bcjsystem.fdtos(s("Z0.00"), d(0.5)).val);
        assertEquals("12,34", bcjsystem.fdtos(s("Z0.00"), d(12.349)).val);
        assertEquals("12,35", bcjsystem.fdtos(s("AZ0.00"), d(12.349)).val);
        assertEquals("  5,00", bcjsystem.fdtos(s("Z000.00"), d(5)).val);
        assertEquals(" -5,00", bcjsystem.fdtos(s("Z000.00"), d(-5)).val);
        // normeDouble cuts to two decimals and formatDouble rounds, both padding left to the given
        // width, 6 here.
        assertEquals("  3,14", bcjsystem.normeDouble(d(3.14159), i(6)).val);
        assertEquals("  3,15", bcjsystem.formatDouble(d(3.146), i(6)).val);
        // arrondi keeps two decimals, and a half at the third decimal goes toward positive
        // infinity, so -1.125 gives -1.12.
        assertEquals(1.24, bcjsystem.arrondi(d(1.236)).val, 0);
        assertEquals(-1.12, bcjsystem.arrondi(d(-1.125)).val, 0);
        // arrondiString rounds text that uses a comma decimal and returns text that is not a
        // number unchanged.
        assertEquals("2,57", bcjsystem.arrondiString(s("2,567")).val);
        assertEquals("abc", bcjsystem.arrondiString(s("abc")).val);
        assertEquals("007", bcjsystem.padIntZeroLeft(i(7), i(3)).val);
        assertEquals("  7", bcjsystem.padIntLeft(i(7), i(3), s(" ")).val);
    }

    @Test
    public void chrono() {
        bcjsystem.startChrono();
        bcjsystem.sleep(i(120));
        int ms = bcjsystem.stopChrono().val;
        // After a 120 ms sleep the reading must be at least 120 ms. 5000 only bounds a slow run.
        assertTrue(ms >= 120 && ms < 5000);
    }

    @Test
    public void similarite() {
        // bigramme splits text into overlapping pairs, and an empty string gives one empty entry
        // rather than an empty array.
        assertArrayEquals(new String[] {"ab", "bc"}, textes(bcjsystem.bigramme(s("abc"))));
        assertArrayEquals(new String[] {""}, textes(bcjsystem.bigramme(s(""))));
        // night and nacht have four bigrams each and share only "ht", so the Dice score is 2 × 1 /
        // (4 + 4) = 0.25. With the flag false, "Été" and "ete" score 1.0, so case and accents are
        // set aside. An empty string scores 0.
        assertEquals(0.25, bcjsystem.dice(s("night"), s("nacht"), new bcjboolean(true)).val, 1e-12);
        assertEquals(1.0, bcjsystem.dice(s("\u00c9t\u00e9"), s("ete"), new bcjboolean(false)).val, 0);
        assertEquals(0.0, bcjsystem.dice(s(""), s("a"), new bcjboolean(false)).val, 0);
    }

    @Test
    public void dates() {
        // stringToDate rewrites dd/MM/yyyy as yyyyMMdd.
        assertEquals("20240315", bcjsystem.stringToDate(s("15/03/2024")).val);
        // February 2024 has 29 days, so adding 2 days to 28/02 passes 29/02 and reaches 01/03.
        assertEquals(29, bcjsystem.getNbJoursMois(s("10/02/2024")).val);
        assertEquals("Vendredi", bcjsystem.getNomJour(s("15/03/2024")).val);
        assertEquals("01/03/2024", bcjsystem.addDate(s("28/02/2024"), new bcjint(2)).val);
        // One working day after Friday 15 March skips the weekend and lands on Monday 18 March.
        assertEquals("18/03/2024", bcjsystem.addDateOuvrable(s("15/03/2024"), new bcjint(1)).val);
        // diffDate counts the days from the second date to the first. diffDateMois counts 13
        // months from February 2023 to March 2024.
        assertEquals(2, bcjsystem.diffDate(s("01/03/2024"), s("28/02/2024")).val);
        assertEquals("31/12/2023", bcjsystem.dernierJourMoisPrecedent(s("15/01/2024")).val);
        // getNumJour numbers Sunday as 1, and 17 March 2024 is a Sunday.
        assertEquals(1, bcjsystem.getNumJour(s("17/03/2024")).val);
        assertEquals("Mars", bcjsystem.getNomMois(s("15/03/2024")).val);
        assertEquals("<", bcjsystem.compareDate(s("31/12/2023"), s("01/01/2024")).val);
        assertEquals(13, bcjsystem.diffDateMois(s("15/03/2024"), s("10/02/2023")).val);
        // A stamp is 17 digits, yyyyMMddHHmmssSSS. stampToString drops the milliseconds and
        // prefixes the short day name.
        assertEquals("Ven 15/03/2024 08:05:09", bcjsystem.stampToString(s("20240315080509123")).val);
        bcjint[] maintenant = bcjsystem.getDate();
        assertEquals(7, maintenant.length);
        assertEquals(17, bcjsystem.stamp().val.length());
        // The first of the seven fields is the year, which must equal the text of getDateJour from
        // index 6 on.
        assertEquals(bcjsystem.padIntZeroLeft(maintenant[0], i(4)).val, bcjstring.right(bcjsystem.getDateJour(), i(6)).val);
        // The dd/MM/yyyy check accepts 29/02 in a leap year and rejects 31/02, non-digits and text
        // of another shape.
        assertTrue(bcjprofun.isJJMMAAAA(s("29/02/2024")).val);
        for (String d : new String[] {"31/02/2021", "aa/bb/cccc", "hello"})
            assertFalse(d, bcjprofun.isJJMMAAAA(s(d)).val);
    }
}
