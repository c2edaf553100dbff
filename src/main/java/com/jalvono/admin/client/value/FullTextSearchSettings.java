/*
 * Full-text search settings held as an admin node. The choice lists and the last/next indexing
 * dates are fixed in the constructor, because this class has no setters for them. The five int
 * settings start at -1 and change only through their setters. The getters return the stored ints,
 * lists and Date objects directly.
 */
package com.jalvono.admin.client.value;

import java.util.Date;

public class FullTextSearchSettings extends AbstractNode
{
    /**
     * All five int settings start at -1, and nothing in this class assigns another value except
     * the matching setter. A getter called before its setter therefore returns -1.
     */
    private int m_synonymSearching = -1;
    private int m_stemSearching = -1;
    private int m_conceptSearching = -1;
    private int m_indexing = -1;
    private int m_indexingFrequency = -1;
    private AdminList m_searchList;
    private AdminList m_indexingList;
    private AdminList m_indexingFrequencyList;
    private Date m_lastIndexed;
    private Date m_nextScheduledIndex;

    public FullTextSearchSettings( AdminID id, String name, String description, int type,
                                   AdminList searchList, AdminList indexingList,
                                   Date lastIndexed, Date nextScheduledIndex,
                                   AdminList indexingFrequencyList )
    {
        // The three lists and two dates are kept only from these arguments. The last argument is
        // the indexing frequency list, even though it is declared after the dates.
        super( id, name, description, type );
        m_searchList = searchList;
        m_indexingList = indexingList;
        m_lastIndexed = lastIndexed;
        m_nextScheduledIndex = nextScheduledIndex;
        m_indexingFrequencyList = indexingFrequencyList;
    }

    public int getSynonymSearching()
    {
        return m_synonymSearching;
    }

    public int getStemSearching()
    {
        return m_stemSearching;
    }

    public int getConceptSearching()
    {
        return m_conceptSearching;
    }

    public int getIndexing()
    {
        return m_indexing;
    }

    /**
     * Returns -1 when setIndexingFrequency has not been called.
     */
    public int getIndexingFrequency()
    {
        return m_indexingFrequency;
    }

    public AdminList getSearchList()
    {
        return m_searchList;
    }

    public AdminList getIndexingList()
    {
        return m_indexingList;
    }

    public AdminList getIndexingFrequencyList()
    {
        return m_indexingFrequencyList;
    }

    public Date getLastIndexed()
    {
        // Returns the same Date object passed to the constructor, so changes made to it through
        // either reference are shared.
        return m_lastIndexed;
    }

    public Date getNextScheduledIndex()
    {
        return m_nextScheduledIndex;
    }

    public void setSynonymSearching( int synonymSearching )
    {
        m_synonymSearching = synonymSearching;
    }

    public void setStemSearching( int stemSearching )
    {
        m_stemSearching = stemSearching;
    }

    public void setConceptSearching( int conceptSearching )
    {
        m_conceptSearching = conceptSearching;
    }

    public void setIndexing( int indexing )
    {
        m_indexing = indexing;
    }

    public void setIndexingFrequency( int indexingFrequency )
    {
        m_indexingFrequency = indexingFrequency;
    }

}
