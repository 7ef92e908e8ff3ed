/*
 * Drives bcjtable, a wrapper around the Swing table in t.val, through the static calls a BCJ
 * program uses. It reads the model's data with getTable and the displayed headers from the column
 * model. The table helper builds a table from a comma-separated header list and rows, and entetes
 * joins the displayed header values so they can be compared with the model's names. The last tests
 * cover actions named by string and resolved on bcjsystem.racine, a sorted view whose row order
 * differs from the model, and the calendar mode with its colour types and date moves.
 */
import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

/**
 * Jobs 38 and 39 of shared/jobs.md: bcjtable and its calendar.
 */
public class TableTest {

    static bcjstring s(String v) {
        return new bcjstring(v);
    }

    static bcjstring[] ligne(String... v) {
        bcjstring[] r = new bcjstring[v.length];
        for (int i = 0; i < v.length; i++) r[i] = s(v[i]);
        return r;
    }

    /**
     * createTable is called first, then the columns are set, then each row is added in the given
     * order.
     */
    static bcjtable table(String colonnes, String[]... lignes) throws Exception {
        bcjtable t = new bcjtable();
        bcjtable.createTable(t);
        bcjtable.setColumns(t, s(colonnes));
        for (String[] l : lignes) bcjtable.addLine(t, ligne(l));
        return t;
    }

    static String[][] contenu(bcjtable t) {
        // Reuses FichiersTest.textes to turn the model's rows into plain strings.
        return FichiersTest.textes(bcjtable.getTable(t));
    }

    static String entetes(bcjtable t) {
        String r = "";
        for (int i = 0; i < t.val.getColumnCount(); i++)
            r += (i > 0 ? "," : "") + t.val.getColumnModel().getColumn(i).getHeaderValue();
        return r;
    }

    /** Counts the runs of its action, as a BCJ program's main class. */
    public static class Programme {
        /**
         * Counts the runs of change, so the test can tell how often the cell-change action fired.
         */
        int changements;
        public void change() {
            changements++;
        }
    }

    @Test
    public void tableau() throws Exception {
        bcjtable t = table("Nom,Age", new String[] {"Paul", "30"}, new String[] {"Anne", "25"});
        assertEquals(2, bcjtable.getLineCount(t).val);
        assertEquals(1, bcjtable.getNumColumn(t, s("Age")).val);
        // Rows and columns are indexed from 0, so cell (1,1) is Anne's age.
        bcjtable.setCell(t, new bcjint(1), new bcjint(1), s("26"));
        assertEquals("26", bcjtable.getCell(t, new bcjint(1), new bcjint(1)).val);
        bcjtable.setColumnEditable(t, new bcjint(1), new bcjboolean(true));
        bcjtable.setCellEditable(t, new bcjint(0), new bcjint(1), new bcjboolean(false));
        // setColumnEditable opens column 1, then setCellEditable closes only cell (0,1). Column 0
        // was never opened and stays read-only, so cells start locked.
        assertTrue(t.val.isCellEditable(1, 1));
        assertFalse(t.val.isCellEditable(0, 1));
        assertFalse(t.val.isCellEditable(0, 0));
        bcjtable.setSelectedLine(t, new bcjint(1));
        assertEquals(1, bcjtable.getSelectedLine(t).val);
        bcjtable.insertLine(t, ligne("Zoe", "7"), new bcjint(0));
        bcjtable.delLine(t, new bcjint(2));
        assertArrayEquals(new String[][] {{"Zoe", "7"}, {"Paul", "30"}}, contenu(t));
    }

    @Test
    public void couleursDeCellulesVoisines() throws Exception {
        bcjtable t = table("A");
        // Colours are kept per exact cell, so (0,1) and (0,12) do not clash. A second set on (0,1)
        // replaces the first, and a cell never set reads back as white.
        bcjtable.setColorCellBack(t, new bcjint(0), new bcjint(12), new bcjint(255), new bcjint(0), new bcjint(0));
        bcjtable.setColorCellBack(t, new bcjint(0), new bcjint(1), new bcjint(0), new bcjint(0), new bcjint(255));
        assertEquals(Color.RED, t.getColorCellBack(0, 12));
        assertEquals(Color.BLUE, t.getColorCellBack(0, 1));
        bcjtable.setColorCellBack(t, new bcjint(0), new bcjint(1), new bcjint(0), new bcjint(255), new bcjint(0));
        assertEquals(Color.GREEN, t.getColorCellBack(0, 1));
        assertEquals(Color.WHITE, t.getColorCellBack(1, 1));
    }

