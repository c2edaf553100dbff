/*
 * Row type whose getters read cells by fixed attribute ID and convert them: a number for the
 * destination, a date for the sent time, and raw text for the status and notes. When sites are
 * licensed, marshalRow post-processes the site cell so that both 0 and -8 come back as -8 with a
 * name resolved in the caller's locale.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseRawRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

/**
 * This class implements the OutPackage/history/WhereSent table.
 */
public class OutPackageWhereSentRow extends BaseRawRow
{
  public OutPackageWhereSentRow()
  {
  }

  public OutPackageWhereSentRow(int columns,
                         int rowID,
                         int srcID,
                         int srcClass,
                         CMObjectFlags aFlags)
  {
    super(columns, rowID, srcID,srcClass, aFlags);
  }

  protected BaseRow initRow()
  {
    // Supplies a new, empty row of this same subclass.
    return new OutPackageWhereSentRow();
  }

  //--------------------------------------------------------------------------------
  public int getDestination()
  {
    // Integer.parseInt throws NumberFormatException when the stored value is null or not numeric.
    return Integer.parseInt(getValueByAtt(12811));
  }

  public Date getDateSent() throws CMAppException
  {
    // Parse failures surface as the CMAppException that AServerDate.parse declares.
    return(AServerDate.parse(getValueByAtt(12812)));
  }

  public String getTransmissionStatus()
  {
    return(getValueByAtt(12813));
  }

  public String getTransmissionNotes()
  {
    return(getValueByAtt(12814));
  }

  public BaseRow marshalRow(IClientContext ctx, CMObjectID id, int[] attIDs, int bits_50_57) throws CMAppException {
    // The site rewrite below changes the row returned by the base marshal, not this row.
    BaseRow row = super.marshalRow(ctx, id, attIDs, bits_50_57);
    // Without site licensing, the site cell is left exactly as marshalled.
    if (LicenseKeyServer.getInstance().areSitesLicensed()) {
      VOCell site = row.getCellValueByAtt(19946);
      if (site != null) {
        int siteId = site.getID();
        // an unset site is shown as "all sites"
        if (siteId == 0) {
          // This placeholder has no name yet; the -8 check below then fills it in, so 0 and -8 end
          // up in the same state.
          site = new VOCellListValue(-8);
          row.setValueByAtt(19946, site);
        }
        // Whenever the site is -8, a localized name is stored in the site cell, resolved in the
        // caller's locale.
        if (site.getID() == -8) {
          String allSiteName = PCMessagesI18N.APDM_SITE_ALL.resolve(ctx.getLocale());
          row.setValueByAtt(19946, new VOCellListValue(-8, allSiteName));
        }
      }
    }
    return row;
  }
}
