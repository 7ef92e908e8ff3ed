/*
 * Static support routines for programs written against the bcj wrapper types, which carry their
 * value in a public val field. The routines cover process launching with output captured to files,
 * Swing dialogs, a descriptor-driven component setup, conversions, "key=value;" property strings,
 * dd/mm/yyyy date arithmetic, number formatting, accent folding and a bigram similarity score.
 * Shared static state links the calls. debug records the current source position, and
 * lastException holds the last caught error, which exceptionToString and fatalException report.
 * args must be set through setArgs before argCount or argGet. racine must be set before
 * execMethod, and startChrono should come before stopChrono.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import jsyntaxpane.DefaultSyntaxKit;

public class bcjsystem
{
    /**
     * Error shared by the reporting routines. Catch blocks in this class store their exception
     * here before returning a fallback value. While it is null, both report methods return "Pas
     * d'exception!!!".
     */
    static Exception lastException = null;
    /**
     * Source name of the last position recorded by debug. It is printed in the exception report.
     */
    static String nomSource = "";
    /**
     * Line given to the latest debug call that was recorded.
     */
    static int numLigne = 0;
    /**
     * Line from the debug call before the latest one. exceptionToString prints this value, not
     * numLigne.
     */
    static int memNumLigne = 0;
    
    static void debug(String ns, int nl){
        if(! ns.startsWith("bcj")){
            nomSource = ns;
            memNumLigne = numLigne;
            numLigne = nl; 
        }
    }
    
    /**
     * Copies an input stream into a named file on its own thread. The constructor calls start, so
     * creating the object is enough to begin copying. Callers join the thread to know that the
     * file is complete.
     */
    static class BCJ_VJFluxThread extends Thread {
		InputStream f;
		PrintWriter fic;
		String nom;
		
		BCJ_VJFluxThread(String n,InputStream r) {
			nom = n;
			f = r;
			start();
		}
		public void run() {
	        try {		
	    		// The target file is opened relative to the working directory and truncated, so
	    		// each run replaces the previous output.
	    		// ISO-8859-1 writes chars 0-255 as the bytes themselves, so the output is copied verbatim.
	    		fic = new PrintWriter(new OutputStreamWriter(new FileOutputStream(nom), "ISO-8859-1"));
	    		// Reads one byte at a time until read returns -1 at end of stream, then closes
	    		// both ends.
	    		int c = f.read();
	            while (c != -1) {
	        	    fic.write(c);
	        	    c = f.read();
	           }
	           f.close();
	           fic.close();
	      } catch (Exception ex) {
	             ex.printStackTrace();
	             System.exit(1);
	      }
        }
    }


	/**
	 * Loads the class by its fully qualified name and calls its public no-argument constructor.
	 * Lookup and construction errors go to the caller.
	 */
	public static  Object creerObjet(bcjstring nom) throws Exception
	{
		return( Class.forName(nom.val).newInstance());
	}
		
    /**
     * Lists a tree breadth first, with replocal as the queue of directories still to read. ext is
     * a ";"-separated list of name suffixes, and null or blank means every file. Directory entries
     * get the prefix "D" and file entries "F". With rep "a/", recurse true and ext ".txt;.csv",
     * the result holds entries such as "Fa/x.txt" and "Da/sub", then "Fa/sub/y.csv" once "a/sub"
     * is read.
     */
    public static String[] listeProfondeurFichiers(String rep,boolean recurse,String ext){
        String[] tabext = null;
        if (ext != null) {
			if(ext.trim().equals("")) tabext = null;else
			tabext = stringToArray(ext,";");
        }else tabext = null;
    	Vector listeRep = new Vector();
    	Vector replocal = new Vector();
    	// Removes one trailing separator so that paths built with "/" + name never contain a
    	// doubled separator.
    	if(rep.endsWith("/") || rep.endsWith("\\")) rep = rep.substring(0,rep.length() -1);
    	replocal.add(rep);
    	// explorer appends new subdirectories to the tail of the queue. The head is removed only
    	// after it has been read, so the walk finishes each level before the next one.
    	while(replocal.size() != 0) {
    		explorer((String) replocal.elementAt(0),replocal,listeRep,recurse,tabext);
    		replocal.removeElementAt(0);
    	}	
    	return vectorToArray(listeRep);
    }
    /**
     * Adds the children of one directory to listeRep and queues its subdirectories when recurse is
     * set. listFiles gives null for a path that is not a readable directory, and then nothing is
     * added.
     */
    public static void explorer(String rep,Vector<String> replocal,Vector<String> listeRep,boolean recurse,String[] tabext) { 
		File[] liste = new File(rep).listFiles();
		if (liste == null) return;
		for (int i = 0; i<liste.length;i++) {		
			String fic = liste[i].getName();
			boolean bok;
			// With recurse off, subdirectories are not queued. They fall through to the suffix
			// test and are listed with "F" when they pass it.
			if(recurse && liste[i].isDirectory()){
				replocal.add(rep + "/" + fic);
				listeRep.add("D"+rep + "/" + fic);	
			}else {
				if(tabext == null) bok = true; else {
					bok = false;
					for(int j=0;!bok && j<tabext.length;j++) {
						// The suffix test is case-sensitive endsWith, and the loop stops at the
						// first match.
						if(fic.endsWith(tabext[j])) bok = true;
					}
				}
				if(bok) listeRep.add("F"+rep + "/" + fic);
			}
		}
   }
    /**
     * Splits s at any of the characters in sep, not at sep as a whole string. Empty tokens are
     * dropped, so "a;;b;" with ";" gives ["a","b"]. countTokens sizes the array before any token
     * is consumed.
     */
    public static String[] stringToArray(String s, String sep) {

        StringTokenizer st = new StringTokenizer(s,sep);
        int n = st.countTokens();
        String[] mots = new String[n];
        int i = -1;
        while(st.hasMoreTokens()) {
            i++;
            mots[i] = (st.nextToken());        
        }    
        return mots;
    }

    private static String[] vectorToArray(Vector<String> v) {
    int n = v.size();
        String[] tabvect = new String[n];
        for(int i=0;i<n;i++) tabvect[i] = v.elementAt(i);
        return tabvect;
    }
	/**
	 * Sort element pairing a row's key with the row's original index, so the sorted order can be
	 * applied back to whole rows. bCroissant and typc are static and shared by every instance, and
	 * each constructor call overwrites them. sortColumnArray passes the same direction and type
	 * for every row.
	 */
	static class EltTri implements Comparable  {
    	String cle;
    	int indice;
    	static boolean bCroissant;
    	static int typc;
    	
    	EltTri(String c,int indice,boolean bc,int typc) {
    		cle = c;this.indice = indice;
    		EltTri.bCroissant = bc;
    		EltTri.typc = typc;
    	}
    	/**
    	 * Compares numerically when both keys parse as int, so "9" comes before "10". If either
    	 * fails to parse, it falls back to text order.
    	 */
    	int cmpint(String c,String c2) {
    		try {
    			int d = Integer.compare(Integer.parseInt(c), Integer.parseInt(c2));
    			return(d);
    		}catch (Exception e) {
    			return(c.compareTo(c2));    		
    		}
            		
    	}
    	/**
    	 * Returns the sign of the difference of the parsed doubles. If either key is not a number,
    	 * it falls back to text order.
    	 */
    	int cmpdouble(String c,String c2) {
    		try {
    			double d = Double.parseDouble(c) - Double.parseDouble(c2);    			
    			if(d<0.0)return(-1);
    			if (d>0.0) return(1);
    			return(0);
    		}catch (Exception e) {
    			return(c.compareTo(c2));    		
    		}
            		
    	}
    	/**
    	 * Type 0 compares text, 1 compares ints, 2 compares doubles, and 3 compares dates through
    	 * stringToDate's yyyymmdd form. Descending order negates the result. An invalid date
    	 * becomes "null", and since 'n' sorts after the digits, invalid dates come after valid
    	 * ones in ascending order. Any other type value compares as equal.
    	 */
    	public int compareTo(Object o) {
    		switch(typc) {
    		case 0:if(bCroissant)return((cle.compareTo(((EltTri) o).cle)));
	 			   else return(-(cle.compareTo(((EltTri) o).cle)));
    		case 1:if(bCroissant)return(cmpint(cle,((EltTri) o).cle));
    			   else return(-(cmpint(cle,((EltTri) o).cle)));
    		case 2:if(bCroissant)return(cmpdouble(cle,((EltTri) o).cle));
				   else return(-(cmpdouble(cle,((EltTri) o).cle)));
    		case 3:if(bCroissant)return((stringToDate(new bcjstring(cle)).val.compareTo(stringToDate(new bcjstring(((EltTri) o).cle)).val)));
				   else return(-(stringToDate(new bcjstring(cle)).val.compareTo(stringToDate(new bcjstring(((EltTri) o).cle)).val)));
    		}
			return 0;	
    	}
    }	

	/**
	 * revalidate marks the layout invalid, validate lays it out now, and paintImmediately repaints
	 * the full bounds at once instead of queueing a repaint. All exceptions are ignored.
	 */
	public static void refresh(JComponent o) {
  	    try {		
            o.revalidate();
            o.validate();
            o.paintImmediately(0,0,o.getWidth(),o.getHeight());
  	    }	catch (Exception e) {}
	}
	
	/**
	 * Returns {pixel width of s, line height} for the component's current font. getGraphics gives
	 * null for a component that is not displayable, so the component must already be shown.
	 */
	public static int[] getDimFont(JComponent zone,String s) {
		int x;
		FontMetrics	fm = zone.getGraphics().getFontMetrics();
		x = fm.getHeight();
		int[] retour = new int[2];
		retour[0] = fm.stringWidth(s);
		retour[1] = x;
		return retour;
	}
	
	/**
	 * Reads a key from a descriptor string. A missing key ("???") is turned into the text "null",
	 * which designGui tests for. A value that is literally "null" is therefore treated as absent
	 * too.
	 */
	private static String gs(bcjstring s,String clef){
		String bid = stringProperty(s, new bcjstring(clef)).val;
        if(bid.compareTo("???") == 0) bid = "null";
		return(bid);
	}
	/**
	 * Returns the key's value as an int, or -99999 when the key is missing or not numeric, since
	 * parsing "null" fails.
	 */
	private static int gi(bcjstring s,String clef){
		try {
	 		String bid = gs(s,clef);
			return (Integer.parseInt(bid));
		}catch (Exception e) {return(-99999);}
	}
    /**
     * Sets up a Swing component from a descriptor string such as "x=10;y=20;w=100;h=30;texte=OK;".
     * The wrapper's val gives the JComponent, and any other argument is cast directly. Common keys
     * set bounds, colours, font, tooltip and the enabled, opaque and visible flags. Type-specific
     * keys then set text, image, table columns or combo labels. Every exception is printed and
     * swallowed, so a failure leaves the component partly set up.
     */
    public static void designGui(Object arg,String stGui) {
		JComponent o;
        int xc,yc,wc,hc;
        String bid;
    	try {
			bcjstring bcjArg = new bcjstring(stGui);
			xc = gi(bcjArg,"x");
			yc = gi(bcjArg,"y");
			wc = gi(bcjArg,"w");
			hc = gi(bcjArg,"h");
			
			if(arg instanceof bcjbutton)o =  ((bcjbutton) arg).val;
			else if(arg instanceof bcjlabel)o =  ((bcjlabel) arg).val;
			else if(arg instanceof bcjtextfield)o =  ((bcjtextfield) arg).val;
			else if(arg instanceof bcjcheckbox)o =  ((bcjcheckbox) arg).val;
			else if(arg instanceof bcjtextarea)o =  ((bcjtextarea) arg).val;
			else if(arg instanceof bcjpanel)o =  ((bcjpanel) arg).val;
			else if(arg instanceof bcjgroup){
				o =  ((bcjgroup) arg).val;
				// The group receives the parsed descriptor before the common keys below are
				// applied to its panel.
				bcjgroup.guiDesignGroup((bcjgroup) arg,bcjArg);
			}
			else if(arg instanceof bcjtable)o =  ((bcjtable) arg).val;
			else if(arg instanceof bcjcombo)o =  ((bcjcombo) arg).val;
			else o =  (JComponent) arg;
			
			{
				// The whole descriptor string becomes the component name. Position and size are
				// applied only when both of their keys are given, like the other keys.
				o.setName(bcjArg.val);
				if(xc != -99999 && yc != -99999) o.setLocation(xc,yc);
	            if(wc != -99999 && hc != -99999) o.setSize(wc,hc);
	            
	            // A colour or font is applied only when its decoder yields a non-null value, so a
	            // missing key leaves the current setting in place.
	            Color couleur = bcjcolor.decodeColor(new bcjstring(gs(bcjArg,"back"))).val;
	            if(couleur != null) o.setBackground(couleur);
	        	couleur = bcjcolor.decodeColor(new bcjstring(gs(bcjArg,"fore"))).val;
	            if(couleur != null) o.setForeground(couleur);
	            
	            Font newFont = bcjfont.decodeFont(new bcjstring(gs(bcjArg,"font"))).val;
	            if(newFont != null) o.setFont(newFont);
	           		              
	            bid = gs(bcjArg,"bulle");
	            if(bid.compareTo("null") != 0) o.setToolTipText(bid);
	            
	            // For the three flags, only the exact text "true" sets the flag. Any other value
	            // that is present clears it.
	            bid = gs(bcjArg,"enab");
	            if(bid.compareTo("null") != 0) o.setEnabled(bid.compareTo("true") == 0);
	            bid = gs(bcjArg,"opaq");
	            if(bid.compareTo("null") != 0) o.setOpaque(bid.compareTo("true") == 0);	            
	            bid = gs(bcjArg,"visi");
	            if(bid.compareTo("null") != 0) o.setVisible(bid.compareTo("true") == 0);
	            
			}
			// A button with both text and image gets the image scaled to an h×h square beside the
			// text. With an image and no text, the image is scaled to w×h. With h=30 and w=100,
			// the icon is 30×30 or 100×30.
			if (arg instanceof bcjbutton){
				String s = gs(bcjArg,"texte");
				String sImageName = gs(bcjArg,"image");
				if(s.compareTo("null") != 0) {
					((JButton)o).setText(s);
					if (sImageName.compareTo("null") != 0) {
						bcjimage im = new bcjimage();
						bcjimage.setImage(im,new bcjstring(sImageName),new bcjint(hc),new bcjint(hc));
				  	  	((JButton)o).setIcon(new ImageIcon(im.val));
					}
				}
				else
				if (sImageName.compareTo("null") != 0) {
					bcjimage im = new bcjimage();
					bcjimage.setImage(im,new bcjstring(sImageName),new bcjint(wc),new bcjint(hc));
			  	  	((JButton)o).setIcon(new ImageIcon(im.val));
				}
			} 
			else if (arg instanceof bcjlabel){
				String s = gs(bcjArg,"texte");
				String sImageName = gs(bcjArg,"image");
				if(s.compareTo("null") != 0) {
					((JLabel)o).setText(s);
					if (sImageName.compareTo("null") != 0) {
						bcjimage im = new bcjimage();
						bcjimage.setImage(im,new bcjstring(sImageName),new bcjint(hc),new bcjint(hc));
				  	  	((JLabel)o).setIcon(new ImageIcon(im.val));
					}
				}
				else
				if (sImageName.compareTo("null") != 0) {
					bcjimage im = new bcjimage();
					bcjimage.setImage(im,new bcjstring(sImageName),new bcjint(wc),new bcjint(hc));
			  	  	((JLabel)o).setIcon(new ImageIcon(im.val));
				}
			} 
			else if (arg instanceof bcjtextfield){
			} 
			else if(arg instanceof bcjtextarea) {
	    		  
			}else if(arg instanceof bcjpanel) {
	    		  
			}else if(arg instanceof bcjtable) {
	    		  // The table is created first, then the column names, then the column widths,
	    		  // each only when its key is present.
	    		  bcjtable.createTable((bcjtable) arg);
	    		  bid = gs(bcjArg,"nomscolonnes");
	    		  if(bid.compareTo("null") != 0)bcjtable.setColumns((bcjtable) arg,new bcjstring(bid));
	    		  bid = gs(bcjArg,"largeurscolonnes");
	    		  if(bid.compareTo("null") != 0)bcjtable.setStringColWidths((bcjtable) arg,new bcjstring(bid));
	    		  
			}else if(arg instanceof bcjgroup) {
				bid = gs(bcjArg,"texte");
	    		  ((bcjgroup) arg).val.setOpaque(false);
	    		  if(bid.compareTo("null") != 0 && bid.compareTo("???")!=0){
	    			  ((bcjgroup) arg).bord = BorderFactory.createTitledBorder(bid);
	    		  }else{
	    			  ((bcjgroup) arg).bord = BorderFactory.createTitledBorder("");
	    		  }
			}else if(arg instanceof bcjcheckbox) {
				bid = gs(bcjArg,"texte");
				// A missing "texte" clears any existing checkbox text instead of keeping it.
				if(bid.compareTo("null") != 0) ((JCheckBox)o).setText(bid);else ((JCheckBox)o).setText("");
			}else if(arg instanceof bcjcombo) {
				bid = gs(bcjArg,"libelles");
				// The combo entries come from the "libelles" value, which setValues receives
				// unsplit.
				if(bid.compareTo("null") != 0)bcjcombo.setValues((bcjcombo) arg,new bcjstring(bid));
			}	
	  	} catch (Exception e) {e.printStackTrace();}    	
    }
    
	/**
	 * Every member is static, so no instance is needed.
	 */
	bcjsystem() {
	}
	
	/**
	 * Registers jsyntaxpane's editor kits. Call it once before creating syntax-highlighted
	 * editors.
	 */
	public static void initEditorKit(){
	     DefaultSyntaxKit.initKit();
	}		

	/**
	 * An interruption is swallowed, so the pause can end early without any sign.
	 */
	public static void sleep(bcjint ms){
	     long l = ms.val;
	     try {
             Thread.sleep(l);
	     } catch (Exception e) {}

	}

    /**
     * Start time in milliseconds shared by startChrono and stopChrono, so only one timing runs at
     * a time.
     */
    static long chrono = 0;
    
	public static void startChrono(){
    	chrono = System.currentTimeMillis();
    }

	/**
	 * Returns the milliseconds since the last startChrono, cut to int.
	 */
	public static bcjint stopChrono(){
    	return (new bcjint((int)(System.currentTimeMillis() - chrono)));
    }
    
	/**
	 * Shows a native file dialog. type selects open or save mode, and refus is the file name shown
	 * first. The dialog blocks until closed, and the temporary Frame is its parent and is disposed
	 * afterwards. The result is [directory, file name], each "" when cancelled. Backslashes in the
	 * directory become "/", so "C:\data\" is returned as "C:/data/".
	 */
	public static bcjstring[] getFile(bcjstring titre,bcjint type,bcjstring refus) throws Exception{
    	bcjstring[] retour = new bcjstring[bcjint.get(new bcjint(2))];
    	for(int i = 0;i<retour.length;i++)retour[i] = new bcjstring();
    	Frame frame = new Frame();
    	FileDialog fd = new FileDialog(frame, titre.val, type.val);
		fd.setFile(refus.val);
		fd.setVisible(true);
    	frame.dispose();
    	retour[0].val = fd.getDirectory();
    	if(retour[0].val == null)retour[0].val = "";
    	retour[1].val = fd.getFile();
    	if(retour[1].val == null)retour[1].val = "";
    	bcjstring.set(retour[bcjint.get(new bcjint(0))],bcjstring.replace(retour[bcjint.get(new bcjint(0))],new bcjstring("\\"),new bcjstring("/")));
		return(retour);
	}	
	
    /**
     * Directory picker opened at the working directory. It returns the canonical path of the
     * choice, or "" when the dialog is cancelled or closed.
     */
    public static bcjstring getRep() throws Exception {
		bcjstring fd = new bcjstring();
			final javax.swing.JFileChooser fd1 = new javax.swing.JFileChooser(System.getProperty("user.dir"));		             
            fd1.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
            int returnVal = fd1.showOpenDialog(null);
            if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
                fd.val = fd1.getSelectedFile().getCanonicalPath();
             } else fd.val = "";
             return(fd);
    	 }
	
   /**
    * Same directory picker, opened at the folder given in ini.
    */
   public static bcjstring getRepIni(bcjstring ini) throws Exception {
		bcjstring fd = new bcjstring();
		    final javax.swing.JFileChooser fd1 = new javax.swing.JFileChooser(ini.val);		             
            fd1.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
            int returnVal = fd1.showOpenDialog(null);
            if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {		
                fd.val = fd1.getSelectedFile().getCanonicalPath();
             } else fd.val = "";
             return(fd);
        }

		/**
		 * Shows one button per label and returns the index of the one clicked. Closing the window
		 * gives -1, and any value outside the label range is also turned into -1.
		 */
		public static bcjint getChoice(bcjstring titre,bcjstring message,bcjstring[] libelles){
			String[] bid = new String[libelles.length];
			int n = bid.length;
			for(int j =0;j<n;j++)bid[j] = libelles[j].val;
			// bid[0] is the preselected button, so libelles needs at least one entry.
			int choix = JOptionPane.showOptionDialog(null, // Component parentComponent
                                                 message.val,           // Object message
                                                 titre.val,                // String title
                                                 JOptionPane.DEFAULT_OPTION, // int optionType
                                                 JOptionPane.WARNING_MESSAGE, // int messageType
                                                 null,                 // Icon icon
                                                 bid,                // Object[] options
                                                 bid[0]);          // Object initialValue 

			if(choix <0  || choix >= bid.length) choix = -1;
		return(new bcjint(choix));
		}
		
