/*
 * Holds a Swing toolbar; static helpers set whether it floats and add the Swing component of a
 * button or text field.
 */
import javax.swing.JToolBar;

public class bcjtoolbar {
  
  JToolBar val = new JToolBar();

  bcjtoolbar() {
  }

  public static void   setFloatable(bcjtoolbar bcjThis, bcjboolean x ) { bcjThis.val.setFloatable(x.val); }
  public static void   addButton(bcjtoolbar bcjThis, bcjbutton b ) { bcjThis.val.add(b.val); }
  public static void   addTextField(bcjtoolbar bcjThis, bcjtextfield b ) { bcjThis.val.add(b.val); }
  
}
