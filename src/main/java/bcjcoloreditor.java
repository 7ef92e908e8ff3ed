/*
 * Builds a Swing source-code editor around a JEditTextArea, with a toolbar, a bar for line tags
 * and word suggestions, a line-number gutter and the text area itself. initEditor parses the style
 * specs and keyword lists, creates the text area, wires the listeners and lays out the panels, so
 * it must run before any static method that reads val. A daemon thread calls viewChange every 10
 * ms on the event thread. viewChange redraws the gutter when the first visible line moves. When
 * the cached caret position moves, it finds the word around the caret and refills the suggestion
 * combo. The static methods take the editor as their first argument and work on its shared
 * widgets.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.syntax.jedit.InputHandler;

public class bcjcoloreditor implements CaretListener
{
  /**
   * Root panel that initEditor fills with the toolbar area (North), the gutter (West) and the text
   * area (Center).
   */
  JPanel             lePanneau   = new JPanel();
  /**
   * Tag entries shown by comboLignes, each a 5-character right-aligned line number, a colon, then
   * the trimmed line text; tag and untag edit this Vector directly.
   */
  Vector listeLignes = new Vector();
  Vector listeSuggest = new Vector();
  /**
   * Suggestion model; majListeSuggestions empties and refills it on each caret word change.
   */
  DefaultComboBoxModel model = new DefaultComboBoxModel(listeSuggest);
  JComboBox   comboLignes = new JComboBox(listeLignes);
  JComboBox   comboSuggest = new JComboBox(model);
  /**
   * Created by initEditor; null before that, so every method that reads val needs initEditor to
   * have run.
   */
  JEditTextArea val;
  /**
   * Line-number gutter, read-only; viewChange rewrites its whole text whenever the first visible
   * line changes.
   */
  JTextArea          pGauche = new JTextArea(25,5);
  JPanel             pHautSud = new JPanel();
  JPanel             pHaut = new JPanel();
  /**
   * Status field: made read-only, turned pink by any insert or removal in the document, and reset
   * to white by setText.
   */
  JTextField         titre = new JTextField(20);
  JButton            bTag = new JButton("Tag");
  JButton            bUnTag = new JButton("Untag");
  /**
   * Caret offset cached by caretUpdate; getCaretPosition, and so searchgg and viewChange, read
   * this value rather than the live caret.
   */
  int caretPos;
  /**
   * The text area's input handler, taken in initEditor before setCharCompletion adds key bindings
   * to it.
   */
  InputHandler ih;

  /**
   * Command run by bcjsystem.execMethod on every caret move when not empty; set through
   * setCaretAction.
   */
  bcjstring          action = new bcjstring();
  /**
   * Lets the local listener classes pass this editor to the static handlers.
   */
  bcjcoloreditor     racine = this;

void setActions()
{
  // Any insertion or removal marks the status field pink as a modified flag; attribute-only
  // changes leave it alone.
  class doc implements DocumentListener
  {
    public void changedUpdate(DocumentEvent e)
    {
    }
    public void removeUpdate(DocumentEvent e)
    {
      titre.setBackground(new Color(255,150,150));
    }
    public void insertUpdate(DocumentEvent e)
    {
      titre.setBackground(new Color(255,150,150));
    }
  }

  // Must run after val exists, which is why initEditor calls setActions after creating the text
  // area.
  val.getDocument().addDocumentListener(new doc());

  class bouton implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      bcjcoloreditor.searchText(racine);
    }
  }

  bouton b = new bouton();
  // Wires the toolbar search button to searchText, which reads the text in the recherche field.
  boutonRech.val.addActionListener(b);
}

void setListenerSouris()
{
  // Read-only, so the status field only changes through setStatus and the colour changes above.
  titre.setEditable(false);

  class Aide implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      affAide();
    }
  }

  class Tag implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      tag(racine);
    }
  }

  class UnTag implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      untag(racine);
    }
  }

  class comboLignes implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      gotoText(racine);
    }
  }

  class comboSuggest implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      insertSuggest(racine);
    }
  }

  JButton b = new JButton("Aide");
  b.addActionListener(new Aide());
  Tag t = new Tag();
  bTag.addActionListener(t);
  UnTag u = new UnTag();
  bUnTag.addActionListener(u);
  comboLignes co = new comboLignes();
  // Same monospaced font and 300x20 size for both combos, showing at most 5 rows when opened.
  comboLignes.setFont(new java.awt.Font("monospaced",Font.BOLD,12));
  comboLignes.setPreferredSize(new java.awt.Dimension(300,20));
  comboLignes.setMaximumRowCount(5);
  comboLignes.addActionListener(co);
  comboSuggest co2 = new comboSuggest();
  comboSuggest.setFont(new java.awt.Font("monospaced",Font.BOLD,12));
  comboSuggest.setPreferredSize(new java.awt.Dimension(300,20));
  comboSuggest.setMaximumRowCount(5);
  comboSuggest.addActionListener(co2);
  // The status field and the help button sit next to the text area's scroll bar.
  val.setLeftOfScrollBar(titre);
  val.setLeftOfScrollBar(b);

  class wheel implements MouseWheelListener
  {
    public void mouseWheelMoved(MouseWheelEvent e)
    {
      // One wheel notch scrolls one line; the new first line is rejected if it falls below 0 or
      // above the line count, so the view never scrolls past either end.
      int i = val.getFirstLine()+e.getWheelRotation();
      if(i>val.getLineCount())
        return;
      if(i<0)
        return;
      val.setFirstLine(i);
    }
  }

  val.addMouseWheelListener(new wheel());
}