/**
 * Modal list of the labels with five visible rows. It returns the validated label, or "" on cancel
 * or close. BcjList's constructor blocks until its dialog is closed, so getVal already holds the
 * outcome when read here.
 */
public static bcjstring getListChoice(bcjstring titre, bcjstring[] libelles){
        String[] bid = new String[libelles.length];
        int n = bid.length;
        for(int j =0;j<n;j++)bid[j] = libelles[j].val;
        BcjList zi = new BcjList(titre.val, bid,5);
        if(zi.getVal() == null) return (new bcjstring(""));else return(new bcjstring(zi.getVal())); 
}

/**
 * Same as getListChoice, with the number of visible rows given by the caller.
 */
public static bcjstring getListChoiceBis(bcjstring titre, bcjstring[] libelles, bcjint visibleRows){
        String[] bid = new String[libelles.length];
        int n = bid.length;
        for(int j =0;j<n;j++)bid[j] = libelles[j].val;
        BcjList zi = new BcjList(titre.val, bid,visibleRows.val);
        if(zi.getVal() == null) return (new bcjstring(""));else return(new bcjstring(zi.getVal())); 
}
		/**
		 * Panel that builds and shows its own modal dialog from the constructor. name stays null
		 * unless the validate button is pressed.
		 */
		static class BcjList extends JPanel implements ActionListener {
		    String name = null;
		    
		    private JList list;
		    private DefaultListModel listModel;
		    private JButton validerButton;
		    private JButton annulerButton;
		    JDialog frame;

		    public BcjList(String titre,String[] noms,int nbvisi) {
		        super(new BorderLayout());
		        listModel = new DefaultListModel();
		        ajouterLesNoms(noms);
		        //Create the list and put it in a scroll pane.
		        list = new JList(listModel);
		        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		        // The first entry starts selected, so validating without a click returns the first
		        // label. With no entries, getSelectedValue is null and the caller gets "".
		        list.setSelectedIndex(0);
		        list.setVisibleRowCount(nbvisi);
		        JScrollPane listScrollPane = new JScrollPane(list);

		        annulerButton = new JButton("Annuler");
		        annulerButton.addActionListener(this);

		        validerButton = new JButton("Valider");
		        validerButton.addActionListener(this);

		        JPanel buttonPane = new JPanel();
                buttonPane.setLayout(new GridLayout(0,2));
		        buttonPane.add(validerButton);
		        buttonPane.add(annulerButton);
		        add(listScrollPane, BorderLayout.CENTER);
		        add(buttonPane, BorderLayout.SOUTH);

		        // The dialog is modal and has no owner. setVisible blocks the constructor until
		        // one of the buttons or the close box disposes it.
		        frame = new JDialog((Frame)null,titre,true);
                frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                frame.setContentPane(this);
                frame.pack();                
		        frame.setLocationRelativeTo(null);
                frame.setVisible(true);

		    } 
		    String getVal(){return(name);}
		    		    
		    private void ajouterLesNoms(String[] noms) {
		        for (int i = 0; i < noms.length; i++) {
		            listModel.addElement(noms[i]);
		        }
		    }
		    /**
		     * Validate stores the selected entry and closes the dialog. Cancel only closes it,
		     * leaving name null.
		     */
		    public void actionPerformed(ActionEvent e) {
		        Object source = e.getSource();

		        if (source == validerButton) {
		            name = (String) list.getSelectedValue();
		            frame.dispose();
		            return;
		        }
                if (source == annulerButton) {
		            frame.dispose();
		            return;
		        }
		    }

		}
/**
 * Starts the command and copies its error and standard output into stderr.txt and stdout.txt in
 * the working directory, each replacing the previous run. Both streams are drained on their own
 * threads while waitFor blocks, so the child is not held up by a full output pipe.
 * Runtime.exec(String) splits the command on whitespace, and the exit code is not returned.
 */
public static void executerCmd(bcjstring cmd) throws Exception {
            Process p = Runtime.getRuntime().exec(cmd.val);    
            BCJ_VJFluxThread throughStdErr = new BCJ_VJFluxThread("stderr.txt",p.getErrorStream());
            BCJ_VJFluxThread throughStdOut = new BCJ_VJFluxThread("stdout.txt",p.getInputStream());
            p.waitFor();
            // The copy threads are joined, so the files are complete and closed before callers
            // read them.
            throughStdErr.join();
            throughStdOut.join();
}

/**
 * Runs the process-listing executable at the relative path given and returns its output, read back
 * from stdout.txt, as one entry per line.
 */
public static bcjstring[] listJavaRunningApplications() throws Exception{
          executerCmd(new bcjstring("java/bin/jps.exe"));
          return (bcjtextfile.getFileArray(new  bcjstring("stdout.txt")));
}
/**
 * Starts the command and returns at once, without waiting for it and without reading its output.
 */
public static void startCmd(bcjstring cmd) throws Exception {
            Runtime.getRuntime().exec(cmd.val);    
}

/**
 * Object whose methods execMethod calls by name. It must be set before any such call.
 */
static Object racine = null;

/**
 * getMethod finds only public methods, inherited ones included, and the method must take no
 * arguments. An exception thrown inside the method reaches the caller wrapped by reflection.
 */
public static void execMethod(bcjstring np) throws Exception{
          java.lang.reflect.Method m = racine.getClass().getMethod(np.val,(Class[]) null);               
          m.invoke(racine, (Object[]) null);  
}

/**
 * Runs the named method of racine on a SwingWorker background thread and returns at once. Nothing
 * here reads the worker's result, so the caller never sees the method's outcome.
 */
public static void swingMethod(bcjstring np) {
          new SwingWorker() {
             protected Object doInBackground() throws Exception {
               execMethod(np);
               return null;
             }
          }.execute();
}

public static void exit() {System.exit(0);}

static String[] args;
/**
 * Stores the program arguments. argCount and argGet read this array.
 */
static void setArgs(String[] s){args = s;}

public static bcjint argCount() {return (new bcjint(args.length));}

/**
 * An index outside the arguments gives "" instead of an exception.
 */
public static bcjstring argGet(bcjint n) {
		try {
			return(new bcjstring(args[n.val]));
		}catch (Exception e) {
			return(new bcjstring(""));		
		}
	}

/**
 * Builds a report with the stack trace, the source name and the memNumLigne position from debug,
 * then the Java version and the operating system name and version.
 */
public static bcjstring exceptionToString(){
      if(lastException != null) {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          lastException.printStackTrace(pw);
          pw.write("Erreur lors de l'execution du source "+ nomSource + " a la ligne " + memNumLigne + "\n" );
          Properties p = System.getProperties();
          pw.write("Java version : " + p.getProperty("java.version")+"\n");
          pw.write("OS name : " + p.getProperty("os.name")+"\n");
          pw.write("OS version : " + p.getProperty("os.version")+"\n");
          pw.flush();
          pw.close();
          return (new bcjstring(sw.toString()));}
      else return(new bcjstring("Pas d'exception!!!"));
}

/**
 * Returns only the exception's message.
 */
