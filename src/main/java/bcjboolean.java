/**
 * Représente un boolean ByteCodeJava sous la forme d'une classe, car un boolean
 * simple ne peut être passé en référence.
 * 
 */
public class bcjboolean {
    /** Variable contenant la valeur du boolean */
    boolean val;

    /**
     * Reads the wrapped value. A null wrapper throws NullPointerException here, as in every other
     * operation of this class.
     */
    static boolean get(bcjboolean b) {
	return b.val;
    }

    /**
     * Constructeur par défaut d'un objet bcjboolean.
     */
    bcjboolean() {
    }

    /**
     * Affecte la valeur initiale au boolean ByteCode.
     * 
     * @param v
     *            la valeur initiale.
     */
    bcjboolean(boolean v) {
	val = v;
    }

    /***************************************************************
     * Opérations de base
     ***************************************************************/

    /**
     * Opération set du ByteCode, affecte à forme, la valeur de from.
     * 
     * @param forme
     *            reçoit la valeur.
     * @param from
     *            détient la valeur à affecter.
     */
    public static void set(bcjboolean forme, bcjboolean from) {
	// Copies the value, not the reference, so later changes to from do not reach forme.
	forme.val = from.val;
    }

    /***************************************************************
     * Opérations logiques
     ***************************************************************/

    /**
     * Opération logique et du ByteCode.
     * 
     * @param b1
     *            est le membre de gauche.
     * @param b2
     *            est le membre de droite.
     * @return le retour de l'opération (b1 && b2).
     */
    public static bcjboolean and(bcjboolean b1, bcjboolean b2) {
	// Both operands are already evaluated wrappers. If b1.val is false, b2.val is never read, so a
	// null b2 does not throw in that case.
	return new bcjboolean(b1.val && b2.val);
    }

    /**
     * Opération logique ou du ByteCode.
     * 
     * @param b1
     *            est le membre de gauche.
     * @param b2
     *            est le membre de droite.
     * @return le retour de l'opération (b1 || b2).
     */
    public static bcjboolean or(bcjboolean b1, bcjboolean b2) {
	// If b1.val is true, b2.val is never read, so a null b2 does not throw in that case.
	return new bcjboolean(b1.val || b2.val);
    }

    /***************************************************************
     * Opérations de comparaison des booleans
     ***************************************************************/

    /**
     * Opération de egalité entre boolean du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est égal à la valeur de b2,
     *         (false) dans le cas contraire.
     */
    public static bcjboolean cmpeq(bcjboolean b1, bcjboolean b2) {
	// On booleans, equality acts as XNOR: true only when both hold the same value.
	return new bcjboolean(b1.val == b2.val);
    }

    /**
     * Opération de différence entre boolean du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est différente de la valeur
     *         de b2, (false) dans le cas contraire.
     */
    public static bcjboolean cmpne(bcjboolean b1, bcjboolean b2) {
	// On booleans, inequality acts as XOR: true when exactly one value is true.
	return new bcjboolean(b1.val != b2.val);
    }
}
