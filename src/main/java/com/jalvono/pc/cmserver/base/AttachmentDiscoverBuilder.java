package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This handles the loading of a set of records, given the discovery attributes to load for each record.
 */
public class AttachmentDiscoverBuilder extends DiscoverBuilder
{
    /**
     * Shared by every caller; getInstance creates it lazily without synchronization, so two
     * threads may each build one before either is stored.
     */
    static AttachmentDiscoverBuilder m_builder;

    private AttachmentDiscoverBuilder() {}

    /**
     * Returns the single builder, creating it on first call; the builder keeps no per-call state,
     * so a duplicate instance from a race does no harm beyond the allocation.
     */
    public static AttachmentDiscoverBuilder getInstance()
    {
        if (m_builder == null)
        {
            m_builder = new AttachmentDiscoverBuilder();
        }
        return m_builder;
    }

    public int getBaseClass()
    {
        return 6145;
    }

    public String getTableName()
    {
        return ("ATTACHMENT_P2P3");
    }

    /**
     * This generates the discovery query. It takes the logged in user to determine which attributes the user can discover.
     *
     * @param classID The ID of the asset (topmost class).
     * @return A discover query object that can be used for the discovery search.
     * @throws CMAppException if there is some underlying error.
     */
    protected DiscoverQuery genReadDiscQuery(int classID) throws CMAppException
    {
        int subClassID = 0;
        IntArray attArray = new IntArray();
        IntArray classArray = new IntArray();

        // add the read discoverable attribute list
        AUser.getAllReadDiscCritAtt(null, classID, subClassID, attArray, classArray);
        // add the customer defined critical attributes into the list
        appendCustCritAttrs(attArray);

        // now generate the query
        int buflen = (attArray.size() + 6) * 20;
        StringBuffer discSelectList = new StringBuffer(buflen);
        String tableName = getTableName();
        HashSet tables = new HashSet(5);
        // this is for left outer joins
        StringBuffer joinbuf = null;
        // The six fixed columns must stay in this order, because batchLoadDiscoverObjects reads
        // them by position before the attribute columns.
        discSelectList.append("SELECT B.ID, ");
        discSelectList.append("B.FLAGS, ");
        discSelectList.append("B.OBJVERSION, ");
        discSelectList.append("B.CLASS, ");
        discSelectList.append("B.CREATE_USER, ");
        discSelectList.append("B.SUBCLASS");

        int[] discList = attArray.toArray();
        // get the class lists
        classArray.toArray();
        int numDiscAtts = discList.length;
        for (int ii = 0; ii < numDiscAtts; ++ii)
        {
            // Custom-loaded attributes still take a NULL placeholder so every later column keeps
            // its position in the result set.
            if (attCustomLoadDiscovery(discList[ii]))
            {
                discSelectList.append(", NULL");
                continue;
            }
            // subClassID always equals classID here, so the lookup always uses classID.
            subClassID = classID;
            CMAttInfo att = AgAdminData.getClassAttribute(
                    (subClassID != 0) ? subClassID : classID,
                    discList[ii]);

            // One unknown attribute abandons the whole query, and callers get null instead of a
            // partial select list.
            if (att == null) return null;

            if (DEBUG) LOG.debug("discover attribute: " + att.getAttName() + "(" +
                    discList[ii] + ")");

            String attTable = att.getColTableName();
            // The "null" string is treated the same as a missing table name.
            if (attTable == null || "null".equals(attTable))
            {
                if (DEBUG) LOG.debug("discover attribute: " + att.getAttName() + "(" +
                        discList[ii] + ")" +
                        "  ColTableName=" + attTable);
                // the checkout user attribute has no table of its own
                if (att.getID() == 6389)
                    attTable = "ATTACHMENT";
            }

            String alias = "";
            // Flex and linkable multi-text attributes get their SQL from getFlexAttrSQL, so they
            // add no join and keep an empty alias.
            if (!AdminUtil.isFlexAtt(att.getID()) && !AdminUtil.isLinkableMultiText(att.getID())) {
                // A table is joined only once; later attributes of an already joined table reuse
                // its name as the alias.
                if (!tables.contains(attTable)) {
                    String[] joinTables = getJoinTables(att);
                    if (joinTables != null) {
                        tables.addAll(Arrays.asList(joinTables));
                        // Join clauses are ANDed together; the first one starts the buffer.
                        if (joinbuf == null) {
                            joinbuf = new StringBuffer(100);
                        } else {
                            joinbuf.append(" AND ");
                        }
                        joinbuf.append(getJoinClause(att, "B"));
                        alias = attTable;
                    } else {
                        // No join tables means the column lives on the base table.
                        alias = "B";
                    }
                } else {
                    alias = attTable;
                }
            }

            StringBuffer strTmp = new StringBuffer();
            appendColumn( strTmp, alias, att );

            //now check if this is a date column:
            if (att.getDataType() == 4) {
                discSelectList.append(", ");
                String format = AServerDate.DBGetDateFormat(strTmp.toString());
                discSelectList.append(format);
            } else {
                discSelectList.append(", ");
                discSelectList.append(strTmp); //add attribute column
            }
        }

        // The base table is added last under alias "B", which every fixed column and join clause
        // refers to.
        tables.add(tableName + ' ' + "B");
        return new DiscoverQuery(discSelectList.toString(), AgileUtil.join(tables.toArray(), ","),
                                 "B.ID", (joinbuf == null)? null : joinbuf.toString(), discList, numDiscAtts);
    }

