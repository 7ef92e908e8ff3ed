/*
 * Wraps a Swing JMenuItem and binds its click to a named action. setAction stores a method name
 * for bcjsystem.execMethod, while setActionExec stores a command plus a type whose first letter
 * picks executerCmd ('w') or startCmd. Each click records the item's text and component name in
 * static fields shared by every instance, which getMenuItemCurrentName and getCurrentText report
 * back.
 */
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class bcjmenuitem
{	
	JMenuItem val;
	bcjstring action;
	boolean bExec;
	bcjstring typ;
	static String texteCourant = "";
	static String nomCourant = "";
	
	void setAction()
	{
		// Any exception from the dispatch shows the not-found error dialog and ends the process
		// with System.exit(0). This includes an empty typ, which makes charAt(0) throw.
		val.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					texteCourant = val.getText();
					nomCourant = ((JMenuItem)e.getSource()).getName();
					if (bExec)
					{
						if (typ.val.charAt(0) == 'w')
						{
							bcjsystem.executerCmd(action);
						}
						else
						{
							bcjsystem.startCmd(action);
						}
					}
					else
					{
						bcjsystem.execMethod(action);
					}
				}
				catch (Exception error)
				{
					bcjsystem.erreur(new bcjstring("ERREUR"),
											new bcjstring("La méthode pour l'action " + action.val + " n'a pas été trouvée !\n" + "L'application va s'arrêter."));
					System.exit(0);
				}
			}
		});
	}

	bcjmenuitem()
	{
		val = new JMenuItem();
		action = new bcjstring();
		bExec = false;
		typ = new bcjstring();
	}
	
	public static bcjstring getMenuItemCurrentName()
	{
		return new bcjstring(nomCourant);
	}
	
	public static bcjstring getCurrentText(bcjmenuitem item)
	{
		// Returns the shared text from the most recent click, not a value held by the item passed
		// in.
		return new bcjstring(texteCourant);
	}
	
	public static void setText(bcjmenuitem item, bcjstring text)
	{
		item.val.setText(text.val);
	}
	
	public static void setBulle(bcjmenuitem item, bcjstring text)
	{
		item.val.setToolTipText(text.val);
	}
	
	public static void setIcon(bcjmenuitem item, bcjstring path, bcjint size)
	{
		ImageIcon icon = new ImageIcon(path.val);
		// Scales the file's image to a size-by-size square using area averaging.
		icon.setImage(icon.getImage().getScaledInstance(size.val, size.val, Image.SCALE_AREA_AVERAGING));
		item.val.setIcon(icon);
	}
	
	public static void setAction(bcjmenuitem item, bcjstring method)
	{
		item.action.val = method.val;
		item.bExec = false;
		item.setAction();
	}
	
	public static void setActionExec(bcjmenuitem item, bcjstring cmd, bcjstring typ)
	{
		item.action.val = cmd.val;
		item.typ.val = typ.val;
		item.bExec = true;
		item.setAction();
	}
}
