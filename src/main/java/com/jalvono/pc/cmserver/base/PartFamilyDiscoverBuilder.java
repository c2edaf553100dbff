package com.jalvono.pc.cmserver.base;

/**
 *	This class is discover builder; it defines baseclass and table name.
 *	It extends DiscoverBuilder; use for create discover object
 * <p>
 */
public class PartFamilyDiscoverBuilder extends DiscoverBuilder
{
    /**
     * Lazily built single instance; creation is not synchronized.
     */
    static PartFamilyDiscoverBuilder m_builder;
    
    private PartFamilyDiscoverBuilder()
    {}
    
    /**
     *	get PartFamilyDiscoverBuilder instance, make sure there is only one builder
     *	
     *	@return an instance of <code>PartFamilyDiscoverBuilder</code>
     */     
    public static PartFamilyDiscoverBuilder getInstance()
    {
        if( m_builder == null )
        {
            m_builder = new PartFamilyDiscoverBuilder();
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
        // Base class id this builder serves; the value fits in a positive int.
        return 2000004415;
    }

    /**
     *	get Table Name which is used for build DiscoverObject
     *	
     *	@return <code>String</code> Table Name which is used for build DiscoverObject
     */     
    public String getTableName()
    {
        // Table read when discover objects are built.
        return "PART_FAMILY_P2P3";
    }   
}
