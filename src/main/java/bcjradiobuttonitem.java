/*
 * Wraps a Swing JRadioButtonMenuItem and binds its click to a named action, as bcjmenuitem does.
 * setAction stores a method name for bcjsystem.execMethod, and setActionExec stores a command
 * whose type's first letter picks executerCmd ('w') or startCmd. Each click stores the item's text
 * and component name in static fields shared by all radio items, which getRadiobuttonCurrentName
 * and getCurrentText read back. The icon comes from bcjimage rather than a directly scaled
 * ImageIcon.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JRadioButtonMenuItem;

public class bcjradiobuttonitem
{	
	JRadioButtonMenuItem val;
	bcjstring action;
	boolean bExec;
	bcjstring typ;
	static String texteCourant = "";
	static String nomCourant = "";
	
	void setAction()
	{
		// A failure here, such as an empty typ, shows the error dialog and exits the process with
		// status 0.
		val.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The static fields are overwritten on every click, so they always describe
					// the latest radio item fired.
					texteCourant = val.getText();
					nomCourant = ((JRadioButtonMenuItem)e.getSource()).getName();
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

	bcjradiobuttonitem()
	{
		val = new JRadioButtonMenuItem();
		action = new bcjstring();
		bExec = false;
		typ = new bcjstring();
	}
	
	public static bcjstring getRadiobuttonCurrentName()
	{
		return new bcjstring(nomCourant);
	}
	
	public static void setSelected(bcjradiobuttonitem item, bcjboolean selected)
	{
		item.val.setSelected(selected.val);
	}
	
	public static bcjstring getCurrentText(bcjradiobuttonitem item)
	{
		return new bcjstring(texteCourant);
	}
	
	/**
	 * The name set here is what getRadiobuttonCurrentName reports after this item fires. Without
	 * it the component name stays at Swing's default.
	 */
	public static void setName(bcjradiobuttonitem item, bcjstring name)
	{
		item.val.setName(name.val);
	}
	
	public static void setText(bcjradiobuttonitem item, bcjstring text)
	{
		item.val.setText(text.val);
	}
	
	public static void setBulle(bcjradiobuttonitem item, bcjstring text)
	{
		item.val.setToolTipText(text.val);
	}
	
	public static void setIcon(bcjradiobuttonitem item, bcjstring file, bcjint size)
	{
		bcjimage image = new bcjimage();
		
		try
		{
			bcjimage.setImage(image, file, size, size);
		}
		catch (Exception ex)
		{
			// When loading fails, the exception is kept in bcjsystem.lastException before
			// stopException runs.
			bcjsystem.lastException = ex;
			bcjsystem.stopException();
		}
		
		ImageIcon icon = new ImageIcon(image.val);
		item.val.setIcon(icon);
	}
	
	public static void setAction(bcjradiobuttonitem item, bcjstring method)
	{
		item.action.val = method.val;
		item.bExec = false;
		item.setAction();
	}
	
	public static void setActionExec(bcjradiobuttonitem item, bcjstring cmd, bcjstring typ)
	{
		item.action.val = cmd.val;
		item.typ.val = typ.val;
		item.bExec = true;
		item.setAction();
	}
}
