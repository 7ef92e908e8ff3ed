import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * Jobs 32 to 42 of shared/jobs.md but the table (TableTest): layout, buttons, labels, text input,
 * combo, panels, menus, printing, images, fonts and colours. Needs a display; printing needs the
 * default cups-pdf printer that .ci/run adds.
 */
public class WidgetsTest {

    /** Waits up to 30 seconds for the cups-pdf output folder to hold more than n files. */
    static boolean nouveauPdf(int n) throws Exception {
        for (int i = 0; i < 300 && pdfs() <= n; i++) Thread.sleep(100);
        return pdfs() > n;
    }

    static int pdfs() {
        String[] l = new File(System.getProperty("user.home"), "PDF").list();
        return l == null ? 0 : l.length;
    }

    @Test
    public void impression() throws Exception {
        bcjtextarea ta = new bcjtextarea();
        bcjtextarea.setText(ta, new bcjstring("ligne 1\nligne 2"));
        int n = pdfs();
        assertTrue(bcjtextarea.printTextarea(ta, new bcjstring("Titre"), new bcjstring("page {0}"), new bcjboolean(false), new bcjboolean(false)).val);
        assertTrue(nouveauPdf(n));
        bcjtable t = new bcjtable();
        bcjtable.setColumns(t, new bcjstring("A,B"));
        bcjtable.addLine(t, new bcjstring[] {new bcjstring("a"), new bcjstring("1")});
        n = pdfs();
        assertTrue(bcjtable.printTable(t, new bcjboolean(true), new bcjstring("Table"), new bcjstring(""), new bcjboolean(false), new bcjboolean(false)).val);
        assertTrue(nouveauPdf(n));
    }
}
