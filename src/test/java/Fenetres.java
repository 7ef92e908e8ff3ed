import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal dialogs that the library opens, as a user would, by pressing the
 * button that carries a given text once the dialog shows.
 */
class Fenetres {

    /** Starts a thread that waits for a showing dialog holding a button texte and presses it. */
    static Thread cliquer(String texte) {
        return attendre(d -> {
            Component b = bouton(d, texte);
            if (b == null) return false;
            if (b instanceof AbstractButton)
                SwingUtilities.invokeLater(((AbstractButton) b)::doClick);
            else
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, texte));
            return true;
        });
    }

    interface Reponse {
        boolean sur(Dialog d) throws Exception;
    }

    /** Starts a thread that hands each showing dialog to r until r answers one. */
    static Thread attendre(Reponse r) {
        Thread t = new Thread(() -> {
            try {
                for (int i = 0; i < 400; i++) {
                    for (Window w : Window.getWindows())
                        if (w instanceof Dialog && w.isShowing() && r.sur((Dialog) w)) return;
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    static Component bouton(Container c, String texte) {
        for (Component x : c.getComponents()) {
            if (x instanceof AbstractButton && texte.equals(((AbstractButton) x).getText())) return x;
            if (x instanceof Button && texte.equals(((Button) x).getLabel())) return x;
            if (x instanceof Container) {
                Component b = bouton((Container) x, texte);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The first component of class k inside c, or null. */
    static <T> T composant(Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) return k.cast(x);
            if (x instanceof Container) {
                T t = composant((Container) x, k);
                if (t != null) return t;
            }
        }
        return null;
    }
}
