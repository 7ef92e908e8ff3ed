/*
 * Manages a Swing tabbed pane in which each tab shows one editor, and keeps a list of editors
 * aligned with the tabs so that editor i belongs to tab i. addEditor appends to both lists and
 * selects the new tab, and a click on a tab's close icon removes from both at the same index. On
 * each selection change, a named action set through setActionChange runs through bcjsystem. The
 * listeners are attached only once, on the first call to setActionChange.
 */
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class bcjtabbedpane
{
	JTabbedPane val = new JTabbedPane();

	/**
	 * Parallel to the tabs; getSelected, update and the close handler all index it by tab index.
	 */
	Vector<bcjeditor> vEditeurs = new Vector<bcjeditor>();
	/**
	 * Name of the method run when the tab changes; the text "null" turns the action off.
	 */
	bcjstring actionChange = new bcjstring();
	/**
	 * Set once the listeners are attached, so later calls add no duplicates.
	 */
	boolean bListeners = false;

	/**
	 * Registers the change and close listeners; setActionChange calls it once.
	 */
	void actionChangePane()
	{
		val.addChangeListener(new ChangeListener() 
		{
		    public void stateChanged(ChangeEvent e) 
			{
				try
				{
					if(!actionChange.val.equals("null"))
					{
						bcjsystem.execMethod(actionChange);
					}
				}
				catch(Exception er)
				{
					// A failing action shows an error dialog and then ends the program.
					bcjsystem.erreur(new bcjstring("ERREUR"),new bcjstring("La méthode pour l'action "+actionChange.val+" n'a pas été trouvée !"));
					System.exit(0);
				}
		    }
		});
		val.addMouseListener(new MouseListener()
		{
		        public void mouseExited(MouseEvent e)
				{}
 				public void mouseEntered(MouseEvent e)
				{}
		        public void mouseReleased(MouseEvent e)
				{}
		        public void mousePressed(MouseEvent e)
				{}
		        public void mouseClicked(MouseEvent e)
				{
					int tabindex  = bcjtabbedpane.this.val.getSelectedIndex();
					if (tabindex == -1)
						return;
					Rectangle rect = bcjtabbedpane.this.val.getBoundsAt(tabindex);
					// Horizontal offset of the click from the left edge of the selected tab's
					// bounds.
					int rx = e.getX() - rect.x;
					
					if( (rx > 10) && (rx<28)) // click on the close icon area of the tab
					{
						// Removed at the same index to keep both lists aligned, the editor first, as
						// addEditor does, so the change action that removeTabAt fires sees the list
						// without it.
						bcjtabbedpane.this.vEditeurs.remove(tabindex);
						bcjtabbedpane.this.val.removeTabAt(tabindex);
					}
				}
		});
	}

	bcjtabbedpane()
	{
		
	}
	
	public static void raz(bcjtabbedpane tabPane)
	{
		tabPane.val.removeAll();
		tabPane.vEditeurs.removeAllElements();
	}
	public static bcjint getSelectedIndex(bcjtabbedpane tabPane)
	{
		return(new bcjint(tabPane.val.getSelectedIndex()));
	}
	public static void setSelectedIndex(bcjtabbedpane tabPane, bcjint a) throws Exception
	{
		tabPane.val.setSelectedIndex(a.val);
	}
	public static void setTitleAt(bcjtabbedpane tabPane, bcjint i, bcjstring title)
	{
		tabPane.val.setTitleAt(i.val,title.val);
	}
	/**
	 * Replaces the editor of the selected tab; with no tab selected the index is -1 and
	 * setElementAt throws.
	 */
	public static void update(bcjtabbedpane tabPane, bcjeditor ec)
	{
		int tabIndex = tabPane.val.getSelectedIndex();

		
		tabPane.vEditeurs.setElementAt(ec,tabIndex);
	}
	/**
	 * Throws when no tab is selected, since elementAt gets -1.
	 */
	public static bcjeditor getSelected(bcjtabbedpane tabPane) throws Exception
	{
		int tabIndex = tabPane.val.getSelectedIndex();

		return(tabPane.vEditeurs.elementAt(tabIndex));
	}
	public static bcjeditor[] getOpenEditors(bcjtabbedpane tabPane)
	{
		bcjeditor[] array = new bcjeditor[tabPane.vEditeurs.size()];
		for(int i=0;i<array.length;i++)
		{
			array[i]=tabPane.vEditeurs.elementAt(i);
		}
		return(array);
	}
	public static bcjboolean isOpenEditor(bcjtabbedpane tabPane, bcjstring path)
	{
		int l = tabPane.vEditeurs.size();
		for(int i=0;i<l;i++)
		{
			bcjeditor ec = tabPane.vEditeurs.elementAt(i);
			// Matches on the exact path text.
			if(bcjeditor.getPath(ec).val.equals(path.val))
			{
				return(new bcjboolean(true));
			}
		}
		return(new bcjboolean(false));
	}
	public static void addEditor(bcjtabbedpane tabPane, bcjeditor ec)
	{
		bcjimage png = new bcjimage();
		try
		{
			bcjimage.setImage(png,new bcjstring("images/abort.gif"),new bcjint(18),new bcjint(18));
		}
		catch(Exception e)
		{
			bcjsystem.lastException = e;
			// If the close icon cannot load, the failure is handed to bcjsystem before the tab is
			// added.
			bcjsystem.stopException();
		}

		tabPane.vEditeurs.add(ec);
		tabPane.val.addTab(ec.nomSourceSansSuffixe.val, new ImageIcon(png.val), ec.scrPane);
		// The new tab is last, so its index is the list size minus one.
		tabPane.val.setSelectedIndex(tabPane.vEditeurs.size()-1);
	}
	/**
	 * The listeners read actionChange at each event, so a later call only changes the action.
	 */
	public static void setActionChange(bcjtabbedpane tabPane, bcjstring a)
	{
		tabPane.actionChange.val = a.val;
		if (tabPane.bListeners == false)
		{
			tabPane.actionChangePane();
			tabPane.bListeners = true;
		}
	}
// fin de class
};
