package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemBomRow;
import com.jalvono.pc.cmserver.item.ItemServiceBom;
import com.jalvono.pc.cmserver.item.ItemServiceMfr;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Iterator;

public class ChangeServiceAI extends BaseChangeServiceAI
{
    /**
     * Logger for debugging and tracing this Service
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeServiceAI.class.getName());

    /**
     * Records whether the logger is debug enabled or not.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Checks that BOM children of each affected item are released, under business rule 21. Rule 1
     * skips the check, rule 2 reports errors and rule 3 reports warnings. With throwException set,
     * all findings go into one message that is thrown at the end. Otherwise each affected item
     * with unreleased children gets its own entry in voAudit. This method returns true on every
     * path that does not throw.
     */
    boolean checkReleasedChildren( IClientContext hContext,
                                  CMObjectID changeID,
                                  boolean throwException,
                                  CMWarning  warning, VOSvrAudit voAudit) throws CMAppException
    {

        final int MAX_CHILD_COUNT = 5;

        final int MAX_ITEM_COUNT = 5;

        IItemService itemSvc = IItemService.INSTANCE;
        ItemServiceBom pBomSvc = (ItemServiceBom)itemSvc.getTable(3);

        int changeClass = changeID.getObjClass();

        // The rule is read before the rows are loaded, so rule 1 returns without touching any
        // table.
        int rule = AgAdminData.getBusinessRule(hContext, 21);
        ArrayList itemList = new ArrayList();

        if ( rule == 1 )
            return true;

        boolean warningOnly = ( rule == 3 );

        StringBuffer message    = null;
        StringBuffer strbuf     = null;
        StringBuffer childrenNames         = new StringBuffer();
        String NO_PRIV = hContext.getMessageText("IDS_NOPRIV");

        ISiteService siteService = ISiteService.INSTANCE;

        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();

        int firstReleaseItemCount = 0;

        int preRowItemID = 0;

        while (iter.hasNext())
        {
            childrenNames = new StringBuffer("");
            ChangeAIRow itemRow = (ChangeAIRow) iter.next();
            int siteID = itemRow.getSiteID();


            int firstReleaseChildCount = 0;
            
            CMObjectID affectedItemID = getItemObject(hContext, itemRow);
            if(affectedItemID == null)
            	continue;
            // Only the first of consecutive rows for the same item is checked. A repeat of that
            // item that is not adjacent is checked again.
            int rowItemID = affectedItemID.getObjectID();
            if(rowItemID == preRowItemID){
            	continue;
            }else{
            	preRowItemID = rowItemID;
            }

            IRedlineServerTable bomTable = (IRedlineServerTable)pBomSvc.loadCachedTable(hContext, affectedItemID);

            Iterator bomIter = bomTable.getIterator();

            while ( bomIter.hasNext() )
            {


                ItemBomRow  bomRow      = (ItemBomRow) bomIter.next();
                CMObjectID  childItemID = bomRow.getRelatedCMObjID();

                //No need to go any further if item just deleted from the BOM in this Change.
                if ( pBomSvc.justDeleted(bomTable, bomRow, changeID) == true )
                    continue;

                int rowSiteId = bomRow.getSiteID();
                // For class 11907, BOM rows with site 0 are ignored. Rows whose site differs from
                // the affected row's site are also ignored.
                if ( changeClass == 11907 && rowSiteId == 0)
                    continue;

                if ( changeClass == 11907 )
                {
                    int bomSiteID = bomRow.getSiteID();

                    if ( siteID != bomSiteID )
                        continue;
                }

                RequestRowActive rqstRowActive = new RequestRowActive(changeID);
                rqstRowActive.setWorkRowID(bomRow.getID());
                rqstRowActive.setRedTable(bomTable);
                if ( pBomSvc.rowActive(hContext, affectedItemID, rqstRowActive)==false)
                    continue;

                int parentRowID = bomRow.getParent();

                // A row added by this change is skipped when its parent row is removed by a
                // different change.
                if (bomRow.getChangeIn() != null && bomRow.getChangeIn().equals(changeID))
                {
                    if (parentRowID != 0)
                    {
                        BaseRedlineRow parentRow = (BaseRedlineRow) bomTable.getRow(parentRowID);
                        if (parentRow != null && parentRow.getChangeOut() != null)
                        {
                            if (!parentRow.getChangeOut().equals(changeID))
                            { continue; }
                        }
                    }
                }

                // Null means the child is not counted at all. An empty array means the child is
                // released on every checked site.
                int[] notReleasedChildSites = getNotReleasedChildItemSites(hContext, changeID, affectedItemID, childItemID, rowSiteId);
                if(notReleasedChildSites == null){
                	continue;
                }

                if ( notReleasedChildSites.length > 0 )  {
                	// A warning 506 accepted for this particular child suppresses it, but other
                	// children are still reported.
                	if(warning.isSet(506, childItemID.getKey())){
                		//warning already accepted for this child
                		continue;
                	}
                    // The first unreleased child of an item opens the fragment " <item number> (".
                    // strbuf is reused from the previous item, so it is cleared here.
                    if ( firstReleaseChildCount == 0 ) {
                        ++firstReleaseItemCount;

                        // In throwing mode, scanning stops once more than MAX_ITEM_COUNT items
                        // have unreleased children.
                        if ( throwException && firstReleaseItemCount > MAX_ITEM_COUNT )
                            break;

                        if ( strbuf == null )
                            strbuf = new StringBuffer();
                        else
                            strbuf.delete(0, strbuf.length() );

                        String itemNumber = hasDiscoverPrivilege( hContext, itemRow )
                                            && hContext.canRead( itemRow.getRelatedCMObjID(),
                                            1001
                                            )
                                            ? itemRow.getValueByAtt(1054)
                                            : NO_PRIV;

                        strbuf.append(" " ).append(itemNumber);
                        strbuf.append(" (");
                    }

                    // From the second child on, children are separated by ", " in the message and
                    // by ";" in childrenNames.
                    if ( ++firstReleaseChildCount > 1 ) {
                        strbuf.append(", ");
                      	childrenNames.append(";");
                    }

                    // In throwing mode, at most MAX_CHILD_COUNT children are named per item. For
                    // example, 7 unreleased children give 5 names followed by "...", and the rest
                    // of that BOM is not scanned.
                    if ( !throwException || firstReleaseChildCount <= MAX_CHILD_COUNT ) {
                        String bomItemNumber = hasDiscoverPrivilege(hContext, bomRow)
                                               && hContext.canRead( bomRow.getRelatedCMObjID(),
                                               1001)
                                               ? bomRow.getValueByAtt(1011)
                                               : NO_PRIV;

                        // A child with a null ID is marked with a leading "?". A missing number
                        // becomes just "?".
                        if(childItemID.isNull())
                            bomItemNumber = ( bomItemNumber == null ? "?" : "?" + bomItemNumber );

                        strbuf.append( bomItemNumber );
                      	childrenNames.append( bomItemNumber.trim());
                        // itemList is never cleared, so it holds the child keys of every item
                        // reported so far.
                        itemList.add(childItemID.getKey());
                        int leng = notReleasedChildSites == null?0:notReleasedChildSites.length;
                        // A lone site 0 is written without a site list. Otherwise the child is
                        // followed by ": " and its site names, separated by commas.
                        if(leng == 1 && notReleasedChildSites[0] == 0)
                        	continue;
                        strbuf.append(": ");
                        for(int i1=0; i1<leng; i1++){
                        	int notReleasedSite = notReleasedChildSites[i1];
                        	if(i1!=0){
                        		strbuf.append(",");
    	                      	childrenNames.append(";");
    	                    }

                        	strbuf.append(siteService.getSiteName(hContext, notReleasedSite));
                        }
                    }
                    else {
                        strbuf.append("...");
                        break;
                     }
                }
            }

            // The fragment is closed here. In throwing mode the fragments of all items are joined
            // with ", ".
            if ( firstReleaseChildCount > 0 ) {
                strbuf.append(")");
                if ( message == null )
                    message = new StringBuffer();

                if ( throwException ) {
                    if ( firstReleaseItemCount > 1 )
                        message.append(", ");

                    if ( firstReleaseItemCount > MAX_ITEM_COUNT ) {
                        message.append("...");
                        break;
                    }

                    message.append(strbuf);

                } //if throwException

                else {
                  // In non-throwing mode the message is reset for each item. Each audit entry
                  // therefore holds only this item's fragment, after the IDS_AUDIT_UNRELEASEDCHILD
                  // text.
                  message.delete(0, message.length());
                  message.append(hContext.getMessageText("IDS_AUDIT_UNRELEASEDCHILD")).append(strbuf);

                  VOAuditLink voAuditLink = new VOAuditLink();
                  // Any exception while filling the link is swallowed, and the link is added
                  // anyway.
                  try {
                	  voAuditLink.setClassID(changeID.getObjClass());
                      voAuditLink.setObjectID(changeID.getObjectID());
                      voAuditLink.setTabID(2);
                      voAuditLink.setType(4);
                	  voAuditLink.setChildrenNames(childrenNames.toString());
                      voAuditLink.setLinkString(message.toString());
                  }
                  catch (Exception ce) {
                  }
                  // Rule 3 records a warning with ID 506 and the collected child keys. Any other
                  // rule records an error.
                  if (warningOnly) {
                	  	voAudit.addWarnResult(message.toString());
                	  	voAudit.addWarinResultListWithExceptionID(new VOWarningResult(506, message.toString(), itemList));
                	  	voAudit.addWarnLinkResultList(voAuditLink);
                  } else {
                	  	voAudit.getAuditResultList().add(message.toString());
                  	  	voAudit.addErrorLinkResultList(voAuditLink);
                  }
                }

            } //child count>0
        } //while iter.hasNext()for all affected Item rows


       // message is not null here because the first counted item always adds its fragment. Rule 2
       // always throws 420. Rule 3 throws 506 unless warning 506 was accepted as a whole.
       if ( throwException && firstReleaseItemCount > 0 )
       {
           if(rule == 2)
           {
               throw new CMAppException( 420,
                                          PCMessagesI18N.APDM_CHILDITEMSNOTRELEASED,
                                          message.toString() );
           }
           else if( rule == 3 && !warning.isSet(506) ) {
               CMAppException cxe = new CMAppException(506,
                                           PCMessagesI18N.APDM_UNRELEASEDCHILDWARNING,
                                           message.toString() );
               cxe.setOptions(hContext);
               throw cxe;
           }
       }

       return true;
    }

