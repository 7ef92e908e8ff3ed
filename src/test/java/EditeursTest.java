/*
 * Drives both editor kinds, bcjcoloreditor and bcjeditor, and their tab panes by calling the
 * library's static methods and by sending synthetic key and mouse events straight to their
 * components, then reading text, caret, selection and package-private fields. Actions are named by
 * strings and invoked on bcjsystem.racine, so tests that expect callbacks set racine to a
 * Programme first and read back what its methods recorded. Tests that rely on laid-out bounds show
 * the component in a frame from montrer.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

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
        // A second editor checks that setting f's text leaves e's untouched.
        bcjcoloreditor f = nouvelEditeur();
        bcjcoloreditor.setText(e, new bcjstring("proc p()\nend proc\n"));
        bcjcoloreditor.setText(f, new bcjstring("autre"));
        assertEquals("proc p()\nend proc\n", bcjcoloreditor.getText(e).val);
        // 18 is two lines of nine characters each, line ends included.
        assertEquals(18, bcjcoloreditor.size(e).val);
        // The end index is exclusive: in proc p(), index 5 is p and index 7 the closing bracket,
        // so 5 to 8 gives p().
        assertEquals("p()", bcjcoloreditor.substringText(e, new bcjint(5), new bcjint(8)).val);
        assertEquals("autre", bcjcoloreditor.getText(f).val);
    }

    @Test
    public void completionDesParentheses() throws Exception {
        bcjcoloreditor e = nouvelEditeur();
        bcjcoloreditor.setText(e, new bcjstring("ab"));
        bcjcoloreditor.setCaretPosition(e, new bcjint(1));
        // A typed opening bracket at caret 1 in ab inserts the pair, giving a()b, with the caret
        // left between them at 2.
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
        // initEditorKit comes before the editor is made; the path asserted later, src/Essai.java,
        // shows folder, name and suffix joined as given.
        bcjsystem.initEditorKit();
        bcjeditor e = new bcjeditor();
        bcjeditor.initEditor(e, new bcjstring("src/"), new bcjstring(nom), new bcjstring(".java"));
        return e;
    }

    @Test
    public void ongletsAvecCroixDeFermeture() throws Exception {
        bcjtabbedpane t = new bcjtabbedpane();
        bcjtabbedpane.addEditor(t, editeurJava("A"));
        // 18 is the width the test expects of the icon on a newly added editor's tab, for both
        // pane kinds.
        assertEquals(18, t.val.getIconAt(t.val.getSelectedIndex()).getIconWidth());
        bcjcolortabbedpane c = new bcjcolortabbedpane();
        bcjcolortabbedpane.addEditor(c, nouvelEditeur());
        assertEquals(18, c.val.getIconAt(c.val.getSelectedIndex()).getIconWidth());
    }

    static JFrame montrer(java.awt.Component c) {
        // A visible frame gives the components real sizes and bounds, which scrolling and
        // getBoundsAt need.
        JFrame f = new JFrame();
        f.add(c);
        f.setSize(800, 600);
        f.setVisible(true);
        return f;
    }

    @Test
    public void tagsEtRecherche() throws Exception {
        bcjcoloreditor e = nouvelEditeur();
        JFrame f = montrer(e.lePanneau);
        bcjcoloreditor.addToolbarSearchText(e);
        String texte = "";
        for (int i = 1; i <= 60; i++) texte += (i == 42 ? "x = Cible;" : "ligne " + i) + "\n";
        bcjcoloreditor.setText(e, new bcjstring(texte));
        bcjcoloreditor.setCaretPosition(e, new bcjint(e.val.getLineStartOffset(41) + 2));
        bcjcoloreditor.tag(e);
        assertEquals("   42:x = Cible;", e.comboLignes.getSelectedItem());
        assertEquals(41, bcjcoloreditor.getFirstLine(e).val);
        bcjcoloreditor.setCaretPosition(e, new bcjint(0));
        bcjcoloreditor.tag(e);
        assertEquals(2, e.listeLignes.size());
        assertEquals("    1:ligne 1", e.listeLignes.get(0));
        bcjcoloreditor.untag(e);
        assertEquals(1, e.listeLignes.size());
        bcjcoloreditor.setCaretPosition(e, new bcjint(0));
        bcjtextfield.setText(e.recherche, new bcjstring("CIBLE"));
        // Case is ignored: CIBLE finds and selects Cible.
        bcjcoloreditor.searchText(e);
        assertEquals("Cible", e.val.getSelectedText());
        f.dispose();
    }

    @Test
    public void suggestionsDuMotCourant() throws Exception {
        bcjcoloreditor e = nouvelEditeur();
        // Caret 7 is just after abc in int abc, so the current word is abc; of the suggestions
        // only abc and abcdef start with it, abd does not.
        bcjcoloreditor.setSuggest(e, new bcjstring("abc,abcdef,xyz,abd"));
        bcjcoloreditor.setText(e, new bcjstring("int abc\nz"));
        bcjcoloreditor.setCaretPosition(e, new bcjint(7));
        // Polls up to 100 times 20 ms, two seconds, for the suggestion list to fill in.
        for (int i = 0; i < 100 && e.model.getSize() == 0; i++) Thread.sleep(20);
        assertEquals("abc", e.motCourant.val);
        assertEquals(2, e.model.getSize());
        assertEquals("abcdef", e.model.getElementAt(1));
        assertEquals("int abc\nz", bcjcoloreditor.getText(e).val);
        e.comboSuggest.setSelectedIndex(1);
        assertEquals("int abcdef\nz", bcjcoloreditor.getText(e).val);
        // At caret 3 the word is int, which no suggestion starts with, so the list empties.
        bcjcoloreditor.setCaretPosition(e, new bcjint(3));
        for (int i = 0; i < 100 && e.model.getSize() > 0; i++) Thread.sleep(20);
        assertEquals("int", e.motCourant.val);
        assertEquals(0, e.model.getSize());
    }

    @Test
    public void editeurJavaColore() throws Exception {
        bcjeditor e = editeurJava("Essai");
        assertEquals("jsyntaxpane.syntaxkits.JavaSyntaxKit", e.source.getEditorKit().getClass().getName());
        bcjeditor.setText(e, new bcjstring("class Essai {\n  int Valeur;\n}\n"));
        bcjeditor.setCaretPosition(e, new bcjint(0));
        bcjeditor.search(e, new bcjstring("valeur"));
        assertEquals("Valeur", bcjeditor.getSelectedText(e).val);
        assertEquals("src/Essai.java", bcjeditor.getPath(e).val);
    }

    @Test
    public void selectionDUneLigne() throws Exception {
        bcjeditor e = editeurJava("Essai");
        bcjeditor.setText(e, new bcjstring("ab\ncd\nef\n"));
        bcjeditor.selection(e, new bcjint(2));
        assertEquals("cd", bcjeditor.getSelectedText(e).val);
        bcjeditor.setText(e, new bcjstring("a\nb\n"));
        bcjeditor.selection(e, new bcjint(1));
        assertEquals("a", bcjeditor.getSelectedText(e).val);
    }

    /** The object whose methods the editors' actions name, as a BCJ program's main class. */
    public static class Programme {
        bcjeditor editeur;
        int ligne;
        bcjtabbedpane onglets;
        bcjcolortabbedpane ongletsCouleur;
        String selection;
        int ouverts;
        int clics;
        public void clic() {
            ligne = bcjeditor.selectedLineNumber(editeur).val;
            clics++;
        }
        public void change() throws Exception {
            // Only one pane is set at a time; the second half of fermetureDOnglet clears onglets
            // first.
            if (onglets != null && onglets.val.getSelectedIndex() >= 0) {
                selection = bcjeditor.getName(bcjtabbedpane.getSelected(onglets)).val;
                ouverts = bcjtabbedpane.getOpenEditors(onglets).length;
            }
            if (ongletsCouleur != null && ongletsCouleur.val.getSelectedIndex() >= 0) {
                selection = bcjcoloreditor.getName(bcjcolortabbedpane.getSelected(ongletsCouleur)).val;
                ouverts = bcjcolortabbedpane.getOpenEditors(ongletsCouleur).length;
            }
        }
    }

    @Test
    public void ligneCliquee() throws Exception {
        Programme p = new Programme();
        bcjsystem.racine = p;
        p.editeur = editeurJava("Essai");
        bcjeditor.setAction(p.editeur, new bcjstring("clic"));
        // Registered twice, yet one click must call clic once, as clics checks.
        bcjeditor.setAction(p.editeur, new bcjstring("clic"));
        bcjeditor.setText(p.editeur, new bcjstring("ab\ncd\nef\n"));
        bcjeditor.setCaretPosition(p.editeur, new bcjint(4));
        // One left click at 5,5; the source's name is expected to carry the button and caret as
        // name=value pairs.
        p.editeur.source.dispatchEvent(new MouseEvent(p.editeur.source, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals(2, p.ligne);
        assertEquals(1, p.clics);
        assertEquals("bouton=1;caret=4;", p.editeur.source.getName());
    }

    static void cliquerCroix(JTabbedPane t) {
        // Clicks 15 to the right of and 5 below the selected tab's top-left corner, inside its
        // bounds, where the test expects the close cross.
        java.awt.Rectangle r = t.getBoundsAt(t.getSelectedIndex());
        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 15, r.y + 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void fermetureDOnglet() throws Exception {
        Programme p = new Programme();
        bcjsystem.racine = p;
        p.onglets = new bcjtabbedpane();
        JFrame f = montrer(p.onglets.val);
        for (String n : new String[] {"A", "B", "C"}) bcjtabbedpane.addEditor(p.onglets, editeurJava(n));
        bcjtabbedpane.setActionChange(p.onglets, new bcjstring("change"));
        bcjtabbedpane.setActionChange(p.onglets, new bcjstring("change"));
        bcjtabbedpane.setSelectedIndex(p.onglets, new bcjint(1));
        f.validate();
        // Closing B, the middle tab, leaves C selected and two tabs open, as the change callback
        // records.
        cliquerCroix(p.onglets.val);
        assertEquals("C", p.selection);
        assertEquals(2, p.ouverts);
        assertFalse(bcjtabbedpane.isOpenEditor(p.onglets, new bcjstring("src/B.java")).val);
        f.dispose();

        p.onglets = null;
        p.ongletsCouleur = new bcjcolortabbedpane();
        f = montrer(p.ongletsCouleur.val);
        for (String n : new String[] {"A", "B", "C"}) {
            bcjcoloreditor e = nouvelEditeur();
            e.nomSourceSansSuffixe.val = n;
            bcjcolortabbedpane.addEditor(p.ongletsCouleur, e);
        }
        bcjcolortabbedpane.setActionChange(p.ongletsCouleur, new bcjstring("change"));
        bcjcolortabbedpane.setActionChange(p.ongletsCouleur, new bcjstring("change"));
        bcjcolortabbedpane.setSelectedIndex(p.ongletsCouleur, new bcjint(1));
        f.validate();
        cliquerCroix(p.ongletsCouleur.val);
        assertEquals("C", p.selection);
        assertEquals(2, p.ouverts);
        f.dispose();
    }
}