public static bcjstring exceptionToMessage(){
      if(lastException != null) {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          // print writes "null" for an exception without a message, where write would throw.
          pw.print(lastException.getMessage());
          pw.flush();
          pw.close();
          return (new bcjstring(sw.toString()));}
      else return(new bcjstring("Pas d'exception!!!"));
}

/**
 * Prints the full report to the console, then ends the program with status 0.
 */
public static void stopException() {
        bcjstring s = new bcjstring();
        bcjstring.set(s,exceptionToString());
        bcjstring.println(s);
        exit();
}

/**
 * Writes the report to rapport.txt and shows an error dialog. It then asks the desktop to open the
 * file. If writing fails, that failure replaces lastException and the report text is shown in a
 * dialog. If opening fails, another dialog reports it.
 */
public static void fatalException() {
        bcjstring rapport = new bcjstring();
        bcjstring.set(rapport,exceptionToString());
        try{bcjtextfile.putFileString(new bcjstring("rapport.txt"),rapport);
        }catch(Exception noException) {
           lastException = noException;
           error(new bcjstring("Impossible de cr\u00e9er le fichier rapport.txt"),rapport);
        }
        error(new bcjstring("Erreur fatale"),new bcjstring("Le programme va s'arr\u00eater,\nle fichier rapport.txt contient le rapport d'erreur"));
        try{systemOpen(new bcjstring("rapport.txt"));}catch(Exception noException) {
        lastException = noException;
        error(new bcjstring("Impossible d'ouvrir le fichier rapport.txt"),new bcjstring(":-("));}
}

		/**
		 * Opens the file with the application the desktop associates with it. Errors, such as an
		 * unsupported desktop or a missing file, are thrown.
		 */
		public static	void	systemOpen(bcjstring str) throws Exception{
            Desktop.getDesktop().open(new File(str.val));
		}
		
		/**
		 * Raises a plain checked Exception carrying the message, for callers that signal errors by
		 * text.
		 */
		public static void	throwex(bcjstring message) throws Exception{throw(new Exception(message.val));}

		/**
		 * Modal error box whose title is message and whose body is texte. erreur below behaves the
		 * same way.
		 */
		public static void	error(bcjstring message,bcjstring texte){JOptionPane.showMessageDialog(null,texte.val,message.val,JOptionPane.ERROR_MESSAGE);}
				
		public static void	erreur(bcjstring message,bcjstring texte){JOptionPane.showMessageDialog(null,texte.val,message.val,JOptionPane.ERROR_MESSAGE);}
		public static void	information(bcjstring message,bcjstring texte){JOptionPane.showMessageDialog(null,texte.val,message.val,JOptionPane.INFORMATION_MESSAGE);}
		public static void	warning(bcjstring message,bcjstring texte){JOptionPane.showMessageDialog(null,texte.val,message.val,JOptionPane.WARNING_MESSAGE);}
		/**
		 * Yes/No dialog with "Non" preselected. Closing the window returns -1, which is mapped to
		 * "Non", so only a click on "Oui" gives true.
		 */
		public static bcjboolean	getYesNo(bcjstring message,bcjstring texte){
    		String[] bid = {"Oui","Non"};
			int choix = JOptionPane.showOptionDialog(null, // Component parentComponent
                                                 texte.val,           // Object message
                                                 message.val,                // String title
                                                 JOptionPane.DEFAULT_OPTION, // int optionType
                                                 JOptionPane.WARNING_MESSAGE, // int messageType
                                                 null,                 // Icon icon
                                                 bid,                // Object[] options
                                                 bid[1]);          // Object initialValue 
			if(choix < 0 || choix >1) choix = 1;
			return (new bcjboolean(bid[choix].equals("Oui")));
		}
		
		/**
		 * Gives "true" or "false".
		 */
		public static bcjstring	btos(bcjboolean b) {return(new bcjstring(""+b.val));}
		/**
		 * Encodes the string's bytes in the platform default charset as two lowercase hex digits
		 * per byte, high nibble first. "A" is byte 0x41 and gives "41". The masks keep negative
		 * bytes correct, so byte -23 (0xE9) gives "e9".
		 */
		public static bcjstring	stringToHex(bcjstring s) {
    		String hex = "0123456789abcdef";
    		char[] digits = hex.toCharArray();
    		byte[] bytes = s.val.getBytes();
    		char[] chars = new char[2 * bytes.length]; 
    		
			for(int i = 0; i < bytes.length; i++) {
    		    chars[2*i]   = digits[(bytes[i] & 0xF0) >>> 4];
       		    chars[2*i+1] = digits[bytes[i] & 0x0F];
    		}
			return (new bcjstring((new String(chars))));
		}		

		/**
		 * Parses each pair of hex digits as one char from 0 to 255, so "4142" gives "AB". It
		 * reverses stringToHex only where each character was one byte. An odd length makes the
		 * last substring run past the end and throw.
		 */
		public static bcjstring	hexToString(bcjstring s) {
			int i = 0;
			String retour = "";
			while(i<s.val.length()) {
				retour += (char)Integer.parseInt(s.val.substring(i,i+2),16);
				i+=2;
			}
			return (new bcjstring(retour));
		}		

		public static bcjstring	itos(bcjint i) {return(new bcjstring(""+i.val));}
		/**
		 * Converts through the decimal text of the long.
		 */
		public static bcjdouble	ltod(bcjlong i) {bcjdouble retour = new bcjdouble(); retour.val = (new java.lang.Double(""+i.val)).doubleValue();return(retour);}
		
		/**
		 * Parses base 16, so "ff" gives 255. Invalid text throws.
		 */
		public static bcjint	htoi(bcjstring i) {return(new bcjint(Integer.parseInt(i.val,16)));}
		/**
		 * Negative values appear as their 32-bit two's complement, so -1 gives "ffffffff".
		 */
		public static bcjstring	itoh(bcjint i) {return(new bcjstring(Integer.toHexString(i.val)));}
		/**
		 * Java's text form with the point changed to a comma, so 2.5 gives "2,5" and 1e10 gives
		 * "1,0E10".
		 */
		public static bcjstring	dtos(bcjdouble i) {bcjstring s = new bcjstring(); s.val = ""+i.val; return(bcjstring.replace(s,new bcjstring("."),new bcjstring(",")));}
		/**
		 * Reads the byte as unsigned, so -1 gives 255.
		 */
		public static bcjint	bytoi(bcjbyte i) {return(new bcjint(i.val & 0xff));}
		public static bcjstring	ltos(bcjlong i) {bcjstring s = new bcjstring(); s.val = ""+i.val; return(s);}
		/**
		 * Throws on text that is not a long.
		 */
		public static bcjlong	stol(bcjstring i) {bcjlong s = new bcjlong(); s.val = Long.parseLong(i.val); return(s);}
		public static bcjlong	itol(bcjint i) {return(new bcjlong(i.val));}
		public static bcjdouble	itod(bcjint i) {return(new bcjdouble(i.val));}
		
		/**
		 * Trims, then parses. Any failure gives 0, so " 42 " gives 42 and "abc" gives 0, the same
		 * as "0".
		 */
		public static bcjint	stoi(bcjstring s){
    		bcjstring bid = new bcjstring(); bcjstring.set(bid,bcjstring.trim(s));
   		    try {return (new bcjint(Integer.parseInt(bid.val)));}catch (Exception e){return(new bcjint(0));}
		}

		/**
		 * Trims and turns a decimal comma into a point before parsing, so "3,14" gives 3.14.
		 * Unparsable text gives 0.0.
		 */
		public static bcjdouble	stod(bcjstring s) {
			bcjstring bid = new bcjstring(); bcjstring.set(bid,bcjstring.replace(bcjstring.trim(s),new bcjstring(","),new bcjstring(".")));
			try {return (new bcjdouble(Double.parseDouble(bid.val)));}catch (Exception e){return((new bcjdouble(0.0)));}
		}
		
		/**
		 * Same conversion as stod.
		 */
		public static bcjdouble	stodExcel(bcjstring s) {
			bcjstring bid = new bcjstring(); bcjstring.set(bid,bcjstring.replace(bcjstring.trim(s),new bcjstring(","),new bcjstring(".")));
			try {return (new bcjdouble(Double.parseDouble(bid.val)));}catch (Exception e){return((new bcjdouble(0.0)));}
		}
		
		/**
		 * Turns text into printable ASCII. Characters from space to tilde are kept, and the listed
		 * accented letters are folded to their base letter, so "été" gives "ete". A fixed list of
		 * other code points is mapped to a letter or a space. Any other character stops the
		 * program.
		 */
		public static bcjstring stringToAscii(bcjstring s) {
		    bcjint i = new bcjint();
		    bcjint n = new bcjint();
		    bcjint code = new bcjint();
		    bcjstring retour = new bcjstring();		    
		    bcjstring chai = new bcjstring();
		    bcjint.set(n,bcjstring.size(s));
		    bcjstring.set(retour,new bcjstring(""));

		        
		    bcjint.set(i,new bcjint(0));
		    while(bcjboolean.get(bcjint.cmplt(i,n))) {
		    	bcjstring.set(chai,bcjstring.charAt(s,i));		    		
		    	if (bcjboolean.get(bcjboolean.and(bcjstring.cmpge(chai,new bcjstring(" ")),bcjstring.cmple(chai,new bcjstring("~"))))) {
		    		bcjstring.set(retour,bcjstring.add(retour,chai));
				} else {
			    	// code is the UTF-16 unit of the character, used for the numeric tests below.
			    	code.val = chai.val.charAt(0);
		    		if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00e0")),bcjstring.cmpeq(chai,new bcjstring("\u00e2"))),bcjstring.cmpeq(chai,new bcjstring("\u00e4"))))){
    			    	bcjstring.set(retour,bcjstring.add(retour,new bcjstring("a")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00e8")),bcjstring.cmpeq(chai,new bcjstring("\u00ea"))),bcjstring.cmpeq(chai,new bcjstring("\u00eb"))),bcjstring.cmpeq(chai,new bcjstring("\u00e9"))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("e")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00ee")),bcjstring.cmpeq(chai,new bcjstring("\u00ef"))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("i")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00f4")),bcjstring.cmpeq(chai,new bcjstring("\u00f6"))),bcjint.cmpeq(code,new bcjint(229))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("o")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00fb")),bcjstring.cmpeq(chai,new bcjstring("\u00fc"))),bcjstring.cmpeq(chai,new bcjstring("\u00f9"))),bcjint.cmpeq(code,new bcjint(8211))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("u")));
		    		}else if (bcjboolean.get(bcjstring.cmpeq(chai,new bcjstring("\u00e7")))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("c")));
		    		}else if (bcjboolean.get(bcjstring.cmpeq(chai,new bcjstring("\u00b0")))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring(" ")));
		    		}else if (bcjboolean.get(bcjint.cmpeq(code,new bcjint(8230)))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("a")));
		    		}else if (bcjboolean.get(bcjint.cmpeq(code,new bcjint(199)))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("A")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjint.cmpeq(code,new bcjint(214)),bcjint.cmpeq(code,new bcjint(338))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("i")));
		    		}else if (bcjboolean.get(bcjint.cmpeq(code,new bcjint(212)))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("e")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjint.cmpeq(code,new bcjint(165)),bcjint.cmpeq(code,new bcjint(164))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("n")));
		    		}else if (bcjboolean.get(bcjint.cmpeq(code,new bcjint(236)))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("y")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjint.cmpeq(code,new bcjint(8220)),bcjint.cmpeq(code,new bcjint(8221))),bcjint.cmpeq(code,new bcjint(8226))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("o")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjint.cmpeq(code,new bcjint(171)),bcjint.cmpeq(code,new bcjint(187))),bcjint.cmpeq(code,new bcjint(201))),bcjint.cmpeq(code,new bcjint(242))),bcjint.cmpeq(code,new bcjint(195))),bcjint.cmpeq(code,new bcjint(169))),bcjint.cmpeq(code,new bcjint(180))),bcjint.cmpeq(code,new bcjint(218))),bcjint.cmpeq(code,new bcjint(202))),bcjint.cmpeq(code,new bcjint(192))),bcjint.cmpeq(code,new bcjint(8217))),bcjint.cmpeq(code,new bcjint(241))),bcjint.cmpeq(code,new bcjint(200))),bcjint.cmpeq(code,new bcjint(193))),bcjint.cmpeq(code,new bcjint(225))),bcjint.cmpeq(code,new bcjint(339))),bcjint.cmpeq(code,new bcjint(194))),bcjint.cmpeq(code,new bcjint(250))),bcjint.cmpeq(code,new bcjint(243))),bcjint.cmpeq(code,new bcjint(191))),bcjint.cmpeq(code,new bcjint(206))),bcjint.cmpeq(code,new bcjint(174))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring(" ")));
		    		}else {
		    			// An unmapped character prints a marker line with the character and its
		    			// code, then ends the JVM through exit.
		    			bcjstring.println(bcjstring.add(bcjstring.add(bcjstring.add(new bcjstring("************** "),chai),new bcjstring(" ")),itos(code)));
		    			exit();
		    		}	
				}
				bcjint.inc(i);
		    }
			return (retour);   
	  	} 
		
		/**
		 * Same folding as stringToAscii for the listed letters. Every other character outside
		 * space to tilde becomes "0x" followed by its bytes in hex, so a tab gives "0x09".
		 */
		public static bcjstring toAscHex(bcjstring s) {
		    bcjint i = new bcjint();
		    bcjint n = new bcjint();
		    bcjint code = new bcjint();
		    bcjstring retour = new bcjstring();		    
		    bcjstring chai = new bcjstring();
		    bcjint.set(n,bcjstring.size(s));
		    bcjstring.set(retour,new bcjstring(""));

		    bcjint.set(i,new bcjint(0));
		    while(bcjboolean.get(bcjint.cmplt(i,n))) {
		    	bcjstring.set(chai,bcjstring.charAt(s,i));		    		
		    	if (bcjboolean.get(bcjboolean.and(bcjstring.cmpge(chai,new bcjstring(" ")),bcjstring.cmple(chai,new bcjstring("~"))))) {
		    		bcjstring.set(retour,bcjstring.add(retour,chai));
				} else {
			    	code.val = chai.val.charAt(0);
		    		if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00e0")),bcjstring.cmpeq(chai,new bcjstring("\u00e2"))),bcjstring.cmpeq(chai,new bcjstring("\u00e4"))))){
    			    	bcjstring.set(retour,bcjstring.add(retour,new bcjstring("a")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00e8")),bcjstring.cmpeq(chai,new bcjstring("\u00ea"))),bcjstring.cmpeq(chai,new bcjstring("\u00eb"))),bcjstring.cmpeq(chai,new bcjstring("\u00e9"))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("e")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00ee")),bcjstring.cmpeq(chai,new bcjstring("\u00ef"))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("i")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00f4")),bcjstring.cmpeq(chai,new bcjstring("\u00f6"))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("o")));
		    		}else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00fb")),bcjstring.cmpeq(chai,new bcjstring("\u00fc"))),bcjstring.cmpeq(chai,new bcjstring("\u00f9"))))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("u")));
		    		}else if (bcjboolean.get(bcjstring.cmpeq(chai,new bcjstring("\u00e7")))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("c")));
		    		}else if (bcjboolean.get(bcjstring.cmpeq(chai,new bcjstring("\u00b0")))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring(" ")));
		    		}else if (bcjboolean.get(bcjint.cmpeq(code,new bcjint(199)))){
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("A")));
		    		}else {
		    			bcjstring.set(retour,bcjstring.add(retour,bcjstring.add(new bcjstring("0x"),stringToHex(chai))));
		    		}	
				}
				bcjint.inc(i);
		    }
			return (retour);
	  	} 
		
		/**
		 * The working directory, with the platform separator appended so a file name can follow
		 * directly.
		 */
		public static bcjstring getCurrentDirectory(){return(new bcjstring(System.getProperty("user.dir") + File.separator));}
		public static bcjboolean fileExists(bcjstring fn){File f = new File(fn.val); return(new bcjboolean(f.exists()));}
		/**
		 * renameTo's result is not returned, so a failed rename goes unnoticed by the caller.
		 */
		public static void  fileRename(bcjstring f1,bcjstring f2) throws Exception{(new File(f1.val)).renameTo(new File(f2.val));}
		/**
		 * Returns -1 when the path does not exist, otherwise its length in bytes.
		 */
		public static bcjlong  fileSize(bcjstring f){if(fileExists(f).val) return(new bcjlong(new File(f.val).length())); else return (itol(bcjint.neg(new bcjint(1))));}
		
		/**
		 * Copies in 16 KB blocks and creates or truncates the destination, whose parent directory
		 * must already exist. Source and target are compared as text only, and identical names
		 * return at once.
		 */
		public static void  fileCopy(bcjstring fromFileName,bcjstring toFileName) throws Exception {
    		if(bcjboolean.get(bcjstring.cmpeq(fromFileName,toFileName))) return;
	        byte[] buf = new byte[16384];
	        int len;
        	// Both streams are closed, also when the copy fails.
        	try (InputStream in = new FileInputStream(fromFileName.val);
	             OutputStream out = new FileOutputStream(toFileName.val)) {
    	        len = in.read(buf);
    	        while (len != -1) {
               		out.write(buf, 0, len);
    	            len = in.read(buf);
        	    }
        	}
	    }
		
		/**
		 * Names only, without the directory part, in the order File.list returns them.
		 */
		public static bcjstring[] getDirectory(bcjstring nomRepertoire) throws Exception{
    		String[] liste = (new File(nomRepertoire.val)).list();
    		bcjstring[] returnliste = new bcjstring[liste.length];
    		for(int i = 0;i< liste.length;i++)returnliste[i] = new bcjstring(liste[i]);
    		return (returnliste);
		}
    	
		/**
		 * Keeps names whose lowercased form ends with the lowercased suffix, so "IMG.JPG" matches
		 * ".jpg".
		 */
		public static bcjstring[] getSuffixeDirectory(bcjstring nomRepertoire, bcjstring suffixe) throws Exception {
		    bcjint i = new bcjint();
		    bcjint n = new bcjint();
    		
		    bcjstringvector file = new bcjstringvector();
    		
    		bcjstring bidonim = new bcjstring();
    		bcjstring.set(bidonim,bcjstring.toLowerCase(suffixe));
    		bcjstring[] liste = getDirectory(nomRepertoire);
            bcjint.set(n,new bcjint(liste.length));
    		bcjint.set(i, new bcjint(0));
            while(bcjboolean.get(bcjint.cmplt(i,n))) {
                if (bcjboolean.get(bcjstring.endsWith(bcjstring.toLowerCase(liste[i.val]),bidonim))){
    			    bcjstringvector.add(file, liste[i.val]);
    		    }
                i.val++;
            }
            return (bcjstringvector.vtos(file));
        }
  		
		/**
		 * Recursive listing from listeProfondeurFichiers. Each entry keeps its "D" or "F" prefix
		 * and full path, and an empty extension keeps every file.
		 */
		public static bcjstring[] getRecurseDirectory(bcjstring nomRepertoire, bcjstring extension) {
		    bcjint i = new bcjint();
		    bcjint n = new bcjint();
			String[] lstfic = listeProfondeurFichiers(nomRepertoire.val,true,extension.val);
			n.val = lstfic.length;
    		bcjstring[] retour = new bcjstring[n.val];
    		for(int j = 0;j<retour.length;j++)retour[j] = new bcjstring();
            bcjint.set(i,new bcjint(0));
            while(bcjboolean.get(bcjint.cmplt(i,n))) {
            	retour[i.val] = new bcjstring(lstfic[i.val]); 
    		    i.val++;
            }
    		return (retour);
		}
  
	/**
	 * Moves by renaming and returns false when the rename fails.
	 */
	public static bcjboolean cutCopyFile(bcjstring fi,bcjstring fo) throws Exception {
			bcjboolean retour = new bcjboolean();
			retour.val = (new File(fi.val)).renameTo(new File(fo.val));
			return (retour);			
	}
	public static bcjboolean isDirectory(bcjstring fi){
			bcjboolean retour = new bcjboolean();
			retour.val = (new File(fi.val)).isDirectory();
			return (retour);			
	}
	
	/**
	 * The length is cut to int by the cast. longSizeFile keeps the full long.
	 */
	public static bcjint sizeFile(bcjstring s){
			bcjint retour = new bcjint();
			retour.val = (int)(new File(s.val)).length();
			return (retour);			
	}
	
	public static bcjlong longSizeFile(bcjstring s){
			bcjlong retour = new bcjlong();
			retour.val = (new File(s.val)).length();
			return (retour);			
	}
	
	/**
	 * The delete result is not checked.
	 */
	public static void deleteFile(bcjstring s) throws Exception{
    		(new File(s.val)).delete();		
	}
	
	/**
	 * Deletes the contents first, depth first, because File.delete does not remove a directory
	 * that still has entries. A plain file is deleted directly.
	 */
	public static void deleteDirectory(bcjstring s) throws Exception{
    		File repo = new File(s.val);
    		if(repo.isDirectory()){
    			String[] liste = repo.list();
    			for(int j = 0;j<liste.length;j++) deleteDirectory(new bcjstring(repo + "/" + liste[j]));
    		}
    		repo.delete();		
	}

	
	/**
	 * Creates an empty file, and leaves an existing one untouched.
	 */
	public static void createFile(bcjstring s) throws Exception{
    		File bidfic = new File(s.val);
    		bidfic.createNewFile();
	}
	
	/**
	 * Creates one level only, so the parent must exist. createDirectories builds whole chains.
	 */
	public static void mkdir(bcjstring s) throws Exception{
    		File bidfic = new File(s.val);
    		bidfic.mkdir();
	}	
	
	/**
	 * In-place ascending bubble sort using the wrapper's greater-than test. Passes repeat until
	 * one pass makes no swap. ["b","a","c"] gets one swap in the first pass and none in the
	 * second. An empty array skips the inner loop.
	 */
	public static void sort(bcjstring[] tabstr) {
	    bcjint i = new bcjint();
        bcjint l = new bcjint();
	    bcjstring pot = new bcjstring();
	    bcjboolean bOperer = new bcjboolean();
        bcjint.set(l,bcjint.sub(new bcjint(tabstr.length),new bcjint(1)));
        bcjboolean.set(bOperer,new bcjboolean(true));
        while(bcjboolean.get(bOperer)) {
            bcjboolean.set(bOperer,new bcjboolean(false));
        	bcjint.set(i,new bcjint(0));
        	while(bcjboolean.get(bcjint.cmplt(i,l))) {
                if(bcjboolean.get(bcjstring.cmpgt(tabstr[i.val],tabstr[bcjint.add(i,new bcjint(1)).val]))) {
			        bcjstring.set(pot,tabstr[i.val]);                                
    		        bcjstring.set(tabstr[i.val],tabstr[bcjint.add(i,new bcjint(1)).val]);
    		        bcjstring.set(tabstr[bcjint.add(i,new bcjint(1)).val],pot);
            	    bcjboolean.set(bOperer,new bcjboolean(true));
        	    }
        	    bcjint.inc(i);
        	}                 
        }   		
	}
	
	/**
	 * Sorts the rows of a rectangular table by column ncol. "asc" means ascending and any other
	 * text descending. typc picks string, int, double or date comparison, and any other value
	 * throws. The table must have at least one row, because its width is read from row 0. With
	 * rows [["b","2"],["a","10"]] and column 1, "int" keeps the order, while "string" swaps it
	 * because "10" sorts before "2".
	 */
	public static void  sortColumnArray(bcjstring[][] tabStr,bcjint ncol,bcjstring bCroiss,bcjstring typc) throws Exception {    
	    bcjint longueur = new bcjint();
	    bcjint largeur = new bcjint();
	    bcjint typcomp = new bcjint();
	    bcjint i = new bcjint();
	    bcjint j = new bcjint();
	    bcjint n = new bcjint();
	    bcjboolean b1 = new bcjboolean();
	    bcjboolean b2 = new bcjboolean();
	    bcjtextfile fich = new bcjtextfile();
	    bcjboolean.set(b1,bcjstring.cmpeq(bCroiss,new bcjstring("asc")));
    	bcjint.set(longueur,new bcjint(tabStr.length));
    	bcjint.set(largeur,new bcjint(tabStr[0].length));
    	bcjint[] nl= new bcjint[longueur.val];
    	for(int k = 0;k<nl.length;k++)nl[k] = new bcjint();
	    if (bcjboolean.get(bcjstring.cmpeq(typc,new bcjstring("string")))) { 
	    	bcjint.set(typcomp, new bcjint(0)) ;
	    }else if(bcjboolean.get(bcjstring.cmpeq(typc,new bcjstring("int")))) {
	    	bcjint.set(typcomp, new bcjint(1)) ;
	    }else if(bcjboolean.get(bcjstring.cmpeq(typc,new bcjstring("double")))) {
	    	bcjint.set(typcomp,new bcjint(2)) ;
	    }else if(bcjboolean.get(bcjstring.cmpeq(typc,new bcjstring("date")))) {
	    	bcjint.set(typcomp,new bcjint(3)) ;
	    }else{
		    throwex(bcjstring.add(new bcjstring("Type de comparaison incorrect :"),typc));
	    }
	    
	  	EltTri[] tb = new EltTri[longueur.val];
	  	for(int k = 0;k<longueur.val;k++)tb[k] = new EltTri((tabStr[k][ncol.val]).val,k,b1.val,typcomp.val);
	  	// Arrays.sort on objects is stable, so rows with equal keys keep their relative order.
	  	Arrays.sort(tb);
	  	for(int k = 0;k<tb.length;k++)nl[k].val = tb[k].indice;

        // The rows are written to a temporary file one cell per line in the sorted order, then
        // read back cell by cell into the same array, which reorders it in place.
        bcjtextfile.open(fich,new bcjstring("sortcolumnarray.tmp"),new bcjint(1));      
        
        bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,longueur))) {
        	bcjint.set(n,nl[i.val]);
         	bcjint.set(j,new bcjint(0));
        	while(bcjboolean.get(bcjint.cmplt(j,largeur))) {
        		bcjtextfile.println(fich,tabStr[n.val][j.val]);
        		bcjint.inc(j);
        	}
        	bcjint.inc(i);
        }
		bcjtextfile.close(fich);
        
		bcjtextfile.open(fich, new bcjstring("sortcolumnarray.tmp"),new bcjint(0));
        bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,longueur))) {
        	bcjint.set(j,new bcjint(0));
        	while(bcjboolean.get(bcjint.cmplt(j,largeur))) {
        		bcjboolean.set(b2,bcjtextfile.readLine(fich,tabStr[i.val][j.val]));
        		bcjint.inc(j);
        	}
        	bcjint.inc(i);
        }
        bcjtextfile.close(fich);

	}
	
	/**
	 * Prints each entry as "index<TAB>value" on its own line.
	 */
	public static void print(bcjstring[] tabstr) {
        bcjint i = new bcjint();
    	bcjint n = new bcjint();
        n.val = tabstr.length;
        bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,n))) {
		    
		    
        	bcjstring.println(bcjstring.add(bcjstring.add(itos(i),new bcjstring("\t")),tabstr[i.val]));
        	bcjint.inc(i);
        }
	}
     
	/**
	 * Prints one line per row, starting with the row index. The width comes from the first row,
	 * and an empty table prints nothing.
	 */
	public static void printArray(bcjstring[][] tabstr) {
        bcjint i = new bcjint();
        bcjint j = new bcjint();
        bcjint n = new bcjint();
        bcjint m = new bcjint();
        bcjint.set(n,new bcjint(tabstr.length));
        if(bcjboolean.get(bcjint.cmpeq(n,new bcjint(0)))) return;
        bcjint.set(m,new bcjint(tabstr[0].length));
        bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,n))) {
        	bcjstring.print(itos(i));
        	bcjint.set(j,new bcjint(0));
        	while(bcjboolean.get(bcjint.cmplt(j,m))) {
        		bcjstring.print(bcjstring.add(new bcjstring("\t"),tabstr[i.val][j.val]));
        		bcjint.inc(j);
        	}
        	bcjstring.println(new bcjstring(""));
        	bcjint.inc(i);
        }
	}
    
	/**
	 * Same layout as printArray, for int tables.
	 */
	public static void printIntArray(bcjint[][] tabint) {
        bcjint i = new bcjint();
        bcjint j = new bcjint();
        bcjint n = new bcjint();
        bcjint m = new bcjint();
        bcjint.set(n,new bcjint(tabint.length));
        if(bcjboolean.get(bcjint.cmpeq(n,new bcjint(0)))) return;
        bcjint.set(m,new bcjint(tabint[0].length));
        bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,n))) {
        	bcjstring.print(itos(i));
        	bcjint.set(j,new bcjint(0));
        	while(bcjboolean.get(bcjint.cmplt(j,m))) {
        		bcjstring.print(bcjstring.add(new bcjstring("\t"),itos(tabint[i.val][j.val])));
        		bcjint.inc(j);
        	}
        	bcjstring.println(new bcjstring(""));
        	bcjint.inc(i);
        }
	}
	/**
	 * Every character of b is a separator and empty words are dropped, so "a=1;b=2" split by "=;"
	 * gives [a,1,b,2].
	 */
	public static bcjstring[] getWords(bcjstring a,bcjstring b){
		StringTokenizer st = new StringTokenizer(a.val,b.val);
		bcjstring[] retour = new bcjstring[st.countTokens()];
    		for(int i = 0;i<retour.length;i++)retour[i] = new bcjstring(st.nextToken());
		return(retour); 
	}

	/**
	 * Joins the words with sep placed between them, never before the first or after the last. An
	 * empty array gives "".
	 */
	public static bcjstring putWords(bcjstring[] v,bcjstring sep){
	    bcjint i = new bcjint();
        bcjint n = new bcjint();
        bcjstring retour = new bcjstring();
        bcjstring.set(retour,new bcjstring(""));
    	bcjint.set(n,new bcjint(v.length));
    	bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,n))) {
        	if(bcjboolean.get(bcjint.cmpeq(i,new bcjint(0))))
        		bcjstring.set(retour,v[bcjint.get(new bcjint(0))]);
        	else
        	bcjstring.set(retour,bcjstring.add(bcjstring.add(retour,sep),v[bcjint.get(i)]));
        	bcjint.inc(i);
        }
    	return(retour);
	}

