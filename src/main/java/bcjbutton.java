import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Représente un button GUI ByteCode Java sous la forme d'une classe, afin de
 * pouvoir être passé en référence.
 * 
 */
public class bcjbutton {
    /** bouton utiliser par la classe */
    JButton val = new JButton();

    /** nom de la méthode appelée sur un click */
    bcjstring action = new bcjstring();

    /** propriété du bouton (son nom) lors d'un click */
    static bcjstring propriete = new bcjstring();

    /** true once setAction has attached the listener */
    boolean bListeners = false;

    /**
     * Constructeur par défaut d'un objet bcjbutton.
     */
    bcjbutton() {
    }

    /**
     * Opération set du ByteCode, affecte à forme, la valeur de from.
     * 
     * @param forme
     *            reçoit la valeur.
     * @param from
     *            détient la valeur à affecter.
     */
    public static void set(bcjbutton forme, bcjbutton from) {
	// The JButton reference is shared, so both wrappers now drive the same button. Only the action
	// name is copied as a string. Listeners already on that button still read the action of the
	// wrapper that attached them.
	forme.val = from.val;
	forme.action.val = from.action.val;
    }

    /**
     * Initialisation de la gestion de l'action du bouton
     * <p>
     * ActionListener sur le bouton, appelle la fonction de l'action définie par
     * l'utilisateur.
     * </p>
     */
    void setAction() {
	// Called once per wrapper (see the static setAction): the listener reads the action field at
	// each click.
	this.val.addActionListener(new ActionListener() // on ajoute une action
					// listener sur le
					// bouton
		{

		    public void actionPerformed(ActionEvent evt) // Lorsqu'un
								    // click effectué
								    // sur le
								    // bouton
		    {
			try {
			    // propriete is static and shared by all buttons. It holds the name of the last
			    // button clicked. It is written before the method runs so that getEventProperty
			    // called inside that method sees this click. The cast holds because the listener
			    // is only attached to val.
			    bcjbutton.propriete.val = ((JButton) evt
				    .getSource()).getName(); // la propriété
							     // est le nom du
							     // bouton
			    bcjsystem.execMethod(action); // On exécute la
							  // méthode du nom
							  // de l'action
			} catch (Exception e) // Fonction
					      // execMethod
					      // non trouvée !
			{
			    // exception display d'erreur
			    e.printStackTrace();
			    // Any exception that reaches here, not only a missing method, shows this message.
			    // It then ends the whole application with exit status 0.
			    bcjsystem.erreur(new bcjstring("ERREUR"),
				    new bcjstring("La méthode pour l'action "
					    + action.val
					    + " n'a pas été trouvée !\n"
					    + "L'application va s'arrêter."));
			    System.exit(0);
			}
		    }
		});

    }

    /**
     * Récupère la propriété (le nom du button utilisé).
     * 
     * @return le nom du bouton.
     */
    public static bcjstring getEventProperty() {
	// Returns a new wrapper, so a caller changing it does not alter the shared propriete.
	return new bcjstring(propriete.val);
    }

    /**
     * Récupère la propriété (le nom du button utilisé).
     * 
     * @param bt
     *            le bouton pour lequel on veut récupérer la propriété (le nom).
     * @return le nom du bouton.
     */
    public static bcjstring getProperty(bcjbutton bt) {
	return new bcjstring(bt.val.getName());
    }

    /**
     * Permet de changer le nom du bouton.
     * 
     * @param bt
     *            le bouton pour lequel on veut changer le nom.
     * @param name
     *            le nouveau nom du bouton.
     */
    public static void setProperty(bcjbutton bt, bcjstring name) {
	// The name set here is what getEventProperty reports when this button is clicked.
	bt.val.setName(name.val);
    }

    /**
     * Permet d'afficher ou de cacher le bouton.
     * 
     * @param b
     *            le bouton à utilser.
     * @param v
     *            true = le bouton sera visible, false = le bouton sera caché.
     */
    public static void setVisible(bcjbutton b, bcjboolean v) {
	b.val.setVisible(v.val);
    }

    /**
     * Permet de savoir si le bouton est visible.
     * 
     * @param b
     *            le bouton à utiliser.
     * @return la visibilité du bouton (true = visible, false = caché).
     */
    public static bcjboolean isVisible(bcjbutton b) {
	return new bcjboolean(b.val.isVisible());
    }

    /**
     * Permet de récupérer le texte du bouton.
     * 
     * @param bcj
     *            le bouton à utiliser.
     * @return le texte du bouton.
     */
    public static bcjstring getText(bcjbutton bcj) {
	return new bcjstring(bcj.val.getText());
    }

    /**
     * Permet de modifier le texte du bouton.
     * 
     * @param bcj
     *            le bouton à utilser.
     * @param txt
     *            le texte à afficher sur le bouton.
     */
    public static void setText(bcjbutton bcj, bcjstring txt) {
	bcj.val.setText(txt.val);
    }

    /**
     * Permet d'activer ou de désactiver le bouton.
     * 
     * @param bcj
     *            le bouton à utiliser.
     * @param ok
     *            true = le bouton est activé, false = le bouton est désactivé.
     */
    public static void setEnabled(bcjbutton bcj, bcjboolean ok) {
	bcj.val.setEnabled(ok.val);
    }

    /**
     * Permet de changer la taille du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param width
     *            la nouvelle largeur du bouton.
     * @param height
     *            la nouvelle hauteur du bouton.
     */
    public static void setSize(bcjbutton bcj, bcjint width, bcjint height) {
	bcj.val.setSize(width.val, height.val);
    }

