/*
 * Holds a Swing JMenuBar in val and appends bcjmenu wrappers to it in call order.
 */
import javax.swing.JMenuBar;

public class bcjmenubar
{
	JMenuBar val;
	
	bcjmenubar()
	{
		val = new JMenuBar();
	}
	
	public static void addMenu(bcjmenubar menubar, bcjmenu menu)
	{
		menubar.val.add(menu.val);
	}
}
