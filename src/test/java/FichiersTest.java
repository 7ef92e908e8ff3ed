import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 15 to 23 of shared/jobs.md: files, folders, text and ini files, arrays, tabular data and
 * BCJ source analysis.
 */
public class FichiersTest {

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
        bcjsystem.createDirectories(chemin("t/src/sub/b.java"));
        bcjtextfile.putFileString(chemin("t/src/a.txt"), new bcjstring("a"));
        bcjtextfile.putFileString(chemin("t/src/sub/b.java"), new bcjstring("b"));
        assertEquals(2, bcjsystem.directorySuperCopy(ori, chemin("dest1"), new bcjboolean(false), new bcjboolean(false)).val);
        assertEquals("a", bcjtextfile.getFileString(chemin("dest1/a.txt")).val);
        assertEquals("b", bcjtextfile.getFileString(chemin("dest1/sub/b.java")).val);
        assertEquals(2, bcjsystem.directorySuperCopy(new bcjstring(ori.val + "/"), chemin("dest2"), new bcjboolean(false), new bcjboolean(false)).val);
        assertTrue(new File(chemin("dest2/sub/b.java").val).exists());
    }

    @Test
    public void createDirectoriesCheminAbsolu() throws Exception {
        File d = new File(tmp.getRoot(), "x/absdir/d1");
        assertTrue(d.isAbsolute());
        bcjsystem.createDirectories(new bcjstring(d.getPath() + "/f.txt"));
        assertTrue(d.isDirectory());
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
        bcjstring[][] t = tableau(new String[][] {{"2000000000", "a"}, {"-2000000000", "b"}, {"0", "c"}});
        bcjsystem.sortColumnArray(t, new bcjint(0), new bcjstring("asc"), new bcjstring("int"));
        assertArrayEquals(new String[][] {{"-2000000000", "b"}, {"0", "c"}, {"2000000000", "a"}}, textes(t));
    }

    @Test
    public void searchArrayGardeLesCellulesVides() throws Exception {
        bcjstring[][] t = tableau(new String[][] {{"a", "", "c"}, {"x", "y", "z"}});
        bcjstring[][] r = bcjprofun.searchArray(t, new bcjstring("a"), new bcjstring("=="), new bcjint(0), new bcjboolean(true));
        assertArrayEquals(new String[][] {{"a", "", "c"}}, textes(r));
    }

    @Test
    public void donneesTabulaires() throws Exception {
        bcjstring f = chemin("notes.tsv");
        bcjtextfile.putFileString(f, new bcjstring("Nom\tNote\nPaul\t12\nAnne\t9\nZoe\t15\n"));
        bcjarraytools a = new bcjarraytools();
        bcjarraytools.importFile(a, f, new bcjboolean(true));
        bcjarraytools.sortColName(a, new bcjstring("Note"), new bcjstring("int"), new bcjboolean(true));
        bcjstring g = chemin("tri.tsv");
        bcjarraytools.exportFile(a, g, new bcjboolean(true));
        assertEquals("Nom\tNote\nAnne\t9\nPaul\t12\nZoe\t15\n", bcjtextfile.getFileString(g).val);
        bcjtable t = new bcjtable();
        bcjarraytools.arrayToTable(a, t);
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
        bcjarraytools.sousTotalStat(a, new bcjint(0), new bcjint(0), new bcjstring("ST"), new bcjint(1), new bcjint(1));
        bcjarraytools.totalStat(a, new bcjint(0), new bcjstring("Total"), new bcjint(1), new bcjint(1));
        bcjarraytools r = bcjarraytools.stopStat(a);
        assertArrayEquals(new String[][] {{"A", "1"}, {"A", "2"}, {"ST", "3,0"}, {"B", "3"}, {"ST", "3,0"}, {"Total", "6,0"}}, textes(r.tVal));
        assertEquals("G,V", bcjarraytools.getColumns(r).val);
        assertEquals(1, bcjarraytools.getNumCol(r, new bcjstring("V")).val);
    }
}
