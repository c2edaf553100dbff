package com.jalvono.admin.metadata;

/**
 * Holds the search settings shared by text conditions; subclasses turn them into the engine's
 * query string.
 */
public abstract class TextQuery
{

    /**
     * The operator code and the raw text are read only by subclasses, through package access.
     */
    int m_op;
    String m_query;
    
    boolean m_wordStemmingEnabled;
    
    // Wildcard characters
    char m_multiWildcardChar;
    char m_singleWildcardChar;
    
    /**
     * Characters that subclasses must treat specially when building the expression; no setter
     * exists here.
     */
    String m_reservedChars;
    
    
    /**
     * Sets the character used for multi-character wildcard searches.
     * 
     * @param ch the character to use for wildcard searches.
     * @see #getMultiWildcardChar()
     */
    public void setMultiWildcardChar(char ch)
    {
        m_multiWildcardChar = ch;
    }
    
    
    /**
     * Gets the character used for multi-character wildcard searches.
     * 
     * @return the current multi-character wildcard character
     * @see #setMultiWildcardChar(char)
     */
    public char getMultiWildcardChar()
    {
        return m_multiWildcardChar;
    }
    
    
    /**
     * Sets the character used for single character wildcard searches.
     * 
     * @param ch the character to use for wildcard searches.
     * @see #getSingleWildcardChar()
     */
    public void setSingleWildcardChar(char ch)
    {
        m_singleWildcardChar = ch;
    }
    
    
    /**
     * Gets the character used for single character wildcard searches.
     * 
     * @return the current single-character wildcard character
     * @see #setSingleWildcardChar(char)
     */
    public char getSingleWildcardChar()
    {
        return m_singleWildcardChar;
    }
    
    
    /**
     * Sets whether word stemming should be performed during queries.
     * 
     * @param flag  true to stem words, false to not
     * @see #isWordStemmingEnabled()
     */
    public void setWordStemmingEnabled(boolean flag)
    {
        m_wordStemmingEnabled = flag;
    }
    

    /**
     * Returns whether word stemming is currently enabled.
     */
    public boolean isWordStemmingEnabled()
    {
        return m_wordStemmingEnabled;
    }
    
    
    /**
     * Returns the query string that would be passed to the search engine
     * for this object.
     * 
     * @return the text expression used for this query condition
     */
    public abstract String getQueryExpression();
}
