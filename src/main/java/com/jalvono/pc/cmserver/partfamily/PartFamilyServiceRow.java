/*
 * Handles the part family row of table 0, with the title-block DAO behind it. setCellValue acts
 * only on attribute 2000004869. It first lets the content DAO react to the type change. It then
 * refuses a switch to type 3 while an MDO or supplier is associated. Depending on the preference
 * read from node 5003, it either clears flag 11 or copies the family's composition and substances
 * to every content part and invalidates those parts' cached tables. Every attribute then goes
 * through the base setCellValue, and insertSaveAsRow clears flag 2 on a copied row before the base
 * save-as.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

/**
 * The table level Service object which handles all Part Family Row (Part Family Table) operations.
 * It uses the PartFamilyTitleBlockDAO.
 * <p>
 */

public class PartFamilyServiceRow extends BaseServiceP1{

    /**
     * Each instance uses the shared title-block DAO singleton.
     */
    public PartFamilyServiceRow(){
        setTableDAO( PartFamilyTitleBlockDAO.getInstance() );
    }
    
    @Override
    public int getSubclassAttID() {
        return 2000004286;
    }

    @Override
    public int getTableID(){
        return 0;
    }
    
    @Override
    public boolean useDAO() {
        return true;
    }
    
    /**
     * pfObjectTypeChanged runs before the type-3 checks, so it has already been called when one of
     * those checks throws.
     */
    @Override
    public BaseRow setCellValue( IClientContext context, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo tInfo, int attID, String oldValue )
            throws CMAppException {
        
        if ( attID == 2000004869 ) { //Part Family object type
            // Both the previous and the new cell value must parse as integers; a null or empty old
            // value makes parseInt throw.
            int oldObjType = Integer.parseInt(oldValue);
            int newObjType = Integer.parseInt(row.getCellValueByAtt(attID).getValueString());
            
            //Part family's contents are handled when the object type is changed.
            PartFamilyContentDAO pfContentDAO = (PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO();
            pfContentDAO.pfObjectTypeChanged(context, id.getObjectID(), request.getWarningMask(), oldObjType, newObjType);
            
            //The type cannot be changed to item group as long as the part family has an MDO or Supplier associated.
            PartFamilyDAO pfDao = PartFamilyDAO.getInstance();
            // Only a move into type 3 from another type is checked; 3 to 3 passes.
            if(newObjType == 3 && oldObjType != 3){
                //1.check for associated MDOs
                if(pfDao.hasMDOAssociated(id)){
                    // The message names the family class, the display value of item 3 in list
                    // 2000004868 and the MDO class.
                    ADListItem li = ADList.getListItemByID(2000004868, 3);
                    String pfClsName = ADNode.getNodeByID(2000004415).getName();
                    String mdoClsName = ADNode.getNodeByID(2000002893).getName();
                    li.getValue();
                    throw new CMAppException(1065,
                            PCMessagesI18N.APDM_ITEMGROUP_ALREADY_USED_MDO_ERROR, pfClsName, li.getValue(), mdoClsName);
                }
                
                //2.check for associated Suppliers
                if(pfDao.hasSupplierAssociated(id)){
                    ADListItem li = ADList.getListItemByID(2000004868, 3);
                    String pfClsName = ADNode.getNodeByID(2000004415).getName();
                    String supplierClsName = ADNode.getNodeByID(17544).getName();
                    li.getValue();
                    throw new CMAppException(1066,
                            PCMessagesI18N.APDM_ITEMGROUP_ALREADY_USED_SUPPLIER_ERROR, pfClsName, li.getValue(), supplierClsName);
                }
            }
            
            //Part Family and Commodity are the same object type when the preference value is 1.
            ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
            // The preference is re-read from the dictionary on every call, so a changed value
            // takes effect without a restart.
            int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);//Part Family and Commodity Same Object Type
            // Example: preference 0, old type 1, new type 2 and no content rows clears flag 11 on
            // this row; if content already exists, the flag is left alone.
            if( pfAndCmdtyTheSame == 0 && newObjType == 2 && (oldObjType == 1 || oldObjType == 0)){
                //Situation1: no contents yet, clear flag 11
                if(!pfContentDAO.hasContent(id.getObjectID())){
                    row.setFlag(11, false);
                }           
            }
            
            //Situation 2: the Part family contents are copied to the content parts.
            if( pfAndCmdtyTheSame == 1 ||
            (pfAndCmdtyTheSame == 0 && newObjType != 2 && oldObjType == 2)){
                // The copy runs on every type change when the preference is 1, and with preference
                // 0 only when moving off type 2, e.g. 2 to 1.
                BaseRow cRow = null;
                Iterator iter = getParentObj( id ).getTable( 7 )
                        .loadCachedTable( context, id ).getIterator();
                while ( iter.hasNext() ) {
                    cRow = (BaseRow)iter.next();
                    CMObjectID partObjID = cRow.getRelatedCMObjID();
                    // The conversion ratio cell must hold a number that parseDouble accepts; it is
                    // passed to the copy for each part.
                    final double convRatio = Double
                            .parseDouble( cRow.getCellValueByAtt( 2000004875 ).getValueString() ); //Conversion Ratio
                    // The default key is class 931, object 0; a class 10000 part with a latest
                    // change uses that change instead, and only the object ID of the key reaches
                    // the copy.
                    CMObjectKey changeKey = new CMObjectKey(931, 0);
                    
                    if(partObjID.getObjClass() == 10000){
                        CMObjectID changeID = IItemService.INSTANCE.getLatestChange( context, partObjID, true );
                        if(changeID != null){
                            changeKey = changeID.getKey();
                        }
                    }
                    
                    ((PartFamilyDAO)IPartFamilyService.INSTANCE.getObjectDAO()).copyPFCompositionNSubstancesToPart(
                            context, partObjID,changeKey.getObjID(), id, convRatio );
                    
                    
                    // Class 1483 parts have cached table 7 invalidated, all others table 20, so
                    // their next load reads the copied data.
                    int tableID = 20;
                    if(partObjID.getObjClass() == 1483)
                        tableID = 7;
                    ObjectAgent.invalidateTable(partObjID, tableID);
                }                
            }            
        }    
        // Unless an exception is thrown above, the base setCellValue runs for every attribute,
        // including the type change.
        return super.setCellValue( context, id, row, request, tInfo, attID, oldValue );
    } 
    
    @Override
    public boolean insertSaveAsRow( IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info ) throws CMAppException {
        // The copy starts with flag 2 cleared before the base save-as stores it.
        row.setFlag( 2, false);

        return super.insertSaveAsRow( hContext, id, row, request, info );
    }    
	
}
