/*
 * Wraps a HashMap from text to text behind static methods that take bcjstring keys and values.
 * Looking up a missing key returns a placeholder instead of null. getKeys and getHashmap copy the
 * contents out as arrays in the map's own iteration order, which is not sorted.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class bcjstringhashmap
{
	HashMap<String,String> val = new HashMap<String,String>();

	bcjstringhashmap()
	{
		;
	}
	public static bcjint size(bcjstringhashmap a)
	{
		return(new bcjint(a.val.size()));
	}
	public static void removeAll(bcjstringhashmap a)
	{
		a.val.clear();
	}
	/**
	 * A key that is not present yields the text "???" rather than null.
	 */
	public static bcjstring get(bcjstringhashmap a, bcjstring i)
	{
		String s = a.val.get(i.val);
		if(s == null)
		{
			s="???";
		}
		return(new bcjstring(s));
	}
	public static void remove(bcjstringhashmap a, bcjstring i)
	{
		a.val.remove(i.val);
	}
	public static void put(bcjstringhashmap a, bcjstring i, bcjstring b)
	{
		a.val.put(i.val,b.val);
	}
	/**
	 * Pairs keys and values by index up to the length of i, so b needs at least as many entries; a
	 * repeated key keeps its last value.
	 */
	public static void putArray(bcjstringhashmap a, bcjstring[] i, bcjstring[] b)
	{
		bcjint k = new bcjint();
		bcjint l = new bcjint();
		bcjint.set(l,new bcjint(i.length));
		bcjint.set(k,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(k,l)))
		{
			put(a,i[bcjint.get(k)],b[bcjint.get(k)]);
			bcjint.inc(k);
		}
	}
	public static bcjstring[] getKeys(bcjstringhashmap a)
	{
		int r;
		bcjint i = new bcjint();
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();
		Set<String> st = a.val.keySet();
		Iterator<String> it = st.iterator();
		l.val=st.size();


		bcjstring[] ret = new bcjstring[bcjint.get(l)]; for(r=0;r<ret.length;r++) ret[r] = new bcjstring();

		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			// s is reused, but set copies only its text into each fresh array element, so earlier
			// entries keep their keys.
			s.val=it.next();
			bcjstring.set(ret[bcjint.get(i)],s);
			bcjint.inc(i);
		}
		return(ret);
	}
	public static bcjstring[][] getHashmap(bcjstringhashmap a)
	{
		int r;
		int v;
		bcjstring k = new bcjstring();
		bcjint i = new bcjint();
		bcjint l = new bcjint();

		bcjstring[] ks = getKeys(a);
		bcjint.set(l,new bcjint(ks.length));



		// Each row is a pair: column 0 holds the key and column 1 its value.
		bcjstring[][] ret= new bcjstring[bcjint.get(l)][bcjint.get(new bcjint(2))]; for(r=0;r<ret.length;r++) for(v=0;v<ret[0].length;v++) ret[r][v] = new bcjstring();

		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			bcjstring.set(k,ks[bcjint.get(i)]);
			bcjstring.set(ret[bcjint.get(i)][bcjint.get(new bcjint(0))],k);
			bcjstring.set(ret[bcjint.get(i)][bcjint.get(new bcjint(1))],get(a,ks[bcjint.get(i)]));
			bcjint.inc(i);
		}
	
		return(ret);
	}
// fin de class
};
