/*
 * Loads the attachment file rows of a parent object into a VOTableAttachmentFiles table through
 * JDBC, in two shapes: a current listing and a version history that can be filtered by file type,
 * revision and release state. Each loader first sets the shared attachmentClassID field to 6159
 * and calls setupAttList to settle the attribute columns; genSelectColumnList and attCustomLoader
 * look up metadata under that field, so that order matters. The SQL pairs fixed columns with one
 * generated column per attribute that attCustomLoader does not claim, and each row loop reads them
 * back by position in the same order. As kept rows arrive, each loader records in the table's
 * filter info where each version number starts and how many rows it spans, and in its version info
 * that version's file listings and whether all its files are valid.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentRowFilterInfo;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Singleton subclass of AttachmentFilesDAO that overrides column generation and the custom-load
 * decision and adds the two table loaders; its only constructor is private, so m_instance is the
 * single instance.
 */
public class BOAttachmentFilesDAO extends AttachmentFilesDAO
{

    /**
     * Returns the instance created when the class is initialised, so every caller shares the same
     * object and the same attachmentClassID field.
     */
    public static AttachmentFilesDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Created eagerly at class initialisation; the private constructor keeps it the only instance.
     */
    private static BOAttachmentFilesDAO m_instance = new BOAttachmentFilesDAO();

    /**
     * The CM root class to get the attachment specific attribute for the Bill
     * of documents.
     */
    private int attachmentClassID = 0;

    /**
     * Constructor is private so noone instantiates me.
     */
    private BOAttachmentFilesDAO()
    {
    }

