/**
 * Wraps a Java int in a mutable holder so calling code can pass integers by reference. set copies
 * a value into an existing holder and inc changes it in place; every other method returns a new
 * bcjint or bcjboolean and leaves its operands unchanged.
 */
public class bcjint {
    int val;
    bcjint(int _nval) {
        val = _nval;
    }
    static int get(bcjint _A) {
        return _A.val;
    }
    
    bcjint() {}
    public static void set(bcjint _A, bcjint _B) {
        _A.val = _B.val;
    }
    
    // comparisons
    public static bcjboolean cmplt(bcjint _a, bcjint _b) {
        return new bcjboolean(_a.val < _b.val);
    }
    public static bcjboolean cmple(bcjint _a, bcjint _b) {
        return new bcjboolean(_a.val <= _b.val);
    }
    public static bcjboolean cmpgt(bcjint _a, bcjint _b) {
        return new bcjboolean(_a.val > _b.val);
    }
    public static bcjboolean cmpge(bcjint _a, bcjint _b) {
        return new bcjboolean(_a.val >= _b.val);
    }
    public static bcjboolean cmpeq(bcjint _a, bcjint _b) {
        return new bcjboolean(_a.val == _b.val);
    }
    public static bcjboolean cmpne(bcjint _a, bcjint _b) {
        return new bcjboolean(_a.val != _b.val);
    }

    // arithmetic
    public static bcjint add(bcjint _a, bcjint _b) {
        // Java int arithmetic wraps silently on overflow, so Integer.MAX_VALUE plus 1 gives
        // Integer.MIN_VALUE here, and the same holds for sub, mul and neg.
        return new bcjint(_a.val + _b.val);
    }
    public static bcjint sub(bcjint _a, bcjint _b) {
        return new bcjint(_a.val - _b.val);
    }
    public static bcjint mul(bcjint _a, bcjint _b) {
        return new bcjint(_a.val * _b.val);
    }
    public static bcjint div(bcjint _a, bcjint _b) {
        // Truncates toward zero, so -7 / 2 gives -3, and mod below gives -1 because the remainder
        // takes the dividend's sign; a zero divisor throws ArithmeticException in both.
        return new bcjint(_a.val / _b.val);
    }
    public static bcjint mod(bcjint _a, bcjint _b) {
        return new bcjint(_a.val % _b.val);
    }
    public static bcjint neg(bcjint _a) {
        return new bcjint(-_a.val);
    }
    public static void inc(bcjint _a) {
        _a.val++;
    }
    public static bcjint abs(bcjint _a) {
        return new bcjint(Math.abs(_a.val));
    }
    public static bcjint intRandom(bcjint _min, bcjint _max) {
        // Math.random lies in [0, 1), so with min 1 and max 6 the span is 6 and the result runs
        // from 1 to 6 inclusive.
        return new bcjint(_min.val + (int)(Math.random() * (_max.val - _min.val + 1)));
    }

    // binary (bitwise)
    public static bcjint shl(bcjint _a, bcjint _b) {
        // Java uses only the low five bits of the shift count, so shifting by 32 leaves the value
        // unchanged.
        return new bcjint(_a.val << _b.val);
    }
    public static bcjint orbin(bcjint _a, bcjint _b) {
        return new bcjint(_a.val | _b.val);
    }
    public static bcjint andbin(bcjint _a, bcjint _b) {
        return new bcjint(_a.val & _b.val);
    }
    
}