/**
 * Creates every directory above a file path, because the last word is treated as the file name and
 * is not created. "out\a\b\f.txt" leads to mkdir of "out", "out/a" and "out/a/b". A path with
 * fewer than two words creates nothing.
 */
public static void createDirectories(bcjstring nomRep) throws Exception{
    	bcjint i = new bcjint();
    	bcjint n = new bcjint();
		bcjstring sbid = new bcjstring();
    	bcjstring[] bidon = getWords(bcjstring.replace(nomRep,new bcjstring("\\"),new bcjstring("/")),new bcjstring("/"));
    	bcjint.set(n, new bcjint(bidon.length));
    	if(bcjboolean.get(bcjint.cmplt(n,new bcjint(2)))) return;
    	bcjstring.set(sbid, bidon[bcjint.get(new bcjint(0))]);
    	// getWords drops the empty word before the "/" of an absolute path, so the "/" is put back.
    	if(bcjboolean.get(bcjstring.startsWith(bcjstring.replace(nomRep,new bcjstring("\\"),new bcjstring("/")),new bcjstring("/")))) bcjstring.set(sbid,bcjstring.add(new bcjstring("/"),sbid));
    	mkdir(sbid);
    	bcjint.set(i,new bcjint(1));
    	// The loop stops before the last word, which is the file name.
    	while(bcjboolean.get(bcjint.cmplt(i,bcjint.sub(n,new bcjint(1))))) {
    		bcjstring.set(sbid,bcjstring.add(bcjstring.add(sbid,new bcjstring("/")),bidon[bcjint.get(i)]));
    		mkdir(sbid);
    		bcjint.set(i,bcjint.add(i,new bcjint(1)));
    	}
    }
    
