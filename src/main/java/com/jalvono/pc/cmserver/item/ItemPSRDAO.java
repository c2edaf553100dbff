/*
 * Read-only table DAO that lists the PSR records linked to an item through PSR_ITEM. loadTable
 * runs one query for the owning item and adds a row per PSR, keyed by the link row's ID. It fills
 * attribute cells from the query columns, then sets the supplier and customer cells from
 * BasePSIUtil. The instance is a singleton created in the static initializer, and every write
 * method returns false.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.psi.server.base.BasePSIUtil;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ItemPSRDAO extends BaseTableDAO
{
    private static ItemPSRDAO m_instance;
    
    static ItemPSRDAO getInstance() {
        return ItemPSRDAO.m_instance;
    }
    
    private ItemPSRDAO() {
    }
    
    public boolean hasRelativeTable() {
        return true;
    }
    
    public int getTableID() {
        return 14;
    }
    
    public BaseCacheVOTable loadTable(final IClientContext context, final CMObjectID owner) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final CMObjectID item = owner;
        final int itemID = item.getObjectID();
        final int itemClass = item.getObjClass();
        final int itemSubclass = item.getSubClass();
        // The table is created before the try, so only the attribute setup, the query and the row
        // reading fall under the SQLException handling.
        final BaseCacheVOTable table = createVOTable();
        try {
            this.setupAttList(context, owner, table);
            final int[] attList = table.getAttIDList();
            final int attCtr = attList.length;
            // The five fixed columns are the link row ID, then the PSR's ID, class, subclass and
            // flags; the loop below reads the generated attribute columns starting right after
            // them.
            final StringBuffer sql = new StringBuffer("SELECT DISTINCT D.ID, A.ID, A.CLASS, A.SUBCLASS, A.FLAGS ");
            sql.append(this.genSelectColumnList(context, owner, table));
            // The left outer join keeps PSRs that have no relationship row of type 4; DISTINCT
            // collapses duplicate result rows that the join can produce.
            sql.append(" FROM PSR A left outer join RELATIONSHIP C on (A.ID = C.EFF_OBJID AND REL_TYPE =");
            sql.append(4);
            sql.append("), PSR_ITEM D");
            sql.append(" WHERE A.ID = D.PSR_ID ");
            sql.append(" AND D.ITEM_ID = ? ");
            sql.append(" AND ");
            // DAOUtil.isNull() supplies the database's null-substitution function name, so a null
            // delete flag counts as not deleted.
            sql.append(DAOUtil.isNull());
            sql.append("(A.DELETE_FLAG, 0) = 0 ");
            con = this.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, itemID);
            rset = ps.executeQuery();
            while (rset.next()) {
                int index = 1;
                final int rowId = rset.getInt(index++);
                final int objectId = rset.getInt(index++);
                final int classId = rset.getInt(index++);
                final int subClassId = rset.getInt(index++);
                final byte[] flags = DAOUtil.getBytes(rset, index++);
                // Each row uses the link row ID as its row ID and the PSR's own identity as its
                // object; the cast matches the BasePSRRow type that newRow builds.
                final BasePSRRow row = (BasePSRRow)this.appendRow(rowId, objectId, classId, subClassId, attCtr, new CMObjectFlags(flags), table);
                row.setRootObjID(owner);
                row.setItemID(itemID);
                row.setItemClass(itemClass);
                row.setItemSubclass(itemSubclass);
                // The PSR itself is recorded as the row's only source object.
                row.setSourceObjects(new CMObjectID[] { new CMObjectID(classId, objectId) });
                // nextCol advances only for attributes read from the result set, so it stays
                // aligned only if the generated select list has one column per such attribute, in
                // attList order. A null cell leaves that column unset.
                int nextCol = index;
                for (int col = 0; col < attCtr; ++col) {
                    if (!this.attCustomLoader(context, owner, attList[col])) {
                        if (attList[col] != 7980) {
                            final CMAttInfo att = AgAdminData.getClassAttribute(context, this.getSubclassOrClass(owner), attList[col]);
                            final VOCell cellValue = this.getColumnValue(att, rset, nextCol++);
                            if (cellValue != null) {
                                row.setValue(col, cellValue);
                            }
                        }
                    }
                }
                // Suppliers and customers are loaded separately rather than from the query columns.
                table.setValueByAtt(7980, rowId, BasePSIUtil.getSuppliers(classId, objectId));
                table.setValueByAtt(5353, rowId, BasePSIUtil.getCustomers(classId, objectId));
            }
        }
        catch (SQLException sqe) {
            // SQL failures are wrapped in CMAppException; the finally block releases the
            // connection, statement and result set on both the normal and the failing path.
            throw new CMAppException((Throwable)sqe);
        }
        finally {
            this.releaseResources(con, ps, rset);
        }
        return table;
    }
    
    /**
     * Marks 5353 and 7980 as custom-loaded, so loadTable reads no query column for them and fills
     * them for each row afterwards.
     */
    public boolean attCustomLoader(final IClientContext context, final CMObjectID owner, final int attID) {
        switch (attID) {
            case 5353:
            case 7980: {
                return true;
            }
            default: {
                return super.attCustomLoader(context, owner, attID);
            }
        }
    }
    
    /**
     * Adds 4971 to the attributes the base class treats as special multi-text; every other ID
     * defers to the base class.
     */
    protected boolean isSpecialMultiTextAtt(final IClientContext hContext, final CMObjectID objID, final int attID) {
        switch (attID) {
            case 4971: {
                return true;
            }
            default: {
                return super.isSpecialMultiTextAtt(hContext, objID, attID);
            }
        }
    }
    
    public BaseRow newRow(final int rowid, final int objClassID, final int objectID, final int capacity, final CMObjectFlags flags) {
        final BasePSRRow mrow = new BasePSRRow(capacity, rowid, objClassID, objectID, flags);
        return mrow;
    }
    
    /**
     * Rows are never written through this DAO: insert, save-as insert, update and delete each
     * return false without doing any work.
     */
    public boolean insertRow(final IClientContext context, final CMObjectID owner, final BaseRow row, final RequestRow rreq, final TransactionInfo tInfo) throws CMAppException {
        return false;
    }
    
    public boolean insertRowSaveAs(final IClientContext context, final CMObjectID owner, final BaseRow row, final RequestSaveAs rreq, final TransactionInfo tInfo) throws CMAppException {
        return false;
    }
    
    public boolean updateRow(final IClientContext context, final CMObjectID owner, final BaseRow row, final RequestRow rreq, final TransactionInfo tInfo) throws CMAppException {
        return false;
    }
    
    public boolean deleteRow(final IClientContext context, final CMObjectID owner, final RequestRow rreq, final TransactionInfo tInfo) throws CMAppException {
        return false;
    }
    
    static {
        // Created eagerly when the class loads, so getInstance never returns null.
        ItemPSRDAO.m_instance = new ItemPSRDAO();
    }
}
