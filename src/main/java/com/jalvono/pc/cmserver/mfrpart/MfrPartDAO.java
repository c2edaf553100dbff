/*
 * Builds and runs the SQL that creates, deletes and queries manufacturer-part records, through one
 * shared instance. On create, the object number has the form "manufacturer::part". The
 * manufacturer is resolved to its MANUFACTURERS id, and an insert into manu_parts is returned for
 * the caller to run. A hard delete first runs the superclass deletion, then removes the object's
 * SUBSTANCE_MAP, ASL_MAP and COMPLIANCE rows. The page, attachment and history getters hand out
 * the singleton DAOs of this package. Two lookups report whether a part has substance or ASL
 * mappings and whether any manu_by row uses it.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.SQLValues;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MfrPartDAO extends BaseObjectDAO
{
    /**
     * Eager singleton created at class load; the private constructor makes getInstance the only
     * way to obtain it.
     */
    private static MfrPartDAO ourInstance = new MfrPartDAO();

    public static MfrPartDAO getInstance()
    {
        return ourInstance;
    }

    private MfrPartDAO()
    {
    }

    protected int getCreateFlags()
    {
        return 7;
    }

    protected int getDeleteFlags()
    {
        return 63;
    }

    /**
     * Only builds the insert statement and does not execute it; the caller runs the returned
     * SQLStatement.
     */
    protected SQLStatement getMultiCreateSQL(IClientContext hContext, int objID, int objClass, int subClass,
                                                String strNumber) throws CMAppException
    {
        final SQLStatement sql = new SQLStatement();

        final String[] columns = new String[]{"id", "class", "SUBCLASS", "MANU_ID", "PART_NUMBER", "STATUS",
                                              "FLAGS", "OBJVERSION", "DESCRIPTION", "encode_name"};

        int mfrID = 0;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            // The number is split at the first "::", so "ABC::X-100" gives manufacturer "ABC" and
            // part "X-100", and "A::B::C" gives part "B::C". Input without "::" is rejected before
            // any database access.
            int pos = strNumber.indexOf("::");
            if (pos == -1) throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            
            String mfrName = strNumber.substring(0, pos);
            String partNumber = strNumber.substring(pos + 2);

            // The part number is checked before the manufacturer name, so "::" with both sides
            // blank reports the part-number error. Whitespace-only text counts as blank, but
            // neither value is trimmed before it is stored.
            if (partNumber == null || partNumber.trim().length() == 0)
            {
                throw new CMAppException(450, PCMessagesI18N.APDM_MFRPARTNUMBERNOTSET);
            }
            else if (mfrName == null || mfrName.trim().length() == 0)
            {
                throw new CMAppException(314, PCMessagesI18N.APDM_NOT_VALID_MFR_NAME);
            }
            else
            {
                // query MANUFACTURERS table to get the MANU_ID
                conn = getConnection();
                // The manufacturer name is upper-cased before it is compared with ENCODE_NAME. If
                // several rows match, only the first row read is used; if none match, the error
                // carries the name as given.
                ps = conn.prepareStatement("SELECT ID FROM MANUFACTURERS WHERE ENCODE_NAME = ?");
                ps.setString(1, mfrName.toUpperCase());
                rset = ps.executeQuery();
                if (!rset.next())
                    throw new CMAppException(314, PCMessagesI18N.APDM_BAD_MFRNAME, mfrName);

                mfrID = rset.getInt(1);
            }

            // The STATUS value is the default list item computed against the new object's id under
            // class 1483.
            CMObjectID mfrPartObjID = new CMObjectID(1483, objID);
            int selectID = getDefaultListItemID(hContext, 1649, mfrPartObjID);

            SQLValues sqlValues = new SQLValues();

            // The description defaults to the subclass attribute's default value, or null when
            // that attribute has no default cell.
            CMAttInfo descriptionAtt = AgAdminData.getClassAttribute(hContext, subClass, 3566);
            VOCell defaultValue = getDefaultCellValue(hContext, descriptionAtt);
            String dvalue = defaultValue == null ? null : defaultValue.getValueString();

            // Values must stay in the same order as the columns array, one per column. selectID
            // fills STATUS, FLAGS is a string of 32 "0" characters, and encode_name is the
            // upper-cased part number.
            sqlValues.add(objID) // manu_parts.ID
                    .add(objClass) // manu_parts.CLASS
                    .add(subClass) // manu_parts.SUBCLASS
                    .add(mfrID) // manu_parts.MANU_ID
                    .add(partNumber) // manu_parts.PART_NUMBER
                    .add(selectID)
                    .add(StringUtil.dup("0", 32)) // manu_parts.FLAGS
                    .add(0) // manu_parts.OBJVERSION
                    // default value of the description attribute
                    .add(dvalue)//manu_parts.DESCRIPTION
                    .add(partNumber.toUpperCase());// manu_parts.encode_name
            sql.appendInsertStatement("manu_parts", columns, sqlValues.toArray());
        }
        catch (SQLException e)
        {
            // JDBC failures from the manufacturer lookup are wrapped as CMAppException.
            throw new CMAppException(e);
        }
        finally
        {
            // Runs on success and on validation failures alike; conn is still null when the input
            // is rejected before the lookup.
            releaseResources(conn, ps, rset);
        }

        return sql;
    }

    /**
     * Removes the manu_parts row whose id equals objectID; the condition does not use classID.
     */
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID)
    {
        final SQLStatement sql = new SQLStatement();
        sql.appendDeleteStatement("manu_parts");
        sql.append(new SQLCondition("id", objectID));
        return sql;
    }

    /**
     * The superclass result is returned unchanged, and the cleanup deletes run after it on one
     * connection. SUBSTANCE_MAP and ASL_MAP rows are matched on object id and class, while
     * COMPLIANCE rows are matched on object id alone.
     */
    @Override
    public boolean hardDeleteObject(IClientContext context, int objectID, int classID) throws CMAppException
    {
        boolean result = super.hardDeleteObject(context, objectID, classID);
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE SUBSTANCE_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = getConnection();

            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            ps.setInt(2, classID);

            ps.executeUpdate();
            // Each statement is closed and nulled before the next is prepared, so the finally
            // block only has to release the last one.
            ps.close();
            ps = null;

            sql = new StringBuffer();
            sql.append("DELETE ASL_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            ps.setInt(2, classID);
            ps.executeUpdate();
            ps.close();
            ps = null;

            sql = new StringBuffer();
            sql.append("DELETE COMPLIANCE WHERE object_id = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        return result;
    }

    /**
     * After the row is created, the name is tokenized using the id and class read back from the
     * manu_parts values in params.
     */
    public void postCreation(DAOParams params) throws CMAppException
    {
        // lets tokenize the name
        tokenize(null, params.getIntValue("manu_parts", "id"), params
                .getIntValue("manu_parts", "class"));
    }

    /**
     * Matches the class ID that MfrPartModuleStartup registers for the cache factory and the
     * discover builder.
     */
    public int getBaseClassID()
    {
        return 1476;
    }

    public BaseCoverPageDAO getCoverPageDAO()
    {
        return MfrPartCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO()
    {
        return MfrPartPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO()
    {
        return MfrPartPageThreeDAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return MfrPartAttachmentDAO.getInstance();
    }

    public BaseHistoryDAO getHistoryDAO()
    {
        return MfrPartHistoryDAO.getInstance();
    }
    
    
    /**
     *Checks in substance_map and asl_map to see if object has a record there
     *@param objID ID and class of the mfr part object
    */
    public static boolean objHasSubstanceASL(CMObjectID objID) throws CMAppException
    {
        // Static, so it takes its connection from ConnectionFactory instead of the instance's
        // getConnection. Substance mappings are checked first, and the asl_map query runs only
        // when no substance row exists.
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        Connection conn = null;
        ResultSet rset = null;
        ResultSet rset1 = null;
        
        String subsStr="select id from substance_map where object_id = ? and object_class = ?";
        
        String ASLStr="select id from asl_map where object_id = ? and object_class = ?";
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(subsStr);
            ps.setInt(1,objID.getObjectID());
            ps.setInt(2,objID.getObjClass());
            rset=ps.executeQuery();
            if(rset.next())
                return true;
            else{
                ps1 = conn.prepareStatement(ASLStr);
                ps1.setInt(1,objID.getObjectID());
                ps1.setInt(2,objID.getObjClass());            
                rset1=ps1.executeQuery();
                if(rset1.next())
                    return true;
                else
                    return false;
            
            }

        }
        catch(Exception e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // ps1 and rset1 are still null when the method returned after the substance query, so
            // both closes must tolerate nulls.
            BaseSQLHelper.close(null, ps1, rset1);
            BaseSQLHelper.close(conn, ps, rset);
        }
    }
/** Returns true if mfr part is used in an item
 * @param objID objectId of mfr part
 **/
    public boolean isUsedInItem(CMObjectID objID) throws CMAppException
    {
        // Only the object id is matched against manu_by.MANU_PART; the class is not part of the
        // query. A count above zero means the part is in use.
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rset = null;
        String sqlCmd = "select count(*) from manu_by where MANU_PART=?";
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1,objID.getObjectID());
            rset=ps.executeQuery();
            if(rset.next())
            {
               int count =rset.getInt(1);
               if(count>0)
               {
                  return true;
               }
               else
               return false;
            }
        }
        catch(Exception e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

        // Reached only if the count query returns no row, which is treated as not used.
        return false;
    }
}
