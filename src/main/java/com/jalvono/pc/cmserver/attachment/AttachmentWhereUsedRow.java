/*
 * Holds one table row linking an attachment to an object, wrapping a VOAttachmentWhereUsedRow that
 * stores the revision ID and class, plus a version number kept on this object. marshalRow works on
 * a copy made by copyCat. It resolves list and multi-list cells into display values and turns the
 * 6302 column into revision text from marshalRev. It also marks columns outside the requested set
 * unreadable. When the user has thumbnails enabled and the row's class is 1483, 9000 or 10000,
 * each thumbnail in the row is matched by ID against the parent object's cached attachment table,
 * and privilege checks set its readability. initVORow must run before the revision getters and
 * setters, which delegate to the field it assigns.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAttachmentWhereUsedRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.VOTableItemAttachment;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

public class AttachmentWhereUsedRow extends BaseRow
{
    /**
     * Typed view of the VORow this row wraps, assigned in initVORow and re-pointed in copyCat, so
     * the revision accessors act on this row's own value object.
     */
    private VOAttachmentWhereUsedRow m_voAttachmentWhereUsedRow;
    /**
     * Lives only on this server-side row, not in the value object, which is why copyCat copies it
     * by hand.
     */
    private int m_versionNum;

    /**
     * Default constructor.
     */
    public AttachmentWhereUsedRow()
    {
    }

    /**
     * Constructor.
     * @param columns The number of columns.
     * @param rowID The row ID.
     * @param objID The ID for this object.
     * @param objClass The class for this object.
     * @param flags The flags associated with this object.
     */
    public AttachmentWhereUsedRow(int columns, int rowID, int objID , int objClass, CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    /**
     * Used to initialize a particular type of row.
     * @return BaseRow.
     */
    @Override
    protected BaseRow initRow()
    {
        // Gives base-class code an empty instance of this subclass; the cast in copyCat only
        // succeeds if the base copy is of this type.
        return new AttachmentWhereUsedRow();
    }

    /**
     * Initializes the VORow that this instance wraps.
     * @param columns The number of columns.
     * @param rowID The row ID.
     * @param objectId The object ID.
     * @param objClass The object class.
     * @param flags The BCM flags associated with the object.
     * @return The newly instantiated/initialized VORow.
     */
    @Override
    public VORow initVORow(int columns, int rowID, int objectId, int objClass, CMObjectFlags flags)
    {
        m_voAttachmentWhereUsedRow = new VOAttachmentWhereUsedRow(columns, rowID, objectId, objClass, flags);
        return m_voAttachmentWhereUsedRow;
    }

    /**
     * Creates a copy of this row.
     * @param nTotalColumns The total number of visible columns.
     * @return The newly created copy of this row.
     */
    @Override
    public BaseRow copyCat(int nTotalColumns)
    {
        // Throws ClassCastException if the base copy is not an AttachmentWhereUsedRow.
        AttachmentWhereUsedRow copyRow = (AttachmentWhereUsedRow)super.copyCat(nTotalColumns);
        // Points the copy's typed field at the copy's own VORow, so the copy's revision getters
        // and setters do not act on whatever the field held after the base copy.
        copyRow.m_voAttachmentWhereUsedRow = (VOAttachmentWhereUsedRow)copyRow.getVORow();
        // The version number is not part of the VORow, so it has to be carried over explicitly.
        copyRow.m_versionNum = m_versionNum;
        return (copyRow);
    }

    /**
     * Marshals a revision value.
     *
     * @param hContext Client context.
     * @param row The row object.
     * @param revID The revision ID associated with the row.
     * @return The value of the revision as a string.
     * @throws CMAppException Thrown if a server error occurs.
     */
    private String marshalRev(IClientContext hContext, CMObjectID row, CMObjectID revID) throws CMAppException
    {
        // Stays null for any object class not listed in the switch, so callers can receive a null
        // revision text.
        String revNum =null;
        int objClass = row.getObjClass();
        switch (objClass)
        {
            case 9000:
            case 10000:
            case 10321:
            case 10338:
                // A revision ID of zero or less skips the service and takes the value of list item
                // 0 from dictionary list 4929.
                if(revID.getObjectID()<=0){
                    revNum = ADictionary.getList(4929).getListItemValueByID(0);
                }else{
                    // Otherwise the service registered for the object class, cast to
                    // IBaseRevService, finds the object by the row's key, and
                    // getRevNumberShowPending formats the revision text.
                    IBaseRevService service =(IBaseRevService)(ServiceLookup.getService(objClass));
                    CMObjectID objID = service.findObjectByID(hContext, row.getKey(), false);
                    revNum = service.getRevNumberShowPending(hContext, objID, revID);
                }
                break;
        }

        return revNum;
    }

    /**
     * Marshals the contents of this row.
     * @param context Client context.
     * @param parentObjectId The parent object ID associated with this row.
     * @param attsToLoad An array of IDs of the attributes to load.
     * @param totalColumns The total number of visible columns.
     * @return The marshalled row.
     * @throws CMAppException Thrown if a server error occurs.
     */
    @Override
    public BaseRow marshalRow(IClientContext context, CMObjectID parentObjectId, int[] attsToLoad, int totalColumns)
            throws CMAppException
    {
        // All edits below go to the copy's VORow, so this row's loaded cells are left as they
        // were.
        BaseRow row = copyCat(totalColumns);
        VORow voRow = row.getVORow();
        VOTableColumnInfo columnInfo = getColumnInfo();
        // Both arrays are indexed by column position and need at least totalColumns entries.
        int[] atttypes = columnInfo.getAttTypeList();
        int[] attids = columnInfo.getAttIDList();
        // List cells are resolved against the parent object's subclass, not this row's class.
        int classID = parentObjectId.getSubClass();
        boolean bCheckThumbnail = context.getUserThumbnailIsEnabled();
        for (int i=0; i<totalColumns; i++)
        {
            int attID = attids[i];
            // A null attsToLoad loads every column; otherwise a column whose attribute ID is
            // absent is flagged unreadable in the else branch.
            if(attsToLoad == null || AgileUtil.contains(attID, attsToLoad))
            {
                int ty = atttypes[i];
                switch (ty)
                {
                    // Type 1 cells are resolved only when the cell actually holds a
                    // VOCellListValue; any other value is left unchanged.
                    case 1:
                        VOCell value = voRow.getCellValue(i);
                        if (value instanceof VOCellListValue)
                        {
                            CMAttInfo attDefn;
                            // Attribute 6301 resolves against the status attribute from
                            // getStatusAttID; if that is null the cell is left as is, and the
                            // continue also skips the attribute-ID switch below for this column.
                            if (attID == 6301)
                            {
                                attDefn = getStatusAttID(context);
                                if (attDefn == null)
                                {
                                    continue;
                                }
                            }
                            else if (attID == 6310)
                            {
                                // Attribute 6310 uses no attribute definition: the cell's ID is
                                // looked up as a dictionary node, and the node's name in the
                                // user's language becomes the display text. The continue again
                                // skips the attribute-ID switch.
                                String val = ADictionary.getInstance().getNodeByID(value.getID()).getName(context.getLangID());
                                VOCellListValue listValue = new VOCellListValue(value.getID(),val);
                                voRow.setValue(i,listValue);
                                continue;
                            }
                            else
                            {
                                attDefn = AgAdminData.getClassAttribute(context, classID, attID);
                            }

                            VOCellListValue resolved = CellValueBuilder.resolve(context, attDefn, (VOCellListValue) value);
                            voRow.setValue(i, resolved);

                        }
                        break;
                    case 2:
                        // Cast without a type check, so a type 2 cell must hold a VOCellMultiList
                        // or be null.
                        VOCellMultiList multiValue = (VOCellMultiList)voRow.getCellValue(i);
                        CMAttInfo attDefn = AgAdminData.getClassAttribute(context, classID, attID);
                        VOCellMultiList resolvedMultiListValue = CellValueBuilder.resolve(context, attDefn, multiValue);
                        voRow.setValue(i, resolvedMultiListValue);
                }
                // Second pass keyed by attribute ID rather than type; it is reached only when the
                // type switch did not continue.
                switch (attids[i])
                {
                    case 6302:
                        // For rows whose class is not 14890, the cell is replaced by text from
                        // marshalRev, using the related object and this row's revision class and
                        // ID. A null result from marshalRev goes into the text cell.
                        if(getObjClass() != 14890){
                            String revVal = marshalRev(context, getRelatedCMObjID(), new CMObjectID(getRevClass(), getRevID()));
                            VOCell cell = voRow.getCellValue(i);
                            cell = new VOCellText(revVal);
                            voRow.setValue(i, cell);
                        }
                        break;

                }
            }
            else {
                // Unrequested columns stay in the row but are flagged unreadable.
                row.setCellReadability(i, false);
            }
        }

        //if it contains 2000008557 attribute, check the thumbnail
        int nCol=row.findColumn(2000008557);
        // findColumn yields -1 when the row has no 2000008557 column, which skips the whole
        // thumbnail pass.
        if (bCheckThumbnail && -1 != nCol)
        {
            VOCell tempValue=voRow.getCellValue(nCol);
            // An empty thumbnail cell returns the row before any thumbnail check.
            if (null==tempValue)
                return row;
            if(1483==row.getObjClass())
            {
                CMObjectID pObjID = new CMObjectID(row.getObjClass(),row.getObjID(),row.getObjSubclass());
                // Class 1483 matches against table 2 of IMfrPartService, loaded from cache for
                // this row's object.
                IBaseServerTable tab = IMfrPartService.INSTANCE.getTable(2).loadCachedTable(context,pObjID);

                int nColID = tab.findColumn(2000008551);
                // Privilege 12 on attribute 2000008551 is checked once; without it, every matched
                // thumbnail is made unreadable.
                boolean bCanReadImageAttachment=context.hasPrivilege(12,pObjID,2000008551);

                VOCellMultiThumbnailID  tempVOCellMultiThumbnailID = (VOCellMultiThumbnailID ) tempValue;
                VOCellThumbnailID[] p1ThumbValues = (VOCellThumbnailID [] ) tempVOCellMultiThumbnailID.getValues();

                if(p1ThumbValues != null)
                {
                    // For each thumbnail in this row, scans the parent's attachment rows and
                    // compares only the first thumbnail of each row's 2000008551 cell. The first
                    // match decides readability and break ends the scan, while an unmatched
                    // thumbnail keeps its current readability.
                    for (int jjj = 0; jjj < p1ThumbValues.length; jjj++) {
                        VOCellThumbnailID pTempValue = p1ThumbValues[jjj];

                        for (int jj = 0; jj < tab.getRowCtr(); jj++) {
                            BaseRow tempVoRow2 =(BaseRow)tab.getRowByIndex(jj);
                            VORow   tempRow = tempVoRow2.getVORow();
                            VOCell cellValue=tempRow.getCellValue(nColID);

                            if(cellValue!=null && ((VOCellMultiThumbnailID)cellValue).getValues().length > 0)
                            {
                                VOCellThumbnailID tOCellThumbnailID = (VOCellThumbnailID)((VOCellMultiThumbnailID)cellValue).getValues()[0];

                                if(pTempValue.getThumbnailID().equals(tOCellThumbnailID.getThumbnailID()))
                                {

                                    if(bCanReadImageAttachment)
                                    {
                                        // Row-level check: the thumbnail is readable if privilege
                                        // 5 or 24 holds on a CMObjectRowExt. It is built from the
                                        // matched attachment row and the change and site IDs this
                                        // row carries for thumbnails.
                                        CMObjectRowExt rowExt =new CMObjectRowExt(context, pObjID, tempVoRow2,new int[0],new String[0],row.getChangeIDForThumbnail(),row.getSiteIDForThumbnail());

                                        if(context.hasPrivilege(5,rowExt)
                                                || context.hasPrivilege(24,rowExt))
                                            pTempValue.setCellReadability(true);
                                        else
                                            pTempValue.setCellReadability(false);
                                    }
                                    else
                                        pTempValue.setCellReadability(false);

                                    break;
                                }
                            }
                        }
                    }
                }

            }
            else if(10000==row.getObjClass() || 9000== row.getObjClass())
            {
                // Classes 10000 and 9000 use table 5 of IItemService, filtered to the attachment
                // rows active for this row's revision before any matching.
                CMObjectID pObjID = new CMObjectID(row.getObjClass(),row.getObjID(),row.getObjSubclass());
                IBaseServerTable tab = IItemService.INSTANCE.getTable(5).loadCachedTable(context,pObjID);
                // This row's revision, which isAttachmentRowActive checks each attachment row
                // against.
                CMObjectID cmObjectID = new CMObjectID(getRevClass(), getRevID());
                int nSiteID=row.getSiteID();
                int nSiteClass=row.getSiteClass();
                CMObjectID siteProfileId= new CMObjectID(nSiteClass,nSiteID);

                //according to the WhereUsedRow information to generate the correct file table
                VOTableItemAttachment phantomAttTable = (VOTableItemAttachment)((VOTableItemAttachment) tab).copyCatForPhantom();
                // Rows are removed from the phantom copy, not from tab, so the loop can index tab
                // safely while removing.
                boolean bIsFileRowActive=false;
                // Walks tab from last row to first, testing each row with isAttachmentRowActive
                // and dropping rejected rows from phantomAttTable.
                for(int ii=tab.getRowCtr()-1 ; ii>=0; ii--)
                {
                    BaseAttachmentRow fileObjRow = (BaseAttachmentRow)tab.getRowByIndex(ii);
                    bIsFileRowActive=isAttachmentRowActive(context,pObjID,cmObjectID,fileObjRow);
                    if(!bIsFileRowActive)
                    {
                        phantomAttTable.removeRow(fileObjRow);
                    }
                }

                // The column index comes from the filtered table, and the matching below scans
                // only rows that passed the filter; the privilege logic otherwise mirrors the 1483
                // branch.
                int nColID = phantomAttTable.findColumn(2000008551);
                boolean bCanReadImageAttachment=context.hasPrivilege(12,pObjID,2000008551);

                VOCellMultiThumbnailID  tempVOCellMultiThumbnailID = (VOCellMultiThumbnailID ) tempValue;
                VOCellThumbnailID[] p1ThumbValues = (VOCellThumbnailID [] ) tempVOCellMultiThumbnailID.getValues();

                if(p1ThumbValues != null)
                {
                    for (int jjj = 0; jjj < p1ThumbValues.length; jjj++) {
                        VOCellThumbnailID pTempValue = p1ThumbValues[jjj];

                        for (int jj = 0; jj < phantomAttTable.getRowCtr(); jj++) {
                            BaseRow tempVoRow2 =(BaseRow)phantomAttTable.getRowByIndex(jj);
                            VORow   tempRow = tempVoRow2.getVORow();
                            VOCell cellValue=tempRow.getCellValue(nColID);

                            if(cellValue!=null && ((VOCellMultiThumbnailID)cellValue).getValues().length > 0)
                            {
                                VOCellThumbnailID tOCellThumbnailID =(VOCellThumbnailID) ((VOCellMultiThumbnailID)cellValue).getValues()[0];

                                if(pTempValue.getThumbnailID().equals(tOCellThumbnailID.getThumbnailID()))
                                {

                                    if(bCanReadImageAttachment)
                                    {
                                        CMObjectRowExt rowExt =new CMObjectRowExt(context, pObjID, tempVoRow2,new int[0],new String[0],row.getChangeIDForThumbnail(),row.getSiteIDForThumbnail());

                                        if(context.hasPrivilege(5,rowExt)
                                                || context.hasPrivilege(24,rowExt))
                                            pTempValue.setCellReadability(true);
                                        else
                                            pTempValue.setCellReadability(false);
                                    }

                                    else
                                        pTempValue.setCellReadability(false);

                                    break;
                                }
                            }
                        }
                    }
                }

            }
        }

        // Returns the marshalled copy, not this row.
        return row;
    }

    /**
     * Returns the status attribute for the class of this row.
     * @param hContext Client context.
     * @return The status attribute.
     */
    public CMAttInfo getStatusAttID(IClientContext hContext)
    {
        int classID = getObjClass();
        // Class 14890 uses fixed attribute 17771 of class 16433. Any other class asks the service
        // registered for that class for its status attribute ID, so ServiceLookup must know the
        // class.
        if (classID == 14890)
        {
            return AgAdminData.getClassAttribute(hContext, 16433, 17771);
        }
        else
        {
            IBaseService service = ServiceLookup.getService(classID);
            int attributeID = service.getStatusLCPAttID();
            return AgAdminData.getClassAttribute(hContext, classID, attributeID);
        }
    }

    /**
     * Returns the version number.
     * @return The version number.
     */
    public int getVersionNum()
    {
        return m_versionNum;
    }

    /**
     * Returns the revision ID.
     * @return The revision ID.
     */
    public int getRevID()
    {
        // Delegates to the wrapped value object, so initVORow must have run first or this throws
        // NullPointerException; the other revision accessors share this precondition.
        return m_voAttachmentWhereUsedRow.getRevID();
    }

    /**
     * Returns the revision class.
     * @return The revision class.
     */
    public int getRevClass()
    {
        return m_voAttachmentWhereUsedRow.getRevClass();
    }

    /**
     * Sets the revision ID.
     * @param revID The revision ID.
     */
    public void setRevID(int revID)
    {
        m_voAttachmentWhereUsedRow.setRevID(revID);
    }

    /**
     * Sets the revision class.
     * @param revClass The revision class.
     */
    public void setRevClass(int revClass)
    {
        m_voAttachmentWhereUsedRow.setRevClass(revClass);
    }


    /**
     * Sets the version number.
     * @param version The version number.
     */
    public void setVersionNum(int version)
    {
        m_versionNum = version;
    }
}
