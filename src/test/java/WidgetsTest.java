/*
 * Drives the bcj widget wrappers through Swing and checks the components they build. Each test
 * creates wrappers and configures them through static calls or semicolon-separated descriptors. It
 * then reads the underlying Swing objects back through their val fields. Actions are named by
 * string and resolved against the Programme set as bcjsystem.racine before every test. Its methods
 * append to appels, so the order of that list shows which actions fired and how often. Image tests
 * write temporary PNG files and compare masked RGB values, and printing tests count files
 * appearing in the PDF folder under the home directory.
 */
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 32 to 42 of shared/jobs.md but the table (TableTest): layout, buttons, labels, text input,
 * combo, panels, menus, printing, images, fonts and colours. Needs a display; printing needs the
 * default cups-pdf printer that .ci/run adds.
 */
public class WidgetsTest {

    /**
     * Wraps a Java string for the wrapper API, which takes bcjstring arguments.
     */
    static bcjstring s(String v) {
        return new bcjstring(v);
    }

    /**
     * Wraps an int the same way, for bcjint parameters.
     */
    static bcjint i(int v) {
        return new bcjint(v);
    }

    /** The object whose public methods the widgets' actions name, as in the example program. */
    public static class Programme {
        /**
         * Records each action call in firing order; tests compare its toString or index into it,
         * so one extra listener would show up as a duplicate entry.
         */
        List<String> appels = new ArrayList<String>();
        String info;
        /**
         * Must be set before a click reaches clicZone, which reads the pressed mouse button from
         * this area.
         */
        bcjtextarea zone;
        public void bouton() {
            appels.add("bouton:" + bcjbutton.getEventProperty().val);
        }
        public void coche() {
            appels.add("coche");
        }
        public void entree() {
            appels.add("entree");
        }
        public void touche() {
            appels.add("touche");
        }
        public void clicZone() {
            appels.add("zone:" + bcjtextarea.getButton(zone).val);
        }
        public void combo() {
            appels.add("combo:" + bcjcombo.texteCourant);
        }
        public void menu() {
            appels.add("menu:" + bcjmenuitem.getCurrentText(null).val + ":" + bcjmenuitem.getMenuItemCurrentName().val);
        }
        public void cocheMenu() {
            appels.add("cocheMenu:" + bcjcheckboxitem.getCurrentText(null).val);
        }
        public void radio() {
            appels.add("radio:" + bcjradiobuttonitem.getRadiobuttonCurrentName().val);
        }
    }

    Programme p;

    @Before
    public void racine() {
        p = new Programme();
        bcjsystem.racine = p;
    }

    /**
     * Shows the panel in a 600 by 400 frame so that layouts and bounds are computed; callers
     * dispose the frame at the end.
     */
    static JFrame montrer(bcjpanel panneau) {
        JFrame f = new JFrame("test");
        f.setContentPane(panneau.val);
        f.setSize(600, 400);
        f.setVisible(true);
        return f;
    }

