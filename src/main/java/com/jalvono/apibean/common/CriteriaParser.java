/*
 * Turns a filter criteria string into a condition tree and a sort list in two passes. First
 * tokenize splits the text into tokens. Then a recursive-descent parser walks the tokens with the
 * shared cursor m_pos, one method per grammar level (parseOr calls parseAnd, which calls
 * parseNot), so "and" binds tighter than "or". processEx2 resets the tokens and the cursor, so it
 * must run before any parse method. Values written as %n are replaced by elements of the params
 * array, and every syntax error becomes a CMAppException.
 */
package com.jalvono.apibean.common;

import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses table filter criteria:
 * <pre>
 * criteria   := [condition] ["order by" sortItem {"," sortItem}]
 * condition  := andCond {"or" andCond}
 * andCond    := notCond {"and" notCond}
 * notCond    := "not" notCond | "(" condition ")" | attribute op [values]
 * attribute  := "[" name or id "]" | name or id
 * op         := == | = | != | &lt;&gt; | &lt; | &lt;= | &gt; | &gt;= | contains | like | starts with | in | is null | is not null
 * values     := value | "(" value {"," value} ")"
 * value      := 'text' | "text" | number | %n (the n-th parameter) | word
 * sortItem   := attribute ["asc" | "desc"]
 * </pre>
 * Key words are not case sensitive.
 */
public class CriteriaParser
{
    /** Result key of the condition ({@link Expr}, null for none). */
    public static final String CP_CONDITION = "condition";
    /** Result key of the sort order: a List of Object[]{attribute, Boolean ascending}. */
    public static final String CP_ORDER_BY = "orderBy";

    /**
     * Never null. Error messages quote the whole text, so the user sees the full criteria that
     * failed.
     */
    private String m_criteria;
    private Object[] m_params;
    private List m_tokens;
    /**
     * Index of the next unread token; it only moves forward, and each helper advances it past what
     * it consumed.
     */
    private int m_pos;

    public CriteriaParser(String criteria, Object[] params)
    {
        // Mapping null to an empty string means it gives no tokens, so the result has no condition
        // key and an empty sort list.
        m_criteria = criteria == null ? "" : criteria;
        // May be null; then any %n value fails in parseValue.
        m_params = params;
    }

    /** Parses the criteria; see the class comment for the result. */
    public Map processEx2() throws CMAppException
    {
        m_tokens = tokenize(m_criteria);
        m_pos = 0;
        Map result = new HashMap();
        List orderBy = new ArrayList();
        // The condition is skipped when the text starts with "order", so "order by [Name] desc"
        // alone sorts without a filter; an attribute named order must be bracketed to start a
        // condition.
        if (!atEnd() && !isWord("order"))
            result.put(CP_CONDITION, parseOr());
        if (isWord("order"))
        {
            m_pos++;
            expectWord("by");
            // do-while needs at least one sort item, and a trailing comma makes parseAttribute
            // throw.
            do
            {
                String att = parseAttribute();
                boolean asc = true;
                if (isWord("asc"))
                    m_pos++;
                else if (isWord("desc"))
                {
                    m_pos++;
                    asc = false;
                }
                // For "order by [Name], 2001 desc" the list holds {"Name", TRUE} and then {"2001",
                // FALSE}.
                orderBy.add(new Object[] {att, Boolean.valueOf(asc)});
            }
            while (accept(","));
        }
        // Leftover tokens, such as a stray ")" or two comparisons with no and/or between them, are
        // errors rather than being ignored.
        if (!atEnd())
            throw error("unexpected '" + m_tokens.get(m_pos) + "'");
        result.put(CP_ORDER_BY, orderBy);
        return result;
    }

    private Expr parseOr() throws CMAppException
    {
        List list = new ArrayList();
        list.add(parseAnd());
        while (isWord("or"))
        {
            m_pos++;
            list.add(parseAnd());
        }
        // A single operand is returned unwrapped, so "a == 1" gives a comparison node, not an OR
        // with one child.
        return list.size() == 1 ? (Expr) list.get(0) : new Expr(Expr.OR, list);
    }

    private Expr parseAnd() throws CMAppException
    {
        List list = new ArrayList();
        list.add(parseNot());
        while (isWord("and"))
        {
            m_pos++;
            list.add(parseNot());
        }
        return list.size() == 1 ? (Expr) list.get(0) : new Expr(Expr.AND, list);
    }

    private Expr parseNot() throws CMAppException
    {
        // Recursion lets "not not x" nest; since it only takes one notCond, "not a == 1 and b ==
        // 2" negates only the first comparison.
        if (isWord("not"))
        {
            m_pos++;
            List list = new ArrayList();
            list.add(parseNot());
            return new Expr(Expr.NOT, list);
        }
        // A "(" in attribute position is a grouping; parentheses after an operator are a value
        // list, handled below.
        if (accept("("))
        {
            Expr e = parseOr();
            expect(")");
            return e;
        }
        String att = parseAttribute();
        String op = parseOperator();
        // Null tests take no value; the empty array keeps m_values non-null for the evaluator's
        // loops.
        if (op.equals("is null") || op.equals("is not null"))
            return new Expr(op, att, new Object[0]);
        List values = new ArrayList();
        // Any operator accepts a list, e.g. "in (1, 2, 3)" or "== (1, 2)" both give three and two
        // values.
        if (accept("("))
        {
            do
            {
                values.add(parseValue());
            }
            while (accept(","));
            expect(")");
        }
        else
        {
            values.add(parseValue());
        }
        return new Expr(op, att, values.toArray());
    }

