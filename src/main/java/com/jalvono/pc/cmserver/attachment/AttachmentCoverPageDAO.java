/*
 * Reads and writes attachment cover-page data held in an ATTACHMENT row, its PAGE_TWO row and one
 * VERSION row per version. loadTable reads the attachment joined to its latest version into a
 * single-row result. It then fills per-version arrays through one of two loaders, chosen by
 * whether thumbnails are enabled. Updates send each dirty attribute to ATTACHMENT or VERSION
 * according to isAttVersionSpecific. The create paths insert the ATTACHMENT row and its first
 * VERSION row, linked through LATEST_VSN, and save-as copies the chosen version's values into a
 * new attachment. Each database method opens its own connection and releases it in finally.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestAttachmentSaveAs;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.FetchSingleRowResult;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentCoverPageDAO extends BaseCoverPageDAO
{

    /**
     * Table ID 0 is handed to createVOTable and to the create-path helpers that pick the class
     * table attributes, so it shapes the extra columns insertRowCreate writes.
     */
    public int getTableID()
    {
        return 0;
    }

    /**
     * Returns the one instance built at class initialisation; it keeps no per-call state in
     * fields, so callers share it.
     */
    public static AttachmentCoverPageDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Builds the cover-page table for one attachment. One joined query gives the current values,
     * which become a single row through fillSingleRowTable. A second loader then fills one array
     * slot per version.
     */
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOTableAttachmentCoverPage table = (VOTableAttachmentCoverPage) createVOTable();
        // Joins the attachment to its PAGE_TWO row for CREATE_USER and to the VERSION row named by
        // LATEST_VSN, so the version columns describe the latest version only. Date columns go
        // through DBGetDateFormat and are read back as strings.
        String sqlCmd = new StringBuilder().append("SELECT A.CLASS,A.SUBCLASS,A.ATTACHMENT_NUMBER,A.OBJVERSION,A.DELETE_FLAG,A.LATEST_VSN,A.DESCRIPTION,A.CHECKOUT_USER,").append(AServerDate.DBGetDateFormat("A.CHECKOUT_DATE"))
                .append(",A.CHECKOUT_FOLDER,").append("A.FLAGS ,B.CREATE_USER,").append(AServerDate.DBGetDateFormat("A.CREATE_DATE")).append(",").append(AServerDate.DBGetDateFormat("A.LAST_MOD"))
                .append(",A.BASEATTACH_ID,").append(AServerDate.DBGetDateFormat("C.CREATE_DATE")).append(",").append("C.LIFECYCLEPHASE,C.VERSION_NUM, A.ATTACHMENTTYPE, ").append("C.LABEL, A.COMPONENT_TYPE , C.CHECKIN_USER, C.REVISION, C.VER_DATE, C.ITEM_CHANGE_STATUS,C.APPROVAL_STATUS ")
                .append(" FROM ATTACHMENT A ,PAGE_TWO B,VERSION C WHERE ").append("A.ID = ? AND B.ID = A.ID AND C.ID = A.LATEST_VSN").toString();
        int rowID = objectID.getObjectID();
        // Capacity of the single-row result: every path below stores exactly 20 values, at slots 0
        // through 19, so adding a value means raising this.
        int srResultSize = 20;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            // Values are read by position, so the column order in the SELECT and these getters
            // must change together.
            rset.next();
            int classID = rset.getInt(1);
            int subclassID = rset.getInt(2);
            java.lang.String attachNumber = rset.getString(3);
            rset.getInt(4);
            rset.getInt(5);
            int latestVersion = rset.getInt(6);
            java.lang.String description = rset.getString(7);
            int checkoutUser = rset.getInt(8);
            java.lang.String checkout_date = rset.getString(9);
            java.lang.String checkout_folder = rset.getString(10);
            // FLAGS is read as raw bytes and wrapped once; the same flags object goes both to the
            // table and to fillSingleRowTable.
            CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, 11));
            int create_user = rset.getInt(12);
            // The status is 0 while CHECKOUT_USER is non-zero and 1 when nobody holds the
            // checkout; for example, CHECKOUT_USER 42 gives 0.
            int checkout_status = checkoutUser != 0 ? 0 : 1;
            java.lang.String create_date = rset.getString(13);
            java.lang.String last_mod_date = rset.getString(14);
            int baseAttachId = rset.getInt(15);
            String latest_checkindate = rset.getString(16);
            int latest_lifecyclephase = rset.getInt(17);
            int latest_versionNum = rset.getInt(18);
            rset.getInt(19);
            java.lang.String label = rset.getString(20);
            java.lang.String componentType = rset.getString(21);
            int checkinUser = rset.getInt(22);
            // The latest check-in user is kept only when the attachment is not checked out; with
            // CHECKOUT_USER 42 the status is 0, so this becomes 0.
            checkinUser = checkout_status == 1 ? checkinUser : 0;
            java.lang.String revision = rset.getString(23);
            java.lang.String verDate = rset.getString(24);
            java.lang.String itmChangeStatus = rset.getString(25);
            java.lang.String approvalStatus = rset.getString(26);
            // Null, empty and "1" all fold to "0", so the Integer.valueOf below always gets a
            // number; "2" passes through and becomes 2.
            if(null == approvalStatus || approvalStatus.length() == 0 || approvalStatus.equalsIgnoreCase("1"))
            {                
                approvalStatus = "0";
            }
            
            table.setCreateUserID(create_user);
          
            table.setLatestVersion(latestVersion);
            table.setCheckoutUser(checkoutUser);
            table.setBaseAttachId(baseAttachId);
            table.setCheckoutDate(AServerDate.parse(checkout_date));
            table.setFlags(flags);

            // Each call fills the slot at index with a value, a type code and an attribute ID, and
            // index advances by one, so slot order follows call order.
            int index = 0;
            FetchSingleRowResult srResult = new FetchSingleRowResult(srResultSize);
            srResult.setValues(index++, attachNumber, 1, 6173);
            srResult.setValues(index++, description, 1, 6174);
            srResult.setValues(index++, Integer.valueOf(subclassID), 2, 6175);
            srResult.setValues(index++, create_date, 5, 6177);
            srResult.setValues(index++, last_mod_date, 5, 6178);
            srResult.setValues(index++, latest_checkindate, 5, 6388);
            srResult.setValues(index++, Integer.valueOf(latest_lifecyclephase), 2, 6390);
            srResult.setValues(index++, Integer.valueOf(latest_versionNum), 0, 7951);
            srResult.setValues(index++, Integer.valueOf(checkoutUser), 4, 6180);
            srResult.setValues(index++, checkout_date, 5, 6184);
            srResult.setValues(index++, Integer.valueOf(checkout_status), 2, 6389);
            srResult.setValues(index++, Integer.valueOf(checkinUser), 4, 2000008717);
            srResult.setValues(index++, Integer.valueOf(approvalStatus), 2, 2000009374);
            srResult.setValues(index++, itmChangeStatus, 1, 2000009487);
            // Object classes 6159 and 2000008297 file the checkout folder under a different
            // attribute ID than all other classes; updateSaveRow singles out the same two classes.
            if (objectID.getObjClass() != 6159
                && objectID.getObjClass() != 2000008297)
            {
                srResult.setValues(index++, checkout_folder, 1, 1144);
            }
            else
            {
                srResult.setValues(index++, checkout_folder, 1, 6183);
            }
            srResult.setValues(index++, label, 1, 2000008316);
            // A null COMPONENT_TYPE is stored as 0; a non-null one must parse as an integer.
            if (componentType != null)
            {
                srResult.setValues(index++, Integer.valueOf(componentType), 2, 2000008317);
            }
            else
            {
                srResult.setValues(index++, Integer.valueOf(0), 2, 2000008317);

            }
            srResult.setValues(index++, revision, 1, 2000008685);
            srResult.setValues(index++, verDate, 5, 2000008686);
            srResult.setValues(index++, itmChangeStatus, 1, 2000009487);
           
            // Passes the collected values, along with the row ID, class and flags, to
            // fillSingleRowTable to build the table's single row.
            fillSingleRowTable(hContext, rowID, classID, flags, srResult, table, objectID);
            
            // Both loaders fill the same per-version setters; only the thumbnail loader puts
            // ThumbnailID entries in the thumbnail lists.
            if (com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled())
             {
             loadVersionsWithThumbnail(objectID, table);		
             }
            else
            {
            loadVersions(objectID, table);	         	
            }
        }
        catch (SQLException e)
        {
            // SQL errors leave as CMAppException; the finally block releases the connection,
            // statement and result set on both paths.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return table;
    }

    /**
     * Fills the per-version columns from every VERSION row of the attachment, one array slot per
     * version in ascending VERSION_NUM order; versions 1, 2 and 3 land at indices 0, 1 and 2.
     */
    private void loadVersions(CMObjectID objID, VOTableAttachmentCoverPage table) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // The count sizes every array before any row is read, so both queries must select the same
        // set of VERSION rows.
        String sqlcmd1 = "SELECT count(*) FROM VERSION WHERE ATTACH_ID = ? ";
        String sqlcmd2 = "SELECT CREATE_DATE,LIFECYCLEPHASE,VERSION_NUM,LABEL , CHECKIN_USER, REVISION, VER_DATE, ITEM_CHANGE_STATUS,APPROVAL_STATUS  FROM VERSION WHERE ATTACH_ID = ? ORDER BY VERSION_NUM";
        int attachID = objID.getObjectID();
        int count = 0;
        int i = 0;

        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlcmd1);
            ps.setInt(1, attachID);
            rset = ps.executeQuery();

            // With no count row, count stays 0 and every array is empty.
            if (rset.next())
            {
                count = rset.getInt(1);
            }

            // The first statement and its result set are closed before ps and rset are reused,
            // leaving only the second pair for the finally block.
            rset.close();
            ps.close();
            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1, attachID);

            rset = ps.executeQuery();
            int[] versions = new int[count];
            VOCell[] checkinDate = new VOCell[count];
            VOCell[] checkinUser = new VOCell[count];
            VOCell[] lifeCyclePhase = new VOCell[count];
            VOCell[] label = new VOCell[count];
            VOCell[] revision = new VOCell[count];
            VOCell[] itemChangeStatus = new VOCell[count];
            VOCell[] verDate = new VOCell[count];
            VOCell[] approvalStatus = new VOCell[count];
            // A raw ArrayList array is used because Java cannot create generic arrays; each slot
            // receives an empty list in the loop.
            List[] thumbnailIDs = new ArrayList[count];

            for (i = 0; rset.next(); i++)
            {
            	// Column positions follow sqlcmd2. CREATE_DATE becomes the check-in date, then
            	// come lifecycle phase, version number, label, check-in user, revision, version
            	// date, item change status and approval status.
            	versions[i] = rset.getInt(3);
                checkinDate[i] = new VOCellDate(rset.getString(1));
                lifeCyclePhase[i] = new VOCellListValue(rset.getInt(2), null);
                checkinUser[i] = new VOCellNumber(rset.getInt(5));
                label[i] = new VOCellText(rset.getString(4));
                revision[i] = new VOCellText(rset.getString(6));
                verDate[i] = new VOCellDate(rset.getString(7));
                itemChangeStatus[i] = new VOCellText(rset.getString(8));               
                approvalStatus[i] = new VOCellListValue(rset.getInt(9));
                thumbnailIDs[i] = new ArrayList();                
            }
            // All arrays share one index, so slot i of each describes the same version.
            table.setCheckinUser(checkinUser);
            table.setThumbnailIDs(thumbnailIDs);
            table.setVersions(versions);
            table.setCheckinDate(checkinDate);
            table.setLifeCyclePhase(lifeCyclePhase);
            table.setCheckinUser(checkinUser);
            table.setLabel(label);
            table.setRevision(revision);
            table.setItemChangeStatuses(itemChangeStatus);
            table.setVerDate(verDate);
            table.setapprovalStatus(approvalStatus);
            
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

    }

    /**
     * Produces the same arrays as loadVersions. The difference is that each slot's thumbnail list
     * holds one ThumbnailID, which getThumbnail builds from the first row returned for that
     * version.
     */
    private void loadVersionsWithThumbnail(CMObjectID objID, VOTableAttachmentCoverPage table) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlcmd1 = "SELECT count(*) FROM VERSION WHERE ATTACH_ID = ? ";
        String sqlcmd2 = "SELECT CREATE_DATE,LIFECYCLEPHASE,VERSION_NUM,LABEL , CHECKIN_USER, REVISION, VER_DATE, ITEM_CHANGE_STATUS, APPROVAL_STATUS  FROM VERSION WHERE ATTACH_ID = ? ORDER BY VERSION_NUM";
        // The first branch pairs each version with its thumbnail columns through OBJECT_MAP and
        // THUMBNAIL_OBJECT_MAP, matching ChangeID to VERSION_NUM. The second branch yields every
        // version with nulls in the seven thumbnail columns, so versions without a thumbnail still
        // appear. Ordering by VERSION_NUM keeps the rows of one version together.
        String sqlcmd3 = " SELECT CREATE_DATE,LIFECYCLEPHASE,VERSION_NUM,LABEL , CHECKIN_USER, REVISION, VER_DATE, ITEM_CHANGE_STATUS, APPROVAL_STATUS,  T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION,  T.Type,T.Type1  from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM, VERSION V,  THUMBNAIL_FILE_MAP T  where v.ATTACH_ID = ? and TM.Thumbnail_ID=T.ThumbnailID  and ObjectID=v.ATTACH_ID  and  O.ChangeID =v.VERSION_NUM and  O.ID=TM.MAP_ID  union  SELECT CREATE_DATE,LIFECYCLEPHASE,VERSION_NUM,LABEL , CHECKIN_USER, REVISION, VER_DATE, ITEM_CHANGE_STATUS, APPROVAL_STATUS,null, null, null,null,null,null,null  FROM VERSION  WHERE ATTACH_ID = ? ORDER BY VERSION_NUM ";
        int attachID = objID.getObjectID();
        int count = 0;
        int i = 0;

        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlcmd1);
            ps.setInt(1, attachID);
            rset = ps.executeQuery();

            if (rset.next())
            {
                count = rset.getInt(1);
            }

            rset.close();
            ps.close();

            // Both placeholders take the attachment ID, one for each branch of the union.
            ps = conn.prepareStatement(sqlcmd3);
            ps.setInt(1, attachID);
            ps.setInt(2, attachID);

            rset = ps.executeQuery();
            int[] versions = new int[count];
            VOCell[] checkinDate = new VOCell[count];
            VOCell[] checkinUser = new VOCell[count];
            VOCell[] lifeCyclePhase = new VOCell[count];
            VOCell[] label = new VOCell[count];
            VOCell[] revision = new VOCell[count];
            VOCell[] verDate = new VOCell[count];
            VOCell[] approvalStatus = new VOCell[count];
            VOCell[] itemChangeStatus = new VOCell[count];
            List[] thumbnailIDs = new ArrayList[count];
            int tmepversion = 0;
            int prevVersion = -1;
            // only the first row of each version is used
            for (i = 0; rset.next(); )
            {              
            
            	tmepversion = rset.getInt(3);	
            	// A repeated version number is a further row for a version already stored, and it
            	// is skipped without moving i; rows for versions 1, 1, 2 fill indices 0 and 1.
            	if(tmepversion == prevVersion)
            	{
            		continue;
            	}
            	versions[i] = tmepversion;                
                checkinDate[i] = new VOCellDate(rset.getString(1));
                lifeCyclePhase[i] = new VOCellListValue(rset.getInt(2), null);
                checkinUser[i] = new VOCellNumber(rset.getInt(5));
                label[i] = new VOCellText(rset.getString(4));
                revision[i] = new VOCellText(rset.getString(6));
                verDate[i] = new VOCellDate(rset.getString(7));
                itemChangeStatus[i] = new VOCellText(rset.getString(8));                
                approvalStatus[i] = new VOCellListValue(rset.getInt(9));
                // getThumbnail reads columns 10 to 16 of this row; for a row from the second union
                // branch those are all null.
                thumbnailIDs[i] = getThumbnail(rset);        
                prevVersion = versions[i];
                // i moves only when a version is stored, so it counts distinct versions.
                i++;
            	
            }
            table.setCheckinUser(checkinUser);
            table.setThumbnailIDs(thumbnailIDs);
            table.setVersions(versions);
            table.setCheckinDate(checkinDate);
            table.setLifeCyclePhase(lifeCyclePhase);
            table.setCheckinUser(checkinUser);
            table.setLabel(label);
            table.setRevision(revision);
            table.setVerDate(verDate);
            table.setItemChangeStatuses(itemChangeStatus);
            table.setapprovalStatus(approvalStatus);
        
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

    }

    /**
     * These three entry points do nothing and report false; this class writes through
     * updateSaveRow, insertSaveAsRow and the insertRowCreate overloads.
     */
    public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request,TransactionInfo info)
            throws CMAppException
    {
        return false;
    }

    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request,TransactionInfo info)
            throws CMAppException
    {
        return false;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,TransactionInfo info)
            throws CMAppException
    {
        return false;
    }

    /**
     * Writes the dirty attributes of row. Those that isAttVersionSpecific marks go to one VERSION
     * row and the rest go to ATTACHMENT, whose FLAGS column is always rewritten. The result is
     * true when the two statements together changed at least one row.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,TransactionInfo info)
            throws CMAppException
    {
        IAttachmentService attachService = IAttachmentService.INSTANCE;
        StringBuffer sqlCmd = new StringBuffer("UPDATE ATTACHMENT SET FLAGS = ?");
        StringBuffer sqlCmd1 = new StringBuffer("UPDATE VERSION SET ");
        int versionID = 0;
        
        // A non-negative version number in the context selects that version for object classes
        // 2000008297 and 6159; every other case edits the latest version.
        if (hContext.getVersionNum() >= 0 && (id.getObjClass() == 2000008297 || id.getObjClass() == 6159))
        {
            versionID = attachService.getVersionInfo(hContext, id).getVersionIDByNum(hContext.getVersionNum());
        }
        else
        {
            versionID = attachService.getLatestVersionID(hContext, id, true);
        }
        boolean updateVersion = false;
        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;

        try
        {
            int attIDs[] = request.getDirtyAttrIDs();
            int nCellCtr = attIDs.length;

            for (int col = 0; col < nCellCtr; col++)
            {
                // An attribute is left out of both statements only when custom saving claims it
                // for both ATTACHMENT and VERSION.
                if(attCustomSave(hContext, id, attIDs[col], "ATTACHMENT") &&
                        attCustomSave(hContext, id, attIDs[col], "VERSION"))
                    continue;

                int nAttID = attIDs[col];
                CMAttInfo att = attachService.getAttInfo(hContext, id, nAttID);
                StringBuffer sqlbuf;

                // The VERSION statement starts bare after SET, so it gets a comma only before its
                // second and later columns. The ATTACHMENT statement already holds FLAGS = ?, so
                // each added column needs one. One plain attribute plus 6390 gives "UPDATE
                // ATTACHMENT SET FLAGS = ?, c1=v1 WHERE ID = ?" and "UPDATE VERSION SET c2=v2
                // WHERE ID = ?".
                if (isAttVersionSpecific(nAttID))
                {
                    sqlbuf = sqlCmd1;
                    if (updateVersion)
                    {
                        sqlbuf.append(", ");
                    }
                    else
                    {
                        updateVersion = true;
                    }
                }
                else
                {
                    sqlbuf = sqlCmd;
                    sqlbuf.append(", ");
                }
                 
                sqlbuf.append(att.getColName()).append("=");
                // getSQLValue supplies the column's value text, which goes into the SQL itself, so
                // the only placeholders are FLAGS and the two IDs.
                sqlbuf.append(getSQLValue(hContext, id, row, nAttID));
            }

            // Both WHERE clauses are added after the loop, once every column has been appended.
            sqlCmd.append(" WHERE ID = ?");
            sqlCmd1.append(" WHERE ID = ?");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // Flags are bound in their string form, and the ATTACHMENT row is matched on
            // row.getID().
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, row.getID());
            updateCount = ps.executeUpdate();

            // The VERSION statement runs only if a column was added; otherwise its text would be
            // "UPDATE VERSION SET  WHERE ID = ?", which is not valid SQL.
            if (updateVersion)
            {
                ps.close();
                ps = conn.prepareStatement(sqlCmd1.toString());
                // The VERSION row is matched on the versionID chosen above, not on the attachment
                // ID.
                ps.setInt(1, versionID);
                updateCount += ps.executeUpdate();
            }
            // saveMS runs after both updates on this path and does not change the returned count.
            super.saveMS(hContext, id, row, info);
            return updateCount > 0;
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    /**
     * Creates a new attachment as a copy of one version of id. It inserts an ATTACHMENT row and a
     * VERSION row numbered 1 that takes the source version's lifecycle phase, label, revision and
     * revision date. Returns true when the version insert changed a row.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request,TransactionInfo info)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            // Two fresh IDs are drawn: one for the new attachment, stored on the request, and one
            // for its VERSION row, stored on the request cast to RequestAttachmentSaveAs, so
            // callers must pass that subtype.
            int newObjectID = genNewRowID();
            int updateCount = 0;
            String parsedName = request.getNewName();
            request.setNewObjectID(newObjectID);
            IAttachmentService srv = (IAttachmentService) getService(id);
            int versionID = genNewRowID();
            ((RequestAttachmentSaveAs) request).setVersionID(versionID);
            CMObjectFlags flags = row.getFlags();
            int versionNumber = ((RequestAttachmentSaveAs) request).getOldVersionNumber();
            // 9999 in the request stands for the latest version. It is replaced by the real
            // number, which is written back, so later readers of the request see, for example, 3
            // rather than 9999.
            versionNumber = versionNumber == 9999 ? srv.getLatestVersionNum(hContext, id, true) : versionNumber;
            ((RequestAttachmentSaveAs) request).setOldVersionNumber(versionNumber);
            // Reloads the source's cover page so that the chosen version's values can be read by
            // attribute ID and version number.
            VOTableAttachmentCoverPage tbTable = (VOTableAttachmentCoverPage) loadTable(hContext, id);
            int lifeCyclePhase = tbTable.getVersionAttValue(6390, versionNumber).getID();
            String label = tbTable.getVersionAttValue(2000008316, versionNumber).getValueString();
            String revision = tbTable.getVersionAttValue(2000008685, versionNumber).getValueString();
            String revisionDate = tbTable.getVersionAttValue(2000008686, versionNumber).getValueString();

            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append("INSERT INTO ATTACHMENT (ID, CLASS, SUBCLASS,  ATTACHMENT_NUMBER, ").append("FLAGS, OBJVERSION,CREATE_DATE,LAST_MOD,BASEATTACH_ID,LATEST_VSN");
            sqlCmd.append(genSaveAsColumnList(hContext, id, request.getSubclassID(), "ATTACHMENT"));
            // There are nine placeholders: ID, CLASS, SUBCLASS, number, FLAGS, the two dates,
            // BASEATTACH_ID and LATEST_VSN. OBJVERSION is the literal 0, and genSaveAsCopyAttrs
            // appends its values after these.
            sqlCmd.append(") VALUES " + "(?, ?, ?, ?, ?, 0, "+ DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") + " ," + DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") +" ,?,?"); 
            sqlCmd.append(genSaveAsCopyAttrs(hContext, id, row, newObjectID, request.getClassID(), request.getSubclassID(), "ATTACHMENT",info));
            sqlCmd.append(")");
            StringBuffer sqlCmd1 = new StringBuffer("INSERT INTO VERSION(ID,ATTACH_ID,VERSION_NUM,FLAGS,CREATE_DATE,LIFECYCLEPHASE, LABEL, REVISION, VER_DATE");
            sqlCmd1.append(genSaveAsColumnList(hContext, id, request.getClassID(), "VERSION"));
            // The new version is number 1 with a fixed flags literal. Its seven placeholders are
            // ID, ATTACH_ID, CREATE_DATE, lifecycle phase, label, revision and VER_DATE.
            sqlCmd1.append(") VALUES(?,?,1,'00000000000000000000000000000000',"+ DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") +",?, ?, ?, " + DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS"));
            sqlCmd1.append(genSaveAsCopyAttrs(hContext, id, row,newObjectID, request.getClassID(), request.getSubclassID(), "VERSION",info));
            sqlCmd1.append(")");
            // One timestamp serves as the attachment's CREATE_DATE and LAST_MOD and as the
            // version's CREATE_DATE.
            String curDate = AServerDate.formatCurrentDate();
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, newObjectID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, parsedName);
            ps.setString(5, flags.toString());
            ps.setString(6, curDate);
            ps.setString(7, curDate);
            // The copy takes over the source's base attachment ID, so copies of copies share one
            // base. LATEST_VSN points at the version row inserted next.
            ps.setInt(8, IAttachmentService.INSTANCE.getBaseAttachID(hContext, id));
            ps.setInt(9, versionID);
            ps.executeUpdate();
            ps.close();
            ps = conn.prepareStatement(sqlCmd1.toString());
            ps.setInt(1, versionID);
            ps.setInt(2, newObjectID);
            ps.setString(3, curDate);
            ps.setInt(4, lifeCyclePhase);
            ps.setString(5, label);
            ps.setString(6, revision);
            ps.setString(7, revisionDate);
            // Only the version insert's count decides the result.
            updateCount = ps.executeUpdate();

            return updateCount > 0;
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    /**
     * Lists the attribute IDs that updateSaveRow writes to the VERSION row instead of ATTACHMENT;
     * every other ID gives false.
     */
    public boolean isAttVersionSpecific(int attID)
    {
        boolean result = false;

        switch (attID)
        {
            case 6388:
            case 6390:
            case 7951:
            case 2000008316:
            case 2000008554:
            case 2000008685:
            case 2000008686:
            case 2000008717:
            case 2000009374:
            case 2000009487:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns true at once when the superclass does. Otherwise it returns true for the listed IDs
     * and, for any other ID, whatever the superclass answers.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
        if (super.attCustomSaveAs(hContext, id, attID, savingTableName))
            return true;

        boolean result;

        switch (attID)
        {

            case 6173:
            case 6175:
            case 6177:
            case 6178:
            case 6180:
            case 6183:
            case 6184:
            case 6388:
            case 6390:
            case 7951:
            case 2000008316:
            case 2000008685:
            case 2000008686:
            case 2000009374:
                result = true;
                break;

            default:
                result = super.attCustomSaveAs(hContext, id, attID, savingTableName);
                break;
        }
        return result;

    }

    /**
     * Inserts one new attachment row and its first VERSION row on one connection, attachment
     * first. It returns true unless an exception is thrown.
     */
    public boolean insertRowCreate(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException
    {
        String currDate = AServerDate.formatCurrentDate();
        Connection conn = null;
        PreparedStatement ps = null;
        BaseObjectDAO objectDao = getObjectDAO(objClass);
        CMObjectFlags flags = new CMObjectFlags();
        int versionID = IDGenerator.getID(1);
        // The same attIds feed the column list, the placeholder list and the binder, so the three
        // stay aligned.
        int[] attIds = getAllClassTableAttributeIds(context, objClass, subClass, getTableID());
        String tableName = objectDao.getTableName();

        StringBuffer sql = new StringBuffer(256);
        sql.append("INSERT INTO ").append(tableName);
        sql.append(" (").append(objectDao.getIDColumn());
        sql.append(", ").append(objectDao.getClassColumn());
        sql.append(", ").append(objectDao.getSubclassColumn());
        sql.append(", ").append(objectDao.getObjectNumberColumn());
        sql.append(", ").append(objectDao.getObjectFlagsColumn());
        sql.append(", ").append(objectDao.getObjectVersionColumn());
        sql.append(", ").append("LATEST_VSN ");
        // BASEATTACH_ID gets objID itself, so a new attachment is its own base; save-as copies
        // take over this value.
        sql.append(", ").append("BASEATTACH_ID");
        sql.append(", ").append("CREATE_DATE");
        sql.append(genCreateColumnList(context, objClass, subClass, getTableID(), tableName, attIds));
        // Eight plain placeholders and one date placeholder for CREATE_DATE come before the
        // generated ones, so binding of the generated values starts at index 10.
        sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, " + AServerDate.DBToDateBindFormat());
        sql.append(genCreateValueListBindFormat(context, objClass, subClass, getTableID(), tableName, attIds));
        sql.append(")");

        StringBuffer sql2 = new StringBuffer(256);
        sql2.append("INSERT INTO VERSION ( ");
        sql2.append("ID, ATTACH_ID, VERSION_NUM, FLAGS, CREATE_DATE) VALUES (?, ?, ?, ?, ");
        sql2.append(AServerDate.DBToDateBindFormat()).append(") ");
        // Both inserts bind this ID, so the attachment's LATEST_VSN names the VERSION row written
        // second.
        versionID = IDGenerator.getID(1);
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, subClass);
            ps.setString(index++, number);
            ps.setString(index++, flags.toString());
            ps.setInt(index++, 0);
            ps.setInt(index++, versionID);
            ps.setInt(index++, objID);
            ps.setString(index++, currDate);
            // bindCreateValueList returns the next free index after binding the generated values.
            index = bindCreateValueList(context, objClass, subClass, getTableID(), tableName, ps, index, attIds);
            ps.executeUpdate();
            ps.close();

            index = 1;
            ps = conn.prepareStatement(sql2.toString());
            ps.setInt(index++, versionID);
            ps.setInt(index++, objID);
            // A created attachment's first version is number 0, while save-as uses 1.
            ps.setInt(index++, 0);
            ps.setString(index++, flags.toString());
            ps.setString(index++, currDate);
            ps.executeUpdate();

        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // releaseResources frees the connection and statement on success and failure alike.
            releaseResources(conn, ps, null);
        }

        return true;

    }

    /**
     * Creates many attachments, using one prepared statement for ATTACHMENT and one for VERSION.
     * The column shape comes from the first element's class and subclass, so all elements are
     * expected to share it. The arrays must be the same length with at least one entry.
     */
    public boolean insertRowCreate(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException
    {
        BaseObjectDAO objectDao = getObjectDAO(objClass[0]);
        CMObjectFlags flags = new CMObjectFlags();
        int[] attIds = getAllClassTableAttributeIds(context, objClass[0], subClass[0], getTableID());
        String tableName = objectDao.getTableName();
        String currDate = AServerDate.formatCurrentDate();
        StringBuffer sql = new StringBuffer(256);
        sql.append("INSERT INTO ").append(tableName);
        sql.append(" (").append(objectDao.getIDColumn());
        sql.append(", ").append(objectDao.getClassColumn());
        sql.append(", ").append(objectDao.getSubclassColumn());
        sql.append(", ").append(objectDao.getObjectNumberColumn());
        sql.append(", ").append(objectDao.getObjectFlagsColumn());
        sql.append(", ").append(objectDao.getObjectVersionColumn());
        sql.append(", ").append("LATEST_VSN ");
        sql.append(", ").append("BASEATTACH_ID");
        sql.append(", ").append("CREATE_DATE");
        sql.append(genCreateColumnList(context, objClass[0], subClass[0], getTableID(), tableName, attIds));
        sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, " + AServerDate.DBToDateBindFormat());
        sql.append(genCreateValueListBindFormat(context, objClass[0], subClass[0], getTableID(), tableName, attIds));
        sql.append(")");

        StringBuffer sql2 = new StringBuffer(256);
        sql2.append("INSERT INTO VERSION ( ");
        sql2
                .append("ID, ATTACH_ID, VERSION_NUM, FLAGS, LABEL, REVISION, VER_DATE, CREATE_DATE,APPROVAL_STATUS) VALUES (?, ?, ?, ?, ?, ?,");
        sql2.append(AServerDate.DBToDateBindFormat()).append(", ").append(AServerDate.DBToDateBindFormat()).append(",0 ) ");

        Connection conn = null;
        PreparedStatement ps = null, ps2 = null;
        int updateCount = 0;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());

            ps2 = conn.prepareStatement(sql2.toString());

            int objIDLength = objID.length;

            // The result counts requested objects, not rows reported by the database, so any
            // non-empty input returns true.
            updateCount = objIDLength;
            int index;
            for (int ii = 0; ii < objIDLength; ++ii)
            {
                // Each attachment gets its own version ID, which ties its LATEST_VSN to its own
                // VERSION row.
                int versionID = IDGenerator.getID(1);
                index = 1;
                ps.setInt(index++, objID[ii]);
                ps.setInt(index++, objClass[ii]);
                ps.setInt(index++, subClass[ii]);
                ps.setString(index++, number[ii]);
                ps.setString(index++, flags.toString());
                ps.setInt(index++, 0);
                ps.setInt(index++, versionID);
                ps.setInt(index++, objID[ii]);
                ps.setString(index++, currDate);
                index = bindCreateValueList(context, objClass[ii], subClass[ii], getTableID(), tableName, ps, index, attIds);

                // Attachment rows are queued and sent whenever isReachMaxBatchSize says so, while
                // each VERSION row below is written at once with executeUpdate.
                ps.addBatch();
                if (isReachMaxBatchSize(ii, objIDLength))
                {
                    ps.executeBatch();
                    ps.clearBatch();
                }

                String label = "";
                String revision = "";
                String verDate = "";

                // Label, revision and version date come from the subclass's default values for
                // those attributes; with no default, label and revision are bound as null.
                CMAttInfo att = AgAdminData.getClassAttribute(context, subClass[ii], 2000008316);
                VOCell defaultValue = getDefaultCellValue(context, att);
                String dbvalue = defaultValue == null ? null : defaultValue.getValueString();
                label = dbvalue;

                att = AgAdminData.getClassAttribute(context, subClass[ii], 2000008685);
                defaultValue = getDefaultCellValue(context, att);
                dbvalue = defaultValue == null ? null : defaultValue.getValueString();
                revision = dbvalue;

                att = AgAdminData.getClassAttribute(context, subClass[ii], 2000008686);
                defaultValue = getDefaultCellValue(context, att);
                VOCellDate date = (VOCellDate) defaultValue;
                
                // A default date is formatted by AServerDate; without one, VER_DATE is bound as an
                // empty string.
                if (date != null && date.getDate() != null)
                {
                    verDate = AServerDate.format(date.getDate());
                }
                else
                {
                    verDate = "";
                }
               
                index = 1;
                ps2.setInt(index++, versionID);
                ps2.setInt(index++, objID[ii]);
                // Version number 0, as in the single-row overload; APPROVAL_STATUS is the literal
                // 0 in the SQL.
                ps2.setInt(index++, 0);
                ps2.setString(index++, flags.toString());
                ps2.setString(index++, label);
                ps2.setString(index++, revision);
                ps2.setString(index++, verDate);
                ps2.setString(index++, currDate);
                ps2.executeUpdate();
            }

        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // ps2 is released on its own because the first call has already taken the connection.
            releaseResources(conn, ps, null);
            releaseResources(null, ps2, null);
        }

        return updateCount > 0;

    }

    /**
     * Returns true for these six IDs without asking the superclass; any other ID gets the
     * superclass answer.
     */
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
    {

        switch (attID)
        {
            case 6173:
            case 6175:
            case 6177:
            case 6388:
            case 6390:
            case 7951:
                return true;
            default:
                break;

        }

        return super.attCustomCreate(hContext, attID, subClass, savingTableName);

    }

    /**
     * The table carries the ID from getTableID, which is 0.
     */
    public BaseCacheVOTable createVOTable()
    {
        return new VOTableAttachmentCoverPage(getTableID());
    }

    /**
     * Returns VERSION whatever the ID.
     */
    public String getDBTableName(CMObjectID id)
    {
        return "VERSION";
    }

    /**
     * Builds a one-element list from the thumbnail columns of the current row, counting from 10.
     * Column 10 is the thumbnail ID, 11 to 13 the big, small and medium IDs, 14 the caption, 15
     * the type and 16 the second type.
     */
    private List<ThumbnailID> getThumbnail(ResultSet rset) throws SQLException, CMAppException
    {
    	List<ThumbnailID> thumbnailList = new ArrayList();
    	ThumbnailID thumbnail = null;
    	int count =10;
    	 String thumbnailID = rset.getString(count + 0);
    	 String caption = rset.getString(count + 4);
         // getInt returns 0 for SQL NULL, so a row from the second union branch takes the
         // assembled path below with type 0 and status 1.
         int type = rset.getInt(count + 5);
         int type1 = rset.getInt(count + 6);
    	
    	 // Types 2, 3 and 5 take an icon thumbnail from ThumbnailDAO, keyed by caption and type;
    	 // all other types are assembled from the row.
    	 if (type == 2 || type == 3 || type == 5  )
    	 {
    	  thumbnail = ThumbnailDAO.getInstance().getIconThumbnail(caption, type);
    	  
    	 }
    	 else
    	 {
    		 thumbnail = new ThumbnailID();
	       	  String id = rset.getString(count + 1);
	       	  thumbnail.setBigThumbnailID(id);
	       	  thumbnail.setSmallThumbnailID(rset.getString(count + 2));
	       	  thumbnail.setMediumThumbnailID(rset.getString(count + 3));
	       	  thumbnail.setCaption(caption);
	       	  // Status starts at 1, becomes 3 for type 1 and becomes 4 for type 4.
	       	  thumbnail.setStatus(1);
	       	 
	       	if(type ==1)
	    	  {
	    		  thumbnail.setStatus(3);
	    	  } 
	       	
	       	if(type == 4 ) 
	       	{
	       		thumbnail.setStatus(4);
	       		
	       	}
	       	
    	 }
         
         // Both paths then set the second type and the thumbnail ID, including on the icon result.
         thumbnail.setType(type1);
    	 thumbnail.setThumbnailID(thumbnailID); 
    	 
    	 thumbnailList.add(thumbnail);
    	 
    	return thumbnailList;
    }
    
    /**
     * Sets APPROVAL_STATUS on the VERSION row that matches the attachment ID and version number;
     * if no row matches, nothing changes and no error is raised.
     */
    public void updateApprovalStatus(IClientContext hContext,CMObjectID id, int version, int value) throws CMAppException
    {
    	StringBuffer sqlCmd = new StringBuffer("UPDATE VERSION SET APPROVAL_STATUS= ? where attach_ID=? and version_num=?");
    	Connection conn = null;
        PreparedStatement ps = null;
        
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, value);
            ps.setInt(2, id.getObjectID());
            ps.setInt(3, version);
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
     	
    }
    
    
    
    /**
     * Created eagerly during class initialisation, so it exists before getInstance can be called.
     */
    private static AttachmentCoverPageDAO m_instance = new AttachmentCoverPageDAO();

}
