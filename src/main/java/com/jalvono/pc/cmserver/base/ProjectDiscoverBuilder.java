/*
 * Builds and runs the discovery query for project objects. genReadDiscQuery assembles a SELECT
 * whose first seven columns are fixed header fields of PROJECT_P2P3 aliased B, followed by one
 * column per readable discovery attribute, with joins added for attributes stored in other tables.
 * batchLoadDiscoverObjects binds a batch of object IDs and reads each row back in that same layout
 * into CMDiscover entries keyed by class and object ID. The seven header columns and the attribute
 * order are shared by both methods, so a change to one must be matched in the other.
 */
package com.jalvono.pc.cmserver.base;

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

public class ProjectDiscoverBuilder extends SourcingDiscoverBuilder
{
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    static ProjectDiscoverBuilder m_builder;

    /**
     * Private so that instances are obtained only through getInstance.
     */
    private ProjectDiscoverBuilder()
    {
    }

    /**
     * Works just like a singleton class so that there is only one
     * instance of this class
     */
    public static ProjectDiscoverBuilder getInstance()
    {
        if (m_builder == null) {
            m_builder = new ProjectDiscoverBuilder();
        }
        return m_builder;
    }

    public int getBaseClass()
    {
        return 16423;
    }

    public String getTableName()
    {
        return "PROJECT_P2P3";
    }

    /**
     * Returns null as soon as any listed attribute cannot be found for its class, so the caller
     * gets no query at all rather than one with missing columns.
     */
    protected DiscoverQuery genReadDiscQuery(int classID)
            throws CMAppException
    {
        int i;
        int subClassID = 0;

        IntArray attArray = new IntArray();
        IntArray classArray = new IntArray();

        // Fills the two arrays in parallel: classArray[i] gives the subclass for attArray[i], and
        // 0 means the attribute is looked up on classID itself.
        AUser.getAllReadDiscCritAtt(null, classID, subClassID,
                                          attArray, classArray);
        // Only a starting capacity of 20 characters per column; for example, 4 attributes give (4
        // + 6) * 20 = 200, and the buffer grows if needed.
        int buflen = (attArray.size() + 6) * 20;
        StringBuffer discSelectList = new StringBuffer(buflen);
        String tableName = getTableName();

        // Records FROM entries already added, so each joined table and its join clause go in only
        // once.
        HashSet tables = new HashSet(5);
        StringBuffer joinbuf = null;

        discSelectList.append("SELECT B.ID, ");
        discSelectList.append("B.FLAGS, ");
        discSelectList.append("B.OBJVERSION, ");
        discSelectList.append("B.CLASS, ");
        discSelectList.append("B.CREATE_USER, ");
        discSelectList.append("B.SUBCLASS, ");
        discSelectList.append("B.PJ_OWNER_FK");

        int[] discList = attArray.toArray();
        int[] classIDList = classArray.toArray();
        
        int numDiscAtts = discList.length;
        for (i = 0; i < numDiscAtts; i++) {
            // The NULL placeholder keeps later column positions aligned with discList, which the
            // loader walks in order.
            if (attCustomLoadDiscovery(discList[i])) {
                // Discover NULL for attributes which are custom
                // load for discover tab
                discSelectList.append(", NULL");
            } else {
                subClassID = classIDList[i];
                CMAttInfo att;
                att = AgAdminData.getClassAttribute( (subClassID != 0) ? subClassID : classID,
                                                discList[i]);
                if (att == null) {
                    return null;
                }

                if (DEBUG) {
                    LOG.debug("discover attribute: " + att.getAttName() + "(" + discList[i] + ")");
                }

                String attTable = att.getColTableName();
                String alias;
                // On the first sight of a table, getJoinTables decides whether a join is needed; a
                // null result means the column is read from the base table B.
                if (!tables.contains(attTable)) {
                    String[] joinTables = getJoinTables(att);
                    if (joinTables != null) {
                        tables.addAll(Arrays.asList(joinTables));

                        if (joinbuf == null) {
                            joinbuf = new StringBuffer(100);
                        } else {
                            // Join clauses for several tables are combined with AND into one
                            // condition.
                            joinbuf.append(" AND ");
                        }
                        joinbuf.append(getJoinClause(att, "B"));
                        alias = attTable;
                    } else {
                        alias = "B";
                    }
                } else {
                    // The table was already joined by an earlier attribute, so its name serves as
                    // the alias.
                    alias = attTable;
                }

                StringBuffer strTmp = new StringBuffer();
                appendColumn(strTmp, alias, att);
                // Columns of data type 4 are wrapped by AServerDate.DBGetDateFormat instead of
                // being selected as they are.
                if (att.getDataType() == 4) {
                    discSelectList.append(", ");
                    String format = AServerDate.DBGetDateFormat(
                            strTmp.toString());
                    discSelectList.append(format);
                } else {
                    discSelectList.append(", ");
                    discSelectList.append(strTmp);
                }
            }
        }

        // The base table is added last with alias B; since tables is a HashSet, the order of the
        // FROM list is not fixed.
        tables.add(tableName + " B");
        String from = AgileUtil.join(tables.toArray(), ",");
        String joins = (joinbuf == null)? null:joinbuf.toString();
        // Passes discList and its length so the loader reads attribute columns in the order they
        // were selected.
        return new DiscoverQuery(discSelectList.toString(),
                                 from, "B.ID", joins,
                                 discList, numDiscAtts);
    }