/**
 * Creates the parent directories and marks the path for deletion when the JVM exits. The file
 * itself is not created here.
 */
public static void createTmpFile(bcjstring nomRep) throws Exception{
    	createDirectories(nomRep);
    	(new File(nomRep.val)).deleteOnExit();
    }

/**
 * The property string is written to the file as a whole.
 */
public static void saveProperty(bcjstring chaine,bcjstring nomf) throws Exception{
    	bcjtextfile.putFileString(nomf,chaine);
    }
    
public static bcjstring loadProperty(bcjstring nomf) throws Exception{
    	return (bcjtextfile.getFileString(nomf));
    }
    
/**
 * Splits at "=" and ";" and checks only even positions as keys, so "a=1;b=2;" looked up with "b"
 * finds tokens [a,1,b,2] and returns "2". A missing key gives "???".
 */
public static bcjstring stringProperty(bcjstring chaine,bcjstring cle){
	    bcjint i = new bcjint();
       	bcjint n = new bcjint();
    	bcjstring[] bidon = getWords(chaine,new bcjstring("=;"));
    	bcjint.set(n, new bcjint(bidon.length));
    	bcjint.set(i,new bcjint(0));
    	while(bcjboolean.get(bcjint.cmplt(i,n))) {
    		if(bcjboolean.get(bcjstring.cmpeq(bidon[bcjint.get(i)],cle))){
    			// An empty value leaves no token, so later keys and values shift by one position;
    			// updateProperty stores "???" instead of blanks to keep pairs aligned. A key that
    			// is the last token has an empty value.
    			if(bcjboolean.get(bcjint.cmpeq(bcjint.add(i,new bcjint(1)),n))) return (new bcjstring(""));
    			return (bidon[bcjint.get(bcjint.add(i,new bcjint(1)))]);
    		}
    		// Steps two tokens at a time, from one key to the next.
    		bcjint.set(i,bcjint.add(i,new bcjint(2)));
    	}
    	return (new bcjstring("???"));
    }

/**
 * Gives -999999 when the key is missing. A value that is not a number gives 0 through stoi.
 */
public static bcjint intProperty(bcjstring chaine,bcjstring cle){
          bcjstring bid = new bcjstring();
          bcjstring.set(bid,stringProperty(chaine,cle));
          if(bcjboolean.get(bcjstring.cmpeq(bid,new bcjstring("???")))) return (bcjint.neg(new bcjint(999999)));
          try  {return(stoi(bid));}catch (Exception bcjex) 
           {lastException = bcjex;return (bcjint.neg(new bcjint(999999)));}    
    }
    
/**
 * Gives -999999.99 when the key is missing. A value that is not a number gives 0.0 through stod.
 */
public static bcjdouble doubleProperty(bcjstring chaine,bcjstring cle){
          bcjstring bid = new bcjstring();
          bcjstring.set(bid,stringProperty(chaine,cle));
          if(bcjboolean.get(bcjstring.cmpeq(bid,new bcjstring("???")))) return (bcjdouble.neg(new bcjdouble(999999.99)));
      	  try  {return(stod(bid));}catch (Exception bcjex) 
          {lastException = bcjex;return (bcjdouble.neg(new bcjdouble(999999.99)));}     
    }
    
/**
 * Returns a new property string with the key's value replaced, or with "key=value;" appended when
 * the key is absent. "a=1;b=2;" updated with b and "5" gives "a=1;b=5;". Updated with c and "" it
 * gives "a=1;b=2;c=???;".
 */
public static bcjstring updateProperty(bcjstring chaine,bcjstring cle,bcjstring vr){
	    bcjint i = new bcjint();
        bcjint n = new bcjint();
        bcjstring retour = new bcjstring();        
        bcjboolean ok = new bcjboolean();
        // A blank value is stored as "???" so that it still leaves a token and the pairs stay
        // aligned. This also rewrites the caller's vr object.
        if(bcjboolean.get(bcjstring.cmpeq(bcjstring.trim(vr),new bcjstring("")))) bcjstring.set(vr,new bcjstring("???"));
    	bcjstring[] bidon = getWords(chaine,new bcjstring("=;"));
    	bcjint.set(n,new bcjint(bidon.length));
    	bcjint.set(i,new bcjint(0));
    	bcjboolean.set(ok,new bcjboolean(false));
    	// Only the first matching key is updated, because the loop stops once ok is set.
    	while(bcjboolean.get(bcjboolean.and(bcjboolean.cmpeq(ok,new bcjboolean(false)),bcjint.cmplt(i,n)))){
    		if(bcjboolean.get(bcjstring.cmpeq(bidon[bcjint.get(i)],cle))){
    			bcjstring.set(bidon[bcjint.get(bcjint.add(i,new bcjint(1)))],vr);
    			bcjboolean.set(ok,new bcjboolean(true));
    		}	
    		bcjint.set(i,bcjint.add(i,new bcjint(2)));
    	}
    
    	bcjstring.set(retour,new bcjstring(""));
    	bcjint.set(i,new bcjint(0));
    	while(bcjboolean.get(bcjint.cmplt(i,n))){
    		// Rebuilds every pair as "key=value;" in the original order.
    		bcjstring.set(retour,bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(retour,bidon[bcjint.get(i)]),new bcjstring("=")),bidon[bcjint.get(bcjint.add(i,new bcjint(1)))]),new bcjstring(";")));
    		bcjint.set(i,bcjint.add(i,new bcjint(2)));
    	}
    	if(bcjboolean.get(bcjboolean.cmpeq(ok,new bcjboolean(false))))
    	bcjstring.set(retour,bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(retour,cle),new bcjstring("=")),vr),new bcjstring(";")));
    	return(retour);
    }
/**
 * Maps any letter case of center, north, south, east or west to the exact names BorderLayout uses.
 * Anything else gives "Center".
 */
public static bcjstring getOrientation(bcjstring s){
       if(bcjboolean.get(bcjstring.cmpeq(bcjstring.toLowerCase(s),new bcjstring("center")))) return (new bcjstring("Center"));
       if(bcjboolean.get(bcjstring.cmpeq(bcjstring.toLowerCase(s),new bcjstring("north")))) return (new bcjstring("North"));
       if(bcjboolean.get(bcjstring.cmpeq(bcjstring.toLowerCase(s),new bcjstring("south")))) return (new bcjstring("South"));
       if(bcjboolean.get(bcjstring.cmpeq(bcjstring.toLowerCase(s),new bcjstring("east")))) return (new bcjstring("East"));
       if(bcjboolean.get(bcjstring.cmpeq(bcjstring.toLowerCase(s),new bcjstring("west")))) return (new bcjstring("West"));
       return (new bcjstring("Center"));
}
    
/**
 * The cast truncates toward zero, so -2.7 gives -2.
 */
public static bcjint dtoi(bcjdouble d){return(new bcjint((int)d.val));}
/**
 * Rounds to two decimals with floor(x*100+0.5)/100, so halves go toward positive infinity. 0.125
 * gives 12.5+0.5=13, which is 0.13. -0.125 gives -12.5+0.5=-12, which is -0.12.
 */
public static bcjdouble arrondi(bcjdouble d){
        bcjdouble bidon = new bcjdouble();
        bcjdouble.set(bidon,bcjdouble.mul(d,new bcjdouble(100.0)));
        bidon.val = Math.floor(bidon.val + 0.5);
        return (bcjdouble.div(bidon,new bcjdouble(100.0)));
}
/**
 * Accepts a comma or a point and returns the value rounded to two decimals with a comma, so
 * "3,14159" gives "3,14". Unparsable text is returned unchanged and its error is stored in
 * lastException.
 */
public static bcjstring arrondiString(bcjstring c){
        bcjstring bid = new bcjstring();
        bcjdouble bd = new bcjdouble();
        try {
        	 bcjstring.set(bid,bcjstring.replace(bcjstring.trim(c),new bcjstring(","),new bcjstring(".")));
        	 bd.val = Double.parseDouble(bid.val);
        	 return(dtos(arrondi(bd)));
        }catch (Exception bcjex) 
        {lastException = bcjex;return (c);}	        
}
    

/**
 * Formats a number with a DecimalFormat pattern and French symbols, so the decimal separator is a
 * comma. A leading "A" rounds with arrondi first, and a following "Z" turns the leading zeros of
 * the integer part into spaces. Extra decimals are truncated. "Z000.00" with 5.678 gives "005,67"
 * and then "  5,67".
 */
