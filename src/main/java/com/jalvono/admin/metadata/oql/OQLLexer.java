/*
 * Turns characters into tokens one at a time for a parser. nextToken skips spaces and comments,
 * records the line and column where the token starts, and passes control to scanToken. scanToken
 * picks a scanner from the first character: names and keywords, numbers, quoted strings, or one-
 * or two-character operators. Keywords are found in a shared static table that is filled once. An
 * unknown character or an unclosed string raises TokenStreamRecognitionException, and errors of
 * the character stream become TokenStreamIOException.
 */
package com.jalvono.admin.metadata.oql;

import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.CommonToken;
import antlr.InputBuffer;
import antlr.ByteBuffer;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;
import antlr.NoViableAltForCharException;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits OQL text into tokens (OQLTokenTypes): keywords (case-insensitive), names, 'quoted'
 * strings ('' for a quote), integer and decimal numbers, and the operators
 * ( ) , . * + - / || = != <> < <= > >= $ :. White space and -- comments to the end of the
 * line are skipped.
 */
public class OQLLexer extends CharScanner implements TokenStream, OQLTokenTypes
{
    /**
     * Keys are lower case, so scanName looks up the lowered name; the table is filled once by the
     * static block and only read afterwards.
     */
    private static final Map KEYWORDS = new HashMap();

    static {
        String[] words = { "select", "distinct", "from", "where", "group", "by", "having", "order",
            "asc", "desc", "and", "or", "not", "like", "in", "as", "mod", "abs", "union", "except",
            "intersect", "sum", "min", "max", "avg", "count", "true", "false", "nil", "date",
            "time", "timestamp" };
        // Parallel to words: the word at index i gets the type at index i, so both arrays must
        // keep the same order and length.
        int[] types = { SELECT, DISTINCT, FROM, WHERE, GROUP, BY, HAVING, ORDER, ASC, DESC, AND,
            OR, NOT, LIKE, IN, AS, MOD, ABS, UNION, EXCEPT, INTERSECT, SUM, MIN, MAX, AVG, COUNT,
            TRUE, FALSE, NIL, DATE, TIME, TIMESTAMP };
        for (int i = 0; i < words.length; i++) {
            KEYWORDS.put(words[i], new Integer(types[i]));
        }
    }

    public OQLLexer(InputStream in)
    {
        this(new ByteBuffer(in));
    }

    public OQLLexer(Reader in)
    {
        this(new CharBuffer(in));
    }

    public OQLLexer(InputBuffer ib)
    {
        super(ib);
        // With caseSensitive on, LA returns characters unchanged, so token text keeps the case the
        // user typed.
        caseSensitive = true;
        caseSensitiveLiterals = false;
    }

    public Token nextToken() throws TokenStreamException
    {
        try {
            skipWhiteSpace();
            // The position is read after spaces and comments are skipped, so it points at the
            // token's first character.
            int line = getLine();
            int column = getColumn();
            Token token = scanToken();
            token.setLine(line);
            token.setColumn(column);
            return token;
        } catch (CharStreamException e) {
            throw new TokenStreamIOException(new java.io.IOException(e.getMessage()));
        }
    }

    private void skipWhiteSpace() throws CharStreamException
    {
        while (true) {
            char c = LA(1);
            if (c == '\n') {
                consume();
                newline();
            } else if (c == ' ' || c == '\t' || c == '\r' || c == '\f') {
                consume();
            } else if (c == '-' && LA(2) == '-') {
                while (LA(1) != '\n' && LA(1) != EOF_CHAR) {
                    consume();
                }
            } else {
                return;
            }
        }
    }

