/*
 * Wraps a Swing JTextArea in a class whose static methods take the wrapper and boxed bcj values
 * (bcjstring, bcjint, bcjboolean), read their val fields and forward them to the text area. A
 * click on the area stores the mouse button in bouton and then runs the method named in
 * actionClick through bcjsystem.execMethod. Any exception from that call goes to
 * bcjsystem.lastException and then to bcjsystem.fatalException. Visibility is read and set on the
 * area's grandparent container, so the area needs a parent and a grandparent before those methods
 * are used. Two helpers print one- and two-dimensional string arrays as tab- and newline-separated
 * text.
 */
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.JTextArea;

public class bcjtextarea {

    /**
     * The wrapped Swing component that every static method reaches through the wrapper's val
     * field.
     */
    JTextArea val = new JTextArea();

    /**
     * Name of the method run on a click; the listener reads it at click time, so changing it after
     * registration takes effect.
     */
    bcjstring actionClick = new bcjstring();
    /**
     * Holds the button of the last click as MouseEvent.getButton reports it; getButton hands out
     * this same object, so callers see later clicks through it.
     */
    bcjint bouton = new bcjint();
    /**
     * Becomes true once the mouse listener is attached.
     */
    boolean bListeners = false;

    /**
     * Attaches one mouse listener in which only mouseClicked does any work.
     */
    void setListener() {
        MouseListener ecouteur = new MouseListener() {

            @Override
            public void mouseExited(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // The button is stored before the callback runs, so that callback can already read
                // it through getButton.
                bouton.val = e.getButton();
                // execution de la methode callBack: actionClick
                try {
                    bcjsystem.execMethod(actionClick);
                } catch (Exception ex) {
                    // exception fatal
                    bcjsystem.lastException = ex;
                    // A failure in the callback is recorded and passed to the shared fatal handler
                    // instead of being thrown out of the event handler.
                    bcjsystem.fatalException();
                }
            }
        };
        val.addMouseListener(ecouteur);
    }

    bcjtextarea() {
    }

    /**
     * Copies the name string rather than keeping the caller's bcjstring, so later changes to
     * nomMethode do not change the callback.
     */
    public static void setTextAction(bcjtextarea b, bcjstring nomMethode) {
        b.actionClick.val = nomMethode.val;
        // The mouse listener reads actionClick at each click, so it is registered once and a
        // later call only changes the callback.
        if (b.bListeners == false) {
            b.setListener();
            b.bListeners = true;
        }
    }

    public static bcjint getButton(bcjtextarea b) {
        return b.bouton;
    }

    public static bcjstring getProperty(bcjtextarea b) {
        return new bcjstring(b.val.getName());
    }

    /**
     * Toggles the grandparent container rather than the area, so whatever wraps the area is shown
     * or hidden with it.
     */
    public static void setVisible(bcjtextarea b, bcjboolean cond) {
        JTextArea lb = b.val;
        if (cond.val == true) {
            lb.getParent().getParent().setVisible(true);
        } else {
            lb.getParent().getParent().setVisible(false);
        }
    }

    /**
     * Reads the same grandparent that setVisible changes, so the two stay consistent.
     */
    public static bcjboolean isVisible(bcjtextarea l) {
        boolean val = l.val.getParent().getParent().isVisible();
        return new bcjboolean(val);
    }

    public static void setEditable(bcjtextarea l, bcjboolean cond) {
        JTextArea lb = l.val;
        if (cond.val == true) {
            lb.setEditable(true);
        } else {
            lb.setEditable(false);
        }
    }

    /**
     * Line wrapping and word-boundary wrapping are switched together, so wrapped lines break
     * between words.
     */
    public static void setWrap(bcjtextarea l, bcjboolean cond) {
        JTextArea lb = l.val;
        if (cond.val == true) {
            lb.setLineWrap(true);
            lb.setWrapStyleWord(true);
        } else {
            lb.setLineWrap(false);
            lb.setWrapStyleWord(false);
        }
    }

    public static bcjstring getText(bcjtextarea l) {
        JTextArea lb = l.val;
        bcjstring mot = new bcjstring(lb.getText());
        return mot;
    }

    public static void setColumnNumber(bcjtextarea l, bcjint nb) {
        JTextArea lb = l.val;
        lb.setColumns(nb.val);
    }

    /**
     * An exception from setText is only stored in bcjsystem.lastException and not rethrown, so the
     * caller is not told the text may be unchanged.
     */
    public static void setText(bcjtextarea l, bcjstring mot) {
        JTextArea lb = l.val;
        try {
            lb.setText(mot.val);
        } catch (Exception e) {
            bcjsystem.lastException = e;
        }
    }

    public static void appendText(bcjtextarea l, bcjstring mot) {
        JTextArea lb = l.val;
        lb.append(mot.val);
    }

