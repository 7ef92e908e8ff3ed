/*
 * Lets the user pick a font in a modal dialog, and turns fonts into a comma-separated text form
 * and back. fontChooser decodes that text, passes the font to getFont as the starting choice, and
 * encodes the font the dialog returns. Inside getFont, the family list, the size combo and the
 * style boxes all feed a preview component that rebuilds its font from the current family, size
 * and style. The validate button takes that preview font as the result. getWidth and getHeight
 * measure text with a font built from a name, a style word and a size, without any dialog.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class bcjfont {
	
	/**
	 * The wrapped font, left null when decodeFont fails.
	 */
	Font val;

	/**
	 * The dialog is modal, so this call blocks until it closes. It then returns the chosen font,
	 * or null after cancel, after closing the window, or when no font was ever built. old, when
	 * given, sets the starting family, size and style.
	 */
	static public Font getFont (Font old) {
   final JFrame jf = new JFrame();
   JPanel panBout = new JPanel(); 
   final JDialog f = new JDialog (jf, "", true);
   String[] fonte = GraphicsEnvironment.getLocalGraphicsEnvironment(). 
       	getAvailableFontFamilyNames();
   final JList laListe = new JList (fonte); 
   final JCheckBox bGras = new JCheckBox ("gras");
   final JCheckBox bItalique = new JCheckBox ("italique");
   // These sizes fit the 6 to 72 range checked in the listener. The combo is made editable, so
   // typed values go through that same check.
   String taille[] = { "6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36", "38", "40", "42", "44", "48", "50", "52", "54", "56", "58", "60", "62", "64", "66", "68", "70", "72" } ;
   final JComboBox cTaille = new JComboBox (taille);
   final JButton bValider = new JButton ("valider");
   final JButton bAnnuler = new JButton ("annuler");
   // Preview component. Its font f is what validate returns. Only reDessiner changes f, so a new
   // size or style alone does not alter it until a family is selected.
   class Dessiner extends JComponent {
       String	alpha = "Sélection d'une fonte. Accents : éèàùâêîôûäëïöü ç";
       AttributedString astr = new AttributedString (alpha); 
	   TextLayout tl; 
	   int taille = 16; boolean bgras = false; 
	   boolean bitalique = false;
	   Font f = null;
	   /**
	    * With old, its style bits are split into the two flags and the preview is built at once.
	    * Without old, f stays null until a family is picked.
	    */
	   Dessiner (Font old) {
	   	if (old != null) {
	   		 f = old; taille = f.getSize(); 
	   		 int style = f.getStyle(); 
	   		 bgras = (style & Font.BOLD) == Font.BOLD;
	   		 bitalique = (style & Font.ITALIC) == Font.ITALIC;
	   		 reDessiner (f.getName());
     	 }
	   }
	    void setFonte (Font f) { this.f = f; }
	    Font getFonte () { return this.f; }
	    void setTaille (int taille) { this.taille = taille; }
	    void setGras (boolean gras) { bgras = gras; }
	    void setItalique (boolean italique) { bitalique = italique; }
	    /**
	     * The parameter is a family name and hides the sample-text field. Style starts as PLAIN
	     * with BOLD and ITALIC or-ed in, so bold plus italic gives BOLD|ITALIC. The new font is
	     * applied to the whole sample string.
	     */
	    void reDessiner (String alpha) { 
	    	int style = Font.PLAIN;
	    	if (bgras) style |= Font.BOLD;
	    	if (bitalique) style |= Font.ITALIC;
	    	Runtime.getRuntime().gc();
	    	f = new Font (alpha, style, taille); 
	        astr.addAttribute (TextAttribute.FONT, f, 0, this.alpha.length());
	        repaint();
	    }
	   /**
	    * Lays the sample out again on each paint from the string's current font, and draws it with
	    * its baseline at y 50.
	    */
	   public void paint (Graphics g) { 
  	     super.paintComponent (g);
         Runtime.getRuntime().gc();
  	     tl = 
  	     	new TextLayout (astr.getIterator(), ((Graphics2D)g).getFontRenderContext());
  	     tl.draw ((Graphics2D)g, 10,50);
   	  }
    }
   final Dessiner dessin = new Dessiner (old); 
   // One listener serves the size combo, both style boxes and both buttons, and tells them apart
   // by event source. r holds the result that getFont reads after the dialog closes.
   class actionCombo implements ActionListener { 
   	Font r = null; 
   	Font getFont () { return r; }
   	public void actionPerformed (ActionEvent e) 
    {  Object source = e.getSource(); String s = null;
       // Both buttons dispose the dialog, which ends the modal wait in getFont.
       if (source == bAnnuler) { r = null; f.dispose(); return ; }
       if (source == bValider) { r = dessin.getFonte(); f.dispose(); return ; }
       if (source == cTaille) { 
		  try {
		  	// A typed value that is not a number, or one outside 6 to 72 such as 80, raises
		  	// NumberFormatException. It is caught below and leaves the size unchanged.
		  	int echelle = Integer.parseInt ((String)cTaille.getSelectedItem());
		  	if (echelle < 6 || echelle > 72) throw (new NumberFormatException("")) ;
		  	dessin.setTaille (echelle);
			// Without a selected family, the new size is stored but the preview is not rebuilt.
			s = (String)laListe.getSelectedValue();
			if (s == null) return;
		    dessin.reDessiner (s);
			f.repaint();
		  }
		  catch (NumberFormatException ex) {}
 		}
		else 
		if (source == bGras) {
		   dessin.setGras ((((JCheckBox)source).isSelected()));
			s = (String)laListe.getSelectedValue();
			if (s == null) return;
		    dessin.reDessiner (s);
			f.repaint();
		   } 
		else 
		  if (source == bItalique) {
		   dessin.setItalique ((((JCheckBox)source).isSelected()));
			s = (String)laListe.getSelectedValue();
			if (s == null) return;
		    dessin.reDessiner (s);
			f.repaint();
		   } 
       }
   	}
	   actionCombo actCombo = new actionCombo();
       // The listener is added before the initial size is selected, so that selection also goes
       // through setTaille. The list has no selection yet, so nothing is redrawn then. The combo is
       // editable first, so a size of old that is not in the list, such as 11, is shown too.
       cTaille.addActionListener (actCombo);
       cTaille.setEditable (true);
       if (old == null)
       cTaille.setSelectedItem ("16");
       else
       cTaille.setSelectedItem (""+old.getSize());
       bGras.setSelected (dessin.bgras);
       bItalique.setSelected (dessin.bitalique);
       bGras.addActionListener (actCombo);
       bItalique.addActionListener (actCombo);
       bValider.addActionListener (actCombo);
       bAnnuler.addActionListener (actCombo);
       
       class actionListe implements ListSelectionListener {
        String choix = null;
        String getChoix () { return choix; }
        public void valueChanged (ListSelectionEvent e) {
    		    // Events fired while the selection is still changing are skipped, so the preview
    		    // is rebuilt once per choice.
    		    if (e.getValueIsAdjusting ()) return;
                choix = (String)((JList)e.getSource()).getSelectedValue();
        	    dessin.reDessiner (choix);
          }
       }
       laListe.addListSelectionListener (new actionListe ());
       laListe.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
       f.getContentPane().setLayout (new BorderLayout());
       panBout.setLayout (new GridLayout(1,0));
       panBout.add (cTaille);
       panBout.add (bGras);
       panBout.add (bItalique);
       panBout.add (bValider);
       panBout.add (bAnnuler);
       f.getContentPane().add (panBout, BorderLayout.NORTH);
       f.getContentPane().add (new JScrollPane (laListe), BorderLayout.SOUTH);
       f.getContentPane (). add (dessin, BorderLayout.CENTER);       
       f.setLocation (250, 100);
	   f.setSize (600, 300); f.setResizable (false);
	   // Selecting old's name fires the selection listener, which rebuilds the preview with it.
	   // true scrolls the list to that entry.
	   if (old != null) laListe.setSelectedValue (old.getName(), true);
	   laListe.validate();laListe.revalidate();laListe.repaint();
       f.setVisible (true);
       // The owner frame goes with its dialog, whichever way the dialog was closed.
       jf.dispose();
       return actCombo.getFont();
	}