public static bcjstring fdtos(bcjstring format,bcjdouble nombre){
  	   java.text.DecimalFormat blokdec;
       bcjstring car = new bcjstring();
   	   bcjstring nbr = new bcjstring();
   	   bcjstring nb = new bcjstring();
       bcjint i = new bcjint();
       bcjint n = new bcjint();
   	   bcjdouble d = new bcjdouble();
   	   bcjboolean bCompressZeros = new bcjboolean();
       bcjboolean blokneg = new bcjboolean();
       bcjboolean blokfirst = new bcjboolean();
   	   bcjint dernierduchiffre = new bcjint();

   	   if(bcjboolean.get(bcjstring.startsWith(format,new bcjstring("A")))){
   		   bcjdouble.set(d,arrondi(nombre));
   		   bcjstring.set(nbr,bcjstring.right(format,new bcjint(1)));
   	   }else{
   		   bcjdouble.set(d,nombre);
   		   bcjstring.set(nbr,format);
   	   }
       // dernierduchiffre is the pattern position of the last integer digit, the character before
       // "." or the last character. For "000.00" it is 2.
       if(bcjboolean.get(bcjstring.startsWith(nbr,new bcjstring("Z")))){
    		   bcjboolean.set(bCompressZeros,new bcjboolean(true));
       			   bcjstring.set(nbr,bcjstring.right(nbr,new bcjint(1)));
			   bcjint.set(n,bcjstring.indexOf(nbr,new bcjstring(".")));
			   if(bcjboolean.get(bcjint.cmpne(n,bcjint.neg(new bcjint(1)))))
				   bcjint.set(dernierduchiffre, bcjint.sub(n,new bcjint(1)));
			   else bcjint.set(dernierduchiffre, bcjint.sub(bcjstring.size(nbr),new bcjint(1)));
	   }else bcjboolean.set(bCompressZeros,new bcjboolean(false));

   	   // The net effect is that each "%" becomes "'%'", a quoted literal, so DecimalFormat shows
   	   // the sign instead of multiplying by 100.
   	   bcjstring.set(nbr,bcjstring.replace(nbr,new bcjstring("%"),new bcjstring("\u00b5")));
   	   bcjstring.set(nbr,bcjstring.replace(nbr,new bcjstring("\u00b5"),new bcjstring("'%'")));
       
   	   blokdec = (java.text.DecimalFormat)java.text.NumberFormat.getNumberInstance(new java.util.Locale("fr","FR"));    	
   	   blokdec.applyPattern(nbr.val);
  	   // DOWN truncates surplus decimals, so 5.678 with "0.00" gives "5,67". Only the "A" prefix
  	   // rounds, which gives "5,68".
  	   blokdec.setRoundingMode(java.math.RoundingMode.DOWN);
       nbr.val = blokdec.format((d.val)); 
   	   // The minus sign is swapped for a space before zero compression, so it is not taken as the
   	   // first non-zero character.
   	   bcjboolean.set(blokneg,bcjstring.cmpeq(bcjstring.charAt(nbr,new bcjint(0)),new bcjstring("-")));
   	   if(bcjboolean.get(blokneg))bcjstring.set(nbr,bcjstring.add(new bcjstring(" "),bcjstring.right(nbr,new bcjint(1))));
       if(bcjboolean.get(bCompressZeros)){
    	   bcjboolean.set(blokfirst,new bcjboolean(true));
    	   bcjstring.set(nb,new bcjstring(""));
    	   bcjint.set(n,bcjstring.size(nbr));
    	   bcjint.set(i,new bcjint(0));
    	   while(bcjboolean.get(bcjint.cmplt(i,n))){
    		  bcjstring.set(car,bcjstring.charAt(nbr,i));
    		  // Within the integer part, zeros become spaces until the first other digit.
    		  // Non-digit characters are copied without ending the run.
    		  if(bcjboolean.get(bcjint.cmple(i,dernierduchiffre))){
    			  if(bcjboolean.get(bcjboolean.and(bcjstring.cmpeq(bcjstring.charAt(nbr,i),new bcjstring("0")),blokfirst))){
    				  bcjstring.set(nb,bcjstring.add(nb,new bcjstring(" ")));
    			  } else {
    				  if(bcjboolean.get(bcjstring.isDigit(bcjstring.charAt(nbr,i))))bcjboolean.set(blokfirst,new bcjboolean(false));
    				  bcjstring.set(nb,bcjstring.add(nb,car));
    			  }
    		  }else bcjstring.set(nb,bcjstring.add(nb,car));
    		  bcjint.inc(i);
    	   }
    	   bcjstring.set(nbr,nb);
       }  
       // Puts the minus back next to the last space, just before the digits. Without "Z", -5.678
       // with "0.00" gives "-5,67", then " 5,67", then "-5,67".
       if(bcjboolean.get(blokneg)) {
    	   bcjint.set(n,bcjstring.lastIndexOf(nbr,new bcjstring(" ")));
	       if(bcjboolean.get(bcjint.cmpeq(n,bcjint.neg(new bcjint(1)))))
	    	   bcjstring.set(nbr,bcjstring.add(new bcjstring("-"),nbr));
	       else if(bcjboolean.get(bcjint.cmpeq(n,new bcjint(0))))
	    	   bcjstring.set(nbr,bcjstring.add(new bcjstring("-"),bcjstring.right(nbr,bcjint.add(n,new bcjint(1)))));
	       	else  
        	   bcjstring.set(nbr,bcjstring.add(bcjstring.add(bcjstring.left(nbr,bcjint.sub(n,new bcjint(1))),new bcjstring("-")),bcjstring.right(nbr,bcjint.add(n,new bcjint(1)))));
       }
	   // Restores a zero when compression blanked the whole integer part. "Z0.00" with 0.5 gives "
	   // ,50", which becomes "0,50".
	   bcjstring.set(nbr,bcjstring.replace(nbr,new bcjstring(" ,"),new bcjstring("0,")));
	   return(nbr);
     }

/**
 * Formats with two truncated decimals and a comma, then left-pads with spaces to at least taille
 * characters. 3.14159 with taille 8 gives "    3,14".
 */
public static bcjstring normeDouble(bcjdouble d,bcjint taille){
       bcjstring  retour = new bcjstring();
	   bcjstring.set(retour,fdtos(new bcjstring("0.00"),d));
	   while(bcjboolean.get(bcjint.cmplt(bcjstring.size(retour),taille)))
		   bcjstring.set(retour,bcjstring.add(new bcjstring(" "),retour));
       bcjstring.set(retour,bcjstring.replace(retour,new bcjstring("."),new bcjstring(",")));
       return (retour);
}
	
	/**
	 * Rounds before normeDouble truncates, so 0.125 gives "0,13" instead of "0,12".
	 */
	public static bcjstring formatDouble(bcjdouble d, bcjint l){
		return(normeDouble(arrondi(d),l));
	}

/**
 * Prepends s until the text reaches length l. Longer numbers stay unchanged, so 7 with l 3 and "0"
 * gives "007", and 1234 stays "1234".
 */
public static bcjstring padIntLeft(bcjint i,bcjint l,bcjstring s){
       bcjstring  retour = new bcjstring();
	   bcjstring.set(retour,itos(i));
	   while(bcjboolean.get(bcjint.cmplt(bcjstring.size(retour),l)))
		   bcjstring.set(retour,bcjstring.add(s,retour));
       return(retour);
}
/**
 * Splits at any character of sep and converts each word with stoi, so "1,x,3" gives [1,0,3].
 */
public static bcjint[] initIntArraySep(bcjstring addr, bcjstring sep) { 
 	   bcjint i = new bcjint();
       bcjint n = new bcjint();
	   bcjstring[] vect = getWords(addr,sep);
       bcjint.set(n,new bcjint(vect.length));
 	   bcjint[] retour = new bcjint[n.val];
 	   for(int j =0;j<retour.length;j++) retour[j] = new bcjint();
	   bcjint.set(i,new bcjint(0));
       while(bcjboolean.get(bcjint.cmplt(i,n))) {
             bcjint.set(retour[i.val],stoi(vect[i.val]));
             bcjint.inc(i);
       }
       return(retour);
}
	   
public static bcjint[] initIntArray(bcjstring addr) { 
 	   return(initIntArraySep(addr,new bcjstring(",")));
}

public static bcjstring padIntZeroLeft(bcjint i,bcjint l){
	   return (padIntLeft(i,l,new bcjstring("0")));
}
		/**
		 * Milliseconds since the epoch. File.lastModified gives 0 for a missing file.
		 */
		public static bcjlong  lastModified(bcjstring fn){
			java.io.File f = new java.io.File(fn.val); 
		    return (new bcjlong(f.lastModified()));
		}			

		/**
		 * Formats the file's modification time as "dd/mm/yyyy hh:mm:ss mmm" in the default time
		 * zone. The Calendar month is zero-based, hence the +1.
		 */
		public static bcjstring lastModifiedDateFile(bcjstring fn){
			bcjint[] tabint = new bcjint[bcjint.get(new bcjint(7))];
			for(int i =0;i<tabint.length;i++)tabint[i] = new bcjint();
			java.io.File f = new java.io.File(fn.val);
			java.util.Calendar cal = new java.util.GregorianCalendar();
			cal.setTime(new java.util.Date(f.lastModified()));
			tabint[0].val = cal.get(java.util.Calendar.YEAR);
			tabint[1].val = cal.get(java.util.Calendar.MONTH) + 1;
			tabint[2].val = cal.get(java.util.Calendar.DAY_OF_MONTH);
			tabint[3].val = cal.get(java.util.Calendar.HOUR_OF_DAY);
			tabint[4].val = cal.get(java.util.Calendar.MINUTE);
			tabint[5].val = cal.get(java.util.Calendar.SECOND);
			tabint[6].val = cal.get(java.util.Calendar.MILLISECOND);
		    return (bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(padIntZeroLeft(tabint[bcjint.get(new bcjint(2))],new bcjint(2)),new bcjstring("/")),padIntZeroLeft(tabint[bcjint.get(new bcjint(1))],new bcjint(2))),new bcjstring("/")),padIntZeroLeft(tabint[bcjint.get(new bcjint(0))],new bcjint(4))),new bcjstring(" ")),padIntZeroLeft(tabint[bcjint.get(new bcjint(3))],new bcjint(2))),new bcjstring(":")),padIntZeroLeft(tabint[bcjint.get(new bcjint(4))],new bcjint(2))),new bcjstring(":")),padIntZeroLeft(tabint[bcjint.get(new bcjint(5))],new bcjint(2))),new bcjstring(" ")),padIntZeroLeft(tabint[bcjint.get(new bcjint(6))],new bcjint(3))));
		}

		/**
		 * Current local time as [year, month 1-12, day, hour 0-23, minute, second, millisecond].
		 */
		public static bcjint[] getDate(){
			bcjint[] tabint = new bcjint[bcjint.get(new bcjint(7))];
			for(int i =0;i<tabint.length;i++)tabint[i] = new bcjint();
			java.util.Calendar cal = new java.util.GregorianCalendar();
			cal.setTime(new java.util.Date());
			tabint[0].val = cal.get(java.util.Calendar.YEAR);
			tabint[1].val = cal.get(java.util.Calendar.MONTH) + 1;
			tabint[2].val = cal.get(java.util.Calendar.DAY_OF_MONTH);
			tabint[3].val = cal.get(java.util.Calendar.HOUR_OF_DAY);
			tabint[4].val = cal.get(java.util.Calendar.MINUTE);
			tabint[5].val = cal.get(java.util.Calendar.SECOND);
			tabint[6].val = cal.get(java.util.Calendar.MILLISECOND);
			return (tabint);

		}					
/**
 * Concatenates the current time as yyyyMMddHHmmssSSS, 17 zero-padded digits with no separators.
 * stampToString reads this layout.
 */
