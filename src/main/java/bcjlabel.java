/*
 * Wraps a Swing JLabel so calling code can drive it through static methods that take bcj holder
 * types. Each method reads the val field of its arguments, forwards it to the matching JLabel
 * call, and wraps any result in a new holder. setJustify turns English or French direction words
 * into Swing horizontal alignment constants.
 */
import java.awt.Color;

import javax.swing.JLabel;

public class bcjlabel {
    
    /**
     * Created with the wrapper, so every bcjlabel owns exactly one label from construction onward.
     */
    JLabel val = new JLabel();
    
    bcjlabel() {}
    
    /// properties
    
    public static bcjstring getProperty(bcjlabel obj) {
        return new bcjstring(obj.val.getName());
    }
    public static void setProperty(bcjlabel obj, bcjstring value) {
        obj.val.setName(value.val);
    }
    
    /// visibility
    
    public static void setVisible(bcjlabel obj, bcjboolean value) {
        obj.val.setVisible(value.val);
    }
    public static bcjboolean isVisible(bcjlabel obj) {
        return new bcjboolean(obj.val.isVisible());
    }
    
    /// text, size, location
    
    public static void setText(bcjlabel obj, bcjstring value) {
        obj.val.setText(value.val);
    }
    public static bcjstring getText(bcjlabel obj) {
        return new bcjstring(obj.val.getText());
    }
    
    public static void setSize(bcjlabel obj, bcjint value1, bcjint value2) {
        obj.val.setSize(value1.val, value2.val);
    }
    
    public static void setLocation(bcjlabel obj, bcjint value1, bcjint value2) {
        obj.val.setLocation(value1.val, value2.val);
    }

    /// tool tip
    
    public static void setBulle(bcjlabel obj, bcjstring text) {
        obj.val.setToolTipText(text.val);
    }
    
    /// colors
    public static void setBackground(bcjlabel obj, bcjint red, bcjint green, bcjint blue) {
        // The Color constructor throws IllegalArgumentException when any component lies outside 0
        // to 255. A JLabel is not opaque by default, so this background is painted only after
        // setOpaque is given true.
        obj.val.setBackground(new Color(red.val, green.val, blue.val));
    }
    public static void setForeground(bcjlabel obj, bcjint red, bcjint green, bcjint blue) {
        obj.val.setForeground(new Color(red.val, green.val, blue.val));
    }

    /// miscellaneous
    
    public static void refresh(bcjlabel obj) {
        bcjsystem.refresh(obj.val);
    }

    public static void setOpaque(bcjlabel obj, bcjboolean value) {
        obj.val.setOpaque(value.val);
    }
    
    /**
     * Picks one of three alignments from a direction word and changes nothing when the word
     * matches none of them.
     */
    public static void setJustify(bcjlabel obj, bcjstring dir) {
        // local data
        bcjstring dirCou = new bcjstring();
        
        // code
        bcjstring.set(dirCou, bcjstring.trim(bcjstring.toLowerCase(dir)));
        // The word is lowercased and trimmed first, so " Gauche " and "L" both select left; only
        // exact matches count.
        if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(dirCou, new bcjstring("left")), bcjstring.cmpeq(dirCou, new bcjstring("gauche"))), bcjstring.cmpeq(dirCou, new bcjstring("g"))), bcjstring.cmpeq(dirCou, new bcjstring("l"))))) {
            obj.val.setHorizontalAlignment(JLabel.LEFT);
        } else
        if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(dirCou, new bcjstring("center")), bcjstring.cmpeq(dirCou, new bcjstring("centre"))), bcjstring.cmpeq(dirCou, new bcjstring("c"))))) {
            obj.val.setHorizontalAlignment(JLabel.CENTER);
        } else
        if (bcjboolean.get(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjboolean.or(bcjstring.cmpeq(dirCou, new bcjstring("right")), bcjstring.cmpeq(dirCou, new bcjstring("droite"))), bcjstring.cmpeq(dirCou, new bcjstring("droit"))), bcjstring.cmpeq(dirCou, new bcjstring("d"))), bcjstring.cmpeq(dirCou, new bcjstring("r"))))) {
            // Both "droite" and "droit" select right, while a word such as "justify" falls through
            // every branch and keeps the current alignment.
            obj.val.setHorizontalAlignment(JLabel.RIGHT);
        }
    }

}