/**
 * Bound to "(" by setCharCompletion: inserts the closing pair at the caret with an empty
 * selection, so nothing is replaced, then steps back one so the caret sits between the two
 * characters.
 */
ActionListener actionParentheseGauche = new ActionListener()
{
  public void actionPerformed(ActionEvent e)
  {
    val.setSelectionStart(val.getCaretPosition());
    val.setSelectionEnd(val.getCaretPosition());
    val.setSelectedText("()");
    val.setCaretPosition(val.getCaretPosition()-1);
  }
};

ActionListener actionCrochetGauche = new ActionListener()
{
  public void actionPerformed(ActionEvent e)
  {
    val.setSelectionStart(val.getCaretPosition());
    val.setSelectionEnd(val.getCaretPosition());
    val.setSelectedText("[]");
    val.setCaretPosition(val.getCaretPosition()-1);
  }
};

ActionListener actionAccoladeGauche = new ActionListener()
{
  public void actionPerformed(ActionEvent e)
  {
    val.setSelectionStart(val.getCaretPosition());
    val.setSelectionEnd(val.getCaretPosition());
    // With "{\n}" the step back puts the caret at the start of the new line, just before the
    // closing brace.
    val.setSelectedText("{\n}");
    val.setCaretPosition(val.getCaretPosition()-1);
  }
};

ActionListener actionGuillemet = new ActionListener()
{
  public void actionPerformed(ActionEvent e)
  {
    val.setSelectionStart(val.getCaretPosition());
    val.setSelectionEnd(val.getCaretPosition());
    val.setSelectedText("\"\"");
    val.setCaretPosition(val.getCaretPosition()-1);
  }
};

ActionListener actionQuote = new ActionListener()
{
  public void actionPerformed(ActionEvent e)
  {
    val.setSelectionStart(val.getCaretPosition());
    val.setSelectionEnd(val.getCaretPosition());
    val.setSelectedText("''");
    val.setCaretPosition(val.getCaretPosition()-1);
  }
};

public void roueSouris(int i)
{
  val.setSelectedText("\"\"");
}

public void caretUpdate(CaretEvent e)
{
  // caretPos caches the position from the last caret event. getCaretPosition and viewChange read
  // this cache, not the live caret.
  caretPos = val.getCaretPosition();
  // An empty command means no caret action; any exception from the command is stored in
  // bcjsystem.lastException and handed to fatalException instead of reaching the caret listener's
  // caller.
  if(action.val.equals("")==false)
  {
    try
    {
      bcjsystem.execMethod(action);
    }
    catch(Exception ex)
    {
      bcjsystem.lastException = ex;
      bcjsystem.fatalException();
    }
  }
}

public void renum()
{
  // One polling thread per editor: a new one ends the previous one.
  if(laTache != null)
    laTache.interrupt();
  laTache = new tache(this);
}

/**
 * Polling thread started by its own constructor. Every 10 ms it runs viewChange on the event
 * thread, which owns the editor's components. It is a daemon, so it does not keep the program
 * alive, and an interrupt ends it.
 */
class tache extends Thread
{
  /**
   * Editor whose view this thread polls.
   */
  bcjcoloreditor ed;
  tache(bcjcoloreditor ed1)
  {
    ed = ed1;
    setDaemon(true);
    start();
  }
  public void run()
  {
    while(true)
    {
      try
      {
        // invokeAndWait blocks until viewChange has finished, so runs never overlap. An interrupt
        // during the wait or the sleep throws, and the catch ends the loop.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { viewChange(ed); } });
        sleep(10);
      }
      catch(Exception e)
      {
        return;
      }
    }
  }
}

  /**
   * Last first-line and caret values seen by viewChange; initEditor sets both to -1 so the first
   * poll always redraws the gutter and looks up the word.
   */
  bcjint             memLine  = new bcjint();
  bcjint             memCaret = new bcjint();
  bcjtoolbar         barreOutils = new bcjtoolbar();
  bcjtextfield       recherche = new bcjtextfield();
  bcjbutton          boutonRech = new bcjbutton();
  bcjstring          motCourant = new bcjstring();
  /**
   * End offset, exclusive, of the word found by rechMotCourant; insertSuggest uses it as the end
   * of the range it replaces.
   */
  bcjint             finMot = new bcjint();
  tache              laTache;
  /**
   * Suggestion words from setSuggest; null until then, and majListeSuggestions then shows nothing.
   */
  bcjstring          tSuggest[];
  bcjstring          repSource = new bcjstring();
  bcjstring          nomSourceSansSuffixe = new bcjstring();
  bcjstring          suffixe = new bcjstring();

  // Bubble-sorts the tags, then returns the index of the first one starting with str (-1 if none)
  static int trierTags(Vector liste, String str)
  {
String courant;
String suivant;
    int imax = liste.size();
    int fini = 1;
    while(fini!=0)
    {
      fini = 0;
      // Each pass swaps neighbours out of order and the loop repeats until a pass makes no swap.
      // Because the labels are space-padded to 5 characters, plain string order matches line
      // order: "    9" sorts before "   42".
      for(int i=0;i<imax-1;i++)
      {
courant = (String)liste.elementAt(i);
suivant = (String)liste.elementAt(i+1);
        if(courant.compareTo(suivant)>0)
        {
          liste.setElementAt(suivant,i);
          liste.setElementAt(courant,i+1);
          fini = 1;
        }        
      }
    }
    int indice = -1;
    // Scans the sorted list and stops at the first match, so the index points at the newly added
    // entry as long as the label is unique.
    for(int i=0;indice==-1&&i<imax;i++)
    {
      String z = (String)liste.elementAt(i);
      if(z.startsWith(str)==true)
        indice = i;
    }
    return indice;
  }

