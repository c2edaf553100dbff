package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every implementation also has to satisfy the IBasePartService contract, so the revision calls
 * here sit alongside the part-level ones.
 */
public interface IBaseRevService extends IBasePartService {

   /**
    * The pend and rev tables are exposed so callers can reach them through this service.
    */
   BaseServicePend getPendTable();

   BaseServiceRev getRevTable();

   boolean isRevRelatedCOClass( int argClassId );

   boolean isBaseRevClass( int argClassId );

   Date getChangeReleaseDate( IClientContext argContext, CMObjectID argCacheId, CMObjectID argId ) throws CMAppException;

   CMObjectID getLatestChange( IClientContext argContext, CMObjectID argObjectId, boolean argFlag ) throws CMAppException;

   /**
    * The argument and return types are raw, so the element types of the list and map are not
    * checked at compile time. Callers should read the returned map rather than assume argResult
    * was filled in place.
    */
   Map getLatestChanges( IClientContext argContext, List argIds, Map argResult ) throws CMAppException;

   boolean isReleased( IClientContext argContext, CMObjectID argObjectId ) throws CMAppException;

   boolean revExists( IClientContext argContext, CMObjectID argObjectId, String argName ) throws CMAppException;

   CMObjectID getFirstReleasedChange( IClientContext argContext, CMObjectID argObjectId ) throws CMAppException;

   String getRevString( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   VOCell getCellValueByAttSiteRev( IClientContext argContext, CMObjectID argObjectId, int argInt, int argInt2, int argInt3 ) throws CMAppException;

   Date getLatestEffectiveDate( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId, int argInt, String argName ) throws CMAppException;

   String[] getEffectiveObsoleteDatesFromRev( IClientContext argContext, CMObjectID argObjectId, int argInt, int argInt2 ) throws CMAppException;

   String getPreviousRevNumber( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   boolean hasAttachments( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   /**
    * This overload is picked only when the third argument is an int. A CMObjectID selects the
    * variant above.
    */
   boolean hasAttachments( IClientContext argContext, CMObjectID argObjectId, int argInt ) throws CMAppException;

   boolean pendingRevExists( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   boolean releasedRevExists( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   String getRevNumber( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   /**
    * This overload is picked only when the third argument is an int. A CMObjectID selects the
    * variant above.
    */
   String getRevNumber( IClientContext argContext, CMObjectID argObjectId, int argInt ) throws CMAppException;

   String getRevNumberShowPending( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   boolean isIncorporated( IClientContext argContext, CMObjectID argObjectId, CMObjectID argChangeId ) throws CMAppException;

   String getLatestRevNumber( IClientContext argContext, CMObjectID argObjectId, boolean argFlag ) throws CMAppException;

   /**
    * Most of these parameters share the types int, String or CMObjectID, so the compiler cannot
    * catch two of them swapped. Callers must keep the exact positional order.
    */
   boolean canIModifyRedlines( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId, int argInt, CMObjectID argId2, int argInt2,
           int argInt3, String argName, String argName2, int argInt4, String argName3, String argName4, String argName5, String argName6 )
           throws CMAppException;

   CMObjectID getLatestReleasedChange( IClientContext argContext, CMObjectID argChangeId, boolean argFlag ) throws CMAppException;

   int unreleaseChangeAudit( IClientContext argContext, CMObjectID argObjectId, CMObjectID argPartId ) throws CMAppException;

   boolean verifyCheckoutFiles( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   String validateRequired( IClientContext argContext, CMObjectID argChangeId, int argInt, CMObjectID argItemId, CMObjectID argId )
           throws CMAppException;

   int undeleteRow( IClientContext argContext, CMObjectID argObjectId, RequestRow argRow ) throws CMAppException;

   int unsetCellValue( IClientContext argContext, CMObjectID argObjectId, RequestRow argRow ) throws CMAppException;

   ArrayList getRefFileList( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId, int argInt, int argInt2, int argInt3, int argInt4 )
           throws CMAppException;

   boolean hasOtherPendingChange( IClientContext argContext, CMObjectID argObjectId, int argInt ) throws CMAppException;

   /**
    * This is the only method that takes no client context, so it can be called before a context
    * exists.
    */
   VOSiteRevInfo getInitialSiteRev() throws CMAppException;

   VOSiteRevInfo doSiteRev( IClientContext argContext, CMObjectID argObjectId, CMObjectID argChangeId, CMObjectID argSourceId ) throws CMAppException;

   VOSiteRevInfo doSiteRevFilterByAllowRleasedNonImpRevPref( IClientContext argContext, CMObjectID argObjectId, CMObjectID argChangeId, CMObjectID argSourceId )
           throws CMAppException;

   /**
    * The two raw lists are passed separately and have no compile-time element type. Any pairing
    * between them by position rests on the callers.
    */
   Map doSiteRevs( IClientContext argContext, List argChangeIds, List argSourceIds, CMObjectID argObjectId ) throws CMAppException;

   Date getNextReleaseDate( IClientContext argContext, CMObjectID argObjectId, CMObjectID argChangeId ) throws CMAppException;

   CMObjectID getRevPriorReleasedChange( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId ) throws CMAppException;

   CMObjectID[] findSiteRevIDs( IClientContext argContext, CMObjectID argObjectId, CMObjectID argId, CMObjectID argId2 ) throws CMAppException;
}