    /**
     * Permet de connaitre la position en abscisse du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @return le x du coin en haut a gauche du bouton
     */
    public static bcjint getX(bcjbutton bcj) {
	return new bcjint(bcj.val.getX());
    }

    /**
     * Permet de connaitre la position en ordonnée du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @return le y du coin en haut a gauche du bouton
     */
    public static bcjint getY(bcjbutton bcj) {
	return new bcjint(bcj.val.getY());
    }

    /**
     * Permet de connaitre la largeur du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @return la largeur du bouton
     */
    public static bcjint getW(bcjbutton bcj) {
	return new bcjint(bcj.val.getWidth());
    }

    /**
     * Permet de connaitre la hauteur du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @return la hauteur du bouton
     */
    public static bcjint getH(bcjbutton bcj) {
	return new bcjint(bcj.val.getHeight());
    }

    /**
     * Permet de changer la position du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param x
     *            le nouveau X du coin suppérieur gauche du bouton.
     * @param y
     *            le nouveau Y du coin suppérieur gauche du bouton.
     */
    public static void setLocation(bcjbutton bcj, bcjint x, bcjint y) {
	bcj.val.setLocation(x.val, y.val);
    }

    /**
     * Permet de modifier le texte de l'info bulle du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param txt
     *            le nouveau texte de l'info bulle.
     */
    public static void setBulle(bcjbutton bcj, bcjstring txt) {
	bcj.val.setToolTipText(txt.val);
    }

    /**
     * Permet de modifier le texte de l'info bulle du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param txt
     *            le nouveau texte de l'info bulle.
     */
    public static void setBubble(bcjbutton bcj, bcjstring txt) {
	// Same effect as setBulle; both set the tooltip text.
	bcj.val.setToolTipText(txt.val);
    }

    /**
     * Permet de modifier la taille et l'image du bouton.
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param imagePath
     *            le nom de l'image à afficher sur le bouton.
     * @param taille
     *            la taille de l'image (carré : par défaut sans déformation).
     */
    public static void setIcon(bcjbutton bcj, bcjstring imagePath, bcjint taille) {
	bcjimage img = new bcjimage();
	try {
	    // The single size is passed as both width and height, so the icon is square.
	    bcjimage.setImage(img, imagePath, taille, taille);
	} catch (Exception ex) {
	    bcjsystem.lastException = ex;
	    bcjsystem.stopException();
	}
	// This runs whether or not setImage succeeded, as long as stopException returns.
	bcj.val.setIcon(new ImageIcon(img.val));
    }

    /**
     * Permet de modifier la taille et l'image du bouton.
     * <p>
     * Exemple d'utilisation :
     * bcjbutton.setIconWH(gic,char2string("c:\Test.jpg"),
     * bcjsystem.getW(gic)/bcj.NB_COL, bcjsystem.getH(gic)/bcj.NB_LINE);
     * </p>
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param imagePath
     *            le nom de l'image à afficher sur le bouton.
     * @param largeur
     *            la largeur de l'image.
     * @param hauteur
     *            la hauteur de l'image.
     */
    public static void setIconWH(bcjbutton bcj, bcjstring imagePath,
	    bcjint largeur, bcjint hauteur) {
	bcjimage img = new bcjimage();
	try {
	    // Width and height are passed independently, so the image is not kept square.
	    bcjimage.setImage(img, imagePath, largeur, hauteur);
	} catch (Exception ex) {
	    bcjsystem.lastException = ex;
	    bcjsystem.stopException();
	}
	bcj.val.setIcon(new ImageIcon(img.val));
    }

    /**
     * Permet de spécifier ce qui doit être fait lorsque le bouton est cliqué.
     * <p>
     * La méthode appelée doit être comme celle-ci :
     * <p>
     * private static void run(bcjstring n) {}
     * </p>
     * Cette méthode contiendra en paramètre le texte de propriété du composant
     * qui a été cliqué.
     * <p>
     * Exemple d'utilisation :
     * 
     * <pre>
     * bcjgrouping grp = new bcjgrouping();
     * bcjbutton bt = new bcjbutton();
     * bcjbutton.setText(bt,string2bcjstring(&quot;clique moi&quot;));
     * bcjbutton.setBulle(bt,string2bcjstring(&quot;test&quot;));
     * bcjbutton.setBubble(bt,string2bcjstring(&quot;test2&quot;));
     * bcjbutton.setSize(bt,bcjsystem.getW(grp),bcj.NB_LINE2);
     * bcjbutton.setAction(bt,new bcjstring(&quot;pressme&quot;));
     * 
     * private static void pressme(bcjstring p) {
     * bcjstring clic = new bcjstring(&quot;bouton #&quot;);
     * bcjstring propriete = bcjbutton.getEventProperty();  // le nom du bouton
     * clic = bcj.cat(clic, propriete);
     * clic = bcj.cat(clic, string2bcjstring(&quot; a été cliqué&quot;));
     * bcjsystem.infobox(clic);
     * }
     * </pre>
     * 
     * </p>
     * 
     * @param bcj
     *            le bouton à uitliser.
     * @param meth
     *            la méthode à exécuter lorsque btn cliqué.
     */
    public static void setAction(bcjbutton bcj, bcjstring meth) {
	// The action name is stored before the listener is attached. The listener reads action.val at
	// click time, so it is attached once and a later call only changes the method it runs.
	bcj.action.val = meth.val; // le nom de la méthode est celui de l'action
	if (bcj.bListeners == false) {
	    bcj.setAction(); // puis on appelle la méthode qui va faire le travail.
	    bcj.bListeners = true;
	}
    }
}
