package com.jalvono.pc.cmserver.base;

/**
 * Discover builder for RFQ headers. It relies on the SourcingDiscoverBuilder defaults, changing
 * only the base class and the table.
 */
public class RFQDiscoverBuilder extends SourcingDiscoverBuilder
{
    static RFQDiscoverBuilder m_builder ;

    private RFQDiscoverBuilder()
    {

    }

    /**
     * Works just like a singleton class so that there is only one
     * instance of this class
     */
    public static RFQDiscoverBuilder getInstance()
    {
        if( m_builder == null )
        {
            m_builder = new RFQDiscoverBuilder() ;
        }
        return m_builder ;
    }

    public int getBaseClass()
    {
        return 16428 ;
    }

    public String getTableName()
    {
        return "RFQ_HEADER_P2" ;
    }
}
