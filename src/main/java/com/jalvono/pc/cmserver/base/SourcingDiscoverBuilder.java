package com.jalvono.pc.cmserver.base;

import com.jalvono.util.asserts.Asserts;

/**
 * Discover query builder for PCItem and PCMfrPart.  This is needed
 * because they have extended attributes that are not allowed in
 * the DISC_CRITERIA_ATTS table.  So upgrade or BIDS import cannt be used
 * to add extended attributes to the discovery query SQL.
 *
 */
public abstract class SourcingDiscoverBuilder extends DiscoverBuilder
{

  /**
   * Extended attributes have no column name in the attribute info, so the column is taken from the
   * admin attribute definition and must exist there.
   */
  protected void appendColumn(StringBuffer buf, String alias, CMAttInfo att)
  {
    String columnName = att.getColName();
    if (columnName == null)
    {
      columnName = att.getADAtt().getColumnName(true);
      Asserts.asserts(columnName != null);
      buf.append(alias).append(".").append(columnName);
    }
    else
    {
      super.appendColumn(buf, alias, att);
    }
  }
}
