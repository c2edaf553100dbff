package com.jalvono.pc.cmserver.base;

/**
 * Discover builder for sourcing responses, reading the RESPONSE_HEADER_VIEW view.
 */
public class ResponseDiscoverBuilder extends SourcingDiscoverBuilder
{
    static ResponseDiscoverBuilder m_builder ;

    private ResponseDiscoverBuilder()
    {

    }

    /**
     * Works just like a singleton class so that there is only one
     * instance of this class
     */
    public static ResponseDiscoverBuilder getInstance()
    {
        if( m_builder == null )
        {
            m_builder = new ResponseDiscoverBuilder() ;
        }
        return m_builder ;
    }

    public int getBaseClass()
    {
        return 16616 ;
    }

    public String getTableName()
    {
        return "RESPONSE_HEADER_VIEW" ;
    }
}
