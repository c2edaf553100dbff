/*
 * Writes and deletes rows in the RELATIONSHIP table for relationship-based tables. updateRow and
 * insertRow accept only RequestRO requests and build their SQL from fixed bound columns plus
 * per-attribute columns whose values are written into the SQL text. updateRow always rewrites
 * SUBSCRIPTION and decides whether CRITERIAMET must be reset, insertRow writes the counter and
 * effective objects and the relation type, and deleteRow removes a row by ID.
 * checkOrAddDummySubscription makes sure the subscriptions row with ID -1, which relationship rows
 * can point at, exists.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This is a base proxy class for retrieving BaseRelationshipDAO table values
 * Since BaseRelationshipDAO (Structure objects) involves in more than one table
 * (relationship table for example), this class should be local 
 * (always be resident) to control layer.
 * <p>
 */
public abstract class BaseRelationshipDAO extends BaseTableDAO
{
    public abstract int getTableID();
    public abstract int getRelation();
    
    public boolean hasRelativeTable()
    {
        return true;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID dname,
        BaseRow row, RequestRow request, TransactionInfo txnInfo) throws CMAppException
    {
        // Any request type other than RequestRO is rejected with error 930 before any SQL is
        // built.
        if (!(request instanceof RequestRO))
        	throw new CMAppException(930, 
        			PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
        
        int[] dirtyAtts = request.getDirtyAttrIDs();
        boolean resetCriteriaMet = false;
        
        // With no dirty attributes nothing is written, not even the subscription, and the call
        // still reports success.
        if (dirtyAtts == null || dirtyAtts.length == 0)
            return true;
            
        StringBuffer sqlCmd = new StringBuffer();
        
        // set SUBSCRIPTION here
        sqlCmd.append("UPDATE RELATIONSHIP SET SUBSCRIPTION = ?");
        int attCtr = dirtyAtts.length;
        
        //if changing relationship criteria(counter/effective), reset criteriamet
        boolean bRelationshipExist = ((RequestRO) (request)).getSubscription() != -1;
        for (int i = 0; i < attCtr; i++)
        {
            // CRITERIAMET is reset when the request's subscription is -1 or when any of attributes
            // 5815, 5841 or 4483 is dirty; once set, the flag stays set for the rest of the loop.
            if (resetCriteriaMet == false && (bRelationshipExist == false
            				|| dirtyAtts[i] == 5815
            		        || dirtyAtts[i] == 5841
            		        || dirtyAtts[i] == 4483))
            {
            	resetCriteriaMet = true;
            }
            
            // Attributes handled by attCustomSave add no column here; the rest add a column and
            // its value as SQL text, so they need no bind parameter.
            if (!attCustomSave(hContext, dname, dirtyAtts[i], "RELATIONSHIP"))
            {
                CMAttInfo att = getAttInfo(hContext, dirtyAtts[i], dname);
                sqlCmd.append(", ").append(att.getColName()).append("=");
                sqlCmd.append(getSQLValue(hContext, dname, row, dirtyAtts[i]));   
            }

        }
        
        if (resetCriteriaMet)
        {
            sqlCmd.append(",CRITERIAMET = ").append("?");
        }
        sqlCmd.append(" WHERE ID = ?");

        int rowID = request.getRowID();

        Connection conn = null;
        PreparedStatement ps = null;
        int indx = 1;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // Parameters are bound in SQL order: subscription, then CRITERIAMET only if reset,
            // then the row ID, e.g. subscription 4 with dirty attribute 5815 binds 4, the criteria
            // value and the row ID at positions 1, 2 and 3.
            ps.setInt(indx++, ((RequestRO) (request)).getSubscription());
            if (resetCriteriaMet)
            {
            	ps.setInt(indx++, ((RequestRO) (request)).getCriteriaMet());
            }
            ps.setInt(indx, rowID);            
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }
    
    public boolean insertRow(IClientContext hContext, CMObjectID dname,
        BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        if (!(request instanceof RequestRO))
        	throw new CMAppException(930, 
        			PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);

        VOTableColumnInfo columnInfo = row.getColumnInfo();
        int[] attIDs = columnInfo.getAttIDList();

        // Eight fixed columns come first and match the eight placeholders; extra attribute columns
        // are followed by their values as SQL text.
        StringBuffer sqlCmd = new StringBuffer("INSERT INTO RELATIONSHIP (");
        sqlCmd.append("ID, SUBSCRIPTION, CTR_OBJID, CTR_OBJTYPE, EFF_OBJID, EFF_OBJTYPE, REL_TYPE, CRITERIAMET");
        sqlCmd.append(genSaveColumnList(hContext, dname, "RELATIONSHIP", attIDs))
                .append( ") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
        int attCtr = columnInfo.getAttCtr();
        boolean hasCfgGraph = false;
        for (int col = 0; col < attCtr; col++)
        {
            if (!attCustomSave(hContext, dname, attIDs[col], "RELATIONSHIP"))
            {
                sqlCmd.append(",").append(getSQLValue(hContext, dname, row, attIDs[col]));
            }
        }
        sqlCmd.append(")");

        Connection conn = null;
        PreparedStatement ps = null;
        int rowID;
        int sID,relation;
        
        try
        {
            rowID = row.getID();
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            
            sID = ((RequestRO) (request)).getSubscription();
            relation = ((RequestRO) (request)).getRelation();
            
            // relation type 2 is stored as relation type 1
            if (relation == 2)
            	relation = 1;
            
            ps.setInt(1, rowID);
            ps.setInt(2, sID);
            ps.setInt(3, ((RequestRO) (request)).getCtrObjID());
            ps.setInt(4, ((RequestRO) (request)).getCtrObjType());
            ps.setInt(5, ((RequestRO) (request)).getEffObjID());
            ps.setInt(6, ((RequestRO) (request)).getEffObjType());            
            if (((RequestRO) (request)).getRelation() == 4)
            	ps.setInt(7, 4);
            else
            	ps.setInt(7, relation);
            ps.setInt(8, ((RequestRO) (request)).getCriteriaMet());
            
            ps.executeUpdate();
            // The request gets the row's own ID, the same one written to the ID column.
            request.setRowID(rowID);            
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }

        return true;
    }
   
    public boolean insertRowSaveAs(IClientContext hContext,
        CMObjectID dname, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        // Save-as writes nothing to RELATIONSHIP and always reports success.
        return true;
    }

    public boolean deleteRow(  IClientContext hContext,
        CMObjectID dname, RequestRow request,
        TransactionInfo txnInfo) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("DELETE FROM RELATIONSHIP WHERE ID = ?");
            ps.setInt(1, request.getRowID());
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        
        return true;
    }
    
    // this method ensures the dummy row exists in the subscription table
    public void checkOrAddDummySubscription(IClientContext hCtx)
    throws CMAppException
    {
        Connection tmpConn = null;
        PreparedStatement tmpPs = null;
        ResultSet tmpRset = null;
        
        try
        {
            tmpConn = ConnectionFactory.getFactory().getConnection();
            // Looks for the subscriptions row with ID -1 and inserts it with fixed values only
            // when the query returns no row.
            tmpPs = tmpConn.prepareStatement("select id from subscriptions where id= -1");
            tmpRset = tmpPs.executeQuery();
            if (tmpRset.next() == false)
            {
                tmpPs = tmpConn.prepareStatement(
                        "insert into subscriptions values( -1, 0, 0, 0, -1, 0, 0, '0', '-1', 1)" );
                tmpPs.executeUpdate();
            }
        }    
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            releaseResources(tmpConn, tmpPs, tmpRset);
        }
    }

    public String getDBTableName(CMObjectID object)
    {
        // Every object maps to the RELATIONSHIP table, whatever its class.
        return "RELATIONSHIP";
    }
}
