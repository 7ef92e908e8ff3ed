/*
 * Wraps a Swing JPanel in val and provides static helpers that pick its layout manager and add the
 * other wrapper types' components to it. The layout must suit the add helper used.
 * addBorderLayoutPanel and addBorderLayoutSplitPane pass a BorderLayout constraint. addTextArea
 * and addTable copy the child's bounds onto a scroll pane for absolute placement under
 * setNullLayout.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class bcjpanel
{
	JPanel val;

	void addBorder(Component item, String dest)
	{
		val.add(item, dest);
	}
	
	void add(Component item)
	{
		val.add(item);
	}
	
	static void addJComponent(bcjpanel panel, JComponent child)
	{
		panel.val.add(child);
	}
	
	bcjpanel()
	{
		val = new JPanel();
	}
	
	public static void setNullLayout(bcjpanel panel)
	{
		panel.val.setLayout(null);
	}
	
	public static void setBorderLayout(bcjpanel panel)
	{
		panel.val.setLayout(new BorderLayout());
	}
	
	public static void setColumnLayout(bcjpanel panel, bcjint lines)
	{
		// GridLayout(0, n) fixes n columns and adds rows as needed: n = 3 with 7 components gives
		// 3 rows. Passing n = 0 makes GridLayout throw IllegalArgumentException.
		panel.val.setLayout(new GridLayout(0, lines.val));
	}
	
	public static void setLineLayout(bcjpanel panel, bcjint columns)
	{
		// GridLayout(n, 0) fixes n rows and derives the column count: n = 2 with 7 components
		// gives 4 columns.
		panel.val.setLayout(new GridLayout(columns.val, 0));
	}
	
	public static void setFlowLayout(bcjpanel panel, bcjstring orientation)
	{
		bcjstring val1 = new bcjstring();
		// Matching uses the uppercased orientation, so "right" and "Right" both select RIGHT. Any
		// other value, including "LEFT", falls through to FlowLayout.LEFT.
		bcjstring.set(val1, bcjstring.toUpperCase(orientation));
		if (bcjstring.cmpeq(val1, new bcjstring("CENTER")).val)
		{
			panel.val.setLayout(new FlowLayout(FlowLayout.CENTER));
		}
		else if (bcjstring.cmpeq(val1, new bcjstring("RIGHT")).val)
		{
			panel.val.setLayout(new FlowLayout(FlowLayout.RIGHT));
		}
		else if (bcjstring.cmpeq(val1, new bcjstring("LEADING")).val)
		{
			panel.val.setLayout(new FlowLayout(FlowLayout.LEADING));
		}
		else if (bcjstring.cmpeq(val1, new bcjstring("TRAILING")).val)
		{
			panel.val.setLayout(new FlowLayout(FlowLayout.TRAILING));
		}
		else
		{
			panel.val.setLayout(new FlowLayout(FlowLayout.LEFT));
		}
	}
	
	public static void addLineLayoutMenuBar(bcjpanel panel, bcjmenubar menubar)
	{
		// Uses the instance add with no constraint, so the bar takes the next slot of whatever
		// layout the panel has.
		panel.add(menubar.val);
	}

	public static void addLineLayoutToolbar(bcjpanel panel, bcjtoolbar toolbar)
	{
		panel.add(toolbar.val);
	}
	
	public static void addBorderLayoutPanel(bcjpanel panel, bcjpanel child, bcjstring orientation)
	{
		// The string returned by bcjsystem.getOrientation is the BorderLayout constraint, which
		// only places the child as intended under setBorderLayout.
		panel.addBorder(child.val, bcjsystem.getOrientation(orientation).val);
	}

	public static void addBorderLayoutSplitPane(bcjpanel panel, bcjsplitpane splitpanel, bcjstring orientation)
	{
		panel.addBorder(splitpanel.jsp, bcjsystem.getOrientation(orientation).val);
	}

	public static void addLabel(bcjpanel panel, bcjlabel child)
	{
		panel.val.add(child.val);
	}

	public static void addTextfield(bcjpanel panel, bcjtextfield child)
	{
		panel.val.add(child.val);
	}

	public static void addButton(bcjpanel panel, bcjbutton child)
	{
		panel.val.add(child.val);
	}

	public static void addCombo(bcjpanel panel, bcjcombo child)
	{
		panel.val.add(child.val);
	}

	public static void addTextArea(bcjpanel panel, bcjtextarea child)
	{
		// The text area goes inside a scroll pane that always shows both bars. The pane takes the
		// area's position and size so it lands where the area was placed under a null layout.
		JScrollPane scrPane = new JScrollPane(child.val, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrPane.setLocation(child.val.getX(), child.val.getY());
		scrPane.setSize(child.val.getWidth(), child.val.getHeight());
		panel.val.add(scrPane);
	}

	public static void addTable(bcjpanel panel, bcjtable child)
	{
		// Tables always get a vertical bar and never a horizontal one, with bounds copied as in
		// addTextArea.
		JScrollPane scrPane = new JScrollPane(child.val, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrPane.setLocation(child.val.getX(), child.val.getY());
		scrPane.setSize(child.val.getWidth(), child.val.getHeight());
		panel.val.add(scrPane);
	}

	public static void addGroup(bcjpanel panel, bcjgroup child)
	{
		panel.val.add(child.val);
	}

	public static void addCheckBox(bcjpanel panel, bcjcheckbox child)
	{
		panel.val.add(child.val);
	}

	public static void addToolbar(bcjpanel panel, bcjtoolbar child)
	{
		panel.val.add(child.val);
	}

	public static void removeAll(bcjpanel panel)
	{
		// Clears every child, including scroll panes that addTextArea and addTable created.
		panel.val.removeAll();
	}
}
