/*
 * Builds a read-only "where used" table listing every object an attachment is attached to, with a
 * thumbnail for each. loadTable first reads the distinct parent classes for the attachment from
 * ATTACHMENT_MAP, and getQuerySql maps each to a base class. getSQL then picks that base class's
 * query from two parallel arrays, and the pieces are joined into one UNION ALL statement. Each
 * result row becomes an AttachmentWhereUsedRow, and the thumbnail IDs for all rows are fetched in
 * one bulk call after the connection is closed. The insert, update and delete overrides perform no
 * write and return false.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttachmentWhereDAO extends BaseTableDAO
{

    /**
     * Class-wide logger; getSQL reports parent classes that have no matching query through it.
     */
    public final static transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentWhereDAO.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    @Override
    public int getTableID()
    {
        // Fixed table identifier this DAO reports to the base framework.
        return 6;
    }

    /**
     * Returns the single shared instance created when the class loads.
     */
    public static AttachmentWhereDAO getInstance()
    {
        return m_instance;
    }

    private static AttachmentWhereDAO m_instance = new AttachmentWhereDAO();

    @Override
    public boolean hasRelativeTable()
    {
        return true;
    }

    /**
     * Parallel to querySql: the entry at index i selects querySql[i], so both arrays must keep the
     * same length (24) and order, and adding a base class means adding its query at the same
     * index.
     */
    private final static int queryBaseClasses[] =
        {901, 931, 1435, 1476, 3103, 4750, 4010, 4974, 17544, 11595, 11976,
                11749, 18007, 16428, 10309, 16616, 18444, 12650, 16423, 2000004415, 2000002893, 2000001115, 2000001998,
                14890};

    //Attention:
    //order here should be order as queryBaseClasses.
    private final static String querySql[] =
    {

            " select b.id bid, a.id pid, a.class pclass, a.subclass, a.item_number, d.description, b.version, b.parent_id2 pid2, d.rev_number, d.release_type, e.change_number, e.class, a.delete_flag" +
            " FROM item a, attachment_map b, rev d, change e  WHERE b.attach_id = ? AND b.parent_id = a.id  AND b.parent_id=d.item and b.parent_id2 = d.change and b.parent_id2 = e.id and d.site = 0" +
            " and b.parent_class in (10000,9000) ",

            // 2 change
            " select b.id bid, a.id pid ,a.class pclass, a.subclass,a.change_number, a.description, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM change a, attachment_map b WHERE b.attach_id = ? and b.parent_id = a.id " +
            " and b.parent_class in (6000,7000,8000,11000,1450,11907,10516) "
            ,
            // 3 Mfr
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, null, b.version, b.parent_id2 pid2, null, a.status,  null, null, a.delete_flag " +
            " FROM manufacturers a,attachment_map b   WHERE b.attach_id = ? and b.parent_id = a.id" +
            " and parent_class in (1442) "
            ,
            // 4 ManPart
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.part_number, a.description, b.version, b.parent_id2 pid2, null, a.status,  null, null, a.delete_flag " +
            " FROM manu_parts a,attachment_map b   WHERE b.attach_id = ? and b.parent_id = a.id" +
            " and parent_class in (1483) "
            ,
            // 5 PDP
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.package_number, a.description, b.version, b.parent_id2 pid2, null, a.status,  null, null, a.delete_flag " +
            " FROM pdp a, attachment_map b   WHERE b.attach_id = ? and b.parent_id = a.id" +
            " and parent_class in (3122) "
            ,
            // 6 PSR
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.psr_no, a.description, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM psr a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (4878,4895) "
            ,
            // 7 QCR
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.qcr_number, a.description, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM qcr a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (4428,4928) "
            ,
            // 8 Customer
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.cust_no, a.description, b.version, b.parent_id2 pid2, null, a.lifecyclephase, null, null, a.delete_flag " +
            " FROM customer a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (4983) "
            ,
            // 9 Organization
            " select b.id bid, a.org_pk pid ,a.class pclass,a.org_supplier_type,a.org_number, a.org_short_name, b.version, b.parent_id2 pid2, null, a.org_status, null, null, null " +
            " FROM organization a, attachment_map b   where b.attach_id = ? and parent_id = a.org_pk" +
            " and parent_class in (17570) "
            ,
            // 10 User
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.loginid, null, b.version, b.parent_id2 pid2, null, null, null, null, a.delete_flag " +
            " FROM agileuser a, attachment_map b  where b.attach_id = ? and parent_id = a.id and parent_class in (11605) "
                      ,
            // 11 UserGroup
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, a.description, b.version, b.parent_id2 pid2, null, null, null, null, a.delete_flag " +
            " FROM user_group a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (11885) "
                      ,
            // 12 site
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, null, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM sites a, attachment_map b   where b.attach_id = ? and parent_id = a.id and parent_class in (11760) "
            ,
            // 13 Task
            " select b.id bid, a.id pid, a.class pclass, a.subclass, a.name, a.description, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM activity a, attachment_map b   where b.attach_id = ? and b.parent_id = a.id" +
            " and parent_class in (18022,18387) "
                      ,
            // 14 RFQ
            " select b.id bid, a.rhea_pk pid, a.class pclass, a.subclass, a.rhea_number, a.rhea_desc, b.version, b.parent_id2 pid2, null, a.rhea_life_state, null, null, null " +
            " from rfq_header a, attachment_map b  where b.attach_id = ? and b.parent_id = a.rhea_pk and parent_class in (16441) "
                        ,

            // 15 Price: attachments on a revision, plus those without a revision
            " select b.id bid, a.id pid, a.class pclass,a.subclass, a.price_number, d.description, b.version, b.parent_id2 pid2, d.rev_number, d.release_type, e.change_number, e.class, a.delete_flag " +
            " FROM price a, attachment_map b, rev d, change e  WHERE b.attach_id = ? AND b.parent_id = a.id  AND b.parent_id=d.item and b.parent_id2 = d.change and b.parent_id2 = e.id and d.site = 0" +
            " and b.parent_class in (10321,10338) " +
            " union all " +
            " select b.id bid, a.id pid, a.class pclass,a.subclass, a.price_number, a.description, b.version, b.parent_id2 pid2, null, null , null, null, a.delete_flag  from price a, attachment_map b   where b.attach_id = ? and b.parent_id = a.id and b.parent_id2=0 and b.parent_class in (10321,10338) " ,
            // 16 Response
            " select b.id bid, a.rh_pk pid, a.class pclass, a.subclass, a.rh_rfq_number, a.rh_supplier_name, b.version, b.parent_id2 pid2, null, a.rh_life_state, null, null, null " +
            " from response_header a, attachment_map b  where b.attach_id = ? and b.parent_id = a.rh_pk and b.parent_id2=0 and b.parent_class in (16635) " ,

            // 17 Discussion
            " select b.id bid, a.id pid, a.class pclass, a.subclass, a.subject, null, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM discussion a, attachment_map b   where b.attach_id = ? and b.parent_id = a.id" +
            " and parent_class in (18451) "
            ,
            // 18 Outbound
            " select b.id bid, a.id pid, a.class pclass,a.subclass,a.outbound_number, a.description, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM outbound a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (12662,11761) "
                      ,
            // 19 Project
            " select b.id bid, a.pj_pk pid, a.class pclass,a.subclass,a.pj_number, a.pj_desc, b.version, b.parent_id2 pid2, null, a.pj_life_state, null, null, CASE WHEN a.pj_life_state=2 THEN 1 ELSE 0 END as delete_flag" +
            " FROM project a, attachment_map b   where b.attach_id = ? and parent_id = a.pj_pk" +
            " and parent_class in(16433) "
                      ,
            // 20 Part Family
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, null, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM part_family a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (2000004409) "
            ,
            // 21 Material Declaration
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, null, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM material_declaration a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (2000002882, 2000002395, 2000002367, 2000002339, 2000002423, 2000005977, 2000005735) "
            ,
            // 22 Substance
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, null, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM substance a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (2000001018, 2000002467, 2000002445) "
            ,
            // 23 Regulation
            " select b.id bid, a.id pid ,a.class pclass,a.subclass,a.name, null, b.version, b.parent_id2 pid2, null, a.status, null, null, a.delete_flag " +
            " FROM regulation a, attachment_map b   where b.attach_id = ? and parent_id = a.id" +
            " and parent_class in (2000001992) "
            ,
            // 24 Supply Chain Item
            " select b.id bid, a.sci_item_pk pid, 14890pclass, a.sci_item_type, c.pj_number " + DAOUtil.getConcatSign() + " ' - ' " + DAOUtil.getConcatSign() + " a.sci_item_number, a.sci_item_desc, " +
            "b.version, b.parent_id2 pid2, a.sci_item_revision, a.sci_life_state, null, null, null " +
            " FROM sc_item a, attachment_map b , project c" +
            " where b.attach_id = ? and parent_id = a.sci_item_pk and a.sci_project_fk = pj_pk" +
            " and parent_class in (14890) "
    };
    /**
     * Holds the same separator text that getQuerySql writes out as a literal between queries.
     */
    private final static String m_strConn = " Union All ";
    /**
     * Sorts the combined result by the column aliases that every query in querySql defines, so
     * rows for the same parent object come out together.
     */
    private final static String orderSql = " order by pclass, pid, pid2, bid ";

    /**
     * Finds the query for a base class by a linear scan of queryBaseClasses and returns the
     * matching querySql entry after DAOUtil.replaceNullColumn has processed it.
     */
    private static String getSQL(int baseclassID)
    {
        for (int i = 0; i < queryBaseClasses.length; i++)
        {
            if (queryBaseClasses[i] == baseclassID)
            {
                return DAOUtil.replaceNullColumn(querySql[i], 0);
            }
        }

        // An unknown base class is logged and yields null, which getQuerySql treats as "skip this
        // parent class" rather than as a failure.
        AttachmentWhereDAO.LOG.error("Invalid class ID " + baseclassID + "in attachment_map table");
        return null;
    }

    /**
     * Turns the rows of the DISTINCT PARENT_CLASS query into one statement, or returns an empty
     * string when no parent class has a query.
     */
    private static String getQuerySql(ResultSet rset)
        throws SQLException
    {
        StringBuffer strSql = new StringBuffer();
        boolean hasPrevious = false;
        IntArray baseClassIds = new IntArray();
        // The result set is only read forward here; loadTable closes it after this returns.
        while (rset.next())
        {
            int classID = rset.getInt(1);
            int baseclassID;
            // Class IDs 0 and 14890 are looked up in queryBaseClasses as they are, without going
            // through AgAdminData.getSuperClassID.
            if (classID == 0 || classID == 14890)
            {
                baseclassID = classID;
            }
            else
            {
                baseclassID = AgAdminData.getSuperClassID(classID);
            }
            String sql = getSQL(baseclassID);
            if (sql != null)
            {
                // Several subclasses can share one base class, and each base-class query already
                // filters on all its parent_class values. For example, parent classes 1483 and
                // another subclass of the same base both map to one base ID, so that query is
                // appended once; appending it twice would return duplicate rows.
                if (baseClassIds.contains(baseclassID))
                {
                    continue;
                }
                // The separator goes only between queries, so there is never a leading UNION ALL.
                if (hasPrevious)
                {
                    strSql.append(" Union All ");
                }
                strSql.append(sql);
                hasPrevious = true;

                baseClassIds.add(baseclassID);
            }
        }
        // The ORDER BY is added only when at least one query was appended, so an empty result
        // stays an empty string that loadTable can test.
        if (hasPrevious)
        {
            strSql.append(" order by pclass, pid, pid2, bid ");
        }
        return strSql.toString();
    }

    /**
     * Loads the where-used rows for the attachment given by objectID in two database round trips.
     * It then adds thumbnails in a third step that runs after the connection has been released.
     */
    @Override
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
        throws CMAppException
    {
        BaseCacheVOTable table = createVOTable();
        // The attribute list set up here decides how many columns each appended row gets. It also
        // gives the extra per-attribute columns read after the 13 fixed ones.
        setupAttList(hContext, objectID, table);
        int attList[] = table.getAttIDList();
        int attCtr = 0;
        if (attList != null)
        {
            attCtr = attList.length;
        }
        int objID = objectID.getObjectID();

        // 1) get parent classes of attachment map
        int rowCtr = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String querySql = null;
        // The first query only finds which parent classes refer to this attachment, so that the
        // second query unions just the tables that are needed.
        String sql = "SELECT DISTINCT PARENT_CLASS FROM ATTACHMENT_MAP WHERE ATTACH_ID = ?";

        List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();

        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objID);
            rset = ps.executeQuery();

            querySql = getQuerySql(rset);
            // No known parent class means no rows. The finally block still closes the connection
            // and statement on this early return.
            if (querySql.length() == 0)
            {
                return table;
            }
            // The first statement and its result set are closed before ps is reassigned, because
            // finally closes only the last ones held.
            rset.close();
            ps.close();
            ps = conn.prepareStatement(querySql);

            // Every query binds the attachment ID, and the price query has two placeholders
            // because of its own UNION ALL. Counting each '?' character in the generated text and
            // binding objID to all of them covers any mix of queries.
            int totalCount = StringUtil.getOccurrences(querySql, "?");
            for (int index = 1; index <= totalCount; ++index)
            {
                ps.setInt(index, objID);
            }
            rset = ps.executeQuery();
            AttachmentWhereUsedRow currentRow = null;
            VOCell cellValue = null;
            int rowCount = 0;
            // The row limit comes from the client's load options and is checked before each row is
            // read, so at most max rows are built and the table is marked as truncated.
            int max = BaseUtil.getMaxDisplayedRows(hContext.getLoadTableOption());
            while (rset.next())
            {
                if (BaseUtil.reachMax(max, rowCount))
                {
                    table.setMaxDisplayRowCount(max);
                    break;
                }
                // Reads the 13 fixed columns in the order that every querySql entry selects them.
                // After this, nNextCol is 14, where the per-attribute columns begin.
                int nNextCol = 1;
                int rowID = rset.getInt(nNextCol++);
                int bObjID = rset.getInt(nNextCol++);
                int classID = rset.getInt(nNextCol++);
                int subClassID = rset.getInt(nNextCol++);
                String key_field = rset.getString(nNextCol++);
                String description = rset.getString(nNextCol++);
                int version = rset.getInt(nNextCol++);
                int revID = rset.getInt(nNextCol++);
                String revNum = rset.getString(nNextCol++);
                int status = rset.getInt(nNextCol++);
                String changeNum = rset.getString(nNextCol++);
                int revClass = rset.getInt(nNextCol++);
                int deleteFlag = rset.getInt(nNextCol++);
                
                // don't show deleted objects.
                if (deleteFlag == 1)
                {
                    continue;
                }
                // A row with a change number but no revision number shows the change number,
                // marked with a "(?)" prefix, as its revision text. For example, change "C100"
                // with a null rev_number gives "(?)C100" in attribute 6302.
                if (changeNum != null && revNum == null)
                {
                    changeNum = "(?)" + changeNum;
                    revNum = changeNum;
                }
                // The row is keyed by the attachment_map row ID (bid), which is also the rowID
                // passed to every setValueByAtt call for this row.
                currentRow = (AttachmentWhereUsedRow) super.appendRow(rowID, bObjID, classID, attCtr, (CMObjectFlags) null, table);
                currentRow.setObjSubClass(subClassID);
                table.setValueByAtt(6299, rowID,
                    new VOCellText(key_field));
                table.setValueByAtt(6300, rowID,
                    new VOCellText(description));
                ADSubClass subClass = null;
                // For class 14890 the subclass column holds sci_item_type. The list value in 6310
                // uses the class ID instead, while setObjSubClass above has already stored the
                // selected value.
                if (classID == 14890)
                {
                    subClassID = classID;
                }
                table.setValueByAtt(6310, rowID,
                    new VOCellListValue(subClassID));
                // For classes 10000 and 9000, a status of 0 is replaced by 976 before it is stored
                // in 6301.
                if (classID == 10000 || classID == 9000)
                {
                    if (status == 0)
                    {
                        status = 976;
                    }
                }
                table.setValueByAtt(6301, rowID, new VOCellListValue(status));
                table.setValueByAtt(6302, rowID,
                    cellValue = new VOCellText(revNum));
                // The revision used for the thumbnail key must be computed the same way here and
                // in the loop after the query, or map.get would find no entry for the row.
                int thumbnailRev = revID;
                // manufacturer part thumbnails are looked up without a revision
                if(classID == 1483)
                {
                    thumbnailRev = 0;
                }
                objectList.add(new ThumbnailObject(new CMObjectID(classID, bObjID),
                    thumbnailRev));
                // The column index advances for every attribute, including those skipped by
                // attCustomLoader, so attribute col always reads result column 14 + col.
                for (int col = 0; col < attCtr; ++col, ++nNextCol)
                {
                    // Attributes already filled above from the fixed columns are listed in
                    // attCustomLoader and are not overwritten by the generic column reader.
                    if (attCustomLoader(hContext, objectID, attList[col]))
                    {
                        continue;
                    }
                    CMAttInfo att = AgAdminData.getClassAttribute(hContext, classID, attList[col]);
                    cellValue = getColumnValue(att, rset, nNextCol);
                    // A null from getColumnValue leaves the cell unset rather than storing an
                    // empty value.
                    if (cellValue != null)
                    {
                        currentRow.setValue(col, cellValue);
                    }
                }
                currentRow.setVersionNum(version);
                currentRow.setRevID(revID);
                // Parent types whose query selects null for the change class read back as 0. Those
                // rows get revision class 931.
                if (revClass == 0)
                {
                    currentRow.setRevClass(931); // default revision class when none is known
                }
                else
                {
                    currentRow.setRevClass(revClass);
                }
                ++rowCount;
            }
        }
        catch (SQLException e)
        {
            // SQL failures from either query are wrapped in CMAppException. The finally block
            // releases the connection in both the success and failure paths.
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

        // The thumbnail lookup runs after the connection is closed. It takes the keys of every row
        // that was kept, in one bulk call on the DAO chosen by the attachment's class.
        @SuppressWarnings("unchecked")
        Map<ThumbnailObject, List> map = 
            ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList,
                                                                                0);
        // Walks the finished table rather than objectList, rebuilding each key from the row's
        // class, object ID and revision. It applies the same 1483 rule as when the keys were
        // collected.
        Iterator it = table.getIterator();
        while(it.hasNext())
        {
            AttachmentWhereUsedRow row = (AttachmentWhereUsedRow)it.next();
            int thumbnailRev = row.getRevID();
            if (row.getObjClass() == 1483)
                thumbnailRev = 0;
            
            ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), thumbnailRev);
            // map.get returns null for an object without thumbnails, and that null goes into the
            // VOCellMultiThumbnailID as it is.
            row.setValueByAtt(2000008557, new VOCellMultiThumbnailID(map.get(obj)));
        }

        return table;
    }

    /**
     * Factory for the rows of this table. loadTable casts what appendRow returns to
     * AttachmentWhereUsedRow and relies on it to store the revision ID, version and revision
     * class.
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        return new AttachmentWhereUsedRow(columns, rowID, objID, objClass, flags);
    }

    @Override
    public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        // This table cannot be edited through this DAO; adding a row does nothing and reports
        // false.
        return false;
    }

    @Override
    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request, TransactionInfo info)
            throws CMAppException
    {
        // Save-as copying adds no where-used rows.
        return false;
    }

    @Override
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow newRow, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        // Rows are derived from other objects' attachment links, so an update here does nothing
        // and returns false.
        return false;
    }

    @Override
    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        // Deleting a where-used row through this DAO does nothing and returns false.
        return false;
    }

    public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow newRow, RequestSaveAs request, TransactionInfo info)
            throws CMAppException
    {
        return false;
    }

    /**
     * Returns true for attributes that loadTable fills directly, which makes its generic
     * per-attribute loop skip them. Any other attribute is decided by the base class.
     */
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
        switch (attID)
        {
            // These six attributes are set explicitly: key field, description, status, revision
            // text, subclass, and the thumbnail cell added after the query.
            case 6299:
            case 6300:
            case 6301:
            case 6302:
            case 6310:
            case 2000008557:
                return true;
        }

        return super.attCustomLoader(hContext, id, attID);
    }



}