    @Test
    public void miseEnPageParDescripteurs() throws Exception {
        bcjpanel panneau = new bcjpanel();
        bcjpanel.setNullLayout(panneau);
        bcjbutton b = new bcjbutton();
        bcjlabel l = new bcjlabel();
        bcjcheckbox c = new bcjcheckbox();
        bcjcombo co = new bcjcombo();
        bcjtable t = new bcjtable();
        bcjgroup g = new bcjgroup();
        // Descriptors are key=value pairs ended by semicolons: back gives RGB, font gives name,
        // style and size, bulle the tooltip and enab the enabled state, as the asserts below read
        // back.
        bcjsystem.designGui(b, "x=10;y=20;w=100;h=30;texte=OK;back=255,0,0;font=Serif,bold,14;bulle=Valider;enab=false;");
        // The icon width is expected to be 40, the w given here.
        bcjsystem.designGui(l, "x=10;y=60;w=40;h=40;image=images/Search24.gif;");
        bcjsystem.designGui(c, "x=10;y=110;w=100;h=20;");
        bcjsystem.designGui(co, "x=10;y=140;w=100;h=20;libelles=un,deux;");
        bcjsystem.designGui(t, "x=200;y=10;w=200;h=100;nomscolonnes=A,B;largeurscolonnes=120,80;");
        bcjsystem.designGui(g, "x=200;y=150;w=150;h=80;texte=Groupe;");
        bcjpanel.addButton(panneau, b);
        bcjpanel.addLabel(panneau, l);
        bcjpanel.addCheckBox(panneau, c);
        bcjpanel.addCombo(panneau, co);
        bcjpanel.addTable(panneau, t);
        bcjpanel.addGroup(panneau, g);
        JFrame f = montrer(panneau);
        // Re-applying a descriptor that holds only texte must leave the earlier bounds, colour and
        // font in place, which the following asserts check.
        bcjsystem.designGui(b, "texte=OK;");
        assertEquals(new java.awt.Rectangle(10, 20, 100, 30), b.val.getBounds());
        assertEquals("OK", bcjbutton.getText(b).val);
        assertEquals(Color.RED, b.val.getBackground());
        assertEquals(new Font("Serif", Font.BOLD, 14), b.val.getFont());
        assertEquals("Valider", b.val.getToolTipText());
        assertFalse(b.val.isEnabled());
        assertEquals(40, l.val.getIcon().getIconWidth());
        // With no texte key, the checkbox text stays empty.
        assertEquals("", c.val.getText());
        assertEquals(2, bcjcombo.getItemCount(co).val);
        assertEquals("A,B", bcjtable.getColumns(t).val);
        assertEquals(120, t.val.getColumnModel().getColumn(0).getPreferredWidth());
        assertEquals("Groupe", g.bord.getTitle());
        assertEquals(new java.awt.Rectangle(200, 150, 150, 80), g.val.getBounds());
        bcjsystem.refresh(b.val);
        // The expected width is the button font's stringWidth for the same text; the height only
        // has to be positive.
        int[] dim = bcjsystem.getDimFont(b.val, "OK");
        assertEquals(b.val.getFontMetrics(b.val.getFont()).stringWidth("OK"), dim[0]);
        assertTrue(dim[1] > 0);
        f.dispose();
    }

    @Test
    public void boutonsEtiquettesCases() throws Exception {
        bcjbutton b = new bcjbutton();
        bcjbutton.setText(b, s("Go"));
        bcjbutton.setProperty(b, s("go"));
        bcjbutton.setIcon(b, s("images/Search24.gif"), i(16));
        bcjbutton.setBulle(b, s("bulle"));
        bcjbutton.setAction(b, s("bouton"));
        // Setting the same action twice must still fire it once: the single "bouton:go" entry
        // shows the second call adds no listener, and "go" comes from setProperty.
        bcjbutton.setAction(b, s("bouton"));
        b.val.doClick();
        assertEquals("[bouton:go]", p.appels.toString());
        assertEquals(16, b.val.getIcon().getIconHeight());
        bcjbutton.setIconWH(b, s("images/Search24.gif"), i(30), i(10));
        assertEquals(30, b.val.getIcon().getIconWidth());
        bcjlabel l = new bcjlabel();
        bcjlabel.setText(l, s("Nom"));
        bcjlabel.setForeground(l, i(0), i(0), i(255));
        bcjlabel.setBackground(l, i(255), i(255), i(0));
        bcjlabel.setOpaque(l, new bcjboolean(true));
        // Leading spaces and capitals are accepted, so "  Droite" gives right alignment, while
        // "haut" below leaves the alignment unchanged.
        bcjlabel.setJustify(l, s("  Droite"));
        assertEquals(JLabel.RIGHT, l.val.getHorizontalAlignment());
        bcjlabel.setJustify(l, s("haut"));
        assertEquals(JLabel.RIGHT, l.val.getHorizontalAlignment());
        assertEquals(Color.BLUE, l.val.getForeground());
        bcjcheckbox c = new bcjcheckbox();
        bcjcheckbox.setText(c, s("Actif"));
        bcjcheckbox.setAction(c, s("coche"));
        bcjcheckbox.setAction(c, s("coche"));
        // One click both selects the box and fires coche once, despite the two setAction calls.
        c.val.doClick();
        assertTrue(bcjcheckbox.isSelected(c).val);
        bcjcheckbox.setSelected(c, new bcjboolean(false));
        assertFalse(bcjcheckbox.isSelected(c).val);
        assertEquals("[bouton:go, coche]", p.appels.toString());
    }

