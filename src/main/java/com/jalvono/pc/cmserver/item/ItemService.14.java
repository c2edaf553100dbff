package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.materialdeclaration.MaterialDeclarationDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class ItemService extends BaseRevService implements IItemService
{
  private ItemServicePend m_itemPend;
  private ItemServiceRev  m_itemRev;
  private ItemServiceAttachment  m_itemAttachment;

  public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID,
  									  CMObjectID changeID, CMObjectID secondChangeID,
									  int acdflag, CMObjectID attachID,int versionNum,
									  int page, String fileID, String RLFileID,
									  int RLVersion, String RLName, String RLDescription,
									  String RLSession,String replaceMarkUpID)
	throws CMAppException
  {
  	if (isIncorporated(hContext, objID, changeID))
			{
		throw new CMAppException(467, PCMessagesI18N.AGILE_OBJECT_INCORPORATED);
	  }
  	Connection conn = null;
  	PreparedStatement ps = null;
  	ResultSet rset = null;
  	int item_id = objID.getObjectID();
  	int chg_id = changeID.getObjectID();
  	IAttachmentService attachService = IAttachmentService.INSTANCE;
  	try
		{
	  	if(acdflag != 1)
	  	{ //modify or save as, need re-lookup and check
	  		String sqlCmd = "SELECT USER_ID, VERSION, USER_SESSION FROM ATTACH_REDLINE "+
			  					"WHERE ID = ? AND FILE_ID = ? AND ITEM_ID =? "+
								"AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";
	  		conn = ConnectionFactory.getFactory().getConnection();
	  		ps = conn.prepareStatement(sqlCmd);
	  		ps.setString(1, RLFileID);
	  		ps.setString(2, fileID);
		  	ps.setInt(3, item_id);
			  ps.setInt(4, chg_id);
			  ps.setInt(5, attachID.getObjectID());
		  	ps.setInt(6, versionNum);
		  	rset = ps.executeQuery();
		  	if(rset.next())
				{
			    //return owner info
		  		int owner = rset.getInt(1);
		  		int DBRLver = rset.getInt(2);
		  		String pRLSession = rset.getString(3);
				 
				  //check owner and operator 
				  int userID = hContext.getUserID();
				  String userName = UserHelper.getUserNameByID(userID);
				  String ownerName = UserHelper.getUserNameByID(owner); 
				  if(userID != owner)
				  {
					  //check priv if supported
					  if(! attachService.canDoOnReadLine(hContext, RLFileID, 9) )
					      throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
				  }
				  if(acdflag == 2)
				  {
					  if(DBRLver > RLVersion && pRLSession != null)
					  { //if somebody has modified, and the last session is not mine
				    	//can not overwrite
					      String RLSessioninDB = pRLSession;
					      if(!RLSessioninDB.equals(RLSession))
					          throw new CMAppException(489, PCMessagesI18N.APDM_NEEDSAVEAS, userName);
					  		  
					  }
				  }
				  
				}
		  	else
		  		throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
	  	}
	  	if (objID.isDeleted()) {
			throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

	    // check privilege.
	    if(!hContext.hasPrivilege(36, changeID) && !hContext.hasPrivilege(37, changeID)) {
	      throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	    }

	    if((acdflag == 1) && !(hContext.hasPrivilege(36, changeID))) {
	      throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	    }

	    //record lock object
	    TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
	    tInfo.addRefreshLockedObjectInServer(objID);
	    tInfo.addRefreshLockedObjectInServer(changeID);
	    tInfo.addRefreshLockedObjectInServer(attachID);
	  
	    
	    IntArray msgCode_RLVer = new IntArray();
	    int msgCode = m_itemAttachment.putFileRedlines(hContext, objID, changeID, secondChangeID, 
	    								  acdflag, attachID, versionNum, page, fileID, RLFileID, RLName, 
										  RLDescription, RLSession,replaceMarkUpID);
	    //process return value
	    msgCode_RLVer.add(msgCode);
	  	if(acdflag == 2)
	  	{
	  		String sqlCmd = "SELECT VERSION FROM ATTACH_REDLINE "+
			  					"WHERE ID = ? AND FILE_ID = ? AND ITEM_ID =? "+
								"AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";
		    if( rset!= null ) rset.close();
		    if( ps != null ) ps.close();
		    
		  	ps = conn.prepareStatement(sqlCmd);
		  	ps.setString(1, replaceMarkUpID);
		  	ps.setString(2, fileID);
	  		ps.setInt(3, item_id);
	 		ps.setInt(4, chg_id);
	 		ps.setInt(5, attachID.getObjectID());
	 		ps.setInt(6, versionNum);
	 		rset = ps.executeQuery();
	 		if(rset.next())
	 		{
			    
	 			int DBRLver = rset.getInt(1);
	 			msgCode_RLVer.add(DBRLver);
	 			 
	 		}
	 		else
		    	{
	 			throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE); 		
	 		}
	 	}
		   
		 return msgCode_RLVer;
		  
	    }
		catch(SQLException sqle)
		{
			 throw CMAppException.convertException(sqle);
		}
		finally
		{
			closeConnection(conn, ps, rset);
		}
	  	
  
  }

	private boolean hasItemRevSCODevSSECRAfterChange(IClientContext hContext,
                                                 CMObjectID        itemID,
                                                 CMObjectID        changeID,
                                                 String            revNumber)
	                                               throws	CMAppException
	{
		// Look for a pending SCODevSSECR on the fixing rev
		CMObjectID objID = m_itemPend.getLatestPendingSCODevSSECROnFixingRev(hContext, itemID, revNumber);
		if (objID == null || objID.isNull())
		{
			// Otherwise look for one on the fixing rev after the given change
			objID = m_itemRev.getLatestSCODevSSECROnFixingRevAfterChange(hContext, itemID, changeID, revNumber);
		}
		return (objID != null && !objID.isNull());
	}

  public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
	throws	CMAppException
  {
	  return getPreviewPaneData(hContext,cmObjectID,rowId, null, null);
  }

  public PreviewVO getPreviewPaneData(IClientContext hContext, final CMObjectID cmObjectID, final int rowId, CMObjectID changeObj, CMObjectID siteObj)
    throws CMAppException
  {

    ArrayList IBaseClientList =new ArrayList(5);
    final PreviewVO pVO = new PreviewVO();
    int i = 0;
    
    final IBaseClientTable itemCoverPageTable = getPreviewTable(hContext, cmObjectID, 0, changeObj, siteObj, getItemAtributes(),null);
    final IBaseClientTable itemPendingChangesTable = getPreviewTable(hContext, cmObjectID, 2, changeObj, siteObj, getItemPendingAttributes(),null);
    final IBaseClientTable itemAttachmentTable = getPreviewTable(hContext, cmObjectID, 5, changeObj, siteObj, getBusineessObjAttachAttributes(),null);

    if(itemCoverPageTable != null)
    	IBaseClientList.add(i++, itemCoverPageTable);

    if(itemAttachmentTable != null)
    	IBaseClientList.add(i++, itemAttachmentTable);

    if(itemPendingChangesTable != null)
    	IBaseClientList.add(i++, itemPendingChangesTable);

    pVO.setIBaseClientList(IBaseClientList);

    final VOSiteRevInfo siteRevInfo = getSiteRevByItem(hContext, cmObjectID);
    pVO.setSiteRevInfo( siteRevInfo );

    RelationshipsRule relationshipsRule = new RelationshipsRule();
    try
    {
      final VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
      pVO.setVOCellRule(ruleInfo);

      if (ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null)
      {
        relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo.getEffObj().getKey());
      }

      pVO.setRelationshipRule( relationshipsRule );
    }
    catch (CMAppException ee)
    {
		  if(ee.getErrorID() == 407){
		    //no permission, it's ok
		    pVO.setReadRule(false);
		  }
		  else
		    pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
    }

    return pVO;
  }

  private IntArray getItemAtributes()
  {
  	IntArray attArray = new IntArray();
	  attArray.add(1001);
	  attArray.add(1002);
	  attArray.add(1081);
	  attArray.add(1014);
	  attArray.add(1084);
	  attArray.add(1017);
	  attArray.add(2000008549);
	   
	  return attArray; 
  }
  private IntArray getItemPendingAttributes()
  {
  	IntArray attArray = new IntArray();
	  attArray.add(1026);
	  attArray.add(1028);

      if (LicenseKeyServer.getInstance().areSitesLicensed())
      {
  	    attArray.add(12203);
      }
	  return attArray;
  }
  protected boolean isValidRow(IBaseClientTable table, VORow row)
  {
  	if (LicenseKeyServer.getInstance().areSitesLicensed() == false)
	{
	  if(row.getSiteID() > 0)
	  	return false;
	  else
	    return true;
	}
	 else
		return true;

  }

  protected int undoMarkupRow(IClientContext hContext, CMObjectID objID,
                              RequestRow request) throws CMAppException
  {
    int tableID = request.getTableID();
    RedlineServiceTable table = (RedlineServiceTable)getTable(tableID);
    if(tableID >= getTableCtr()) {
      throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
    }
    if(!(table instanceof RedlineServiceTable))
      throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);

    //check priv
    if(table != null && !table.hasNewRowPriv(hContext)) {
      throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
    }

    CMObjectID changeID = request.getRevision();
    //lock object
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    tInfo.addRefreshLockedObject(objID);

    // first, loadTable
    IRedlineServerTable redTable = (IRedlineServerTable)table.loadCachedTable(hContext, objID);
    // find the row
    int rowID = request.getRowID();
    BaseRedlineRow workRow = (BaseRedlineRow)table.getCopyCatRow(hContext, objID, rowID);
    if(table.markedUp(redTable, workRow, changeID))
    {
      // unmark
      request.setPID(66);
      int[] attIDs = redTable.getAttIDList();
      int leng = attIDs.length;
      IntArray dirtyIDs = new IntArray();
      //get the red row
      int redlineType = (tableID==6)?1:0;

      Date ptNextRevDate = getNextReleaseDate(hContext, objID, changeID);
      int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
      BaseRedlineRow redRow = table.redlineMarshallRow(hContext, redTable, workRow, objID, changeID, ptNextRevDate, userSites, redlineType );

      ((RequestRowActive)request).setWorkRowID(request.getRowID());
      for(int idx=0; idx<leng; idx++)
      {
        int attID = attIDs[idx];
        int col = redTable.findColumn(attID);
        if(!redRow.getCellRedlined(col))
          continue;

        VOCell newCell = redRow.getRedCellValue(col);
        String newStr = (newCell == null) ? null : newCell.getValueString();
        table.unsetCellValue(hContext, objID, request, workRow, attID, newStr, tInfo);
        dirtyIDs.add(attID);
      }
      //close red row
      int childRowID = table.findChildRow(redTable, workRow, changeID).getID();
      request.setRowID(childRowID);
      table.deleteSaveRow(hContext, objID, request, tInfo);
      request.setDirtyAttrIDs(dirtyIDs.toArray());
      workRow.unsetChild(childRowID);
      saveRow(hContext, objID, workRow, request, tInfo);
    }
    return 0;

  }
  
	public int getComplianceTableID()
	{
		return 18;
	}

	public void checkCanSeeItemByUser(IClientContext context, RequestRow request, int numberAttributeID, CMObjectID itemID)
			throws CMAppException
	{
		String itemNumber = request.getDirtyAttributeValue(numberAttributeID);
		if (itemNumber == null)
		{
			return;
		}
		if (itemID != null)
		{
			IItemService itemServiceInstance = (IItemService) ServiceLookup.getService(itemID);
			if (!itemServiceInstance.canSeeItemByUser(context, itemID))
			{
				throw new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, itemNumber);
			}
		}

	}

	public void checkCanSeeItemByUser(IClientContext ctx, RequestRow request, int numberAttributeID) throws CMAppException
	{
		String itemNumber = request.getDirtyAttributeValue(numberAttributeID);
		if (itemNumber == null)
		{
			return;
		}
		CMObjectID objID = null ;
		try
		{
			objID = findObjectByNumber(ctx, 901, itemNumber, true);
		} catch (CMAppException e)
		{
			// unknown number: the check below is skipped for a null id
		}
		
		checkCanSeeItemByUser(ctx, request, numberAttributeID, objID);
	}