bcjcoloreditor()
{
}

/**
 * Shares src's widgets, model, lists and action by reference, so both editors act on the same
 * components. The three path strings are copied into e's own bcjstring objects. The toolbar,
 * search field, word state, memLine, memCaret and polling thread are not copied.
 */
public static void set(bcjcoloreditor e,bcjcoloreditor src)
{
  bcjstring.set(e.repSource,src.repSource);
  bcjstring.set(e.nomSourceSansSuffixe,src.nomSourceSansSuffixe);
  bcjstring.set(e.suffixe,src.suffixe);
  e.lePanneau = src.lePanneau;
  e.listeLignes = src.listeLignes;
  e.listeSuggest = src.listeSuggest;
  e.model = src.model;
  e.comboLignes = src.comboLignes;
  e.comboSuggest = src.comboSuggest;
  e.val = src.val;
  e.pGauche = src.pGauche;
  e.pHautSud = src.pHautSud;
  e.pHaut = src.pHaut;
  e.titre = src.titre;
  e.bTag = src.bTag;
  e.bUnTag = src.bUnTag;
  e.caretPos = src.caretPos;
  e.ih = src.ih;
  e.action = src.action;
  e.racine = src.racine;
}

public static void selection(bcjcoloreditor e,bcjint ligne)
{
  // Puts line ligne.val, zero-based, at the top of the view.
  e.val.setOrigin(ligne.val,0);
}

public static bcjstring getSuffixe(bcjcoloreditor e)
{
  return e.suffixe;
}

public static bcjstring getName(bcjcoloreditor e)
{
  return e.nomSourceSansSuffixe;
}

public static bcjstring getPath(bcjcoloreditor e)
{
  // Joins directory, base name and suffix in that order.
  bcjstring r = bcjstring.add(e.repSource,e.nomSourceSansSuffixe);
  r           = bcjstring.add(r,e.suffixe);
  return r;
}

public static bcjint getCaretPosition(bcjcoloreditor e)
{
  // Returns a new bcjint, so changing it leaves the cache alone.
  return new bcjint(e.caretPos);
}

public static void insertSuggest(bcjcoloreditor e)
{
  bcjint         longueur = new bcjint();
  bcjint         fin = new bcjint();
  bcjint         debut = new bcjint();
  bcjstring      str = new bcjstring();
  // Null when nothing is selected, for example right after the model is emptied; the method then
  // returns without editing.
  str.val = (String)e.comboSuggest.getSelectedItem();
  if(str.val==null)
    return;
  bcjstring.set(str,bcjstring.replace(str,new bcjstring("\u00A4"),new bcjstring("\n")));
  bcjint.set(longueur,bcjstring.size(e.motCourant));
  bcjint.set(fin,e.finMot);
  // The replaced range is the current word: it ends where the word ends and is as long as
  // motCourant. For "int abc" and motCourant "abc", characters 4 to 7 are replaced, wherever the
  // caret stands in the word.
  bcjint.set(debut,bcjint.sub(fin,longueur));
  e.val.setSelectionStart(debut.val);
  e.val.setSelectionEnd(fin.val);
  e.val.setSelectedText(str.val);
}
public static void majListeSuggestions(bcjcoloreditor e)
{
  bcjint i = new bcjint();
  bcjint imax = new bcjint();
  // The combo lists the suggestions that start with the current word. insertElementAt selects
  // nothing, so nothing is inserted until the user picks an entry.
  e.model.removeAllElements();
  // Leaves the combo empty when no list was set or the caret is not on a word.
  if(e.tSuggest==null || bcjstring.cmpeq(e.motCourant,new bcjstring("")).val)
    return;
  bcjint.set(imax,new bcjint(e.tSuggest.length));
  for(bcjint.set(i,new bcjint(0));bcjint.cmplt(i,imax).val;bcjint.inc(i))
    if(bcjstring.startsWith(e.tSuggest[i.val],e.motCourant).val)
      e.model.insertElementAt(e.tSuggest[i.val].val,e.model.getSize());
}

