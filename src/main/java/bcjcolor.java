import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * Représente une couleur Java sous la forme d'une classe, car la couleur
 * simple ne peut être passé en référence.
 * 
 */
public class bcjcolor {
    /**
     * Couleur
     */
    Color val;

    /**
     * permet d'encoder une couleur dans une chaine permettant de la décoder.
     * 
     * @param color
     *            à encoder en chaine
     * @return la couleur encodée sous forme de chaine de caractères (r,g,b)
     */
    public static bcjstring encodeColor(Color color) {
	// Alpha is dropped. For example, Color(255,128,0) gives "255,128,0", the format decodeColor
	// reads back.
	return new bcjstring(color.getRed() + "," + color.getGreen() + ","
		+ color.getBlue());
    }

    /**
     * Constructeur par défaut d'un objet bcjcolor.
     */
    bcjcolor() {
    }

    /**
     * Opération set du ByteCode, affecte à forme, la valeur de from.
     * 
     * @param forme
     *            reçoit la valeur.
     * @param from
     *            détient la valeur à affecter.
     */
    public static void set(bcjcolor forme, bcjcolor from) {
	// Copies the Color reference. Color objects are immutable, so sharing one is harmless.
	forme.val = from.val;
    }

    /**
     * Permet de décoder une couleur donnée sous forme de chaine de caractères.
     * 
     * @param code
     *            la couleur sous la forme "R,G,B"
     * @return la couleur en bcjcolor (valeur null si le code est invalide)
     */
    public static bcjcolor decodeColor(bcjstring code) {
	bcjcolor color = new bcjcolor();
	bcjint r = new bcjint();
	bcjint g = new bcjint();
	bcjint b = new bcjint();

	try {
	    // Fewer than three parts throws ArrayIndexOutOfBoundsException, and parts after the third
	    // are ignored. A component outside 0..255 makes new Color throw IllegalArgumentException.
	    // Either way val ends up null instead of the exception escaping.
	    bcjstring[] tWords = bcjsystem.getWords(code, new bcjstring(","));

	    bcjint.set(r,
		    bcjsystem.stoi(tWords[bcjint.get(new bcjint(0))]));
	    bcjint.set(g,
		    bcjsystem.stoi(tWords[bcjint.get(new bcjint(1))]));
	    bcjint.set(b,
		    bcjsystem.stoi(tWords[bcjint.get(new bcjint(2))]));
	    color.val = new Color(r.val, g.val, b.val);
	} catch (Exception ex) {
	    bcjsystem.lastException = ex;
	    color.val = null;
	}
	return color;
    }

    /**
     * Permet de choisir une couleur
     * 
     * @param colCurrent
     *            la couleur courante
     * @return la couleur sélectionnée ou la chaine "null"
     */
    public static bcjstring colorChooser(bcjstring colCurrent) {
	bcjcolor color = new bcjcolor();
	set(color, decodeColor(colCurrent));

	// A null parent centers the dialog on screen. Cancel returns null, which is reported as the
	// literal string "null", not as a null reference.
	Color newColor = JColorChooser.showDialog(null,
		"Sélection de couleur", color.val);
	if (newColor == null) {
	    return new bcjstring("null");
	} else {
	    return encodeColor(newColor);
	}
    }

    /**
     * Permet de convertir une int RGB en trois int R,G,B (256)
     * 
     * @param rgb
     *            Code RGB à transformer
     * @return le code sous forme de r,g,b
     */
    public static bcjint[] intToRGB(bcjint rgb) {
	bcjint[] RGB = new bcjint[bcjint.get(new bcjint(3))];
	for (int b = 0; b < RGB.length; b++) {
	    RGB[b] = new bcjint();
	}
	// For example, 0x12AB34 gives 18, 171 and 52. Masking with 0xFF drops any alpha bits above bit
	// 23.
	RGB[0].val = (rgb.val >> 16) & 0xFF; // Extraction de la couleur
						// Rouge
	RGB[1].val = (rgb.val >> 8) & 0xFF; // Extraction de la couleur
						// Verte
	RGB[2].val = (rgb.val) & 0xFF; // Extraction de la couleur Bleue
	return RGB;
    }

    /**
     * Permet de convertir un code RGB (r,g,b) donné pour chaque couleur en une
     * int.
     * 
     * @param r
     *            Code couleur rouge
     * @param g
     *            Code couleur vert
     * @param b
     *            Code couleur bleu
     * @return la couleur sous forme de code RGB
     */
    public static bcjint RGBToInt(bcjint r, bcjint g, bcjint b) {
	bcjint rgb;
	// No masking is done, so each component must be 0..255 or it bleeds into its neighbour. For
	// example, 18, 171, 52 gives 0x12AB34 = 1223476.
	rgb = new bcjint((r.val << 16) | (g.val << 8) | b.val);
	return rgb;
    }
}
