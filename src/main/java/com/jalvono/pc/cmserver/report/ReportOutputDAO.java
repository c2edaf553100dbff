/*
 * Builds and fills the table of a report's output attachments, one row per attachment. loadTable
 * joins the attachment, page-two, attachment-map and file tables for the report, ordered by
 * attachment ID, so that each attachment's files come back next to each other. On the first result
 * row of an attachment it creates a ReportOutputRow and sets the date, report type, creator,
 * shared users and version. Every result row then records its file ID on the current row according
 * to the file name. addAttachment writes one ATTACHMENT_MAP row, while the insert, update and
 * delete callbacks do nothing and report success.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMACLObject;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class extends BaseTableDAO and loads the output attachments of a report.
 */

public class ReportOutputDAO extends BaseTableDAO
{


    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one stateless
     * DAO.
     */
    private static ReportOutputDAO m_instance = new ReportOutputDAO();

    /**
     * Return the singleton instance
     *
     * @return an instance of ReportOutputDAO
     */
    static ReportOutputDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Private constructor. The class is implemented as singleton
     *
     */
    private ReportOutputDAO()
    {
    }


    /**
     * Identifies this DAO's table among the report tables; the schedule DAO uses 2 and the page
     * DAOs use 5 and 6.
     */
    public int getTableID()
    {
        return 3;

    }

    /**
     * Returns a new row for the table. It is used by loadTable method for creating a row for the table
     *
     * @return a ReportOutputRow for the table
     */
    protected BaseRow newRow(int rowID,
                             int objID,
                             int objClass,
                             int columns,
                             CMObjectFlags flags)
    {
        return new ReportOutputRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * This method loads the table. An empty VO Table is created and filled with one row per
     * output attachment of the report.
     *
     * @return the table of report outputs
     */
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
    {
        // Attachments are looked up by the report's object ID alone (C.PARENT_ID); the report's
        // class plays no part in the query.
        int reportID = objectID.getObjectID();

        int objSubClass, createdBy;
        int version = 0;
        int objID, objClass;
        BaseCacheVOTable table = createVOTable();
        // Starts at -1 so that the first result row always opens a new table row, as long as no
        // attachment has ID -1.
        int prevAttachID = -1;    // an attachment may have several files, each returned as its own result row


        //////////////////////////////////  *** setup sharing data  ***  ///////////////////////////////
        IAttachmentService aService = IAttachmentService.INSTANCE;
        // A single warning object is shared by the ACL loads of every attachment in this table.
        CMWarning warning = new CMWarning();
        //////////////////////////////////  *** setup sharing data END  ***  ///////////////////////////

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {

            // Must run before getAttIDList, because it fills the table's attribute list; its
            // length becomes the column count of each appended row.
            super.setupAttList(context, objectID, table);
            int[] attList = table.getAttIDList();
            int attCtr = attList.length;

            //------- setup attachment attributes ----------///////
            conn = getConnection();
            // The ORDER BY on C.ATTACH_ID is what the grouping in the loop depends on; without it
            // the files of one attachment could be split across several rows. PAGE_TWO is joined
            // only to read the creator, and CREATE_DATE is read as text in YYYY-MM-DD HH24:MI:SS
            // form for VOCellDate.
            ps = conn.prepareStatement("SELECT /*+ index(C ATTACHMAP_IDX1) All_ROWs*/ A.ID, A.CLASS, " +
                    DAOUtil.toChar("A.CREATE_DATE", "YYYY-MM-DD HH24:MI:SS") + ", A.SUBCLASS, B.CREATE_USER ," +
                    " C.FILE_ID, D.FILENAME, C.VERSION " +
                    "FROM ATTACHMENT A, PAGE_TWO B, ATTACHMENT_MAP C, FILES D " +
                    "WHERE B.ID = A.ID AND " +
                    " A.ID = C.ATTACH_ID AND C.PARENT_ID = ? AND C.FILE_ID = D.ID " +
                    " ORDER BY C.ATTACH_ID ");
            ps.setInt(1, reportID);

            rs = ps.executeQuery();
            ReportOutputRow row = null;

            while (rs.next())
            {
                // Columns are read in the exact order of the SELECT list; adding or reordering a
                // selected column means changing these reads too.
                int index = 1;
                objID = rs.getInt(index++);
                objClass = rs.getInt(index++);
                String createDate = rs.getString(index++);
                objSubClass = rs.getInt(index++);
                createdBy = rs.getInt(index++);
                String fileID = rs.getString(index++);
                String fileName = rs.getString(index++);
                version = rs.getInt(index++);
                int histReportType = 1;
                // subclass 7026 marks a BI report output
                if(objSubClass == 7026){
                    histReportType = 2;
                }

                // A new row is made only when the attachment ID changes. Later file rows of the
                // same attachment skip this block and only set file IDs on the row already built.
                // Example: result rows with IDs 5, 5, 9 give two table rows, and the second file
                // of 5 updates the first row.
                if (prevAttachID != objID)
                {
                    // Both the row ID and the object ID are the attachment's ID, so each row
                    // stands for one attachment rather than for the report. The flags are passed
                    // as null.
                    row = (ReportOutputRow) appendRow(objID, objID, objClass, attCtr, null, table);

                    row.setObjSubClass(objSubClass);
                    // creation date and report type
                    row.setValueByAtt(8038, new VOCellDate(createDate));
                    row.setValueByAtt(8032, new VOCellListValue(histReportType));
                    //createdBy id
                    row.setValueByAtt(8034, CellValueBuilder.createUserValue(createdBy));

                    //sharedwith
                    CMACLObject aclObject = aService.loadACLObject(context, warning, new CMObjectID(objClass, objID), false, false);
                    if (null != aclObject)
                    {
                        int[] users = aclObject.getUserIDs();
                        // Copies the ACL's user IDs into an IntArray and turns each one into a
                        // user cell, keeping their order; with three IDs this gives a
                        // three-element multi-list.
                        IntArray validUsers = new IntArray();
                        validUsers.appendAll(users);
                        int cnt = validUsers.size();
                        VOCellID[] sharedUsers = new VOCellID[cnt];
                        for (int i = 0; i < cnt; i++)
                        {
                            sharedUsers[i] = CellValueBuilder.createUserValue(validUsers.get(i));
                        }
                        row.setValueByAtt(8033, new VOCellMultiList(sharedUsers));
                    }
                    else
                    {
                        row.setValueByAtt(8033, new VOCellMultiList(new VOCellID[0]));
                    }

                    //set version number
                    row.setVersionNum(version);


                    prevAttachID = objID;
                }
                // File names are matched without regard to case. "index.xml" sets the index file
                // and "content.dat" sets the content file. Any other name is also stored as the
                // content file and marks the row as a BI report, so a later file of the same
                // attachment can replace an earlier content file ID.
                if (fileName.equalsIgnoreCase("index.xml"))
                {
                    row.setIndexFileID(fileID);
                }
                else if (fileName.equalsIgnoreCase("content.dat"))
                {
                    row.setContentFileID(fileID);
                }
                else
                {
                    //为BI
                    row.setContentFileID(fileID);
                    row.setBIReport(true);
                }
                // Once set, the BI flag stays on the row. Each later file of the same attachment
                // therefore also rewrites the BI report name, and the name from the last such
                // result row is kept.
                if (row.isBIReport())
                {
                    row.setBiReportName(fileName);
                }

            }

        }
        catch (SQLException ex)
        {
            // The SQL failure is rethrown as a CMAppException, so no partially loaded table is
            // returned.
            ex.printStackTrace();
            // Turns the SQL failure into a CMAppException, so the caller gets no partly filled
            // table. The finally block still closes the resources.
            throw CMAppException.convertException(ex);
        }
        finally
        {
            // Closes the connection, statement and result set whether the load finished or failed.
            BaseSQLHelper.close(conn,ps,rs);
        }

        return table;
    }


    /**
     * Rows are not inserted through this DAO.
     *
     * @return always true
     */
    public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return true;
    }