public static void tag(bcjcoloreditor e)
{
  bcjint         ligne = new bcjint();
  bcjstring      str = new bcjstring();
  bcjstring      texte = new bcjstring();
  // Caret line, zero-based; the label shows it plus one, so line index 41 becomes "   42".
  ligne.val = e.val.getCaretLine();
  bcjstring.set(str,bcjsystem.padIntLeft(bcjint.add(ligne,new bcjint(1)),new bcjint(5),new bcjstring(" ")));
  texte.val = e.val.getLineText(ligne.val);
  // Writes the label between "*" and "@" to standard output through bcjstring.println.
  bcjstring.println(bcjstring.add(bcjstring.add(new bcjstring("*"),str),new bcjstring("@")));
  bcjstring.set(texte,bcjstring.trim(texte));
  int imax = e.listeLignes.size();
  int indice = -1;
  // A line already tagged is found by its 5-character label and only gets reselected, so a line is
  // never tagged twice.
  for(int i=0;indice==-1&&i<imax;i++)
  {
    String z = (String)(e.listeLignes.elementAt(i));
    if(z.substring(0,5).compareTo(str.val)==0)
      indice = i;
  }
  if(indice==-1)
  {
    e.listeLignes.add(str.val+":"+texte.val);
    // Adding and then sorting keeps the tags in line order; trierTags returns the new entry's
    // index.
    indice = trierTags(e.listeLignes,str.val);
  }
  // Selecting the entry fires the combo's listener, which calls gotoText and scrolls that line to
  // the top.
  e.comboLignes.setSelectedIndex(indice);
}

public static void untag(bcjcoloreditor e)
{
  int i = e.comboLignes.getSelectedIndex();
  if(i!=-1)
  {
    // After a removal the first tag is selected, or none when the list is empty.
    e.listeLignes.removeElementAt(i);
    if(e.listeLignes.size()>0)
      e.comboLignes.setSelectedIndex(0);
    else
      e.comboLignes.setSelectedIndex(-1);
  }
}

public static void gotoText(bcjcoloreditor e)
{
  bcjstring str = new bcjstring();
  bcjint ii = new bcjint();
  str.val = (String)e.comboLignes.getSelectedItem();
  if(str.val==null)
    return;
  // Reads the number before the colon and turns it back into a zero-based line: "   42:int x"
  // gives "   42", then "42", then 42, then 41.
  bcjint.set(ii,bcjint.sub(bcjsystem.stoi(bcjstring.trim(bcjstring.left(str,bcjstring.indexOf(str,new bcjstring(":"))))),new bcjint(1)));
  e.val.setOrigin(ii.val,0);
}

public static void affAide()
{
  // HTML text listing each key and the action it triggers, shown in a dialog titled Keyboard.
  bcjstring ss = new bcjstring("<html>");

  ss = bcjstring.add(ss,new bcjstring("Special keys:<br><pre>"));
  ss = bcjstring.add(ss,new bcjstring("BACKSPACE        , BACKSPACE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl BACK_SPACE  , BACKSPACE_WORD<br>"));
  ss = bcjstring.add(ss,new bcjstring("DELETE           , DELETE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl DELETE      , DELETE_WORD<br>"));
  ss = bcjstring.add(ss,new bcjstring("ENTER            , INSERT_BREAK<br>"));
  ss = bcjstring.add(ss,new bcjstring("TAB              , INSERT_TAB<br>"));
  ss = bcjstring.add(ss,new bcjstring("INSERT           , OVERWRITE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl \\\\          , TOGGLE_RECT<br>"));
  ss = bcjstring.add(ss,new bcjstring("HOME             , HOME<br>"));
  ss = bcjstring.add(ss,new bcjstring("END              , END<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl A           , SELECT_ALL<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift HOME       , SELECT_HOME<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift END        , SELECT_END<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl HOME        , DOCUMENT_HOME<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl END         , DOCUMENT_END<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl Shift HOME  , SELECT_DOC_HOME<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl Shift END   , SELECT_DOC_END<br>"));
  ss = bcjstring.add(ss,new bcjstring("PAGE_UP          , PREV_PAGE<br>"));
  ss = bcjstring.add(ss,new bcjstring("PAGE_DOWN        , NEXT_PAGE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift PAGE_UP    , SELECT_PREV_PAGE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift PAGE_DOWN  , SELECT_NEXT_PAGE<br>"));
  ss = bcjstring.add(ss,new bcjstring("LEFT             , PREV_CHAR<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift LEFT       , SELECT_PREV_CHAR<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl LEFT        , PREV_WORD<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl Shift LEFT  , SELECT_PREV_WORD<br>"));
  ss = bcjstring.add(ss,new bcjstring("RIGHT            , NEXT_CHAR<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift RIGHT      , SELECT_NEXT_CHAR<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl RIGHT       , NEXT_WORD<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl Shift RIGHT , SELECT_NEXT_WORD<br>"));
  ss = bcjstring.add(ss,new bcjstring("UP               , PREV_LINE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift UP         , SELECT_PREV_LINE<br>"));
  ss = bcjstring.add(ss,new bcjstring("DOWN             , NEXT_LINE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Shift DOWN       , SELECT_NEXT_LINE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl ENTER       , REPEAT<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl C           , CLIP_COPY<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl V           , CLIP_PASTE<br>"));
  ss = bcjstring.add(ss,new bcjstring("Ctrl X           , CLIP_CUT<br>"));
  ss = bcjstring.add(ss,new bcjstring("</pre></html>"));

  bcjsystem.information(new bcjstring("Keyboard"),ss);
}

