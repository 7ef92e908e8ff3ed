/*
 * Checks the runtime services a compiled BCJ program calls through bcjsystem and bcjprofun. These
 * are reflective calls on the object in bcjsystem.racine, command-line arguments, external
 * commands writing stdout.txt and stderr.txt, speech, sound, PDF conversion and error reports.
 * Tests share static state, chiefly bcjsystem.racine and bcjsystem.lastException, so each one sets
 * the value it needs before calling. Files are written in and read from the working directory.
 * Resources are reached through ../src/test/resources, so the tests rely on running one level
 * below the project root.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/**
 * Jobs 24 to 28 of shared/jobs.md: running programs, PDF to images, speech and sound, callbacks
 * and arguments, error reports.
 */
public class ProgrammesTest {

    /** The object whose public methods the actions name, as a BCJ program's main class. */
    public static class Programme {
        /**
         * Counts the calls of clic and keeps the event property seen during the last one, so the
         * test can tell that the button reached this object.
         */
        int appels;
        String propriete;
        public void clic() {
            appels++;
            // getEventProperty is static, so it reads whatever property the firing button made
            // current, here "ok".
            propriete = bcjbutton.getEventProperty().val;
        }
    }

    @Test
    public void actionDuBoutonSurRacine() throws Exception {
        Programme p = new Programme();
        // setAction names a method rather than passing a reference, and the click resolves that
        // name on racine, so racine is set before the button fires.
        bcjsystem.racine = p;
        bcjbutton b = new bcjbutton();
        bcjbutton.setProperty(b, new bcjstring("ok"));
        bcjbutton.setAction(b, new bcjstring("clic"));
        // doClick runs the action listeners before it returns, so the counters can be checked
        // right after.
        b.val.doClick();
        assertEquals(1, p.appels);
        assertEquals("ok", p.propriete);
        try {
            // A name with no matching public method on racine raises NoSuchMethodException instead
            // of being ignored.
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
        // Arguments are indexed from 0, so with two arguments index 2 is past the end and yields
        // an empty string rather than an exception.
        assertEquals("", bcjsystem.argGet(new bcjint(2)).val);
    }

    static String lire(String nom) throws Exception {
        // Decodes with the platform default charset. commandeAccentuee decodes as UTF-8 instead,
        // because its output holds accents.
        return new String(Files.readAllBytes(Paths.get(nom)));
    }

    /** Waits up to ten seconds for the file to exist. */
    static boolean attendreFichier(File f) throws Exception {
        // At most 100 polls 100 ms apart bound the wait at about ten seconds. The final exists
        // check gives the answer when the loop runs out.
        for (int i = 0; i < 100 && !f.exists(); i++) Thread.sleep(100);
        return f.exists();
    }

    @Test
    public void espeak() throws Exception {
        new File("espeak.wav").delete();
        // The spoken text is expected in temp.spk. stdout.txt should show language fr and voice m3
        // joined as -vfr+m3, with speed 150 after -s.
        bcjprofun.espeak(new bcjstring("Bonjour tout le monde"), new bcjstring("fr"), new bcjboolean(false), new bcjstring("m3"), new bcjstring("150"));
        assertEquals("Bonjour tout le monde", lire("temp.spk"));
        byte[] wav = Files.readAllBytes(Paths.get("espeak.wav"));
        assertTrue(wav.length > 1000);
        // A WAV file starts with the RIFF header, and more than 1000 bytes rules out an empty or
        // header-only file.
        assertEquals("RIFF", new String(wav, 0, 4));
        assertTrue(lire("stdout.txt").contains("-vfr+m3 -s 150"));
        bcjprofun.espeak(new bcjstring("Chut"), new bcjstring("fr"), new bcjboolean(true), new bcjstring("m3"), new bcjstring("150"));
        // With the boolean set to true, the voice variant becomes whisper in place of m3.
        assertTrue(lire("stdout.txt").contains("-vfr+whisper"));
    }

    @Test
    public void listJavaRunningApplications() throws Exception {
        // Each listed line should start with a process id followed by a blank, so the JVM running
        // this test must appear.
        String pid = "" + ProcessHandle.current().pid();
        boolean trouve = false;
        for (bcjstring l : bcjsystem.listJavaRunningApplications())
            trouve |= l.val.startsWith(pid + " ");
        assertTrue(trouve);
    }

    @Test
    public void pdfEnImages() throws Exception {
        // pdfToImages extracts the embedded image, which is 8 pixels wide, while pdfToPng renders
        // the page at 150 pixels wide. The finally block removes both outputs even when an assert
        // fails.
        String pdf = new File("../src/test/resources/image.pdf").getCanonicalPath();
        bcjstring[] images = bcjsystem.pdfToImages(new bcjstring(pdf), new bcjstring("pdfimg"));
        bcjstring[] pages = bcjsystem.pdfToPng(new bcjstring(pdf), new bcjstring("pdfpng"));
        try {
            assertEquals(1, images.length);
            assertEquals(8, javax.imageio.ImageIO.read(new File(images[0].val)).getWidth());
            assertEquals(1, pages.length);
            assertTrue(pages[0].val.endsWith(".png"));
            assertEquals(150, javax.imageio.ImageIO.read(new File(pages[0].val)).getWidth());
        } finally {
            for (bcjstring f : images) new File(f.val).delete();
            for (bcjstring f : pages) new File(f.val).delete();
        }
    }

    @Test
    public void sons() throws Exception {
        File wav = File.createTempFile("bip", ".wav");
        wav.deleteOnExit();
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        byte[] son = new byte[4000];
        // 20 samples high then 20 low give a square wave of 8000 / 40 = 200 Hz. 4000 samples at
        // 8000 per second last half a second.
        for (int i = 0; i < son.length; i++) son[i] = (byte) (i % 40 < 20 ? 60 : -60);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(son), format, son.length), AudioFileFormat.Type.WAVE, wav);
        long debut = System.currentTimeMillis();
        bcjprofun.playWav(new bcjstring(wav.getPath()));
        // A floor of 400 ms on a 500 ms clip shows that playWav blocks until playback ends rather
        // than returning at once.
        assertTrue(System.currentTimeMillis() - debut >= 400);
        debut = System.currentTimeMillis();
        bcjprofun.playMP3(new bcjstring("../src/test/resources/bip.mp3"));
        assertTrue(System.currentTimeMillis() - debut >= 100);
    }

    @Test
    public void systemOpenEtFatalException() throws Exception {
        File ouvert = new File("ouvert.txt");
        ouvert.delete();
        // fatalException reports lastException. Fenetres.cliquer is started with OK before the
        // call. The report must hold the exception's class and message, and ouvert.txt must later
        // appear holding the canonical path of rapport.txt.
        bcjsystem.lastException = new IllegalStateException("panne");
        Fenetres.cliquer("OK");
        bcjsystem.fatalException();
        assertTrue(lire("rapport.txt").contains("IllegalStateException: panne"));
        assertTrue(attendreFichier(ouvert));
        // The pause lets ouvert.txt finish being written after it first appears, so its content is
        // complete when read.
        Thread.sleep(300);
        assertEquals(new File("rapport.txt").getCanonicalPath(), lire("ouvert.txt").trim());
    }

    @Test
    public void exceptionToMessageSansMessage() {
        bcjsystem.lastException = new java.lang.reflect.InvocationTargetException(new RuntimeException("dedans"));
        // For an InvocationTargetException the result is the wrapper's own message, which is null
        // here, so the inner "dedans" is not reached.
        assertEquals("null", bcjsystem.exceptionToMessage().val);
        bcjsystem.lastException = new Exception("panne");
        assertEquals("panne", bcjsystem.exceptionToMessage().val);
    }

    public static class Compteur {
        /**
         * The polling loop reads this field while the second call may still be running, and
         * volatile makes each increment visible to it.
         */
        volatile int appels;
        public void compter() {
            appels++;
        }
    }

    @Test
    public void commandes() throws Exception {
        // Listing one present and one missing file shows that standard output and standard error
        // land in separate files.
        bcjsystem.executerCmd(new bcjstring("ls bcj.ini absent.txt"));
        assertEquals("bcj.ini\n", lire("stdout.txt"));
        assertTrue(lire("stderr.txt").contains("absent.txt"));
        File f = new File("demarre.txt");
        f.delete();
        // startCmd does not wait for the command to finish, so the test polls for the file the
        // command creates.
        bcjsystem.startCmd(new bcjstring("touch demarre.txt"));
        assertTrue(attendreFichier(f));
        f.delete();
    }

    @Test
    public void commandeAccentuee() throws Exception {
        bcjsystem.executerCmd(new bcjstring("echo été à Noël"));
        // The output is read back as UTF-8, so the accented text must come out of the command
        // encoded in UTF-8 to match.
        assertEquals("été à Noël\n", new String(Files.readAllBytes(Paths.get("stdout.txt")), "UTF-8"));
    }

    @Test
    public void pdfAuNomAvecUnBlanc() throws Exception {
        // A blank in the file name checks that the name reaches the converter whole. The outputs
        // are deleted before the asserts, so a failure leaves no files behind.
        File pdf = new File("mon document.pdf");
        Files.copy(Paths.get("../src/test/resources/image.pdf"), pdf.toPath());
        bcjstring[] images = bcjsystem.pdfToImages(new bcjstring(pdf.getName()), new bcjstring("blancimg"));
        bcjstring[] pages = bcjsystem.pdfToPng(new bcjstring(pdf.getName()), new bcjstring("blancpng"));
        pdf.delete();
        for (bcjstring f : images) new File(f.val).delete();
        for (bcjstring f : pages) new File(f.val).delete();
        assertEquals(1, images.length);
        assertEquals(1, pages.length);
    }

    @Test
    public void objetsEtMethodes() throws Exception {
        // The nested class is named by its binary name with $, and the instance creerObjet returns
        // becomes the reflective target.
        Object o = bcjsystem.creerObjet(new bcjstring("ProgrammesTest$Compteur"));
        bcjsystem.racine = o;
        bcjsystem.execMethod(new bcjstring("compter"));
        bcjsystem.swingMethod(new bcjstring("compter"));
        Compteur c = (Compteur) o;
        // swingMethod may finish after it returns, so the loop waits up to two seconds for the
        // second call to be counted.
        for (int i = 0; i < 100 && c.appels < 2; i++) Thread.sleep(20);
        assertEquals(2, c.appels);
    }

    @Test
    public void rapportsDErreur() throws Exception {
        bcjsystem.lastException = null;
        // With no last exception, exceptionToString returns a fixed notice instead of failing.
        assertEquals("Pas d'exception!!!", bcjsystem.exceptionToString().val);
        try {
            bcjsystem.throwex(new bcjstring("division impossible"));
            fail();
        } catch (Exception e) {
            bcjsystem.lastException = e;
        }
        String r = bcjsystem.exceptionToString().val;
        // The report starts with the exception's toString, then carries a heading and the running
        // Java version.
        assertTrue(r.startsWith("java.lang.Exception: division impossible"));
        assertTrue(r.contains("Erreur lors de l'execution du source"));
        assertTrue(r.contains("Java version : " + System.getProperty("java.version")));
        assertEquals("division impossible", bcjsystem.exceptionToMessage().val);
    }
}
