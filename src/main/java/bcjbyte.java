/**
 * Représente un Byte ByteCode Java sous la forme d'une classe, car un byte
 * simple ne peut être passé en référence.
 * 
 */
public class bcjbyte {
    /** Valeur du Byte (1 octet) */
    byte val;

    /**
     * Reads the wrapped value. A null wrapper throws NullPointerException.
     */
    static byte get(bcjbyte l_b) {
	return l_b.val;
    }

    /**
     * Constructeur par défaut d'un objet bcjbyte.
     */
    bcjbyte() {
    }

    /**
     * Affecte la valeur initiale au Byte ByteCode.
     * 
     * @param v
     *            la valeur initiale.
     */
    bcjbyte(byte v) {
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
    public static void set(bcjbyte forme, bcjbyte from) {
	// Copies the value, not the reference.
	forme.val = from.val;
    }

    /***************************************************************
     * Opérations de comparaison des Bytes
     ***************************************************************/

    /**
     * Opération plus petit que entre Byte ByteCode.
     * 
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est plus petit que la
     *         valeur de b2, (false) dans le cas contraire.
     */
    public static bcjboolean cmplt(bcjbyte b1, bcjbyte b2) {
	// Comparisons are signed over -128..127. For example, (byte) 0xF0 is -16, which is less than
	// 1.
	return new bcjboolean(b1.val < b2.val);
    }

    /**
     * Opération plus petit ou égal que entre Byte ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est plus petit ou égal que
     *         la valeur de b2, (false) dans le cas contraire.
     */
    public static bcjboolean cmple(bcjbyte b1, bcjbyte b2) {
	return new bcjboolean(b1.val <= b2.val);
    }

    /**
     * Opération plus grand que entre Byte ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est plus grand que la valeur
     *         de b2, (false) dans le cas contraire.
     */
    public static bcjboolean cmpgt(bcjbyte b1, bcjbyte b2) {
	return new bcjboolean(b1.val > b2.val);
    }

    /**
     * Opération plus grand ou égal que entre Byte ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est plus grand ou égal que
     *         la valeur de b2, (false) dans le cas contraire.
     */
    public static bcjboolean cmpge(bcjbyte b1, bcjbyte b2) {
	return new bcjboolean(b1.val >= b2.val);
    }

    /**
     * Opération de egalité entre Byte du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est égal à la valeur de b2,
     *         (false) dans le cas contraire.
     */
    public static bcjboolean cmpeq(bcjbyte b1, bcjbyte b2) {
	return new bcjboolean(b1.val == b2.val);
    }

    /**
     * Opération de différence entre Byte du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat (true) si la valeur de b1 est différente de la valeur
     *         de b2, (false) dans le cas contraire.
     */
    public static bcjboolean cmpne(bcjbyte b1, bcjbyte b2) {
	return new bcjboolean(b1.val != b2.val);
    }

    /***************************************************************
     * Opérations arithmétiques du ByteCode
     ***************************************************************/

    /**
     * Opération d'addition du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat de l'opération (b1 + b2).
     */
    public static bcjbyte add(bcjbyte b1, bcjbyte b2) {
	// The sum is computed in int and then cast, so it wraps modulo 256. For example, 100 + 100 =
	// 200 becomes -56.
	return new bcjbyte((byte) (b1.val + b2.val));
    }

    /**
     * Opération de soustraction du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat de l'opération (b1 - b2).
     */
    public static bcjbyte sub(bcjbyte b1, bcjbyte b2) {
	// Wraps the same way. For example, -100 - 100 = -200 becomes 56.
	return new bcjbyte((byte) (b1.val - b2.val));
    }

    /**
     * Opération de multiplication du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat de l'opération (b1 * b2).
     */
    public static bcjbyte mul(bcjbyte b1, bcjbyte b2) {
	// Wraps modulo 256. For example, 16 * 16 = 256 becomes 0, and 20 * 10 = 200 becomes -56.
	return new bcjbyte((byte) (b1.val * b2.val));
    }

    /**
     * Opération de division du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat de l'opération (b1 / b2).
     */
    public static bcjbyte div(bcjbyte b1, bcjbyte b2) {
	// A zero divisor throws ArithmeticException. The quotient truncates toward zero. -128 / -1 =
	// 128 does not fit and becomes -128.
	return new bcjbyte((byte) (b1.val / b2.val));
    }

    /**
     * Opération de mod du ByteCode.
     * 
     * @param b1
     *            le membre de gauche.
     * @param b2
     *            le membre de droite.
     * @return le résultat de l'opération (b1 % b2).
     */
    public static bcjbyte mod(bcjbyte b1, bcjbyte b2) {
	// The result takes the sign of b1, e.g. -7 % 3 = -1 and 7 % -3 = 1. A zero divisor throws
	// ArithmeticException.
	return new bcjbyte((byte) (b1.val % b2.val));
    }

    /**
     * Opération de négation du ByteCode.
     * 
     * @param b
     *            le membre à négater.
     * @return le résultat de l'opération (-b).
     */
    public static bcjbyte neg(bcjbyte b) {
	// -(-128) = 128 does not fit a byte and becomes -128 again.
	return new bcjbyte((byte) (-b.val));
    }
}
