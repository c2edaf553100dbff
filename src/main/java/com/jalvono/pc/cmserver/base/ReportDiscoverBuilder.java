package com.jalvono.pc.cmserver.base;

/**
 * Discover builder for reports, reading REPORT_P2P3 through the generic DiscoverBuilder logic.
 */
public class ReportDiscoverBuilder extends DiscoverBuilder
{
    static ReportDiscoverBuilder m_builder ;

    private ReportDiscoverBuilder()
    {

    }

	/**
	 * Works just like a singleton class so that there is only one
	 * instance of this class
	 */
    public static ReportDiscoverBuilder getInstance()
    {
        if( m_builder == null )
		{
			m_builder = new ReportDiscoverBuilder() ;
		}
		return m_builder ;
    }

	public int getBaseClass()
	{
		return 3091 ;
	}

    public String getTableName()
    {
        return "REPORT_P2P3" ;
    }

}
