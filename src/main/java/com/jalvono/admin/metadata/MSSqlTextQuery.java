/*
 * Turns free-text search input into a SQL Server full-text CONTAINS predicate. parse splits the
 * query on spaces into SearchTerm objects, rewriting the multi-character wildcard to '*' and
 * flagging terms that hold it. getQueryExpression then formats each term and joins the terms
 * according to m_op. format embeds the result as a quoted literal, while the static prepare emits
 * a placeholder for a bound parameter. Each call to getQueryExpression reparses m_query, so
 * nothing is kept between calls.
 */
package com.jalvono.admin.metadata;

import java.util.ArrayList;
import java.util.HashMap;

public class MSSqlTextQuery extends TextQuery {

    /**
     * Stemming starts enabled and the wildcards default to the SQL LIKE characters '%' and '_';
     * both wildcards can be replaced afterwards, as main does.
     */
    public MSSqlTextQuery(String query, int op)
    {
        m_query = query;
        m_op = op;
        m_wordStemmingEnabled = true;
        m_multiWildcardChar = '%';
        m_singleWildcardChar = '_';
    }

    /**
     * Case-insensitive: the word is upper-cased before the lookup, so "and" or "Near" match too.
     */
    private static boolean isReservedWord(String word)
    {
        return reservedWordsMap.containsKey(word.toUpperCase());
    }

    private static boolean isReservedChar(char ch)
    {
        return reservedChars.indexOf(ch) != -1;
    }

    /**
     * If getQueryExpression returns a'b, the result for column c is CONTAINS(c,'a''b').
     */
    public String format(String column)
    {
        // single quotes are doubled so the expression stays inside the SQL string literal
        return (new StringBuilder()).append("CONTAINS(").append(column).append(",'").append(getQueryExpression().replace("'", "''")).append("'").append(")").toString();
    }

    /**
     * Leaves the search expression as a ? placeholder, so the caller binds getQueryExpression's
     * output instead of embedding it; no quoting happens here.
     */
    public static String prepare(String column)
    {
        return (new StringBuilder()).append("CONTAINS(").append(column).append(",?").append(")").toString();
    }

    /**
     * Trace with query red shoe%, m_op 23, default wildcards and stemming enabled: parse yields
     * red and shoe* (flagged). red becomes FORMSOF(INFLECTIONAL, "red"), while shoe* is
     * double-quoted because it has a wildcard, giving FORMSOF(INFLECTIONAL, "red") and "shoe*". An
     * empty query yields no terms: an empty result, or just two quote marks when m_op is 21.
     */
    public String getQueryExpression()
    {
        MSSqlTextQuery.SearchTerm terms[] = parse();
        StringBuffer buf = new StringBuffer(1024);
        // With m_op 21 the whole expression sits inside one pair of double quotes and single terms
        // are never quoted.
        if(m_op == 21)
            buf.append("\"");
        for(int i = 0; i < terms.length; i++)
        {
            String t = terms[i].format();
            // Otherwise a term is double-quoted when stemming is off or when it carries a
            // wildcard.
            if(m_op != 21 && !isWordStemmingEnabled())
                buf.append((new StringBuilder()).append("\"").append(t).append("\"").toString());
            else
            if(m_op != 21 && terms[i].haveWildcards)
                buf.append((new StringBuilder()).append("\"").append(t).append("\"").toString());
            else
                buf.append(t);
            // Separators go only between terms; an m_op other than 21, 22, 23 or 25 adds none, so
            // the terms run together.
            if(i != terms.length - 1)
                switch(m_op)
                {
                case 21:
                case 25:
                    buf.append(" ");
                    break;

                case 22:
                    buf.append(" or ");
                    break;

                case 23:
                    buf.append(" and ");
                    break;
                }
        }

        if(m_op == 21)
            buf.append("\"");
        return buf.toString();
    }

