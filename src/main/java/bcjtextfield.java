/*
 * Wraps a Swing JTextField with static methods that take boxed bcj values, and adds a history of
 * entered commands. When the field fires its action and a method name is set in action, the
 * current text is added to the history unless it is already there, and the named method runs
 * through bcjsystem.execMethod. If that fails, an error is reported through bcjsystem.erreur and
 * the program exits. Releasing the up or down arrow steps through the history with wraparound and
 * puts the chosen entry in the field, and any other released key runs the method named in
 * actionTouche. The first call to either setter attaches both listeners, guarded by bListeners.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;

public class bcjtextfield {

    JTextField val = new JTextField();
    /**
     * Entered texts in the order first entered, without duplicates.
     */
    Vector<String> doskey = new Vector<String>();
    
    /**
     * Index of the history entry last shown; -1 means none yet, so the first up arrow goes to -2
     * and wraps to the newest entry, and the first down arrow shows entry 0.
     */
    int ptrDoskey = -1;
    bcjstring action = new bcjstring();
    bcjstring actionTouche = new bcjstring();
    boolean bListeners = false;

    /**
     * Searches with equals; a repeated command keeps its earlier place and is not moved to the
     * end.
     */
    void addDoskey(String cmd) {
        boolean deja = false;
        // on ignore la commande si elle existe deja
        for (int i = 0; i < doskey.size(); i++) {
            if (cmd.equals(doskey.elementAt(i))) {
                deja = true;
                break;
            }
        }
        if (deja) {
            return;
        } else {
            doskey.add(cmd);
        }
    }

    
    /**
     * Registers the action listener and the key listener together, so one call serves both
     * setAction and setActionKeyTyped.
     */
    void setAction() {
        val.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // With an empty action name the event does nothing, and the text is not recorded
                // in the history either.
                if (action.val.compareTo("") == 0) {
                    return;
                } else {
                    try {
                        //on ajoute l'element dans le doskey
                        addDoskey(val.getText());
                        bcjsystem.execMethod(action);
                    } catch (Exception ex) {
                        // Any exception from recording the text or from the callback shows the
                        // message and ends the program.
                        ex.printStackTrace();
                        bcjsystem.erreur(new bcjstring("ERREUR"), new bcjstring("La méthode pour l'action " + action.val + " n'a pas été trouvée !\nL'application va s'arrêter."));
                        System.exit(0);
                    }
                }
            }
        });

        val.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent ke) {
            }

            @Override
            public void keyPressed(KeyEvent ke) {
            }

            @Override
            public void keyReleased(KeyEvent ke) {
                switch (ke.getKeyCode()) {
                    // 38 is the value of KeyEvent.VK_UP; with 3 entries and the pointer at 0 it
                    // steps to -1 and wraps to 2.
                    case 38:
                        // handle up 
                        if( doskey.size() > 0 ) {
                            ptrDoskey--;
                            if( ptrDoskey < 0 ) ptrDoskey = doskey.size() - 1;
                            val.setText(doskey.elementAt(ptrDoskey));
                        }
                        break;
                    // 40 is the value of KeyEvent.VK_DOWN; with 3 entries and the pointer at 2 it
                    // steps to 3 and wraps to 0.
                    case 40:
                        // handle down
                        if( doskey.size() > 0 ) {
                            ptrDoskey++;                            
                            if( ptrDoskey >= doskey.size() ) ptrDoskey = 0;
                            val.setText(doskey.elementAt(ptrDoskey));
                        }
                        break;
                    default:
                        // Every other released key, modifier keys included, runs actionTouche when
                        // it is set; the arrow keys above never do.
                        if (actionTouche.val.compareTo("") != 0) {
                            // on execute l'action sur les touches
                            try {
                                bcjsystem.execMethod(actionTouche);
                            } catch (Exception ex) {
                                bcjsystem.lastException = ex;
                                bcjsystem.fatalException();
                            }
                        }
                }
            }
        });

    }

    bcjtextfield() {
    }

    public static bcjstring getProperty(bcjtextfield b) {
        return new bcjstring(b.val.getName());
    }

    public static void setVisible(bcjtextfield b, bcjboolean cond) {
        JTextField ld = b.val;
        if (cond.val == true) {
            ld.setVisible(true);
        } else {
            ld.setVisible(false);
        }
    }
    
    public static void setEditable(bcjtextfield b, bcjboolean cond) {
        JTextField ld = b.val;
        if (cond.val == true) {
            ld.setEditable(true);
        } else {
            ld.setEditable(false);
        }
    }

    public static bcjboolean isVisible(bcjtextfield d) {
        boolean val = d.val.isVisible();
        return new bcjboolean(val);
    }

    /**
     * Only the name is stored; the listeners are attached on the first call of this method or of
     * setActionKeyTyped.
     */
    public static void setAction(bcjtextfield d, bcjstring action) {
        d.action.val = action.val;
        if (d.bListeners == false) {
            d.setAction();
            d.bListeners = true;
        }
    }
     
    /**
     * The method named here runs from keyReleased, once for each released key other than up and
     * down.
     */
    public static void setActionKeyTyped(bcjtextfield d, bcjstring action) {
        d.actionTouche.val = action.val;
        if (d.bListeners == false) {
            d.setAction();
            d.bListeners = true;
        }
    }

    public static bcjstring getText(bcjtextfield e) {
        JTextField ld = e.val;
        bcjstring mot = new bcjstring(ld.getText());
        return mot;
    }
    
    /**
     * JTextComponent.getSelectedText returns null when nothing is selected, and that null is
     * passed to bcjstring as is.
     */
    public static bcjstring getSelectedText(bcjtextfield e) {
        return new bcjstring(e.val.getSelectedText());
    }

    public static void setColumnNumber(bcjtextfield e, bcjint nb) {
        JTextField ld = e.val;
        ld.setColumns(nb.val);
    }

    public static void setCaret(bcjtextfield d, bcjint i) {
        JTextField ld = d.val;
        ld.setCaretPosition(i.val);
    }

    public static void setText(bcjtextfield d, bcjstring mot) {
        JTextField ld = d.val;
        ld.setText(mot.val);
        // Moving the caret to 0 keeps the start of the text in view when it is wider than the
        // field.
        setCaret(d, new bcjint(0));
    }

    public static void setSize(bcjtextfield d, bcjint i, bcjint j) {
        JTextField ld = d.val;
        ld.setSize(i.val, j.val);
    }

    public static void setLocation(bcjtextfield d, bcjint i, bcjint j) {
        JTextField ld = d.val;
        ld.setLocation(i.val, j.val);
    }

    public static void setBulle(bcjtextfield d, bcjstring s) {
        JTextField ld = d.val;
        ld.setToolTipText(s.val);
    }

    /**
     * Reads name, style and size from prop as the text area does; the lower-cased style must be
     * normal/n, gras/g, italique/i or gras_italique/gi.
     */
    public static void setFont(bcjtextfield d, bcjstring prop) throws Exception {
        JTextField ld = d.val;
        bcjstring name = new bcjstring();
        bcjstring style = new bcjstring();
        bcjint size = new bcjint();
        bcjint styleNum = new bcjint();
        
        // extraction du nom
        bcjstring.set(name,bcjsystem.stringProperty(prop,new bcjstring("name")));
        // extraction du style
        bcjstring.set(style,bcjstring.toLowerCase(bcjsystem.stringProperty(prop,new bcjstring("style"))));
        // extraction de la taille
        bcjint.set(size,bcjsystem.intProperty(prop,new bcjstring("size")));
        // conversion des styles au format java,SSL
        if( bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style,new bcjstring("normal")),bcjstring.cmpeq(style,new bcjstring("n")))) ) {
            bcjint.set(styleNum,new bcjint(Font.PLAIN));
        } else if( bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style,new bcjstring("gras")),bcjstring.cmpeq(style,new bcjstring("g")))) ) {
            bcjint.set(styleNum,new bcjint(Font.BOLD));
        } else if( bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style,new bcjstring("italique")),bcjstring.cmpeq(style,new bcjstring("i")))) ) {
            bcjint.set(styleNum,new bcjint(Font.ITALIC));
        } else if( bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style,new bcjstring("gras_italique")),bcjstring.cmpeq(style,new bcjstring("gi")))) ) {
            bcjint.set(styleNum,new bcjint(Font.BOLD+Font.ITALIC));
        } else {
            // Any other style goes to bcjsystem.throwex and the field's font is left unchanged.
            bcjsystem.throwex(new bcjstring("Style incorrect"));
        }
        // application de la fonte
        ld.setFont(new Font(name.val,styleNum.val,size.val));
    }

}
