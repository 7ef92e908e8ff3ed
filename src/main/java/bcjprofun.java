/*
 * Static helpers built on the bcj wrapper types: filtering a string table by a comparison on one
 * column or on the whole row, checking whether text reads as a single number, unescaping text,
 * reading system properties and the screen size, speaking text through an external espeak program,
 * playing WAV and MP3 files until they finish, and listing the procedure and function headers of a
 * .bcj source. The class has no fields, so the methods share no state and can be called in any
 * order. searchArray and analyseBcj each pack every result row into one string with a separator,
 * then split those strings to build the two-dimensional array they return. espeak, analyseBcj and
 * the audio players resolve their file names against the working directory.
 */
import java.awt.Toolkit;
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import javazoom.jlgui.basicplayer.BasicPlayer;

public class bcjprofun {

   bcjprofun() {}

   // Returns the rows of table whose column (or whole row when column is -1) matches value with the given operator
   public static bcjstring[][] searchArray(bcjstring[][] table, bcjstring value, bcjstring operator, bcjint column, bcjboolean caseSensitive ) throws Exception {

      bcjstring strCol = new bcjstring();
      bcjstring strLin = new bcjstring();
      bcjstring strVal = new bcjstring();
      bcjstring strOpe = new bcjstring();
      // Holds each matching row as one joined string until the result array can be sized after the
      // scan.
      bcjstringvector  results = new bcjstringvector();
      bcjint  i = new bcjint();
      bcjint  j = new bcjint();
      bcjint  maxi = new bcjint();
      bcjint  maxj = new bcjint();

      // In a case-insensitive search the value is lowercased once here, and each row's compared
      // text is lowercased at the end of its inner loop, while the joined row that is returned
      // keeps its original case.
      if (  (bcjboolean.get(bcjboolean.cmpeq(caseSensitive, new bcjboolean (false)))) ) {
         bcjstring.set(strVal, bcjstring.toLowerCase(value));
      } else {
         bcjstring.set(strVal, value);
      }

      // The operator is matched case-insensitively, so "StartsWith" works the same as
      // "startswith".
      bcjstring.set(strOpe, bcjstring.toLowerCase(operator));
      bcjint.set(maxi, new bcjint ( table.length));
      // The width comes from the first row, so an empty table throws an index error here, and a
      // row shorter than the first throws inside the inner loop.
      bcjint.set(maxj, new bcjint ( table[0].length));
      bcjint.set(i, new bcjint (0));

      while (  (bcjboolean.get(bcjint.cmplt(i, maxi))) ) {
         bcjstring.set(strLin, new bcjstring ( ""));
         bcjstring.set(strCol, new bcjstring ( ""));
         bcjint.set(j, new bcjint (0));

         // Rows are joined with "¤" so they can be split again afterwards
         while (  (bcjboolean.get(bcjint.cmplt(j, maxj))) ) {
            bcjstring.set(strLin, bcjstring.add(strLin, table[bcjint.get(i)][bcjint.get(j)]));

            // With column -1 every cell is appended with no separator, so a match can span cells:
            // for cells "ab" and "cd" the text is "abcd", and "contains" with "bc" selects the
            // row.
            if (  (bcjboolean.get(bcjint.cmpeq(column, bcjint.neg(new bcjint (1))))) ) {
               bcjstring.set(strCol, bcjstring.add(strCol, table[bcjint.get(i)][bcjint.get(j)]));
            } else {
               // A column index that is neither -1 nor inside the row leaves the compared text
               // empty, so every row is tested against "".
               if (  (bcjboolean.get(bcjint.cmpeq(j, column))) ) {
                  bcjstring.set(strCol, bcjstring.add(strCol, table[bcjint.get(i)][bcjint.get(j)]));
               }
            }

            // The separator goes only between cells, so cells "a", "b", "c" give "a¤b¤c" with no
            // trailing separator.
            if (  (bcjboolean.get(bcjint.cmplt(j, bcjint.sub(maxj, new bcjint (1))))) ) {
               bcjstring.set(strLin, bcjstring.add(strLin, new bcjstring ( "¤")));
            }

            bcjint.inc(j);
         }

         if (  (bcjboolean.get(bcjboolean.cmpeq(caseSensitive, new bcjboolean (false)))) ) {
            bcjstring.set(strCol, bcjstring.toLowerCase(strCol));
         }

         // The operators are checked in turn, and the first one that equals the lowercased
         // operator picks the test for this row.
         if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "contains")))) ) {

            if (  (bcjboolean.get(bcjint.cmpne(bcjstring.indexOf(strCol, strVal), bcjint.neg(new bcjint (1))))) ) {
               bcjstringvector.add(results, strLin);
            }

         } else {
            if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "startswith")))) ) {

               if (  (bcjboolean.get(bcjstring.startsWith(strCol, strVal))) ) {
                  bcjstring.println(strLin);
                  bcjstringvector.add(results, strLin);
               }

            } else {
               if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "endswith")))) ) {

                  if (  (bcjboolean.get(bcjstring.endsWith(strCol, strVal))) ) {
                     bcjstringvector.add(results, strLin);
                  }

               } else {
                  if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "==")))) ) {

                     if (  (bcjboolean.get(bcjstring.cmpeq(strCol, strVal))) ) {
                        bcjstringvector.add(results, strLin);
                     }

                  } else {
                     if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "!=")))) ) {

                        if (  (bcjboolean.get(bcjstring.cmpne(strCol, strVal))) ) {
                           bcjstringvector.add(results, strLin);
                        }

                     } else {
                        // The four ordering operators use bcjstring's comparisons on the column
                        // text, whatever order those define.
                        if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "<=")))) ) {

                           if (  (bcjboolean.get(bcjstring.cmple(strCol, strVal))) ) {
                              bcjstringvector.add(results, strLin);
                           }

                        } else {
                           if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( ">="))))  ) {

                              if (  (bcjboolean.get(bcjstring.cmpge(strCol, strVal))) ) {
                                 bcjstringvector.add(results, strLin);
                              }

                           } else {
                              if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( "<")))) ) {

                                 if (  (bcjboolean.get(bcjstring.cmplt(strCol, strVal))) ) {
                                    bcjstringvector.add(results, strLin);
                                 }

                              } else {
                                 if (  (bcjboolean.get(bcjstring.cmpeq(strOpe, new bcjstring ( ">")))) ) {

                                    if (  (bcjboolean.get(bcjstring.cmpgt(strCol, strVal))) ) {
                                       bcjstringvector.add(results, strLin);
                                    }

                                 } else {
                                    // An unrecognised operator throws while the first row is
                                    // tested, so the caller gets no partial result.
                                    bcjsystem.throwex(new bcjstring ( "Type de recherche incorrect"));
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         bcjint.inc(i);
      }

      // maxi is reused as the number of matches, while maxj keeps the input width, so the result
      // has the same columns as the table.
      bcjint.set(maxi, bcjstringvector.size(results));
      // When nothing matches, this is an array with zero rows, and the fill loops below never run.
      bcjstring[][] greffe = new bcjstring[bcjint.get(maxi)][bcjint.get(maxj)];

      for (int bcjt0=0; bcjt0<greffe.length; bcjt0++) {
         for (int bcjt1=0; bcjt1<greffe[0].length; bcjt1++) greffe[bcjt0][bcjt1]=new bcjstring();
      }

      bcjint.set(i, new bcjint (0));

      while (  (bcjboolean.get(bcjint.cmplt(i, maxi))) ) {
         // Rows are split back on "¤", so a cell that itself holds "¤" would yield extra words and
         // shift the cells after it in that row.
         // Empty cells are kept, so the split is not done with getWords, which drops empty words.
         String[] tempo = bcjstringvector.elementAt(results, i).val.split("¤", -1);
         bcjint.set(j, new bcjint (0));

         while (  (bcjboolean.get(bcjint.cmplt(j, maxj))) ) {
            // Each cell is copied into the bcjstring made for it by the fill loop above.
            bcjstring.set(greffe[bcjint.get(i)][bcjint.get(j)], new bcjstring (tempo[bcjint.get(j)]));
            bcjint.inc(j);
         }

         bcjint.inc(i);
      }

      return greffe;
   }

   /**
    * Commas become dots so that "3,5" is read like "3.5". The text is accepted only when it lexes
    * as an optional "+" or "-" followed by exactly one token, and when the lexer's type after that
    * is "E" or "R". Any leftover token returns false. Any exception is stored in
    * bcjsystem.lastException and also gives false.
    */
   public static bcjboolean isNumber(bcjstring text) {

      bcjlexical lexi = new bcjlexical();
      bcjstring tmp = new bcjstring();
      bcjstring token = new bcjstring();

      try {
         bcjstring.set(tmp, bcjstring.replace(text, new bcjstring ( ","), new bcjstring ( ".")));
         bcjlexical.start(lexi, tmp, new bcjboolean (true));

         bcjstring.set(token, bcjlexical.us(lexi));

         // An optional sign may precede the number
         if (  (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(token, new bcjstring ( "+")), bcjstring.cmpeq(token, new bcjstring ( "-"))))) ) {
            bcjstring.set(token, bcjlexical.us(lexi));
         }

         // The number token was read either by the first call or by the call after the sign, so
         // this reads what follows it, and that must be the empty end-of-text token.
         bcjstring.set(token, bcjlexical.us(lexi));

         if (  (bcjboolean.get(bcjstring.cmpne(token, new bcjstring ( "")))) ) {
            return new bcjboolean (false);
         }

         return bcjboolean.or(bcjstring.cmpeq(bcjlexical.getType(lexi), new bcjstring ( "E")), bcjstring.cmpeq(bcjlexical.getType(lexi), new bcjstring ( "R")));
      } catch (Exception e) {
         bcjsystem.lastException = e;
      }
      return new bcjboolean (false);
   }

   // Turns escaped "\n" sequences into real line breaks and doubled quotes into single ones
   public static bcjstring cvAntiSlash(bcjstring text) {

      bcjstring result = new bcjstring();

      // The two-character sequence backslash-n becomes "¤" first and then a line break, so "a\nb"
      // written with a literal backslash becomes two lines.
      bcjstring.set(result, bcjstring.replace(text, new bcjstring ( "\\n"), new bcjstring ( "¤")));
      // Every "¤" is converted here, including one that was already in the input, so that
      // character also becomes a line break.
      bcjstring.set(result, bcjstring.replace(result, new bcjstring ( "¤"), new bcjstring ( "\n")));
      // Doubled single quotes collapse to one, so "it''s" becomes "it's".
      bcjstring.set(result, bcjstring.replace(result, new bcjstring ( "''"), new bcjstring ( "'")));

      return result;
   }

   /**
    * True when bcjsystem.stringToDate returns anything other than the text "null", so the accepted
    * input is whatever that conversion accepts.
    */
   public static bcjboolean isJJMMAAAA(bcjstring date) {

      return bcjstring.cmpne(bcjsystem.stringToDate(date), new bcjstring ( "null"));
   }