protected boolean skipAttrFromModifyCheck(int attID)
{
	boolean result = false;
	switch(attID){
		case 2000002279:
		case 2000002284:
		case 2000002293:
		case 2000007587:
		case 2000011079:
		  result = true;
		  break;
		default:
		  result = false;	
	 	  break;
	}
   	return result;
}
  public Map validateSubstances(Collection subsNames,boolean isName) throws CMAppException 
  {
 
    if (subsNames == null || subsNames.isEmpty()) 
    {
      return null;
    }
    try
    {
      return MaterialDeclarationDAO.getInstance().getSubstances(subsNames,isName);
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
   
  }  
  
  public String[] getValuesByAtt(IClientContext context, CMObjectID object,
                                 int attID, CMObjectID changeID, CMObjectID siteID)
		  throws CMAppException
	{
	if (changeID != null)
	{
	  // revision attributes are pulled from the site/rev row, the rest from the table.
	  if ( AgileUtil.contains (attID, ((ItemServiceRow)getTable(0)).getRevAttrs())) {
		VOCell cellValue = getItemRowAttCellFromSiteRev(context, object, attID, changeID, siteID);
		String value =  ( cellValue == null ? null : cellValue.getValueString() );
		return new String[] {value};
	  }
	}
	return BaseUtil.getValuesByAtt(context, object, attID);
  }

  /**
   * Delete a row from the target object' table based on the request row information.
   *
   * @param hContext is Agile session context.
   * @param objID is the ID of the source object that is to be modified.
   * @param request an encapsulated row of data which keeps all the information for the row.
   * @return the result of the base deleteRow.
   */
  public int deleteRow(IClientContext           hContext,
                       final CMObjectID         objID,
                       final RequestRow request)
      throws CMAppException
  {
      CMObjectID keepRev = hContext.getRevForPart(); // get the revision, in case it has been set
      hContext.setRevForPart(request.getRevision()); // stash the revision from the request into the session for further work.
      int result = super.deleteRow(hContext, objID, request);
      hContext.setRevForPart(keepRev); // restore it, upon exit.
      return result;
  }


    public boolean checkSiteAMLonBuyViolated(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, CMObjectID siteObjID, VOSvrAudit voAudit, CMWarning warningMask, boolean needException)
      throws CMAppException
    {

        int siteId = siteObjID.getObjectID();
        if (siteId == 0)
        {
            // no specific site
            return false;
        }

        IItemService itemSvc = IItemService.INSTANCE;
        if (DEBUG) LOG.debug( "in checkSiteAMLonBuyViolated()." );

        // Make sure the item is associated to the site.
        if (!itemSvc.isItemSiteAssociated(hContext, itemID, siteId))
        {
            return false ;
        }

        IBaseServerTable itemSiteTable = itemSvc.getTable(13).loadCachedTable(hContext, itemID);
        BaseRow siteRow = null;
        for (Iterator iter = itemSiteTable.getIterator(); iter.hasNext();)
        {
            siteRow = (BaseRow) iter.next();
            int rowSite = siteRow.getSiteID();
            if (rowSite == siteId)
            {
                break;
            }
        }
        if (siteRow == null)
        {
            return false;
        }

        return checkSiteAMLonBuyViolated(hContext, changeID, itemID, siteRow, voAudit, warningMask, needException);

    }


}