    /**
     * Splits only on the space character, so tabs stay inside a term; runs of spaces make no empty
     * terms because a term closes only when buf is non-empty.
     */
    private MSSqlTextQuery.SearchTerm[] parse()
    {
        StringBuffer buf = new StringBuffer(128);
        ArrayList terms = new ArrayList(32);
        MSSqlTextQuery.SearchTerm term = new MSSqlTextQuery.SearchTerm();
        // A one-character query skips wildcard and space handling: a character in reservedChars
        // becomes $, and any other is kept as it is.
        if(m_query.length() == 1)
        {
            boolean fa = isReservedChar(m_query.charAt(0));
            if(fa)
                buf.append("$");
            else
                buf.append(m_query.charAt(0));
        } else
        {
            for(int i = 0; i < m_query.length(); i++)
            {
                char ch = m_query.charAt(i);
                // The multi wildcard is always written as '*', whatever character was configured,
                // and marks the current term.
                if(ch == m_multiWildcardChar)
                {
                    buf.append('*');
                    term.haveWildcards = true;
                    continue;
                }
                // The single wildcard is written as '_' but does not set haveWildcards, so such a
                // term can still be stemmed.
                if(ch == m_singleWildcardChar)
                {
                    buf.append('_');
                    continue;
                }
                switch(ch)
                {
                case ' ':
                    if(buf.length() > 0)
                    {
                        term.setString(buf.toString());
                        terms.add(term);
                        buf.setLength(0);
                        term = new MSSqlTextQuery.SearchTerm();
                    }
                    break;

                default:
                    buf.append(ch);
                    break;
                }
            }

        }
        // Flushes the last term, since the loop closes a term only when a space follows it.
        if(buf.length() > 0)
        {
            term.setString(buf.toString());
            terms.add(term);
        }
        return (MSSqlTextQuery.SearchTerm[])terms.toArray(new MSSqlTextQuery.SearchTerm[0]);
    }

    /**
     * Prints the expression for a one-term query with '*' and '?' as the wildcards.
     */
    public static void main(String args[])
    {
        String query = "angel";
        MSSqlTextQuery q = new MSSqlTextQuery(query, 23);
        q.setMultiWildcardChar('*');
        q.setSingleWildcardChar('?');
        System.out.println((new StringBuilder()).append("=====>").append(q.getQueryExpression()).toString());
    }

    private static String reservedChars = "`~!@#%^()-_=+\\|;':\",./<>?";
    private static final String reservedWords[] = {
        "AND", "OR", "NEAR", "ISABOUT"
    };
    private static HashMap reservedWordsMap = new HashMap(reservedWords.length);

    /**
     * Runs after reservedWords and reservedWordsMap are initialised, because static initialisers
     * execute in textual order.
     */
    static 
    {
        for(int i = 0; i < reservedWords.length; i++)
            reservedWordsMap.put(reservedWords[i], Boolean.TRUE);

    }

    /**
     * Inner, non-static class, so format can read the enclosing query's m_op and stemming setting.
     */
    private class SearchTerm {

        public void setString(String s)
        {
            // Terms are capped at 255 characters; longer input is cut rather than rejected.
            if(s.length() <= 255)
                term = s;
            else
                term = s.substring(0, 255);
        }

        public String format()
        {
            // A reserved word such as OR gets a $ prefix and skips stemming.
            if(MSSqlTextQuery.isReservedWord(term))
                return (new StringBuilder()).append("$").append(term).toString();
            // Stemming applies only to a term without a multi wildcard when m_op is neither 21 nor
            // 25; shoe becomes FORMSOF(INFLECTIONAL, "shoe").
            if(MSSqlTextQuery.this.isWordStemmingEnabled() && !haveWildcards && MSSqlTextQuery.this.m_op != 21 && MSSqlTextQuery.this.m_op != 25)
                return (new StringBuilder()).append("FORMSOF(INFLECTIONAL, \"").append(term).append("\"").append(")").toString();
            else
                return term;
        }

        public String toString()
        {
            return (new StringBuilder()).append("{").append(term).append(",").append(haveWildcards).append("}").toString();
        }

        String term;
        boolean haveWildcards;

        private SearchTerm()
        {
            haveWildcards = false;
        }

    }

}
