/*
 * Turns a free-text user query into a CONTAINS search expression, either inlined as a quoted
 * literal by format or left as a bind placeholder by prepare. getQueryExpression runs parse, which
 * splits the query on spaces into SearchTerm objects, backslash-escapes text-query operator
 * characters and maps the configured wildcard characters to '%' and '_'. Each term then formats
 * itself, getting braces if it is a reserved word or a '$' stem prefix, and the terms are joined
 * by the separator that m_op selects. Whether the database lexer counts as multi-byte is read once
 * from ctx_preferences and cached in a static field shared by all instances.
 */
package com.jalvono.admin.metadata;

import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class OracleTextQuery extends TextQuery {

    private static String reservedChars = ",&?{}\\()[]-;~|$!>*%_=";

    // A trailing wildcard directly after one of these chars is dropped when the multi-byte lexer is in use.
        private static String specialChars = "&";

    /**
     * Text-query operator words; SearchTerm.format wraps a term matching any of these, compared in
     * upper case, in braces to escape it, so "near" becomes "{near}".
     */
    private static final String[] reservedWords = {
        "ABOUT",
        "ACCUM",
        "AND",
        "BT",
        "BTG",
        "BTI",
        "BTP",
        "FUZZY",
        "HASPATH",
        "INPATH",
        "MINUS",
        "NEAR",
        "NOT",
        "NT",
        "NTG",
        "NTI",
        "NTP",
        "OR",
        "PT",
        "RT",
        "SQE",
        "SYN",
        "TR",
        "TRSYN",
        "TT",
        "WITHIN"
    };
    /**
     * Raw map used as a set: every value is Boolean.TRUE, and isReservedWord checks only whether
     * the key is present.
     */
    private static HashMap reservedWordsMap = new HashMap(reservedWords.length);
    static {
        for (int i = 0; i < reservedWords.length; i++) {
            reservedWordsMap.put(reservedWords[i], Boolean.TRUE);
        }
    }

    private static boolean isReservedWord(String s) {
        return reservedWordsMap.containsKey(s.toUpperCase());
    }

    private static boolean isReservedChar(char c) {
        return reservedChars.indexOf(c) != -1;
    }

    // is the system default basic lexer. multiple bytes language.
    private static int m_isLexerForMultipleByteLangugage = -1;

    /**
     * The static field is a three-state cache: -1 means not yet checked, 0 not multi-byte, 1
     * multi-byte. Only the first call across all instances runs the query, and later calls return
     * the cached answer.
     */
    private boolean isLexerForMultipleByteLangugage() {

        if (m_isLexerForMultipleByteLangugage != -1) {
            return m_isLexerForMultipleByteLangugage == 1;
        }

        // Set to 0 before querying so that any exception, which the catch swallows, leaves the
        // answer as not multi-byte and cached, with no retry.
        m_isLexerForMultipleByteLangugage = 0;

        String sql = "select pre_object from ctx_preferences where pre_object='BASIC_LEXER' " +
        "and pre_class='LEXER' and pre_owner='CTXSYS' and pre_name='OBJECT_LEXER' ";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            rset = ps.executeQuery();
            // if not has return, we regard as not 单字节 语言，必须是特定的地区语言，如俄文、日文、韩文、繁体中文、简体中文等
            if (rset.next()) {
                m_isLexerForMultipleByteLangugage = 0;
            } else {
                // When no BASIC_LEXER row exists for OBJECT_LEXER owned by CTXSYS, the lexer is
                // taken to be multi-byte.
                m_isLexerForMultipleByteLangugage = 1;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }

                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

        return m_isLexerForMultipleByteLangugage == 1;
    }

    //m_query could not null
    public OracleTextQuery(String query, int op) {
        // Defaults for inherited fields are stemming on, '%' as the multi wildcard and '_' as the
        // single wildcard; setters can change these before formatting, as main does.
        m_query = query;
        m_op = op;
        m_wordStemmingEnabled = true;
        m_multiWildcardChar = '%';
        m_singleWildcardChar = '_';
    }

    public String format(String column) {
        // A negative score id makes format omit the score label.
        return format(column, -1);
    }

    public String format(String column, int scoreID) {
        // Single quotes are doubled because the expression is placed inside a quoted SQL literal.
        // Example: query "abc" with the defaults and op 23 becomes expression abc%, giving
        // CONTAINS(C2,'abc%',1) > 0 for scoreID 1.
        String expr = escapeSingleQuotes(getQueryExpression());
        if (scoreID < 0) {
            return "CONTAINS(" + column + ",'" + expr + "') > 0";
        } else {
            return "CONTAINS(" + column + ",'" + expr + "'," + scoreID + ") > 0";
        }
    }

    /*
     * Prepare query for use in SQL statement.
     */
    public static String prepare(String column, int scoreID) {
        if (scoreID < 0) {
            // The query text is left as a ? bind parameter, so no quote escaping is done here;
            // only the column and the score id are inlined.
            return new StringBuilder().append("CONTAINS(").append(column).append(",?").append(") > 0").toString();
        }
        return "CONTAINS(" + column + ",?," + scoreID + ") > 0";
    }

    @Override
    public String getQueryExpression() {
        // Don't check for NULL m_query then return to caller. This could
        // lead to an unnecessary disruption later.  Simply allow the
        // NullPointerException to occur here if  m_query is NULL.
        SearchTerm[] terms = parse();

        StringBuffer buf = new StringBuffer(1024);

        // Op 25 wraps the whole term list in ABOUT( ... ).
        if (m_op == 25) {
            buf.append("ABOUT(");
        }

        for (int i = 0; i < terms.length; i++) {
            String t = terms[i].format();
            buf.append(t);
            if (i != terms.length - 1) {
                // A separator goes between terms only, never after the last: 22 joins with " | ",
                // 23 with " & ", 21 and 25 with a space, and any other op value joins terms with
                // nothing. Example with op 23 and stemming on: "abc def" parses to abc and def%
                // and yields "$abc & def%".
                switch (m_op) {
                    case 22:
                        buf.append(" | ");
                        break;
                    case 23:
                        buf.append(" & ");
                        break;
                    case 21:
                    case 25:
                        buf.append(" ");
                }
            }
        }

        if (m_op == 25) {
            buf.append(')');
        }

        return buf.toString();
    }

    /**
     * Parse query into array of words etc. 
     */
    private SearchTerm[] parse() {
        StringBuffer buf = new StringBuffer(128);

        ArrayList terms = new ArrayList(32);

        SearchTerm term = new SearchTerm();

        // is multibyte language, such as 简体中文、繁体中文
        char preChar = 0;
        char nextChar = 0;
        // Only queries with no character above 255 (the ideographic space aside) get a trailing
        // wildcard, so single-byte queries match as prefixes while multi-byte ones are left as
        // typed. Appending changes m_query itself; because the query then ends with the wildcard,
        // a later call does not add a second one.
        boolean isMultiByteQuery = isMultiByteString(m_query);
        if (!isMultiByteQuery) {
            // 单字节处理，默认为模糊查询
            if (!m_query.endsWith(String.valueOf(m_multiWildcardChar))) {
                // With the default wildcard '%', "abc" becomes "abc%", which the loop below emits
                // as a trailing wildcard.
                m_query += m_multiWildcardChar;
            }
        }

        for (int i = 0; i < m_query.length(); i++) {
            char ch = m_query.charAt(i);
            if (i > 0) {
                preChar = m_query.charAt(i - 1);
            }
            if (i != m_query.length() - 1) {
                nextChar = m_query.charAt(i + 1);
            }

            if (ch == 0x3000) {
                ch = ' '; // ideographic space is treated as a normal space
            }
            if (preChar == 0x3000) {
                preChar = ' ';
            }
            if (nextChar == 0x3000) {
                nextChar = ' ';
            }

            // The configured multi wildcard is emitted as '%' whatever its own value, such as the
            // '*' that main sets.
            if (ch == m_multiWildcardChar && preChar != '\\') {
                if (isLexerForMultipleByteLangugage()) {
                    if (specialChars.indexOf(preChar) != -1 && i == m_query.length() - 1) {
                        // do nothing, example search AGM^789& ,may cause error.
                    } else {
                        buf.append('%');
                    }
                } else {
                    buf.append('%');
                }
                // This flag is set even when the '%' is suppressed above, so the term still gets
                // no '$' stem prefix. Example with a multi-byte lexer: "AGM&" becomes "AGM&%", the
                // final '%' follows '&' and is dropped, leaving the term AGM\& without '$'.
                term.haveWildcards = true;
            } else if (ch == m_singleWildcardChar && preChar != '\\') {
                // The configured single wildcard is likewise emitted as '_'.
                buf.append('_');
            } else if (ch == '\\'
                    && (nextChar == m_multiWildcardChar || nextChar == m_singleWildcardChar)) // 处理 ESCAPE CHARACTER
            {
                // The backslash and the following wildcard char are emitted together as an
                // escaped literal, and the wildcard char is skipped.
                buf.append(ch);
                buf.append(nextChar);
                i++;
            } else {
                // A space ends the current term, and each listed character is prefixed with a
                // backslash so the text query takes it literally. '%' and '_' reach this switch
                // only when they are not the configured wildcards; with '*' as the multi wildcard,
                // "50%" gets '*' appended and comes out as 50\%%.
                switch (ch) {
                    case ' ':
                        // The length check means runs of spaces, or a leading space, create no
                        // empty terms.
                        if (buf.length() > 0) {
                            term.setString(buf.toString());
                            terms.add(term);
                            buf.setLength(0);
                            term = new SearchTerm();
                        }
                        break;
                    case '{':
                    case '}':
                    case '(':
                    case ')':
                    case '[':
                    case ']':
                    case '-':
                    case ';':
                    case '~':
                    case '|':
                    case '$':
                    case '!':
                    case '>':
                    case ',':
                    case '&':
                    case '%':
                    case '_':
                    case '=':
                    case '\\':
                        buf.append('\\');
                        buf.append(ch);
                        break;
                    default:
                        buf.append(ch);
                }
            }
        }

        // Flushes the final term, which no trailing space closed.
        if (buf.length() > 0) {
            term.setString(buf.toString());
            terms.add(term);
        }

        return (SearchTerm[])terms.toArray(new SearchTerm[0]);
    }

    private static String escapeSingleQuotes(String s) {
        // Null passes through as null; for example, O'Neil becomes O''Neil.
        if (s == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer(s.length() + 16);

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\'':
                    buf.append("''");
                    break;
                default:
                    buf.append(ch);
            }
        }

        return buf.toString();
    }

    private static boolean isMultiByteString(String s) {

        // Null or blank strings count as single-byte.
        if (s == null || s.trim().length() == 0) {
            return false;
        }

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // Any character above 255 other than the ideographic space U+3000 marks the string as
            // multi-byte; U+3000 is excluded because parse treats it as a plain space.
            if (ch != 0x3000 && ch > 255) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is an inner (non-static) class so that format can read the enclosing query's m_op and
     * stemming setting; parse sets haveWildcards while it builds the term's text.
     */
    private class SearchTerm {
        String term;
        boolean haveWildcards = false;

        public void setString(String s) {
            // Term text is cut to its first 255 characters, so a 300-character word keeps 255.
            if (s.length() <= 255) {
                this.term = s;
            } else {
                this.term = s.substring(0, 255);
            }
        }

        public String format() {
            // Reserved words are checked first, so they get braces and never a '$' prefix.
            if (isReservedWord(term)) {
                return "{" + term + "}";
            }
            // The '$' stem prefix is added only when stemming is on, the term had no multi
            // wildcard and the op is neither 21 nor 25; otherwise the term is returned unchanged.
            if (isWordStemmingEnabled() && !haveWildcards && m_op != 21 && m_op != 25) {
                return "$" + term;
                /* if search on non-sentience fields, should not add "$" front of it, or zero result.*/
            } else {
                return term;
            }
        }

        @Override
        public String toString() {
            // Debug form, for example {def%,true}.
            return "{" + term + "," + haveWildcards + "}";
        }
    }

    /**
     * Command-line driver: arguments starting with '-' are read as options until the first other
     * argument, which becomes the query; -score and -op each take the following argument as their
     * value.
     */
    public static void main(String[] args) {
        String query = null;
        boolean stems = false;
        int scoreID = 0;
        int op = 21;
        int i;

        for (i = 0; i < args.length; i++) {
            String arg = args[i];
            // If first char is '-' process as option.
            if (args[i].charAt(0) == '-') {
                if ("-stems".equals(arg)) {
                    stems = true;
                } else if ("-nostems".equals(arg)) {
                    stems = false;
                } else if ("-score".equals(arg)) {
                    scoreID = Integer.parseInt(args[++i]);
                } else if ("-op".equals(arg)) {
                    String opt = args[++i];
                    if ("and".equals(opt)) {
                        op = 23;
                    } else if ("or".equals(opt)) {
                        op = 22;
                    } else if ("about".equals(opt)) {
                        op = 25;
                    } else {
                        // Any other -op value, including the "phrase" named in the usage text,
                        // selects op 21.
                        op = 21;
                    }
                }

            } else {
                break;
            }
        }
        if (i < args.length) {
            query = args[i];
        }

        if (query == null) {
            System.err.println("Usage: OracleTextQuery [-stems/-nostems] " + "[-op {and,or,phrase,about}] <query>");
            System.exit(1);
        }
        OracleTextQuery q = new OracleTextQuery(query, op);
        q.setWordStemmingEnabled(stems);
        // Unlike the constructor defaults, main uses '*' and '?' as wildcards.
        q.setMultiWildcardChar('*');
        q.setSingleWildcardChar('?');
        q.format("C2", scoreID);
    }

}
