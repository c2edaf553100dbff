package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.FileRedlineInfo;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract class for all of the
 * service classes.  It provides the minimum necessary functionality
 * that all service classes need.  The methods for this class reflect
 * the methods that the respective edit and overview tables use in the
 * client.
 */
public abstract class BaseService implements IBaseService {

    @Override
    public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID,
            CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page,
            String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription,
            String RLSession, String replaceMarkUpID) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        
        BaseServiceAttachment table = (BaseServiceAttachment) getFileTable();
        if (!table.isAttachVersionExist(hContext, attachID, versionNum)) {
            throw new CMAppException(27,
                    PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }
        if (!table.containsFile(hContext, attachID, versionNum, fileID, false, false)) {
            throw new CMAppException(692,
                    PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = objID.getObjectID();
        int chg_id = 0;  // No change that this client should know about.

        // do checking for putFileRedlines.
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id,
                    attachID.getObjectID(), versionNum);
            if (result == null) {
                // can't find redline.
                throw new CMAppException(479,
                        PCMessagesI18N.APDM_CANTFINDREDLINE);
            }
            int owner = ((Integer) result.get(0)).intValue();
            int dbItemID = ((Integer) result.get(1)).intValue();
            String pRLSession = (String) result.get(2);

            int userID = hContext.getUserID();
            String dbRLSession = UserHelper.getUserNameByID(userID);
            String sourceRLSession = UserHelper.getUserNameByID(owner);
        }

        if (objID.isDeleted()) {
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        //when we finish this transaction, we tell client that this object need to refresh.
        tInfo.addRefreshLockedObjectInServer(objID);

        IntArray msgCode_RLVer = new IntArray();
        
        int msgCode = table.putFileRedlines(hContext, objID, changeID, acdflag, attachID, versionNum,
                page, fileID, RLFileID, RLName, RLDescription, RLSession, replaceMarkUpID);
        msgCode_RLVer.add(msgCode);
        // For a replace, also return the stored redline version.
        if (acdflag == 2) {
            int DBRLver = attachDAO.getRedlineVersion(replaceMarkUpID, fileID, item_id, chg_id,
                    attachID.getObjectID(), versionNum);
            if (DBRLver == -1) { // can't find the redline.
                throw new CMAppException(479,
                        PCMessagesI18N.APDM_CANTFINDREDLINE);
            } else {
                msgCode_RLVer.add(DBRLver);
            }
        }
        if(acdflag == 1) {
        	msgCode_RLVer.add(0);///done to make the client and server communication consistent, for ex: for acdflag = 2|1 the server should always send two int values
        }

        return msgCode_RLVer;
    }

    @Override
    public String getObjectName(IClientContext hContext, CMObjectID id) throws CMAppException {
        return getNumber(hContext, id);
    }

    // change management
    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID,
                        String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException {
        return 0;
    }

    // change management
    boolean hasRelatedField(IClientContext hContext, CMObjectID id, int table, int attId) {
        return false;
    }

    // for change management
    @Override
    public boolean isTableRedlinable(int table) {
        return false;
    }

    protected boolean createCheckLicense(IClientContext hContext)
    {
        return true;
    }

    @Override
    public ArrayList getFileRedLines(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID secondChangeKey, CMObjectID attachID, int versionNum, int page1,String fileID)throws CMAppException {
    	IBaseService aService = ServiceLookup.getService(6145);
        AttachmentDAO aDAO = (AttachmentDAO) aService.getObjectDAO();
    	ArrayList result = new ArrayList() ;
    	 ArrayList redLineId = aDAO.getFileRedLines(objID, changeID, secondChangeKey, attachID, versionNum, page1,fileID);    	 
    	 result.addAll(getMarkupBasedOnPriv(hContext, redLineId, 2));
    	 return result;
    }
    
    
    public List getMarkupBasedOnPriv(IClientContext hContext,List redLineId , int markupType )throws CMAppException
    {
    	List result = new ArrayList(); 
    	IAttachmentService attachService = (IAttachmentService) ServiceLookup.getService(6145);
    	for( int i=0 ;i < redLineId.size();i++)
    	{
    	  FileRedlineInfo redLineInfo =(FileRedlineInfo)redLineId.get(i);
     	  redLineInfo.setRedLineType(markupType);
       	  String retVale = attachService.getAttachIDFromRedLineID(redLineInfo.getRLFileID());
       	  if(retVale == null || retVale.length() ==0)
    	  {
    		  // no attachment for this redline: the markup is editable
    		  redLineInfo.setReadOnlyMarkup(false);
    		  result.add(redLineInfo);
       	  }
    	  else
          {
    		  CMObjectID redlineAttachID = attachService.findObjectByID(hContext, new CMObjectKey(6159, Integer.parseInt(retVale)), false);
    		  boolean canIRead = hContext.hasPrivilege(12, redlineAttachID);
    		  if(canIRead)
    		  {
    			  boolean canIModify = hContext.hasPrivilege(9, redlineAttachID);
    			  if(canIModify)
    				  redLineInfo.setReadOnlyMarkup(false);
    			  else
    				  redLineInfo.setReadOnlyMarkup(true);
    			  result.add(redLineInfo);
    		  }
          }     	  
    	}
    	
    	return result;
    }
    
    
    // Lists the redlines stored for a file.
    @Override
    public ArrayList getFileRedLines(String fileID)
    throws CMAppException {
        ArrayList fileRLArray = new ArrayList();

        final String sqlString = " SELECT A.ID, A.USER_ID, A.NAME, A.DESCRIPTION, A.VERSION, " +
        AServerDate.DBGetDateFormat("A.CREATE_DATE")+","+ AServerDate.DBGetDateFormat("A.MODIFY_DATE") +
        " FROM ATTACH_REDLINE A WHERE A.FILE_ID = ? ORDER BY A.ID";
        
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append(sqlString);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            String RLFileID;
            int userID;
            String createDate,modDate;
            String RLName, RLDesc;
            int RLVersion;

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setString(1, fileID);
            rset = ps.executeQuery();
            while (rset.next()) {
                RLFileID = rset.getString(1);
                userID = rset.getInt(2);
                RLName = rset.getString(3);
                RLDesc = rset.getString(4);
                RLVersion = rset.getInt(5);
                createDate=rset.getString(6);
                modDate=rset.getString(7);  
                String strUser = UserHelper.getUserNameByID(userID);
                FileRedlineInfo rlInfo = new FileRedlineInfo(RLFileID, userID, RLName, RLDesc,
                    RLVersion,createDate,modDate, strUser);
                    
                fileRLArray.add(rlInfo);
            }
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            closeConnection(conn, ps, rset);
        }
        return fileRLArray;
    }

    @Override
    public String getFileNamebyID(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final String sqlString = "SELECT FILENAME from FILES WHERE ID = ?";

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlString);
            ps.setString(1, fileID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return null;
            }

            return rset.getString(1);
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            closeConnection(conn, ps, rset);
        }
    }

    @Override
    public int getChecksumByID(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlCmd = "SELECT CHECKSUM from FILES WHERE ID = ?";

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setString(1, fileID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return 0;
            }

            return rset.getInt(1);
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            closeConnection(conn, ps, rset);
        }
    }
    
  // Returns the three headers, the three footers and the watermark of the viewer banner.
  @Override
  public ArrayList getBannerWMiFS(IClientContext hContext,
  CMObjectID objID, int attach_mapID, int fileVersion, int page, CMObjectID changeID)
  throws CMAppException {
      ArrayList result = new ArrayList();
      String Header1, Header2, Header3, Footer1, Footer2, Footer3, WMark;
      Header1 = Header2 = Header3 = Footer1 = Footer2 = Footer3 = WMark = "";
  
      ADNode node = null;
      ADictionary dict = ADictionary.getInstance();
      node = getBannerNodeByClassID(dict, objID.getObjClass());

      Header1 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      239, 281);
      Header2 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      240, 282);
      Header3 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      241, 283);
      Footer1 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      242, 284);
      Footer2 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      243, 285);
      Footer3 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      244, 286);

      String strYes = ADictionary.getList(451).getListItemValueByID(1);
      if (node != null && node.getPropValue(245).equals(strYes)) {
          WMark = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                         249, 288);
      }
  
      result.add(Header1);
      result.add(Header2);
      result.add(Header3);
      result.add(Footer1);
      result.add(Footer2);
      result.add(Footer3);
      result.add(WMark);
      return result;        
  }

  protected ADNode getBannerNodeByClassID(ADictionary dict, int classID)
  throws CMAppException {
      try {
        for (int ii = 0; m_lookup[ii].m_iBannerID != 0; ii++) {
            if (m_lookup[ii].m_iClassID == classID)
                return (ADNode)dict.getNodeByID(m_lookup[ii].m_iBannerID);
        }
      }
      catch (AdminException e) {
            throw CMAppException.convertException(e);
      }
      return null;
  }

  protected String getBannerValue(IClientContext hContext, CMObjectID objID,
                  int attachID, int fileVersion, int page, CMObjectID changeID, int lPropID, int lTextPropID)
                      throws CMAppException {
      String strWatermarkText = hContext.getMessageText("IDS_STR_WATERMARKTEXT");
      int lClassID = objID.getObjClass();
      boolean bIsTextAttributeName = false;
      boolean bSpecialHandling = false;

      ADNode node = null;
      ADictionary dict = ADictionary.getInstance();
      node = getBannerNodeByClassID(dict, lClassID);

      String strValueText = node.getPropValue(lTextPropID);
      if (strValueText == null)
          strValueText = "";
      else {
          // If starts with $attributename, ignore it and set bIsTextAttributeName to true
          if (strValueText.startsWith("$ATTRIBUTENAME")) {
              bIsTextAttributeName = true;
              strValueText = "";
          }
      }

      boolean bWaterMark = (lPropID == 249)
                      && (lTextPropID == 288);

      String strValue = node.getPropValue(lPropID);
      if (strValue == null)
          strValue = "";
      // If the property value is "watermark" and lPropID is not the watermark
      // property, use the value of the watermark property instead.
      if (strValue.equals(strWatermarkText) || bWaterMark) {
          if (!bWaterMark) {
              strValue = node.getPropValue(249);
              if (strValue == null)
                  strValue = "";

              if (bIsTextAttributeName) {
                  bIsTextAttributeName = false;
                  strValueText = "";
              }
              lPropID = 249;
          }
      }

      String strReturn = getBannerStringValue(hContext, strValue);
      if (strReturn == null) {
          int lAttID = getViewerPropAttID(lClassID, lPropID);
          if (lAttID > 0) {
              // check the viewer property attribute to see if it's visible
              if (isBannerAttibuteVisible(hContext, lClassID, lAttID)) {
                  int sTableID = AgAdminData.getTableId(objID, lAttID);
                  strReturn = getBannerAttributeValue(hContext, objID,
                           sTableID, lAttID, attachID, fileVersion, page, changeID);
                  CMAttInfo att = getAttInfo(hContext, objID, lAttID);
                  if (att.getDataType() == 4)
                      strReturn = getBannerDateString(strReturn);
                  else if (att.getUserType() == 1)
                      strReturn = getBannerUserString(strReturn);

                  if (bIsTextAttributeName) {
                      bSpecialHandling = true;
                      strValueText = node.getPropValue(lPropID);
                      if (strValueText != null && strValueText.length() != 0)
                          strValueText = strValueText.concat(":");
                      String strTemp = strValueText;
                      if (strReturn != null)
                          strTemp = strTemp.concat(strReturn);
                      strReturn = strTemp;
                  }
              } else {
                  return strValue.equals("") ? strValue.concat(strValueText) : strValue.concat(":")
                                  .concat(strValueText);
              }
          }
      }

      if ((strValueText != null && strValueText.length() != 0) && !bSpecialHandling) {
          String strTemp = strValueText;
          if (strReturn != null)
              strTemp = strTemp.concat(strReturn);

          strReturn = strTemp;
      }

      return strReturn;
  }

  protected String getBannerStringValue(IClientContext hContext, String strValue)
                  throws CMAppException {
      String strPageNumber = hContext.getMessageText("IDS_STR_PAGENUMBER1");
      String strPageNumAndPageCount = hContext.getMessageText("IDS_STR_PAGENUMANDPAGECOUNT");
      String strPrintDate = hContext.getMessageText("IDS_STR_PRINTDATE");
      String strPrintUser = hContext.getMessageText("IDS_STR_PRINTUSER");

      String strReturn = null;
      if (strValue.equals(strPageNumber)) {
          strReturn = "%p";
      } else if (strValue.equals(strPageNumAndPageCount)) {
          String strPage = "%p";
          String strTotalPages = "%n";
          strReturn = hContext.getMessageText("IDS_STR_PAGENUMOFPAGECOUNT", strPage, strTotalPages);
      }

      else if (strValue.equals(strPrintDate))
          strReturn = "%Y-%M-%D %H:%U:%S";
      else if (strValue.equals(strPrintUser))
          strReturn = UserHelper.getUserNameByID(hContext.getUserID());
      return strReturn;
  }

  protected String getBannerDateString(String value) {
      if (value == null || value.equals("")) {
          return "";
      } else if (value.equals(PCMessagesI18N.APDM_PERM_DENIED.resolve())) {
          return value;
      }

      return value.concat(" GMT");
  }

  protected String getBannerUserString(String value) {
      if (value == null || value.equals("0")) {
          return "";
      } else {
          return value;
      }
  }

  /*
   * Returns the value of an attribute shown in the banner; the base service has none.
   */
  protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID,
                  int sTableID, int lAttID, int attachID, int fileVersion, int page, CMObjectID changeID)
                  throws CMAppException {
      return null;
  }

  protected int getViewerPropAttID(int iClassID, int iPropID) throws CMAppException {
      ADNode pNode = null;
      ADictionary pDict = ADictionary.getInstance();
      
      pNode = getBannerNodeByClassID(pDict, iClassID);
      if (pNode == null)
          return -1;
      
      ADProperty pProp = pNode.getProperty(iPropID);
      if (pProp == null)
          return -1;
      
      return pProp.getIntValue();
  }

  protected boolean isBannerAttibuteVisible(IClientContext hContext, int iClassID, int attID)
                  throws CMAppException {
      ADClass pClass = null;
      ADictionary dict = ADictionary.getInstance();

      pClass = (ADClass) dict.getNodeByID(iClassID);
      ADAtt pAtt = pClass.getAttNodeByID(attID);
      if (pAtt == null || !pAtt.isVisible())
          return false;

      String strTableName = pAtt.getColTableName();
      if (strTableName == null)// attribute in the OBJECT table
          return true;
      
      if (strTableName.equals("PAGE_TWO"))
          return isPageTwoVisible(hContext, iClassID);
      else if (strTableName.equals("PAGE_THREE"))
          return isPageThreeVisible(hContext, iClassID);
      return true;
  }
  
  //This methods gets the value of file attributes for rows on the table given the fileID
  protected String getBannerFileAttributeValue (IBaseClientTable iTable, int attID, int maprowID, int fileVersion, int fileID) throws CMAppException{
      String value = null;
      VOAttachmentRow row;
      Iterator iter = iTable.getIterator();
      
      row = (VOAttachmentRow) iTable.getRow(maprowID).getVORow();
      
      int folderVersion = row.getFolderVersion();
      
      IClientContext hContext = getClientContext();
    
      IBaseService attachService = ServiceLookup.getService(6145);    
      int attIndex = iTable.findColumn(attID);
      if (!row.getCellReadability(attIndex)) {
          return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
      }
      VOCell result = row.getCellValue (attIndex);
      if (result != null)
              value = result.getDisplayString();
      switch(attID) {
          case 1046:
          case 1045:
          case 3645:
          case 3623:
                          if (row.isAllFiles()) {
                              
                              CMObjectID attachObjID = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
                              if(folderVersion==9999)
                                  folderVersion=AttachmentUtil.getLatestVersionNum(hContext, attachObjID, true);
                              IDFileName[] fileNameList = AttachmentUtil.getFilesList(hContext, attachObjID, folderVersion, true, false);
                              IDFileName fileName = null;
                              for(int i=0; i<fileNameList.length; i++) {
                                  if(fileNameList[i].getFileID().compareTo(String.valueOf(fileID)) == 0) {
                                      fileName = fileNameList[i];
                                      break;
                                  }
                              }
                              if (attID == 1046) {
                                  value = fileName.getValue();
                              }
                              else if (attID == 1045) {
                                  value = fileName.getDesc();
                              }
                              else {
                                BaseServiceTable fTable = attachService.getFileTable();
                                VOTableAttachmentFiles cfTable =(VOTableAttachmentFiles) fTable.loadCachedTable(hContext, attachObjID);
                                Iterator fIter = cfTable.getTableIterator(folderVersion);
                                while(fIter.hasNext()){
                                    IAttachmentFilesRow fRow = (IAttachmentFilesRow) fIter.next();
                                    if(fileName.getFileID().equals(fRow.getFileID())){
                                        BaseRow bRow = (BaseRow)fRow;
                                        if(attID==3645){
                                            value = getBannerDateString(bRow.getCellValueByAtt(6176).getDisplayString());
                                        }
                                        else if (attID==3623){
                                            value = (bRow.getCellValueByAtt(6148).getDisplayString());
                                        }
                                        break;
                                    }
                                }
                              }
                          }
              break;
      }
     return value;
  }

  class ClassIDLookUp {
      int m_iBannerID;
      int m_iClassID;

      public ClassIDLookUp(int bannerID, int classID) {
          m_iBannerID = bannerID;
          m_iClassID = classID;
      }
  };

  // Pairs of banner node ID and class ID; the list ends with (0, 0).
  private ClassIDLookUp[] m_lookup = {
          new ClassIDLookUp(3613, 6000), new ClassIDLookUp(3614, 7000),
          new ClassIDLookUp(3616, 8000), new ClassIDLookUp(3615, 11000), new ClassIDLookUp(4673, 1450),
          new ClassIDLookUp(3617, 10000), new ClassIDLookUp(3618, 9000), new ClassIDLookUp(3619, 1442),
          new ClassIDLookUp(3620, 1483), new ClassIDLookUp(4674, 3122), new ClassIDLookUp(12838, 11605),
          new ClassIDLookUp(12839, 11885), new ClassIDLookUp(12837, 11760), new ClassIDLookUp(12836, 11907),
          new ClassIDLookUp(12840, 12662), new ClassIDLookUp(8804, 16441), new ClassIDLookUp(8805, 16635),
          new ClassIDLookUp(8806, 17570), new ClassIDLookUp(5639, 6159), new ClassIDLookUp(5639, 2000008297),
          new ClassIDLookUp(8803, 10338), new ClassIDLookUp(5640, 18022), new ClassIDLookUp(5641, 4428),
          new ClassIDLookUp(5642, 4928), new ClassIDLookUp(8775, 4983), new ClassIDLookUp(8776, 18451),
          new ClassIDLookUp(8777, 18387), new ClassIDLookUp(8778, 4895), new ClassIDLookUp(8779, 10516),
          new ClassIDLookUp(8800, 4878), new ClassIDLookUp(8801, 16433), new ClassIDLookUp(8802, 10321),
          new ClassIDLookUp(2000002001, 2000001018), new ClassIDLookUp(2000002002, 2000001119),
          new ClassIDLookUp(0, 0) };

    BaseObjectDAO m_objectDAO;
    
    @Override
    public boolean canModify(IClientContext context, CMObject object, int attId )
    throws CMAppException
    {
        if (attId == 2000007047) {
            return true;
        }
        if (!checkModify(context, object, attId)) {
            return false;
        }
        CMAttInfo attInfo = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
        if (attInfo == null) {
            return checkModify(context, object, attId);
        }
        return attInfo.isModifyable() && context.hasPrivilege(9, object, attId);
    }
}
