/**
 * Mutable long holder, like bcjint, for file sizes and dates in milliseconds.
 */
public class bcjlong {
    long val;
    bcjlong(long _nval) {
        val = _nval;
    }

    bcjlong() {}

    // comparisons
    public static bcjboolean cmpgt(bcjlong _a, bcjlong _b) {
        return new bcjboolean(_a.val > _b.val);
    }
}