    /**
     * Loads the attachment files table of the given object.
     * 
     * @param hContext - the client context
     * @param objectID - the CM Object ID
     * @return returns an attachments files table.
     */
    public BaseCacheVOTable loadBOFilesTable(IClientContext hContext,
            CMObjectID objectID) throws CMAppException
    {
        // createVOTable is inherited; the cast assumes it builds a VOTableAttachmentFiles, whose
        // filter info and version info this method fills.
        VOTableAttachmentFiles table = (VOTableAttachmentFiles) createVOTable();
        // Must be set before setupAttList and before any genSelectColumnList or attCustomLoader
        // call, because those resolve attribute metadata under this class ID; the field is shared
        // by every caller of the singleton.
        attachmentClassID = 6159;
        setupAttList(hContext, attachmentClassID, table);
        AttachmentRowFilterInfo attachmentRowFilterInfo = table
                .getFilterInfo();
        AttachmentVersionInfo attachmentVersionInfo = table
                .getVersionInfo();
        // The attribute order settled by setupAttList drives both the generated select columns and
        // the cell reads in the loop below.
        int[] attList = table.getAttIDList();
        String desc = null;
        int attCtr = 0;
        if (attList != null)
            attCtr = attList.length;
        // With no attribute columns the table is returned empty without opening a connection.
        if (attCtr == 0)
            return table;
        int objID = objectID.getObjectID();
        int objClass = objectID.getObjClass();
        StringBuffer sqlCmd = new StringBuffer();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            // Seventeen fixed columns come first and are read back by position in the loop; the
            // generated attribute fragments each begin with a comma and follow them. The version
            // test keeps a row when the map names that version number, or when the map's VERSION
            // equals the first bound value and A is the highest version of the attachment.
            sqlCmd
                    .append(
                            "SELECT D.ID, B.ID , C.ID , A.FLAGS , C.FLAGS , A.ID , ")
                    .append(
                            "A.VERSION_NUM , C.UUID   , C.FILENAME   , B.FLAGS   , B.PATH   , C.FILE_SIZE ")
                    .append(
                            " , B.CHECKOUT_LOCATION, A.ATTACH_ID, D.PARENT_ID2, D.VERSION, D.FILE_ID ")
                    .append(
                            genSelectColumnList(hContext, objectID,
                                    table))
                    .append(
                            " FROM VERSION A, VERSION_FILE_MAP B, FILES C , ATTACHMENT_MAP D WHERE A.ATTACH_ID = D.ATTACH_ID ")
                    .append(
                            "AND B.VERSION_ID = A.ID   AND (D.VERSION = A.VERSION_NUM OR (D.VERSION = ? AND ")
                    .append(
                            "A.VERSION_NUM = (select max(version_num) from version where attach_id = D.ATTACH_ID))) ")
                    .append(
                            "AND B.FILE_ID = C.ID   AND D.PARENT_ID = ?   AND D.PARENT_CLASS = ? ");
            // Must run after the WHERE text is complete and before ORDER BY, because for a change
            // of class 6000 it appends an AND D.PARENT_ID2 filter; it also returns the object's
            // default change ID and class, both 0 when none applies.
            int[] changeIdClass = appendChangeID(sqlCmd, objectID);
            int changeID = changeIdClass[0];
            int changeClass = changeIdClass[1];
            // Ordering by version number keeps each version's rows contiguous, which the start and
            // range bookkeeping below depends on; within a version, files follow C.PAGE.
            sqlCmd.append(" ORDER BY A.VERSION_NUM, C.PAGE ");

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // Binding follows the placeholder order: the value 9999 for D.VERSION, then the parent
            // ID and the parent class.
            ps.setInt(1, 9999);
            ps.setInt(2, objID);
            ps.setInt(3, objClass);
            rset = ps.executeQuery();
            AttachmentFilesRow pRow = null;
            // previousVersionNum starts at -1 so the first kept row opens a version without
            // closing one; rowIndex counts only rows appended to the table, not skipped result
            // rows.
            int previousVersionNum = -1;
            int rowIndex = 0;
            int range = 0;
            // fileList collects every file of the current version and fileOnlyList only those
            // without file flag bit 1; both lists and isAllFileValid are reset whenever a version
            // is closed.
            ArrayList fileList = new ArrayList();
            ArrayList fileOnlyList = new ArrayList();
            boolean isAllFileValid = true;
            while (rset.next())
            {
                // Every read uses an explicit position, so these reads must follow the SELECT
                // order, and nNextCol ends at the first generated attribute column.
                int nNextCol = 1;
                // Column 1 (D.ID) is read only to advance the position; this loader keys its rows
                // by the version file map ID instead.
                rset.getInt(nNextCol++); //rowID              
                int versionFileMapID = rset.getInt(nNextCol++);
                String fileID = rset.getString(nNextCol++);
                // Despite the variable letters, bFlags holds A.FLAGS (the version's flags) and
                // mapFlags holds B.FLAGS (the version file map's flags).
                String bFlags = rset.getString(nNextCol++);
                String cFlags = rset.getString(nNextCol++);
                int versionID = rset.getInt(nNextCol++);
                int versionNum = rset.getInt(nNextCol++);
                String uuid = rset.getString(nNextCol++);
                String fileName = rset.getString(nNextCol++);
                String mapFlags = rset.getString(nNextCol++);
                String path = rset.getString(nNextCol++);
                long size = rset.getLong(nNextCol++);
                int fileFlag = 0;
                int versionFlag = 0;
                CMObjectFlags Vflags = new CMObjectFlags(bFlags);
                CMObjectFlags Fflags = new CMObjectFlags(cFlags);
                CMObjectFlags MFlags = new CMObjectFlags(mapFlags);
                if (Vflags.get(1))
                    versionFlag |= 1;
                if (Vflags.get(2))
                    versionFlag |= 2;
                if (Vflags.get(3))
                    versionFlag |= 3;
                // versions flagged with bit 0 are skipped
                if (Vflags.get(0))
                {
                    versionFlag |= 0;
                    // Skipping before the remaining fixed columns are read does no harm, since the
                    // next row starts again at position 1.
                    continue;
                }
                // Columns 13 to 17: checkout location, attachment ID, D.PARENT_ID2 as the row's
                // change ID, then the map's VERSION and FILE_ID.
                String checkoutLoc = rset.getString(nNextCol++);
                int attachID = rset.getInt(nNextCol++);
                int revID = rset.getInt(nNextCol++); // compared against the default change
                int attachmentMapVersion = rset.getInt(nNextCol++);
                String attachmentMapFileId = rset.getString(nNextCol++);
                // if the attachment Table has the VERSION, and FILE_ID defined for this attachment then only return this attachment and the file
                // version of that attachment.
                if (attachmentMapVersion != 9999
                        && !attachmentMapFileId.equalsIgnoreCase(String
                                .valueOf(0))
                        && !fileID.equals(attachmentMapFileId))
                {
                    // Example: a map row with VERSION 3 and FILE_ID 42 keeps only the file whose
                    // C.ID is 42; a map VERSION of 9999 or a FILE_ID of 0 keeps every file of the
                    // version.
                    continue;
                }
                // The change to match starts as the default change from appendChangeID; for class
                // 10000 objects whose default change is not of class 6000, the item service
                // supplies the ID to match instead.
                int matchChangeID = changeID;
                if (changeClass != 6000
                        && objClass == 10000)
                {
                    matchChangeID = IItemService.INSTANCE.getAttachmentRevID(hContext,
                            objectID, new CMObjectID(changeClass, changeID));
                }

                // Objects of classes other than 10000 and 10321 keep every row; for those two
                // classes only rows whose D.PARENT_ID2 equals the change to match are kept.
                // Example: an item with default change 500 of class 6000 keeps rows with
                // PARENT_ID2 500, which the appended SQL filter already enforces.
                if ((objClass != 10000 && objClass != 10321)
                        || (revID == matchChangeID))
                {
                    // The new row is keyed by the version file map ID (B.ID) and gets one cell
                    // slot per attribute.
                    pRow = (AttachmentFilesRow) super.appendRow(
                            versionFileMapID, objID, objClass, attCtr, MFlags, table);
                    // Each attribute not claimed by attCustomLoader consumes the next result
                    // column, matching the order genSelectColumnList emitted; claimed attributes
                    // consume none and get no cell here.
                    for (int col = 0; col < attCtr; col++)
                    {
                        CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                                attachmentClassID, attList[col]);
                        if (!attCustomLoader(hContext, objectID, attList[col]))
                        {
                            VOCell cellValue = getColumnValue(att, rset,
                                    nNextCol++);
                            if (cellValue != null)
                            {
                                pRow.setValue(col, cellValue);
                                // Attribute 6181's value becomes desc, which goes into the
                                // IDFileName entries built later for this row; desc is declared
                                // outside the loop and changes only when this cell is non-null.
                                if (attList[col] == 6181)
                                    desc = cellValue.getValueString();
                            }
                        }
                    }
                    // Custom loader
                    pRow.setValueByAtt(2000007045, new VOCellText(
                            checkoutLoc));
                    // The checkout location cell set just above fills attribute 2000007045, which
                    // attCustomLoader claims, so no generated column exists for it.
                    pRow.setAttachID(attachID);
                    // Sets attribute 4684 to null for the row just appended, addressed by that
                    // row's ID.
                    table.setValueByAtt(
                            4684, pRow
                                    .getVORow().getID(), null);

                    boolean isBadRow = false;
                    //...Calculate the file column's flags
                    if (Fflags.get(1))
                        fileFlag |= 1;
                    if (Fflags.get(2))
                        fileFlag |= 2;
                    if (Fflags.get(3))
                        fileFlag |= 3;
                    if (Fflags.get(0))
                        fileFlag |= 0;
                    if (Fflags.get(4))
                    {
                        // File flag bit 4 marks the file bad: the row is flagged, and the whole
                        // version is reported as not all valid when it is closed.
                        isBadRow = true;
                        isAllFileValid = false;
                        fileFlag |= 4;
                    }
                    pRow.setFileFlags(fileFlag);
                    pRow.setFileID(fileID);
                    pRow.setUUID(uuid);
                    pRow.setVersionID(versionID);
                    pRow.setVersionNum(versionNum);
                    pRow.setIsBadFile(isBadRow);

                    // Runs when this kept row begins a new version number. Example: kept rows of
                    // versions 1, 1, 2 give version 1 a start of 0; at rowIndex 2 version 2 starts
                    // at 2 and version 1 gets range 2 - 0 = 2; after the loop version 2 gets range
                    // 3 - 2 = 1.
                    if (previousVersionNum != versionNum)
                    {
                        // looking at a new version within this data set
                        // store the starting position of this version within
                        // all file queries
                        attachmentRowFilterInfo.setStartAt(versionNum,
                                rowIndex);

                        // if this is not the first version encountered...
                        if (previousVersionNum != -1)
                        {
                            // store the range for the previous version
                            range = rowIndex
                                    - attachmentRowFilterInfo
                                            .getStartAt(previousVersionNum);
                            attachmentRowFilterInfo.setRange(
                                    previousVersionNum, range);
                            // and the file listing
                            IDFileName[] IDFileName_all = new IDFileName[fileList
                                    .size()];
                            IDFileName[] IDFileName_f = new IDFileName[fileOnlyList
                                    .size()];
                            // Copies the lists into typed arrays for the version info, keeping the
                            // query order of the files.
                            for (int i = 0; i < fileList.size(); i++)
                            {
                                IDFileName_all[i] = (IDFileName) fileList
                                        .get(i);
                            }
                            for (int i = 0; i < fileOnlyList.size(); i++)
                            {
                                IDFileName_f[i] = (IDFileName) fileOnlyList
                                        .get(i);
                            }
                            // Stores both file listings under the version being closed, then its
                            // validity flag; fresh lists and a reset flag then start the next
                            // version.
                            attachmentVersionInfo.add(previousVersionNum,
                                    IDFileName_all, IDFileName_f);
                            attachmentVersionInfo.set(previousVersionNum,
                                    isAllFileValid);
                            fileList = new ArrayList();
                            fileOnlyList = new ArrayList();
                            isAllFileValid = true; // set this booleant back to true for the next version 's check
                        } // end of if (previousVersionNum != -1)
                        // Updated only when the version changes, so later rows of the same version
                        // bypass this block.
                        previousVersionNum = versionNum;

                    } //end of if (previousVersionNum != versionNum)
                    // add the file to the file listing for this version
                    fileList.add(new IDFileName(fileID, fileName, path, size, desc));
                    // Files with file flag bit 1 are marked as URLs and appear only in the full
                    // listing; every other file goes into both listings.
                    if (Fflags.get(1))
                    {
                        pRow.setURLFlag(true);
                    }
                    else
                    {
                        fileOnlyList.add(new IDFileName(fileID, fileName,
                                path, size, desc));
                        pRow.setURLFlag(false);
                    }
                    // Incremented only for kept rows, so starts and ranges index table rows rather
                    // than result rows.
                    rowIndex++;
                }
            }
            // wrap up the file listing for the last version in the data set
            if (previousVersionNum != -1)
            {
                // Closes the last version the same way the loop closes earlier ones; when no row
                // was kept this block is skipped and the filter and version info stay empty.
                range = rowIndex
                        - attachmentRowFilterInfo
                                .getStartAt(previousVersionNum);
                attachmentRowFilterInfo.setRange(previousVersionNum, range);
                IDFileName[] IDFileName_all = new IDFileName[fileList.size()];
                IDFileName[] IDFileName_f = new IDFileName[fileOnlyList.size()];
                for (int i = 0; i < fileList.size(); i++)
                {
                    IDFileName_all[i] = (IDFileName) fileList.get(i);
                }
                for (int i = 0; i < fileOnlyList.size(); i++)
                {
                    IDFileName_f[i] = (IDFileName) fileOnlyList.get(i);
                }
                attachmentVersionInfo.add(previousVersionNum,
                        IDFileName_all, IDFileName_f);
                attachmentVersionInfo.set(previousVersionNum, isAllFileValid);
            }
        }
        catch (SQLException e)
        {
            // SQL failures surface as CMAppException; the finally block still closes the
            // connection, statement and result set.
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return table;
    }

    /**
     * Figure out and set up attribute list where it is used onload regular all
     * as well as filedetail attachment files
     * 
     * @param objectClass integer of objectClass
     */
    public void setupAttList(IClientContext hContext, int objectClass,
            VOTable table)
    {
        // Client-visible attributes form the head of the combined list and server-visible ones
        // follow, both for the table given by getTableID().
        IntArray attClientList = getClientVisibleAttList(hContext, objectClass,
                getTableID());
        IntArray attServerList = getServerVisibleAttList(hContext, objectClass,
                getTableID());
        IntArray attList = new IntArray(attClientList);
        attList.appendAll(attServerList);
        int adminAttLen = 0;
        int[] adminAtts = null;
        if (attList != null)
        {
            adminAttLen = attList.getCount();
            adminAtts = attList.toArray();
        }

        int stdAttsLen = 0;
        // Standard attributes missing from the admin lists are added next, each to the client list
        // when its visible flag is 1 and to the server list otherwise.
        int[] stdAtts = getStdAtts();
        if (stdAtts != null)
            stdAttsLen = stdAtts.length;

        //Add STD ATTs if they aren't already present
        boolean fNewAtt = false;
        // A linear search per standard attribute; one already present is left where the admin
        // lists put it.
        for (int i = 0; i < stdAttsLen; i++)
        {
            int temp = stdAtts[i];
            boolean fFound = false;
            for (int j = 0; j < adminAttLen; j++)
            {
                if (temp == adminAtts[j])
                {
                    fFound = true;
                    break;
                }
            }
            if (!fFound)
            {
                fNewAtt = true;
                if (AgAdminData.getAttributeVisibleFlag(objectClass, temp) == 1)
                {
                    if (attClientList == null)
                        attClientList = new IntArray();
                    attClientList.append(temp);
                }
                else
                {
                    if (attServerList == null)
                        attServerList = new IntArray();
                    attServerList.append(temp);
                }
            }
        }
        int nClientVisible = 0;
        if (attClientList != null)
            nClientVisible = attClientList.getCount();
        // The client count is recorded so the leading client-visible columns can be told apart
        // from the server ones.
        table.setNumberVisibleClientColumen(nClientVisible);

        // The list is rebuilt only when something was added, keeping client attributes ahead of
        // server ones. Example: client [a, b], server [c], standard [b, d] with d's flag 1 gives
        // client [a, b, d], a count of 3, and the order [a, b, d, c].
        if (fNewAtt)
        {
            //Creates a new list and sets it onto the client cache data
            attList = new IntArray(attClientList);
            attList.appendAll(attServerList);
        }
        VOTableColumnInfo tableColInfo = table.getColumnInfo();
        // Column metadata is resolved for the combined list under the given class.
        tableColInfo.setAttInfo(hContext, objectClass, attList);
    }

    /**
     * Generate the select columnn SQL statement by giving the select set of
     * attributes.
     * 
     * @param useAliasFlag true of use colmun alias, false of use .* table alias
     * @param skipCol1 the first column to be replace with null
     * @param skipCol2 the second column to be replace with null
     * @return The list of columns calc'ed from the type of use. 
     */
    @Override
    public String genSelectColumnList(IClientContext hContext, boolean useAliasFlag, String skipCol1, String skipCol2,
            CMObjectID objectID, VOTable table)
    {
        int[] attList = table.getAttIDList();
        // No attribute list yields an empty fragment, so the fixed SQL columns stand alone.
        if (attList == null)
            return "";
        StringBuffer sqlCmd = new StringBuffer();
        int attCtr = attList.length;
        for (int col = 0; col < attCtr; col++)
        {
            int attID = attList[col];
            // Attributes claimed by attCustomLoader get no column, which keeps the select list
            // aligned with the loaders, which skip the same attributes when reading.
            if (!attCustomLoader(hContext, objectID, attList[col]))
            {
                CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                        attachmentClassID, attList[col]);
                // Each fragment begins with a comma so the result can follow the fixed column list
                // directly.
                sqlCmd.append(',');
                // UI type 11 attributes select a null placeholder of data type 0 rather than real
                // data, still taking one column.
                if (att.getUIType() == 11)
                    sqlCmd.append(DAOUtil.getNullColumn(0));
                else
                {
                    String alias = att.getColTableAlias(useAliasFlag);
                    // Because && binds tighter than ||, a case-insensitive match on either skip
                    // alias replaces the column with a null of the attribute's data type, leaving
                    // the column count unchanged.
                    if (skipCol1 != null
                            && skipCol1.equalsIgnoreCase(alias)
                            || skipCol2 != null
                            && skipCol2.equalsIgnoreCase(alias))
                        sqlCmd.append(DAOUtil.getNullColumn(att
                                .getDataType()));
                    else
                        sqlCmd.append(SQLHelper.generateSelectColumn(att,
                                alias));
                }
            }
        }
        return sqlCmd.toString();
    }

    /**
     * Determines whether the attribute is loaded by custom code instead of
     * the generated select columns.
     */
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id,
            int attID)
    {
        // These four attribute IDs are always treated as custom-loaded; the loaders fill
        // 2000007045 from the checkout location.
        if (attID == 2000008555
                || attID == 2000008560
                || attID == 2000007045
                || attID == 2000008509)
        {
            return true;
        }
        CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                attachmentClassID, attID);
        // An attribute with no metadata under attachmentClassID is reported as custom-loaded, so
        // no column is generated or read for it.
        if (att == null)
            return true;
        // UI type 3 attributes are skipped when needCheckMultiTextAttributes is on, unless
        // isSpecialMultiTextAtt returns true for them.
        if (needCheckMultiTextAttributes()
                && att.getUIType() == 3
                && !isSpecialMultiTextAtt(hContext, id, attID))
            return true;

        // skip extra flex attributes
        if (needCheckExtraFlexAttributes())
        {
        	// With the extra flex check on, attributes whose property 716 is 1 are skipped as
        	// well.
        	if(att.getPropIntValue(716) == 1)
        		return true;
        }
        // Any other attribute gets a generated select column and a cell read.
        return false;
    }

    /**
     * Append change id to sql to build up list.
     * @param sql sql to append to
     * @param objectID underlying cms objectID.
     * @return the default change id and class, or zeros if none
     * @throws SQLException
     */
    private int[] appendChangeID(StringBuffer sql, CMObjectID objectID)
            throws SQLException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Slot 0 holds the change ID and slot 1 its class; both stay 0 when no default change row
        // is found.
        int[] retVal = new int[2];
        try
        {
            StringBuffer tempSql = new StringBuffer(
                    "select change.id, change.class from ");
            int objClass = objectID.getObjClass();
            int objID = objectID.getObjectID();
            // Only classes 10000 and 10321 have a default change lookup, against the item and
            // price tables respectively; any other class returns zeros without a query.
            if (objClass == 10000)
                tempSql.append(" item, change where item.id = ? ");
            else if (objClass == 10321)
                tempSql.append(" price, change where price.id = ? ");
            else
            {
                retVal[0] = 0;
                retVal[1] = 0; // invalid id.
                return retVal;
            }
            // Joins the object's default_change to the change table so the returned ID and class
            // describe that change.
            tempSql
                    .append(" and (default_change is not null or default_change != 0) and default_change = change.id ");
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(tempSql.toString());
            // The only placeholder is the object's ID.
            ps.setInt(1, objID);
            rset = ps.executeQuery();
            // Only the first matching row is used.
            if (rset.next())
            {
                int changeID = rset.getInt(1);
                int changeClass = rset.getInt(2);
                retVal[0] = changeID;
                retVal[1] = changeClass;
                // For class 6000 the main query is narrowed in SQL to attachments mapped under
                // that change; for other classes loadBOFilesTable filters the rows itself.
                if (changeClass == 6000)
                {
                    sql
                            .append(" AND D.PARENT_ID2 = ")
                            .append(changeID);
                }
            }
        }
        finally
        {
            // This lookup uses its own connection and closes it before the caller opens the
            // connection for the main query.
            BaseSQLHelper.close(conn, ps, rset);
        }
        return retVal;

    }
    /**
     * Loads the attachment file versions table of the given object,
     * filtered by the given versions info.
     * 
     * @param hContext - the client context
     * @param objectID - the CM Object ID
     * @param versionsInfo - file type, revision and all-revisions filter
     * @return returns an attachments files table.
     */
    public BaseCacheVOTable loadBOFileVersionsTable(IClientContext hContext, CMObjectID objectID, BOFileVersionsInfo versionsInfo)
        throws CMAppException
    {
        VOTableAttachmentFiles table = (VOTableAttachmentFiles) createVOTable();
        // Same ordering rule as loadBOFilesTable: the class ID is set before setupAttList and
        // before the SQL builder reads attribute metadata.
        attachmentClassID = 6159;
        setupAttList(hContext, attachmentClassID, table);
        AttachmentRowFilterInfo attachmentRowFilterInfo = table
                .getFilterInfo();
        AttachmentVersionInfo attachmentVersionInfo = table
                .getVersionInfo();
        int[] attList = table.getAttIDList();
        String desc = null;
        int attCtr = 0;
        if (attList != null)
            attCtr = attList.length;
        // With no attribute columns the table is returned empty without a query.
        if (attCtr == 0)
            return table;
        int objID = objectID.getObjectID();
        int objClass = objectID.getObjClass();
        int changeID = 0;
        int changeClass = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        // A null file type or a null revision drops that filter, so its placeholder is neither
        // added to the SQL nor bound.
        String fileType = versionsInfo.getFileType();
        CMObjectKey changeKey = versionsInfo.getRevision();
        boolean isAllRevisions = versionsInfo.isAllRevisions();
        
        
        try
        {
        	String sql = getSQLForloadBOFileVersionsTable(hContext, objectID, table, fileType, changeKey, isAllRevisions);
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            // Binding follows the WHERE order built by getSQLForloadBOFileVersionsTable: parent
            // ID, parent class, then the file type and the revision's object ID only when present.
            int index = 1;
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            if(fileType != null)            	
            	ps.setString(index++, fileType);
            if(changeKey != null)
            {
            	ps.setInt(index++, changeKey.getObjID());
            }
          
            rset = ps.executeQuery();
            AttachmentFilesRow pRow = null;
            int previousVersionNum = -1;
            int rowIndex = 0;
            int range = 0;
            ArrayList fileList = new ArrayList();
            ArrayList fileOnlyList = new ArrayList();
            boolean isAllFileValid = true;
            while (rset.next())
            {
                int nNextCol = 1;
                // Unlike the other loader, rows are keyed by D.ID and the version file map ID is
                // read only to advance the position.
                int rowID = rset.getInt(nNextCol++); //rowID            
                rset.getInt(nNextCol++); //version file map ID              
                String fileID = rset.getString(nNextCol++);
                String bFlags = rset.getString(nNextCol++);
                String cFlags = rset.getString(nNextCol++);
                int versionID = rset.getInt(nNextCol++);
                int versionNum = rset.getInt(nNextCol++);
                String uuid = rset.getString(nNextCol++);
                String fileName = rset.getString(nNextCol++);
                String mapFlags = rset.getString(nNextCol++);
                String path = rset.getString(nNextCol++);
                long size = rset.getLong(nNextCol++);
                // Column 13 is F.LAST_MOD from the ATTACHMENT table, which shifts every later
                // column one place compared with loadBOFilesTable.
                Timestamp lastModDate = rset.getTimestamp(nNextCol++);
                int fileFlag = 0;
                int versionFlag = 0;
                CMObjectFlags Vflags = new CMObjectFlags(bFlags);
                CMObjectFlags Fflags = new CMObjectFlags(cFlags);
                CMObjectFlags MFlags = new CMObjectFlags(mapFlags);
                if (Vflags.get(1))
                    versionFlag |= 1;
                if (Vflags.get(2))
                    versionFlag |= 2;
                if (Vflags.get(3))
                    versionFlag |= 3;
                // versions flagged with bit 0 are skipped
                if (Vflags.get(0))
                {
                    versionFlag |= 0;
                    continue;
                }
                String checkoutLoc = rset.getString(nNextCol++);
                int attachID = rset.getInt(nNextCol++);
                // D.PARENT_ID2 at column 16 is passed over here; for revision-controlled objects
                // it is selected again after REV and read as newchangeID.
                rset.getInt(nNextCol++);
                int attachmentMapVersion = rset.getInt(nNextCol++);
                String attachmentMapFileId = rset.getString(nNextCol++);
                String rev = null;
                // Column 19 is E.REV_NUMBER for classes 10000, 10321 and 9000 and a null
                // placeholder otherwise.
                rev = rset.getString(nNextCol++);
                int newchangeID = 0;
                // Only when AttachmentUtil.isRevControllObject is true is the extra D.PARENT_ID2
                // column read; this must agree with the class set the SQL builder uses, or every
                // attribute column is read one position off.
                if (AttachmentUtil.isRevControllObject(objClass))
                {
                    newchangeID = rset.getInt(nNextCol++);
                }
                
                // if the attachment Table has the VERSION, and FILE_ID defined for this attachment then only return this attachment and the file
                // version of that attachment.
                if (attachmentMapVersion != 9999
                        && !attachmentMapFileId.equalsIgnoreCase(String
                                .valueOf(0))
                        && !fileID.equals(attachmentMapFileId))
                {
                    // Same version and file check as in loadBOFilesTable: a map row naming a
                    // specific version and file keeps only that file.
                    continue;
                }
                if (changeClass != 6000
                        && objClass == 10000)
                {
                    changeID = IItemService.INSTANCE.getAttachmentRevID(hContext,
                            objectID, new CMObjectID(changeClass, changeID));
                }

                // Every row passing the version check is kept here, since revision filtering is
                // done in SQL; the row's ID comes from D.ID.
                pRow = (AttachmentFilesRow) super.appendRow(rowID, objID, objClass, attCtr, MFlags, table);
                for (int col = 0; col < attCtr; col++)
                {
                    CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                            attachmentClassID, attList[col]);
                    if (!attCustomLoader(hContext, objectID, attList[col]))
                    {
                        VOCell cellValue = getColumnValue(att, rset,
                                nNextCol++);
                        if (cellValue != null)
                        {
                            pRow.setValue(col, cellValue);
                            if (attList[col] == 6181)
                                desc = cellValue.getValueString();
                        }
                    }
                }
                // Custom loader
                pRow.setValueByAtt(2000007045, new VOCellText(
                        checkoutLoc));
                pRow.setAttachID(attachID);
                table.setValueByAtt(
                        4684, pRow
                                .getVORow().getID(), null);

                boolean isBadRow = false;
                //...Calculate the file column's flags
                if (Fflags.get(1))
                    fileFlag |= 1;
                if (Fflags.get(2))
                    fileFlag |= 2;
                if (Fflags.get(3))
                    fileFlag |= 3;
                if (Fflags.get(0))
                    fileFlag |= 0;
                if (Fflags.get(4))
                {
                    isBadRow = true;
                    isAllFileValid = false;
                    fileFlag |= 4;
                }
                pRow.setFileFlags(fileFlag);
                pRow.setFileID(fileID);
                pRow.setUUID(uuid);
                pRow.setVersionID(versionID);
                pRow.setVersionNum(versionNum);
                pRow.setIsBadFile(isBadRow);     
                // The revision number, the revision change ID (0 when not read) and the
                // last-modified time in milliseconds are stored on the row.
                pRow.setRev(rev);
                pRow.setRevID(newchangeID);
                pRow.setLastMod(lastModDate.getTime());

                // Rows come sorted by revision descending and then version descending, and this
                // block counts runs of consecutive rows with the same version number. Example:
                // versions 3, 3, 2 in that order give version 3 start 0 and range 2, and version 2
                // start 2 and range 1.
                if (previousVersionNum != versionNum)
                {
                    // looking at a new version within this data set
                    // store the starting position of this version within
                    // all file queries
                    attachmentRowFilterInfo.setStartAt(versionNum,
                            rowIndex);

                    // if this is not the first version encountered...
                    if (previousVersionNum != -1)
                    {
                        // store the range for the previous version
                        range = rowIndex
                                - attachmentRowFilterInfo
                                        .getStartAt(previousVersionNum);
                        attachmentRowFilterInfo.setRange(
                                previousVersionNum, range);
                        // and the file listing
                        IDFileName[] IDFileName_all = new IDFileName[fileList
                                .size()];
                        IDFileName[] IDFileName_f = new IDFileName[fileOnlyList
                                .size()];
                        for (int i = 0; i < fileList.size(); i++)
                        {
                            IDFileName_all[i] = (IDFileName) fileList
                                    .get(i);
                        }
                        for (int i = 0; i < fileOnlyList.size(); i++)
                        {
                            IDFileName_f[i] = (IDFileName) fileOnlyList
                                    .get(i);
                        }
                        attachmentVersionInfo.add(previousVersionNum,
                                IDFileName_all, IDFileName_f);
                        attachmentVersionInfo.set(previousVersionNum,
                                isAllFileValid);
                        fileList = new ArrayList();
                        fileOnlyList = new ArrayList();
                        isAllFileValid = true; // set this booleant back to true for the next version 's check
                    } // end of if (previousVersionNum != -1)
                    previousVersionNum = versionNum;

                } //end of if (previousVersionNum != versionNum)
                // add the file to the file listing for this version
                fileList.add(new IDFileName(fileID, fileName, path, size, desc));
                // URL files (file flag bit 1) go only into the full listing; the rest go into
                // both.
                if (Fflags.get(1))
                {
                    pRow.setURLFlag(true);
                }
                else
                {
                    fileOnlyList.add(new IDFileName(fileID, fileName,
                            path, size, desc));
                    pRow.setURLFlag(false);
                }
                // Counts only kept rows, so starts and ranges index table rows.
                rowIndex++;
            }
            // wrap up the file listing for the last version in the data set
            if (previousVersionNum != -1)
            {
                // Closes the final version; skipped when no row was kept.
                range = rowIndex
                        - attachmentRowFilterInfo
                                .getStartAt(previousVersionNum);
                attachmentRowFilterInfo.setRange(previousVersionNum, range);
                IDFileName[] IDFileName_all = new IDFileName[fileList.size()];
                IDFileName[] IDFileName_f = new IDFileName[fileOnlyList.size()];
                for (int i = 0; i < fileList.size(); i++)
                {
                    IDFileName_all[i] = (IDFileName) fileList.get(i);
                }
                for (int i = 0; i < fileOnlyList.size(); i++)
                {
                    IDFileName_f[i] = (IDFileName) fileOnlyList.get(i);
                }
                attachmentVersionInfo.add(previousVersionNum,
                        IDFileName_all, IDFileName_f);
                attachmentVersionInfo.set(previousVersionNum, isAllFileValid);
            }
        }
        catch (SQLException e)
        {
            // SQL failures are wrapped as CMAppException after the resources are closed in
            // finally.
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return table;
    }
    
	/**
	 * Builds the versions query as separate select, from, where and order pieces and joins them in
	 * that order.
	 */
	private String getSQLForloadBOFileVersionsTable(IClientContext hContext, CMObjectID objectID, VOTableAttachmentFiles table,  String fileType, CMObjectKey revision, boolean isAllRevisions)
	{
		StringBuffer sqlCmd = new StringBuffer();
		StringBuffer sqlSelect = new StringBuffer();
		StringBuffer sqlFrom = new StringBuffer();
		StringBuffer sqlWhere = new StringBuffer();
		StringBuffer sqlOrder = new StringBuffer();
		
		// Classes 10000, 10321 and 9000 join the REV table, add its revision number and
		// D.PARENT_ID2 to the select list, and sort by revision first.
		boolean isRevControledObject = (objectID.getObjClass() == 10000
                || objectID.getObjClass() == 10321
                || objectID.getObjClass() == 9000);
		
		// Select clause
		sqlSelect.append("SELECT D.ID, B.ID, C.ID, A.FLAGS, C.FLAGS, A.ID")
		 .append(", A.VERSION_NUM, C.UUID, C.FILENAME, B.FLAGS, B.PATH, C.FILE_SIZE,  F.LAST_MOD")
		 .append(", B.CHECKOUT_LOCATION, A.ATTACH_ID, D.PARENT_ID2, D.VERSION, D.FILE_ID");
		
		if(isRevControledObject)
		{
			// The trailing D.PARENT_ID2 is the column the loader reads as newchangeID; other
			// objects get only the null REV placeholder, keeping the attribute columns one place
			// later.
			sqlSelect.append(", E.REV_NUMBER REV , D.PARENT_ID2");
		}
		else
		{
			 sqlSelect.append(", null "); // for the REV
		}
		 // Generated attribute fragments each begin with a comma and follow the fixed columns.
		 sqlSelect.append(genSelectColumnList(hContext, objectID, table));
		 
		 // From clause
		 sqlFrom.append(" FROM VERSION A, VERSION_FILE_MAP B, FILES C, ATTACHMENT_MAP D, ATTACHMENT F");

			if(isRevControledObject)
			{
				sqlFrom.append(", REV E");
			}
		 
		// Where clause 		 
		sqlWhere.append(" WHERE D.PARENT_ID = ? AND D.PARENT_CLASS = ?")
        .append(" AND A.ATTACH_ID = D.ATTACH_ID")
        .append(" AND B.VERSION_ID = A.ID")
        .append(" AND B.FILE_ID = C.ID")
        .append(" AND ((D.VERSION_ID = A.ID AND D.FILE_ID = C.ID) OR (D.FILE_ID = 0 AND D.LATEST_VSN= A.ID))")
        .append(" AND D.ATTACH_ID = F.ID");
		
		// A map row matches either its own version and file, or, when its FILE_ID is 0, its latest
		// version; the file type placeholder comes after parent ID and class, and before the
		// revision placeholder.
		if(fileType != null)
		{
			sqlWhere.append(" AND C.FILE_TYPE = ?");
		}
		
		 // The revision filter matches the map's PARENT_ID2 against the revision's object ID bound
		 // by the loader.
		 if(revision != null)
		 {
			 sqlWhere.append(" AND D.PARENT_ID2 = ?");
		 }

		 if(isRevControledObject)
		 {
			 // Revision rows must belong to the parent and the mapped change; unless
			 // isAllRevisions is set, only revisions with a release date are kept, and only site 0
			 // rows in every case.
			 sqlWhere.append(" AND E.ITEM = D.PARENT_ID AND E.CHANGE = D.PARENT_ID2");
			 
			 if (!isAllRevisions)	//if the allrevisions param is false, select only released revisions
			 {
				 sqlWhere.append("  AND E.RELEASE_DATE IS NOT NULL");
			 }
			 sqlWhere.append(" AND E.SITE = 0");	//site 0 only
		 }
		
		// Order by clause
		sqlOrder.append(" ORDER BY");
		// Newest revision first, then newest version, then file ID, which sets the order the
		// loader's version grouping sees.
		if(isRevControledObject)
		{
			sqlOrder.append(" E.ID DESC,");
		}
		sqlOrder.append(" A.VERSION_NUM DESC, C.ID ");
		sqlCmd.append(sqlSelect).append(sqlFrom).append(sqlWhere).append(sqlOrder);
		
		return sqlCmd.toString();		
	}
}