    /**
     * Binds keys[start] to keys[start + size - 1] to parameters 1 to size, so the statement needs
     * at least size placeholders. Rows are merged into discovers: an entry already present for a
     * key is reused, and new attribute values are appended to it.
     */
    protected void batchLoadDiscoverObjects(Map discovers, PreparedStatement ps,
                                            int[] discAttList, int numDiscAtts,
                                            List keys, int start, int size)
            throws CMAppException,SQLException
    {
        // Clears the previous batch's bindings before the same statement is reused.
        ps.clearParameters();

        int index = 1;
        for (int i=0; i<size; i++)  {
            CMObjectKey key = (CMObjectKey)keys.get(start+i);
            ps.setInt(index++, key.getObjID());
        }
        ResultSet rset = ps.executeQuery();

        // Reads the seven header columns in exactly the SELECT order, so nextCol is 8 when the
        // attribute columns begin.
        while (rset.next())  {
            int nextCol = 1;
            int objID = rset.getInt(nextCol++);
            byte[] bFlags = DAOUtil.getBytes(rset, nextCol++);
            int version = rset.getInt(nextCol++);
            int classID = rset.getInt(nextCol++);
            int createUser = rset.getInt(nextCol++);
            int subClassID = rset.getInt(nextCol++);
            int ownerID = rset.getInt(nextCol++);

            CMObjectKey objKey = new CMObjectKey(classID, objID);
            CMDiscover discover = (CMDiscover) discovers.get(objKey);
            // Header fields are set only on a new entry; an existing entry keeps the values it
            // already has.
            if (discover == null)  {
                discover = new CMDiscover();
                discover.setObjectVersion(version);
                discover.setObjKey(objKey);
                discover.setCreateUserID(createUser);
                discover.setSubClassID(subClassID);
                discover.setOwnerID(ownerID);
            }
            
            // Bounds the loop by both the count and the array length, so a count larger than the
            // array cannot index past its end.
            int numAtts = Math.min(numDiscAtts, discAttList.length);
            for(int disccol = 0; disccol < numAtts; disccol++) {
                int attID  = discAttList[disccol];
                CMAttInfo att = AgAdminData.getClassAttribute(subClassID, attID);
                VOCell value = loadAttValue(att, rset, nextCol);
                // Advances by the column count of each attribute, since one attribute may occupy
                // more than one result column.
                nextCol += getColumnCount(att);
                
                // Multi-list values are reloaded separately when flagged or stored as ",-1,"
                if (att.getAttType () == 2) {
                    // Decodes the row's FLAGS bytes to check whether this multi-list field must be
                    // reloaded.
                    CMObjectFlags discFlags = new CMObjectFlags (bFlags);
                    if (BaseCacheUtil.isTheFlagSetForMultiSelectField (discFlags,att.getBaseID(),classID) || 
                    		",-1,".equalsIgnoreCase(value.getValueString())) {
                        value = BaseCacheUtil.loadMultiListValue (att, objID);
                    }
                }
                discover.appendAttValue(discAttList[disccol], value);
            }

            // Put back even when the entry already existed, so new entries end up in the map.
            discovers.put(objKey,discover);
        }

        BaseSQLHelper.close(rset);
    }
}
