/**
 * Keeps a last-in, first-out stack of strings on a bcjstringvector, pushing and popping at its
 * end. Calling pop on an empty stack asks for index -1, which throws.
 */
public class bcjstringstack
{
	bcjstringvector v;
	bcjstringstack()
	{
		v = new bcjstringvector();
	}
	public static void raz(bcjstringstack s)
	{
		bcjstringvector.removeAll(s.v);
	}
	public static void push(bcjstringstack s, bcjstring val)
	{
		bcjstringvector.add(s.v,val);
	}
	public static bcjstring pop(bcjstringstack s)
	{
		bcjstring last = new bcjstring();
		bcjint ipop = new bcjint();

		bcjint.set(ipop,bcjint.sub(bcjstringvector.size(s.v),new bcjint(1)));

		bcjstring.set(last,bcjstringvector.elementAt(s.v,ipop));
		bcjstringvector.removeElementAt(s.v,ipop);
		return(last);
	}
	public static bcjboolean isEmpty(bcjstringstack s)
	{
		if(bcjint.cmpeq(bcjstringvector.size(s.v),new bcjint(0)).val)
		{
			return(new bcjboolean(true));
		}
		return(new bcjboolean(false));
	}
// fin de class
};
