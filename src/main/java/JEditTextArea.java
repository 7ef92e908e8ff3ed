import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Field;

import org.syntax.jedit.DefaultInputHandler;
import org.syntax.jedit.SyntaxDocument;
import org.syntax.jedit.SyntaxStyle;
import org.syntax.jedit.TextAreaDefaults;

/**
 * bcjcoloreditor's text area: jedit-syntax's JEditTextArea with the styles of initEditor. Slot k of
 * the three arrays is the Token id k; the second array makes the slot italic, the third bold.
 */
public class JEditTextArea extends org.syntax.jedit.JEditTextArea
{
  JEditTextArea(Color couleurs[],boolean italiques[],boolean gras[])
  {
    super(defaults(couleurs,italiques,gras));
  }

  // Each area gets its own defaults, document and key bindings: the shared defaults would give
  // every editor the same text.
  static TextAreaDefaults defaults(Color couleurs[],boolean italiques[],boolean gras[])
  {
    TextAreaDefaults d = new TextAreaDefaults();
    try
    {
      for(Field f : TextAreaDefaults.class.getFields())
        f.set(d,f.get(TextAreaDefaults.getDefaults()));
    }
    catch(IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
    d.document = new SyntaxDocument();
    d.inputHandler = new DefaultInputHandler();
    d.inputHandler.addDefaultKeyBindings();
    d.styles = new SyntaxStyle[couleurs.length];
    for(int k=0;k<couleurs.length;k++)
      d.styles[k] = new SyntaxStyle(couleurs[k],italiques[k],gras[k]);
    return d;
  }

  public void setLeftOfScrollBar(Component c)
  {
    add(LEFT_OF_SCROLLBAR,c);
  }
}