     /**
      * Runs the release checks on every affected row that maps to an item that is not deleted. It
      * returns false at the first failed manufacturer, BOM or site AML check. Findings that do not
      * block the release are added to voa. The children check at the end runs in non-throwing
      * mode.
      */
     boolean verifyForRelease( IClientContext hContext, CMObjectID changeID, VOSvrAudit voa, CMWarning warning, TransactionInfo tInfo ) throws CMAppException
     {
         if ( DEBUG )
             LOG.debug( "in verifyForRelease:" );

         IBaseServerTable table = loadCachedTable(hContext, changeID);
         IItemService itemSvc = IItemService.INSTANCE;
         ItemServiceBom bomSvc = (ItemServiceBom)itemSvc.getTable(3);
         ItemServiceMfr mfrSvc = (ItemServiceMfr)itemSvc.getTable(9);

         int      changeClass    = changeID.getObjClass()   ;
         IChangeService changeSvc = (IChangeService)getParentObj(changeID);
          int[] tableIDs;
          // Classes 6000 and 10516 preload tables 0 and 1, and all other classes preload only
          // table 0.
          if ( changeClass == 6000 || changeClass == 10516 )
              tableIDs = new int[] {0, 1};
          else
              tableIDs = new int[] {0};

         changeSvc.preLoadChangeAIObjectTablesToCache(hContext,changeID, tableIDs);

         Iterator iter = table.getIterator();
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             if ( pRow.getObjID() != 0 && pRow.getObjClass() != 0 )
             {
                 //if row maps to item try to get it, otherwise skip row
                 CMObjectID itemID = getItemObject(hContext, pRow);
                 if ( itemID != null)
                 {
                     if ( ( ! itemID.isDeleted() ) )
                     {
                    	 // For classes 6000 and 10516, a revision that already exists is recorded
                    	 // as an audit result, and checking goes on. Read rights are tested on the
                    	 // change, not on the item.
                    	 if(changeClass == 6000 || changeClass == 10516){
                    		 String revNumber = pRow.getValueByAtt(1056);
                        	 if(itemSvc.revExists(hContext, itemID, revNumber)) {
                        		 boolean canReadNumber = hContext.canRead(changeID, 1054);
                    			 boolean canReadRev = hContext.canRead(changeID, 1056);

       							 String itemNumber = pRow.getValueByAtt(1054);
       							 String tmp = hContext.getMessageText("IDS_NOPRIV");
       							 String tmpRevNumber = canReadRev ? revNumber : tmp;
       							 String tmpItemNumber = canReadNumber ? itemNumber : tmp;

       							 StringBuffer strMsg = new StringBuffer();
       							 strMsg.append(new ErrorMessage(PCMessagesI18N.APDM_REVALREADYEXISTS,
										tmpRevNumber, tmpItemNumber).getMessage(hContext.getLocale()));
       							voa.addAuditResult(strMsg.toString());
                        	 }
                    	 }

                         CMObjectID rlChange = changeID;
                         // The manufacturer, BOM and site AML checks run only for classes 1450,
                         // 6000 and 11907. The BOM check is skipped for 1450.
                         if (changeClass == 1450 || changeClass == 6000 || changeClass == 11907) {
	                         //check the manufacturer table for conflicts with prior changes
	                         if ( pRow.isSet(4) )
	                         {
	                             IRedlineServerTable tableRedline = (IRedlineServerTable)mfrSvc.loadCachedTable(hContext, itemID);

	                             if (DEBUG)
                                     LOG.debug("after verifyPriorBom() for BOM warning isSet: "
                                                        + warning.isSet(447));

                                 // The user can skip the prior-BOM conflict by accepting warning
                                 // 492. The change-in and change-out checks that follow cannot be
                                 // skipped.
                                 if ( ! warning.isSet(492)  //Warning skipped by user
                                      && ! mfrSvc.verifyPriorBom(hContext, itemID, tableRedline, rlChange, 492)
                                    ) {
                                      return false;
                                 }

	                             //Validate changeIn and changeOut in MFR table
	                             if ( ! mfrSvc.verifyChangeIn(hContext, itemID, tableRedline, rlChange, 446) )
	                                 return false;

	                             if ( ! mfrSvc.verifyChangeOut(hContext, itemID, tableRedline, rlChange, 481) )
	                                 return false;

	                         }

	                         if ( changeClass != 1450 && pRow.isSet(3))
	                         {

	                             //check for prior change commited items BOM being conflict with the change info.

	                             IRedlineServerTable tableRedline = (IRedlineServerTable)bomSvc.loadCachedTable(hContext, itemID);
	                             if (DEBUG)
	                                 LOG.debug("for ECO/MCO/SCO only Check BOM conflict: warning set: " + warning.isSet(492));
	                             // Here the prior-BOM conflict is skipped by accepting warning 447
	                             // instead.
	                             if ( ! warning.isSet(447) //Warning skipped by user
	                                  && ! bomSvc.verifyPriorBom(hContext, itemID, tableRedline, rlChange, 447)  )
	                             {
	                                 return false;
	                             }


	                             //Validate changeIn and changeOut in BOM table
	                             if ( ! bomSvc.verifyChangeIn(hContext, itemID, tableRedline, rlChange, 446) )
	                                 return false;

	                             if ( ! bomSvc.verifyChangeOut(hContext, itemID, tableRedline, rlChange, 480) )
	                                 return false;

	                         }

	                         //check for site AML conflicts
	                         boolean needException = true;
	                         // AML details go to this local audit object, not to voa. Only the
	                         // returned flag decides whether release stops.
	                         VOSvrAudit voAudit = new VOSvrAudit();
	                         if(itemSvc.checkSiteAMLonBuyViolated(hContext, rlChange, itemID, pRow.getSiteObjectID(), voAudit, warning, needException)) {
	                             return false;
	                         }
                         }

                         //warn about other pending changes on the item unless the user already accepted it
                         if(!warning.isSet(426, itemID.getKey()) && !warning.isSet(568, itemID.getKey())
                                 && itemSvc.hasOtherPendingChange(hContext, itemID, rlChange.getObjectID()) ){
                        	 StringBuffer strMsg = new StringBuffer();
							 strMsg.append(hContext.getMessageText("IDS_AUDIT_AFFITEM_PENDCHANGE"));
							 boolean canReadNumber = hContext.canRead(changeID, 1054);
							 String itemNumber = pRow.getValueByAtt(1054);
							 String tmp = hContext.getMessageText("IDS_NOPRIV");
							 String tmpItemNumber = canReadNumber ? itemNumber : tmp;
							 strMsg.append(" ");
							 strMsg.append(tmpItemNumber);

							 voa.addWarnResult(strMsg.toString());
							 voa.addWarinResultListWithExceptionID(new VOWarningResult(426, strMsg.toString(), itemID.getKey()));
                         }

                         // Effective-date errors 326 and 333 do not stop release. Any other error
                         // is rethrown.
                         try {
                             validateEffectiveDates(hContext, changeID, pRow, warning, null, true);
                         }
                         catch( CMAppException e) {
                             //look for exception due to dates, if so continue
                             if(e.getErrorID() != 326 && e.getErrorID() != 333 ) {
                                 throw e;
                             }
                         }

                     }

                 }

             }
         }

