/**
 * Lexer of BCJ sources, used by bcjprofun (isNumber, signature, analyseBcj). Tokens are numbers
 * (type "E" whole, "R" with a decimal point), identifiers ("I"), strings between double quotes,
 * quotes included ("C"), and single-character symbols ("S"). Blanks and line ends separate tokens.
 */
public class bcjlexical {

    // local data
    bcjstring texte = new bcjstring();
    bcjboolean sansCommentaires = new bcjboolean();
    /** Index of the next character to read. */
    bcjint pos = new bcjint();
    /** Line of the next character to read, counted from 1. */
    bcjint ligne = new bcjint();
    /** Line and type of the last token returned. */
    bcjint num = new bcjint();
    bcjstring type = new bcjstring();

    // package-private constructor
    bcjlexical() {}

    /// start: reads text from its beginning; with _comment_ true, "//" to the end of line is skipped

    public static void start(bcjlexical _l_, bcjstring _texte_, bcjboolean _comment_) {
        bcjstring.set(_l_.texte, _texte_);
        bcjboolean.set(_l_.sansCommentaires, _comment_);
        bcjint.set(_l_.pos, new bcjint(0));
        bcjint.set(_l_.ligne, new bcjint(1));
        bcjint.set(_l_.num, new bcjint(1));
        bcjstring.set(_l_.type, new bcjstring(""));
    }

    /// next token, "" at the end of the text

    public static bcjstring us(bcjlexical _l_) {
        String s = _l_.texte.val;
        int p = _l_.pos.val;
        // blanks, line ends and comments
        while (p < s.length()) {
            char c = s.charAt(p);
            if (_l_.sansCommentaires.val && s.startsWith("//", p)) {
                while (p < s.length() && s.charAt(p) != '\n') p++;
            } else if (c == '\n') {
                p++;
                // a line end opens a new line only when some text follows it
                if (p < s.length()) _l_.ligne.val++;
            } else if (Character.isWhitespace(c)) {
                p++;
            } else {
                break;
            }
        }
        bcjint.set(_l_.num, _l_.ligne);
        if (p >= s.length()) {
            // the type of the last token is kept
            bcjint.set(_l_.pos, new bcjint(p));
            return new bcjstring("");
        }
        int debut = p;
        char c = s.charAt(p);
        if (Character.isDigit(c)) {
            bcjstring.set(_l_.type, new bcjstring("E"));
            while (p < s.length() && Character.isDigit(s.charAt(p))) p++;
            if (p + 1 < s.length() && s.charAt(p) == '.' && Character.isDigit(s.charAt(p + 1))) {
                bcjstring.set(_l_.type, new bcjstring("R"));
                p++;
                while (p < s.length() && Character.isDigit(s.charAt(p))) p++;
            }
        } else if (Character.isLetter(c) || c == '_') {
            bcjstring.set(_l_.type, new bcjstring("I"));
            while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || s.charAt(p) == '_')) p++;
        } else if (c == '"') {
            bcjstring.set(_l_.type, new bcjstring("C"));
            p = s.indexOf('"', p + 1);
            // an unclosed string runs to the end of the text
            p = (p == -1) ? s.length() : p + 1;
            for (int k = debut; k < p; k++) {
                if (s.charAt(k) == '\n' && k + 1 < s.length()) _l_.ligne.val++;
            }
        } else {
            bcjstring.set(_l_.type, new bcjstring("S"));
            p++;
        }
        bcjint.set(_l_.pos, new bcjint(p));
        return new bcjstring(s.substring(debut, p));
    }

    /// type of the last token returned

    public static bcjstring getType(bcjlexical _l_) {
        return new bcjstring(_l_.type.val);
    }

    /// line of the last token returned; the last line once the end is reached

    public static bcjint getNum(bcjlexical _l_) {
        return new bcjint(_l_.num.val);
    }
}
