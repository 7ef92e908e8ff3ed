/*
 * Drives the library's message, yes/no, choice and chooser calls, each of which blocks until its
 * modal dialog closes. The answer is always started first: a Fenetres thread polls the showing
 * dialogs and presses a button, or sets a component on the event dispatch thread, so that the
 * blocking call can return its result for the assertion.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.TextField;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Jobs 29 to 31 of shared/jobs.md: messages, choices and choosers. Each dialog is answered by a
 * helper thread that presses its buttons as a user would. Needs a display.
 */
public class DialoguesTest {

    static bcjstring s(String v) {
        return new bcjstring(v);
    }

    /**
     * Written on the answering thread before its press, and read only after the blocking call
     * returns.
     */
    String titre;

    /** Presses the button texte of the next dialog, after noting its title. */
    Thread repondre(String texte) {
        // cliquer always returns its started thread, so this holds on the first showing dialog:
        // its title is kept and the press is left to that thread.
        return Fenetres.attendre(d -> {
            titre = d.getTitle();
            return Fenetres.cliquer(texte) != null;
        });
    }

    @Test
    public void messages() throws Exception {
        repondre("OK");
        bcjsystem.error(s("Erreur A"), s("texte"));
        assertEquals("Erreur A", titre);
        repondre("OK");
        bcjsystem.erreur(s("Erreur B"), s("texte"));
        assertEquals("Erreur B", titre);
        repondre("OK");
        bcjsystem.information(s("Info"), s("texte"));
        assertEquals("Info", titre);
        repondre("OK");
        bcjsystem.warning(s("Attention"), s("texte"));
        assertEquals("Attention", titre);
        Fenetres.cliquer("Oui");
        assertTrue(bcjsystem.getYesNo(s("Question"), s("Continuer ?")).val);
        Fenetres.cliquer("Non");
        assertFalse(bcjsystem.getYesNo(s("Question"), s("Continuer ?")).val);
    }

    static bcjstring[] libelles() {
        return new bcjstring[] {s("Rouge"), s("Vert"), s("Bleu")};
    }

    @Test
    public void choix() throws Exception {
        Fenetres.cliquer("Vert");
        // One button per label is expected, so pressing Vert gives its index, 1.
        assertEquals(1, bcjsystem.getChoice(s("Couleur"), s("Laquelle ?"), libelles()).val);
        Fenetres.attendre(d -> {
            JList l = Fenetres.composant(d, JList.class);
            if (l == null) return false;
            // Queued before cliquer is called, so the selection runs on the event dispatch thread
            // ahead of the doClick that cliquer's thread queues later, and Valider returns Bleu.
            SwingUtilities.invokeLater(() -> l.setSelectedIndex(2));
            Fenetres.cliquer("Valider");
            return true;
        });
        assertEquals("Bleu", bcjsystem.getListChoice(s("Couleur"), libelles()).val);
        Fenetres.cliquer("Annuler");
        assertEquals("", bcjsystem.getListChoice(s("Couleur"), libelles()).val);
        // A single cell, because the lambda captures only effectively final variables yet must
        // pass a count back.
        int[] lignes = new int[1];
        Fenetres.attendre(d -> {
            JList l = Fenetres.composant(d, JList.class);
            if (l == null) return false;
            lignes[0] = l.getVisibleRowCount();
            Fenetres.cliquer("Valider");
            return true;
        });
        // Nothing is selected, so the first label is expected; the last argument is expected to
        // set the visible row count that the answer reads.
        assertEquals("Rouge", bcjsystem.getListChoiceBis(s("Couleur"), libelles(), new bcjint(2)).val);
        assertEquals(2, lignes[0]);
    }

    /** Picks f in the next JFileChooser and approves it. */
    static void choisir(File f, String[] dossierInitial) {
        Fenetres.attendre(d -> {
            JFileChooser c = Fenetres.composant(d, JFileChooser.class);
            if (c == null) return false;
            SwingUtilities.invokeLater(() -> {
                // Read before the file is set, so it records the folder the chooser opened on.
                dossierInitial[0] = c.getCurrentDirectory().getPath();
                c.setSelectedFile(f);
                c.approveSelection();
            });
            return true;
        });
    }

    @Test
    public void selecteurs() throws Exception {
        File dossier = new File(System.getProperty("java.io.tmpdir"), "bcjchoix").getCanonicalFile();
        dossier.mkdirs();
        String[] initial = new String[1];
        choisir(dossier, initial);
        assertEquals(dossier.getPath(), bcjsystem.getRep().val);
        // getRep opens on the working directory and getRepIni on the folder passed to it, as this
        // pair checks.
        assertEquals(new File("").getAbsolutePath(), initial[0]);
        choisir(dossier, initial);
        assertEquals(dossier.getPath(), bcjsystem.getRepIni(s(dossier.getParent())).val);
        assertEquals(dossier.getParent(), initial[0]);
        Fenetres.cliquer("Cancel");
        assertEquals("", bcjsystem.getRepIni(s(dossier.getParent())).val);

        // The dialog drawn by AWT, whose buttons the test can press, rather than the GTK one.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        // Made in the working directory under the name getFile offers, so OK accepts an existing
        // file.
        File choisi = new File("choisi.txt");
        choisi.createNewFile();
        try {
            Fenetres.attendre(d -> {
                // Only an AWT FileDialog already holding its TextField is answered; other showing
                // dialogs are passed over.
                if (!(d instanceof FileDialog) || Fenetres.composant(d, TextField.class) == null) return false;
                return Fenetres.cliquer("OK") != null;
            });
            bcjstring[] f = bcjsystem.getFile(s("Ouvrir"), new bcjint(FileDialog.LOAD), s("choisi.txt"));
            // The result splits into the folder, ending in a slash, and the bare file name.
            assertEquals(new File("").getAbsolutePath() + "/", f[0].val);
            assertEquals("choisi.txt", f[1].val);
        } finally {
            choisi.delete();
        }

        Fenetres.attendre(d -> {
            JComboBox taille = Fenetres.composant(d, JComboBox.class);
            if (taille == null) return false;
            SwingUtilities.invokeLater(() -> taille.setSelectedItem("20"));
            Fenetres.cliquer("valider");
            return true;
        });
        // Family, style and size joined by commas, the size coming from the combo; cancelling
        // gives the text null, not an empty string.
        assertEquals("Serif,bold,20", bcjfont.fontChooser(s("Serif,bold,12")).val);
        Fenetres.cliquer("annuler");
        assertEquals("null", bcjfont.fontChooser(s("Serif,bold,12")).val);

        Fenetres.attendre(d -> {
            JColorChooser c = Fenetres.composant(d, JColorChooser.class);
            if (c == null) return false;
            // Set on the event dispatch thread before OK; the result is red, green and blue joined
            // by commas, and Cancel gives the text null.
            SwingUtilities.invokeLater(() -> c.setColor(0, 128, 255));
            Fenetres.cliquer("OK");
            return true;
        });
        assertEquals("0,128,255", bcjcolor.colorChooser(s("255,0,0")).val);
        Fenetres.cliquer("Cancel");
        assertEquals("null", bcjcolor.colorChooser(s("255,0,0")).val);
    }
}