    /**
     * Writes name on its own line, then each element on its own line, prefixed by its index and a
     * tab when withIndex is true; for name "t" and {"a","b"} with indexes it appends
     * "t\n0\ta\n1\tb\n", and an empty array gives only the name line.
     */
    public static void appendArrayDim1(bcjtextarea ta, bcjboolean withIndex, bcjstring name, bcjstring[] t) {
        bcjint i = new bcjint();
        bcjint fin = new bcjint();
        appendText(ta, bcjstring.add(name, new bcjstring("\n")));
        bcjint.set(fin, new bcjint(t.length));
        bcjint.set(i, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(i, fin))) {
            if (bcjboolean.get(withIndex)) {
                appendText(ta, bcjstring.add(bcjsystem.itos(i), new bcjstring("\t")));
            }
            appendText(ta, bcjstring.add(t[bcjint.get(i)], new bcjstring("\n")));
            bcjint.inc(i);
        }
    }

    /**
     * Writes name, then one line per row where every cell is followed by a tab; for name "m" and
     * {{"a","b"}} with indexes it appends "m\n0\ta\tb\t\n".
     */
    public static void appendArrayDim2(bcjtextarea ta, bcjboolean withIndex, bcjstring name, bcjstring[][] t) {
        bcjint i = new bcjint();
        bcjint j = new bcjint();
        bcjint finLigne = new bcjint();
        bcjint finCol = new bcjint();
        appendText(ta, bcjstring.add(name, new bcjstring("\n")));
        bcjint.set(finLigne, new bcjint(t.length));
        // The column count comes from the first row, so an empty outer array fails here after the
        // name line, and every row needs at least that many cells.
        bcjint.set(finCol, new bcjint(t[0].length));
        bcjint.set(i, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(i, finLigne))) {
            if (bcjboolean.get(withIndex)) {
                appendText(ta, bcjstring.add(bcjsystem.itos(i), new bcjstring("\t")));
            }
            bcjint.set(j, new bcjint(0));
            while (bcjboolean.get(bcjint.cmplt(j, finCol))) {
                appendText(ta, bcjstring.add(t[bcjint.get(i)][bcjint.get(j)], new bcjstring("\t")));
                bcjint.inc(j);
            }
            appendText(ta, new bcjstring("\n"));
            bcjint.inc(i);
        }
    }

    public static void setSize(bcjtextarea b, bcjint x, bcjint y) {
        JTextArea lb = b.val;
        lb.setSize(x.val, y.val);
    }

    public static void setLocation(bcjtextarea b, bcjint x, bcjint y) {
        JTextArea lb = b.val;
        lb.setLocation(x.val, y.val);
    }

    public static void setBulle(bcjtextarea b, bcjstring n) {
        JTextArea lb = b.val;
        lb.setToolTipText(n.val);
    }

    /**
     * Name, style and size are read from prop through bcjsystem; the style is lower-cased first,
     * so "Gras" and "G" both select bold.
     */
    public static void setFont(bcjtextarea b, bcjstring prop) throws Exception {
        JTextArea lb = b.val;
        bcjstring name = new bcjstring();
        bcjstring style = new bcjstring();
        bcjint size = new bcjint();
        bcjint styleNum = new bcjint();
        // extraction du nom
        bcjstring.set(name, bcjsystem.stringProperty(prop, new bcjstring("name")));
        // extraction du style
        bcjstring.set(style, bcjstring.toLowerCase(bcjsystem.stringProperty(prop, new bcjstring("style"))));
        // extraction de la taille
        bcjint.set(size, bcjsystem.intProperty(prop, new bcjstring("size")));
        // conversion des styles au format java,SSL
        if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("normal")), bcjstring.cmpeq(style, new bcjstring("n"))))) {
            bcjint.set(styleNum, new bcjint(Font.PLAIN));
        } else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("gras")), bcjstring.cmpeq(style, new bcjstring("g"))))) {
            bcjint.set(styleNum, new bcjint(Font.BOLD));
        } else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("italique")), bcjstring.cmpeq(style, new bcjstring("i"))))) {
            bcjint.set(styleNum, new bcjint(Font.ITALIC));
        } else if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("gras_italique")), bcjstring.cmpeq(style, new bcjstring("gi"))))) {
            // BOLD plus ITALIC gives the AWT mask for bold italic.
            bcjint.set(styleNum, new bcjint(Font.BOLD + Font.ITALIC));
        } else {
            // Any style outside the four names and their one- or two-letter short forms goes to
            // bcjsystem.throwex with the message "Style incorrect".
            bcjsystem.throwex(new bcjstring("Style incorrect"));
        }
        // application de la fonte
        lb.setFont(new Font(name.val, styleNum.val, size.val));
    }

    /**
     * Header and footer are MessageFormat patterns, so JTextComponent.print replaces {0} in them
     * with the page number; the result is true when printing completes and false when the user
     * cancels.
     */
    public static bcjboolean printTextarea(bcjtextarea b, bcjstring header, bcjstring footer, bcjboolean showPrintDialog, bcjboolean interactive) throws Exception {
        JTextArea l = b.val;
        bcjboolean ret = new bcjboolean();
        ret.val = l.print(new MessageFormat(header.val), new MessageFormat(footer.val), showPrintDialog.val, null, null, interactive.val);
        return ret;
    }

    public static void setCursorToEndOfText(bcjtextarea b) {
        JTextArea l = b.val;
        // A caret position equal to the text length is the last valid one, after the final
        // character.
        int fin = l.getText().length();
        l.setCaretPosition(fin);
    }

    public static void setCursorToBeginOfText(bcjtextarea b) {
        JTextArea l = b.val;
        l.setCaretPosition(0);
    }
}
