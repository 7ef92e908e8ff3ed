/*
 * Holds a growable list of plain strings with index-based access through bcjint, and wraps each
 * read in a new bcjstring. vtos copies the whole list into an array of fresh holders in list
 * order.
 */
import java.util.Vector;

public class bcjstringvector
{
	Vector<String> val = new Vector<String>();

	bcjstringvector()
	{
		;
	}
	public static void add(bcjstringvector v, bcjstring val)
	{
		v.val.add(val.val);
	}
	public static bcjint size(bcjstringvector v)
	{
		return(new bcjint(v.val.size()));
	}
	public static void removeAll(bcjstringvector v)
	{
		v.val.removeAllElements();
	}
	public static bcjstring elementAt(bcjstringvector v, bcjint a)
	{
		return(new bcjstring(v.val.elementAt(a.val)));
	}
	public static void removeElementAt(bcjstringvector v, bcjint a)
	{
		v.val.removeElementAt(a.val);
	}
	/**
	 * Matches by String.equals, so the test is exact and case-sensitive.
	 */
	public static bcjboolean contains(bcjstringvector v, bcjstring a)
	{
		return(new bcjboolean(v.val.contains(a.val)));
	}
	/**
	 * Replaces the element at i, which must already exist.
	 */
	public static void update(bcjstringvector v, bcjint i, bcjstring value)
	{
		v.val.setElementAt(value.val,i.val);
	}

	public static bcjstring[] vtos(bcjstringvector v)
	{
		int i;
		bcjint k = new bcjint();
		bcjint l = new bcjint();
		bcjint.set(l,size(v));
		bcjstring[] s = new bcjstring[bcjint.get(l)]; for(i=0;i<s.length;i++) s[i] = new bcjstring();
		bcjint.set(k,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(k,l)))
		{
			bcjstring.set(s[bcjint.get(k)],elementAt(v,k));
			bcjint.inc(k);
		}
		return(s);
	}
	
// fin de class
};