    /**
     * Batch loads the diescovery information for the list of objects.
     * @param discovers the map of the discover object to populate. They must be
     * implementations of the CMDiscover interface.
     * @param discAttList the list of attributes to load into the returned
     * discover object
     * @param ps the already parsed prepared statement of the query
     * @param keys the list of CMObjectKey objects to load
     * @param start the starting index
     * @param size the number of rows in this batch
     * @throws SQLException  if there is an underlying SQL error
     * @throws CMAppException if there is some other error.
     */
    @SuppressWarnings("unchecked")
    protected void batchLoadDiscoverObjects( Map discovers, PreparedStatement ps, int[] discAttList,
                                             int numDiscAtts, List keys, int start, int size )
            throws CMAppException, SQLException
    {
        // One parameter is bound per key, so the prepared statement must hold exactly size
        // placeholders in its IN clause.
        ps.clearParameters();
        int index = 1;
        // loop through to process the batched IN clause for the batch size given
        for (int ii = 0; ii < size; ++ii )
        {
            // Keys are read from start to start+size-1; the caller must keep that range inside the
            // list.
            CMObjectKey key = (CMObjectKey) keys.get(start + ii);
            ps.setInt(index++, key.getObjID());
        }

        ResultSet rset = ps.executeQuery();

        // now go through each row
        while (rset.next())
        {
            // Columns are read by position in the order genReadDiscQuery wrote them: ID, FLAGS,
            // OBJVERSION, CLASS, CREATE_USER, SUBCLASS, then the attributes.
            int nextCol = 1;
            int objID = rset.getInt(nextCol++);
            byte[] bFlags = DAOUtil.getBytes(rset, nextCol++);
            int version = rset.getInt(nextCol++);
            int classID = rset.getInt(nextCol++);
            int createUser = rset.getInt(nextCol++);
            int subClassID = rset.getInt(nextCol++);
            // Rows whose subclass is 0 are skipped and add no entry to the map.
            if (subClassID == 0) continue;
            CMObjectKey objKey = new CMObjectKey(classID, objID);
            // getset the discover object in the map of discoveries
            // it is ok to get this object out of the map here. The methods
            // used to add information ensures that objects discovered
            // separately are merged into the same CMDiscover object,
            // including the order, updating versions...
            CMDiscover discover = (CMDiscover) discovers.get(objKey);
            // The version, key, creator and subclass are set only when the object is new, so an
            // existing entry keeps its earlier header values.
            if (discover == null)
            {
                discover = new CMDiscover();
                discover.setObjectVersion(version);
                discover.setObjKey(objKey);
                discover.setCreateUserID(createUser);
                discover.setSubClassID(subClassID);
            }

            // this is the number of columns to process - the columns that were
            // actually discovered
            int numAtts = Math.min(numDiscAtts, discAttList.length);
            for (int disccol = 0; disccol < numAtts; ++disccol)
            {
                int attID = discAttList[disccol];
                CMAttInfo att = AgAdminData.getClassAttribute(subClassID, attID);
                if (att == null)
                {
                    // Unknown attributes still advance the column cursor, so the following
                    // attributes stay aligned.
                    nextCol += getColumnCount(attID);
                    continue;
                }

                String attTable = att.getColTableName();
                if (attTable == null || "null".equals(attTable))
                {
                    if (DEBUG) LOG.debug("discover attribute: " + att.getAttName() + "(" +
                            attID + ")" +
                            "  ColTableName=" + attTable);
                    if (att.getID() == 6389)
                        attTable = "ATTACHMENT";
                }

                VOCell value = loadAttValue(att, rset, nextCol);
                // Currency attributes take two columns, a value and a currency column, so the
                // cursor moves by the attribute's column count rather than by one.
                nextCol += getColumnCount(att);
                // For attribute type 2, the value is reloaded from the multi-select list when the
                // flag is set or when the column holds ",-1,".
                if (att.getAttType() == 2)
                {
                    CMObjectFlags discFlags = new CMObjectFlags(bFlags);
                    if (BaseCacheUtil.isTheFlagSetForMultiSelectField(discFlags, att.getBaseID(), classID)
                            || ",-1,".equalsIgnoreCase(value.getValueString()))
                    {
                        value = BaseCacheUtil.loadMultiListValue(att, objID);
                    }
                }
                appendAttValue(discover, discAttList[disccol], value);

            }
            // Put back even when the object was already in the map, so new entries are stored.
            discovers.put(objKey, discover);
        }
        // Not in a finally block, so an exception while reading rows leaves the result set open.
        BaseSQLHelper.close(rset);
    }

    protected void appendColumn(StringBuffer buf, String alias, CMAttInfo att) {
        if (!AdminUtil.isFlexAtt(att.getID()) && !AdminUtil.isLinkableMultiText(att.getID())) {
            // Attribute 6389 reads CHECKOUT_USER rather than its configured column name.
            if (att.getID() == 6389) {
                buf.append(alias);
                buf.append(".");
                buf.append("CHECKOUT_USER");
            } else {
                buf.append(alias);
                buf.append(".");
                buf.append(att.getColName());
            }

            // Data type 5 appends a second column, which getColumnCount must count when rows are
            // read back.
            if (att.getDataType() == 5) {
                //add the scalar column as well.
                ADAtt adatt = att.getADAtt();
                buf.append(", ");
                buf.append(alias);
                buf.append(".");
                buf.append(adatt.getCurrencyColumnName());
            }
        } else {
            // An empty or blank alias falls back to the base table "B".
            if (alias == null || alias.trim().length() == 0) {
                alias = "B";
            }
            if (!AdminUtil.isP1P2P3Att(att)) {
                alias = att.getColTableAlias(true);
            }
            buf.append(getFlexAttrSQL(alias, att.getID()));
        }
    }

}