    /**
     * Calls keyReleased on each registered listener directly, without the event queue, so only
     * listeners that handle key release react.
     */
    static void touche(javax.swing.JComponent c, int code) {
        for (java.awt.event.KeyListener k : c.getKeyListeners())
            k.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void saisie() throws Exception {
        bcjtextfield t = new bcjtextfield();
        // Each postActionEvent acts like Enter on the current text and fires entree, giving three
        // entries.
        bcjtextfield.setAction(t, s("entree"));
        bcjtextfield.setActionKeyTyped(t, s("touche"));
        for (String cmd : new String[] {"dir", "ls", "dir"}) {
            bcjtextfield.setText(t, s(cmd));
            t.val.postActionEvent();
        }
        assertEquals("[entree, entree, entree]", p.appels.toString());
        // UP presses recall earlier commands and add nothing to appels, so VK_A's call lands at
        // index 3; the expected sequence ls, dir, ls is the order the history is walked.
        touche(t.val, KeyEvent.VK_UP);
        assertEquals("ls", bcjtextfield.getText(t).val);
        touche(t.val, KeyEvent.VK_UP);
        assertEquals("dir", bcjtextfield.getText(t).val);
        touche(t.val, KeyEvent.VK_UP);
        assertEquals("ls", bcjtextfield.getText(t).val);
        touche(t.val, KeyEvent.VK_A);
        assertEquals("touche", p.appels.get(3));
        // The style letters "gi" give bold plus italic; an unknown style such as souligne throws
        // with the message "Style incorrect".
        bcjtextfield.setFont(t, s("name=Monospaced;style=gi;size=13"));
        assertEquals(new Font("Monospaced", Font.BOLD | Font.ITALIC, 13), t.val.getFont());
        try {
            bcjtextfield.setFont(t, s("name=Monospaced;style=souligne;size=13"));
            fail();
        } catch (Exception e) {
            assertEquals("Style incorrect", e.getMessage());
        }

        bcjtextarea a = new bcjtextarea();
        p.zone = a;
        bcjtextarea.setText(a, s("titre\n"));
        // With true, each item of the one-dimensional array gets its index and a tab. With false,
        // the two-dimensional rows come without indexes and every cell is followed by a tab, as
        // the expected text shows.
        bcjtextarea.appendArrayDim1(a, new bcjboolean(true), s("t1"), new bcjstring[] {s("x"), s("y")});
        bcjtextarea.appendArrayDim2(a, new bcjboolean(false), s("t2"), new bcjstring[][] {{s("a"), s("b")}});
        assertEquals("titre\nt1\n0\tx\n1\ty\nt2\na\tb\t\n", bcjtextarea.getText(a).val);
        bcjtextarea.setTextAction(a, s("clicZone"));
        bcjtextarea.setTextAction(a, s("clicZone"));
        // A right-button click, so clicZone records button 3; the total of five entries proves the
        // doubled setTextAction fires once.
        a.val.dispatchEvent(new MouseEvent(a.val, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
        assertEquals("zone:3", p.appels.get(4));
        assertEquals(5, p.appels.size());
    }

    @Test
    public void combo() {
        bcjcombo c = new bcjcombo();
        bcjcombo.setValues(c, s("rouge,vert,bleu"));
        bcjcombo.setAction(c, s("combo"));
        // Selecting programmatically fires the combo action with the new text.
        bcjcombo.setSelection(c, s("vert"));
        assertEquals("[combo:vert]", p.appels.toString());
        assertEquals("vert", bcjcombo.getSelection(c).val);
        bcjcombo.removeItem(c, s("rouge"));
        // Index 9 is out of range for the two remaining items; the call must neither throw nor
        // remove anything, so the count stays 2.
        bcjcombo.removeItemAt(c, i(9));
        assertEquals(2, bcjcombo.getItemCount(c).val);
        assertEquals("bleu", bcjcombo.getItemAt(c, i(1)).val);
    }

    @Test
    public void panneauxEtDispositions() throws Exception {
        bcjpanel haut = new bcjpanel();
        // Column and line layouts are GridLayouts with the given number of columns or rows, and
        // each call replaces the previous layout.
        bcjpanel.setColumnLayout(haut, i(3));
        assertEquals(3, ((GridLayout) haut.val.getLayout()).getColumns());
        bcjpanel.setLineLayout(haut, i(2));
        assertEquals(2, ((GridLayout) haut.val.getLayout()).getRows());
        bcjpanel.setFlowLayout(haut, s("right"));
        assertEquals(java.awt.FlowLayout.RIGHT, ((java.awt.FlowLayout) haut.val.getLayout()).getAlignment());
        bcjpanel bas = new bcjpanel();
        bcjsplitpane sp = new bcjsplitpane();
        // Orientation words map to JSplitPane constants, and the first panel becomes the top
        // component; an unknown word throws with that word in the message.
        bcjsplitpane.setOrientation(sp, s("Vertical"));
        bcjsplitpane.setPanels(sp, haut, bas);
        assertEquals(JSplitPane.VERTICAL_SPLIT, sp.jsp.getOrientation());
        assertSame(haut.val, sp.jsp.getTopComponent());
        try {
            bcjsplitpane.setOrientation(sp, s("diagonale"));
            fail();
        } catch (Exception e) {
            assertEquals("Orientation incorrecte diagonale", e.getMessage());
        }
        bcjpanel fenetre = new bcjpanel();
        bcjpanel.setBorderLayout(fenetre);
        bcjpanel.addBorderLayoutSplitPane(fenetre, sp, s("center"));
        bcjtoolbar barre = new bcjtoolbar();
        bcjtoolbar.addButton(barre, new bcjbutton());
        bcjtoolbar.addTextField(barre, new bcjtextfield());
        bcjpanel.addToolbar(haut, barre);
        bcjgroup g = new bcjgroup();
        // The title given to createGroup is replaced by setText and read back from the
        // TitledBorder.
        bcjgroup.createGroup(g, s("???"));
        bcjgroup.setText(g, s("Options"));
        assertEquals("Options", ((TitledBorder) g.val.getBorder()).getTitle());
        bcjpanel.addGroup(bas, g);
        JFrame f = montrer(fenetre);
        // The divider is set as a fraction only after the frame is shown and validated, when the
        // pane has a size, so the location checked is positive.
        bcjsplitpane.setDividerLocation(sp, new bcjdouble(0.5));
        f.validate();
        assertEquals(BorderLayout.CENTER, ((BorderLayout) fenetre.val.getLayout()).getConstraints(sp.jsp));
        assertEquals(2, barre.val.getComponentCount());
        assertTrue(sp.jsp.getDividerLocation() > 0);
        // removeAll empties the panel, toolbar included.
        bcjpanel.removeAll(haut);
        assertEquals(0, haut.val.getComponentCount());
        f.dispose();
    }

    @Test
    public void menus() throws Exception {
        bcjmenubar barre = new bcjmenubar();
        bcjmenu fichier = new bcjmenu();
        bcjmenu.setText(fichier, s("Fichier"));
        bcjmenubar.addMenu(barre, fichier);
        // Arguments are text, action, icon, mnemonic and accelerator; "ctrl+O" is expected as
        // KeyStroke('O', 2), where 2 is the control mask.
        bcjmenu.addSubMenu(fichier, s("Ouvrir"), s("menu"), s("images/Search24.gif"), s("O"), s("ctrl+O"));
        // The exec variant runs the command ls; the expected item text "X Lister" shows the fifth
        // argument prefixed with a space.
        bcjmenu.addSubMenuExec(fichier, s("Lister"), s("ls"), s("images/Search24.gif"), s("w"), s("X"), s("???"));
        bcjmenu.addSeparator(fichier);
        javax.swing.JMenuItem ouvrir = fichier.val.getItem(0);
        assertEquals(KeyStroke.getKeyStroke('O', 2), ouvrir.getAccelerator());
        assertEquals('O', ouvrir.getMnemonic());
        assertEquals("X Lister", fichier.val.getItem(1).getText());
        // The name is set here because menu() records getMenuItemCurrentName after the item text.
        ouvrir.setName("ouvrir");
        ouvrir.doClick();
        assertEquals("[menu:Ouvrir:ouvrir]", p.appels.toString());
        // Old output is deleted first so the check reads only what this click writes; the listing
        // of the working directory is expected to include bcj.ini.
        new File("stdout.txt").delete();
        fichier.val.getItem(1).doClick();
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File("stdout.txt").toPath())).contains("bcj.ini"));
        bcjmenuitem m = new bcjmenuitem();
        try {
            // "shift+Q" is rejected as an accelerator, and the message names it.
            bcjmenu.setKeys(m, s("Quitter"), s("???"), s("shift+Q"));
            fail();
        } catch (Exception e) {
            assertEquals("Accelerateur incorrect shift+Q", e.getMessage());
        }
        bcjcheckboxitem ci = new bcjcheckboxitem();
        bcjcheckboxitem.setText(ci, s("Gras"));
        // The click later reports the setAction target, cocheMenu, with the item text, and it
        // leaves the item selected.
        bcjcheckboxitem.setActionExec(ci, s("ls"), s("w"));
        bcjcheckboxitem.setAction(ci, s("cocheMenu"));
        bcjradiobuttonitem ri = new bcjradiobuttonitem();
        bcjradiobuttonitem.setName(ri, s("r1"));
        bcjradiobuttonitem.setAction(ri, s("radio"));
        bcjmenu.addCheckboxItem(fichier, ci);
        bcjmenu.addRadioItem(fichier, ri);
        ci.val.doClick();
        ri.val.doClick();
        assertEquals("[menu:Ouvrir:ouvrir, cocheMenu:Gras, radio:r1]", p.appels.toString());
        assertTrue(ci.val.isSelected());
    }