/**
 * Copies the names from System.getProperties().stringPropertyNames() into new bcjstring objects.
 * That set holds only keys whose key and value are both strings, and its iteration order is not
 * defined, so the array order can differ between runs.
 */
public static bcjstring[] systemGetPropertyNames() throws Exception {

    bcjint i = new bcjint();
    bcjint size = new bcjint();
    bcjstring obj = new bcjstring();

    String[] bcjsGetPropertyNames =  System.getProperties().stringPropertyNames().toArray(new String[0]);
    size.val = bcjsGetPropertyNames.length;
    bcjstring[] lst = new bcjstring[bcjint.get(size)];
    for (int bcjt0=0; bcjt0<lst.length; bcjt0++) lst[bcjt0]=new bcjstring();

    bcjint.set(i, new bcjint (0));

    while (  (bcjboolean.get(bcjint.cmplt(i, size))) ) {
        // One scratch bcjstring carries each name into its slot through bcjstring.set.
        obj.val = bcjsGetPropertyNames[i.val];
        bcjstring.set(lst[bcjint.get(i)], obj);
        bcjint.inc(i);
    }

    return (lst);
}

/**
 * Reads one system property by name, and returns "???" instead of null when the property is not
 * set.
 */
public static bcjstring systemGetProperty(bcjstring name) {
    bcjstring val = new bcjstring();
    val.val = System.getProperties().getProperty(name.val);

    if ( val.val == null) {
        val.val = "???";
    }

    return (val);
}

