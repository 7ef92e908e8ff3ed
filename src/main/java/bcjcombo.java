/*
 * Wraps a Swing combo box for code that passes handle objects to static methods. setValues fills
 * it from a comma-separated string, and setAction names a method that bcjsystem.execMethod runs on
 * each action event. Before running that method, the listener copies the selected text into
 * texteCourant, which all instances share, so the called method can read it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class bcjcombo
{
	JComboBox val = new JComboBox();
	bcjstring action = new bcjstring();
	/**
	 * Holds the text of whichever combo fired most recently; it is empty until the first action
	 * event.
	 */
	static String texteCourant = "";
	void setAction() // Définie l'action associée au combo
	{
		val.addActionListener
		(	new ActionListener() 
			{ 
				public void actionPerformed(ActionEvent e) 
				{ 					
					try
					{
						bcjcombo.texteCourant = (String) bcjcombo.this.val.getSelectedItem();
						bcjsystem.execMethod(bcjcombo.this.action);
					}
					catch (Exception f)
					{
						// Any exception from execMethod ends the whole program after the error
						// dialog, so the name given to setAction must resolve to a method that
						// runs.
						bcjsystem.erreur(new bcjstring("ERREUR"),
										 new bcjstring("La méthode pour l'action " 
										 + bcjcombo.this.action.val + 
										 " n'a pas été trouvée !\n" + 
										 "L'application va s'arrêter."));
						System.exit(0);
					}
				} 
			} 
		); 
	}
	bcjcombo()
	{}
	public static bcjstring getProperty(bcjcombo h)
	{
		return new bcjstring(h.val.getName());
	}
	public static bcjstring getSelection(bcjcombo h)
	{
		return new bcjstring((String) h.val.getSelectedItem());
	}
	public static void setSelection(bcjcombo h,bcjstring c)
	{
		h.val.setSelectedItem(c.val);
	}
	public static void setValues(bcjcombo h,bcjstring valeurs)
	{
		bcjint i = new bcjint();
		bcjstring[] wValeurs = bcjsystem.getWords(valeurs,new bcjstring(","));
		h.val.removeAllItems();
		// Adds the words in order, from index 0 up to wValeurs.length - 1, after the old items
		// have been cleared.
		for (bcjint.set(i,new bcjint(0));bcjboolean.get(bcjint.cmplt(i,new bcjint(wValeurs.length)));bcjint.inc(i))
			h.val.addItem(wValeurs[i.val].val);
	}
	public static void setVisible(bcjcombo h,bcjboolean flag)
	{
		h.val.setVisible(flag.val);
	}
	public static void removeItem(bcjcombo h,bcjstring item)
	{
		h.val.removeItem(item.val);
	}
	public static void removeItemAt(bcjcombo h,bcjint index)
	{
		// An out-of-range index does not propagate: the exception is kept in
		// bcjsystem.lastException and the call returns normally.
		try
		{
			h.val.removeItemAt(index.val);
		}
		catch (Exception e)
		{
			bcjsystem.lastException = e;
		}
	}
	public static bcjint getItemCount(bcjcombo h)
	{
		return new bcjint(h.val.getItemCount());
	}
	public static bcjstring getItemAt(bcjcombo h,bcjint index)
	{
		return new bcjstring((String) h.val.getItemAt(index.val));
	}
	public static bcjboolean isVisible(bcjcombo h)
	{
		return new bcjboolean(h.val.isVisible());
	}
	public static void setAction(bcjcombo h,bcjstring action)
	{
		h.action.val = action.val;
		h.setAction();
	}
	public static void setEnabled(bcjcombo h,bcjboolean flag)
	{
		h.val.setEnabled(flag.val);
	}
	public static void setSize(bcjcombo h,bcjint w,bcjint hg)
	{
		h.val.setSize(w.val,hg.val);
	}
	public static void setLocation(bcjcombo h,bcjint x,bcjint y)
	{
		h.val.setLocation(x.val,y.val);
	}
}
