/*
 * Feeds the table name SUBSTANCE_P2P3 and a fixed base class number to the shared DiscoverBuilder
 * logic, through one lazily created instance.
 */
package com.jalvono.pc.cmserver.base;

public class SubstanceDiscoverBuilder extends DiscoverBuilder
{
	static SubstanceDiscoverBuilder m_builder;
	private SubstanceDiscoverBuilder() {}

	public static SubstanceDiscoverBuilder getInstance()
	{
	   if (m_builder == null)
	   {
		   m_builder = new SubstanceDiscoverBuilder();
	   }
	   return m_builder;
	}

	public int getBaseClass()
	{
	  return 2000001115;
	}
	public String getTableName()
	{
	  return "SUBSTANCE_P2P3";
	}

}
