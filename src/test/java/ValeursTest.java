import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Jobs 1 to 14 of shared/jobs.md: values, text, conversions, descriptors, formatting, dates,
 * timing and similarity.
 */
public class ValeursTest {

    static bcjstring s(String v) {
        return new bcjstring(v);
    }

    @Test
    public void dates() {
        assertEquals("20240315", bcjsystem.stringToDate(s("15/03/2024")).val);
        assertEquals(29, bcjsystem.getNbJoursMois(s("10/02/2024")).val);
        assertEquals("Vendredi", bcjsystem.getNomJour(s("15/03/2024")).val);
        assertEquals("01/03/2024", bcjsystem.addDate(s("28/02/2024"), new bcjint(2)).val);
        assertEquals("18/03/2024", bcjsystem.addDateOuvrable(s("15/03/2024"), new bcjint(1)).val);
        assertEquals(2, bcjsystem.diffDate(s("01/03/2024"), s("28/02/2024")).val);
        assertEquals("31/12/2023", bcjsystem.dernierJourMoisPrecedent(s("15/01/2024")).val);
        assertTrue(bcjprofun.isJJMMAAAA(s("29/02/2024")).val);
        for (String d : new String[] {"31/02/2021", "aa/bb/cccc", "hello"})
            assertFalse(d, bcjprofun.isJJMMAAAA(s(d)).val);
    }
}
