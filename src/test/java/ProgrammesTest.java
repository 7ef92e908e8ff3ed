import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Jobs 24 to 28 of shared/jobs.md: running programs, PDF to images, speech and sound, callbacks
 * and arguments, error reports.
 */
public class ProgrammesTest {

    /** The object whose public methods the actions name, as a BCJ program's main class. */
    public static class Programme {
        int appels;
        String propriete;
        public void clic() {
            appels++;
            propriete = bcjbutton.getEventProperty().val;
        }
    }

    @Test
    public void actionDuBoutonSurRacine() throws Exception {
        Programme p = new Programme();
        bcjsystem.racine = p;
        bcjbutton b = new bcjbutton();
        bcjbutton.setProperty(b, new bcjstring("ok"));
        bcjbutton.setAction(b, new bcjstring("clic"));
        b.val.doClick();
        assertEquals(1, p.appels);
        assertEquals("ok", p.propriete);
        try {
            bcjsystem.execMethod(new bcjstring("absente"));
            fail();
        } catch (NoSuchMethodException e) {
        }
    }

    @Test
    public void arguments() {
        bcjsystem.setArgs(new String[] {"un", "deux"});
        assertEquals(2, bcjsystem.argCount().val);
        assertEquals("deux", bcjsystem.argGet(new bcjint(1)).val);
        assertEquals("", bcjsystem.argGet(new bcjint(2)).val);
    }
}