/**
 * Writes name,style,size, such as Serif,bold,12. A style that is neither plain nor bold alone nor
 * italic alone, that is bold with italic, becomes bolditalic.
 */
static public bcjstring encodeFont (Font f) {
		String str = f.getName() + ",";
		switch (f.getStyle()) {
			case Font.PLAIN : str += "plain,"; break;
			case Font.BOLD : str += "bold,"; break;
			case Font.ITALIC : str += "italic,"; break;
			default: str += "bolditalic,";
	   }
	   str += f.getSize();
	   return new bcjstring (str);
	}
	bcjfont () {}
public static void set (bcjfont f1, bcjfont f2) {f1.val = f2.val;}
	
static public bcjfont decodeFont (bcjstring str) { 
	    bcjfont f = new bcjfont ();
	    try {
	    	// The three words are joined as name-style-size, such as Serif-bold-12, the form
	    	// Font.decode reads. Any exception, including too few words, is stored in
	    	// bcjsystem.lastException and leaves val null.
	    	bcjstring[] params = bcjsystem.getWords (str, new bcjstring(","));
		    f.val = Font.decode(params[0].val+"-"+params[1].val+"-"+params[2].val); 
		}
		catch (Exception e) { bcjsystem.lastException = e; f.val = null; }
		return f;
}	
	