    /**
     * Builds a solid image in one RGB colour, with every pixel set.
     */
    static BufferedImage image(int w, int h, int rgb) {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setRGB(x, y, rgb);
        return b;
    }

    /**
     * Converts a rectangular int grid to wrappers indexed [row][column]; the first row's length
     * sets the width, so an empty grid fails.
     */
    static bcjint[][] pixels(int[][] v) {
        bcjint[][] r = new bcjint[v.length][v[0].length];
        for (int y = 0; y < v.length; y++) for (int x = 0; x < v[0].length; x++) r[y][x] = new bcjint(v[y][x]);
        return r;
    }

    @Test
    public void images() throws Exception {
        File f = File.createTempFile("img", ".png");
        f.deleteOnExit();
        BufferedImage b = image(4, 2, 0x1E3C5A);
        b.setRGB(3, 1, 0xFFFFFF);
        ImageIO.write(b, "png", f);
        bcjimage im = new bcjimage();
        // Pixels come back as [row][column], so px[1][3] is x=3, y=1, the white pixel; the mask
        // drops the alpha byte.
        bcjimage.loadImage(im, s(f.getPath()));
        assertEquals(4, bcjimage.getW(im).val);
        bcjint[][] px = bcjimage.getPixels(im);
        assertEquals(2, px.length);
        assertEquals(0x1E3C5A, px[0][0].val & 0xFFFFFF);
        assertEquals(0xFFFFFF, px[1][3].val & 0xFFFFFF);
        px[0][0].val = 0xFF0000;
        // setPixels writes the edited values back, and they are read again afterwards.
        bcjimage.setPixels(im, px);
        assertEquals(0xFF0000, bcjimage.getPixels(im)[0][0].val & 0xFFFFFF);
        bcjimage z = new bcjimage();
        bcjimage.zoomImage(z, im, i(8), i(6));
        assertEquals(6, bcjimage.getH(z).val);
        bcjimage.setImage(z, s(f.getPath()), i(12), i(5));
        assertEquals(12, bcjimage.getW(z).val);
        File jpg = File.createTempFile("img", ".jpg");
        jpg.deleteOnExit();
        bcjimage.copyImageJPG(s(f.getPath()), s(jpg.getPath()), i(8), i(4));
        assertEquals(8, ImageIO.read(jpg).getWidth());

        bcjimage gris = new bcjimage();
        gris.val = image(5, 5, 0x1E3C5A);
        // bw returns a new image: the grey level of 30, 60 and 90 should be near 60, their mean,
        // and the source pixel stays unchanged.
        bcjimage nb = bcjimage.bw(gris);
        int v = bcjimage.getPixels(nb)[2][2].val & 0xFF;
        assertTrue(Math.abs(v - 60) <= 3);
        assertEquals(0x1E3C5A, gris.val instanceof BufferedImage ? ((BufferedImage) gris.val).getRGB(2, 2) & 0xFFFFFF : 0);
        bcjimage rouge = new bcjimage();
        rouge.val = image(5, 5, 0xC80000);
        // On a uniform image, blur keeps red near 200, contour gives near black and relief gives
        // near 128 at the centre.
        int centre = bcjimage.getPixels(bcjimage.flou(rouge))[2][2].val;
        assertTrue(Math.abs(((centre >> 16) & 0xFF) - 200) <= 4);
        assertTrue((bcjimage.getPixels(bcjimage.contour(rouge))[2][2].val & 0xFFFFFF) < 0x101010);
        assertTrue(Math.abs((bcjimage.getPixels(bcjimage.relief(rouge))[2][2].val & 0xFF) - 128) <= 4);
    }