public static bcjstring stamp(){
	   bcjint[] tabint = getDate();
	   return (bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(padIntZeroLeft(tabint[bcjint.get(new bcjint(0))],new bcjint(4)),padIntZeroLeft(tabint[bcjint.get(new bcjint(1))],new bcjint(2))),padIntZeroLeft(tabint[bcjint.get(new bcjint(2))],new bcjint(2))),padIntZeroLeft(tabint[bcjint.get(new bcjint(3))],new bcjint(2))),padIntZeroLeft(tabint[bcjint.get(new bcjint(4))],new bcjint(2))),padIntZeroLeft(tabint[bcjint.get(new bcjint(5))],new bcjint(2))),padIntZeroLeft(tabint[bcjint.get(new bcjint(6))],new bcjint(3))));
	}		
	
		/**
		 * Builds yyyymmdd, then cuts it into day, month and year to give dd/mm/yyyy.
		 */
		public static bcjstring getDateJour(){
			   bcjstring  retour = new bcjstring();
		       bcjint[] tabint = getDate();
			   bcjstring.set(retour,bcjstring.add(bcjstring.add(padIntZeroLeft(tabint[bcjint.get(new bcjint(0))],new bcjint(4)),padIntZeroLeft(tabint[bcjint.get(new bcjint(1))],new bcjint(2))),padIntZeroLeft(tabint[bcjint.get(new bcjint(2))],new bcjint(2))));
			   bcjstring.set(retour,bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.substring(retour,new bcjint(6),new bcjint(8)),new bcjstring("/")),bcjstring.substring(retour,new bcjint(4),new bcjint(6))),new bcjstring("/")),bcjstring.substring(retour,new bcjint(0),new bcjint(4))));
			   return (retour);
		}	
		
		/**
		 * Validates a date and returns "null" when it is invalid. The text must be exactly ten
		 * characters with "/" at positions 2 and 5, a month from 1 to 12, and a day within that
		 * month. February has 29 days when the year is divisible by 400, or by 4 but not by 100. A
		 * non-numeric part becomes 0 through stoi and fails the range checks.
		 */
		public static bcjstring stringToDate(bcjstring c){    // dd/mm/yyyy -> yyyymmdd
       	    try{
       		    if(bcjboolean.get(bcjint.cmpne(bcjstring.size(c),new bcjint(10)))) return (new bcjstring("null"));
                if(bcjboolean.get(bcjboolean.or(bcjstring.cmpne(bcjstring.charAt(c,new bcjint(2)),new bcjstring("/")),bcjstring.cmpne(bcjstring.charAt(c,new bcjint(5)),new bcjstring("/"))))) return (new bcjstring("null"));
       			bcjint[] bidonint = initIntArraySep(c,new bcjstring("/"));
                // The month is made zero-based to index the month-length table.
                bcjint.set(bidonint[bcjint.get(new bcjint(1))],bcjint.sub(bidonint[bcjint.get(new bcjint(1))],new bcjint(1)));
	    		if(bcjboolean.get(bcjboolean.or(bcjint.cmplt(bidonint[bcjint.get(new bcjint(1))],new bcjint(0)),bcjint.cmpgt(bidonint[bcjint.get(new bcjint(1))],new bcjint(11))))) return (new bcjstring("null"));
			   	    bcjint[] tab = initIntArray(new bcjstring("31,28,31,30,31,30,31,31,30,31,30,31")); 
                    if(bcjboolean.get(bcjboolean.or(bcjint.cmpeq(bcjint.mod(bidonint[bcjint.get(new bcjint(2))],new bcjint(400)),new bcjint(0)),bcjboolean.and(bcjint.cmpeq(bcjint.mod(bidonint[bcjint.get(new bcjint(2))],new bcjint(4)),new bcjint(0)),bcjint.cmpne(bcjint.mod(bidonint[bcjint.get(new bcjint(2))],new bcjint(100)),new bcjint(0))))))
	    			    tab[bcjint.get(new bcjint(1))] = new bcjint(29);
				    if(bcjboolean.get(bcjboolean.or(bcjint.cmplt(bidonint[bcjint.get(new bcjint(0))],new bcjint(1)),bcjint.cmpgt(bidonint[bcjint.get(new bcjint(0))],tab[bcjint.get(bidonint[bcjint.get(new bcjint(1))])])))) return (new bcjstring("null"));
				    // The result is built from substrings of the input, so leading zeros are kept
				    // and the fixed-width text sorts in date order.
				    return (bcjstring.add(bcjstring.add(bcjstring.substring(c,new bcjint(6),bcjint.add(new bcjint(6),new bcjint(4))),bcjstring.substring(c,new bcjint(3),bcjint.add(new bcjint(3),new bcjint(2)))),bcjstring.substring(c,new bcjint(0),bcjint.add(new bcjint(0),new bcjint(2)))));
          	    }catch (Exception bcjex) {lastException = bcjex;return (new bcjstring("null"));}
		}		
		
	/**
	 * Returns 28, 29, 30 or 31 for the date's month, with the same leap-year rule as stringToDate,
	 * or -1 for an invalid date.
	 */
	public static bcjint getNbJoursMois(bcjstring c){         // dd/mm/yyyy
       	bcjint a = new bcjint();
       	bcjint m = new bcjint();
       	bcjstring bidon = new bcjstring();
       	bcjstring.set(bidon,stringToDate(c));
       	if(bcjboolean.get(bcjstring.cmpeq(bidon,new bcjstring("null")))) return (bcjint.neg(new bcjint(1)));
       	bcjint[] tab = initIntArray(new bcjstring("31,28,31,30,31,30,31,31,30,31,30,31")); 
        bcjint.set(a,stoi(bcjstring.substring(bidon,new bcjint(0),bcjint.add(new bcjint(0),new bcjint(4)))));
        bcjint.set(m,stoi(bcjstring.substring(bidon,new bcjint(4),bcjint.add(new bcjint(4),new bcjint(2)))));
        if(bcjboolean.get(bcjboolean.or(bcjint.cmpeq(bcjint.mod(a,new bcjint(400)),new bcjint(0)),bcjboolean.and(bcjint.cmpeq(bcjint.mod(a,new bcjint(4)),new bcjint(0)),bcjint.cmpne(bcjint.mod(a,new bcjint(100)),new bcjint(0))))))
	    	  tab[bcjint.get(new bcjint(1))] = new bcjint(29);
        return (tab[bcjint.get(bcjint.sub(m,new bcjint(1)))]);
	}	
	
	/**
	 * Uses Calendar's numbering, 1 for Sunday to 7 for Saturday. An invalid date gives -1.
	 */
	public static bcjint getNumJour(bcjstring c){         // dd/mm/yyyy
       	bcjstring bidon = new bcjstring();
       	bcjstring.set(bidon,stringToDate(c));
        if(bcjboolean.get(bcjstring.cmpeq(bidon,new bcjstring("null")))) return (bcjint.neg(new bcjint(1)));
        bcjint[] bidonint = initIntArraySep(c,new bcjstring("/"));
        bcjint.set(bidonint[bcjint.get(new bcjint(1))],bcjint.sub(bidonint[bcjint.get(new bcjint(1))],new bcjint(1)));
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar(bidonint[bcjint.get(new bcjint(2))].val,bidonint[bcjint.get(new bcjint(1))].val,bidonint[bcjint.get(new bcjint(0))].val);   
        return (new bcjint(cal.get(java.util.Calendar.DAY_OF_WEEK)));
	}	

	/**
	 * The names list starts on Sunday to match Calendar's numbering, so day number n picks entry
	 * n-1.
	 */
	public static bcjstring getNomJour(bcjstring c){         // dd/mm/yyyy
    	bcjint bind = new bcjint();
    	bcjint.set(bind,getNumJour(c));
    	if(bcjboolean.get(bcjint.cmpeq(bind,bcjint.neg(new bcjint(1))))) return (new bcjstring("null"));
    	bcjstring[] tab = getWords(new bcjstring("Dimanche,Lundi,Mardi,Mercredi,Jeudi,Vendredi,Samedi"),new bcjstring(","));
        return (tab[bcjint.get(bcjint.sub(bind,new bcjint(1)))]);
	}	

	/**
	 * Reads a stamp, using the first 14 digits, and returns the first three letters of the day
	 * name followed by "dd/mm/yyyy hh:mm:ss". Milliseconds are dropped. An invalid date gives
	 * "nul" as the day name, the first three letters of "null".
	 */
	public static bcjstring stampToString(bcjstring c){         // yyyymmddhhmmss ms->jj/mm/aaaa
	       bcjstring a = new bcjstring();
		   bcjstring m = new bcjstring();
		   bcjstring j = new bcjstring();
		   bcjstring h = new bcjstring();
		   bcjstring mi = new bcjstring();
		   bcjstring s = new bcjstring();
		   bcjstring.set(a,bcjstring.substring(c,new bcjint(0),bcjint.add(new bcjint(0),new bcjint(4))));
		   bcjstring.set(m,bcjstring.substring(c,new bcjint(4),bcjint.add(new bcjint(4),new bcjint(2))));
		   bcjstring.set(j,bcjstring.substring(c,new bcjint(6),bcjint.add(new bcjint(6),new bcjint(2))));
		   bcjstring.set(h,bcjstring.substring(c,new bcjint(8),bcjint.add(new bcjint(8),new bcjint(2))));
		   bcjstring.set(mi,bcjstring.substring(c,new bcjint(10),bcjint.add(new bcjint(10),new bcjint(2))));
		   bcjstring.set(s,bcjstring.substring(c,new bcjint(12),bcjint.add(new bcjint(12),new bcjint(2))));
		   return(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.substring(getNomJour(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(j,new bcjstring("/")),m),new bcjstring("/")),a)),new bcjint(0),bcjint.add(new bcjint(0),new bcjint(3))),new bcjstring(" ")),j),new bcjstring("/")),m),new bcjstring("/")),a),new bcjstring(" ")),h),new bcjstring(":")),mi),new bcjstring(":")),s));
	}		
	   

    	
	/**
	 * French month name for the date, or "null" when the date is invalid.
	 */
	public static bcjstring getNomMois(bcjstring c){         // dd/mm/yyyy
       	bcjstring bidon = new bcjstring();
       	bcjstring.set(bidon,stringToDate(c));
        if(bcjboolean.get(bcjstring.cmpeq(bidon,new bcjstring("null")))) return (new bcjstring("null"));
        bcjint[] tabint = initIntArraySep(c,new bcjstring("/"));
    	bcjstring[] tab = getWords(new bcjstring("Janvier,F\u00e9vrier,Mars,Avril,Mai,Juin,Juillet,Ao\u00fbt,Septembre,Octobre,Novembre,D\u00e9cembre"),new bcjstring(","));
        return (tab[bcjint.get(bcjint.sub(tabint[bcjint.get(new bcjint(1))],new bcjint(1)))]);
	}	
	
	/**
	 * Returns "<", ">" or "=" by comparing the yyyymmdd forms as text, or "null" when a date is
	 * invalid.
	 */
	public static bcjstring compareDate(bcjstring a,bcjstring b){  // dd/mm/yyyy dd/mm/yyyy < > =
       try { 
       	  bcjstring da = new bcjstring();
          bcjstring db = new bcjstring();
    	  bcjstring.set(da,stringToDate(a));
       	  bcjstring.set(db,stringToDate(b));
    	  // An invalid date gives "null", as an error does.
    	  if(bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(da,new bcjstring("null")),bcjstring.cmpeq(db,new bcjstring("null"))))) return (new bcjstring("null"));
    	  // Both values are eight digits, so text order matches date order.
    	  if(bcjboolean.get(bcjstring.cmplt(da,db))) return (new bcjstring("<"));
    	  if(bcjboolean.get(bcjstring.cmpgt(da,db))) return (new bcjstring(">"));
    	  return (new bcjstring("="));
       }catch (Exception bcjex) {lastException = bcjex;return (new bcjstring("null"));}
	}	
	
	/**
	 * Absolute number of days between two valid dates, or -1 when either is invalid.
	 */
	public static bcjint diffDate(bcjstring a,bcjstring b){  // dd/mm/yyyy dd/mm/yyyy 
		bcjstring da = new bcjstring();
		bcjstring db = new bcjstring();
    	bcjstring.set(da,stringToDate(a));
    	if(bcjboolean.get(bcjstring.cmpeq(da,new bcjstring("null")))) return (bcjint.neg(new bcjint(1)));
    	bcjstring.set(db,stringToDate(b));
    	if(bcjboolean.get(bcjstring.cmpeq(db,new bcjstring("null")))) return (bcjint.neg(new bcjint(1)));
    	bcjint[] tab1 = initIntArraySep(a,new bcjstring("/"));
        bcjint[] tab2 = initIntArraySep(b,new bcjstring("/"));
       java.util.GregorianCalendar cal1 = new java.util.GregorianCalendar(tab1[2].val,tab1[1].val -1,tab1[0].val);
   	    java.util.GregorianCalendar cal2 = new java.util.GregorianCalendar(tab2[2].val,tab2[1].val -1,tab2[0].val);
   	    // Both dates are midnight in the local time zone, so a span across a 23-hour day is
   	    // 82,800,000 ms, 0.958 days, which the rounding makes 1.
   	    long i = (cal1.getTimeInMillis() - cal2.getTimeInMillis());
   	    // rounded so that a daylight saving change does not lose a day
   	    i = Math.round(i / 86400000.0);
   	    return (new bcjint((java.lang.Math.abs(((int)i)))));
	}	

	/**
	 * Number of calendar months between the month parts of two dates, ignoring the days and the
	 * argument order. Invalid input gives -1.
	 */
	public static bcjint diffDateMois(bcjstring a,bcjstring b){  // dd/mm/yyyy dd/mm/yyyy 
		bcjstring da = new bcjstring();
		bcjstring db = new bcjstring();
        bcjstring bid = new bcjstring();
        bcjint ann1 = new bcjint();
        bcjint mo1 = new bcjint();
        bcjint ann2 = new bcjint();
        bcjint mo2 = new bcjint();

		try{
    	    bcjstring.set(da,stringToDate(a));
    	    bcjstring.set(db,stringToDate(b));
            if(bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(da,new bcjstring("null")),bcjstring.cmpeq(db,new bcjstring("null"))))) return(bcjint.neg(new bcjint(1)));
    	    if(bcjboolean.get(bcjstring.cmplt(da,db))) {
    		  bcjstring.set(bid,da);
    		  bcjstring.set(da,db);
    		  bcjstring.set(db,bid);
    	    }
			bcjint.set(ann1,stoi(bcjstring.substring(da,new bcjint(0),bcjint.add(new bcjint(0),new bcjint(4)))));
			bcjint.set(mo1,stoi(bcjstring.substring(da,new bcjint(4),bcjint.add(new bcjint(4),new bcjint(2)))));
			bcjint.set(ann2,stoi(bcjstring.substring(db,new bcjint(0),bcjint.add(new bcjint(0),new bcjint(4)))));
			bcjint.set(mo2,stoi(bcjstring.substring(db,new bcjint(4),bcjint.add(new bcjint(4),new bcjint(2)))));
    	    // Borrows a year when the later date's month is smaller. Month 3 of year Y+1 against
    	    // month 11 of year Y becomes 15 and Y, so the result is 0*12+15-11=4.
    	    if(bcjboolean.get(bcjint.cmplt(mo1,mo2))) {
    		  bcjint.set(mo1,bcjint.add(mo1,new bcjint(12))); 
    		  bcjint.set(ann1,bcjint.sub(ann1,new bcjint(1))); 
    	    }
    	    return (bcjint.sub(bcjint.add(bcjint.mul(bcjint.sub(ann1,ann2),new bcjint(12)),mo1),mo2));
		}catch (Exception bcjex) {lastException = bcjex;return(bcjint.neg(new bcjint(1)));}	
	}	
	
	/**
	 * GregorianCalendar.add carries overflow into the month and year, and a negative nj goes back
	 * in time. Day 31 of month 1 plus one day gives day 01 of month 2. An invalid date gives
	 * "null".
	 */
	public static bcjstring addDate(bcjstring d,bcjint nj){   // dd/mm/yyyy + nbjours
    	bcjstring bidon = new bcjstring();
    	bcjstring.set(bidon,stringToDate(d));
        if(bcjboolean.get(bcjstring.cmpeq(bidon,new bcjstring("null")))) return (new bcjstring("null"));
        bcjint[] tabint = initIntArraySep(d,new bcjstring("/"));
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar(tabint[2].val,tabint[1].val -1,tabint[0].val);   
	    cal.add(java.util.Calendar.DATE, nj.val);
		tabint[0].val = cal.get(java.util.Calendar.DAY_OF_MONTH);
		tabint[1].val = cal.get(java.util.Calendar.MONTH) + 1;
		tabint[2].val = cal.get(java.util.Calendar.YEAR);
	    return (bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(padIntZeroLeft(tabint[bcjint.get(new bcjint(0))],new bcjint(2)),new bcjstring("/")),padIntZeroLeft(tabint[bcjint.get(new bcjint(1))],new bcjint(2))),new bcjstring("/")),padIntZeroLeft(tabint[bcjint.get(new bcjint(2))],new bcjint(4))));
	}	

	/**
	 * Adds nj days. While the result is a Saturday (7) or a Sunday (1), it adds one more day,
	 * always counting again from d. A Saturday result moves through Sunday to the following
	 * Monday. Public holidays are not considered.
	 */
	public static bcjstring addDateOuvrable(bcjstring d,bcjint nj){   // dd/mm/yyyy + nbjours
	   bcjstring retour = new bcjstring();
	   bcjint n = new bcjint();
	   bcjint nj2 = new bcjint();
	   bcjint.set(n,nj);
	   bcjstring.set(retour,addDate(d,n));
	   bcjint.set(nj2,getNumJour(retour));
	   while(bcjboolean.get(bcjboolean.or(bcjint.cmpeq(nj2,new bcjint(7)),bcjint.cmpeq(nj2,new bcjint(1))))){
		  bcjint.set(n,bcjint.add(n,new bcjint(1)));
		  bcjstring.set(retour,addDate(d,n));
		  bcjint.set(nj2,getNumJour(retour));
	   }
	   return (retour);
	}
    	
	/**
	 * Reads the month and year by position from dd/mm/yyyy, steps back one month (month 1 goes to
	 * month 12 of the year before) and returns that month's last day as dd/mm/yyyy. The day of the
	 * month comes from getNbJoursMois applied to the 1st of that month.
	 */
	public static bcjstring dernierJourMoisPrecedent(bcjstring date){
		bcjstring r = new bcjstring();
		bcjstring d = new bcjstring();
		bcjint mo = new bcjint();
		bcjint mo2 = new bcjint();
        bcjint a = new bcjint();
		bcjint.set(mo,stoi(bcjstring.substring(date,new bcjint(3),bcjint.add(new bcjint(3),new bcjint(2)))));
		bcjint.set(a,stoi(bcjstring.substring(date,new bcjint(6),bcjint.add(new bcjint(6),new bcjint(4)))));
		bcjint.set(mo2,mo);
		bcjint.set(mo2,bcjint.sub(mo2,new bcjint(1)));
		if(bcjboolean.get(bcjint.cmplt(mo2,new bcjint(1)))){
           bcjint.set(mo2,new bcjint(12)); 
           bcjint.set(a,bcjint.sub(a,new bcjint(1)));
		}
		bcjstring.set(d,bcjstring.add(bcjstring.add(bcjstring.add(new bcjstring("01/"),padIntZeroLeft(mo2,new bcjint(2))),new bcjstring("/")),padIntZeroLeft(a,new bcjint(4))));
		bcjstring.set(r,bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(padIntZeroLeft(getNbJoursMois(d),new bcjint(2)),new bcjstring("/")),padIntZeroLeft(mo2,new bcjint(2))),new bcjstring("/")),padIntZeroLeft(a,new bcjint(4))));
		return (r);
	}	
	
	/**
	 * Writes a time-stamped line, "Day dd/mm/yyyy hh:mm:ss" followed by a space and s, to the text
	 * file f. Any failure is stored and passed to fatalException, which shows dialogs and writes
	 * rapport.txt.
	 */
	public static void log(bcjstring f,bcjstring s){
		bcjtextfile tf = new bcjtextfile();
		try{
    	    bcjtextfile.open(tf,f,new bcjint(2));
            bcjtextfile.print(tf,bcjstring.add(bcjstring.add(stampToString(stamp()),new bcjstring(" ")),s));
            bcjtextfile.close(tf);
		}catch (Exception bcjex) {lastException = bcjex;fatalException();}	
	}
	