    private Token scanToken() throws CharStreamException, TokenStreamException
    {
        char c = LA(1);
        if (c == EOF_CHAR) {
            // At end of input each later call returns another EOF token.
            return new CommonToken(Token.EOF_TYPE, "<EOF>");
        }
        if (Character.isLetter(c) || c == '_') {
            return scanName();
        }
        if (Character.isDigit(c)) {
            return scanNumber();
        }
        if (c == '\'') {
            return scanString();
        }
        // The character is consumed before the switch, so an error reports the position just after
        // it. A lone '|' or a '!' not followed by '=' reaches the throw below.
        consume();
        switch (c) {
            case '(': return new CommonToken(LPAREN, "(");
            case ')': return new CommonToken(RPAREN, ")");
            case ',': return new CommonToken(COMMA, ",");
            case '.': return new CommonToken(DOT, ".");
            case '*': return new CommonToken(STAR, "*");
            case '+': return new CommonToken(PLUS, "+");
            case '-': return new CommonToken(MINUS, "-");
            case '/': return new CommonToken(SLASH, "/");
            case '=': return new CommonToken(EQ, "=");
            case '$': return new CommonToken(DOLLAR, "$");
            case ':': return new CommonToken(COLON, ":");
            case '|':
                if (LA(1) == '|') {
                    consume();
                    return new CommonToken(CONCAT, "||");
                }
                break;
            case '!':
                if (LA(1) == '=') {
                    consume();
                    return new CommonToken(NE, "!=");
                }
                break;
            case '<':
                if (LA(1) == '=') {
                    consume();
                    return new CommonToken(LE, "<=");
                }
                if (LA(1) == '>') {
                    consume();
                    // "<>" gives the same NE type as "!=", so the parser treats both alike.
                    return new CommonToken(NE, "<>");
                }
                return new CommonToken(LT, "<");
            case '>':
                if (LA(1) == '=') {
                    consume();
                    return new CommonToken(GE, ">=");
                }
                return new CommonToken(GT, ">");
            default:
                break;
        }
        throw new TokenStreamRecognitionException(
            new NoViableAltForCharException(c, getFilename(), getLine(), getColumn()));
    }

    private Token scanName() throws CharStreamException
    {
        StringBuffer sb = new StringBuffer();
        while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_') {
            sb.append(LA(1));
            consume();
        }
        String name = sb.toString();
        // "Select" is looked up as "select" and becomes SELECT, but its token text stays "Select";
        // names not in the table become IDENT.
        Integer keyword = (Integer) KEYWORDS.get(name.toLowerCase());
        return new CommonToken(keyword == null ? IDENT : keyword.intValue(), name);
    }

    private Token scanNumber() throws CharStreamException
    {
        StringBuffer sb = new StringBuffer();
        int type = INT_LITERAL;
        while (Character.isDigit(LA(1))) {
            sb.append(LA(1));
            consume();
        }
        // A dot counts only when a digit follows: "1.5" is one FLOAT_LITERAL, while "1." gives
        // INT_LITERAL "1" and then DOT.
        if (LA(1) == '.' && Character.isDigit(LA(2))) {
            type = FLOAT_LITERAL;
            sb.append('.');
            consume();
            while (Character.isDigit(LA(1))) {
                sb.append(LA(1));
                consume();
            }
        }
        // An exponent needs a digit after the e or after its sign: "1.5E-3" is one FLOAT_LITERAL,
        // while "2e" gives INT_LITERAL "2" and then IDENT "e".
        if ((LA(1) == 'e' || LA(1) == 'E')
            && (Character.isDigit(LA(2)) || ((LA(2) == '+' || LA(2) == '-') && Character.isDigit(LA(3))))) {
            type = FLOAT_LITERAL;
            sb.append(LA(1));
            consume();
            if (LA(1) == '+' || LA(1) == '-') {
                sb.append(LA(1));
                consume();
            }
            while (Character.isDigit(LA(1))) {
                sb.append(LA(1));
                consume();
            }
        }
        return new CommonToken(type, sb.toString());
    }

    /**
     * The token text is the string without its quotes, '' read as one quote.
     */
    private Token scanString() throws CharStreamException, TokenStreamException
    {
        // Drops the opening quote. For 'it''s' the loop returns the text it's.
        consume();
        StringBuffer sb = new StringBuffer();
        while (true) {
            char c = LA(1);
            if (c == EOF_CHAR) {
                // A string not closed before end of input raises an error.
                throw new TokenStreamRecognitionException(
                    new NoViableAltForCharException(c, getFilename(), getLine(), getColumn()));
            }
            consume();
            if (c == '\'') {
                if (LA(1) == '\'') {
                    consume();
                    sb.append('\'');
                    continue;
                }
                break;
            }
            // A newline inside the string is kept in the text and is counted so that later line
            // numbers stay correct.
            if (c == '\n') {
                newline();
            }
            sb.append(c);
        }
        return new CommonToken(STRING_LITERAL, sb.toString());
    }
}