    @Test
    public void zoomImageDUneImageDeSetImage() throws Exception {
        File f = File.createTempFile("img", ".png");
        f.deleteOnExit();
        ImageIO.write(image(3, 2, 0x1E3C5A), "png", f);
        bcjimage im = new bcjimage();
        // setImage loads at 3 by 2; zooming that to 6 by 4 must still give readable pixels down to
        // the bottom-right corner [3][5].
        bcjimage.setImage(im, s(f.getPath()), i(3), i(2));
        bcjimage z = new bcjimage();
        bcjimage.zoomImage(z, im, i(6), i(4));
        assertEquals(6, bcjimage.getW(z).val);
        bcjint[][] px = bcjimage.getPixels(z);
        assertEquals(4, px.length);
        assertEquals(0x1E3C5A, px[3][5].val & 0xFFFFFF);
    }

    @Test
    public void filtres() {
        int fond = 0x1E3C5A, blanc = 0xFFFFFF;
        bcjint[][] px = pixels(new int[][] {{fond, fond, fond}, {fond, blanc, fond}, {fond, fond, fond}});
        // 0x3C3C3C is the mean of the channels 30, 60 and 90, put in all three.
        assertEquals(0x3C3C3C, bcjimage.noirBlanc(px)[0][0].val);
        bcjint[][] flou = bcjimage.flouConvolve(px);
        // The expected values fit equal weights of one fifth on a pixel and its four side
        // neighbours, with outside pixels counted as zero: centre red is (255+4×30)/5 = 75, corner
        // red 3×30/5 = 18.
        assertEquals((75 << 16) | (99 << 8) | 123, flou[1][1].val);
        assertEquals((18 << 16) | (36 << 8) | 54, flou[0][0].val);
        bcjint[][] contour = bcjimage.contourConvolve(px);
        assertEquals(0xFFFFFF, contour[1][1].val);
        // The values fit an eight-neighbour kernel, centre 8 and others -1, clamped to 0..255.
        // Corner green is 8×60-(60+60+255) = 105, red goes negative to 0, and blue reaches 285,
        // then 255; the centre clamps to white.
        assertEquals((0 << 16) | (105 << 8) | 255, contour[0][0].val);
        assertEquals(0x808080, bcjimage.reliefConvolve(px)[1][1].val);
        // The results fit value × factor + offset, clamped to 0..255: -50×1+128 = 78, and 300
        // clamps to 255.
        assertEquals(78.0, bcjimage.ajust(new bcjdouble(-50), new bcjdouble(1), new bcjdouble(128)).val, 0);
        assertEquals(255.0, bcjimage.ajust(new bcjdouble(300), new bcjdouble(1), new bcjdouble(0)).val, 0);
    }

