import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * Jobs 43 to 45 of shared/jobs.md: the syntax-colouring editor, the Java editor and the editor
 * tabs. Needs a display.
 */
public class EditeursTest {

    static bcjcoloreditor nouvelEditeur() throws Exception {
        bcjcoloreditor e = new bcjcoloreditor();
        bcjcoloreditor.initDefaultEditor(e, new bcjstring("proc,func"), new bcjstring("int"), new bcjstring("end"));
        return e;
    }

    @Test
    public void editeurCouleurGardeSonTexte() throws Exception {
        bcjcoloreditor e = nouvelEditeur();
        bcjcoloreditor f = nouvelEditeur();
        bcjcoloreditor.setText(e, new bcjstring("proc p()\nend proc\n"));
        bcjcoloreditor.setText(f, new bcjstring("autre"));
        assertEquals("proc p()\nend proc\n", bcjcoloreditor.getText(e).val);
        assertEquals(18, bcjcoloreditor.size(e).val);
        assertEquals("p()", bcjcoloreditor.substringText(e, new bcjint(5), new bcjint(8)).val);
        assertEquals("autre", bcjcoloreditor.getText(f).val);
    }

    @Test
    public void completionDesParentheses() throws Exception {
        bcjcoloreditor e = nouvelEditeur();
        bcjcoloreditor.setText(e, new bcjstring("ab"));
        bcjcoloreditor.setCaretPosition(e, new bcjint(1));
        e.val.processKeyEvent(new KeyEvent(e.val, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '('));
        assertEquals("a()b", bcjcoloreditor.getText(e).val);
        assertEquals(2, e.val.getCaretPosition());
        try {
            bcjcoloreditor.setCharCompletion(e, new bcjstring("x"));
            fail();
        } catch (Exception ex) {
            assertEquals("caract\u00e8re incorrect x", ex.getMessage());
        }
    }

    static bcjeditor editeurJava(String nom) {
        bcjsystem.initEditorKit();
        bcjeditor e = new bcjeditor();
        bcjeditor.initEditor(e, new bcjstring("src/"), new bcjstring(nom), new bcjstring(".java"));
        return e;
    }

    @Test
    public void ongletsAvecCroixDeFermeture() throws Exception {
        bcjtabbedpane t = new bcjtabbedpane();
        bcjtabbedpane.addEditor(t, editeurJava("A"));
        assertEquals(18, t.val.getIconAt(t.val.getSelectedIndex()).getIconWidth());
        bcjcolortabbedpane c = new bcjcolortabbedpane();
        bcjcolortabbedpane.addEditor(c, nouvelEditeur());
        assertEquals(18, c.val.getIconAt(c.val.getSelectedIndex()).getIconWidth());
    }
}
