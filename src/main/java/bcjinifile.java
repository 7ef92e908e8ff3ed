/**
 * Loads an ini-style text file once into memory. All lookups scan the stored lines, and only
 * setFirstWord writes back to disk.
 */
public class bcjinifile {
    
    // local data
    bcjstring nomFichier = new bcjstring();
    /**
     * Holds one entry per line of the file. It stays null until open has run, so every other
     * method needs open first.
     */
    bcjstring [] tLignes;
    
    // package-private constructor
    bcjinifile() {}
    
    /// open
    
    public static void open(bcjinifile _f_, bcjstring _nomfichier) throws Exception {
        // déclarations
        bcjint i = new bcjint(); bcjint n = new bcjint();
        
        // code
        
        // on conserve le nom du fichier
        bcjstring.set(_f_.nomFichier, _nomfichier);
        
        // on le charge dans la matrice
        _f_.tLignes = bcjtextfile.getFileArray(_nomfichier);

        // on élimine les espaces de début et de fin de ligne
        bcjint.set(n, new bcjint(_f_.tLignes.length));
        // Each line is trimmed once here, so later tests on "[", "//" and "key=" are not thrown
        // off by leading blanks. setFirstWord saves these trimmed lines, so the original
        // indentation is not kept.
        bcjint.set(i, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(i, n))) {
            bcjstring.set(_f_.tLignes[bcjint.get(i)], bcjstring.trim(_f_.tLignes[bcjint.get(i)]));
            bcjint.inc(i);
        }
    }

    /// section list
    
    public static bcjstring [] getSections(bcjinifile _f_) {
        // déclarations
        bcjstring ligne = new bcjstring(); bcjstringvector vLignes = new bcjstringvector();
        bcjint i = new bcjint(); bcjint m = new bcjint();
        
        // code
        bcjint.set(m, new bcjint(_f_.tLignes.length));
        bcjint.set(i, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(i, m))) {
            bcjstring.set(ligne, _f_.tLignes[bcjint.get(i)]);
            if (bcjboolean.get(bcjstring.startsWith(ligne, new bcjstring("[")))) {
                // The first and last characters are cut whatever they are, so "[main]" yields
                // "main". Every line starting with "[" counts, in file order, with duplicates
                // kept.
                bcjstringvector.add(vLignes, bcjstring.substring(ligne, new bcjint(1), bcjint.sub(bcjstring.size(ligne), new bcjint(1))));
            }
            bcjint.inc(i);
        }
        return bcjstringvector.vtos(vLignes);
    }
    
    /// section...key word list and/or tag list
    
    public static bcjstring [] getWords(bcjinifile _f_, bcjstring _section_, bcjstring _key_) {
        // déclarations
        bcjstring ligne = new bcjstring(); bcjstring sectionCou = new bcjstring(); bcjstring sectionRef = new bcjstring(); bcjint i = new bcjint(); bcjint ieg = new bcjint(); bcjstringvector vLignes = new bcjstringvector(); bcjboolean ok = new bcjboolean();
        
        // code
        
        // on ne garde que les clés contenues dans la section demandée
        bcjstring.set(sectionCou, new bcjstring(""));
        // A header matches only when its whole trimmed line equals "[" + section + "]", case and
        // inner spaces included. Lines before the first header have an empty current section,
        // which never equals this reference, so they are never returned.
        bcjstring.set(sectionRef, bcjstring.add(bcjstring.add(new bcjstring("["), _section_), new bcjstring("]")));
        bcjint.set(i, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(i, new bcjint(_f_.tLignes.length)))) {
            bcjstring.set(ligne, _f_.tLignes[bcjint.get(i)]);
            if (bcjboolean.get(bcjstring.startsWith(ligne, new bcjstring("[")))) {
                bcjstring.set(sectionCou, ligne);
            } else
            if (bcjboolean.get(bcjstring.startsWith(ligne, new bcjstring("//")))) {
                // commentaire, on ignore
            } else
            if (bcjboolean.get(bcjstring.cmpeq(sectionCou, sectionRef))) {
                // on a une ligne correspondant à la bonne section
                bcjint.set(ieg, bcjstring.indexOf(ligne, new bcjstring("=")));
                bcjboolean.set(ok, new bcjboolean(false));
                // Lines without "=" are skipped, even when the key is empty.
                if (bcjboolean.get(bcjint.cmpne(ieg, bcjint.neg(new bcjint(1))))) {
                    // le caractère = est bien présent dans la ligne
                    if (bcjboolean.get(bcjstring.cmpeq(_key_, new bcjstring("")))) {
                        // on prend tout, peu importe la clé
                        bcjboolean.set(ok, new bcjboolean(true));
                    } else {
                        // on prend si la clé est la bonne
                        bcjboolean.set(ok, bcjstring.cmpeq(bcjstring.substring(ligne, new bcjint(0), ieg), _key_));
                    }
                }
                // The key is compared with the exact text before the first "=", so "port = 80"
                // does not match key "port". From "port=8080" the value kept is "8080"; from
                // "a=b=c" it is "b=c".
                if (bcjboolean.get(ok)) {
                    // si cette ligne correspond bien, on ne garde que la partie valeur
                    bcjstringvector.add(vLignes, bcjstring.substring(ligne, bcjint.add(ieg, new bcjint(1)), bcjstring.size(ligne)));
                }
            }
            bcjint.inc(i);
        }
        return bcjstringvector.vtos(vLignes);
    }
    
    /**
     * Uses the same scan and matching rules as getWords, but returns the text before the first
     * "=". With an empty key, a section holding "x=1" and "y=2" yields "x" and "y".
     */
    public static bcjstring [] getTags(bcjinifile _f_, bcjstring _section_, bcjstring _key_) {
        // déclarations
        bcjstring ligne = new bcjstring(); bcjstring sectionCou = new bcjstring(); bcjstring sectionRef = new bcjstring(); bcjint i = new bcjint(); bcjint ieg = new bcjint(); bcjstringvector vLignes = new bcjstringvector(); bcjboolean ok = new bcjboolean();
        
        // code
        
        // on ne garde que les clés contenues dans la section demandée
        bcjstring.set(sectionCou, new bcjstring(""));
        bcjstring.set(sectionRef, bcjstring.add(bcjstring.add(new bcjstring("["), _section_), new bcjstring("]")));
        bcjint.set(i, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(i, new bcjint(_f_.tLignes.length)))) {
            bcjstring.set(ligne, _f_.tLignes[bcjint.get(i)]);
            if (bcjboolean.get(bcjstring.startsWith(ligne, new bcjstring("[")))) {
                bcjstring.set(sectionCou, ligne);
            } else
            if (bcjboolean.get(bcjstring.startsWith(ligne, new bcjstring("//")))) {
                // commentaire, on ignore
            } else
            if (bcjboolean.get(bcjstring.cmpeq(sectionCou, sectionRef))) {
                // on a une ligne correspondant à la bonne section
                bcjint.set(ieg, bcjstring.indexOf(ligne, new bcjstring("=")));
                bcjboolean.set(ok, new bcjboolean(false));
                if (bcjboolean.get(bcjint.cmpne(ieg, bcjint.neg(new bcjint(1))))) {
                    // le caractère = est bien présent dans la ligne
                    if (bcjboolean.get(bcjstring.cmpeq(_key_, new bcjstring("")))) {
                        // on prend tout, peu importe la clé
                        bcjboolean.set(ok, new bcjboolean(true));
                    } else {
                        // on prend si la clé est la bonne
                        bcjboolean.set(ok, bcjstring.cmpeq(bcjstring.substring(ligne, new bcjint(0), ieg), _key_));
                    }
                }
                if (bcjboolean.get(ok)) {
                    // si cette ligne correspond bien, on ne garde que la partie clé
                    bcjstringvector.add(vLignes, bcjstring.left(ligne, ieg));
                }
            }
            bcjint.inc(i);
        }
        return bcjstringvector.vtos(vLignes);
    }
    
    /// section...key...first word
    
    public static bcjstring getFirstWord(bcjinifile _f_, bcjstring _section_, bcjstring _key_) throws Exception {
        // code
        return getWords(_f_, _section_, _key_)[bcjint.get(new bcjint(0))];
    }
    
    /// set section...key...first word
    
    public static void setFirstWord(bcjinifile _f_, bcjstring _section_, bcjstring _key_, bcjstring _valeur_) throws Exception {
        // déclarations
        bcjint i = new bcjint(); bcjint n = new bcjint(); bcjboolean go = new bcjboolean(); bcjstring ligne = new bcjstring(); bcjstring sectionRef = new bcjstring(); bcjstring sectionCou = new bcjstring();
        
        // code
        bcjint.set(n, new bcjint(_f_.tLignes.length));
        bcjboolean.set(go, new bcjboolean(true));
        bcjstring.set(sectionCou, new bcjstring(""));
        bcjstring.set(sectionRef, bcjstring.add(bcjstring.add(new bcjstring("["), _section_), new bcjstring("]")));
        bcjint.set(i, new bcjint(0));
        // The loop stops at the first matching line, so later lines with the same key keep their
        // old values.
        while (bcjboolean.get(bcjboolean.and(bcjint.cmplt(i, n), go))) {
            bcjstring.set(ligne, _f_.tLignes[bcjint.get(i)]);
            if (bcjboolean.get(bcjstring.startsWith(ligne, new bcjstring("[")))) {
                bcjstring.set(sectionCou, ligne);
            } else
            if (bcjboolean.get(bcjboolean.and(bcjstring.cmpeq(sectionCou, sectionRef), bcjstring.startsWith(ligne, bcjstring.add(_key_, new bcjstring("=")))))) {
                // Matching here is a prefix test on key + "=", so "port =80" is not found. When
                // nothing matches, no new line is added.
                bcjstring.set(_f_.tLignes[bcjint.get(i)], bcjstring.add(bcjstring.add(_key_, new bcjstring("=")), _valeur_));
                bcjboolean.set(go, new bcjboolean(false));
            }
            bcjint.inc(i);
        }
        // The whole file is written back even when no line changed.
        bcjtextfile.putFileArray(_f_.nomFichier, _f_.tLignes);
    }
    
    /// getWord, no exception thrown
    
    public static bcjstring getWord(bcjinifile _f_, bcjstring _s_, bcjstring _k_) {
        // déclarations
        bcjstring valeur;
        
        // code
        try {
            // An empty result makes index 0 throw ArrayIndexOutOfBoundsException. getFirstWord
            // lets that through; here it is caught instead.
            valeur = getWords(_f_, _s_, _k_)[bcjint.get(new bcjint(0))];
        } catch (Exception ex) {
            bcjsystem.lastException = ex;
            // The four-letter string "null" is returned, not a Java null, and the exception is
            // kept in bcjsystem.lastException.
            valeur = new bcjstring("null");
        }
        return valeur;
    }
    
}
