import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Représente un checkboxitem ByteCode Java sous la forme d'une classe, afin de
 * pouvoir être passé en référence.
 * 
 */
public class bcjcheckboxitem {
    /**
     * Valeur contenant le checkboxitem brut.
     */
    JCheckBoxMenuItem val = new JCheckBoxMenuItem();

    /**
     * Action donnée au bcjcheckboxitem, propre à l'utilisateur
     */
    bcjstring action = new bcjstring();

    /**
     * Checkbox a exécuter ? (true) ou a appeller une méthode graphique
     */
    boolean bExec = false;

    /**
     * Texte du checkbox courant (celui cliqué)
     */
    static String texteCourant = "";

    /**
     * nom du checkbox courant (celui cliqué)
     */
    static String nomCourant = "";

    /**
     * Type de commande : commençant par 'w' (windows) ou autre (start)
     */
    bcjstring typ = new bcjstring();

    /**
     * true once setAction or setActionExec has attached the listener
     */
    boolean bListeners = false;

    /**
     * Constructeur par défaut d'un objet bcjcheckboxitem.
     */
    bcjcheckboxitem() {
    }

    /**
     * Initialisation de la gestion de l'action du menu
     * <p>
     * ActionListener sur le menu, appelle la fonction de l'action définie par
     * l'utilisateur.
     * </p>
     */
    void setAction() {
	// The listener is attached once, by the first setAction or setActionExec. It reads bExec, typ
	// and action at each click, so the latest setting runs.
	if (bListeners) return;
	bListeners = true;
	this.val.addActionListener(new ActionListener() // on ajoute une action
					// listener sur le
					// menu
		{
		    public void actionPerformed(ActionEvent evt) // Lorsqu'un
								    // click effectué
								    // sur le
								    // menu
		    {
			// texteCourant and nomCourant are static, shared by every checkboxitem, and
			// overwritten on each click. They are set before the action runs so getCurrentText and
			// getCheckboxCurrentName inside it report this item.
			try {
			    // le texte du checkbox
			    texteCourant = val.getText();
			    // le nom du checkbox
			    nomCourant = ((JCheckBoxMenuItem) evt.getSource())
				    .getName();

			    // bExec and typ are read at click time, so the mode chosen last wins. The test is
			    // case-sensitive: only a lowercase 'w' selects executerCmd. An empty typ throws
			    // StringIndexOutOfBoundsException, which lands in the catch below.
			    if (bExec) {
				// si de type windows
				if (typ.val.charAt(0) == 'w') {
				    // On exécute cmd
				    bcjsystem.executerCmd(action);
				} else {
				    // On exécute start
				    bcjsystem.startCmd(action);
				}
			    } else {
				// On exécute la méthode du nom de l'action
				bcjsystem.execMethod(action);
			    }
			} catch (Exception e) // Fonction execMethod
					      // non trouvée !
			{
			    // The same message and exit are used in command mode as in method mode, and no
			    // stack trace is printed. The exit status is 0.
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
     * Récupère le texte de la checkbox à laquelle on a cliqué.
     * 
     * @param mi
     *            le checkboxitem (non utilisé).
     * @return le texte du dernier checkboxitem cliqué.
     */
    public static bcjstring getCurrentText(bcjcheckboxitem mi) {
	// mi is ignored; the result is always the text of the last item clicked anywhere.
	return new bcjstring(texteCourant);
    }

    /**
     * Récupère le nom de la checkbox à laquelle on a cliqué.
     * 
     * @return le nom du checkboxitem.
     */
    public static bcjstring getCheckboxCurrentName() {
	return new bcjstring(nomCourant);
    }

    /**
     * Permet d'affecter un nom au checkboxitem.
     * 
     * @param mi
     *            le checkboxitem à modifier.
     * @param name
     *            le nouveau nom du checkboxitem.
     */
    public static void setName(bcjcheckboxitem mi, bcjstring name) {
	mi.val.setName(name.val);
    }

    /**
     * Permet de modifier le texte affiché sur le checkboxitem.
     * 
     * @param mi
     *            le checkboxitem à modifier.
     * @param txt
     *            le texte à afficher
     */
    public static void setText(bcjcheckboxitem mi, bcjstring txt) {
	mi.val.setText(txt.val);
    }

    /**
     * Permet de modifier le texte de l'info bulle du menu.
     * 
     * @param mi
     *            le menuitem à utiliser.
     * @param txt
     *            le nouveau texte de l'info bulle.
     */
    public static void setBulle(bcjcheckboxitem mi, bcjstring txt) {
	mi.val.setToolTipText(txt.val);
    }

    /**
     * Permet de modifier l'image du menu.
     * 
     * @param mi
     *            le menuitem à utiliser.
     * @param imagePath
     *            le nom de l'image à afficher sur le menu.
     * @param taille
     *            la taille de l'image (carré : par défaut sans déformation).
     */
    public static void setIcon(bcjcheckboxitem mi, bcjstring imagePath,
	    bcjint taille) {
	bcjimage img = new bcjimage();
	try {
	    bcjimage.setImage(img, imagePath, taille, taille);
	} catch (Exception ex) {
	    bcjsystem.lastException = ex;
	    bcjsystem.stopException();
	}
	mi.val.setIcon(new ImageIcon(img.val));
    }

    /**
     * Permet de spécifier ce qui doit être fait lorsque le checkboxitem est
     * cliqué.
     * <p>
     * La méthode appelée doit être comme celle-ci :
     * <p>
     * private static void run() {}
     * </p>
     * Exemple d'utilisation :
     * 
     * <pre>
     * cbk.add(mi);
     * bcjcheckboxitem.setText(mi,string2bcjstring(&quot;hello world&quot;));
     * bcjcheckboxitem.setBulle(mi,string2bcjstring(&quot;test&quot;));
     * bcjcheckboxitem.setAction(mi,new bcjstring(&quot;pressme&quot;));
     * 
     * private static void pressme() {
     * bcjcheckboxitem mi = checkboxCurrent();
     * bcjstring message = cat(mi.texteCourant,new bcjstring(&quot; a été cliqué&quot;));
     * bcjsystem.infobox(message);
     * }
     * 
     * </pre>
     * 
     * </p>
     * 
     * @param mi
     *            le menuitem à utiliser.
     * @param meth
     *            la méthode à exécuter.
     */
    public static void setAction(bcjcheckboxitem mi, bcjstring meth) {
	mi.action.val = meth.val; // le nom de la méthode est celui de l'action
	// This switches the item back to method mode, also after setActionExec.
	mi.bExec = false;
	mi.setAction(); // puis on appelle la méthode qui va faire le travail.
    }

    /**
     * Permet de spécifier une commande à exécuter lorsque le checkboxitem est
     * cliqué.
     * 
     * @param mi
     *            le menuitem à utiliser.
     * @param cmdline
     *            la ligne de commande à exécuter.
     * @param type
     *            le type de commande ('w...' pour executerCmd, sinon startCmd).
     */
    public static void setActionExec(bcjcheckboxitem mi, bcjstring cmdline,
	    bcjstring type) {
	mi.action.val = cmdline.val; // la commande est celle de l'action
	mi.typ.val = type.val;
	// Set before attaching, so the listener runs the command instead of looking up a method.
	mi.bExec = true;
	mi.setAction(); // puis on appelle la méthode qui va faire le travail.
    }

    /**
     * Permet de changer l'état de sélection du checkboxitem.
     * 
     * @param mi
     *            le menuitem à utiliser.
     * @param etat
     *            true, pour mettre le menuitem selectionné.
     */
    public static void setSelected(bcjcheckboxitem mi, bcjboolean etat) {
	mi.val.setSelected(etat.val);
    }
}
