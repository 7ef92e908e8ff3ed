/**
 * Boxes a double in a mutable val field, with static helpers that compare values, do arithmetic
 * and wrap java.lang.Math functions. Comparisons return a new bcjboolean, and the arithmetic and
 * Math helpers return a new bcjdouble; only set writes into an existing object. Floating-point
 * rules apply unchanged, so div by zero gives infinity or NaN rather than an exception.
 */
public class bcjdouble
{
	double val;
	bcjdouble(double x)
	{
		this.val = x;
	}
	/**
	 * Leaves val at 0.0; abs uses this to get the zero it compares against.
	 */
	bcjdouble()
	{}
	public static void set(bcjdouble x,bcjdouble y)
	{
		x.val = y.val;
	}
	public static bcjboolean cmplt(bcjdouble x,bcjdouble y)
	{
		return new bcjboolean(x.val < y.val);
	}
	public static bcjboolean cmple(bcjdouble x,bcjdouble y)
	{
		return new bcjboolean(x.val <= y.val);
	}
	public static bcjboolean cmpgt(bcjdouble x,bcjdouble y)
	{
		return new bcjboolean(x.val > y.val);
	}
	public static bcjboolean cmpge(bcjdouble x,bcjdouble y)
	{
		return new bcjboolean(x.val >= y.val);
	}
	public static bcjboolean cmpeq(bcjdouble x,bcjdouble y)
	{
		// Uses ==, so a NaN value is unequal even to itself.
		return new bcjboolean(x.val == y.val);
	}
	public static bcjboolean cmpne(bcjdouble x,bcjdouble y)
	{
		return new bcjboolean(x.val != y.val);
	}
	public static bcjdouble add(bcjdouble x,bcjdouble y) 
	{
		return new bcjdouble(x.val + y.val);
	}
	public static bcjdouble sub(bcjdouble x,bcjdouble y) 
	{
		return new bcjdouble(x.val - y.val);
	}
	public static bcjdouble div(bcjdouble x,bcjdouble y) 
	{
		return new bcjdouble(x.val / y.val);
	}
	public static bcjdouble mul(bcjdouble x,bcjdouble y)
	{
		return new bcjdouble(x.val * y.val);
	}
	public static bcjdouble neg(bcjdouble x)
	{
		return new bcjdouble(-x.val);
	}
	public static bcjdouble abs(bcjdouble x)
	{
		// Only a negative value gets a new negated box, so -2.5 yields a new 2.5. Any other value,
		// including -0.0, is returned as the same object, so the result may share state with x.
		if (bcjboolean.get(cmplt(x,new bcjdouble())))
			return neg(x);
		else
			return x;
	}
	public static bcjdouble sin(bcjdouble x)
	{
		return new bcjdouble(Math.sin(x.val));
	}
	public static bcjdouble cos(bcjdouble x)
	{
		return new bcjdouble(Math.cos(x.val));
	}
	public static bcjdouble tan(bcjdouble x)
	{
		return new bcjdouble(Math.tan(x.val));
	}
	public static bcjdouble asin(bcjdouble x)
	{
		return new bcjdouble(Math.asin(x.val));
	}
	public static bcjdouble acos(bcjdouble x)
	{
		return new bcjdouble(Math.acos(x.val));
	}
	public static bcjdouble atan(bcjdouble x)
	{
		return new bcjdouble(Math.atan(x.val));
	}
	/**
	 * Passes the arguments to Math.atan2 in order, which makes x the ordinate and y the abscissa;
	 * atan2(1,0) is about 1.5708.
	 */
	public static bcjdouble atan2(bcjdouble x,bcjdouble y)
	{
		return new bcjdouble(Math.atan2(x.val,y.val));
	}
	public static bcjdouble sinh(bcjdouble x)
	{
		return new bcjdouble(Math.sinh(x.val));
	}
	public static bcjdouble cosh(bcjdouble x)
	{
		return new bcjdouble(Math.cosh(x.val));
	}
	public static bcjdouble tanh(bcjdouble x)
	{
		return new bcjdouble(Math.tanh(x.val));
	}
	public static bcjdouble sqrt(bcjdouble x)
	{
		return new bcjdouble(Math.sqrt(x.val));
	}
	public static bcjdouble exp(bcjdouble x)
	{
		return new bcjdouble(Math.exp(x.val));
	}
	public static bcjdouble log(bcjdouble x)
	{
		return new bcjdouble(Math.log(x.val));
	}
	public static bcjdouble pow(bcjdouble x,bcjdouble y)
	{
		return new bcjdouble(Math.pow(x.val,y.val));
	}
}