public static bcjint getFirstLine(bcjcoloreditor e)
{
  return new bcjint(e.val.getFirstLine());
}

public static bcjint getVisibleLines(bcjcoloreditor e)
{
  return new bcjint(e.val.getVisibleLines());
}

public static bcjstring getText(bcjcoloreditor e)
{
  return new bcjstring(e.val.getText());
}

/**
 * Scans left from caretPos-1 and right from caretPos over letter characters. For "int abc" with
 * the caret at 6, the left scan stops on the space at 3 and the right scan stops at the end, 7, so
 * the word is characters 4 to 7, "abc", and finMot is 7.
 */
public static void rechMotCourant(bcjcoloreditor e,bcjint caretPos)
{
  bcjint i = new bcjint();
  bcjint imemDroite = new bcjint();
  bcjint imax = new bcjint();
  bcjstring LINE = new bcjstring();
  bcjboolean c = new bcjboolean();
  bcjstring.set(LINE,getText(e));
  bcjint.set(imax,bcjstring.size(LINE));
  // Clamps a caret at or past the end to the last character, so the left scan never reads past the
  // text.
  bcjint.set(i,bcjint.sub(caretPos,new bcjint(1)));
  if((bcjint.cmpge(i,imax).val))
    bcjint.set(i,bcjint.sub(imax,new bcjint(1)));
  bcjboolean.set(c,new bcjboolean(true));
  while((bcjboolean.and(bcjint.cmpge(i,new bcjint(0)),c).val))
  {
    if((bcjboolean.cmpeq(bcjstring.isLetter(bcjstring.charAt(LINE,i)),new bcjboolean(false))).val)
    {
      bcjboolean.set(c,new bcjboolean(false));
      continue;
    }
    bcjint.set(i,bcjint.sub(i,new bcjint(1)));
  }
  bcjint.set(imemDroite,caretPos);
  // The right scan starts at the caret, limited to the text length.
  if(bcjint.cmpgt(imemDroite,imax).val)
    bcjint.set(imemDroite,imax);
  bcjboolean.set(c,new bcjboolean(true));
  while((bcjboolean.and(bcjint.cmplt(imemDroite,imax),c).val))
  {
    if((bcjboolean.cmpeq(bcjstring.isLetter(bcjstring.charAt(LINE,imemDroite)),new bcjboolean(false))).val)
    {
      bcjboolean.set(c,new bcjboolean(false));
      continue;
    }
    bcjint.set(imemDroite,bcjint.add(imemDroite,new bcjint(1)));
  }
  bcjint.set(e.finMot,imemDroite);
  // A width of 1 means no letter lies on either side of the caret, so the word is empty and the
  // suggestion list is cleared.
  if((bcjint.cmpgt(bcjint.sub(imemDroite,i),new bcjint(1))).val)
    bcjstring.set(e.motCourant,bcjstring.substring(LINE,bcjint.add(i,new bcjint(1)),imemDroite));
  else
    bcjstring.set(e.motCourant,new bcjstring(""));
  majListeSuggestions(e);
}

public static void viewChange(bcjcoloreditor e)
{
  bcjint         ii = new bcjint();
  bcjint         i = new bcjint();
  bcjint         j = new bcjint();
  bcjint         caret = new bcjint();
  bcjstring      nums = new bcjstring();
  bcjstring      chaine = new bcjstring();

  bcjint.set(ii,getFirstLine(e));
  if(bcjint.cmpne(ii,e.memLine).val)
  {
    bcjint.set(e.memLine,ii);
    bcjint.set(j,bcjint.mul(getVisibleLines(e),new bcjint(2)));
    bcjstring.set(chaine,new bcjstring(""));
    bcjint.set(ii,bcjint.add(ii,new bcjint(1)));
    for(bcjint.set(i,new bcjint(0));bcjint.cmplt(i,j).val;bcjint.inc(i))
    {
      bcjstring.set(nums,bcjsystem.padIntLeft(bcjint.add(ii,i),new bcjint(5),new bcjstring(" ")));
      bcjstring.set(chaine,bcjstring.add(bcjstring.add(chaine,nums),new bcjstring(" \n")));
    }
    e.pGauche.setText(chaine.val);
  }
  bcjint.set(caret,getCaretPosition(e));
  // The word lookup runs only when the cached caret moves, not on every 10 ms poll.
  if(bcjint.cmpne(caret,e.memCaret).val)
  {
    bcjint.set(e.memCaret,caret);
    rechMotCourant(e,caret);
  }
}