    @Test
    public void policesEtCouleurs() {
        Font f = new Font("Serif", Font.BOLD, 12);
        // Fonts encode as name,style,size, with bold and italic combined as bolditalic; a string
        // holding only a name decodes to null.
        assertEquals("Serif,bold,12", bcjfont.encodeFont(f).val);
        assertEquals("Serif,bolditalic,12", bcjfont.encodeFont(new Font("Serif", Font.BOLD | Font.ITALIC, 12)).val);
        assertEquals(f, bcjfont.decodeFont(s("Serif,bold,12")).val);
        assertNull(bcjfont.decodeFont(s("Serif")).val);
        Font m = new Font("Monospaced", Font.PLAIN, 20);
        // An anonymous subclass is needed because the FontMetrics constructor is protected; it
        // measures bounds for the plain 20-point font.
        java.awt.FontMetrics fm = new java.awt.FontMetrics(m) { };
        // An unrecognised style letter such as x is expected to measure like the plain font.
        assertEquals((int) fm.getStringBounds("abcd", null).getWidth(), bcjfont.getWidth(s("Monospaced"), s("x"), i(20), s("abcd")).val);
        assertTrue(bcjfont.getWidth(s("Monospaced"), s("B"), i(20), s("abcd")).val > 0);
        // The height is the bounds of the uppercase alphabet, matched against getHeight with style
        // n.
        assertEquals((int) fm.getStringBounds("AZERTYUIOPQSDFGHJKLMWXCVBN", null).getHeight(), bcjfont.getHeight(s("Monospaced"), s("n"), i(20)).val);
        assertEquals("255,128,0", bcjcolor.encodeColor(new Color(255, 128, 0)).val);
        assertEquals(new Color(1, 2, 3), bcjcolor.decodeColor(s("1,2,3")).val);
        // A component above 255, or fewer than three parts, decodes to null.
        assertNull(bcjcolor.decodeColor(s("1,2,300")).val);
        assertNull(bcjcolor.decodeColor(s("1,2")).val);
        // 0x12AB34 splits into 18, 171 and 52; rgb[1] is green, and RGBToInt rebuilds the same
        // value.
        bcjint[] rgb = bcjcolor.intToRGB(i(0x12AB34));
        assertEquals(171, rgb[1].val);
        assertEquals(0x12AB34, bcjcolor.RGBToInt(rgb[0], rgb[1], rgb[2]).val);
    }