/**
 * Style names ignore case: b or bold, i or italic, gi, ig, bolditalic or italicbold. Anything else
 * is plain.
 */
public static bcjint 	getWidth (bcjstring name, bcjstring style, bcjint size, bcjstring text) {
	bcjint intstyle = new bcjint ();
	bcjstring strstyle = new bcjstring ();
	bcjstring.set (strstyle, bcjstring.toLowerCase (style));
	if (bcjboolean.get (bcjboolean.or (bcjstring.cmpeq (strstyle, new bcjstring ("b")), bcjstring.cmpeq (strstyle, new bcjstring ("bold"))))) bcjint.set (intstyle, new bcjint (Font.BOLD));
	else
	if (bcjboolean.get (bcjboolean.or (bcjstring.cmpeq (strstyle, new bcjstring ("i")), bcjstring.cmpeq (strstyle, new bcjstring ("italic"))))) bcjint.set (intstyle, new bcjint (Font.ITALIC));
	else
	if (bcjboolean.get (bcjboolean.or (bcjboolean.or (bcjboolean.or (bcjstring.cmpeq (strstyle, new bcjstring ("gi")), bcjstring.cmpeq (strstyle, new bcjstring ("bolditalic"))), bcjstring.cmpeq (strstyle, new bcjstring ("ig"))), bcjstring.cmpeq (strstyle, new bcjstring ("italicbold"))))) bcjint.set (intstyle, new bcjint (Font.BOLD + Font.ITALIC));
	else bcjint.set (intstyle, new bcjint (Font.PLAIN));
	// The metrics are an empty subclass of the abstract FontMetrics, used only for getStringBounds
	// with no Graphics. The width is cut to an int.
	Font font = new Font (name.val, intstyle.val, size.val);
    FontMetrics fm = new FontMetrics (font) { };
    Rectangle2D bounds = fm.getStringBounds (text.val, null) ;
	return (new bcjint ((int)bounds.getWidth()));
}

public static bcjint 	getHeight (bcjstring name, bcjstring style, bcjint size) {
	bcjint intstyle = new bcjint ();
	bcjstring strstyle = new bcjstring ();
	bcjstring.set (strstyle, bcjstring.toLowerCase (style));
	if (bcjboolean.get (bcjboolean.or (bcjstring.cmpeq (strstyle, new bcjstring ("b")), bcjstring.cmpeq (strstyle, new bcjstring ("bold"))))) bcjint.set (intstyle, new bcjint (Font.BOLD));
	else
	if (bcjboolean.get (bcjboolean.or (bcjstring.cmpeq (strstyle, new bcjstring ("i")), bcjstring.cmpeq (strstyle, new bcjstring ("italic"))))) bcjint.set (intstyle, new bcjint (Font.ITALIC));
	else
	if (bcjboolean.get (bcjboolean.or (bcjboolean.or (bcjboolean.or (bcjstring.cmpeq (strstyle, new bcjstring ("gi")), bcjstring.cmpeq (strstyle, new bcjstring ("bolditalic"))), bcjstring.cmpeq (strstyle, new bcjstring ("ig"))), bcjstring.cmpeq (strstyle, new bcjstring ("italicbold"))))) bcjint.set (intstyle, new bcjint (Font.BOLD + Font.ITALIC));
	else bcjint.set (intstyle, new bcjint (Font.PLAIN));
	Font font = new Font (name.val, intstyle.val, size.val);
    FontMetrics fm = new FontMetrics (font) { };
    // Height is measured on the uppercase alphabet, so it depends only on the font and not on any
    // text. The result is cut to an int.
    Rectangle2D bounds = fm.getStringBounds ("AZERTYUIOPQSDFGHJKLMWXCVBN", null) ;
	return (new bcjint ((int)bounds.getHeight()));
}

/**
 * A string that does not decode opens the dialog with no starting font. Cancel, closing the
 * window, or no font ever built returns the text null.
 */
static public bcjstring fontChooser (bcjstring strfont) {
	bcjfont fo = new bcjfont ();
	bcjfont.set (fo, bcjfont.decodeFont (strfont));
	fo.val = getFont (fo.val);
	if (fo.val == null) return new bcjstring ("null");
	return bcjfont.encodeFont (fo.val);
}	
}