public static void setCharCompletion(bcjcoloreditor e,bcjstring listeCaracteres)
throws Exception
{
  bcjint i = new bcjint();
  bcjint imax = new bcjint();
  bcjstring c = new bcjstring();
  bcjint.set(imax,bcjstring.size(listeCaracteres));
  // Each character in the list binds that key to its pairing action. Only ( [ " { and ' are
  // accepted; any other character throws, after the earlier ones are already bound.
  for(bcjint.set(i,new bcjint(0));bcjint.cmplt(i,imax).val;bcjint.inc(i))
  {
    bcjstring.set(c,bcjstring.charAt(listeCaracteres,i));
    if((bcjstring.cmpeq(c,new bcjstring("("))).val)
      e.ih.addKeyBinding("(",e.actionParentheseGauche);
    else if((bcjstring.cmpeq(c,new bcjstring("["))).val)
      e.ih.addKeyBinding("[",e.actionCrochetGauche);
    else if((bcjstring.cmpeq(c,new bcjstring("\""))).val)
      e.ih.addKeyBinding("\"",e.actionGuillemet);
    else if((bcjstring.cmpeq(c,new bcjstring("{"))).val)
      e.ih.addKeyBinding("{",e.actionAccoladeGauche);
    else if((bcjstring.cmpeq(c,new bcjstring("'"))).val)
      e.ih.addKeyBinding("'",e.actionQuote);
    else
      bcjsystem.throwex(bcjstring.add(new bcjstring("caract\u00E8re incorrect "),c));
  }
}

public static void addToolbarButton(bcjcoloreditor e,bcjstring bulle,bcjstring id,bcjstring icone)
{
  bcjbutton b = new bcjbutton();
  bcjbutton.setAction(b,id);
  bcjbutton.setBulle(b,bulle);
  // An empty icon name gives a button with no icon; otherwise the icon is loaded at 24 pixels.
  if((bcjboolean.get(bcjstring.cmpne(icone,new bcjstring("")))))
    bcjbutton.setIcon(b,icone,new bcjint(24));
  bcjtoolbar.addButton(e.barreOutils,b);
}

public static void addToolbarSearchText(bcjcoloreditor e)
throws Exception
{
  // The button's click handler was already wired to searchText by setActions, so this only sets
  // its tooltip, icon and place in the toolbar.
  bcjbutton.setBulle(e.boutonRech,new bcjstring("Rechercher"));
  bcjbutton.setIcon(e.boutonRech,new bcjstring("images/Search24.gif"),new bcjint(24));
  bcjtoolbar.addButton(e.barreOutils,e.boutonRech);
  bcjtextfield.setFont(e.recherche,new bcjstring("name=monospaced;style=normal;size=14"));
  bcjtoolbar.addTextField(e.barreOutils,e.recherche);
}

public static void setCaretPosition(bcjcoloreditor e,bcjint pos)
{
  e.val.setCaretPosition(pos.val);
}

public static void searchgg(bcjcoloreditor e,bcjstring text)
{
  bcjint i = new bcjint();
  bcjstring inputStr = new bcjstring();
  bcjint.set(i,getCaretPosition(e));
  // Searches a lowercased copy of the text from the cached caret, so the query must also be
  // lowercase, which searchText ensures.
  bcjstring.set(inputStr,bcjstring.toLowerCase(getText(e)));
  // A caret at or past the end restarts the search from the top.
  if(bcjint.cmpge(i,bcjstring.size(inputStr)).val)
    bcjint.set(i,new bcjint(0));
  i.val = inputStr.val.indexOf(text.val,i.val);
  // No match from the caret onward puts the caret at 0, so the next search starts from the top.
  if(bcjint.cmpeq(i,bcjint.neg(new bcjint(1))).val)
  {
    setCaretPosition(e,new bcjint(0));
    return;
  }
  setCaretPosition(e,i);
  // Selects the match, from its start to start plus the query length.
  e.val.setSelectionStart(i.val);
  e.val.setSelectionEnd(i.val+text.val.length());
}

public static void searchText(bcjcoloreditor e)
{
  searchgg(e,bcjstring.toLowerCase(bcjtextfield.getText(e.recherche)));
}

public static void initEditor(
  bcjcoloreditor e,
  bcjstring commentairesSL,
  bcjstring motsCles1,
  bcjstring motsCles2,
  bcjstring motsCles3,
  bcjstring constantes,
  bcjstring operateurs,
  bcjstring autresOperateurs,
  bcjstring sKEY1,
  bcjstring sKEY2,
  bcjstring sKEY3,
  bcjstring sCompletion)
