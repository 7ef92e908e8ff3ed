/*
 * Wraps a Swing JMenu in val and provides static helpers that set its label and icon and add
 * nested menus, plain, checkbox and radio items, and separators. addSubMenu and addSubMenuExec
 * build a JMenuItem through bcjmenuitem, give it an 18-pixel icon, then pass it to setKeys.
 * setKeys reads the "???" sentinel to decide whether to set a mnemonic and a ctrl or alt
 * accelerator. Each item is fully configured before it is added, because setKeys can rewrite the
 * label.
 */
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

public class bcjmenu
{
	JMenu val;
	
	bcjmenu()
	{
		val = new JMenu();
	}
	
	public static void setText(bcjmenu menu, bcjstring name)
	{
		menu.val.setText(name.val);
	}
	
	/**
	 * If bcjimage.setImage throws, the exception is stored in bcjsystem.lastException and
	 * stopException runs. The icon is then built from whatever image.val holds.
	 */
	public static void setIcon(bcjmenu menu, bcjstring file, bcjint size)
	{
		bcjimage image = new bcjimage();
		
		try
		{
			bcjimage.setImage(image, file, size, size);
		}
		catch (Exception ex)
		{
			bcjsystem.lastException = ex;
			bcjsystem.stopException();
		}
		
		ImageIcon icon = new ImageIcon(image.val);
		menu.val.setIcon(icon);
	}

	public static void removeAllItems(bcjmenu menu)
	{
		menu.val.removeAll();
	}

	public static void addMenu(bcjmenu menu, bcjmenu item)
	{
		menu.val.add(item.val);
	}

	public static void addMenuItem(bcjmenu menu, bcjmenuitem item)
	{
		menu.val.add(item.val);
	}

	public static void addCheckboxItem(bcjmenu menu, bcjcheckboxitem item)
	{
		menu.val.add(item.val);
	}

	public static void addRadioItem(bcjmenu menu, bcjradiobuttonitem item)
	{
		menu.val.add(item.val);
	}
	
	// "???" means no mnemonic / no accelerator; the accelerator is written as "ctrl+X" or "alt+X"
	public static void setKeys(bcjmenuitem item0, bcjstring text, bcjstring mnemonic, bcjstring accelerator) throws Exception
	{
		bcjstring mne = new bcjstring();
    	bcjstring key = new bcjstring();
    	bcjstring mod = new bcjstring();
    	bcjint mskm = new bcjint();
		
		// The mnemonic is uppercased for the key code, but the label is searched with the mnemonic
		// as given. When the label lacks it, the mnemonic is prefixed: text "Save" with mnemonic
		// "x" becomes "x Save" with mnemonic 'X'.
		if (bcjstring.cmpne(mnemonic, new bcjstring("???")).val)
    	{
            bcjstring.set(mne, bcjstring.toUpperCase(mnemonic));
            if (bcjint.cmpeq(bcjstring.indexOf(text, mnemonic), bcjint.neg(new bcjint(1))).val)
            {
            	bcjmenuitem.setText(item0, bcjstring.add(bcjstring.add(mnemonic, new bcjstring(" ")), text));
            }
            char mode = mne.val.charAt(0);
            item0.val.setMnemonic((int)mode);
    	}
		    
		if (bcjstring.cmpne(accelerator, new bcjstring("???")).val)
		{
			// The accelerator is split on "+", with word 0 choosing the modifier and word 1 the
			// key, so both parts must be present. For example, "ctrl+S" gives CTRL_MASK and 'S'.
			bcjstring[] tab = bcjsystem.getWords(accelerator, new bcjstring("+"));
			
			bcjstring.set(mod, tab[bcjint.get(new bcjint(0))]);
			bcjstring.set(key, tab[bcjint.get(new bcjint(1))]);
			
	        if (bcjstring.cmpeq(mod, new bcjstring("ctrl")).val)
	        {
	        	mskm.val = ActionEvent.CTRL_MASK;
	        }
	        else if (bcjstring.cmpeq(mod, new bcjstring("alt")).val)
	        {
	        	mskm.val = ActionEvent.ALT_MASK;
	        }
	        else
	        {
	        	bcjsystem.throwex(bcjstring.add(new bcjstring("Accelerateur incorrect "), accelerator));
	        }
			
	        // The char is widened to an int and used as a virtual key code, so letters match their
	        // VK constants in upper case ('S' is 83, VK_S).
	        char mode = key.val.charAt(0);
			item0.val.setAccelerator(KeyStroke.getKeyStroke(mode, mskm.val));
		}	
	}

	public static void addSubMenu(bcjmenu menu, bcjstring name, bcjstring method, bcjstring image,
			bcjstring mnemonic, bcjstring accelerator) throws Exception
	{
		bcjmenuitem item0 = new bcjmenuitem();
		bcjmenuitem.setText(item0, name);
	    bcjmenuitem.setAction(item0, method);
		bcjmenuitem.setIcon(item0, image, new bcjint(18));
	    // setKeys runs after setText because it may prefix the mnemonic to the label. It runs
	    // before add so the item joins the menu complete.
	    setKeys(item0, name, mnemonic, accelerator);
		menu.val.add(item0.val);
	}

	public static void addSubMenuExec(bcjmenu menu, bcjstring name, bcjstring cmd, bcjstring image, bcjstring mode,
			bcjstring mnemonic, bcjstring accelerator) throws Exception
	{
		bcjmenuitem item0 = new bcjmenuitem();
		bcjmenuitem.setText(item0, name);
	    bcjmenuitem.setActionExec(item0, cmd, mode);
		bcjmenuitem.setIcon(item0, image, new bcjint(18));
	    setKeys(item0, name, mnemonic, accelerator);
		menu.val.add(item0.val);
	}

	public static void addSeparator(bcjmenu menu)
	{
		menu.val.addSeparator();
	}
}