    private String parseAttribute() throws CMAppException
    {
        if (atEnd())
            throw error("attribute expected");
        String t = (String) m_tokens.get(m_pos++);
        // tokenize keeps both brackets, so substring strips them and trim drops inner spaces: "[
        // Part Number ]" becomes "Part Number".
        if (t.startsWith("["))
            return t.substring(1, t.length() - 1).trim();
        return t;
    }

    private String parseOperator() throws CMAppException
    {
        if (atEnd())
            throw error("operator expected");
        // Lower-casing makes operator words case-insensitive; "=" and "<>" are normalised so the
        // evaluator only checks "==" and "!=".
        String t = ((String) m_tokens.get(m_pos++)).toLowerCase();
        if (t.equals("="))
            return "==";
        if (t.equals("<>"))
            return "!=";
        if (t.equals("starts"))
        {
            expectWord("with");
            return "starts with";
        }
        if (t.equals("is"))
        {
            if (isWord("not"))
            {
                m_pos++;
                expectWord("null");
                return "is not null";
            }
            expectWord("null");
            return "is null";
        }
        if (t.equals("==") || t.equals("!=") || t.equals("<") || t.equals("<=") || t.equals(">") || t.equals(">=")
            || t.equals("contains") || t.equals("like") || t.equals("in"))
            return t;
        throw error("unknown operator '" + t + "'");
    }

    private Object parseValue() throws CMAppException
    {
        if (atEnd())
            throw error("value expected");
        String t = (String) m_tokens.get(m_pos++);
        // Quotes are stripped with no escapes: text ends at the next quote of the same kind, so
        // one kind may appear inside the other.
        if (t.startsWith("'") || t.startsWith("\""))
            return t.substring(1, t.length() - 1);
        if (t.startsWith("%"))
        {
            int idx;
            try
            {
                // Indices are zero-based: "%0" is params[0]; "%x" gives "bad parameter", and "%5"
                // with three params gives "no parameter".
                idx = Integer.parseInt(t.substring(1));
            }
            catch (NumberFormatException e)
            {
                throw error("bad parameter " + t);
            }
            if (m_params == null || idx < 0 || idx >= m_params.length)
                throw error("no parameter " + t);
            // The parameter object is returned as it is, so a Number stays a Number, which the
            // evaluator matches against cell IDs.
            return m_params[idx];
        }
        // Bare words and numbers stay strings: 5 becomes the String "5", not a Number.
        return t;
    }

    private boolean atEnd()
    {
        return m_pos >= m_tokens.size();
    }

    private boolean isWord(String word)
    {
        // Key words match in any case; a quoted 'and' keeps its quotes as a token and so never
        // matches.
        return !atEnd() && word.equalsIgnoreCase((String) m_tokens.get(m_pos));
    }

    private boolean accept(String token)
    {
        // Exact, case-sensitive match, used only for punctuation tokens.
        if (!atEnd() && token.equals(m_tokens.get(m_pos)))
        {
            m_pos++;
            return true;
        }
        return false;
    }

    private void expect(String token) throws CMAppException
    {
        if (!accept(token))
            throw error("'" + token + "' expected");
    }

    private void expectWord(String word) throws CMAppException
    {
        if (!isWord(word))
            throw error("'" + word + "' expected");
        m_pos++;
    }

    private CMAppException error(String message)
    {
        // Returns rather than throws, so callers write "throw error(...)" and the compiler sees
        // the branch end.
        return new CMAppException(new IllegalArgumentException("Invalid criteria \"" + m_criteria + "\": " + message));
    }

    private List tokenize(String s) throws CMAppException
    {
        List tokens = new ArrayList();
        int i = 0;
        int n = s.length();
        while (i < n)
        {
            char c = s.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
            }
            else if (c == '[')
            {
                // A bracketed name runs to the first ']', so a name cannot contain ']'.
                int end = s.indexOf(']', i);
                if (end < 0)
                    throw error("missing ']'");
                tokens.add(s.substring(i, end + 1));
                i = end + 1;
            }
            else if (c == '\'' || c == '"')
            {
                int end = s.indexOf(c, i + 1);
                if (end < 0)
                    throw error("unterminated text");
                tokens.add(s.substring(i, end + 1));
                i = end + 1;
            }
            else if (c == '(' || c == ')' || c == ',')
            {
                tokens.add(String.valueOf(c));
                i++;
            }
            else if (c == '=' || c == '!' || c == '<' || c == '>')
            {
                int end = i + 1;
                // Joins two-character operators "<=", ">=", "==", "!=" and "<>": "a<>b" gives "a",
                // "<>", "b"; a lone "!" stays a token that parseOperator rejects.
                if (end < n && (s.charAt(end) == '=' || (c == '<' && s.charAt(end) == '>')))
                    end++;
                tokens.add(s.substring(i, end));
                i = end;
            }
            else
            {
                int end = i;
                // A word stops at whitespace or at any delimiter, so "a==1" still splits into
                // three tokens without spaces.
                while (end < n && !Character.isWhitespace(s.charAt(end)) && "()[],'\"=!<>".indexOf(s.charAt(end)) < 0)
                    end++;
                // Only ']' outside brackets reaches this, since every other delimiter was handled
                // by an earlier branch.
                if (end == i)
                    throw error("unexpected '" + c + "'");
                tokens.add(s.substring(i, end));
                i = end;
            }
        }
        return tokens;
    }
}
