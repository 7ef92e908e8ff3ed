/*
 * Builds an AWT console window with an "Effacer" button at the top, a monospaced text area in the
 * centre and a status label at the bottom. The same instance is the button's ActionListener, which
 * empties the text, and the frame's window listener, which asks for confirmation before exiting.
 * createConsole must run before setTitle, because f stays null until then.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class bcjconsole extends WindowAdapter implements ActionListener
{
	Frame f = null;
	TextArea texte = new TextArea();
	Label etat = new Label();
	public void actionPerformed(ActionEvent ae)
	{
		texte.setText("");
	}
	/**
	 * Answering no leaves the frame open, because an AWT Frame does nothing on close by itself;
	 * only yes ends the program.
	 */
	public void windowClosing(WindowEvent e)
	{
		if (bcjsystem.getYesNo(new bcjstring("BCJ"),new bcjstring("Voulez-vous arrêter l'exécution du " +
																  "programme ?")).val)
			System.exit(0);		
	}
	bcjconsole()
	{}
	public static void createConsole(bcjconsole h,bcjstring cTitre,bcjint x,bcjint y,bcjint l,bcjint ll)
	{
		Button efface = new Button("Effacer");
		h.f = new Frame(cTitre.val);
		h.texte.setFont(new Font("Monospaced",Font.PLAIN,12));
		h.f.setLayout(new BorderLayout());
		h.f.add(efface,BorderLayout.NORTH);
		h.f.add(h.texte,BorderLayout.CENTER);
		h.f.add(h.etat,BorderLayout.SOUTH);
		// l and ll are the width and height, and x and y are the screen position.
		h.f.setSize(l.val,ll.val);
		h.f.setLocation(x.val,y.val);
		h.f.setVisible(true);
		efface.addActionListener(h);
		h.f.addWindowListener(h);
	}
	public static void updateStatus(bcjconsole h,bcjstring message)
	{
		h.etat.setText(message.val);
	}
	public static void clear(bcjconsole h)
	{
		h.texte.setText("");
	}
	public static void setTitle(bcjconsole h,bcjstring c)
	{
		h.f.setTitle(c.val);
	}
	public static void print(bcjconsole h,bcjstring chaine)
	{
		h.texte.append(chaine.val);
	}
	public static void println(bcjconsole h,bcjstring chaine)
	{
		print(h,bcjstring.add(chaine,new bcjstring("\n")));
	}
}
