package com.jalvono.pc.cmserver.base;

/**
 * Discover builder for regulations, reading REGULATION_P2P3 through the generic DiscoverBuilder
 * logic.
 */
public class RegulationDiscoverBuilder extends DiscoverBuilder
{
    static RegulationDiscoverBuilder m_builder ;

    private RegulationDiscoverBuilder()
    {

    }

    /**
     * Works just like a singleton class so that there is only one
     * instance of this class
     */
    public static RegulationDiscoverBuilder getInstance()
    {
        if( m_builder == null )
        {
            m_builder = new RegulationDiscoverBuilder() ;
        }
        return m_builder ;
    }

    public int getBaseClass()
    {
        return 2000001998 ;
    }

    public String getTableName()
    {
        return "REGULATION_P2P3" ;
    }
}
