/*
 * Declares the revision-service contract, which extends IBasePartService. It has accessors for two
 * table objects, checks on int class ids, and many lookups keyed by CMObjectID values for an item
 * and a change. Every method except the four at the top and getInitialSiteRev takes an
 * IClientContext first. Every member after those four declares the checked CMAppException, so
 * callers must catch or propagate it. Maps, lists and ArrayList appear as raw types, so the
 * compiler does not check their element types.
 */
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

public interface IBaseRevService extends IBasePartService {

   /**
    * Takes no context and declares no checked exception, so callers can obtain the table without a
    * client context or a try block; getRevTable below follows the same shape.
    */
   BaseServicePend getPendTable();

   BaseServiceRev getRevTable();

   /**
    * Takes a plain int class id rather than a CMObjectID, and, like isBaseRevClass, declares no
    * exception.
    */
   boolean isRevRelatedCOClass( int argClassId );

   boolean isBaseRevClass( int argClassId );

   Date getChangeReleaseDate( IClientContext argContext, CMObjectID argCacheId, CMObjectID argId ) throws CMAppException;

   CMObjectID getLatestChange( IClientContext argContext, CMObjectID argObjectId, boolean argFlag ) throws CMAppException;

   /**
    * The caller passes in argResult and also gets a Map back; both are raw, so keys and values
    * need casts on the caller's side.
    */
   Map getLatestChanges( IClientContext argContext, List argIds, Map argResult ) throws CMAppException;

   boolean isReleased( IClientContext argContext, CMObjectID argObjectId ) throws CMAppException;

   boolean revExists( IClientContext hContext, CMObjectID id, String revNumber ) throws CMAppException;

   CMObjectID getFirstReleasedChange( IClientContext hContext, CMObjectID id ) throws CMAppException;

   String getRevString( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   VOCell getCellValueByAttSiteRev( IClientContext hContext, CMObjectID id, int attID, int intChange, int intSiteID ) throws CMAppException;

   Date getLatestEffectiveDate( IClientContext hContext, CMObjectID id, CMObjectID changeID, int siteId, String rev ) throws CMAppException;

   String[] getEffectiveObsoleteDatesFromRev( IClientContext hContext, CMObjectID id, int intChange, int intSiteID ) throws CMAppException;

   String getPreviousRevNumber( IClientContext hContext, CMObjectID id, CMObjectID changeID ) throws CMAppException;

   boolean hasAttachments( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   /**
    * Overload of the method above that identifies the revision by an int instead of a CMObjectID
    * change, so the argument's static type picks which one runs.
    */
   boolean hasAttachments( IClientContext hContext, CMObjectID itemID, int revID ) throws CMAppException;

   boolean pendingRevExists( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   boolean releasedRevExists( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   String getRevNumber( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   /**
    * Overload selected by an int change argument rather than a CMObjectID; a literal int binds
    * here.
    */
   String getRevNumber( IClientContext hContext, CMObjectID itemID, int changeID ) throws CMAppException;

   String getRevNumberShowPending( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   boolean isIncorporated( IClientContext hContext, CMObjectID id, CMObjectID changeID ) throws CMAppException;

   String getLatestRevNumber( IClientContext hContext, CMObjectID id, boolean qualified ) throws CMAppException;

   /**
    * Arguments are positional, and the adjacent String parameters from fileID through
    * replaceMarkUpID share one type, so swapping two of them still compiles.
    */
   boolean canIModifyRedlines( IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum,
           int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID )
           throws CMAppException;

   CMObjectID getLatestReleasedChange( IClientContext hContext, CMObjectID id, boolean scoToo ) throws CMAppException;

   int unreleaseChangeAudit( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   boolean verifyCheckoutFiles( IClientContext hContext, CMObjectID id, CMObjectID changeID ) throws CMAppException;

   /**
    * Returns a String rather than a boolean, with the table given as an int and the site as a
    * CMObjectID.
    */
   String validateRequired( IClientContext hContext, CMObjectID id, int table, CMObjectID changeID, CMObjectID siteID )
           throws CMAppException;

   int undeleteRow( IClientContext hContext, CMObjectID id, RequestRow request ) throws CMAppException;

   int unsetCellValue( IClientContext hContext, CMObjectID id, RequestRow request ) throws CMAppException;

   /**
    * Returns a raw ArrayList, so elements need casts; here attachID and fileID are ints, unlike
    * the CMObjectID and String forms in canIModifyRedlines.
    */
   ArrayList getRefFileList( IClientContext hContext, CMObjectID objID, CMObjectID changeID, int attachID, int versionNum, int page, int fileID )
           throws CMAppException;

   boolean hasOtherPendingChange( IClientContext hContext, CMObjectID id, int thisChange ) throws CMAppException;

   /**
    * Needs no context, unlike the other site-revision methods, yet still declares CMAppException.
    */
   VOSiteRevInfo getInitialSiteRev() throws CMAppException;

   VOSiteRevInfo doSiteRev( IClientContext hContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteIDInput ) throws CMAppException;

   VOSiteRevInfo doSiteRevFilterByAllowRleasedNonImpRevPref( IClientContext hContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteIDInput )
           throws CMAppException;

   /**
    * Takes raw lists of item and change ids together with a single site id, and returns a raw Map.
    */
   Map doSiteRevs( IClientContext hContext, List itemIds, List changeIDs, CMObjectID siteIDInput ) throws CMAppException;

   Date getNextReleaseDate( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   CMObjectID getRevPriorReleasedChange( IClientContext hContext, CMObjectID itemID, CMObjectID changeID ) throws CMAppException;

   /**
    * Returns an array, so one item, change and site can yield any number of ids.
    */
   CMObjectID[] findSiteRevIDs( IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID ) throws CMAppException;
}
