import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class bcjeditor {

	JEditorPane source = new JEditorPane();
	JScrollPane scrPane;
	int numLigne, boutonSouris;
	boolean bListeners = false;
	// position du premier caractere de la ligne (0 si la ligne n'est pas suivie d'un '\n')
	static int getLineStartOffset (String s, int ligne) {
	  int longs = s.length();
	  int jj = 0, lig = 0, deb = 0;
	  for (jj = 0; jj < longs; jj++)
	    if (s.charAt(jj) == '\n') {
	      // ligne counts from 0: with "ab\ncd\nef" and ligne 1, the second '\n' at index 5 returns
	      // 3, the 'c'. The last line "ef" has no '\n' after it, so it gives 0.
	      if ((++lig) > ligne) return deb;
	      deb = jj + 1;
	    }
	  return 0;
	}
	/**
	 * Index of the last character of line ligne, just before its '\n': 4 for line 1 of
	 * "ab\ncd\nef". As with the start offset, a line with no '\n' after it gives 0.
	 */
	static int getLineEndOffset (String s, int ligne) {
	  int longs = s.length();
	  int jj = 0, lig = 0;
	  for (jj = 0; jj < longs; jj++)
	    if ((s.charAt(jj) == '\n')) {
	      if ((++lig) > ligne) return jj-1;
	    }
	  return 0;
	}	
	// regarde si une action click souris doit etre declenchee
	void setActionClick () {
		source.addMouseListener (
			new MouseListener() {
				public void mouseEntered (MouseEvent e) { }
				public void mouseExited (MouseEvent e) { }
				public void mousePressed (MouseEvent e) { }
				public void mouseReleased (MouseEvent e) { }
				public void mouseClicked (MouseEvent e) {
					JEditorPane ed = ((JEditorPane)e.getSource());
					// The click action reads the button and caret back from the component name,
					// e.g. "bouton=1;caret=42;", so the name must be set before execMethod runs.
					ed.setName ("bouton="+e.getButton()+";caret="+ed.getCaretPosition()+";");
					// selectedLineNumber gives the clicked line, counted from 1 as selection counts.
					boutonSouris = e.getButton();
					numLigne = ed.getDocument().getDefaultRootElement().getElementIndex(ed.getCaretPosition()) + 1;
					// A failure of the user action goes to lastException and stopException and
					// never reaches the Swing event thread.
					try { bcjsystem.execMethod (actionClick); } catch (Exception ex) { bcjsystem.lastException = ex; bcjsystem.stopException(); }
				}
			}
		);
	}
	
	bcjstring repSource = new bcjstring ();
	bcjstring nomSourceSansSuffixe = new bcjstring ();
	bcjstring suffixe = new bcjstring ();
	bcjstring actionClick = new bcjstring ();
	
	bcjeditor () {}

	// copie l'editeur e2 dans e1
	public static void	set (bcjeditor e1, bcjeditor e2) {
		bcjstring.set (e1.repSource, e2.repSource);
		bcjstring.set (e1.nomSourceSansSuffixe, e2.nomSourceSansSuffixe);
		bcjstring.set (e1.suffixe, e2.suffixe);
		bcjstring.set (e1.actionClick, e2.actionClick);
		// The strings are copied by value, but the Swing components are shared, so both editors
		// then act on the same pane.
		e1.source = e2.source;
		e1.scrPane = e2.scrPane;
		e1.numLigne = e2.numLigne;
	}
public static bcjint selectedLineNumber (bcjeditor e1) {
return new bcjint (e1.numLigne);}
	
	// precise l'action a executer lors d'un click souris
public static void setAction (bcjeditor e1, bcjstring action) {
e1.actionClick.val = action.val;
	// The listener reads actionClick at each click, so it is added once.
	if (!e1.bListeners) { e1.setActionClick(); e1.bListeners = true; }}
	
	// selectionne le numero de ligne passe en parametre
public static void selection (bcjeditor e1, bcjint caret) {
		try {
	   		// caret holds a line number counted from 1, while the offset helpers count from 0.
	   		int posDeb = getLineStartOffset (e1.source.getText(), caret.val-1);
	   		int posFin = getLineEndOffset (e1.source.getText(), caret.val-1) + 1;
			// The caret goes just past the line's last character and then back to the start, so
			// the selection covers the line and the caret rests at its start. Any exception, such
			// as an offset out of range, is ignored.
			e1.source.setCaretPosition (posFin);
			e1.source.moveCaretPosition (posDeb);
	   		e1.source.setSelectedTextColor (Color.RED);
	   		e1.source.requestFocus(); 
	   		e1.source.paintImmediately (0, 0, e1.source.getWidth(), e1.source.getHeight()) ;
		}
		catch (Exception e) {}
}
	
public static bcjint getCaretPosition (bcjeditor e1) {return new bcjint (e1.source.getCaretPosition());}

	// positionne le caret a la position specifiee dans caret
public static void setCaretPosition (bcjeditor e1, bcjint caret) {
		try {
			e1.source.setCaretPosition (caret.val);
		}
		catch (Exception e) {}
}	
	
	// insere la chaine s a la position courante du caret
public static void insertCaret (bcjeditor e1, bcjstring insertion) {
		String t = e1.source.getText();
		int ca = e1.source.getCaretPosition();
		String nveau = t.substring (0,ca) + insertion.val + t.substring (ca);
		e1.source.setText (nveau);
}
	
	// recherche et selection de la chaine s a partir du caret
public static void search (bcjeditor e1, bcjstring s) {
	   	int caret = e1.source.getCaretPosition();
		// Only the text is lowercased, and the search string is used as given, so it must be
		// lowercase to match.
		String tex = e1.source.getText();	tex = tex.toLowerCase();
		// A caret at the end of the text sends the search back to the top.
		if (caret >= tex.length()) caret = 0;
		int pos = tex.indexOf (s.val, caret);
		// When nothing is found, the caret returns to 0 so the next search starts over from the
		// top.
		if (pos == -1) { e1.source.setCaretPosition(0);	return; }
   		e1.source.select (pos, pos+s.val.length());
   		e1.source.setCaretPosition (pos);
   		// The caret ends after the match, so calling search again finds the next occurrence.
   		e1.source.moveCaretPosition (pos+s.val.length());
   		e1.source.requestFocus();
}

	// retourne le texte selectionne
public static bcjstring getSelectedText (bcjeditor e1) {return new bcjstring (e1.source.getSelectedText());}

	// retourne le chemin du fichier edite
public static bcjstring 	getPath (bcjeditor e1) {return bcjstring.add (bcjstring.add (e1.repSource, e1.nomSourceSansSuffixe), e1.suffixe);}
	
	// retourne le nom du fichier edite
public static bcjstring 	getName (bcjeditor e1) {return e1.nomSourceSansSuffixe;}
	
	// retourne le suffixe du fichier edite
public static bcjstring 	getSuffixe (bcjeditor e1) {return e1.suffixe;}
	
	// retourne le texte complet du fichier edite
public static bcjstring 	getText (bcjeditor e1) {return new bcjstring (e1.source.getText());}
	
	// force le recalcul de l'affichage
public static void refresh (bcjeditor e1) {
		// scrPane is set only by initEditor. Before that call this throws NullPointerException,
		// and so does setText.
		e1.source.revalidate(); e1.source.validate(); e1.source.paintImmediately (0, 0, e1.source.getWidth(), e1.source.getHeight()) ; 
		e1.scrPane.revalidate(); e1.scrPane.validate(); e1.scrPane.paintImmediately (0, 0, e1.scrPane.getWidth(), e1.scrPane.getHeight()) ; 
}
	
	// positionne le texte passe en parametre
public static void setText (bcjeditor e1, bcjstring text) {
		e1.source.setText (text.val);
		// The caret goes just before the last character, or to 0 for empty text. Moving it to the
		// same spot clears any selection.
		int caret = text.val.length()-1;if(caret<0) caret=0;
		e1.source.setCaretPosition(caret); 
		e1.source.moveCaretPosition (caret); 
		e1.source.requestFocus();
	    refresh (e1);
}

	// initialise l'editeur de source java
public static void 			initEditor (bcjeditor e1, bcjstring rep, bcjstring nomSans, bcjstring suffixe) {
		bcjstring.set (e1.repSource, rep);
	  	bcjstring.set (e1.nomSourceSansSuffixe, nomSans);
	  	bcjstring.set (e1.suffixe, suffixe);
		e1.source.getDocument().removeUndoableEditListener (null);
		// refresh repaints this scroll pane, so it must exist before refresh or setText is called.
		e1.scrPane = new JScrollPane (e1.source);
		e1.source.setContentType ("text/java");
}
}
