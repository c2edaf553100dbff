/*
 * Feeds the table name SUBSTANCE_GROUP_P2P3 to DiscoverBuilder, with the same base class number as
 * the substance builder, through one lazily created instance.
 */
package com.jalvono.pc.cmserver.base;

public class SubstanceGroupDiscoverBuilder extends DiscoverBuilder
{
	static SubstanceGroupDiscoverBuilder m_builder;
	private SubstanceGroupDiscoverBuilder() {}

	public static SubstanceGroupDiscoverBuilder getInstance()
	{
	   if (m_builder == null)
	   {
		   m_builder = new SubstanceGroupDiscoverBuilder();
	   }
	   return m_builder;
	}

	public int getBaseClass()
	{
	  return 2000001115;
	}
	public String getTableName()
	{
	  return "SUBSTANCE_GROUP_P2P3";
	}

}