    /**
     * Rows are not updated through this DAO.
     *
     * @return always true
     */
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        return true;

    }

    /**
     * Rows are not deleted through this DAO.
     *
     * @return always true
     */
    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return true;
    }

    /**
     * Links an attachment file to a parent object by inserting one ATTACHMENT_MAP row. The
     * parent's ID and class, the attachment ID, the version, an optional version ID and the file
     * ID are bound in the column order of the INSERT.
     */
    public void addAttachment(IClientContext context, CMObjectID id, CMObjectID attachID, int versionNum, String fileID, int versionID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 1;

        try
        {

            conn = SQLHelper.getConnection();
            ps = conn.prepareCall("INSERT INTO ATTACHMENT_MAP(ID, PARENT_ID, PARENT_CLASS, ATTACH_ID, VERSION, VERSION_ID,FILE_ID) " +
                    "VALUES( ?, ?, ?, ?, ?, ?, ?)");

            // The map row's own key comes from genNewRowID, which is separate from every ID passed
            // in.
            ps.setInt(index++, genNewRowID());
            ps.setInt(index++, id.getObjectID());
            ps.setInt(index++, id.getObjClass());
            ps.setInt(index++, attachID.getObjectID());

            ps.setInt(index++, versionNum);
            // A versionID of 0 means there is none, so it is stored as SQL NULL rather than as 0.
            if (versionID == 0)
            {
                ps.setNull(index++, java.sql.Types.NUMERIC);
            }
            else
            {
                ps.setInt(index++, versionID);
            }

            ps.setString(index++, fileID);

            ps.execute();

        }
        catch (SQLException sqle)
        {
            // SQL errors are rethrown as CMAppException; the finally block closes the connection
            // and statement in every case.
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
    }

}
