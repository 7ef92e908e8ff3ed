import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wraps a JTabbedPane and keeps vEditeurs in step with its tabs, so element i is the editor shown
 * in tab i. addEditor, the close click and raz each change both together to keep that order.
 */
public class bcjcolortabbedpane
{
	JTabbedPane val = new JTabbedPane();
	Vector vEditeurs = new Vector();
	bcjstring actionChange = new bcjstring();
	boolean bListeners = false;
	/**
	 * Registers the change listener and the mouse listener; setActionChange calls it once.
	 */
	void actionChangePane() // Définie l'action associée au changement d'onglet et la fermeture des onglets
	{
		// Actions déclenchées par un clic dans le panneau
		val.addChangeListener
		(
			new ChangeListener() 
			{
            	public void stateChanged(ChangeEvent e) 
				{
					// Récupère le nom de la méthode dont le nom est contenu
					// dans l'objet actionChange
					try
					{
						// The literal text "null" means no action is run on a tab change.
						if (!actionChange.val.equals("null"))
							bcjsystem.execMethod(actionChange);
					}
					catch (Exception except)
					{
						bcjsystem.erreur(new bcjstring("ERREUR"),new bcjstring("La méthode pour l'action " +
							actionChange.val + " n'a pas été trouvée !"));
						// If the action fails, the whole application ends after the message.
						System.exit(0);
					}
				}
			}
		);

		val.addMouseListener
		(
			new MouseListener()
			{
				public void mouseClicked(MouseEvent e)
				{
					// Uses the selected tab, not the tab under the pointer. -1 means there is no
					// tab.
					int selIndex = bcjcolortabbedpane.this.val.getSelectedIndex();
    				if (selIndex == -1)
						return;
					
					// On est dans l'onglet
					Rectangle rect = bcjcolortabbedpane.this.val.getBoundsAt(selIndex);
					// This is the offset from the tab's left edge. Offsets 11 to 27 count as the
					// cross: a tab starting at x=100 closes for clicks at 111 to 127.
					int x = e.getX() - rect.x;

					// On clique sur la croix
					if ((x > 10) && (x < 28))
					{
						// Remove at the same index from the vector and the pane, so the remaining
						// editors stay matched to their tabs; the vector first, so the change action
						// that removeTabAt fires sees the remaining editors.
						bcjcolortabbedpane.this.vEditeurs.remove(selIndex);
						bcjcolortabbedpane.this.val.removeTabAt(selIndex);
					}
				}

				public void mousePressed(MouseEvent e)
				{}

				public void mouseReleased(MouseEvent e)
				{				
				}

				public void mouseEntered(MouseEvent e)
				{
				}

				public void mouseExited(MouseEvent e)
				{
				}
			}
		);
	}
	bcjcolortabbedpane()
	{}
	public static void raz(bcjcolortabbedpane h)
	{
		h.val.removeAll();
		h.vEditeurs.removeAllElements();
	}
	public static bcjint getSelectedIndex(bcjcolortabbedpane h)
	{
		return new bcjint(h.val.getSelectedIndex());
	}
	public static void setSelectedIndex(bcjcolortabbedpane h,bcjint newIndex) throws Exception
	{
		h.val.setSelectedIndex(newIndex.val);
	}
	public static void setTitleAt(bcjcolortabbedpane h,bcjint index,bcjstring title)
	{
		h.val.setTitleAt(index.val,title.val);
	}
	/**
	 * Replaces the editor of the selected tab. With no tab selected the index is -1 and Vector
	 * throws.
	 */
	public static void update(bcjcolortabbedpane h,bcjcoloreditor e)
	{
		int index = h.val.getSelectedIndex();
		h.vEditeurs.setElementAt(e,index);
	}
	public static bcjcoloreditor getSelected(bcjcolortabbedpane h) throws Exception
	{
		// With no tab selected the index is -1 and elementAt throws.
		int index = h.val.getSelectedIndex();
		return (bcjcoloreditor) h.vEditeurs.elementAt(index);
	}
	public static bcjcoloreditor[] getOpenEditors(bcjcolortabbedpane h)
	{
		bcjcoloreditor[] result = new bcjcoloreditor[h.vEditeurs.size()];
		for (int i=0;i < result.length;i++)
			result[i] = (bcjcoloreditor) h.vEditeurs.elementAt(i);
		return result;
	}
	/**
	 * Paths must match exactly as strings.
	 */
	public static bcjboolean isOpenEditor(bcjcolortabbedpane h,bcjstring path)
	{
		int nb = h.vEditeurs.size();
		for (int i=0;i < nb;i++)
		{
			bcjcoloreditor e = (bcjcoloreditor) h.vEditeurs.elementAt(i);
			if (bcjcoloreditor.getPath(e).val.equals(path.val))
				return new bcjboolean(true);			
		}
		return new bcjboolean(false);
	}
	public static void addEditor(bcjcolortabbedpane h,bcjcoloreditor e)
	{
		bcjimage image = new bcjimage();
		try
		{
			bcjimage.setImage(image,new bcjstring("images/" + "abort.gif"),new bcjint(18),new bcjint(18));
		}
		catch (Exception i)
		{
			// A failed icon load goes to bcjsystem.stopException. The tab is still added below.
			bcjsystem.lastException = i;
			bcjsystem.stopException();
		}

		// Appending here and adding the tab next puts both at the same last index. That index is
		// then selected.
		h.vEditeurs.add(e);
		h.val.addTab(e.nomSourceSansSuffixe.val,new ImageIcon(image.val),e.lePanneau);
		h.val.setSelectedIndex(h.vEditeurs.size()-1);
	}
	public static void setActionChange(bcjcolortabbedpane h,bcjstring action)
	{
		h.actionChange.val = action.val;
		// The listeners read actionChange at each event, so a later call only changes the action.
		if (h.bListeners == false)
		{
			h.actionChangePane();
			h.bListeners = true;
		}
	}
}
