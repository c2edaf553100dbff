/*
 * Validates and saves rows of one table, stored in MANU_PARTS and keyed by manufacturer name
 * (attribute 1647) and manufacturer part number (attribute 1648). marshalTable hides manufacturer
 * names from users without privilege 23 on that manufacturer. setCellValue checks each changed
 * cell before the superclass applies it, and rowValidation then checks the whole row: both names
 * non-blank, the combined "name::number" key unique, and a part family and a conversion factor set
 * together. Updates go through the table DAO installed by the constructor, because useDAO returns
 * true. insertSaveRow and deleteSaveRow return false without writing.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyTBRow;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class MfrPartServiceRow extends BaseServiceP1   
{
   
    /**
     * Installs the MfrPartCoverPageDAO singleton as the table DAO; updateSaveRow reaches it
     * through getTableDAO.
     */
    public MfrPartServiceRow()
    {
		setTableDAO(MfrPartCoverPageDAO.getInstance());
    }
	/**
	 * Because this returns true, updateSaveRow hands each update to the table DAO and returns its
	 * result before any of its own SQL is built.
	 */
	public boolean useDAO() {
		return true;
	}
 
    public int getTableID()
    {
        return 0;
    }
    /**
     * Attribute 2543 is also one of the attributes that attCustomSaveAs claims for custom saving.
     */
    public int getSubclassAttID()
    {
        return 2543;
    }

    /**
     * Builds the client table through the superclass, then checks every row. For each readable
     * attribute-1647 cell it looks up the manufacturer by that text in class 1442. If the
     * manufacturer is found and the context lacks privilege 23 on it, the cell text is replaced
     * with the IDS_NOPRIV message.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        IBaseClientTable cpTable = super.marshalTable(hContext, id, request);
        
        // Hide the manufacturer name where the user lacks the privilege on that manufacturer
        Iterator iter = cpTable.getIterator();
        int[] attListID = cpTable.getAttIDList();
        // Only the first nVisible column positions are examined, so a 1647 column past that count
        // keeps its value.
        int nVisible = cpTable.getNumberVisibleClientColumen();
        while(iter.hasNext())
        {
            IBaseRow cpRow = (IBaseRow)iter.next();
            for (int col = 0; col < nVisible; col++)
            {
                // Unreadable cells are skipped, so no manufacturer lookup runs for them.
                if (attListID[col] == 1647 && 
                    cpRow.getCellReadability(col))
                {
                    CMObjectID mfrID = null;
                    // Any lookup exception leaves mfrID null, and the cell then keeps its original
                    // text.
                    try
                    {
                        String mfrName = cpRow.getValue(col);
                        mfrID = IMfrService.INSTANCE.findObjectByNumber(hContext, 1442, mfrName, true);
                    }
                    catch (Exception e)
                    {
                        // Ignore
                    }
                    if (mfrID != null)
                    {
                        boolean canDisc = hContext.hasPrivilege(23, mfrID);
                        if (!canDisc)
                        {
                            cpRow.setValue(col, new VOCellText(hContext.getMessageText("IDS_NOPRIV")));
                        }
                    }
                }
            }
        }
        return cpTable;
    }
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        // Clears flag 11 on the copied row before the superclass inserts it.
        row.setFlag(11, false);
        return super.insertSaveAsRow(hContext, id, row, request, info);
    }
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        
        return false;
    }
    /**
     * Runs attribute-specific checks before the superclass applies the cell. Any CMAppException
     * thrown here stops the change before super.setCellValue runs.
     */
    public BaseRow setCellValue(IClientContext hContext,CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException
    {
        int[] attListID = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        CMWarning warning = request.getWarningMask();
        String newValue;
        switch (attID)
        {
            case 1647 :
                newValue = row.getValueByAtt(1647);
                // An unchanged manufacturer skips the lookup and the rename warning.
                if (newValue.equals(oldValue))
                    break;
                String mfrPart = request.getDirtyAttributeValue(1648);
                if(mfrPart==null)
                    mfrPart =row.getValueByAtt(1648) ;
                CMObjectID mfrID = null;
                try
                {
                    mfrID = IMfrService.INSTANCE.findObjectByNumber(hContext, 1442, newValue, true);
                }
                catch (Exception e)
                {
                    // Any lookup failure is reported as error 539, carrying the new manufacturer
                    // name.
                    throw new CMAppException(539, PCMessagesI18N.APDM_MANUPARTNUMBER_NOTEXIST, newValue);
                }
                MfrPartRow mpRow = (MfrPartRow)row;
                // Stores the manufacturer ID on the row; the SQL path of updateSaveRow writes
                // MANU_ID from this field.
                mpRow.setMfrID(mfrID.getObjectID());
                checkObjectNameChange(hContext, id, oldValue, newValue, warning, false);
                break;
            case 1648 :
                // For a part-number change, the manufacturer is taken from the same request's
                // dirty values when attribute 1647 is among them, otherwise from the row. If 1647
                // appears more than once, the last entry wins.
                newValue = row.getValueByAtt(1648);
                String mfr = null;
                if (attListID != null && attListID.length > 0)
                {
                    for (int i = 0; i < attListID.length; i++)
                    {
                        if (attListID[i] == 1647)
                        {
                            mfr = dirtyValues[i];
                        }
                    }
                }
                if(mfr==null)
                    mfr =row.getValueByAtt(1647) ;
                if (newValue.equals(oldValue))
                    break;
               mfrID = null;
                // The lookup only confirms that the manufacturer exists; this branch does not
                // store the found ID on the row.
                try
                {
                    mfrID = IMfrService.INSTANCE.findObjectByNumber(hContext, 1442, mfr, true);
                }
                catch (Exception e)
                {
                    throw new CMAppException(539, PCMessagesI18N.APDM_MANUPARTNUMBER_NOTEXIST, newValue);
                }
                checkObjectNameChange(hContext, id, oldValue, newValue, warning, true);   
                break;
            // Both attributes go to checkValidForPartGroup, which picks the part-family check or
            // the item-group check from attID.
            case 2000004417: 
            case 2000008566: 
            	VOCell pfValue = row.getCellValueByAtt(attID);
            	this.checkValidForPartGroup(hContext, pfValue, attID);
            	break;
            case 2000004611:
                // The conversion factor must be positive: "0" or "-1.5" throws error 838, while a
                // null cell or a null string passes. Non-numeric text makes parseDouble throw
                // NumberFormatException.
                VOCell convertFactor1 = row.getCellValueByAtt(2000004611);
                if(convertFactor1 != null && convertFactor1.getValueString() != null && Double.parseDouble(convertFactor1.getValueString()) <= 0) {
                    throw new CMAppException(838, PCMessagesI18N.APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY);
                }
            	break;
           
        }
        return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
    }

    /**
     * Warns of a rename by throwing warning 458 for a part number or 456 for a manufacturer. It
     * throws only when that warning is not already set in the request's mask, the old value is
     * non-null, the values differ ignoring case, and the object is used in an item. So "abc" to
     * "ABC" never warns. Once the client sets the bit in the mask, a resend passes.
     */
    private void checkObjectNameChange(IClientContext hContext, CMObjectID id, String oldValue, String newValue, CMWarning warning, boolean bMfrPartNumber) throws CMAppException
    {
        int exID = bMfrPartNumber? 458:456;
        if(!warning.isSet(exID) && oldValue!=null &&!oldValue.equalsIgnoreCase(newValue)
                   &&isUsedInItem(id))
        {
            CMAppException cme = new CMAppException(exID,bMfrPartNumber? PCMessagesI18N.APDM_WARN_MFRPARTNUMBERCHANGE:PCMessagesI18N.APDM_WARN_MFRNAMECHANGE);
            cme.setOptions(hContext);
            throw cme;
        }
    }
    /**
     * Delegates to the MfrPartDAO singleton, keyed by this object's ID.
     */
    private boolean isUsedInItem(CMObjectID id) throws CMAppException
    {
       return  MfrPartDAO.getInstance().isUsedInItem(id);
    }
    /**
     * Checks run in order: blank manufacturer, blank part number, duplicate combined key, then
     * part family against conversion factor. The first failure throws.
     */
    protected void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request) throws CMAppException
    {
        int nameAttrID = 1648;
        String mfrName = row.getValueByAtt(1647);
        // Whitespace-only counts as empty; the error's ErrorInfo names attribute 1647 so the
        // client can point at that field.
        if (mfrName.trim().length() == 0)
        {
            CMAppException cme = new CMAppException(613, PCMessagesI18N.APDM_OBJECTNAME_EMPTY);
            ErrorInfo info = new ErrorInfo();
            info.addAttr(new Long(1647L));
            cme.setInfo(info);
            throw cme;
        }
        String mfrPartNumber = row.getValueByAtt(nameAttrID);
        if (mfrPartNumber.trim().length() == 0)
        {
            CMAppException cme = new CMAppException(613, PCMessagesI18N.APDM_OBJECTNAME_EMPTY);
            ErrorInfo info = new ErrorInfo();
            info.addAttr(new Long(nameAttrID));
            cme.setInfo(info);
            throw cme;
        }
        // The combined key joins both names; for example, manufacturer "M1" and part "P-100" give
        // "M1::P-100".
        String combineName = mfrName + "::" + mfrPartNumber;
       IMfrPartService service = IMfrPartService.INSTANCE;

        try
        {
            // Searches the same object class. A hit whose object ID differs from this row's raises
            // error 403, so re-saving the row itself is not a duplicate.
            CMObjectID dupObj = service.findObjectByNumber(hContext, objID.getObjClass(), combineName, true);
            if(dupObj.getObjectID()!=objID.getObjectID())
            {
                CMAppException cme = new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS, 
                                                        ADictionary.getInstance().getNodeByID(1476).getName(),
                                                        combineName);

                ErrorInfo info = new ErrorInfo();
                info.addAttr(new Long(nameAttrID));
                cme.setInfo(info);
                throw cme;
            }
        }
        catch (CMAppException e)
        {
            // Only error 403 escapes; any other CMAppException from the search, such as one raised
            // when no object matches, is treated as no duplicate.
            if (e.getErrorID() == 403)
                throw e;
                    
        }
        
        // A conversion factor and a part family must be set together
        if(row.findColumn(2000004417) > 0 && row.findColumn(2000004611) > 0) {
            VOCell pfValue = row.getCellValueByAtt(2000004417);
            VOCell convertFactor = row.getCellValueByAtt(2000004611);
            // A part family above zero requires a conversion factor; a missing or non-positive
            // part family forbids one. For example, family "12" with no factor throws 838, and
            // family "0" with factor "2.5" also throws 838.
            if(pfValue != null && pfValue.getValueString() != null && Integer.parseInt(pfValue.getValueString()) > 0)  {
                if(convertFactor == null || convertFactor.getValueString() == null) {
                        throw new CMAppException(838, PCMessagesI18N.APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY);
                }
            } else if(pfValue == null || pfValue.getValueString() == null || Integer.parseInt(pfValue.getValueString()) <= 0) {
                if(convertFactor != null && convertFactor.getValueString() != null) {
                    throw new CMAppException(838, PCMessagesI18N.APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY);
                }
            }
        }
      
    }
    /**
     * If useDAO were false, this would build one UPDATE on MANU_PARTS from the request's dirty
     * attributes, then reset the price part number and tokenize as needed.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
    	if(useDAO())
    		return getTableDAO().updateRow(hContext, id, row, request, info);
        boolean needTokenize = false;
        Connection con = null;
        PreparedStatement ps = null;  
        ResultSet rset = null;
        String newMfrPartNumber = null;
        try
        {
            con = getConnection();
          IMfrPartService mfrPartService = (IMfrPartService)getParentObj(id);
           boolean refreshMfrList= false;
            // Get list of dirty attributes
            StringBuffer sqlCmd = new StringBuffer("UPDATE MANU_PARTS SET FLAGS = ?");
            int attIDs[] = request.getDirtyAttrIDs();
            String[] attValues = request.getDirtyValues();
            int nCellCtr = attIDs.length;
            for (int col = 0; col < nCellCtr; col++)
            {
                int nAttID = attIDs[col];
                // Attribute 1647 is always written, even when attCustomSave claims it; other
                // attributes are written only when no custom save handles them.
                if (nAttID == 1647 || !attCustomSave(hContext, id, attIDs[col], "MANU_PARTS"))
                {
                    CMAttInfo att = mfrPartService.getAttInfo(hContext, id, nAttID);
                    sqlCmd.append(", ");
                    // MANU_ID is taken from the ID that setCellValue stored on the row, not from
                    // the name in the dirty values.
                    if(nAttID == 1647) {
                        sqlCmd.append("MANU_ID").append("=");
                        MfrPartRow mpRow = (MfrPartRow)row;
                        sqlCmd.append(String.valueOf(mpRow.getMfrID()));
                    } else {

                    VOCell value = row.getCellValueByAtt(nAttID);
                    String updateStmt = SQLHelper.generateUpdateColumn(att, value);
                    sqlCmd.append(updateStmt);
                    }
                    
                    if (att.getID() == 1754)
                    {
                        refreshMfrList =true;
                    }
                    // Attributes 3566 and 1648 trigger tokenize after the update. A 1648 change
                    // also writes encode_name upper-cased with quotes doubled, so o'x-1 becomes
                    // 'O''X-1'.
                    if(att.getID() == 3566 ||att.getID() == 1648 )
                    {
                        needTokenize = true;
                        if(att.getID() == 1648 )
                        {
                            newMfrPartNumber = attValues[col];
                            sqlCmd.append(", ").
                                   append("encode_name").append("= '").
                                   append(newMfrPartNumber.toUpperCase().replace("'", "''")).
                                   append("'");
                        }
                    }
                }
            }
           
            sqlCmd.append(" WHERE ID = ?");

            
            ps = con.prepareStatement(sqlCmd.toString());
            
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, row.getID());
            ps.executeUpdate();

            // After the row is written, the price service gets the new part number for the row's
            // related object.
            if(newMfrPartNumber != null) {
                 IPriceService.INSTANCE.resetPartNumber(hContext, row.getRelatedCMObjID(), newMfrPartNumber);
            }
            
            if(!needTokenize)
            return true;
            // When tokenizing is needed, its result becomes the method's result.
            return tokenize(hContext, id);

        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // Closes the connection, statement and result set whether the update succeeds or
            // throws.
            BaseSQLHelper.close(con, ps, rset);
        }
    }
   
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }
    /**
     * Reads MANU_ID for one MANU_PARTS row. A missing row throws error 393, and a SQLException is
     * wrapped in CMAppException.
     */
    private int getMfrID(int objID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;  
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT MANU_ID FROM MANU_PARTS WHERE ID = ?"); 
            ps.setInt(1, objID);
            rset = ps.executeQuery();
            if(rset.next())
            {
                return rset.getInt(1);
            }
            else
            {
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }

        }
        catch (SQLException sqe)
        {
            throw new CMAppException(sqe);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    /**
     * Finds a manufacturer ID by exact name match in MANUFACTURERS. No match throws error 393.
     */
    private int getMfrID(String mfrName) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;  
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT ID FROM MANUFACTURERS WHERE NAME = ?"); 
            ps.setString(1, mfrName);
            rset = ps.executeQuery();
            if(rset.next())
            {
                return rset.getInt(1);
            }
            else
            {
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }

        }
        catch (SQLException sqe)
        {
            throw new CMAppException(sqe);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    

    /**
     * Delegates unchanged to the superclass.
     */
    public boolean attCustomSave(IClientContext hContext, CMObjectID objID, int attID, String tableName)
    {
        return super.attCustomSave(hContext, objID, attID, tableName);
    }

    
    /**
     * Returns true when attCustomLoader claims the attribute, or for attributes 1647, 2543 and
     * 1648; any other attribute returns false.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID, int attID, String tableName)
    {
        boolean result = attCustomLoader(hContext, objID, attID);
        if (result)
            return true;
        switch (attID)
        {
            // Attributes that must be saved via custom processing here
            case 1647 :
            case 2543 :
            case 1648 :
                return true;
        }
        return false;
    }

    private BaseServiceHistory getHistoryTable(CMObjectID id) throws CMAppException
    {
        // Returns the history table of the service that ServiceLookup finds for this object.
        return ServiceLookup.getService(id).getHistoryTable();
    }
    public String getDBTableName(CMObjectID id)
    {
        return "MANU_PARTS";
    }
    /**
     * Loads table 0 through a new MfrPartCache, takes the row with this object's ID, and returns
     * true only when its part family value is above zero.
     */
    public boolean hasPartFamily(IClientContext hContext, CMObjectID id)throws CMAppException
    {
        MfrPartCache cache = new MfrPartCache(id);
        IBaseServerTable table = cache.loadTable(hContext, 0);
        MfrPartRow aRow = (MfrPartRow)table.getRow(id.getObjectID());
        if (aRow.getPF() >0)
            return true;
        else
            return false;
    }
    
    /**
     * Checks a chosen part family (attribute 2000004417) or item-group list (attribute 2000008566)
     * against each family's make-available value. Any other attID returns at once.
     */
    private void checkValidForPartGroup(IClientContext hContext, VOCell pf, int attID) throws CMAppException {
    	boolean forPF = false, forIG = false;
        switch (attID)
        {
             case 2000004417 :
                 forPF = true;
            	 break;
            case 2000008566 :
                forIG = true;
                break;
            default :
                return;
        }
        // A null cell means nothing was chosen, so there is nothing to check.
        if(pf == null)
            return;
        
        if(forPF && pf != null) {
            // A part-family ID of zero or below skips the lookup; non-numeric text makes parseInt
            // throw.
            int pfID = Integer.parseInt(pf.getValueString());
            if(pfID > 0) {
                IPartFamilyService srv = IPartFamilyService.INSTANCE;
                // Loads the cached table for that family object in class 2000004409, then reads
                // its first row.
                IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, new CMObjectID(2000004409, pfID));
                PartFamilyTBRow row = (PartFamilyTBRow)tbl.getFirstRow();
                VOCell cell = row.getMakeAvailableAs();
                // A family with no make-available value is accepted.
                if(cell == null)
                    return;
                int value = Integer.parseInt(cell.getValueString());
                // Make-available value 3 is always rejected with error 866. Value 2 is rejected
                // unless property 763 of dictionary node 5003 equals 1. Any other value is
                // accepted.
                if(value == 3) {
                    ADListItem li = ADList.getListItemByID(2000004868, value);
                    String pfClsName = ADNode.getNodeByID(2000004409).getName();
                    String typeName = ADNode.getNodeByID(2000004869).getName();
                    String pfName = ADNode.getNodeByID(2000004417).getName();
                    throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH, pfClsName, typeName, li.getValue(), pfName);
                } else if (value == 2) {
                	// The smart rule may allow this combination
                	ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
                	int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
                	if (pfAndCmdtyTheSame == 1) {
                		return;
                	}
                	 ADListItem li = ADList.getListItemByID(2000004868, value);
                     String pfClsName = ADNode.getNodeByID(2000004409).getName();
                     String typeName = ADNode.getNodeByID(2000004869).getName();
                     String pfName = ADNode.getNodeByID(2000004417).getName();
                     throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH, pfClsName, typeName, li.getValue(), pfName);
                }
            }
        } 
        // Every listed group must have make-available value 3. The names (attribute 2000004284) of
        // groups that fail are joined with commas; for example, groups G1, G2 and G3 with values
        // 3, 1 and 2 give "G2,G3" in error 1063.
        if(forIG) {
            StringBuffer sbUnmatchList = new StringBuffer();
            // The cast expects the item-group cell to be a multi-list; IDs are read by position up
            // to getValueCtr.
            VOCellMultiList igList = (VOCellMultiList)pf;
            IPartFamilyService srv = IPartFamilyService.INSTANCE;
            BaseServiceTable p1 = srv.getTable(0);
            for(int i = 0; i < igList.getValueCtr(); i++) {
                
                IBaseServerTable tbl = p1.loadCachedTable(hContext, new CMObjectID(2000004409, igList.getIDs()[i]));
                PartFamilyTBRow row = (PartFamilyTBRow)tbl.getFirstRow();
                VOCell cell = row.getMakeAvailableAs();
                // A group with no make-available value ends the whole check: later groups are not
                // read, and mismatches already collected are not reported.
                if(cell == null)
                    return;
                int value = Integer.parseInt(cell.getValueString());
                if(value != 3) {
                    String pgName = row.getValueByAtt(2000004284);
                    if(sbUnmatchList.length() > 0)
                        sbUnmatchList.append(',');
                    
                    sbUnmatchList.append(pgName);
                }
            }
            if(sbUnmatchList.length() > 0) {
                String pfClsName = ADNode.getNodeByID(2000004409).getName();
                ADNode igNode = ADNode.getNodeByID(attID);
                String igName = igNode.getName();
                ADListItem li = ADList.getListItemByID(2000004868, 3);
                throw new CMAppException(1063, PCMessagesI18N.APDM_ITEMGROUP_MISMATCH, pfClsName, li.getValue(), sbUnmatchList.toString());
            }
        }
    }
}
