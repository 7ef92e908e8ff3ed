/*
 * Wraps a Swing JSplitPane in jsp and sets its orientation, its two sides and its divider.
 * setComponents and setComponentsColorTabbedPane always force a vertical split, with the tabbed
 * pane above and the editor's scroll pane below, overriding any earlier setOrientation.
 */
import javax.swing.JSplitPane;

public class bcjsplitpane
{
	JSplitPane jsp;
	
	bcjsplitpane()
	{
		jsp = new JSplitPane();
	}
	
	public static void setOrientation(bcjsplitpane splitpane, bcjstring orientation) throws Exception
	{
		bcjstring val1 = new bcjstring();
		// Orientation is matched in lower case, so "Vertical" also works. Any other value reaches
		// bcjsystem.throwex with the rejected text.
		bcjstring.set(val1, bcjstring.toLowerCase(orientation));
		if (bcjstring.cmpeq(val1, new bcjstring("horizontal")).val)
		{
			splitpane.jsp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		}
		else if (bcjstring.cmpeq(val1, new bcjstring("vertical")).val)
		{
			splitpane.jsp.setOrientation(JSplitPane.VERTICAL_SPLIT);
		}
		else
		{
			bcjsystem.throwex(bcjstring.add(new bcjstring("Orientation incorrecte "), orientation));
		}
	}
	
	public static void setPanels(bcjsplitpane splitpane, bcjpanel top, bcjpanel bottom)
	{
		splitpane.jsp.setTopComponent(top.val);
		splitpane.jsp.setBottomComponent(bottom.val);
	}
	
	public static void setComponents(bcjsplitpane splitpane, bcjtabbedpane tab, bcjeditor editor)
	{
		splitpane.jsp.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitpane.jsp.setTopComponent(tab.val);
		splitpane.jsp.setBottomComponent(editor.scrPane);
	}
	
	public static void setComponentsColorTabbedPane(bcjsplitpane splitpane, bcjcolortabbedpane tab, bcjeditor editor)
	{
		splitpane.jsp.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitpane.jsp.setTopComponent(tab.val);
		splitpane.jsp.setBottomComponent(editor.scrPane);
	}
	
	public static void setDividerLocation(bcjsplitpane splitpane, bcjdouble location)
	{
		// This double overload sets the divider as a proportion from 0.0 to 1.0, so 0.25 gives the
		// top side a quarter. Swing rejects values outside that range and ignores the call until
		// the pane is realized on screen.
		splitpane.jsp.setDividerLocation(location.val);
	}
}