/**
 * Uses the default Toolkit screen size in pixels, truncated to int; in a headless environment
 * Toolkit throws HeadlessException.
 */
public static bcjint getScreenWidth() {
    return (new bcjint((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth()));
}

public static bcjint getScreenHeight() {
    return (new bcjint((int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()));
}

/**
 * Builds and runs a command line for the bundled espeak executable. With langue "fr", murmure
 * false, variante "m3" and vitesse "150", the line is espeak/espeak.exe --path="espeak" -vfr+m3 -s
 * 150 -f temp.spk.
 */
public static void espeak(bcjstring text, bcjstring langue, bcjboolean murmure, bcjstring variante, bcjstring vitesse) throws Exception {
    bcjstring line = new bcjstring();

    bcjstring.set(line, bcjstring.add(bcjstring.add (new bcjstring ("espeak/espeak.exe --path=\"espeak\" -v"), langue), new bcjstring ( "+")));

    // Whispering replaces the variant, so variante is ignored when murmure is true.
    if (  (bcjboolean.get(murmure)) ) {
        bcjstring.set(line, bcjstring.add(line, new bcjstring ( "whisper")));
    } else {
        bcjstring.set(line, bcjstring.add(line, variante));
    }

    bcjstring.set(line, bcjstring.add(bcjstring.add(line, new bcjstring (" -s ")), vitesse));

   // The text is passed to espeak through a temporary file
   bcjtextfile.putFileString(new bcjstring ( "temp.spk"), text);

    // temp.spk is written before the command runs and is overwritten on every call, so two calls
    // running at the same time would share the same file.
    bcjstring.set(line, bcjstring.add(line, new bcjstring ( " -f temp.spk")));
    bcjsystem.executerCmd(line);
}

/**
 * Blocks the calling thread until the clip stops or closes, and releases the clip and the stream
 * on every path, including failures and interruption.
 */
public static void playWav(bcjstring wavfile) throws Exception {
    // A monitor shared by the audio event thread and the caller: update sets done and wakes
    // waiters, and waitUntilDone sleeps until done is set.
    class AudioListener implements LineListener {
        private boolean done = false;

        @Override
        public synchronized void update(LineEvent event) {
            LineEvent.Type eventType = event.getType();
            // CLOSE also counts as done, so a line closed without a STOP event still releases the
            // waiting caller.
            if ( (eventType == LineEvent.Type.STOP) ||  (eventType == LineEvent.Type.CLOSE)) {
                done = true;
                notifyAll();
            }
        }

        public synchronized void waitUntilDone() throws InterruptedException {
            // Looping on the flag handles a STOP that arrives before the caller starts waiting,
            // and also spurious wakeups.
            while ( !done) {
                wait();
            }
        }
    }

    AudioListener listener = new AudioListener();
    // The stream is opened before the outer try, so it is closed in the outer finally even when
    // getClip or open fails.
    AudioInputStream ais = AudioSystem.getAudioInputStream(new File(wavfile.val));
    try {
        Clip clip = AudioSystem.getClip();
        // The listener is registered before start, so a short clip cannot send its STOP before
        // anyone is listening.
        clip.addLineListener(listener);
        clip.open(ais);
        try {
            clip.start();
            // An InterruptedException here leaves through both finally blocks, closing the clip
            // and then the stream.
            listener.waitUntilDone();
        } finally {
            clip.close();
        }
    } finally {
        ais.close();
    }
}

/**
 * Opens the file with BasicPlayer, starts playback, and polls every 100 ms until the player
 * reports a status other than PLAYING, such as stopped or paused.
 */
public static void playMP3(bcjstring file) throws Exception {
   BasicPlayer bcjrate = new BasicPlayer();
   bcjrate.open(new File(file.val));
   bcjrate.play();

   // Block until playback is over
   while ( bcjrate.getStatus() == BasicPlayer.PLAYING ) {
      Thread.sleep(100);
   }
}


    // Lists the procedures and functions of a .bcj source: start line, end line and header with full type names
    public static bcjstring[][] analyseBcj(bcjstring name) throws Exception {

      bcjstringvector procedures = new bcjstringvector();
      bcjlexical  bcjlex = new bcjlexical();
      bcjint  i = new bcjint();
      bcjint  amplitude = new bcjint();
      bcjint  j = new bcjint();
      bcjint  beg = new bcjint();
      bcjint  end = new bcjint();
      bcjstring token = new bcjstring();
      bcjstring code = new bcjstring();
      bcjstring vartype = new bcjstring();
      bcjboolean partie = new bcjboolean();
      bcjinifile ini = new bcjinifile();

      // bcj.ini lists entries in the form full:short under section "types", key "type". An entry
      // without ":" makes the read of its second word fail.
      bcjinifile.open(ini, new bcjstring ( "bcj.ini"));
      bcjstring[] ltypes = bcjinifile.getWords(ini, new bcjstring ( "types"), new bcjstring ( "type"));
      bcjint.set(amplitude, new bcjint (ltypes.length));
      bcjstring[] fulltype = new bcjstring[bcjint.get(amplitude)];
      for (int bcjt0=0; bcjt0<fulltype.length; bcjt0++) fulltype[bcjt0]=new bcjstring();
      bcjstring[] shorttype = new bcjstring[bcjint.get(amplitude)];
      for (int bcjt0=0; bcjt0<shorttype.length; bcjt0++) shorttype[bcjt0]=new bcjstring();

      bcjint.set(i, new bcjint (0));

      while (  (bcjboolean.get(bcjint.cmplt(i, amplitude))) ) {
         // fulltype and shorttype are parallel arrays, so index i gives both names of one entry.
         bcjstring[] tempo = bcjsystem.getWords(ltypes[bcjint.get(i)], new bcjstring ( ":"));
         bcjstring.set(fulltype[bcjint.get(i)], tempo[bcjint.get(new bcjint (0))]);
         bcjstring.set(shorttype[bcjint.get(i)], tempo[bcjint.get(new bcjint (1))]);
         bcjint.inc(i);
      }

      bcjlexical.start(bcjlex, bcjtextfile.getFileString(bcjstring.add(name, new bcjstring ( ".bcj"))), new bcjboolean ( true));
      bcjstring.set(token, bcjlexical.us(bcjlex));

      while (  (bcjboolean.get(bcjstring.cmpne(token, new bcjstring ( "")))) ) {

         // Only a "proc" or "func" token starts a record; every other token is skipped one at a
         // time.
         if (  (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(token, new bcjstring ( "proc")), bcjstring.cmpeq(token, new bcjstring ( "func"))))) ) {
            bcjint.set(beg, bcjlexical.getNum(bcjlex));
            bcjstring.set(code, bcjstring.add(token, new bcjstring ( " ")));
            bcjstring.set(token, bcjlexical.us(bcjlex));

            // Stops at ")" or at the end of text, as in signature, so a truncated header ends there.
            while (  (bcjboolean.get(bcjboolean.and(bcjstring.cmpne(token, new bcjstring ( ")")), bcjstring.cmpne(token, new bcjstring ( ""))))) ) {
               bcjint.set(amplitude, new bcjint (fulltype.length));
               bcjstring.set(vartype, token);
               bcjint.set(i, new bcjint (0));

               while (  (bcjboolean.get(bcjint.cmplt(i, amplitude))) ) {

                  if (  (bcjboolean.get(bcjstring.cmpeq(shorttype[bcjint.get(i)], token))) ) {
                     bcjstring.set(vartype, fulltype[bcjint.get(i)]);
                     // Jumping i to the end stops the search, so the first entry whose short name
                     // matches wins.
                     bcjint.set(i, amplitude);
                  }

                  bcjint.inc(i);
               }

               bcjstring.set(code, bcjstring.add(bcjstring.add(code, vartype), new bcjstring ( " ")));
               bcjstring.set(token, bcjlexical.us(bcjlex));
            }

            bcjstring.set(code, bcjstring.add(code, new bcjstring ( ")")));
            bcjstring.set(token, bcjlexical.us(bcjlex));

            // An "exception" marker right after ")" is kept in the header.
            if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( "exception")))) ) {
               bcjstring.set(code, bcjstring.add(code, new bcjstring ( " exception")));
               bcjstring.set(token, bcjlexical.us(bcjlex));
            }

            // The end position is taken at the "end" token itself, or at the end of the text when
            // no closing "end proc" or "end func" follows.
            bcjboolean.set(partie, new bcjboolean (true));

            // Skip the body until "end proc" / "end func" or the end of the source
            while (  (bcjboolean.get(partie)) ) {

               if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( "end")))) ) {
                  bcjint.set(end, bcjlexical.getNum(bcjlex));
                  bcjstring.set(token, bcjlexical.us(bcjlex));

                  // "end" followed by any other word, such as "end if", keeps the body open, and
                  // that word is checked again at the top of the loop.
                  if (  (bcjboolean.get(bcjboolean.or(bcjstring.cmpeq(token, new bcjstring ( "proc")), bcjstring.cmpeq(token, new bcjstring ( "func"))))) ) {
                     // Stepping past "proc" or "func" keeps the closing keyword from being taken
                     // as the start of a new record.
                     bcjstring.set(token, bcjlexical.us(bcjlex));
                     bcjboolean.set(partie, new bcjboolean (false));
                  }

               } else {
                  bcjstring.set(token, bcjlexical.us(bcjlex));

                  if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( "")))) ) {
                     bcjint.set(end, bcjlexical.getNum(bcjlex));
                     bcjboolean.set(partie, new bcjboolean (false));
                  }
               }
            }

            // Records are stored as start|end|header and split back on "|" below. Only the first
            // three words are kept, so a header containing "|" would be cut short.
            bcjstringvector.add(procedures, bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjsystem.itos(beg), new bcjstring ( "|")), bcjsystem.itos(end)), new bcjstring ( "|")), code));
         } else {
            bcjstring.set(token, bcjlexical.us(bcjlex));
         }
      }

      bcjstring[] descpros = bcjstringvector.vtos(procedures);
      bcjint.set(amplitude, new bcjint (descpros.length));
      // Three columns: start position, end position and header text.
      bcjstring[][] pros = new bcjstring[bcjint.get(amplitude)][bcjint.get(new bcjint (3))];

      for (int bcjt0=0; bcjt0<pros.length; bcjt0++) {
         for (int bcjt1=0; bcjt1<pros[0].length; bcjt1++) pros[bcjt0][bcjt1]=new bcjstring();
      }

      bcjint.set(i, new bcjint (0));

      while (  (bcjboolean.get(bcjint.cmplt(i, amplitude))) ) {
         bcjstring[] tempo = bcjsystem.getWords(descpros[bcjint.get(i)], new bcjstring ( "|"));
         bcjint.set(j, new bcjint (0));

         while (  (bcjboolean.get(bcjint.cmplt(j, new bcjint (3)))) ) {
            bcjstring.set(pros[bcjint.get(i)][bcjint.get(j)], tempo[bcjint.get(j)]);
            bcjint.inc(j);
         }

         bcjint.inc(i);
      }

      return pros;
   }

   /**
    * Rebuilds a header as one string with no spaces, keeping the keyword, the name, the
    * parentheses, each parameter's type with up to two bracket pairs, the commas and "exception".
    * The token after each type or bracket group is read and dropped, so parameter names disappear:
    * the tokens func p ( int [ ] a , str b ) give "funcp(int[],str)".
    */
   public static bcjstring signature(bcjstring text) throws Exception {

      bcjlexical  bcjlex = new bcjlexical();
      bcjstring token = new bcjstring();
      bcjstring result = new bcjstring();
      bcjstring tempo = new bcjstring();

      // tempo stays empty, so every append of it adds nothing and the tokens are joined with no
      // separator.
      bcjstring.set(tempo, new bcjstring ( ""));
      bcjlexical.start(bcjlex, text, new bcjboolean ( true));
      bcjstring.set(result, bcjstring.add(bcjlexical.us(bcjlex), tempo));
      bcjstring.set(token, bcjlexical.us(bcjlex));

      while (  (bcjboolean.get(bcjboolean.and(bcjstring.cmpne(token, new bcjstring ( "(")), bcjstring.cmpne(token, new bcjstring ( ""))))) ) {
         bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
         bcjstring.set(token, bcjlexical.us(bcjlex));
      }

      bcjstring.set(result, bcjstring.add(result, new bcjstring ( "(")));
      bcjstring.set(token, bcjlexical.us(bcjlex));

      while (  (bcjboolean.get(bcjboolean.and(bcjstring.cmpne(token, new bcjstring ( ")")), bcjstring.cmpne(token, new bcjstring ( ""))))) ) {
         bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
         bcjstring.set(token, bcjlexical.us(bcjlex));

         // Up to two bracket pairs after a type are copied, "[" followed by the next token, and
         // each one must come right after the previous pair.
         if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( "[")))) ) {
            bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
            bcjstring.set(token, bcjlexical.us(bcjlex));
            bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
            bcjstring.set(token, bcjlexical.us(bcjlex));

            if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( "[")))) ) {
               bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
               bcjstring.set(token, bcjlexical.us(bcjlex));
               bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
               bcjstring.set(token, bcjlexical.us(bcjlex));
            }
         }

         // This is the token after the type or its brackets, normally the parameter name, and it
         // is not appended.
         bcjstring.set(token, bcjlexical.us(bcjlex));

         if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( ","))))) {
            bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
            bcjstring.set(token, bcjlexical.us(bcjlex));
         }
      }

      // When the text ends before ")", the closing parenthesis is left out of the result.
      if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( ")")))) ) {
         bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
         bcjstring.set(token, bcjlexical.us(bcjlex));
      }

      if (  (bcjboolean.get(bcjstring.cmpeq(token, new bcjstring ( "exception"))))) {
         bcjstring.set(result, bcjstring.add(bcjstring.add(result, token), tempo));
         bcjstring.set(token, bcjlexical.us(bcjlex));
      }

      return result;
   }


}
