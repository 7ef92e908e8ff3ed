/*
 * Wraps a transparent panel with a titled border, used as a visual group, and can build it from a
 * property description. createGroup must run before setText, because only createGroup creates the
 * border that setText retitles.
 */
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class bcjgroup {

	JPanel val = new JPanel();
	TitledBorder bord;
	bcjgroup () {}
	public static void createGroup (bcjgroup g1, bcjstring text) {
		g1.val.setOpaque (false);
		// The texts null and ??? give an empty title.
		if (text.val.compareTo ("null") == 0 || text.val.compareTo ("???") == 0) g1.bord = BorderFactory.createTitledBorder ("");
		else g1.bord = BorderFactory.createTitledBorder (text.val);
		g1.val.setBorder (g1.bord);
		// Default size 300 by 300, which guiDesignGroup keeps when w or h is negative.
		g1.val.setSize (300,300);
	}
	
	public static bcjstring getProperty (bcjgroup g1) {
		return new bcjstring (g1.val.getName());
	}
	
	public static void setVisible (bcjgroup g1, bcjboolean visible) {
		g1.val.setVisible (visible.val);
	}
	
	public static bcjboolean isVisible (bcjgroup g1) {
		return new bcjboolean (g1.val.isVisible());
	}
	
	public static void setSize (bcjgroup g1, bcjint w, bcjint h) {
		g1.val.setSize (w.val, h.val);
	}
	
	public static void setLocation (bcjgroup g1, bcjint x, bcjint y) {
		g1.val.setLocation (x.val, y.val);
	}

	public static void setText (bcjgroup g1, bcjstring s) {
		g1.bord.setTitle (s.val);
		g1.val.setBorder (g1.bord);
	}
	public static void guiDesignGroup (bcjgroup rg1, bcjstring a) throws Exception {
		bcjint x = new bcjint ();
		bcjint y = new bcjint ();
		bcjint w = new bcjint ();
		bcjint h = new bcjint ();
		// Reads the properties texte, x, y, w and h from a. Location is applied only when x and y
		// are both at least 0, and size only when w and h both are, so an x of -1 leaves the panel
		// where it is.
		bcjgroup.createGroup (rg1, bcjsystem.stringProperty (a, new bcjstring ("texte")));
		bcjint.set (x, bcjsystem.intProperty (a, new bcjstring ("x")));
		bcjint.set (y, bcjsystem.intProperty (a, new bcjstring ("y")));
		if (bcjboolean.get (bcjboolean.and (bcjint.cmpge (x, new bcjint (0)), bcjint.cmpge (y, new bcjint (0))))) bcjgroup.setLocation (rg1, x, y);
		bcjint.set (w, bcjsystem.intProperty (a, new bcjstring ("w")));
		bcjint.set (h, bcjsystem.intProperty (a, new bcjstring ("h")));
		if (bcjboolean.get (bcjboolean.and (bcjint.cmpge (w, new bcjint (0)), bcjint.cmpge (h, new bcjint (0))))) bcjgroup.setSize (rg1, w, h);
	}
}