    @Test
    public void delColumnEnleveLesDonnees() throws Exception {
        bcjtable t = table("A,B,C", new String[] {"b", "2", "10/01/2024"});
        // Deleting column 1 removes its data from every row, not only from the view. A column
        // appended afterwards starts empty, and the headers become A,C,D.
        bcjtable.delColumn(t, new bcjint(1));
        assertArrayEquals(new String[][] {{"b", "10/01/2024"}}, contenu(t));
        bcjtable.appendColumn(t, s("D"));
        assertArrayEquals(new String[][] {{"b", "10/01/2024", ""}}, contenu(t));
        assertEquals("A,C,D", entetes(t));
    }

    @Test
    public void insertColumnDecaleLesEntetes() throws Exception {
        bcjtable t = table("A,B,C", new String[] {"a1", "b1", "c1"}, new String[] {"a2", "b2", "c2"}, new String[] {"a3", "b3", "c3"});
        // Inserting X at 1 shifts B and C one place right, both in the view headers and in
        // getColumns, and gives each row an empty cell at index 1.
        bcjtable.insertColumn(t, s("X"), new bcjint(1));
        assertEquals("A,X,B,C", entetes(t));
        assertEquals("A,X,B,C", bcjtable.getColumns(t).val);
        assertArrayEquals(new String[] {"a2", "", "b2", "c2"}, contenu(t)[1]);
    }

    @Test
    public void changeColumnNameRenommeDansLeModele() throws Exception {
        bcjtable t = table("Nom,Age,Ville,Arrivee");
        // The rename reaches the model, so getNumColumn finds column 3 by its new accented name,
        // and a later appendColumn keeps it.
        bcjtable.changeColumnName(t, s("Arrivée"), new bcjint(3));
        assertEquals("Arrivée", bcjtable.getColumnName(t, new bcjint(3)).val);
        assertEquals(3, bcjtable.getNumColumn(t, s("Arrivée")).val);
        bcjtable.appendColumn(t, s("Depart"));
        assertEquals("Nom,Age,Ville,Arrivée,Depart", entetes(t));
    }

    @Test
    public void showColumnMontreUneColonneCachee() throws Exception {
        bcjtable t = table("A,B,C");
        // The widths recorded here are what showColumn restores: hiding column 1 sets its width to
        // 0, and showing it again brings back 80.
        bcjtable.resetShowColumnWidths(t, new bcjint[] {new bcjint(100), new bcjint(80), new bcjint(120)});
        bcjtable.showColumn(t, new bcjint(1), new bcjboolean(false));
        assertEquals(0, bcjtable.getColWidths(t)[1].val);
        bcjtable.showColumn(t, new bcjint(1), new bcjboolean(true));
        assertEquals(80, bcjtable.getColWidths(t)[1].val);
    }

    @Test
    public void lignesDUneTableTriee() throws Exception {
        Programme p = new Programme();
        bcjsystem.racine = p;
        bcjtable t = table("A", new String[] {"b"}, new String[] {"a"}, new String[] {"c"});
        // The action counts every change of the model. The end of the test asserts at least four
        // changes before delAllLine and exactly one for delAllLine itself.
        bcjtable.setActionChangeCell(t, s("change"));
        bcjtable.sortRowsAuto(t, new bcjboolean(true));
        t.val.getRowSorter().toggleSortOrder(0);
        bcjtable.setSelectedLine(t, new bcjint(0));
        bcjtable.delSelectedLine(t);
        assertArrayEquals(new String[][] {{"b"}, {"c"}}, contenu(t));
        bcjtable.addLine(t, ligne("d"));
        // While sorting is on, the inserted "e" sorts after b, c and d and shows at view row 3,
        // whatever its model position.
        bcjtable.insertLine(t, ligne("e"), new bcjint(0));
        assertEquals(4, t.val.getRowCount());
        assertEquals("e", t.val.getValueAt(3, 0));
        // updateTable replaces the whole content with the single row given.
        bcjtable.updateTable(t, new bcjstring[][] {ligne("z")});
        assertEquals(1, t.val.getRowCount());
        int avant = p.changements;
        bcjtable.delAllLine(t);
        assertEquals(0, t.val.getRowCount());
        assertEquals(avant + 1, p.changements);
        assertTrue(avant >= 4);
    }

