/*
 * Wraps a Java String in a mutable holder so values can be passed and overwritten by reference.
 * String operations are static methods that take and return these holders, along with bcjint and
 * bcjboolean. Most methods build a new holder from their result, while set copies one holder's
 * text into another in place. The character tests walk the text one single-character substring at
 * a time and compare each by code order. print and println always write to standard output and,
 * unless the DOS-only flag is set, also to a console window that is made on first use and shared
 * by all later calls.
 */
import java.nio.charset.Charset;

public class bcjstring
{
	/**
	 * Shared console window, created by the first print call made while bDosOnly is false.
	 */
	static bcjconsole console = null;
	/**
	 * When true, print writes only to standard output; setMsdosPrint sets it.
	 */
	static boolean bDosOnly = false;
	String val = "";
	bcjstring(String v)
	{
		val = v;
	}
	bcjstring()
	{
		;
	}
	/**
	 * Copies the text of a into m, so every variable holding m sees the new value while a stays a
	 * separate holder.
	 */
	public  static void set(bcjstring m, bcjstring a)
	{
		m.val = a.val;
	}
	/**
	 * All six comparisons use String.compareTo, which orders by UTF-16 code unit and is
	 * case-sensitive, so "B" sorts before "a".
	 */
	public static bcjboolean cmplt(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.compareTo(b.val) < 0));
	}
	public static bcjboolean cmple(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.compareTo(b.val) <= 0));
	}
	public static bcjboolean cmpgt(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.compareTo(b.val) > 0));
	}
	public static bcjboolean cmpge(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.compareTo(b.val) >= 0));
	}
	public static bcjboolean cmpeq(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.compareTo(b.val) == 0));
	}
	public static bcjboolean cmpne(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.compareTo(b.val) != 0));
	}
	public static bcjstring add(bcjstring a, bcjstring b)
	{
		return(new bcjstring(a.val+b.val));
	}
	public static bcjstring trim(bcjstring a)
	{
		return(new bcjstring(a.val.trim()));
	}
	public static bcjboolean startsWith(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.startsWith(b.val)));
	}
	public static bcjboolean endsWith(bcjstring a, bcjstring b)
	{
		return(new bcjboolean(a.val.endsWith(b.val)));
	}
	/**
	 * Bounds follow String.substring: begin is inclusive, end is exclusive, and out-of-range
	 * values throw.
	 */
	public static bcjstring substring(bcjstring a, bcjint begin, bcjint end)
	{
		return(new bcjstring(a.val.substring(begin.val,end.val)));
	}
	/**
	 * Returns the one-character string at the index, e.g. ("abc", 1) gives "b"; an index equal to
	 * the length throws.
	 */
	public static bcjstring charAt(bcjstring a, bcjint end)
	{
		return(new bcjstring(a.val.substring(end.val,end.val+1)));
	}
	public static bcjstring right(bcjstring a, bcjint begin)
	{
		return(new bcjstring(a.val.substring(begin.val)));
	}
	public static bcjstring left(bcjstring a, bcjint end)
	{
		return(new bcjstring(a.val.substring(0,end.val)));
	}
	public static bcjint size(bcjstring a)
	{
		return(new bcjint(a.val.length()));
	}
	/**
	 * Returns -1 when b is absent and 0 when b is empty.
	 */
	public static bcjint indexOf(bcjstring a, bcjstring b)
	{
		return(new bcjint(a.val.indexOf(b.val)));
	}
	public static bcjint lastIndexOf(bcjstring a, bcjstring b)
	{
		return(new bcjint(a.val.lastIndexOf(b.val)));
	}
	/**
	 * Replaces every occurrence of b by c, e.g. ("a-b-c", "-", "+") gives "a+b+c". The search goes
	 * on after each inserted c, so a c that holds b is not replaced again. An empty b changes
	 * nothing.
	 */
	public static bcjstring replace(bcjstring a, bcjstring b, bcjstring c)
	{
		bcjstring res = new bcjstring();

		bcjint pos = new bcjint();
		bcjint ls = new bcjint();

		set(res,a);

		bcjint.set(ls,size(b));
		bcjint.set(pos,indexOf(res,b));
		// Loops while a match exists and b is not empty; the length check stops an empty b from
		// matching at the same place forever.
		while(bcjboolean.get(bcjboolean.and(bcjint.cmpne(pos,bcjint.neg(new bcjint(1))),bcjint.cmpgt(ls,new bcjint(0)))))
		{
			set(res,add(add(substring(res,new bcjint(0),pos),c),substring(res,bcjint.add(pos,ls),size(res))));
			// Resumes after the inserted c. For ("aa", "a", "ba"), res is "baa" after the first
			// swap; the search starts at 2 and gives "baba", then starts at 4 and stops.
			bcjint.set(pos,new bcjint(res.val.indexOf(b.val,bcjint.add(pos,size(c)).val)));
		}

		return(res);
	}
	
	public static bcjstring toLowerCase(bcjstring a)
	{
		return(new bcjstring(a.val.toLowerCase()));
	}
	public static bcjstring toUpperCase(bcjstring a)
	{
		return(new bcjstring(a.val.toUpperCase()));
	}
	/**
	 * True only when every character lies between "0" and "9"; an empty string gives true.
	 */
	public static bcjboolean isDigit(bcjstring a)
	{
		bcjint i = new bcjint();
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();

		bcjint.set(l,size(a));
		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			set(s,substring(a,i,bcjint.add(i,new bcjint(1))));
			if(bcjboolean.get(bcjboolean.or(cmplt(s,new bcjstring("0")),cmpgt(s,new bcjstring("9")))))
			{
				return(new bcjboolean(false));	
			}
			bcjint.inc(i);
		}
		return(new bcjboolean(true));
	}
	/**
	 * True when no character sorts below a space, so control characters fail while any character
	 * from space upward passes; empty gives true.
	 */
	public static bcjboolean isAscii(bcjstring a)
	{
		bcjint i = new bcjint();
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();

		bcjint.set(l,size(a));
		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			set(s,substring(a,i,bcjint.add(i,new bcjint(1))));
			if(bcjboolean.get(cmplt(s,new bcjstring(" "))))
			{
				return(new bcjboolean(false));	
			}
			bcjint.inc(i);
		}
		return(new bcjboolean(true));
	}
	/**
	 * True when every character lies between "a" and "z"; empty gives true.
	 */
	public static bcjboolean isMinusLetter(bcjstring a)
	{
		bcjint i = new bcjint();
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();

		bcjint.set(l,size(a));
		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			set(s,substring(a,i,bcjint.add(i,new bcjint(1))));
			if(bcjboolean.get(bcjboolean.or(cmplt(s,new bcjstring("a")),cmpgt(s,new bcjstring("z")))))
			{
				return(new bcjboolean(false));	
			}
			bcjint.inc(i);
		}
		return(new bcjboolean(true));
	}
	public static bcjboolean isMajusLetter(bcjstring a)
	{
		bcjint i = new bcjint();
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();

		bcjint.set(l,size(a));
		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			set(s,substring(a,i,bcjint.add(i,new bcjint(1))));
			if(bcjboolean.get(bcjboolean.or(cmplt(s,new bcjstring("A")),cmpgt(s,new bcjstring("Z")))))
			{
				return(new bcjboolean(false));	
			}
			bcjint.inc(i);
		}
		return(new bcjboolean(true));
	}
	public static bcjboolean isLetter(bcjstring a)
	{
		bcjint i = new bcjint();
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();

		bcjint.set(l,size(a));
		bcjint.set(i,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(i,l)))
		{
			set(s,substring(a,i,bcjint.add(i,new bcjint(1))));
			// A character fails only when it is neither lowercase nor uppercase, so "aB" passes
			// and "a1" does not.
			if( bcjboolean.get(bcjboolean.and(bcjboolean.cmpeq(isMinusLetter(s),new bcjboolean(false)),bcjboolean.cmpeq(isMajusLetter(s),new bcjboolean(false))))  )
			{
				return(new bcjboolean(false));	
			}
			bcjint.inc(i);
		}
		return(new bcjboolean(true));
	}
	public static void setMsdosPrint(bcjboolean a)
	{
		bDosOnly = a.val;
	}
	public static void print(bcjstring a)
	{
		System.out.print(a.val);
		// In DOS-only mode the text has already gone to standard output and the window is skipped.
		if(bDosOnly)
		{
			return;
		}
		if(console == null)
		{
			console = new bcjconsole();
			// The first time it is needed, the window opens at the screen origin with size 800 by
			// 600.
			bcjconsole.createConsole(console,new bcjstring("Fenêtre d'exécution"),new bcjint(0),new bcjint(0),new bcjint(800),new bcjint(600));
		}
		bcjconsole.print(console,a);
	}
	public static void println(bcjstring a)
	{
		// Appends a newline and goes through print, so the same output routing applies.
		print(add(a,new bcjstring("\n")));
	}
	public static bcjstring utf8ToString(bcjstring str) {
    	return(new bcjstring(new String(str.val.getBytes(), Charset.forName("UTF-8"))));
	}

};
