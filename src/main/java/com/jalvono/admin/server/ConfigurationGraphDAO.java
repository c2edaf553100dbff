package com.jalvono.admin.server;

import com.jalvono.pc.cmserver.varmgt.VMCacheManager;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Plain old Java class to read CLOB data from the database.
 */
public final class ConfigurationGraphDAO
{
    /**
     * Constructor. Can't instantiate me!
	 */
	private ConfigurationGraphDAO()
	{
	}

	/**
	 * Read the configuration graph from the database.
	 * 
	 * @param instanceId the instance id.
	 * @return the configuration graph, or null if no instance row exists.
	 * @throws CMAppException if a database failure occurs.
	 */
	public static String readConfigurationGraph(int instanceId)
		throws CMAppException
	{
		// The return value is null when no INSTANCES row exists, and an empty string when the row
		// exists but DATA is null, so callers can tell the two apart.
		Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String ret = null;

        try
        {
            con = getConnection();
            // Only DATA is read. ID is selected but not used.
            ps = con.prepareStatement("select ID, DATA from INSTANCES where ID=?");
            
            ps.setInt(1, instanceId);
            rs = ps.executeQuery();

            if (rs.next())
            {
	            ret = DAOUtil.getClob(rs, "DATA");
	            if (ret == null)
	            {
	            	ret = "";
	            }
            }
        }
        catch(SQLException sqle)
        {
            sqle.printStackTrace();
            throw new CMAppException(sqle);
        } 
		finally 
		{
			cleanup(con, ps, rs);
        }
        
		return ret;
	}

	/**
	 * Update the configuration graph.
	 * 
	 * @param instanceId the instance id.
	 * @param configGraph the string configuration graph to write to the database.
	 * @exception CMAppException database failure
	 */
	public static void updateConfigurationGraph(int instanceId, String configGraph)
		throws CMAppException
	{
		Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            con = getConnection();
            // DAOUtil.setClob writes the whole graph in one update. There is no separate
            // empty-CLOB insert here, so the row must already exist.
            ps = con.prepareStatement("update INSTANCES set DATA=? where ID=?");
            
            DAOUtil.setClob(ps, 1, configGraph);
            ps.setInt(2, instanceId);
            int noOfRecords = ps.executeUpdate();
            
            // Zero rows updated means no INSTANCES row has this id. The message depends on whether
            // the variant cache still knows the instance name. These CMAppExceptions are not
            // caught by the SQLException handler below.
            if(noOfRecords <= 0)
            {
                String instanceName = VMCacheManager.getInstance().getInstanceName(instanceId);
                if(instanceName != null)
                {
                    throw new CMAppException(120043, 
                            PCMessagesI18N.VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED, instanceName);
                }
                else
                {
                    throw new CMAppException(120040, 
                            PCMessagesI18N.VMGT_INSTANCE_NOT_ASSOCIATED);
                }
                
            }
        }
        catch(SQLException sqle)
        {
            sqle.printStackTrace();
            throw new CMAppException(sqle);
        }
        finally
        {
            cleanup(con, ps, rs);
        }
    }


    /**
     * Returns the database connection
     * 
     * @return the connection
     * @throws SQLException if an error occurs
     */
    private static Connection getConnection() throws SQLException
    {
		return ConnectionFactory.getFactory().getConnection();
    }


    /**
     * Cleans up all the database objects
     * 
     * @param con the connection 
     * @param stmt the statement
     * @param rset the resultset
     */
    private static void cleanup(Connection con, Statement stmt, ResultSet rset)
    {
        // Same close order as the other DAOs: result set, statement, connection. Close failures
        // are ignored so every resource gets a close attempt.
        try
        {
            if (rset != null) rset.close();
        }
        catch (SQLException e)
        {
            // Ignore
        }

        try
        {
            if (stmt != null) stmt.close();
        }
        catch (SQLException e)
        {
            // Ignore
        }

        try
        {
            if (con != null) con.close();
        }
        catch (SQLException e)
        {
            // Ignore
        }    
    }


}