        // False makes the children check write audit entries instead of throwing.
        boolean needException = false;
        return checkReleasedChildren(hContext, changeID, needException, warning, voa);
     }

     /**
      * Runs the unrelease checks per affected item, preloading tables 0, 1 and 2 first. An audit
      * code of 1, 3 or 4 throws, and any other code passes. validateParentItems then gives the
      * result.
      */
     boolean verifyForUnrelease( IClientContext hContext, CMObjectID changeID, CMWarning warning) throws CMAppException
     {
         if ( DEBUG )
             LOG.debug( "in verifyForUnrelease:" );

         IItemService itemSvc = IItemService.INSTANCE;
         IChangeService changeSvc = (IChangeService)getParentObj(changeID);
          int[] tableIDs;

          tableIDs = new int[] {0, 1, 2};

           changeSvc.preLoadChangeAIObjectTablesToCache(hContext,changeID, tableIDs);

         IBaseServerTable table = loadCachedTable(hContext, changeID);
         Iterator iter = table.getIterator();
         int changeClassID = changeID.getObjClass();
         int prevItemId=0;
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             CMObjectID itemID = getItemObject(hContext, pRow);
             int itemId = itemID.getObjectID();
             // Consecutive rows for the same item are audited once.
             if(itemId == prevItemId)
            	 continue;
             prevItemId = itemId ;
             boolean canReadNumber = hContext.canRead( itemID, itemSvc.getNameAttID() );
             String numString = canReadNumber ? itemSvc.getNumber(hContext, itemID)
                                              : hContext.getMessageText("IDS_NOPRIV");
             String revNumber = pRow.getValueByAtt(1056);
             if ( revNumber == null && 1450 == changeClassID)
            	 revNumber = " ";

            // Code 1 and code 3 both throw error 418 with different messages. Code 4 throws error
            // 543.
            int code = itemSvc.unreleaseChangeAudit(hContext, itemID, changeID);

            if(code == 1){
                throw new CMAppException(418, PCMessagesI18N.APDM_NOTLASTCHANGETOITEM, numString);
            }
            
            if(code == 4){
                throw new CMAppException(543, PCMessagesI18N.APDM_HASSCODEVSSECRBASEDONREVCHANGE, numString);
            }

            if(code == 3){
                throw new CMAppException(418, PCMessagesI18N.APDM_NONLATESTRELEASEDSCOHASREDLINE, numString);
            }
         }

         return validateParentItems(hContext, changeID, warning);
     }

     /**
      * Verifies that every affected item row maps to an item and that the required
      * values of the affected items are filled in.
      * <strong> If errors are encountered, an Exception is thrown</strong>
      *
      * @param hContext  Client context parameters
      * @param changeID  ID of the change
      * @return boolean  true if verification succeeds, otherwise an exception is thrown
      * @throws CMAppException if a row has no item, a value is missing, an item is deleted
      *         or the discovery privilege is missing
      */
     protected boolean verifyRequired ( IClientContext hContext,
                                        CMObjectID     changeID
                                      ) throws CMAppException
     {
         IItemService itemSvc = IItemService.INSTANCE;
         boolean   bDiscPriv = ServiceConfig.getDiscPrivSetting() ;
         StringBuffer      list    = new StringBuffer();

         //Check Changeline required attributes
         IBaseServerTable table = loadCachedTable(hContext, changeID);

         Iterator iter = table.getIterator();
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             // The first pass collects every row that lacks an object ID or class. All of them are
             // reported in one exception before any item is checked. For example, rows 3 and 7
             // give "\nItem Number at Row(s) (3, 7)\n".
             if ( pRow.getObjID() == 0 || pRow.getObjClass() == 0  ) {
                 if ( list.length() == 0 )
                     list.append("\nItem Number at Row(s) (").append(pRow.getID() );
                 else
                     list.append(", ").append(pRow.getID());
             }
         }//while

         //inform users about unloadable rows (rows that cannot load an item)
         if ( list.length() != 0 ) {

             IChangeService changeSvc = (IChangeService)getParentObj(changeID);
             // The message shows the change number and type, replaced by IDS_NOPRIV where the
             // attribute cannot be read.
             boolean canReadNumber = hContext.canRead(changeID, changeSvc.getNameAttID());
             String numString = canReadNumber ? changeSvc.getNumber(hContext, changeID)
                                              : hContext.getMessageText("IDS_NOPRIV");
             boolean canReadType = hContext.canRead(changeID, 1069);
             String typeString = canReadType ? changeSvc.getAttrValue( hContext, changeID, 1069 )
                                             : hContext.getMessageText("IDS_NOPRIV");
             list.append(")\n");
             throw new CMAppException(341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, hContext.getMessageText("IDS_AFFECTED_ITEMS"), list.toString() );
         }


         // The row list is reset, so later exceptions pass an empty list.
         list = new StringBuffer();

         //check items involved
         itemSvc.getObjType();

         iter = table.getIterator();
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             CMObjectID  itemID = getItemObject(hContext, pRow);
             CMObjectID siteID  = pRow.getSiteObjectID();
             // The discovery privilege is checked only when the setting is on and the row resolved
             // to an item.
             if ( itemID != null && bDiscPriv && !hasDiscoverPrivilege(hContext, pRow))
                 throw new CMAppException(410, PCMessagesI18N.APDM_NODISCPRIV);

             boolean canReadNumber = hContext.canRead(itemID, itemSvc.getNameAttID());
             String numString = canReadNumber ? itemSvc.getNumber(hContext, itemID)
                                              : hContext.getMessageText("IDS_NOPRIV");
             boolean canReadType = hContext.canRead(itemID, 1081);
             String typeString = canReadType ? itemSvc.getAttrValue( hContext, itemID, 1081)
                                             : hContext.getMessageText("IDS_NOPRIV");
             // The number is read first so that the deleted-item error can name it. A deleted item
             // fails before any required-value check.
             if ( itemID.isDeleted() )
                 throw new CMAppException( 500, PCMessagesI18N.APDM_DELETEDAFFITEMS, numString);


             //Check Page One required
             if  ( itemSvc.validateRequired(hContext, itemID, 0, changeID, siteID) != null)  {
                 String  tmp = hContext.getMessageText("IDS_TITLE_BLOCK");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check Page Two required
             boolean isPg2Visible = itemSvc.isPageTwoVisible(hContext, itemID.getObjClass() );
             if (  !isPg2Visible
                    && (itemSvc.validateRequired(hContext, itemID, itemSvc.getPageTwoTable().getTableID(), changeID, siteID)  != null  )  ) {
                 String  tmp = hContext.getMessageText("IDS_PAGE_TWO");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check Page Three required
             boolean isPg3Visible = itemSvc.isPageThreeVisible(hContext, itemID.getObjClass() );
             if (  !isPg3Visible
                    && (itemSvc.validateRequired(hContext, itemID, itemSvc.getPageThreeTable().getTableID(), changeID, siteID)  != null  )  ) {
                 String  tmp = hContext.getMessageText("IDS_PAGE_THREE");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check BOM required
             if  ( itemSvc.validateRequired(hContext, itemID, 6, changeID, siteID) != null) {
                 String  tmp = hContext.getMessageText("IDS_BOM");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check Mfr required
             int rule = AgAdminData.getBusinessRule(hContext, 150);
             String msgText = hContext.getMessageText("IDS_MFR");

             if(rule == 1)
             {
                 if( itemSvc.validateRequired(hContext, itemID, 10, changeID, siteID) != null)
                 {
                    throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, msgText, list.toString() );
                 }
             }
             else if (rule == 2)
             {
                 if(itemSvc.validateRequired(hContext, itemID, 9, changeID, siteID) != null)
                 {
                    throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, msgText, list.toString() );
                 }
             }

             //Check File Attachment required
             if(itemSvc.validateRequired(hContext, itemID, itemSvc.getFileTableID(), changeID, siteID) != null)
             {
                String tmp = hContext.getMessageText("IDS_FILEATTACH");
             	throw new CMAppException ( 346, PCMessagesI18N.SRVMGR_AUTHENTICATIONFAIL, typeString, numString, tmp, list.toString() );
             }

         }
         return true;
    }


}
