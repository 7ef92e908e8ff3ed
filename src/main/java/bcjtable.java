/*
 * Wraps a Swing JTable and its DefaultTableModel behind static methods that take the wrapper as
 * first argument and exchange values through bcjstring, bcjint and bcjboolean holders. Cell text
 * lives in the vLig and vCol vectors the model is built on, while per-cell colours and editability
 * are kept as text entries that the overridden prepareRenderer and isCellEditable read at each
 * paint or edit request. Event hooks store an action name and hand it to bcjsystem.execMethod when
 * their listener fires. An optional TableRowSorter, created by sortRowsAuto or setTypeSort, is
 * honoured by getCell, setCell and delSelectedLine through rowViewToModel. A second layer turns
 * the table into a month calendar: setDate rebuilds a 6-by-8 grid from dateCur and colours its
 * cells from the vTypes and vDates rules, and the year and month navigation methods all end in
 * setDate.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class bcjtable 
{
	/**
	 * Stays null until sortRowsAuto or setTypeSort creates a sorter; rowViewToModel treats null as
	 * "view row equals model row", and clearSort puts it back to null.
	 */
	TableRowSorter<TableModel> sorter = null;
	/**
	 * Replaced by an empty list whenever a sorter is created, so a new sorter starts unsorted
	 * until a header click or a later setSortKeys.
	 */
	List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
	/**
	 * The model is built on these two vectors, and getLineCount, getColumnCount, getColumnName,
	 * delColumn and removeAllColumn read or edit them directly instead of going through the model.
	 */
	Vector<Vector<String>> vLig = new Vector<Vector<String>>();
	Vector<String> vCol = new Vector<String>();
	DefaultTableModel model = new DefaultTableModel(vLig, vCol);

	/**
	 * Property text keyed "row@column" with "true" or "false" values, written by setCellEditable;
	 * pEditableColumn is keyed by column number and pEditableTable holds one bare "true" or
	 * "false". isCellEditable consults them in that order.
	 */
	bcjstring pEditableCell = new bcjstring();
	bcjstring pEditableColumn = new bcjstring();
	bcjstring pEditableTable = new bcjstring();
	
	/**
	 * Each entry has the form "lig@col,r,g,b"; addColor keeps one entry per cell, rechColor finds
	 * it, and getAllColor and setAllColor export and re-import both lists.
	 */
	bcjstringvector pColorFore = new bcjstringvector();
	bcjstringvector pColorBack = new bcjstringvector();
	
	/**
	 * Names of the methods run by the event hooks; changeSelection skips the cell-selection action
	 * while its name is empty, the other hooks pass the name on as it is.
	 */
	bcjstring nomActionSelectionLine = new bcjstring("");
	bcjstring nomActionSelectionCell = new bcjstring("");
	bcjstring nomActionChangeCell = new bcjstring("");
	bcjstring nomActionDoubleClick = new bcjstring("");
	bcjstring nomActionClickHeader = new bcjstring("");
	/**
	 * Each flag records that the matching listener has been added, so the setAction methods add it
	 * at most once per table.
	 */
	boolean bEvtSelectionLine, bEvtSelectionCell, bEvtChangeCell, bEvtDoubleClick;
	
	/**
	 * Model column index of the last header click, and the mouse button used for it; both start at
	 * -1 and are filled before nomActionClickHeader runs.
	 */
	bcjint indexClickColumnHeader = new bcjint(-1);
	bcjint indexClickButtonHeader = new bcjint(-1);

	/**
	 * Background that prepareRenderer gives to selected-row cells other than the cursor cell.
	 */
	Color couleurSelection = new Color(204, 204, 255);
	
	/**
	 * Static, so one value is shared by every bcjtable: it holds the isAdjusting flag of the most
	 * recent selection event on any table, read back through getValueChanged.
	 */
	static bcjboolean bAjust = new bcjboolean();
	
	/**
	 * Header tooltips indexed by model column, with null meaning no tooltip; bToolTip makes each
	 * cell show its own text as tooltip, and bViewSelection turns the selection colouring in
	 * prepareRenderer on or off.
	 */
	String columnToolTips[] = null;
	boolean bToolTip = false;
	boolean bViewSelection = true;
	
	
	/**
	 * The JTable over model, subclassed to supply header tooltips, run the cell-selection action,
	 * decide editability from the property strings and paint cells with the stored colours.
	 */
	JTable val = new JTable(model)
	{
		// Replaces the standard header with one whose tooltip depends on the column under the
		// pointer.
		protected JTableHeader createDefaultTableHeader()
		{
			return new JTableHeader(columnModel)
			{
				// The tooltip comes from columnToolTips indexed by model column, so it follows a
				// column the user drags. With no array set, one shorter than the column count, or
				// the pointer past the last column, the exception is caught and no tooltip shows.
				public String getToolTipText(MouseEvent e)
				{
					String tip = null;
					Point p = e.getPoint();
					int index = columnModel.getColumnIndexAtX(p.x);
					try { tip = columnToolTips[columnModel.getColumn(index).getModelIndex()]; } catch (Exception exc) { return null; }
					
					return tip;
				}
			};
		}
		
		// Appele quand on change la position de la cellule surligne
		public void changeSelection(int row, int column, boolean toggle, boolean extend)
		{
			// The base call runs first so that getSelectedLine and getSelectedColumn already
			// report the new cell when the action reads them. This path runs for mouse and
			// keyboard moves and also for selectCell, which setDate uses.
			super.changeSelection(row, column, toggle, extend);
			try
			{
				// An empty name means no action; a failure inside the action is reported through
				// bcjsystem.erreur instead of escaping into Swing's event handling.
				if (nomActionSelectionCell.val.compareTo("") == 0) return;
				bcjsystem.execMethod(nomActionSelectionCell);
			} catch (Exception e) { bcjsystem.erreur(new bcjstring("setSelectionCell"), new bcjstring(e.getMessage())); }
		}
		
		// Returns the first decisive answer from cell, then column, then table settings, using the
		// row and column JTable passes in. Example: with pEditableCell holding "2@3" set to
		// "false" and column 3 set to "true", cell (2,3) is read-only while (1,3) is editable. Any
		// value other than "true" or "false" falls through to the next level.
		public boolean isCellEditable(int row, int column)
		{
			// Le prop. de la cellule prend priorite
			String reponseCell = bcjsystem.stringProperty(pEditableCell, new bcjstring(row+"@"+column)).val;
			if (reponseCell.compareTo("true") == 0) return true;
			if (reponseCell.compareTo("false") == 0) return false;
			
			// Le prop. de la colonne prend priorite
			String reponseColumn = bcjsystem.stringProperty(pEditableColumn, new bcjstring(""+column)).val;
			if (reponseColumn.compareTo("true") == 0) return true;
			if (reponseColumn.compareTo("false") == 0) return false;
			
			// Le prop. table de la cellule prend priorite
			if (pEditableTable.val.compareTo("true") == 0) return true;
			
			return false;
		}
		
		// Paints each cell with its stored colours (white background and black text when none are
		// stored) and then lays the selection on top. Example: a selected row, cursor column,
		// stored back (200,0,0) and black text gives a white background with black text; another
		// cell of that row gets couleurSelection with black text. When stored back and fore are
		// equal, as used to hide text, both become white or both couleurSelection, so the text
		// stays hidden.
		public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
		{
			// The colours set below replace whatever the renderer chose for the selected state, so
			// with bViewSelection false a selected cell keeps its stored colours.
			Component component = super.prepareRenderer(renderer, row, column);
			
			// The colour key is built from the row and column this method receives, which JTable
			// gives as view indexes.
			Color back = getColorCellBack(row, column);
			int valBack = back.getRGB();
			
			Color fore = getColorCellFore(row, column);
			int valFore = fore.getRGB();
			
			if (bViewSelection)
			{
				// The selected rows are fetched for every cell painted; a cell is treated as
				// selected when its row is in this list.
				int selections[] = val.getSelectedRows();
				for (int i=0; i<selections.length; i++)
				{
					if (row == selections[i])
					{
						// getSelectedColumn gives the selected column, so with single selection
						// this branch marks the cursor cell itself.
						if (column == val.getSelectedColumn()) // Position du curseur
						{
							// Cellule surlignee sur fond identiques
							if (valBack == valFore) {back = Color.WHITE; fore = Color.WHITE;} 
							// Cellule surlignee sur avec fond original
							else { back = Color.WHITE; if (fore.equals(Color.WHITE)) fore = Color.BLACK;}
						} else {
							// Cellule surlignee sur fond identiques
							if (valBack == valFore) {back = couleurSelection; fore = couleurSelection;}
							// Cellule surlignee sur avec fond original
							else { back = couleurSelection; }
						}
					}
				}
			}
			
			component.setBackground(back);
			component.setForeground(fore);
			
			// The cell value is cast to String, matching the text the add, insert and set methods
			// store.
			if (bToolTip){JComponent comp = (JComponent)component; comp.setToolTipText((String)getValueAt(row, column));}
			
			return component;
		}
	};

	/**
	 * Widths remembered for showColumn to restore; null until resetShowColumnWidths or the first
	 * showColumn call fills it.
	 */
	bcjint tLarCol[];

	/**
	 * Scans the list in order and returns what follows the key in the first entry that starts with
	 * it. Example: key "3@2," and entry "3@2,255,0,0" give "255,0,0". The trailing comma in the
	 * key keeps "3@2," from matching "3@21,...". "???" is returned when no entry matches.
	 */
	public String rechColor(bcjstringvector bcjpColor, String cle)
	{
		int i, nb; String ligne;
		nb = bcjpColor.val.size();
		for (i=0; i<nb; i++)
		{
			ligne = bcjpColor.val.elementAt(i);
			if (ligne.startsWith(cle))
			{
				return ligne.substring(cle.length());
			}
		}
		return "???";
	}

	/**
	 * Replaces the first entry that starts with the "lig@col," part of ligne; otherwise appends.
	 * The comma is kept in the key, as in rechColor, so "0@1," does not match "0@12,...".
	 */
	public void addColor(bcjstringvector bcjpColor, String ligne)
	{
		// ligne == 'lig@col,r,g,b'
		int i, nb;
		String cle, tmp;
		
		// Key is everything up to and including the first comma; callers build ligne as
		// lig@col,r,g,b, so a cell at row 4, column 0 gives "4@0,".
		cle = ligne.substring(0, ligne.indexOf(',')+1);
		nb = bcjpColor.val.size();
		for (i=0; i<nb; i++)
		{
			tmp = bcjpColor.val.elementAt(i);
			if (tmp.startsWith(cle))
			{
				bcjpColor.val.setElementAt(ligne, i);
				return;
			}
		}
		bcjpColor.val.add(ligne);
	}

	/**
	 * Looks up the "r,g,b" text for the cell and builds a Color from it. Example: "0,128,255"
	 * gives Color(0,128,255). No entry gives black; a part that fails to split or parse, or a
	 * component outside 0..255 that makes Color throw, is caught and also gives black.
	 */
	public Color getColorCellFore(int lig, int col)
	{
		bcjstring val = new bcjstring();
		bcjstring tabS[];
		bcjint bcjr, bcjg, bcjb;
		
		val.val = rechColor(pColorFore, lig+"@"+col+",");
		if (val.val.compareTo("???") == 0) return Color.BLACK;
		
		try
		{
			tabS = bcjsystem.getWords(val, new bcjstring(","));
			bcjr = bcjsystem.stoi(tabS[0]);
			bcjg = bcjsystem.stoi(tabS[1]);
			bcjb = bcjsystem.stoi(tabS[2]);
			return new Color(bcjr.val, bcjg.val, bcjb.val);
		} catch (Exception e) {}
		return Color.BLACK;
	}

	/**
	 * Same lookup as getColorCellFore on pColorBack, with white as the value for a missing or
	 * unusable entry.
	 */
	public Color getColorCellBack(int lig, int col)
	{
		bcjstring val = new bcjstring();
		bcjstring tabS[];
		bcjint bcjr, bcjg, bcjb;
		
		val.val = rechColor(pColorBack, lig+"@"+col+",");
		if (val.val.compareTo("???") == 0) return Color.WHITE;
		
		try
		{
			tabS = bcjsystem.getWords(val, new bcjstring(","));
			bcjr = bcjsystem.stoi(tabS[0]);
			bcjg = bcjsystem.stoi(tabS[1]);
			bcjb = bcjsystem.stoi(tabS[2]);
			return new Color(bcjr.val, bcjg.val, bcjb.val);
		} catch (Exception e) {}
		return Color.WHITE;
	}

	/**
	 * Runs the named method and reports any failure under the action's own name; unlike
	 * changeSelection it does not check for an empty name.
	 */
	void executerAction(bcjstring nomAction)
	{
		try
		{
			bcjsystem.execMethod(nomAction);
		} catch (Exception e) {bcjsystem.erreur(nomAction, new bcjstring(e.getMessage())); }
	}

	/**
	 * Selection events arrive repeatedly while a drag is in progress; only the final one
	 * (isAdjusting false) runs the line action. bAjust is written before the early return so
	 * getValueChanged also sees the intermediate state.
	 */
	void initEvtSelectionLine()
	{
		// Code evenement selection
		val.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt)
			{
				bAjust.val = evt.getValueIsAdjusting();
				if (bAjust.val) return;
				executerAction(nomActionSelectionLine);
			}
		});
	}

	/**
	 * Listens to the table model rather than the selection, so this action runs whenever the model
	 * fires an event: cell edits, added or removed rows, column changes. Together with
	 * changeSelection the same action name also runs on cell moves. The listener is attached to
	 * the model the table holds at the time of the call.
	 */
	void initEvtSelectionCell()
	{
		// Evenement sur selection de cellule
		val.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent evt) {executerAction(nomActionSelectionCell);}
		});
	}

	/**
	 * Every model event runs the change action, including row insertions and removals and the
	 * events fired by setCell, not only user edits.
	 */
	void initEvtChangeCell()
	{
		// Evenement sur changement de valeur de cellule
		val.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent evt) {executerAction(nomActionChangeCell);}
		});
	}

	void initEvtDoubleClick()
	{
		// Evenement sur double clic
		val.addMouseListener(new MouseAdapter() {
			// The click count reaches 2 on the press of the second click, so the action runs
			// before that click is released.
			public void mousePressed(MouseEvent evt) {
				if (evt.getClickCount() == 2) {executerAction(nomActionDoubleClick);}
			}
		});
	}

	void initEvtClickHeader()
	{
		// Evenement sur simple clic entete de colonne
		val.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// columnAtPoint gives a view column, converted here to the model column; a click
				// beyond the last column gives -1, which the conversion returns unchanged.
				int col = val.convertColumnIndexToModel(val.columnAtPoint(evt.getPoint()));
				indexClickColumnHeader.val = col;
				// Stored before the action runs so that getIndexButtonHeader, called from the
				// action, reports this click (MouseEvent.BUTTON1, BUTTON2 or BUTTON3).
				indexClickButtonHeader.val = evt.getButton();
				executerAction(nomActionClickHeader);
			}
		});
	}

	/**
	 * Without a sorter the view row is the model row. With one, the sorter's mapping is used: for
	 * three rows sorted in reverse, view row 0 maps to model row 2.
	 */
	static int rowViewToModel(bcjtable table, int r)
	{
		if (table.sorter == null) return r;
		return table.val.convertRowIndexToModel(r);
	}

	/**
	 * dateCur holds a "dd/MM/yyyy" text, sliced at 0..2, 3..5 and 6..10 throughout the calendar
	 * methods; lDate receives the long label built by setDate; bsema is setDate's re-entry flag;
	 * bColorCurrent turns on colouring of the selected day.
	 */
	bcjstring dateCur = new bcjstring();
	bcjstring lDate = new bcjstring();
	bcjboolean bsema = new bcjboolean();
	bcjboolean bColorCurrent = new bcjboolean();

	/**
	 * Background for empty calendar cells, set to grey 128,128,128 by createTableCalendar.
	 */
	bcjint rFonds = new bcjint();
	bcjint gFonds = new bcjint();
	bcjint bFonds = new bcjint();

	/**
	 * Background for the selected day, set by createTableCalendar or setCurrentColor and used by
	 * colorierCellCourante.
	 */
	bcjint rCur = new bcjint();
	bcjint gCur = new bcjint();
	bcjint bCur = new bcjint();

	/**
	 * vTypes holds "type=r,g,b" entries; vDates holds "type=pattern" entries whose pattern is
	 * compared with a day-name abbreviation, a "dd", a "dd/MM" or a full "dd/MM/yyyy" by the four
	 * colour methods.
	 */
	bcjstringvector vTypes = new bcjstringvector();
	bcjstringvector vDates = new bcjstringvector();

	/**
	 * The JTable is already built over model by the field initialisers; createTable then sets
	 * single selection and sets the same model again.
	 */
	bcjtable()
	{
	}


	static public bcjstring getProperty(bcjtable table)
	{
		bcjstring result = new bcjstring(table.val.getName());

		return(result);
	}


	static public void setCellToolTip(bcjtable table, bcjboolean bToolTip)
	{
		table.bToolTip = bToolTip.val;
	}

	/**
	 * The calendar turns this off so that the day colours stay visible on the selected cell.
	 */
	static public void viewSelection(bcjtable table, bcjboolean v)
	{
		table.bViewSelection = v.val;
	}


	/**
	 * Builds one tooltip per model column from tips; an entry that is empty after trimming becomes
	 * null, so that column shows no tooltip.
	 */
	static public void setHeaderColumnToolTip(bcjtable table, bcjstring[] tips)
	{
		bcjint i = new bcjint();
		bcjint nb = new bcjint();
		bcjstring val = new bcjstring();

		
		nb.val = tips.length;
		table.columnToolTips = new String[nb.val];
		for (i.val = 0; i.val < nb.val; i.val++)
		{
			bcjstring.set(val, tips[i.val]);
			if (bcjboolean.get(bcjstring.cmpeq(bcjstring.trim(val), new bcjstring(""))))
			{
				table.columnToolTips[i.val] = null;
			} else {
				table.columnToolTips[i.val] = val.val;
			}
		}
	}

	/**
	 * The table's parent is the viewport and its parent the scroll pane, so the whole scroll pane
	 * is shown or hidden; the table must sit inside a JScrollPane for this chain to exist.
	 */
	static public void setVisible(bcjtable table, bcjboolean bVisible)
	{
		table.val.getParent().getParent().setVisible(bVisible.val);
	}


	/**
	 * AUTO_RESIZE_OFF keeps the preferred column widths even when their sum exceeds the viewport,
	 * and the always-present horizontal scroll bar lets the user reach the extra width.
	 */
	static public void setDynamicSize(bcjtable table)
	{
		JScrollPane sc = (JScrollPane)((JViewport)table.val.getParent()).getParent();
		
		table.val.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	}


	static public bcjboolean isVisible(bcjtable table)
	{
		bcjboolean result = new bcjboolean();

		
		result.val = table.val.getParent().getParent().isVisible();
		return(result);
	}

	static public void setEnabled(bcjtable table, bcjboolean active)
	{
		table.val.setEnabled(active.val);
	}


	/**
	 * c is a view column index in the column model. The colour is copied into final locals for the
	 * renderer, which creates a new opaque JLabel on every header paint, showing the header value
	 * as its text.
	 */
	static public void setColorHeaderBack(bcjtable table, bcjint c, bcjint bcjr, bcjint bcjg, bcjint bcjb)
	{
		final int r = bcjr.val;
		final int g = bcjg.val;
		final int b = bcjb.val;


		table.val.getColumnModel().getColumn(c.val).setHeaderRenderer(
		new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int lig, int col)
			{
				JLabel tf = new JLabel();

				
				tf.setOpaque(true);
				tf.setBackground(new Color(r, g, b));
				// The header value is cast to String, matching the names stored by appendColumn
				// and changeColumnName.
				tf.setText((String)val);
				
				return(tf);
			}
		});
	}


	/**
	 * Adds or replaces the "l@c" key with "true" or "false". Example: setCellEditable(t, 2, 3,
	 * false) stores "2@3" as "false", and isCellEditable(2,3) then answers false without looking
	 * at the column setting.
	 */
	static public void setCellEditable(bcjtable table, bcjint l, bcjint c, bcjboolean bEditable)
	{
		table.pEditableCell.val = bcjsystem.updateProperty(table.pEditableCell, new bcjstring(""+l.val+"@"+c.val), bcjsystem.btos(bEditable)).val;
	}


	static public void setRowHeight(bcjtable table, bcjint n)
	{
		table.val.setRowHeight(n.val);
	}


	/**
	 * Clears both override lists and sets the table level to "false", so isCellEditable answers
	 * false for every cell.
	 */
	static public void setTableNoeditable(bcjtable table)
	{
		table.pEditableCell.val = "";
		table.pEditableColumn.val = "";
		table.pEditableTable.val = "false";
	}


	/**
	 * Dropping every cell entry keeps an older cell setting from overriding the new column value;
	 * settings for other columns are kept.
	 */
	static public void setColumnEditable(bcjtable table, bcjint c, bcjboolean bEditable)
	{
		table.pEditableCell.val = "";
		table.pEditableColumn.val = bcjsystem.updateProperty(table.pEditableColumn, bcjsystem.itos(c), bcjsystem.btos(bEditable)).val;
	}


	/**
	 * Both override lists are cleared so the table value alone decides every cell.
	 */
	static public void setTableEditable(bcjtable table, bcjboolean bEditable)
	{
		table.pEditableCell.val = "";
		table.pEditableColumn.val = "";
		table.pEditableTable.val = ""+bEditable.val;
	}


	/**
	 * revalidate queues a layout, validate performs it now and paintImmediately repaints the whole
	 * table area at once instead of waiting for the repaint queue.
	 */
	static public void refresh(bcjtable table)
	{
		table.val.revalidate();
		table.val.validate();
		table.val.paintImmediately(0, 0, table.val.getWidth(), table.val.getHeight());
	}


	/**
	 * Counts the rows stored in vLig, i.e. model rows.
	 */
	static public bcjint getLineCount(bcjtable table)
	{
		bcjint result = new bcjint();

		
		result.val = table.vLig.size();
		return(result);
	}

	/**
	 * l is a view row converted through the sorter, c is used as a model column. Any failure, such
	 * as a row or column out of range or a non-String value, yields "" instead of an exception:
	 * asking for row 10 of a 5-row table returns "".
	 */
	static public bcjstring getCell(bcjtable table, bcjint l, bcjint c)
	{
		bcjstring result = new bcjstring();

		
		try
		{
			TableModel model = table.val.getModel();
			result.val = (String)model.getValueAt(rowViewToModel(table, l.val), c.val);
		} catch (Exception e) {result.val = "";}
		return(result);
	}


	/**
	 * Example: row 1, column 2, colour 255,0,0 produces "1@2,255,0,0", which replaces an earlier
	 * "1@2," entry. Nothing is repainted here; the calling code refreshes.
	 */
	static public void setColorCellBack(bcjtable table, bcjint lig, bcjint col, bcjint bcjr, bcjint bcjg, bcjint bcjb)
	{
		table.addColor(table.pColorBack, lig.val+"@"+col.val+","+bcjr.val+","+bcjg.val+","+bcjb.val);
	}


	static public void setColorCellFore(bcjtable table, bcjint lig, bcjint col, bcjint bcjr, bcjint bcjg, bcjint bcjb)
	{
		table.addColor(table.pColorFore, lig.val+"@"+col.val+","+bcjr.val+","+bcjg.val+","+bcjb.val);
	}


	/**
	 * After this every cell paints with white background and black text until new colours are
	 * stored.
	 */
	static public void resetColorTable(bcjtable table)
	{
		table.pColorBack.val.removeAllElements();
		table.pColorFore.val.removeAllElements();
	}


	/**
	 * Exports the colours keyed by the text in column col of each coloured row rather than by row
	 * number, so setAllColor can reapply them after the rows are reloaded in another order.
	 * Example: background entry "2@4,255,0,0" where row 2 holds "ABC" in column col gives
	 * "ABC,4,255,0,0,b". Background lines come first, then foreground lines ending in "f". An
	 * entry whose row or column does not parse as an integer throws out of the method.
	 */
	static public void getAllColor(bcjtable table, bcjint col, bcjstringvector c)
	{
		// Lignes 'valeur,col,r,g,b,b' (fond) ou 'valeur,col,r,g,b,f' (texte)
		bcjstring tmp = new bcjstring();
		bcjstring s = new bcjstring();
		bcjstring tabS[];
		bcjstring tabT[];
		bcjint lig = new bcjint();
		bcjint numCol = new bcjint();
		int i, nb;

		
		bcjstringvector.removeAll(c);
		
		nb = table.pColorBack.val.size();
		for (i=0; i<nb; i++)
		{
			tmp.val = table.pColorBack.val.elementAt(i);
			tabS = bcjsystem.getWords(tmp, new bcjstring(","));
			tabT = bcjsystem.getWords(tabS[0], new bcjstring("@"));
			lig.val = Integer.parseInt(tabT[0].val);
			numCol.val = Integer.parseInt(tabT[1].val);

			s.val = getCell(table, lig, col).val+","+numCol.val+","+tabS[1].val+","+tabS[2].val+","+tabS[3].val+",b";
			c.val.add(s.val);
		}

		nb = table.pColorFore.val.size();
		for (i=0; i<nb; i++)
		{
			tmp.val = table.pColorFore.val.elementAt(i);
			tabS = bcjsystem.getWords(tmp, new bcjstring(","));
			tabT = bcjsystem.getWords(tabS[0], new bcjstring("@"));
			lig.val = Integer.parseInt(tabT[0].val);
			numCol.val = Integer.parseInt(tabT[1].val);

			s.val = getCell(table, lig, col).val+","+numCol.val+","+tabS[1].val+","+tabS[2].val+","+tabS[3].val+",f";
			c.val.add(s.val);
		}
	}


	/**
	 * Clears all colours, then for each row compares the row's key text in column col with the
	 * start of every exported line and applies each matching line to that row and the line's
	 * column. Example: "ABC,4,255,0,0,b" on a row whose col text is "ABC" sets the background of
	 * column 4 in that row. The test is a prefix test on the whole line, so a row whose key text
	 * is "AB" also takes the lines that begin "ABC,".
	 */
	static public void setAllColor(bcjtable table, bcjint col, bcjstringvector c)
	{
		// Lignes 'valeur,col,r,g,b,b' (fond) ou 'valeur,col,r,g,b,f' (texte)
		bcjint i = new bcjint();
		bcjint v = new bcjint();
		bcjint nbLig = new bcjint();
		bcjint nb = new bcjint();
		bcjint numCol = new bcjint();
		bcjint r = new bcjint();
		bcjint g = new bcjint();
		bcjint b = new bcjint();
		bcjstring s = new bcjstring();
		bcjstring s1 = new bcjstring();
		bcjstring tabS[];
		bcjstring words[];


		resetColorTable(table);

		bcjint.set(nb, bcjstringvector.size(c));
		bcjint.set(nbLig, getLineCount(table));
		tabS = bcjstringvector.vtos(c);
		for (bcjint.set(v, new bcjint(0)); bcjboolean.get(bcjint.cmplt(v, nbLig)); bcjint.inc(v))
		{
			bcjstring.set(s, getCell(table, v, col));
			for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
			{
				bcjstring.set(s1, tabS[i.val]);
				if (bcjboolean.get(bcjstring.startsWith(s1, s)))
				{
					words = bcjsystem.getWords(s1, new bcjstring(","));
					bcjint.set(numCol, bcjsystem.stoi(words[1]));
					bcjint.set(r, bcjsystem.stoi(words[2]));
					bcjint.set(g, bcjsystem.stoi(words[3]));
					bcjint.set(b, bcjsystem.stoi(words[4]));
					// A last word of "b" sets the background; any other value sets the text
					// colour.
					if (bcjboolean.get(bcjstring.cmpeq(words[5], new bcjstring("b"))))
					{
						setColorCellBack(table, v, numCol, r, g, b);
					} else {
						setColorCellFore(table, v, numCol, r, g, b);
					}
				}
			}
		}
		// One repaint after all colours are stored instead of one per line.
		refresh(table);
	}

	/**
	 * The listeners read the action names at each event, so each one is added once and a later
	 * call only changes the name.
	 */
	static public void setActionSelectionLine(bcjtable table, bcjstring s)
	{
		table.nomActionSelectionLine.val = s.val;
		if (!table.bEvtSelectionLine) {table.initEvtSelectionLine(); table.bEvtSelectionLine = true;}
	}


	static public void setActionSelectionCell(bcjtable table, bcjstring s)
	{
		table.nomActionSelectionCell.val = s.val;
		// Storing the name is enough for changeSelection to run it on cell moves; the listener
		// added here also runs it on each model event.
		if (!table.bEvtSelectionCell) {table.initEvtSelectionCell(); table.bEvtSelectionCell = true;}
	}


	static public void setActionChangeCell(bcjtable table, bcjstring s)
	{
		table.nomActionChangeCell.val = s.val;
		if (!table.bEvtChangeCell) {table.initEvtChangeCell(); table.bEvtChangeCell = true;}
	}


	static public void setActionDoubleClick(bcjtable table, bcjstring s)
	{
		table.nomActionDoubleClick.val = s.val;
		if (!table.bEvtDoubleClick) {table.initEvtDoubleClick(); table.bEvtDoubleClick = true;}
	}


	static public void createTable(bcjtable table)
	{
		table.val.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.val.setModel(table.model);
	}


	/**
	 * With multiple-interval selection getSelectedLines can return several rows and
	 * prepareRenderer highlights each of them.
	 */
	static public void setSelectionMultiple(bcjtable table, bcjboolean bMultiple)
	{
		if (bcjboolean.get(bMultiple))
		{
			table.val.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			table.val.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}


	/**
	 * Goes through the overridden changeSelection, so the cell-selection action runs as for a user
	 * click; toggle and extend false clear the previous selection and select only this cell.
	 */
	static public void selectCell(bcjtable table, bcjint lig, bcjint col)
	{
		table.val.changeSelection(lig.val, col.val, false, false);
	}


	/**
	 * When reordering is allowed the user can drag columns, after which view and model column
	 * indexes differ; the tooltips follow the model index.
	 */
	static public void setReordering(bcjtable table, bcjboolean v)
	{
		table.val.getTableHeader().setReorderingAllowed(v.val);
	}


	/**
	 * l is used both as the view column to remove and as the model index into vCol and each row,
	 * so the two must agree. The structure event then recreates the column objects, replacing
	 * header renderers and widths set earlier.
	 */
	static public void delColumn(bcjtable table, bcjint l)
	{
		table.val.removeColumn(table.val.getColumnModel().getColumn(l.val));
		table.vCol.removeElementAt(l.val);
		// The column's cells go with its name, and the view columns are rebuilt from the model.
		for (Vector<String> lig : table.vLig) { lig.removeElementAt(l.val); }
		table.model.fireTableStructureChanged();
	}


	/**
	 * Only the name vector is emptied and no model event is fired; setColumns then re-adds names
	 * through appendColumn, whose model event rebuilds the view columns.
	 */
	static public void removeAllColumn(bcjtable table)
	{
		table.vCol.removeAllElements();
	}


	static public bcjint getColumnCount(bcjtable table)
	{
		bcjint result = new bcjint();


		result.val = table.vCol.size();
		return(result);
	}


	/**
	 * Joins the names with commas and no trailing comma: names A, B and C give "A,B,C", no columns
	 * give "".
	 */
	static public bcjstring getColumns(bcjtable table)
	{
		bcjstring result = new bcjstring();
		bcjint nb = new bcjint();
		bcjint i = new bcjint();


		bcjint.set(nb, getColumnCount(table));
		bcjstring.set(result, new bcjstring(""));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			result.val = result.val+table.vCol.elementAt(i.val);
			if (bcjboolean.get(bcjint.cmplt(i, bcjint.sub(nb, new bcjint(1)))))	{bcjstring.set(result, bcjstring.add(result, new bcjstring(",")));}
		}

		return(result);
	}


	/**
	 * Reads the name in model order; an index outside vCol throws from elementAt.
	 */
	static public bcjstring getColumnName(bcjtable table, bcjint l) throws Exception
	{
		bcjstring result = new bcjstring();


		result.val = table.vCol.elementAt(l.val);
		return(result);
	}


	/**
	 * Splits getColumns back on commas and returns the first index whose name equals columnName,
	 * or -1. A name that itself contains a comma splits into two words and shifts every later
	 * index.
	 */
	static public bcjint getNumColumn(bcjtable table, bcjstring columnName)
	{
		bcjint i = new bcjint();
		bcjint nb = new bcjint();
		bcjstring tabT[] = bcjsystem.getWords(getColumns(table), new bcjstring(","));
		
		
		nb.val = tabT.length;
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			if (bcjboolean.get(bcjstring.cmpeq(tabT[i.val], columnName))) {return i;}
		}
		return bcjint.neg(new bcjint(1));
	}


	/**
	 * l is a view row converted through the sorter, c a model column. DefaultTableModel.setValueAt
	 * fires an update event, which runs any change or cell-selection action listening to the
	 * model.
	 */
	static public void setCell(bcjtable table, bcjint l, bcjint c, bcjstring val)
	{
		TableModel model;
		model = table.val.getModel();
		model.setValueAt(val.val, rowViewToModel(table, l.val), c.val);
		table.val.revalidate();
	}


	/**
	 * addColumn leaves the new column's cell null in each existing row; the loop writes "" into it
	 * so every cell holds a String. nbc is the index of the column just added.
	 */
	static public void appendColumn(bcjtable table, bcjstring columnName)
	{
		bcjint i = new bcjint();
		bcjint nbl = new bcjint();
		bcjint nbc = new bcjint();


		table.model.addColumn(columnName.val);
		bcjint.set(nbc, bcjint.sub(getColumnCount(table), new bcjint(1)));
		bcjint.set(nbl, getLineCount(table));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nbl)); bcjint.inc(i))
		{
			setCell(table, i, nbc, new bcjstring(""));
		}
	}


	/**
	 * l is a view column: the header text is changed on its TableColumn and the stored name at the
	 * matching model index, then only the header is repainted.
	 */
	static public void changeColumnName(bcjtable table, bcjstring columnName, bcjint l) throws Exception
	{
		table.val.getColumnModel().getColumn(l.val).setHeaderValue(columnName.val);
		// The model keeps the name too, so later lookups and rebuilt headers see it.
		table.vCol.setElementAt(columnName.val, table.val.convertColumnIndexToModel(l.val));
		table.val.getTableHeader().repaint();
	}


	/**
	 * Example: "Nom,Age" clears the names and appends two columns, each filled with "" in the
	 * existing rows.
	 */
	static public void setColumns(bcjtable table, bcjstring s)
	{
		bcjstring tabS[];
		bcjint i = new bcjint();
		bcjint nb = new bcjint();


		removeAllColumn(table);
		tabS = bcjsystem.getWords(s, new bcjstring(","));
		nb.val = tabS.length;
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			appendColumn(table, tabS[i.val]);
		}
	}


	/**
	 * The view row of the selection, or -1 when nothing is selected.
	 */
	static public bcjint getSelectedLine(bcjtable table)
	{
		bcjint result = new bcjint();
		
		
		result.val = table.val.getSelectedRow();
		return(result);
	}


	/**
	 * Copies JTable's selected view rows, in ascending order, into new bcjint holders; an empty
	 * selection gives an empty array.
	 */
	static public bcjint[] getSelectedLines(bcjtable table)
	{
		bcjint i = new bcjint();
		bcjint nb = new bcjint();
		bcjint numLig = new bcjint();
		int[] t = table.val.getSelectedRows();
		
		
		
		bcjint[] result;
		
		
		nb.val = t.length;
		result = new bcjint[nb.val];
		for (int j=0; j<result.length; j++) { result[j] = new bcjint(); }
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			numLig.val = t[i.val];
			bcjint.set(result[i.val], numLig);
		}
		return(result);
	}


	/**
	 * Returns the shared static holder itself, so its value follows the latest selection event on
	 * any bcjtable.
	 */
	static public bcjboolean getValueChanged(bcjtable table)
	{
		return bAjust;
	}


	/**
	 * Clearing first leaves exactly one selected line, nl, in view order. If the selection model
	 * throws, the exception is kept in bcjsystem.lastException and reported with the requested
	 * line and the current line count.
	 */
	static public void setSelectedLine(bcjtable table, bcjint nl)
	{
		try
		{
			table.val.getSelectionModel().clearSelection();
			table.val.getSelectionModel().setSelectionInterval(nl.val, nl.val);
		} catch (Exception e) {
			bcjsystem.lastException = e;
			bcjsystem.erreur(
			bcjstring.add(
			bcjstring.add(
			bcjstring.add(
			new bcjstring("setSelectedLine "), 
			bcjsystem.itos(nl)),
			new bcjstring(" Nb lig ")),
			bcjsystem.itos(bcjtable.getLineCount(table))),
			bcjsystem.exceptionToMessage());
		}
	}


	/**
	 * The selected view column, or -1 when nothing is selected.
	 */
	static public bcjint getSelectedColumn(bcjtable table)
	{
		bcjint result = new bcjint();
		
		
		result.val = table.val.getSelectedColumn();
		return(result);
	}


	/**
	 * Takes the first vCol.size() texts of tabS and inserts them as model row l, shifting later
	 * rows down; a tabS shorter than the column count throws before the model is touched.
	 */
	static public void insertLine(bcjtable table, bcjstring tabS[], bcjint l) throws Exception
	{
		Vector lig = new Vector();
		int i, nb;

		
		nb = table.vCol.size();
		for (i=0; i<nb; i++) { lig.add(tabS[i].val); }

		table.model.insertRow(l.val, lig);
		bcjsystem.refresh(table.val);
	}


	/**
	 * Copies the first vCol.size() texts of tabS into a new row, added through the model so that
	 * the view, the sorter and the model listeners see it; addLine and the batch loaders refresh
	 * afterwards. A tabS shorter than the column count throws.
	 */
	static public void addLineWithoutRefresh(bcjtable table, bcjstring[] tabS) throws Exception
	{
		Vector lig = new Vector();
		int i, nb;

		nb = table.vCol.size();
		for (i=0; i<nb; i++) { lig.add(tabS[i].val); }
		table.model.addRow(lig);
	}


	static public void addLine(bcjtable table, bcjstring[] tabS) throws Exception
	{
		addLineWithoutRefresh(table, tabS);
		// Same row building as addLineWithoutRefresh, followed by a refresh through bcjsystem.
		bcjsystem.refresh(table.val);
	}


	/**
	 * l is a model row; callers holding a view row convert it first, as delSelectedLine does.
	 */
	static public void delLine(bcjtable table, bcjint l) throws Exception
	{
		table.model.removeRow(l.val);
		bcjsystem.refresh(table.val);
	}


	/**
	 * The count is read once and row 0 removed that many times, one model event per row. A refresh
	 * failure is stored in bcjsystem.lastException and printed instead of being thrown.
	 */
	static public void delAllLine(bcjtable table) throws Exception
	{
		bcjint i = new bcjint();
		bcjint nb = new bcjint();


		bcjint.set(nb, getLineCount(table));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			table.model.removeRow(0);
		}
		try
		{
			bcjsystem.refresh(table.val);
		} catch (Exception e)
		{ 
			bcjsystem.lastException = e;
			bcjstring.println(bcjsystem.exceptionToString());
		}
	}


	/**
	 * Reads name, style and size from the property text f. The style is lower-cased and must be
	 * "normal"/"n", "gras"/"g", "italique"/"i" or "gras_italique"/"gi": "G" becomes "g" and gives
	 * Font.BOLD, "gi" gives BOLD+ITALIC (3). Any other style throws before the table font changes.
	 */
	static public void setFont(bcjtable table, bcjstring f) throws Exception
	{
		bcjstring name = new bcjstring();
		bcjstring style = new bcjstring();
		bcjint nb = new bcjint();
		bcjint valStyle = new bcjint();


		bcjstring.set(name, bcjsystem.stringProperty(f, new bcjstring("name")));
		bcjstring.set(style, bcjstring.toLowerCase(bcjsystem.stringProperty(f, new bcjstring("style"))));
		bcjint.set(nb, bcjsystem.intProperty(f, new bcjstring("size")));

		if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("normal")), bcjstring.cmpeq(style, new bcjstring("n")))))
		{
			bcjint.set(valStyle, new bcjint(Font.PLAIN));
		} else {
			if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("gras")), bcjstring.cmpeq(style, new bcjstring("g")))))
			{
				bcjint.set(valStyle, new bcjint(Font.BOLD));
			} else {
				if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("italique")), bcjstring.cmpeq(style, new bcjstring("i")))))
				{
					bcjint.set(valStyle, new bcjint(Font.ITALIC));
				} else {
					if (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(style, new bcjstring("gras_italique")), bcjstring.cmpeq(style, new bcjstring("gi")))))
					{
						bcjint.set(valStyle, new bcjint(Font.BOLD + Font.ITALIC));
					} else {
						bcjsystem.throwex(new bcjstring("Style incorrect"));
					}
				}
			}
		}

		Font f1 = new Font(name.val, valStyle.val, nb.val);
		table.val.setFont(f1);
	}


	/**
	 * Replaces the whole table with the contents of tab, naming the columns after their positions:
	 * a 2-by-3 array gives columns "Col 0,Col 1,Col 2" and two rows. Rows are added without
	 * refresh and the table is repainted once. Any exception, such as an empty tab that has no
	 * tab[0], is stored and printed; the rows removed before it stay removed.
	 */
	static public void setTable(bcjtable table, bcjstring tab[][])
	{
		bcjstring colcols = new bcjstring();
		bcjint l = new bcjint();
		bcjint c = new bcjint();
		bcjint ncol = new bcjint();
		bcjint nl = new bcjint();
		bcjstring lig[]; 
		
		
		try
		{
			delAllLine(table);
			removeAllColumn(table);
			
			ncol.val = tab[0].length; // 0 indexe le nb de colonnes
			// One array is reused for every row; this works because addLineWithoutRefresh copies
			// each element's text into a new Vector.
			lig = new bcjstring[ncol.val];
			// Cree les colonnes
			bcjstring.set(colcols, new bcjstring(""));
			for (int i=0; i<ncol.val; i++) { lig[i] = new bcjstring(); }
			for (bcjint.set(c, new bcjint(0)); bcjboolean.get(bcjint.cmplt(c, ncol)); bcjint.inc(c))
			{
				bcjstring.set(colcols, bcjstring.add(bcjstring.add(colcols, new bcjstring("Col ")), bcjsystem.itos(c)));
				if (bcjboolean.get(bcjint.cmplt(c, bcjint.sub(ncol, new bcjint(1))))) {bcjstring.set(colcols, bcjstring.add(colcols, new bcjstring(",")));}
			}
			setColumns(table, colcols);
			
			
			// Met a jour le contenu
			nl.val = tab.length; // 0 indexe le nb de lignes
			for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nl)); bcjint.inc(l))
			{
				for (bcjint.set(c, new bcjint(0)); bcjboolean.get(bcjint.cmplt(c, ncol)); bcjint.inc(c))
				{
					bcjstring.set(lig[c.val], tab[l.val][c.val]);
				}
				addLineWithoutRefresh(table, lig);
			}
			refresh(table);
			
		} catch (Exception e)
		{ 
			bcjsystem.lastException = e;
			bcjstring.println(bcjsystem.exceptionToString());
		}
	}


	static public void delSelectedLine(bcjtable table) throws Exception
	{
		bcjint nl = new bcjint();
		
		
		bcjint.set(nl, getSelectedLine(table));
		// -1 means no selected line, so nothing is deleted.
		if (bcjboolean.get(bcjint.cmpeq(nl, bcjint.neg(new bcjint(1))))) {return;}
		// The selected line is a view row and delLine takes a model row.
		delLine(table, new bcjint(rowViewToModel(table, nl.val)));
	}


	/**
	 * Copies every cell into an nl-by-nc array, reading rows in view order through getCell; a
	 * table with no rows gives an array with no rows.
	 */
	static public bcjstring[][] getTable(bcjtable table)
	{
		bcjint l = new bcjint();
		bcjint c = new bcjint();
		bcjint nl = new bcjint();
		bcjint nc = new bcjint();


		bcjint.set(nc, getColumnCount(table));
		bcjint.set(nl, getLineCount(table));
		bcjstring[][] result = new bcjstring[nl.val][nc.val];
		for (int i=0; i<result.length; i++)
		{
			for (int j=0; j<result[0].length; j++)
			{
				result[i][j] = new bcjstring();
			}
		}
		for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nl)); bcjint.inc(l))
		{
			for (bcjint.set(c, new bcjint(0)); bcjboolean.get(bcjint.cmplt(c, nc)); bcjint.inc(c))
			{
				bcjstring.set(result[l.val][c.val], getCell(table, l, c));
			}
		}
		return(result);
	}


	/**
	 * Keeps the columns and replaces only the rows. tab must have at least one row, since its
	 * width is read from tab[0]; wider rows are cut to the column count, narrower ones make
	 * addLineWithoutRefresh throw.
	 */
	static public void updateTable(bcjtable table, bcjstring tab[][]) throws Exception
	{
		bcjint l = new bcjint();
		bcjint c = new bcjint();
		bcjint nc = new bcjint();
		bcjint nl = new bcjint();

		delAllLine(table);

		nc.val = tab[0].length;
		bcjstring lig[] = new bcjstring[nc.val];
		for (int i=0; i<lig.length; i++) { lig[i] = new bcjstring();}
		
		// Met a jour le contenu
		nl.val = tab.length; // 0 indexe le nb de lignes
		for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nl)); bcjint.inc(l))
		{
			for (bcjint.set(c, new bcjint(0)); bcjboolean.get(bcjint.cmplt(c, nc)); bcjint.inc(c))
			{
				bcjstring.set(lig[c.val], tab[l.val][c.val]);
			}
			addLineWithoutRefresh(table, lig);
		}
		refresh(table);
	}


	/**
	 * Sets the preferred width of view columns 0 to larCol.length-1; more widths than columns
	 * throws from getColumn.
	 */
	static public void setColWidths(bcjtable table, bcjint larCol[])
	{
		bcjint i = new bcjint();
		bcjint nb = new bcjint();
		
		
		nb.val = larCol.length;
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			table.val.getColumnModel().getColumn(i.val).setPreferredWidth(larCol[i.val].val);
		}
		table.val.revalidate();
	}


	/**
	 * Splits the text with getWords on ",;" and parses every word with stoi before applying any
	 * width, so a word that fails to parse leaves all widths unchanged; the exception is kept in
	 * bcjsystem.lastException.
	 */
	static public void setStringColWidths(bcjtable table, bcjstring larCol)
	{
		bcjint i = new bcjint();
		bcjint nb = new bcjint();
		
		
		try
		{
			bcjstring tabS[] = bcjsystem.getWords(larCol, new bcjstring(",;"));
			bcjint.set(nb, new bcjint(tabS.length));
			if (bcjboolean.get(bcjint.cmpgt(nb, new bcjint(0))))
			{
				bcjint tab[] = new bcjint[nb.val];
				for (int j=0; j<tab.length; j++) { tab[j] = new bcjint(); }
				for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
				{
					bcjint.set(tab[i.val], bcjsystem.stoi(tabS[i.val]));
				}
				setColWidths(table, tab);
			}
		} catch (Exception e) {bcjsystem.lastException = e;}
	}


	/**
	 * Reports the current widths of view columns 0 to vCol.size()-1.
	 */
	static public bcjint[] getColWidths(bcjtable table)
	{
		bcjint nbCol = new bcjint();
		bcjint i = new bcjint();
		
		
		bcjint.set(nbCol, getColumnCount(table));
		bcjint result[] = new bcjint[nbCol.val];
		for (int j=0; j<result.length; j++) { result[j] = new bcjint(); }
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nbCol)); bcjint.inc(i))
		{
			result[i.val].val = table.val.getColumnModel().getColumn(i.val).getWidth();
		}
		return(result);
	}


	/**
	 * Applies the widths and keeps copies of them in tLarCol, the values showColumn restores when
	 * a hidden column is shown again.
	 */
	static public void resetShowColumnWidths(bcjtable table, bcjint larCol[])
	{
		bcjint i = new bcjint();
		bcjint nbCol = new bcjint();
		
		
		setColWidths(table, larCol);
		nbCol.val = larCol.length;
		table.tLarCol = new bcjint[nbCol.val];
		
		for (int j=0; j<table.tLarCol.length; j++) { table.tLarCol[j] = new bcjint(); }
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nbCol)); bcjint.inc(i))
		{
			bcjint.set(table.tLarCol[i.val], larCol[i.val]);
		}
	}


	/**
	 * Hiding sets the column's minimum, preferred and maximum width to 0; showing sets all three
	 * to the width remembered in tLarCol, which fixes the column at that width. Example: with
	 * tLarCol {80,120,60}, hiding column 1 gives it width 0 and showing it again gives 120. A col
	 * outside tLarCol changes nothing.
	 */
	static public void showColumn(bcjtable table, bcjint col, bcjboolean bAff)
	{
		bcjint i = new bcjint();
		bcjint nbCol = new bcjint();
		bcjint width = new bcjint();
		
		
		try
		{
			// tLarCol is null until widths are first stored; reading its length then throws, and
			// the catch takes the same step as an empty array: snapshot the current widths.
			if (bcjboolean.get(bcjint.cmpeq(new bcjint(table.tLarCol.length), new bcjint(0))))
			{
				table.tLarCol = getColWidths(table);
			}
		} catch (Exception e)
		{
			bcjsystem.lastException = e;
			table.tLarCol = getColWidths(table);
		}
		nbCol.val = table.tLarCol.length;
		
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nbCol)); bcjint.inc(i))
		{
			if (bcjboolean.get(bcjint.cmpeq(i, col)))
			{
				if (bcjboolean.get(bAff))
				{
					bcjint.set(width, table.tLarCol[i.val]);
				} else {
					bcjint.set(width, new bcjint(0));
				}
				// The maximum is raised first, or the 0 left by hiding would clamp the other two.
				table.val.getColumnModel().getColumn(i.val).setMaxWidth(width.val);
				table.val.getColumnModel().getColumn(i.val).setPreferredWidth(width.val);
				table.val.getColumnModel().getColumn(i.val).setMinWidth(width.val);
				table.val.getColumnModel().getColumn(i.val).setMaxWidth(width.val);
			}
		}
		table.val.revalidate();
	}

	/**
	 * Afterwards rowViewToModel returns rows unchanged and the comparators set by setTypeSort are
	 * gone.
	 */
	static public void clearSort(bcjtable table)
	{
		table.sorter = null;
		table.val.setRowSorter(null);
	}


	static public void setSize(bcjtable table, bcjint w, bcjint h)
	{
		table.val.setSize(w.val, h.val);
	}


	static public void setLocation(bcjtable table, bcjint x, bcjint y)
	{
		table.val.setLocation(x.val, y.val);
	}


	/**
	 * Makes room by appending a blank column, moving names and cells one place right from the end
	 * down to numero+1, then clearing column numero and naming it. Example: columns A,B,C with "X"
	 * at 1: append gives A,B,C,""; shifting gives A,B,B,C; clearing and renaming give A,X,B,C.
	 */
	static public void insertColumn(bcjtable table, bcjstring columnName, bcjint numero) throws Exception
	{
		bcjint l = new bcjint();
		bcjint c = new bcjint();
		bcjint nbLig = new bcjint();
		bcjint nbCol = new bcjint();


		bcjint.set(nbCol, getColumnCount(table));
		// nbCol was read before this append, so it is the index of the new last column where the
		// shifting starts.
		appendColumn(table, new bcjstring(""));
		bcjint.set(nbLig, getLineCount(table));
		// The headers after numero shift one place to the right, like the cells.
		for (bcjint.set(c, nbCol); bcjboolean.get(bcjint.cmpgt(c, numero)); bcjint.set(c, bcjint.sub(c, new bcjint(1))))
		{
			changeColumnName(table, getColumnName(table, bcjint.sub(c, new bcjint(1))), c);
		}
		for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nbLig)); bcjint.inc(l))
		{
			bcjint.set(c, nbCol);
			// Decale a la main, ce n'est pas bien joli :-(
			for (; bcjboolean.get(bcjint.cmpgt(c, numero)); bcjint.set(c, bcjint.sub(c, new bcjint(1))))
			{
				setCell(table, l, c, getCell(table, l, bcjint.sub(c, new bcjint(1))));
			}
		}
		for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nbLig)); bcjint.inc(l))
		{
			// After the shift column numero still holds the old texts, which are now duplicated in
			// numero+1, so they are blanked.
			setCell(table, l, numero, new bcjstring(""));
		}
		changeColumnName(table, columnName, numero);
	}


	/**
	 * FIT_WIDTH shrinks the table to the page width, NORMAL prints at full size. The header and
	 * footer are MessageFormat patterns, where JTable replaces {0} with the page number. The
	 * result is false when the user cancels the print dialog.
	 */
	static public bcjboolean printTable(bcjtable table, bcjboolean bFitPage, bcjstring entete, bcjstring pied, bcjboolean bPrintDialog, bcjboolean bInteractive) throws Exception
	{
		bcjboolean result = new bcjboolean();
		JTable.PrintMode mode;

		mode = JTable.PrintMode.NORMAL;
		if (bFitPage.val == true) {mode = JTable.PrintMode.FIT_WIDTH;}
		result.val = table.val.print(mode, new MessageFormat(entete.val), new MessageFormat(pied.val), bPrintDialog.val, null, bInteractive.val, null);

		return(result);
	}


	/**
	 * With b true JTable would install its own sorter, but it is at once replaced by a new
	 * TableRowSorter held in sorter, so getCell and setCell can convert rows. The sorter is
	 * created whatever b is, and starts with an empty key list.
	 */
	static public void sortRowsAuto(bcjtable table, bcjboolean b)
	{
		table.val.setAutoCreateRowSorter(b.val);
		table.sorter = new TableRowSorter<TableModel>(table.val.getModel());
		table.val.setRowSorter(table.sorter);
		table.sortKeys = new ArrayList<RowSorter.SortKey>();
		table.sorter.setSortKeys(table.sortKeys);
	}


	/**
	 * Each call adds another header mouse listener in addition to storing the name.
	 */
	static public void setActionClickHeader(bcjtable table, bcjstring nomAction)
	{
		table.nomActionClickHeader.val = nomAction.val;
		table.initEvtClickHeader();
	}


	/**
	 * Returns the field itself, so the caller's holder shows later clicks too.
	 */
	static public bcjint getIndexClickHeader(bcjtable table)
	{
		return table.indexClickColumnHeader;
	}


	static public bcjint getIndexButtonHeader(bcjtable table)
	{
		return table.indexClickButtonHeader;
	}


	/**
	 * Creates a sorter when none exists and sets the comparator for model column numColonne.
	 * "string" compares the text as is; "int" parses the trimmed text, with unparsable text
	 * counted as 0 ("  12" is 12, "abc" is 0); "double" also accepts a decimal comma, "3,5" being
	 * 3.5; "date" compares values from bcjsystem.stringToDate and answers -1 when either side
	 * fails. Any other type throws.
	 */
	static public void setTypeSort(bcjtable table, bcjint numColonne, bcjstring typeColonne) throws Exception
	{
		if (table.sorter == null)
		{
			table.sorter = new TableRowSorter<TableModel>(table.val.getModel());
			table.val.setRowSorter(table.sorter);
			table.sortKeys = new ArrayList<RowSorter.SortKey>();
			table.sorter.setSortKeys(table.sortKeys);
		}
		
		if (bcjboolean.get(bcjstring.cmpeq(typeColonne, new bcjstring("string"))))
		{
			Comparator<String> comparator = new Comparator<String>() {
				public int compare(String s1, String s2)
				{
					return s1.compareTo(s2);
				}
			};
			table.sorter.setComparator(numColonne.val, comparator);
		} else if (bcjboolean.get(bcjstring.cmpeq(typeColonne, new bcjstring("int"))))
		{
			Comparator<String> comparator = new Comparator<String>() {
				public int compare(String s1, String s2)
				{
					int a, b;
					try {a=Integer.parseInt(s1.trim());} catch (Exception e) {a=0;}
					try {b=Integer.parseInt(s2.trim());} catch (Exception e) {b=0;}
					if (a<b) return -1;
					if (a>b) return +1;
					return 0;
				}
			};
			table.sorter.setComparator(numColonne.val, comparator);
		} else if (bcjboolean.get(bcjstring.cmpeq(typeColonne, new bcjstring("double"))))
		{
			Comparator<String> comparator = new Comparator<String>() {
				public int compare(String s1, String s2)
				{
					double a, b;
					try {a=Double.parseDouble(s1.trim().replace(',', '.'));} catch (Exception e) {a=0;}
					try {b=Double.parseDouble(s2.trim().replace(',', '.'));} catch (Exception e) {b=0;}
					if (a<b) return -1;
					if (a>b) return +1;
					return 0;
				}
			};
			table.sorter.setComparator(numColonne.val, comparator);
		} else if (bcjboolean.get(bcjstring.cmpeq(typeColonne, new bcjstring("date"))))
		{
			Comparator<String> comparator = new Comparator<String>() {
				public int compare(String s1, String s2)
				{
					try {return bcjsystem.stringToDate(new bcjstring(s1.trim())).val.compareTo(bcjsystem.stringToDate(new bcjstring(s2.trim())).val);}
					catch (Exception e) { return -1; }
				}
			};
			table.sorter.setComparator(numColonne.val, comparator);
		} else {
			bcjsystem.throwex(bcjstring.add(new bcjstring("Type de tri incorrect "), typeColonne));
		}
	}



	static public void removeAllTypes(bcjtable table)
	{
		bcjstringvector.removeAll(table.vTypes);
	}


	static public void removeAllDates(bcjtable table)
	{
		bcjstringvector.removeAll(table.vDates);
	}


	/**
	 * Returns the index of the first vTypes entry that starts with "type=", or -1. The "=" in the
	 * prefix keeps type "A" from matching an entry "AB=...".
	 */
	static public bcjint rechType(bcjtable table, bcjstring type)
	{
		bcjint l = new bcjint();
		bcjint nb = new bcjint();
		
		
		bcjint.set(nb, bcjstringvector.size(table.vTypes));
		for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nb)); bcjint.inc(l))
		{
			if (bcjboolean.get(bcjstring.startsWith(bcjstringvector.elementAt(table.vTypes, l), bcjstring.add(type, new bcjstring("="))))) return l;
		}
		return bcjint.neg(new bcjint(1));
	}


	/**
	 * A type may be defined once; the value is stored as "type=val", where the colour methods
	 * expect val to be "r,g,b".
	 */
	static public void addTypeTable(bcjtable table, bcjstring type, bcjstring val) throws Exception
	{
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();
		
		
		l = rechType(table, type);
		if (bcjboolean.get(bcjint.cmpne(l, bcjint.neg(new bcjint(1)))))
		{
			bcjsystem.throwex(bcjstring.add(bcjstring.add(new bcjstring("Type "), type), new bcjstring(" deja defini")));
		}
		s = bcjstring.add(bcjstring.add(type, new bcjstring("=")), val);
		bcjstringvector.add(table.vTypes, s);
	}


	/**
	 * The type must already exist in vTypes; the date pattern is stored as "type=date" for the
	 * colour methods to compare.
	 */
	static public void addDateTable(bcjtable table, bcjstring type, bcjstring date) throws Exception
	{
		bcjint l = new bcjint();
		bcjstring s = new bcjstring();
		
		
		l = rechType(table, type);
		if (bcjboolean.get(bcjint.cmpeq(l, bcjint.neg(new bcjint(1)))))
		{
			bcjsystem.throwex(bcjstring.add(bcjstring.add(new bcjstring("Type "), type), new bcjstring(" non trouve")));
		}
		s = bcjstring.add(bcjstring.add(type, new bcjstring("=")), date);
		bcjstringvector.add(table.vDates, s);
	}


	/**
	 * Builds the empty grid: a blank first column for row numbers and seven day columns Lun to
	 * Dim, six rows of empty cells, then "1" to "6" in column 0. Any failure is stored and passed
	 * to bcjsystem.fatalException.
	 */
	static public void initCalendar(bcjtable table)
	{
		bcjstring tBlanc[][] = new bcjstring[6][8];
		for (int i=0; i<tBlanc.length; i++)
		{
			for (int j=0; j<tBlanc[0].length; j++)
			{
				tBlanc[i][j] = new bcjstring();
			}
		}
		bcjint l = new bcjint();

		try
		{
			setColumns(table, new bcjstring(" ,Lun,Mar,Mer,Jeu,Ven,Sam,Dim"));
			updateTable(table, tBlanc);
			for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, new bcjint(6))); bcjint.inc(l))
			{
				setCell(table, l, new bcjint(0), bcjsystem.itos(bcjint.add(l, new bcjint(1))));
			}
		} catch (Exception e)
		{ 
			bcjsystem.lastException = e;
			bcjsystem.fatalException();
		}
	}


	static public void setCurrentColor(bcjtable table, bcjint bcjr, bcjint bcjg, bcjint bcjb)
	{
		bcjint.set(table.rCur, bcjr);
		bcjint.set(table.gCur, bcjg);
		bcjint.set(table.bCur, bcjb);
	}


	static public void colorCurrentCell(bcjtable table, bcjboolean bColor)
	{
		bcjboolean.set(table.bColorCurrent, bColor);
	}


	/**
	 * Turns off selection colouring so day colours stay visible, registers the cell action, which
	 * runs on every cell move and model event, sets the default empty-cell and current-day colours
	 * and builds the empty grid. The days themselves appear only after setDate.
	 */
	static public void createTableCalendar(bcjtable table, bcjstring nomAction) throws Exception
	{
		viewSelection(table, new bcjboolean(false));
		setActionSelectionCell(table, nomAction);
		
		bcjint.set(table.rFonds, new bcjint(128));
		bcjint.set(table.gFonds, new bcjint(128));
		bcjint.set(table.bFonds, new bcjint(128));
		
		bcjint.set(table.rCur, new bcjint(255));
		bcjint.set(table.gCur, new bcjint(172));
		bcjint.set(table.bCur, new bcjint(172));
		
		initCalendar(table);
	}


	/**
	 * While the text starts with "0" it is cut with bcjstring.right(result, 1); if nothing is left
	 * the result is "0". setDate uses it so a day such as "05" heads the label as "5".
	 */
	static public bcjstring zeroLeftBlank(bcjstring s)
	{
		bcjstring result = new bcjstring();
		
		
		bcjstring.set(result, s);
		while (bcjboolean.get(bcjstring.startsWith(result, new bcjstring("0"))))
		{
			bcjstring.set(result, bcjstring.right(result, new bcjint(1)));
		}
		if (bcjboolean.get(bcjstring.cmpeq(result, new bcjstring("")))) {bcjstring.set(result, new bcjstring("0"));}
		
		return(result);
	}


	/**
	 * Does nothing unless colorCurrentCell turned colouring on. With no selection the line and
	 * column are -1, getCell returns "" and nothing is coloured; a blank day cell is skipped the
	 * same way.
	 */
	static public void colorierCellCourante(bcjtable table)
	{
		bcjint col = new bcjint();
		bcjint lig =new bcjint();

		if (bcjboolean.get(bcjboolean.cmpeq(table.bColorCurrent, new bcjboolean(false)))) {return;}
		bcjint.set(col, getSelectedColumn(table));
		bcjint.set(lig, getSelectedLine(table));
		if (bcjboolean.get(bcjstring.cmpne(bcjstring.trim(getCell(table, lig, col)), new bcjstring(""))))
		{
			setColorCellBack(table, lig, col, table.rCur, table.gCur, table.bCur);
		}
	}

	/**
	 * Takes the lower-cased first three letters of the day name for ddMMyyyy and gives the cell
	 * the colour of every vDates rule whose pattern equals them. When several rules match, each
	 * later one replaces the earlier colour, since addColor keeps one entry per cell.
	 */
	static public void colorJour(bcjtable table, bcjint l, bcjint c, bcjstring ddMMyyyy)
	{
		bcjstring tabS[];
		bcjstring j = new bcjstring();
		bcjstring tmp = new bcjstring();
		bcjstring tmp1 = new bcjstring();
		bcjstring tabTmp[];
		bcjint nb = new bcjint();
		bcjint i = new bcjint();
		bcjint indice = new bcjint();


		// Recupere le type du jour et le colorie
		bcjstring.set(j, bcjstring.toLowerCase(bcjstring.substring(bcjsystem.getNomJour(ddMMyyyy), new bcjint(0), bcjint.add(new bcjint(0), new bcjint(3)))));
		bcjint.set(nb, bcjstringvector.size(table.vDates));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			bcjstring.set(tmp, bcjstringvector.elementAt(table.vDates, i));
			tabS = bcjsystem.getWords(tmp, new bcjstring("="));
			if (bcjboolean.get(bcjstring.cmpeq(tabS[1], j)))
			{
				bcjint.set(indice, rechType(table, tabS[0]));
				tmp = bcjstringvector.elementAt(table.vTypes, indice);
				tmp1 = bcjsystem.getWords(tmp, new bcjstring("="))[1];
				tabTmp = bcjsystem.getWords(tmp1, new bcjstring(","));
				setColorCellBack(table, l, c, bcjsystem.stoi(tabTmp[0]), bcjsystem.stoi(tabTmp[1]), bcjsystem.stoi(tabTmp[2]));
			}
		}
	}


	/**
	 * Applies the rules whose pattern equals the two-digit day alone, so they mark that day in
	 * every month and year.
	 */
	static public void colorTousLesJours(bcjtable table, bcjint l, bcjint c, bcjstring dd)
	{
		bcjstring tabS[];
		bcjstring j = new bcjstring();
		bcjstring tmp = new bcjstring();
		bcjstring tmp1 = new bcjstring();
		bcjstring tabTmp[];
		bcjint nb = new bcjint();
		bcjint i = new bcjint();
		bcjint indice = new bcjint();


		// Parcourt les lignes des dates et reconnait tous les jours 'dd'
		bcjstring.set(j, dd);
		bcjint.set(nb, bcjstringvector.size(table.vDates));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			bcjstring.set(tmp, bcjstringvector.elementAt(table.vDates, i));
			tabS = bcjsystem.getWords(tmp, new bcjstring("="));
			if (bcjboolean.get(bcjstring.cmpeq(tabS[1], j)))
			{
				bcjint.set(indice, rechType(table, tabS[0]));
				tmp = bcjstringvector.elementAt(table.vTypes, indice);
				tmp1 = bcjsystem.getWords(tmp, new bcjstring("="))[1];
				tabTmp = bcjsystem.getWords(tmp1, new bcjstring(","));
				setColorCellBack(table, l, c, bcjsystem.stoi(tabTmp[0]), bcjsystem.stoi(tabTmp[1]), bcjsystem.stoi(tabTmp[2]));
			}
		}
	}


	/**
	 * Applies the rules whose pattern is "dd/MM", marking that day and month in every year.
	 */
	static public void colorTousLesJoursMoisDonne(bcjtable table, bcjint l, bcjint c, bcjstring MMyyyy)
	{
		bcjstring tabS[];
		bcjstring j = new bcjstring();
		bcjstring tmp = new bcjstring();
		bcjstring tmp1 = new bcjstring();
		bcjstring tabTmp[];
		bcjint nb = new bcjint();
		bcjint i = new bcjint();
		bcjint indice = new bcjint();


		// Parcourt les dates du mois donne et colorie les cellules de tous les jours
		bcjstring.set(j, MMyyyy);
		bcjint.set(nb, bcjstringvector.size(table.vDates));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			bcjstring.set(tmp, bcjstringvector.elementAt(table.vDates, i));
			tabS = bcjsystem.getWords(tmp, new bcjstring("="));
			if (bcjboolean.get(bcjstring.cmpeq(tabS[1], j)))
			{
				bcjint.set(indice, rechType(table, tabS[0]));
				tmp = bcjstringvector.elementAt(table.vTypes, indice);
				tmp1 = bcjsystem.getWords(tmp, new bcjstring("="))[1];
				tabTmp = bcjsystem.getWords(tmp1, new bcjstring(","));
				setColorCellBack(table, l, c, bcjsystem.stoi(tabTmp[0]), bcjsystem.stoi(tabTmp[1]), bcjsystem.stoi(tabTmp[2]));
			}
		}
	}


	/**
	 * Applies the rules whose pattern is the full "dd/MM/yyyy", marking one single day.
	 */
	static public void colorUneDateDonnee(bcjtable table, bcjint l, bcjint c, bcjstring ddMMyyyy)
	{
		bcjstring tabS[];
		bcjstring j = new bcjstring();
		bcjstring tmp = new bcjstring();
		bcjstring tmp1 = new bcjstring();
		bcjstring tabTmp[];
		bcjint nb = new bcjint();
		bcjint i = new bcjint();
		bcjint indice = new bcjint();


		// Parcourt les dates
		bcjstring.set(j, ddMMyyyy);
		bcjint.set(nb, bcjstringvector.size(table.vDates));
		for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
		{
			bcjstring.set(tmp, bcjstringvector.elementAt(table.vDates, i));
			tabS = bcjsystem.getWords(tmp, new bcjstring("="));
			if (bcjboolean.get(bcjstring.cmpeq(tabS[1], j)))
			{
				bcjint.set(indice, rechType(table, tabS[0]));
				tmp = bcjstringvector.elementAt(table.vTypes, indice);
				tmp1 = bcjsystem.getWords(tmp, new bcjstring("="))[1];
				tabTmp = bcjsystem.getWords(tmp1, new bcjstring(","));
				setColorCellBack(table, l, c, bcjsystem.stoi(tabTmp[0]), bcjsystem.stoi(tabTmp[1]), bcjsystem.stoi(tabTmp[2]));
			}
		}
	}


	/**
	 * Walks every day cell, skipping column 0 with the row numbers and blank cells, pads a
	 * one-digit day such as "7" to "07" and builds its full date from dateCur's month and year.
	 * The four rule kinds run in order day name, day, day and month, full date, so a later kind
	 * replaces an earlier one's colour on the same cell. The current-day colour is applied last
	 * and so wins over all rules.
	 */
	static public void colorierLesCellules(bcjtable table)
	{
		bcjint l = new bcjint();
		bcjint c = new bcjint();
		bcjint nbl = new bcjint();
		bcjint nbc = new bcjint();
		bcjstring s = new bcjstring();
		bcjstring dd = new bcjstring();
		bcjstring MM = new bcjstring();
		bcjstring yyyy = new bcjstring();
		bcjstring ddMMyyyy = new bcjstring();

		bcjint.set(nbl, getLineCount(table));
		bcjint.set(nbc, getColumnCount(table));

		bcjstring.set(MM, bcjstring.substring(table.dateCur, new bcjint(3), bcjint.add(new bcjint(3), new bcjint(2))));
		bcjstring.set(yyyy, bcjstring.substring(table.dateCur, new bcjint(6), bcjint.add(new bcjint(6), new bcjint(4))));

		// Parcourt les cellules du calendrier
		for (bcjint.set(l, new bcjint(0)); bcjboolean.get(bcjint.cmplt(l, nbl)); bcjint.inc(l))
		{
			for (bcjint.set(c, new bcjint(1)); bcjboolean.get(bcjint.cmplt(c, nbc)); bcjint.set(c, bcjint.add(c, new bcjint(1))))
			{
				bcjstring.set(s, getCell(table, l, c));
				if (bcjboolean.get(bcjstring.cmpne(bcjstring.trim(s), new bcjstring(""))))
				{
					bcjstring.set(dd, s);
					if (bcjboolean.get(bcjint.cmpeq(bcjstring.size(dd), new bcjint(1)))) {bcjstring.set(dd, bcjstring.add(new bcjstring("0"), dd));		}
					bcjstring.set(ddMMyyyy, bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(dd, new bcjstring("/")), MM), new bcjstring("/")), yyyy));
					
					colorJour(table, l, c, ddMMyyyy);
					colorTousLesJours(table, l, c, dd);
					colorTousLesJoursMoisDonne(table, l, c, bcjstring.add(bcjstring.add(dd, new bcjstring("/")), MM));
					colorUneDateDonnee(table, l, c, ddMMyyyy);
				}
			}
		}
		colorierCellCourante(table);
	}


	/**
	 * Rebuilds the calendar for date ("dd/MM/yyyy"): long label, cleared colours, empty grid, day
	 * numbers, grey row-number column, empty-cell colour, rule colours and a refresh.
	 */
	static public void setDate(bcjtable table, bcjstring date)
	{
		bcjstring s = new bcjstring();
		bcjint nb = new bcjint();
		bcjint jourSem = new bcjint();
		bcjint jourNum = new bcjint();
		bcjint numLig = new bcjint();
		bcjint i = new bcjint();
		bcjint c = new bcjint();
		bcjint jourNumCur = new bcjint();
		
		// Re-entry guard. Filling cells and selecting the current day fire the table's listeners.
		// If one of their actions calls setDate again, the nested call returns at once instead of
		// rebuilding the calendar half way. The flag is cleared when this method ends, also when
		// it fails.
		if (bcjboolean.get(table.bsema)) {return;}  else {bcjboolean.set(table.bsema,new bcjboolean(true));}
		
		try
		{
			bcjstring.set(table.dateCur, date);
		
			// The label is the day name followed by "dd MonthName yyyy" with leading zeros
			// removed.
			bcjstring.set(s, bcjstring.add(bcjstring.add(bcjsystem.getNomJour(table.dateCur), new bcjstring(" ")), zeroLeftBlank(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.substring(table.dateCur, new bcjint(0), bcjint.add(new bcjint(0), new bcjint(2))), new bcjstring(" ")), bcjsystem.getNomMois(table.dateCur)), new bcjstring(" ")), bcjstring.substring(table.dateCur, new bcjint(6), bcjint.add(new bcjint(6), new bcjint(4)))))));
		
			bcjstring.set(table.lDate, s);
			resetColorTable(table);
			initCalendar(table);

			bcjint.set(nb, bcjsystem.getNbJoursMois(table.dateCur));
			// The weekday of the first of the month: "01" is put before the part of dateCur from
			// position 2 on, giving "01/MM/yyyy".
			bcjint.set(jourNum, bcjsystem.getNumJour(bcjstring.add(new bcjstring("01"), bcjstring.right(table.dateCur, new bcjint(2)))));
			bcjint.set(jourSem, bcjint.sub(jourNum, new bcjint(1)));
			// Maps getNumJour's value to a grid column: 1 goes to column 7 (Dim), 2 to column 1
			// (Lun) and so on up to 7 in column 6.
			if (bcjboolean.get(bcjint.cmpeq(jourSem, new bcjint(0)))) {bcjint.set(jourSem, new bcjint(7));}
			bcjint.set(numLig, new bcjint(0));	

			// Jour courant	
			bcjint.set(jourNumCur, bcjint.sub(bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(0), bcjint.add(new bcjint(0), new bcjint(2)))), new bcjint(1)));
		
			// Writes "1" to nb into consecutive day columns, wrapping to the next row after column
			// 7. Example: a 31-day month starting in column 6 puts day 1 at row 0 column 6, day 3
			// at row 1 column 1 and day 31 at row 5 column 1, so six rows are enough.
			for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, nb)); bcjint.inc(i))
			{
				setCell(table, numLig, jourSem, bcjsystem.itos(bcjint.add(i, new bcjint(1))));
				// Selecting the cell runs the cell-selection action; if that action calls setDate
				// again, the bsema guard makes the nested call return.
				if (bcjboolean.get(bcjint.cmpeq(i, jourNumCur))) selectCell(table, numLig, jourSem);
				bcjint.set(jourSem, bcjint.add(jourSem, new bcjint(1)));
				if (bcjboolean.get(bcjint.cmpgt(jourSem, new bcjint(7))))
				{
					bcjint.set(jourSem, new bcjint(1));
					bcjint.set(numLig, bcjint.add(numLig, new bcjint(1)));
				}
			}
			for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, new bcjint(6))); bcjint.inc(i))
			{
				setColorCellBack(table, i, new bcjint(0), new bcjint(238), new bcjint(238), new bcjint(238));
			}
			for (bcjint.set(i, new bcjint(0)); bcjboolean.get(bcjint.cmplt(i, new bcjint(6))); bcjint.inc(i))
			{
				for (bcjint.set(c, new bcjint(0)); bcjboolean.get(bcjint.cmplt(c, new bcjint(8))); bcjint.inc(c))
				{
					// Column 0 is excluded because it holds the row numbers, already coloured grey
					// above.
					if (bcjboolean.get(bcjboolean.and(bcjint.cmpge(c, new bcjint(1)), bcjstring.cmpeq(bcjstring.trim(getCell(table, i, c)), new bcjstring("")))))
					{
						setColorCellBack(table, i, c, table.rFonds, table.gFonds, table.bFonds);
					}
				}
			}
		
			colorierLesCellules(table);
			refresh(table);
		}
		finally
		{
			bcjboolean.set(table.bsema,new bcjboolean(false));
		}
	}


	/**
	 * Handles a click in the calendar: a selected non-blank day cell outside column 0 becomes the
	 * new day. The day is padded to two digits ("7" becomes "07") and put before the part of
	 * dateCur from position 2 on, the same step setDate uses for the first of the month; then the
	 * calendar is rebuilt.
	 */
	static public void actionSelectionDate(bcjtable table)
	{
		bcjstring s = new bcjstring();
		bcjint col = new bcjint();
		bcjint lig = new bcjint();

		try
		{
			bcjint.set(col, getSelectedColumn(table));
			bcjint.set(lig, getSelectedLine(table));
			if (bcjboolean.get(bcjboolean.and(bcjint.cmpge(col, new bcjint(1)), bcjint.cmpne(lig, bcjint.neg(new bcjint(1))))))
			{
				bcjstring.set(s, getCell(table, getSelectedLine(table), getSelectedColumn(table)));
				if (bcjboolean.get(bcjstring.cmpne(bcjstring.trim(s), new bcjstring("")))) {
					if (bcjboolean.get(bcjint.cmpeq(bcjstring.size(s), new bcjint(1)))) {bcjstring.set(s, bcjstring.add(new bcjstring("0"), s));}
					bcjstring.set(table.dateCur, bcjstring.add(s, bcjstring.right(table.dateCur, new bcjint(2))));
					setDate(table, table.dateCur);
				}
			}
		} catch (Exception e) {bcjsystem.lastException = e;}
	}


	/**
	 * Returns the dateCur holder itself, not a copy.
	 */
	static public bcjstring getSelectedDate(bcjtable table)
	{
		return table.dateCur;
	}


	/**
	 * Subtracts one from the year in positions 6 to 9 and keeps the first six characters "dd/MM/"
	 * as they are.
	 */
	static public void priorYear(bcjtable table)
	{
		bcjint annee = new bcjint();

		
		bcjint.set(annee, bcjint.sub(bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(6), bcjint.add(new bcjint(6), new bcjint(4)))), new bcjint(1)));
		setDate(table, bcjstring.add(bcjstring.substring(table.dateCur, new bcjint(0), bcjint.add(new bcjint(0), new bcjint(6))), bcjsystem.padIntZeroLeft(annee, new bcjint(2))));
	}


	/**
	 * Adds one to the year and keeps day and month, as priorYear does.
	 */
	static public void nextYear(bcjtable table)
	{
		bcjint annee = new bcjint();
		
		
		bcjint.set(annee, bcjint.add(bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(6), bcjint.add(new bcjint(6), new bcjint(4)))), new bcjint(1)));
		setDate(table, bcjstring.add(bcjstring.substring(table.dateCur, new bcjint(0), bcjint.add(new bcjint(0), new bcjint(6))), bcjsystem.padIntZeroLeft(annee, new bcjint(2))));
	}


	/**
	 * Moves to the last day of the previous month, passing from month 1 to month 12 of the
	 * previous year. The day count comes from getNbJoursMois on "01/MM/yyyy" for the new month, so
	 * moving back from the first month of a year lands on day 31 of month 12.
	 */
	static public void priorMonth(bcjtable table)
	{
		bcjint mois = new bcjint();
		bcjint annee = new bcjint();
		bcjint j = new bcjint();
		bcjint nbJour = new bcjint();

		bcjint.set(mois, bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(3), bcjint.add(new bcjint(3), new bcjint(2)))));
		bcjint.set(annee, bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(6), bcjint.add(new bcjint(6), new bcjint(4)))));
		bcjint.set(j, bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(0), bcjint.add(new bcjint(0), new bcjint(2)))));
		
		bcjint.set(mois, bcjint.sub(mois, new bcjint(1)));
		if (bcjboolean.get(bcjint.cmplt(mois, new bcjint(1))))
		{
			bcjint.set(mois, new bcjint(12));
			bcjint.set(annee, bcjint.sub(annee, new bcjint(1)));
		}
		
		bcjint.set(nbJour, bcjsystem.getNbJoursMois(bcjstring.add(bcjstring.add(bcjstring.add(new bcjstring("01/"), bcjsystem.padIntZeroLeft(mois, new bcjint(2))), new bcjstring("/")), bcjsystem.padIntZeroLeft(annee, new bcjint(4)))));
		bcjint.set(j, nbJour);
		
		setDate(table, bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjsystem.padIntZeroLeft(j, new bcjint(2)), new bcjstring("/")), bcjsystem.padIntZeroLeft(mois, new bcjint(2))), new bcjstring("/")), bcjsystem.padIntZeroLeft(annee, new bcjint(4))));
	}


	/**
	 * Moves to day 01 of the next month, passing from month 12 to month 1 of the next year.
	 */
	static public void nextMonth(bcjtable table)
	{
		bcjint mois = new bcjint();
		bcjint annee = new bcjint();


		bcjint.set(mois, bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(3), bcjint.add(new bcjint(3), new bcjint(2)))));
		bcjint.set(annee, bcjsystem.stoi(bcjstring.substring(table.dateCur, new bcjint(6), bcjint.add(new bcjint(6), new bcjint(4)))));
		
		bcjint.set(mois, bcjint.add(mois, new bcjint(1)));
		if (bcjboolean.get(bcjint.cmpgt(mois, new bcjint(12))))
		{
			bcjint.set(mois, new bcjint(1));
			bcjint.set(annee, bcjint.add(annee, new bcjint(1)));
		}
		
		setDate(table, bcjstring.add(bcjstring.add(bcjstring.add(new bcjstring("01/"), bcjsystem.padIntZeroLeft(mois, new bcjint(2))), new bcjstring("/")), bcjsystem.padIntZeroLeft(annee, new bcjint(4))));
	}


}
