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
}