throws Exception
{
  bcjint i = new bcjint();
  bcjint imax = new bcjint();

  // Each keyword list is a comma-separated string that becomes a String array for JavaTokenMarker.
  bcjstring sMOTCLE[] = bcjsystem.getWords(sKEY1,new bcjstring(","));
  bcjint.set(imax,new bcjint(sMOTCLE.length));
  String MOTCLE[] = new String[imax.val];
  for(bcjint.set(i,new bcjint(0));bcjint.cmplt(i,imax).val;bcjint.inc(i))
    MOTCLE[i.val]=sMOTCLE[i.val].val;
  sMOTCLE = bcjsystem.getWords(sKEY2,new bcjstring(","));
  bcjint.set(imax,new bcjint(sMOTCLE.length));
  String MOTCLE2[] = new String[imax.val];
  for(bcjint.set(i,new bcjint(0));bcjint.cmplt(i,imax).val;bcjint.inc(i))
    MOTCLE2[i.val]=sMOTCLE[i.val].val;
  sMOTCLE = bcjsystem.getWords(sKEY3,new bcjstring(","));
  bcjint.set(imax,new bcjint(sMOTCLE.length));
  String MOTCLE3[] = new String[imax.val];
  for(bcjint.set(i,new bcjint(0));bcjint.cmplt(i,imax).val;bcjint.inc(i))
    MOTCLE3[i.val]=sMOTCLE[i.val].val;

  // Style slots 0 to 10: one colour and italic and bold flags per slot. Slots 1 and 2 share the
  // comment spec, 3 and 4 the constants spec, 6 to 8 the three keyword specs, 9 and 10 the two
  // operator specs, and 0 and 5 are plain black.
  Color tCouleur[] = new Color[11];
  boolean tItalique[] = new boolean[11];
  boolean tGras[] = new boolean[11];

  tCouleur[0] = Color.black;
  tItalique[0] = false;
  tGras[0] = false;

  // A style spec is "flag,r,g,b": "i,51,153,51" gives italic, not bold, Color(51,153,51). A
  // non-numeric field throws NumberFormatException, and fewer than four fields throws an index
  // exception.
  sMOTCLE = bcjsystem.getWords(commentairesSL,new bcjstring(","));
  tCouleur[1] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  tCouleur[2] = tCouleur[1];
  // Flag n clears both arrays. b sets only tGras, i sets only tItalique, and bi sets both.
  // Any other flag throws.
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[1] = false;
    tItalique[2] = false;
    tGras[1] = false;
    tGras[2] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[1] = false;
    tItalique[2] = false;
    tGras[1] = true;
    tGras[2] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[1] = true;
    tItalique[2] = true;
    tGras[1] = false;
    tGras[2] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[1] = true;
    tItalique[2] = true;
    tGras[1] = true;
    tGras[2] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleCommentaire incorrect"));

  sMOTCLE = bcjsystem.getWords(motsCles1,new bcjstring(","));
  tCouleur[6] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[6] = false;
    tGras[6] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[6] = false;
    tGras[6] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[6] = true;
    tGras[6] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[6] = true;
    tGras[6] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleMotsCles1 incorrect"));

  sMOTCLE = bcjsystem.getWords(motsCles2,new bcjstring(","));
  tCouleur[7] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[7] = false;
    tGras[7] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[7] = false;
    tGras[7] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[7] = true;
    tGras[7] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[7] = true;
    tGras[7] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleMotsCles2 incorrect"));

  sMOTCLE = bcjsystem.getWords(motsCles3,new bcjstring(","));
  tCouleur[8] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[8] = false;
    tGras[8] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[8] = false;
    tGras[8] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[8] = true;
    tGras[8] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[8] = true;
    tGras[8] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleMotsCles3 incorrect"));

  sMOTCLE = bcjsystem.getWords(constantes,new bcjstring(","));
  tCouleur[3] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  tCouleur[4] = tCouleur[3];
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[3] = false;
    tItalique[4] = false;
    tGras[3] = false;
    tGras[4] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[3] = false;
    tItalique[4] = false;
    tGras[3] = true;
    tGras[4] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[3] = true;
    tItalique[4] = true;
    tGras[3] = false;
    tGras[4] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[3] = true;
    tItalique[4] = true;
    tGras[3] = true;
    tGras[4] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleLitteral incorrect"));

  tCouleur[5] = Color.black;
  tItalique[5] = false;
  tGras[5] = false;

  sMOTCLE = bcjsystem.getWords(operateurs,new bcjstring(","));
  tCouleur[9] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[9] = false;
    tGras[9] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[9] = false;
    tGras[9] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[9] = true;
    tGras[9] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[9] = true;
    tGras[9] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleOperateur incorrect"));

  sMOTCLE = bcjsystem.getWords(autresOperateurs,new bcjstring(","));
  tCouleur[10] = new java.awt.Color(
    Integer.parseInt(sMOTCLE[1].val),
    Integer.parseInt(sMOTCLE[2].val),
    Integer.parseInt(sMOTCLE[3].val));
  if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("n")).val)
  {
    tItalique[10] = false;
    tGras[10] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("b")).val)
  {
    tItalique[10] = false;
    tGras[10] = true;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("i")).val)
  {
    tItalique[10] = true;
    tGras[10] = false;
  }
  else if(bcjstring.cmpeq(sMOTCLE[0],new bcjstring("bi")).val)
  {
    tItalique[10] = true;
    tGras[10] = true;
  }
  else
    bcjsystem.throwex(new bcjstring("styleOperateur incorrect"));

  bcjtoolbar.setFloatable(e.barreOutils,new bcjboolean(false));

  // Set before renum starts the polling thread, so the first poll sees a change and fills the
  // gutter.
  bcjint.set(e.memLine,bcjint.neg(new bcjint(1)));
  bcjint.set(e.memCaret,bcjint.neg(new bcjint(1)));
  // Creates the text area before setListenerSouris and setActions, which both read val.
  e.val = new JEditTextArea(tCouleur,tItalique,tGras);
  e.val.setTokenMarker(new JavaTokenMarker(MOTCLE,MOTCLE2,MOTCLE3));

  e.val.addCaretListener(e);
  e.setListenerSouris();
  // Taken before setCharCompletion, which adds its key bindings through ih.
  e.ih = e.val.getInputHandler();

  e.pGauche.setEditable(false);
  e.pGauche.setFont(new java.awt.Font("Monospaced",Font.PLAIN,14));
  e.pGauche.setBackground(new java.awt.Color(220,220,255));

  e.setActions();

  e.lePanneau.setLayout(new BorderLayout());
  e.pHaut.setLayout(new BorderLayout());
  e.lePanneau.add(e.pHaut,"North");
  e.lePanneau.add(e.pGauche,"West");
  e.lePanneau.add(e.val,"Center");

  // Replaces the panel made at field initialisation with a fresh one.
  e.pHautSud = new JPanel();
  e.pHautSud.setLayout(new FlowLayout(FlowLayout.LEFT));
  e.bTag.setToolTipText("Ajouter la ligne s\u00e9lectionn\u00e9e dans le combo");
  e.pHautSud.add(e.bTag);
  e.pHautSud.add(e.comboLignes);
  e.bUnTag.setToolTipText("Supprimer le tag s\u00e9lectionn\u00e9 dans le combo");
  e.pHautSud.add(e.bUnTag);
  e.pHautSud.add(e.comboSuggest);

  e.pHaut.add(e.barreOutils.val,"North");
  e.pHaut.add(e.pHautSud,"South");

  // Starts the polling thread only after the widgets exist.
  e.renum();

  e.val.requestFocus();

  // Runs last, so a bad completion character throws only after the editor is fully built.
  setCharCompletion(e,sCompletion);
}