/**
 * Copies when forced, when the destination is missing, or when the source is strictly newer, and
 * returns 1 after a copy and 0 when skipped. Parent directories of dest are created first.
 */
public static bcjint fileSuperCopy(bcjstring ori, bcjstring dest, bcjboolean bForce) throws Exception{
   bcjboolean b = new bcjboolean();
   if(bcjboolean.get(bForce)){
	bcjboolean.set(b,new bcjboolean(true));
   }else{
	   if(bcjboolean.get(fileExists(dest))){
		  	bcjboolean.set(b,bcjlong.cmpgt(lastModified(ori),lastModified(dest)));
	   }else{
	  		bcjboolean.set(b,new bcjboolean(true));
	   }
   }
   if(bcjboolean.get(b)){
	   createDirectories(dest);
   	   fileCopy(ori,dest);
   	   return(new bcjint(1));
   }else return(new bcjint(0));
}

/**
 * Mirrors the files under ori into dest using fileSuperCopy and returns how many were copied.
 * Directories are created only as parents of copied files, so empty ones are not reproduced. With
 * bDetail set, each copied source path is printed.
 */
public static bcjint directorySuperCopy(bcjstring ori,bcjstring dest,bcjboolean bForce,bcjboolean bDetail) throws Exception{
	    bcjstring s = new bcjstring();
    	bcjstring se = new bcjstring();
    	bcjint n = new bcjint();
	    bcjint i = new bcjint();
	    bcjint n1 = new bcjint();
	    bcjint n2 = new bcjint();
	    bcjint.set(n2,new bcjint(0));
    	bcjstring.set(s,dest);
    	// A trailing "/" is added so the relative path can be appended directly.
    	if(bcjboolean.get(bcjboolean.cmpeq(bcjstring.endsWith(s,new bcjstring("/")),new bcjboolean(false)))) bcjstring.set(s,bcjstring.add(s,new bcjstring("/")));
    	bcjstring[] dir = getRecurseDirectory(ori,new bcjstring(""));
    	bcjint.set(n,new bcjint(dir.length));
    	bcjint.set(i,new bcjint(0));
        while(bcjboolean.get(bcjint.cmplt(i,n))) {
        	bcjstring.set(se,dir[i.val]);
        	if(bcjboolean.get(bcjstring.cmpeq(bcjstring.charAt(se,new bcjint(0)),new bcjstring("F")))) {
        		// The path after "F", ori and its "/" is kept, so with ori "t/src" the entry
        		// "Ft/src/x/y.txt" lands in dest + "x/y.txt". A trailing "/" of ori is already there.
        		bcjint.set(n1,bcjint.add(bcjstring.size(ori),new bcjint(2)));
        		if(ori.val.endsWith("/") || ori.val.endsWith("\\")) bcjint.set(n1,bcjint.sub(n1,new bcjint(1)));
        		bcjstring.set(se,bcjstring.right(se,n1));
            	// The source path is the listing entry without its "F" prefix.
            	bcjint.set(n1,fileSuperCopy(bcjstring.right(dir[i.val],new bcjint(1)),bcjstring.add(s,se),bForce));
        		if(bcjboolean.get(bcjboolean.and(bDetail,bcjint.cmpne(n1,new bcjint(0))))) bcjstring.println(bcjstring.add(new bcjstring("copie "),bcjstring.right(dir[i.val],new bcjint(1))));
        		bcjint.set(n2,bcjint.add(n2,n1));
        	}
        	bcjint.inc(i);
        }   
        return(n2);
    }   
    
		/**
		 * Runs the image-extraction executable at the relative path in the command, with the PDF
		 * path quoted and bid as the output prefix, and waits for it. It then returns every name
		 * in the working directory that starts with bid, including files left there by earlier
		 * runs.
		 */
		public static bcjstring[] pdfToImages(bcjstring pdf,bcjstring bid) throws Exception{
        	 bcjint i = new bcjint();
        	 bcjint n = new bcjint();
        	 bcjstringvector ret = new bcjstringvector();
			 executerCmd(bcjstring.add(bcjstring.add(bcjstring.add(new bcjstring("xpdf\\bin32\\pdfimages.exe -j \""),pdf),new bcjstring("\" ")),bid));
			 bcjstring[] lst = getDirectory(new bcjstring("."));
    	  	 bcjint.set(n,new bcjint(lst.length));
    	  	 bcjint.set(i,new bcjint(0));
        	 while(bcjboolean.get(bcjint.cmplt(i,n))){
    		  	if(bcjboolean.get(bcjstring.startsWith(lst[i.val],bid))) bcjstringvector.add(ret,lst[i.val]);
    		  	bcjint.inc(i);
        	 }
        	 sleep(new bcjint(10));
        	 return(bcjstringvector.vtos(ret));
		}
		
		/**
		 * Same flow as pdfToImages, with the page-rendering executable.
		 */
		public static bcjstring[] pdfToPng(bcjstring pdf,bcjstring bid) throws Exception{
        	 bcjint i = new bcjint();
        	 bcjint n = new bcjint();
        	 bcjstringvector ret = new bcjstringvector();
			 executerCmd(bcjstring.add(bcjstring.add(bcjstring.add(new bcjstring("xpdf\\bin32\\pdftopng.exe  \""),pdf),new bcjstring("\" ")),bid));
			 bcjstring[] lst = getDirectory(new bcjstring("."));
    	  	 bcjint.set(n,new bcjint(lst.length));
    	  	 bcjint.set(i,new bcjint(0));
        	 while(bcjboolean.get(bcjint.cmplt(i,n))){
    		  	if(bcjboolean.get(bcjstring.startsWith(lst[i.val],bid))) bcjstringvector.add(ret,lst[i.val]);
    		  	bcjint.inc(i);
        	 }
        	 sleep(new bcjint(10));
        	 return(bcjstringvector.vtos(ret));
		}

		/**
		 * Same folding as toAscHex, except that any other non-ASCII character is kept unchanged,
		 * so "Noël" gives "Noel" and an unlisted letter stays as it is.
		 */
		public static bcjstring withoutAccents(bcjstring s) {
		    bcjint i = new bcjint();
		    bcjint n = new bcjint();
		    bcjint code = new bcjint();
		    bcjstring retour = new bcjstring();		    
		    bcjstring chai = new bcjstring();
		    
		    bcjint.set(n,bcjstring.size(s));
		    bcjstring.set(retour,new bcjstring(""));

			    bcjint.set(i,new bcjint(0));
			    while(bcjboolean.get(bcjint.cmplt(i,n))) {
			    	bcjstring.set(chai,bcjstring.charAt(s,i));		    		
			    	if (bcjboolean.get(bcjboolean.and(bcjstring.cmpge(chai,new bcjstring(" ")),bcjstring.cmple(chai,new bcjstring("~"))))) {
		    		  bcjstring.set(retour,bcjstring.add(retour,chai));
					} else {
			    	 code.val = chai.val.charAt(0);
			    	 if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00e0")),bcjstring.cmpeq(chai,new bcjstring("\u00e2"))),bcjstring.cmpeq(chai,new bcjstring("\u00e4")))))
    			    	bcjstring.set(retour,bcjstring.add(retour,new bcjstring("a")));
			    	 else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00e8")),bcjstring.cmpeq(chai,new bcjstring("\u00ea"))),bcjstring.cmpeq(chai,new bcjstring("\u00eb"))),bcjstring.cmpeq(chai,new bcjstring("\u00e9")))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("e")));
			    	 else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00ee")),bcjstring.cmpeq(chai,new bcjstring("\u00ef")))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("i")));
			    	 else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00f4")),bcjstring.cmpeq(chai,new bcjstring("\u00f6")))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("o")));
			    	 else if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(chai,new bcjstring("\u00fb")),bcjstring.cmpeq(chai,new bcjstring("\u00fc"))),bcjstring.cmpeq(chai,new bcjstring("\u00f9")))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("u")));
			    	 else if (bcjboolean.get(bcjstring.cmpeq(chai,new bcjstring("\u00e7"))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("c")));
			    	 else if (bcjboolean.get(bcjstring.cmpeq(chai,new bcjstring("\u00b0"))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring(" ")));
			    	 else if (bcjboolean.get(bcjint.cmpeq(code,new bcjint(199))))
			    		bcjstring.set(retour,bcjstring.add(retour,new bcjstring("A")));
			    	 else bcjstring.set(retour,bcjstring.add(retour,chai));
				  }
				  bcjint.inc(i);
			    }
				return (retour);
	  	} 

		/**
		 * Returns the overlapping character pairs, n-1 of them for n characters, so "abc" gives
		 * ["ab","bc"]. A string of two characters or fewer comes back whole as a single entry, so
		 * "ab" gives ["ab"] and "" gives [""].
		 */
		public static bcjstring [] bigramme(bcjstring chaine){
		    bcjint i = new bcjint();
		    bcjint longueur = new bcjint();
		    bcjint.set(longueur,bcjint.sub(bcjstring.size(chaine),new bcjint(1)));
		    if(bcjboolean.get(bcjint.cmple(longueur,new bcjint(1)))){
		    	bcjstring[] val = new bcjstring[bcjint.get(new bcjint(1))];
		    	for(int j = 0;j<val.length;j++)val[j] = new bcjstring();
		    	bcjstring.set(val[bcjint.get(new bcjint(0))],chaine);
	    	    return(val);
		    }
		    
		    bcjstring[] val = new bcjstring[bcjint.get(longueur)];
		    for(int j = 0;j<val.length;j++)val[j] = new bcjstring();
		    bcjint.set(i,new bcjint(0));
		    while(bcjboolean.get(bcjint.cmplt(i,longueur))){
		    	bcjstring.set(val[bcjint.get(i)],bcjstring.add(bcjstring.charAt(chaine,i),bcjstring.charAt(chaine,bcjint.add(i,new bcjint(1)))));
		    	bcjint.inc(i);
			}
		    return(val);
		}

        /**
         * Dice similarity on character pairs, 2×shared pairs divided by the total pair count, from
         * 0.0 to 1.0. When bNocase is false, both strings are first lowercased and stripped of
         * accents. When it is true, they are compared as given. Empty input gives 0, equal strings
         * give 1, and a single-character string gives 0. "night" and "nacht" share only "ht", so
         * the score is 2×1/(4+4)=0.25.
         */
        public static bcjdouble dice(bcjstring c1,bcjstring c2,bcjboolean bNocase) {
		    bcjint n1 = new bcjint();
		    bcjint n2 = new bcjint();
		    bcjint j = new bcjint();
		    bcjint long1 = new bcjint();
		    bcjint long2 = new bcjint();
		    bcjint i = new bcjint();
		    bcjint nombre = new bcjint();
		    bcjstring cha1 = new bcjstring();
		    bcjstring cha2 = new bcjstring();
		    if(bcjboolean.get(bNocase)){
		       bcjstring.set(cha1,c1);
		       bcjstring.set(cha2,c2);
		    } else {
		       bcjstring.set(cha1,withoutAccents(bcjstring.toLowerCase(c1)));
	    	   bcjstring.set(cha2,withoutAccents(bcjstring.toLowerCase(c2)));
		    }
		    bcjint.set(long1,bcjstring.size(cha1));
		    bcjint.set(long2,bcjstring.size(cha2));
		    if(bcjboolean.get(bcjboolean.or(bcjint.cmpeq(long1,new bcjint(0)),bcjint.cmpeq(long2,new bcjint(0))))) return(new bcjdouble(0.0));
		    if(bcjboolean.get(bcjstring.cmpeq(cha1,cha2)))return(new bcjdouble(1.0));
		    if(bcjboolean.get(bcjboolean.or(bcjint.cmplt(long1,new bcjint(2)),bcjint.cmplt(long2,new bcjint(2))))) return(new bcjdouble(0.0));
		    bcjstring[] fig1 = bigramme(cha1);
		    bcjstring[] fig2 = bigramme(cha2);
		    
		    // Both lists are sorted so that the shared pairs can be counted in one merge pass.
		    sort(fig1);
		    sort(fig2);


	    	bcjint.set(nombre,new bcjint(0));
		    bcjint.set(i,new bcjint(0));
		    bcjint.set(j,new bcjint(0));
		    bcjint.set(n1,new bcjint(fig1.length));
		    bcjint.set(n2,new bcjint(fig2.length));
		    while(bcjboolean.get(bcjboolean.and(bcjint.cmplt(i,n1),bcjint.cmplt(j,n2)))){

		    	// A match uses up one pair from each side, so a pair repeated twice on one side
		    	// and once on the other counts once.
		    	if(bcjboolean.get(bcjstring.cmpeq(fig1[bcjint.get(i)],fig2[bcjint.get(j)]))){
		    		bcjint.set(nombre,bcjint.add(nombre,new bcjint(2)));
		    		bcjint.inc(i);
		    		bcjint.inc(j);
		    	} else if(bcjboolean.get(bcjstring.cmplt(fig1[bcjint.get(i)],fig2[bcjint.get(j)]))) bcjint.inc(i); 
		    	else bcjint.inc(j);
		    }
		    return(bcjdouble.div(itod(nombre),itod(bcjint.add(n1,n2))));
	    	
        }	
}
