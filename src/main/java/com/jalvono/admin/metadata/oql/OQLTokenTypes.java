package com.jalvono.admin.metadata.oql;

/**
 * Token types of the OQL lexer and parser (1 end of input, 3 the empty tree look-ahead, as in
 * the antlr runtime).
 */
public interface OQLTokenTypes
{
    int EOF = 1;
    int NULL_TREE_LOOKAHEAD = 3;

    // keywords
    int SELECT = 4;
    int DISTINCT = 5;
    int FROM = 6;
    int WHERE = 7;
    int GROUP = 8;
    int BY = 9;
    int HAVING = 10;
    int ORDER = 11;
    int ASC = 12;
    int DESC = 13;
    int AND = 14;
    int OR = 15;
    int NOT = 16;
    int LIKE = 17;
    int IN = 18;
    int AS = 19;
    int MOD = 20;
    int ABS = 21;
    int UNION = 22;
    int EXCEPT = 23;
    int INTERSECT = 24;
    int SUM = 25;
    int MIN = 26;
    int MAX = 27;
    int AVG = 28;
    int COUNT = 29;
    int TRUE = 30;
    int FALSE = 31;
    int NIL = 32;
    int DATE = 33;
    int TIME = 34;
    /**
     * TIMESTAMP closes the keyword range 4..35 that postfixExpr accepts as member names after a
     * dot. A keyword numbered outside it is not accepted there.
     */
    int TIMESTAMP = 35;

    // literals and names
    int IDENT = 36;
    int STRING_LITERAL = 37;
    int INT_LITERAL = 38;
    int FLOAT_LITERAL = 39;

    // punctuation and operators
    int LPAREN = 40;
    int RPAREN = 41;
    int COMMA = 42;
    int DOT = 43;
    int STAR = 44;
    int PLUS = 45;
    int MINUS = 46;
    int SLASH = 47;
    int CONCAT = 48;
    int EQ = 49;
    int NE = 50;
    int LT = 51;
    int LE = 52;
    int GT = 53;
    int GE = 54;
    int DOLLAR = 55;
    int COLON = 56;

    // tree nodes built by the parser
    int QUERY = 57;
    /**
     * The parser uses these types for the structural nodes it creates, such as the query root,
     * parameters and the prefix minus.
     */
    int PROJECTIONS = 58;
    int ITERATOR = 59;
    int ORDER_BY = 60;
    int GROUP_BY = 61;
    int FUNCTION = 62;
    int LIST = 63;
    int PARAM = 64;
    int UNARY_MINUS = 65;
}