public static void initDefaultEditor(
  bcjcoloreditor e,
  bcjstring sKEY1,
  bcjstring sKEY2,
  bcjstring sKEY3)
throws Exception
{
  // Default specs: green italic comments, blue keywords with the second set in italic, orange
  // literals, red operators with the first set bold italic, and auto-pairing for ( [ " and {.
  initEditor(
    e,
    new bcjstring("i,51,153,51"),
    new bcjstring("n,51,51,238"),
    new bcjstring("i,51,51,238"),
    new bcjstring("n,51,51,238"),
    new bcjstring("n,205,106,7"),
    new bcjstring("bi,255,0,0"),
    new bcjstring("n,255,0,0"),
    sKEY1,
    sKEY2,
    sKEY3,
    new bcjstring("([\"{")
  );
}

public static void setText(bcjcoloreditor e,bcjstring text)
{
  // Replacing the text fires the document listener, which turns the status field pink, so the
  // reset to white has to come after it.
  e.val.setText(text.val);
  e.titre.setBackground(java.awt.Color.white);
  // Prints the new text to standard output.
  System.out.println(e.val.getText());
}

public static void insertCaret(bcjcoloreditor e,bcjstring str)
{
  bcjint startPos = new bcjint();
  // Uses the live caret, not the cached caretPos.
  bcjint.set(startPos,new bcjint(e.val.getCaretPosition()));
  e.val.setSelectionStart(startPos.val);
  e.val.setSelectionEnd(startPos.val);
  e.val.setSelectedText(str.val);
}

public static void setSuggest(bcjcoloreditor e,bcjstring str)
{
  // Splits the comma-separated list; the words show in the suggestion combo once the caret rests
  // on a prefix of one of them.
  e.tSuggest = bcjsystem.getWords(str,new bcjstring(","));
}

public static void setCaretAction(bcjcoloreditor e,bcjstring cmd)
{
  // Command run on every caret move by caretUpdate; an empty string turns it off.
  e.action.val = cmd.val;
}

public static bcjint size(bcjcoloreditor e)
{
  return new bcjint(e.val.getDocumentLength());
}

public static bcjstring substringText(bcjcoloreditor e,bcjint ii,bcjint jj)
{
  // Reads jj-ii characters starting at offset ii; a null result becomes an empty string.
  String s = e.val.getText(ii.val,jj.val-ii.val);
  if(s==null)
    s = "";
  return new bcjstring(s);
}

public static void setStatus(bcjcoloreditor e,bcjstring str)
{
  // Writes into the read-only status field without changing its colour.
  e.titre.setText(str.val);
}
};
