import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * Représente un checkbox ByteCode Java sous la forme d'une classe, afin de
 * pouvoir être passé en référence.
 * 
 */
public class bcjcheckbox {
    /** checkbox utiliser par la classe */
    JCheckBox val = new JCheckBox();

    /** nom de la méthode appelée sur un click */
    bcjstring action = new bcjstring();

    /** true once setAction has attached the listener */
    boolean bListeners = false;

    /**
     * Constructeur par défaut d'un objet bcjcheckbox.
     */
    bcjcheckbox() {
    }

    /**
     * Opération set du ByteCode, affecte à forme, la valeur de from.
     * 
     * @param forme
     *            reçoit la valeur.
     * @param from
     *            détient la valeur à affecter.
     */
    public static void set(bcjcheckbox forme, bcjcheckbox from) {
	// The JCheckBox reference is shared, so both wrappers drive the same checkbox and its
	// selection state. Only the action name is copied as a string.
	forme.val = from.val;
	forme.action.val = from.action.val;
    }

    /**
     * Initialisation de la gestion de l'action du checkbox
     * <p>
     * ActionListener sur le checkbox, appelle la fonction de l'action définie
     * par l'utilisateur.
     * </p>
     */
    void setAction() {
	// Called once per wrapper (see the static setAction): the listener reads the action field at
	// each click.
	this.val.addActionListener(new ActionListener() // on ajoute une action
					// listener sur le
					// checkbox
		{

		    // For a user click, Swing toggles the selection before firing the ActionEvent, so
		    // isSelected inside the action already returns the new state.
		    public void actionPerformed(ActionEvent evt) // Lorsqu'un
								    // click effectué
								    // sur le
								    // checkbox
		    {
			try {
			    // Unlike bcjbutton, nothing records which checkbox was clicked, so the called
			    // method cannot tell which one fired it.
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
     * Récupère la propriété (le nom du checkbox utilisé).
     * 
     * @param bt
     *            le checkbox pour lequel on veut récupérer la propriété (le
     *            nom).
     * @return le nom du checkbox.
     */
    public static bcjstring getProperty(bcjcheckbox bt) {
	// Returns the component name set on the JCheckBox, not its displayed text.
	return new bcjstring(bt.val.getName());
    }

    /**
     * Permet d'afficher ou de cacher le checkbox.
     * 
     * @param b
     *            le checkbox à utilser.
     * @param v
     *            true = le checkbox sera visible, false = le checkbox sera
     *            caché.
     */
    public static void setVisible(bcjcheckbox b, bcjboolean v) {
	b.val.setVisible(v.val);
    }

    /**
     * Permet de savoir si le checkbox est visible.
     * 
     * @param b
     *            le checkbox à utiliser.
     * @return la visibilité du checkbox (true = visible, false = caché).
     */
    public static bcjboolean isVisible(bcjcheckbox b) {
	return new bcjboolean(b.val.isVisible());
    }

    /**
     * Permet de récupérer le texte du checkbox.
     * 
     * @param bcj
     *            le checkbox à utiliser.
     * @return le texte du checkbox.
     */
    public static bcjstring getText(bcjcheckbox bcj) {
	return new bcjstring(bcj.val.getText());
    }

    /**
     * Permet de modifier le texte du checkbox.
     * 
     * @param bcj
     *            le checkbox à utilser.
     * @param txt
     *            le texte à afficher à côté du checkbox.
     */
    public static void setText(bcjcheckbox bcj, bcjstring txt) {
	bcj.val.setText(txt.val);
    }

    /**
     * Permet d'activer ou de désactiver le checkbox.
     * 
     * @param bcj
     *            le checkbox à utiliser.
     * @param ok
     *            true = le checkbox est activé, false = le checkbox est
     *            désactivé.
     */
    public static void setEnabled(bcjcheckbox bcj, bcjboolean ok) {
	bcj.val.setEnabled(ok.val);
    }

    /**
     * Permet de savoir si le checkbox est sélectionné/coché.
     * 
     * @param bcj
     *            le checkbox à utiliser.
     * @return true si la case est cochée sinon false.
     */
    public static bcjboolean isSelected(bcjcheckbox bcj) {
	return new bcjboolean(bcj.val.isSelected());
    }

    /**
     * Permet de sélectionner ou désélectionner le checkbox.
     * 
     * @param bcj
     *            le checkbox à utiliser.
     * @param etat
     *            true = pour le sélectioner, false sinon.
     */
    public static void setSelected(bcjcheckbox bcj, bcjboolean etat) {
	// Changing the selection this way fires no ActionEvent, so it never runs the action.
	bcj.val.setSelected(etat.val);
    }

    /**
     * Permet de changer la taille du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param width
     *            la nouvelle largeur du checkbox.
     * @param height
     *            la nouvelle hauteur du checkbox.
     */
    public static void setSize(bcjcheckbox bcj, bcjint width, bcjint height) {
	bcj.val.setSize(width.val, height.val);
    }

    /**
     * Permet de connaitre la position en abscisse du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @return le x du coin en haut a gauche du checkbox
     */
    public static bcjint getX(bcjcheckbox bcj) {
	return new bcjint(bcj.val.getX());
    }

    /**
     * Permet de connaitre la position en ordonnée du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @return le y du coin en haut a gauche du checkbox
     */
    public static bcjint getY(bcjcheckbox bcj) {
	return new bcjint(bcj.val.getY());
    }

    /**
     * Permet de connaitre la largeur du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @return la largeur du checkbox
     */
    public static bcjint getW(bcjcheckbox bcj) {
	return new bcjint(bcj.val.getWidth());
    }

    /**
     * Permet de connaitre la hauteur du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @return la hauteur du checkbox
     */
    public static bcjint getH(bcjcheckbox bcj) {
	return new bcjint(bcj.val.getHeight());
    }

    /**
     * Permet de changer la position du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param x
     *            le nouveau X du coin suppérieur gauche du checkbox.
     * @param y
     *            le nouveau Y du coin suppérieur gauche du checkbox.
     */
    public static void setLocation(bcjcheckbox bcj, bcjint x, bcjint y) {
	bcj.val.setLocation(x.val, y.val);
    }

    /**
     * Permet de modifier le texte de l'info bulle du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param txt
     *            le nouveau texte de l'info bulle.
     */
    public static void setBulle(bcjcheckbox bcj, bcjstring txt) {
	bcj.val.setToolTipText(txt.val);
    }

    /**
     * Permet de modifier le texte de l'info bulle du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param txt
     *            le nouveau texte de l'info bulle.
     */
    public static void setBubble(bcjcheckbox bcj, bcjstring txt) {
	bcj.val.setToolTipText(txt.val);
    }

    /**
     * Permet de modifier la taille et l'image du checkbox.
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param imagePath
     *            le nom de l'image à afficher sur le checkbox.
     * @param taille
     *            la taille de l'image (carré : par défaut sans déformation).
     */
    public static void setIcon(bcjcheckbox bcj, bcjstring imagePath,
	    bcjint taille) {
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
     * Permet de modifier la taille et l'image du checkbox.
     * <p>
     * Exemple d'utilisation :
     * bcjcheckbox.setIconWH(gic,char2string("c:\Test.jpg"),
     * bcjsystem.getW(gic)/bcj.NB_COL, bcjsystem.getH(gic)/bcj.NB_LINE);
     * </p>
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param imagePath
     *            le nom de l'image à afficher sur le checkbox.
     * @param largeur
     *            la largeur de l'image.
     * @param hauteur
     *            la hauteur de l'image.
     */
    public static void setIconWH(bcjcheckbox bcj, bcjstring imagePath,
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
     * Permet de spécifier ce qui doit être fait lorsque le checkbox est cliqué.
     * <p>
     * Méthode appelée :
     * <p>
     * private static void run() {}
     * </p>
     * <p>
     * Exemple d'utilisation :
     * 
     * <pre>
     * bcjgrouping grp = new bcjgrouping();
     * bcjcheckbox bt = new bcjcheckbox();
     * bcjcheckbox.setText(bt,string2bcjstring(&quot;clique moi&quot;));
     * bcjcheckbox.setBulle(bt,string2bcjstring(&quot;test&quot;));
     * bcjcheckbox.setBubble(bt,string2bcjstring(&quot;test2&quot;));
     * bcjcheckbox.setSize(bt,bcjsystem.getW(grp),bcj.NB_LINE2);
     * bcjcheckbox.setAction(bt,new bcjstring(&quot;pressme&quot;));
     * 
     * private static void pressme() {
     *  bcjsystem.infobox(bcj.string2bcjstring("Case cochée !"));
     * }
     * </pre>
     * 
     * </p>
     * 
     * @param bcj
     *            le checkbox à uitliser.
     * @param meth
     *            la méthode à exécuter lorsque le checkbox est cliqué.
     */
    public static void setAction(bcjcheckbox bcj, bcjstring meth) {
	// The name is stored before the listener is attached. The listener reads action.val at click
	// time, so it is attached once and a later call only changes the method it runs.
	bcj.action.val = meth.val; // le nom de la méthode est celui de l'action
	if (bcj.bListeners == false) {
	    bcj.setAction(); // puis on appelle la méthode qui va faire le travail.
	    bcj.bListeners = true;
	}
    }
}
