package com.jalvono.pc.cmserver.base;

/**
 * Discover builder for reference objects, using the generic DiscoverBuilder query over
 * REFERENCEOBJECT_QUERY.
 */
public class ReferenceObjectDiscoverBuilder extends DiscoverBuilder
{
    static ReferenceObjectDiscoverBuilder m_builder ;

    private ReferenceObjectDiscoverBuilder()
    {

    }

    /**
     * Works just like a singleton class so that there is only one
     * instance of this class
     */
    public static ReferenceObjectDiscoverBuilder getInstance()
    {
        if( m_builder == null )
        {
            m_builder = new ReferenceObjectDiscoverBuilder() ;
        }
        return m_builder ;
    }

    public int getBaseClass()
    {
        return 2000017530 ;
    }

    public String getTableName()
    {
        return "REFERENCEOBJECT_QUERY" ;
    }
}
