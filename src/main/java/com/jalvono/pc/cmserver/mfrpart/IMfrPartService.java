/*
 * Declares the server operations on manufacturer parts that go beyond the shared base part
 * service. These cover undelete, checks for use in items, substance copy and rollup, compliance
 * rollup, substance row preparation and attachment thumbnail lookups. Callers reach an
 * implementation through INSTANCE, not by constructing one.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract interface IMfrPartService
  extends IBasePartService
{
  /**
   * This is resolved once, when the interface is first initialized, by looking up the Spring bean
   * named mfrPartService. The application context must therefore be available before any code
   * first reads INSTANCE.
   */
  public static final IMfrPartService INSTANCE = (IMfrPartService)SpringUtils.getApplicationContext().getBean("mfrPartService");

  public abstract void doUndeleteObject(IClientContext context, CMObjectID objectID, CMWarning warning, TransactionInfo transInfo)
    throws CMAppException;

  /**
   * The check returns a String, not a boolean. The except object is left out of the search, and
   * activeOnly limits it to active usage.
   */
  public abstract String alreadyUsedInItem(IClientContext context, CMObjectID mfrPart, CMObjectID except, boolean activeOnly)
    throws CMAppException;

  public abstract String alreadyUsedInItemPend(IClientContext context, CMObjectID mfrPart, CMObjectID except)
    throws CMAppException;

  /**
   * This variant takes the same arguments as alreadyUsedInItem plus a changeIn value that widens
   * or narrows the search.
   */
  public abstract String alreadyUsedInItemEx(IClientContext context, CMObjectID mfrPart, CMObjectID except, boolean activeOnly, int changeIn)
    throws CMAppException;

  public abstract void publishSubstances(IClientContext context, CMObjectID objectID, int mdoId)
    throws CMAppException;

  /**
   * Copies the substance composition of fromObjID (as of fromObjChangeKey) to objID, with the
   * amounts scaled by ratio.
   */
  public abstract void copySubstances(IClientContext context, CMObjectID objID, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio)
    throws CMAppException;

  public abstract void rollupSubstances(IClientContext context, CMObjectID objectID)
    throws CMAppException;

  /**
   * The Date passed here is the one that getComplianceRollupDate later reports for the same
   * object.
   */
  public abstract void rollupCompliance(IClientContext context, CMObjectID objectID, Date date)
    throws CMAppException;

  public abstract Date getComplianceRollupDate(IClientContext context, CMObjectID objectID)
    throws CMAppException;

  public abstract void inactiveComposition(IClientContext context, CMObjectID objectID, CMWarning warning, CMObjectKey changeKey, int compositionId)
    throws CMAppException;

  /**
   * compositionIds is a raw List, so the element type is not checked at compile time.
   */
  public abstract void rollupCompositionCompliance(IClientContext context, CMObjectID objectID, List compositionIds)
    throws CMAppException;

  /**
   * The arrays run in parallel, one entry for each row of substance table tableID being
   * prepared.
   */
  public abstract void prepareSubstanceInfo(CMObjectKey key, int tableID, int[][] attIDs, VOCell[][] cells, CMWarning[] warnings)
    throws CMAppException, BatchException;

  /**
   * The result is a raw Map built from the thumbnail objects in thumbnailMap for the given class.
   */
  public abstract Map loadFistAttachmentRows(IClientContext context, int classID, Map<ThumbnailObject, List> thumbnailMap)
    throws CMAppException;

  /**
   * The part, change and site objects are all passed together, and the privilege check is made
   * against them.
   */
  public abstract List<VOCellThumbnailID> chkThumbnailPriv(IClientContext context, CMObjectID objID, CMObjectID changeObj, CMObjectID siteObj)
    throws CMAppException;
}
