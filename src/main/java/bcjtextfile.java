/*
 * Wraps one line reader or one print writer for a text file, and adds helpers that work on a whole
 * file at once. An instance is opened with open or openTmp, then used with readLine (mode 0) or
 * print and println (writing modes), then released with close. getFileArray reads the file twice:
 * getLineNumber counts the lines, then a second pass fills an array of that size. repTemp is
 * static and shared by all instances; setTmp changes it and openTmp reads it.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;

public class bcjtextfile {

  /**
   * Set only by mode 0 and reset to null by close.
   */
  BufferedReader fichierIn = null;
  PrintWriter fichierOut = null;
  /**
   * Set only by mode 3.
   */
  File fichierTmp = null;
  /**
   * Base directory used by openTmp for every instance.
   */
  static bcjstring repTemp = new bcjstring("tmptmp");
  bcjstring nomFichier = new bcjstring();

  bcjtextfile() {}

  // modeOuverture : 0 lecture, 1 ecriture, 2 ajout, 3 fichier temporaire supprime a la sortie
  public static void open( bcjtextfile bcjThis, bcjstring nomFichier, bcjint modeOuverture ) throws Exception {
    // The name is kept so that close can report it in its error message.
    bcjstring.set( bcjThis.nomFichier, nomFichier );
    if ( bcjboolean.get( bcjint.cmpeq( modeOuverture, new bcjint( 0 ) ))) {
      bcjThis.fichierIn = new BufferedReader( new FileReader( nomFichier.val ) );
    } else if ( bcjboolean.get( bcjint.cmpeq( modeOuverture, new bcjint( 1 ) ))) {
      bcjThis.fichierOut = new PrintWriter( new FileOutputStream( nomFichier.val ));
    } else if ( bcjboolean.get( bcjint.cmpeq( modeOuverture, new bcjint( 2 ) ))) {
      // The true flag appends to existing content instead of truncating the file.
      bcjThis.fichierOut = new PrintWriter( new FileOutputStream( nomFichier.val, true ));
    } else {
      // Any value outside 0 to 3 is rejected; for example, mode 4 throws with the file name in the
      // message.
      if (! bcjboolean.get( bcjint.cmpeq( modeOuverture, new bcjint( 3 ) ))) {
        throw new Exception( "Mode d'ouverture incorrect pour le fichier '" + nomFichier.val + "'" );
      }
      bcjThis.fichierTmp = new File( nomFichier.val );
      // The JVM deletes the file when it exits normally.
      bcjThis.fichierTmp.deleteOnExit();
      bcjThis.fichierOut = new PrintWriter( new FileOutputStream( bcjThis.fichierTmp ) );
    }
  }

  public static void setTmp( bcjstring pathTmp ) throws Exception {
    // The path is trimmed before the check, so a path made only of spaces is also rejected.
    if ( bcjboolean.get( bcjstring.cmpeq( bcjstring.trim( pathTmp ), new bcjstring("") ) )) {
      bcjsystem.throwex( new bcjstring( "Nom de repertoire temporaire vide" ) );
    }
    // Only the string reference is copied, so a later change to pathTmp.val does not alter
    // repTemp.
    bcjtextfile.repTemp.val = pathTmp.val;
  }

  public static bcjstring openTmp( bcjtextfile bcjThis, bcjstring nomFic, bcjint modeOuverture ) throws Exception {
    bcjstring res  = new bcjstring();
    res.val = bcjtextfile.repTemp.val;
    // The path is built as repTemp, "/", the user name, "/", nomFic and then the stamp, for
    // example "tmptmp/<user>/rapport" followed by the stamp.
    bcjstring.set( res, bcjstring.add( res, new bcjstring("/")) );
    res.val += bcjprofun.systemGetProperty( new bcjstring("user.name")).val;
    bcjstring.set( res, bcjstring.add( bcjstring.add( res, new bcjstring("/") ), nomFic ) );
    res.val += bcjsystem.stamp().val;
    bcjsystem.createDirectories( res );
    // Mode 3 marks the file for deletion at exit; the built path is returned so the caller can
    // find the file.
    open( bcjThis, res, new bcjint( 3) );
    return res;
  }

  public static bcjboolean readLine( bcjtextfile bcjThis, bcjstring chaine ) throws Exception {
    // Precondition: the instance was opened in mode 0, because fichierIn is only set there.
    String s = bcjThis.fichierIn.readLine();
    // At end of file the target is cleared and false is returned, which ends the callers' read
    // loops.
    if ( s == null )  {
      chaine.val = "";
      return new bcjboolean( false );
    }
    chaine.val = s;
    return new bcjboolean( true );
  }

  public static void close( bcjtextfile bcjThis ) throws Exception {
    // The reader is checked first and only one stream is closed per call, so a second close on the
    // same instance throws.
    if ( bcjThis.fichierIn != null ) {
      bcjThis.fichierIn.close();
      bcjThis.fichierIn = null;
      return;
    }
    if ( bcjThis.fichierOut != null ) {
      bcjThis.fichierOut.close();
      bcjThis.fichierOut = null;
      return;
    }
    throw new Exception( "'close' sur le fichier '" + bcjThis.nomFichier.val  + "' non ouvert" );
  }

  public static void print( bcjtextfile bcjThis, bcjstring chaine ) throws Exception {
    bcjThis.fichierOut.print( chaine.val );
  }
  
  public static void println( bcjtextfile bcjThis, bcjstring chaine ) throws Exception {
    // PrintWriter ends the line with the platform line separator.
    bcjThis.fichierOut.println( chaine.val );
  }
  
  /**
   * Counts lines by reading to the end of the file; an empty file gives 0.
   */
  public static bcjint getLineNumber( bcjstring nomFichier ) throws Exception {
    bcjtextfile lecteur = new bcjtextfile();
    bcjint nbLignes = new bcjint();
    bcjboolean fini = new bcjboolean();
    bcjstring s = new bcjstring();
    bcjint.set( nbLignes, new bcjint(0) );
    bcjtextfile.open( lecteur, nomFichier, new bcjint(0) );
    bcjboolean.set( fini, bcjtextfile.readLine( lecteur, s ) );
    // The loop goes on while readLine returns true, that is while a line was read.
    while ( bcjboolean.get( fini ) ) {
      bcjint.set( nbLignes, bcjint.add( nbLignes, new bcjint( 1 ) ) );
      bcjboolean.set( fini, bcjtextfile.readLine( lecteur, s ) );
    }
    bcjtextfile.close( lecteur );
    return nbLignes;
  }

  public static bcjstring[] getFileArray( bcjstring nomFichier ) throws Exception {
    bcjint nbLignes = new bcjint();
    bcjint i = new bcjint();
    bcjboolean fini = new bcjboolean();
    bcjtextfile lecteur = new bcjtextfile();
    // The first pass sizes the array; every slot then gets its own bcjstring so readLine can fill
    // it.
    int longueur = bcjint.get( bcjtextfile.getLineNumber( nomFichier ) );
    bcjstring[] res = new bcjstring[ longueur ];
    for (int idx = 0; idx < res.length; idx++) {
      res[ idx ] = new bcjstring();
    }
    bcjint.set( nbLignes, new bcjint( res.length ) );
    bcjtextfile.open( lecteur, nomFichier, new bcjint(0) );
    bcjint.set( i, new bcjint( 0 ) );
    while ( bcjboolean.get( bcjint.cmplt( i, nbLignes ) ) ) {
      // The loop stops on the count from the first pass, not on readLine's result, which is stored
      // in fini.
      bcjboolean.set( fini, bcjtextfile.readLine( lecteur, res[ bcjint.get( i ) ] ) );
      bcjint.inc( i );
    }
    bcjtextfile.close( lecteur );
    return res;
  }

  public static void putFileArray( bcjstring nomFichier, bcjstring[] contenu ) throws Exception {
    bcjint nbLignes = new bcjint();
    bcjint i = new bcjint();
    bcjtextfile lecteur = new bcjtextfile();
    bcjint.set( nbLignes, new bcjint( contenu.length ) );
    // Mode 1 truncates the file, and each element is followed by a line separator.
    bcjtextfile.open( lecteur, nomFichier, new bcjint(1) );
    bcjint.set( i, new bcjint( 0 ) );
    while ( bcjboolean.get( bcjint.cmplt( i, nbLignes ) ) ) {
      bcjtextfile.println( lecteur, contenu[ bcjint.get( i ) ] );
      bcjint.inc( i );
    }
    bcjtextfile.close( lecteur );
    return ;
  }

  public static void putFileString( bcjstring nomFichier, bcjstring contenu ) throws Exception {
    bcjtextfile fichier = new bcjtextfile();
    bcjtextfile.open( fichier, nomFichier, new bcjint( 1 ) );
    // The content is written as is, with no line separator added.
    bcjtextfile.print( fichier, contenu );
    bcjtextfile.close( fichier );
  }

  public static bcjstring getFileString( bcjstring nomFichier ) throws Exception {
    bcjstring res = new bcjstring();
    FileInputStream fLec = new FileInputStream( nomFichier.val );
    // available() is taken as the file size, and one read call fills the buffer.
    byte[] buf = new byte[fLec.available()];
    fLec.read( buf, 0, buf.length );
    fLec.close();
    res.val = new String( buf, 0, buf.length );
    // Carriage returns are removed, so CRLF line ends become LF.
    bcjstring.set( res, bcjstring.replace( res, new bcjstring("\r"), new bcjstring("")));
    return res ;
  }
}
