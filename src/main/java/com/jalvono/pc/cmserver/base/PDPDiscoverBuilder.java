package com.jalvono.pc.cmserver.base;

/**
 *	This class is discover builder; it defines basecalss and table name
 *	It extends DiscoverBuilder; use for create discover object
 * <p>
 */
public class PDPDiscoverBuilder extends DiscoverBuilder
{
    /**
     * Lazily built single instance; creation is not synchronized.
     */
    static PDPDiscoverBuilder m_builder;

    private PDPDiscoverBuilder()
    {}
    
    /**
     *	get PDPDiscoverBuilder instance, make sure there is only one builder
     *	
     *	@return an instance of <code>PDPDiscoverBuilder</code>
     */     
    public static PDPDiscoverBuilder getInstance()
    {
        if( m_builder == null )
        {
            m_builder = new PDPDiscoverBuilder();
        }
        return m_builder;
    }

    /**
     *	get Base Class ID which has discover obj created by the builder
     *	
     *	@return <code>int</code> Base Class ID which has discover obj created by the builder
     */         
    public int getBaseClass()
    {
        // Base class id whose discover objects this builder produces.
        return 3103;
    }

    /**
     *	get Table Name which is used for build DiscoverObject
     *	
     *	@return <code>String</code> Table Name which is used for build DiscoverObject
     */         
    public String getTableName()
    {
        // Table read when discover objects are built.
        return "PDP_P2P3";
    }
}