    /** Waits up to 30 seconds for the cups-pdf output folder to hold more than n files. */
    static boolean nouveauPdf(int n) throws Exception {
        // 300 tries of 100 ms give the 30-second limit.
        for (int i = 0; i < 300 && pdfs() <= n; i++) Thread.sleep(100);
        return pdfs() > n;
    }

    static int pdfs() {
        // A missing folder counts as zero files.
        String[] l = new File(System.getProperty("user.home"), "PDF").list();
        return l == null ? 0 : l.length;
    }

    @Test
    public void impression() throws Exception {
        bcjtextarea ta = new bcjtextarea();
        bcjtextarea.setText(ta, new bcjstring("ligne 1\nligne 2"));
        // The file count is taken before printing so the wait sees only the new PDF.
        int n = pdfs();
        assertTrue(bcjtextarea.printTextarea(ta, new bcjstring("Titre"), new bcjstring("page {0}"), new bcjboolean(false), new bcjboolean(false)).val);
        assertTrue(nouveauPdf(n));
        bcjtable t = new bcjtable();
        bcjtable.setColumns(t, new bcjstring("A,B"));
        bcjtable.addLine(t, new bcjstring[] {new bcjstring("a"), new bcjstring("1")});
        n = pdfs();
        // Printing a one-line table must also report success and add one more file.
        assertTrue(bcjtable.printTable(t, new bcjboolean(true), new bcjstring("Table"), new bcjstring(""), new bcjboolean(false), new bcjboolean(false)).val);
        assertTrue(nouveauPdf(n));
    }
}
