import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.tokenmarker.CTokenMarker;
import org.syntax.jedit.tokenmarker.Token;

/**
 * Java-like token marker of bcjcoloreditor: the three keyword lists are coloured as KEYWORD1,
 * KEYWORD2 and KEYWORD3.
 */
public class JavaTokenMarker extends CTokenMarker
{
  JavaTokenMarker(String motsCles1[],String motsCles2[],String motsCles3[])
  {
    super(false,keywords(motsCles1,motsCles2,motsCles3));
  }

  static KeywordMap keywords(String motsCles1[],String motsCles2[],String motsCles3[])
  {
    KeywordMap map = new KeywordMap(false);
    for(String s : motsCles1)
      map.add(s,Token.KEYWORD1);
    for(String s : motsCles2)
      map.add(s,Token.KEYWORD2);
    for(String s : motsCles3)
      map.add(s,Token.KEYWORD3);
    return map;
  }
}