    /** The calendar's cell action, as a BCJ program writes it. */
    public static class Agenda {
        /**
         * Set by the test to the calendar table, so the action can hand it back to
         * actionSelectionDate.
         */
        bcjtable calendrier;
        public void jourChoisi() {
            bcjtable.actionSelectionDate(calendrier);
        }
    }

    static Color fond(bcjtable t, int l, int c) {
        return t.getColorCellBack(l, c);
    }

    @Test
    public void calendrier() throws Exception {
        Agenda a = new Agenda();
        bcjsystem.racine = a;
        bcjtable t = new bcjtable();
        a.calendrier = t;
        bcjtable.createTable(t);
        // jourChoisi is the method looked up on racine when a day cell is chosen.
        bcjtable.createTableCalendar(t, s("jourChoisi"));
        // A type is a name with an "r,g,b" colour. A date may only be added under a type already
        // declared; otherwise an exception names the missing type.
        bcjtable.addTypeTable(t, s("ferie"), s("255,0,0"));
        bcjtable.addTypeTable(t, s("weekend"), s("0,0,255"));
        // "01/04" marks a day and month and "sam" a weekday, as the colours checked below show.
        bcjtable.addDateTable(t, s("ferie"), s("01/04"));
        bcjtable.addDateTable(t, s("weekend"), s("sam"));
        try {
            bcjtable.addDateTable(t, s("vacances"), s("10"));
            fail();
        } catch (Exception e) {
            assertEquals("Type vacances non trouve", e.getMessage());
        }
        bcjtable.setDate(t, s("15/03/2024"));
        // Columns run from Sunday, so column 5 is Friday. March 2024 starts on Friday the 1st, in
        // row 0 column 5, and lDate spells the selected date in full.
        assertEquals("Ven", t.val.getColumnName(5));
        assertEquals("1", bcjtable.getCell(t, new bcjint(0), new bcjint(5)).val);
        assertEquals("Vendredi 15 Mars 2024", t.lDate.val);
        assertEquals("15", bcjtable.getCell(t, bcjtable.getSelectedLine(t), bcjtable.getSelectedColumn(t)).val);
        // Column 6, Saturday the 2nd, takes the weekend colour. Row 0 column 1 falls before the
        // 1st, in the previous month, and reads as grey.
        assertEquals(Color.BLUE, fond(t, 0, 6));
        assertEquals(new Color(128, 128, 128), fond(t, 0, 1));
        bcjtable.nextMonth(t);
        assertEquals("01/04/2024", bcjtable.getSelectedDate(t).val);
        assertEquals("1", bcjtable.getCell(t, new bcjint(0), new bcjint(1)).val);
        // 1 April 2024 is a Monday, in column 1, and takes the ferie colour.
        assertEquals(Color.RED, fond(t, 0, 1));
        // Row 0 of April runs from Sunday 31 March to Saturday 6 April, so row 1 column 3 is
        // Wednesday the 10th.
        bcjtable.selectCell(t, new bcjint(1), new bcjint(3));
        assertEquals("10/04/2024", bcjtable.getSelectedDate(t).val);
        // priorMonth from 10 April selects 31 March, the last day of the previous month. The year
        // moves keep the day and the month.
        bcjtable.priorMonth(t);
        assertEquals("31/03/2024", bcjtable.getSelectedDate(t).val);
        bcjtable.priorYear(t);
        assertEquals("31/03/2023", bcjtable.getSelectedDate(t).val);
        bcjtable.nextYear(t);
        assertEquals("31/03/2024", bcjtable.getSelectedDate(t).val);
    }
}
