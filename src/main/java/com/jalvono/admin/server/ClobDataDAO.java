/*
 * Reads and writes large text in two tables: CLOB_DATA keyed by ID, and ADMINCLOBATT keyed by
 * parent node and attribute ID. Rows are inserted holding empty_clob() and then filled by a second
 * statement. On Oracle with non-null data, CLOB_DATA is filled through a locked CLOB locator, and
 * updates become a delete followed by an insert. When the thread's language is nonzero, ID
 * 2000004156 is read from and written to LANGTABLE instead. Public methods open their own
 * connection and release it in finally, while the private property helpers work on the caller's
 * connection.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.IOException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ClobDataDAO
{
    /**
     * ADMINCLOBATT statements: a row is keyed by PARENTID and ATTID, and the insert's empty_clob()
     * is filled later by the update.
     */
    private static final String SQL_GET_PROPERTY_CLOB_DATA = 
        "select VALUE DATA from ADMINCLOBATT where PARENTID = ? and ATTID = ?";
    private static final String SQL_PROPERTY_CLOB_DATA_EXISTS = 
        "select 1 from ADMINCLOBATT where PARENTID = ? and ATTID = ?";
    private static final String SQL_INSERT_PROPERTY_CLOB_DATA = 
        "insert into ADMINCLOBATT (PARENTID, ATTID, VALUE) values (?, ?, empty_clob())";
    private static final String SQL_UPDATE_PROPERTY_CLOB_DATA = 
        "update ADMINCLOBATT set VALUE = ? where PARENTID = ? and ATTID = ?";
    private static final String SQL_DELETE_PROPERTY_CLOB_DATA = 
        "delete ADMINCLOBATT where PARENTID = ? and ATTID = ?";

    /**
     * Inserts the CLOB_DATA row for id with an empty CLOB, then fills it only if the insert
     * reported a row.
     */
    public static void addNewClobData(int id, String data) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null; 
        ResultSet rs = null;
        
        try
        {
            con = ClobDataDAO.getConnection();
            
            // need to insert empty clob record first.
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append("insert into CLOB_DATA (ID, DATA) values (?, empty_clob())");
            ps = con.prepareStatement(sqlStr.toString());           
            ps.setInt(1,id);
            int result = ps.executeUpdate();
            // The statement is released and nulled before the variable is reused, so cleanup won't
            // close it again if a later step throws.
            ps.close();
            ps = null;
            
            if (result > 0)
            {
                //Now update the table with final value.
                sqlStr.delete(0,sqlStr.length());
                // On Oracle with non-null data, the row is locked FOR UPDATE, the data goes
                // through the server adapter's writer into the CLOB locator, and that locator is
                // set back into DATA. Every other case, including null data on Oracle, writes the
                // string through DAOUtil.setClob.
                if (data != null && CMDataSourceManager.isUsingOracle())
                {
                    sqlStr.append("Select DATA from CLOB_DATA where ID = ? for update");
                    ps = con.prepareStatement(sqlStr.toString());
                    ps.setInt(1,id);
                    rs = ps.executeQuery();
                    Clob osc = null;
    
                    // Move to first row of resultset
                    if(rs.next())
                        osc = rs.getClob("DATA");
    
                    // With no row or locator, w stays null and nothing is written into the CLOB.
                    Writer w = (osc == null) ? null : ServerAdapter.getServerAdapter().getCharacterOutputStream(osc);
                    
                    // Write the data into the clob
                    if(w != null)
                    {
                        w.write(data.toCharArray());
                        // flush & close clob writer
                        w.flush();
                        w.close();
                    }
                    // close PreparedStatement 
                    ps.close();
                    ps = con.prepareStatement("UPDATE CLOB_DATA SET DATA = ? WHERE ID = ?");
                    ps.setClob(1, osc);
                    ps.setInt(2, id);
    
                    ps.executeUpdate();
                }
                else
                {
                    sqlStr.append("update CLOB_DATA set DATA=? where ID=?");
                    ps = con.prepareStatement(sqlStr.toString());
                    DAOUtil.setClob(ps, 1, data);
                    ps.setInt(2, id);                		
                    ps.executeUpdate();
                
                }
            }            
        }
        catch(SQLException sqle)
        {
            sqle.printStackTrace();
            throw new CMAppException(sqle);
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            throw new CMAppException(ioe);
        } 
        finally
        {
            cleanup(con, ps, rs);
        }   
    }
    
    public static void updateClobData(int id, String data) throws CMAppException
    {
        // Get the language ID if has.
        int langid = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
            langid = hContext.getLangID();
        } 

        Connection con = null;
        PreparedStatement ps = null;         
        ResultSet rs = null;
        
        try
        {           
            con = ClobDataDAO.getConnection();  
            // For id 2000004156 with a nonzero language, the text goes to the LANGTABLE row of
            // type 4470 for that id and language. With language 0 it goes to CLOB_DATA, and when
            // no LANGTABLE row matches nothing is written.
            if (langid != 0 && id == 2000004156 )
            {
            	// Try to update Class desription.
                String langSql = "Update LANGTABLE set VALUE=? where TYPE=4470 and ID=? and LANGID=?";
                ps = con.prepareStatement(langSql);
                ps.setString(1, data);
                ps.setInt(2, id);
                ps.setInt(3,langid);
                ps.executeUpdate();
                
            }
            else
            {
            	String updateSql = "update CLOB_DATA set DATA=? where ID=?";
            	// On Oracle the Clob is deleted and then inserted again.
                if (data != null && CMDataSourceManager.isUsingOracle())
                {
                	// Delete the old Clob.
                	ClobDataDAO.deleteClobData(id);
                	// Insert the new Clob.
                	ClobDataDAO.addNewClobData(id, data);
                }
                else
                {
                	ps = con.prepareStatement(updateSql);
                    DAOUtil.setClob(ps, 1, data);
                	ps.setInt(2, id);
                	ps.executeUpdate();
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
     * Deleting an id with no row is not an error; zero affected rows is ignored.
     */
    public static void deleteClobData(int id) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null; 
        ResultSet rs = null;
        
        try
        {
            con = ClobDataDAO.getConnection();  
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append("delete CLOB_DATA where ID=?");
            ps = con.prepareStatement(sqlStr.toString());
            ps.setInt(1, id);
            ps.executeUpdate();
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
     * Returns null when no row matches. The id-and-language test is repeated after the query so
     * the right column is read: column 1 of LANGTABLE or the DATA column of CLOB_DATA.
     */
    public static IDName getClobData(int id) throws CMAppException
    {
        // Get the language ID if has.
        int langid = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
            langid = hContext.getLangID();
        }
        
        Connection con = null;
        PreparedStatement ps = null; 
        ResultSet rs = null;
        IDName ret = null;
        
        try
        {
            con = ClobDataDAO.getConnection();   
            String langSql ="";
            if (langid != 0 && id == 2000004156 )
            {
            	langSql = "select VALUE from LANGTABLE where ID=? and TYPE=4470 and LANGID=?";		           		
            	ps = con.prepareStatement(langSql);
            	ps.setInt(1, id);
            	ps.setInt(2, langid);
            	rs = ps.executeQuery();            
            }
            else
            {
                StringBuffer sqlStr = new StringBuffer();
                sqlStr.append("select ID,DATA from CLOB_DATA where ID=?");
                ps = con.prepareStatement(sqlStr.toString());
                ps.setInt(1,id);
                rs = ps.executeQuery();
            }
            
            if (rs.next())
            {
                if (langid != 0 && id == 2000004156 )
                {
                    ret = new IDName(id,rs.getString(1));
                }
                else
                {
                	ret = new IDName(rs.getInt("ID"),DAOUtil.getClob(rs, "DATA"));
                }    		
            }
        } 
        catch(SQLException sqle)
        {
            sqle.printStackTrace();
            throw new CMAppException(sqle);
        } 
        catch(Exception e)
        {
            e.printStackTrace();
            throw new CMAppException(e);
        } 
        finally
        {
            cleanup(con, ps, rs);
        }
        return ret;
	}
	
    /**
     * A missing row gives an IDName holding "" rather than null; any failure is wrapped in
     * AdminException.
     */
    static IDName getPropertyClobData (int nodeID, int propertyID) throws AdminException
	{
		Connection con = null;
		PreparedStatement ps = null;		
		ResultSet rs = null;
		
		try
		{
			con = getConnection();
			ps = con.prepareStatement(SQL_GET_PROPERTY_CLOB_DATA);
			ps.setInt(1, nodeID);
			ps.setInt(2, propertyID);
			
			rs = ps.executeQuery();
			if (! rs.next()) return new IDName("");
			return  new IDName(DAOUtil.getClob(rs, "DATA"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AdminException(e);
		}
		finally
		{
			cleanup(con, ps, rs);
		}
		
	}
    
	/**
	 * With no row, it inserts, and the insert itself skips null or "". With a row and non-empty
	 * data, it updates. With a row and null or "", it deletes. Example: "" deletes an existing
	 * value but does nothing when none is stored.
	 */
	static void storePropertyClobData(int nodeID, int propertyID, String data)  throws AdminException
	{
		Connection con = null;
		
		try
		{
			con = getConnection();		

			if (! propertyClobExists(con, nodeID, propertyID))
			{
				addPropertyClobData(con, nodeID, propertyID, data);
			}
			else if (data != null && data.length() >0)
			{
				updatePropertyClobData(con, nodeID, propertyID, data);
			}
			else
			{
				deletePropertyClobData (con, nodeID, propertyID);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			throw new AdminException(sqle);
		} 
		finally
		{
			// Only the connection is released here; each helper closes its own statement.
			cleanup(con, null, null);
		}
	}
	
	/**
	 * Uses the caller's connection and closes only its own statement and result set.
	 */
	private static boolean propertyClobExists(Connection con, int nodeID, int propertyID) throws SQLException
	{
		PreparedStatement ps = null;		
		ResultSet rs = null;		
		try
		{			
			ps = con.prepareStatement(SQL_PROPERTY_CLOB_DATA_EXISTS);
			ps.setInt(1, nodeID);
			ps.setInt(2, propertyID);
			rs = ps.executeQuery();
			return rs.next();
		}
		finally
		{
			cleanup(null, ps, rs);
		}
	}
	
	private static void addPropertyClobData(Connection con, int nodeID, int propertyID, String data)  throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			// Null or empty data creates no row, so a first store never leaves an empty CLOB
			// behind.
			if (data == null || data.length() == 0) return;
			
			ps = con.prepareStatement(SQL_INSERT_PROPERTY_CLOB_DATA);           
            ps.setInt(1,nodeID);
            ps.setInt(2,propertyID);
            int result = ps.executeUpdate();
            
            // The empty_clob() row is filled only after the insert reports a row.
            if (result > 0)
            {
            	updatePropertyClobData(con, nodeID, propertyID, data);
            }
		}
		finally
		{
			cleanup(null, ps, rs);
		}
	}
	
	private static void updatePropertyClobData(Connection con, int nodeID, int propertyID, String data) throws SQLException 
	{
		PreparedStatement ps = null;
		try
		{
        ps = con.prepareStatement(SQL_UPDATE_PROPERTY_CLOB_DATA);
        DAOUtil.setClob(ps, 1, data);
		ps.setInt(2, nodeID);
		ps.setInt(3, propertyID);			
		
        int result = ps.executeUpdate();			
		if (result > 0) return ;
		}
		finally
		{
			cleanup(null, ps, null);
		}
	}
	
	private static void deletePropertyClobData(Connection con, int nodeID, int propertyID) throws SQLException
	{
		PreparedStatement ps = null;
		try
		{
			ps = con.prepareStatement(SQL_DELETE_PROPERTY_CLOB_DATA);			
			ps.setInt (1, nodeID);
			ps.setInt (2, propertyID);			
			int result = ps.executeUpdate();
			
			if (result > 0) return;
		}
		finally
		{
			cleanup(null, ps, null);
		}
	}

	/**
	 * Each call takes a new connection from ConnectionFactory, which callers close through
	 * cleanup.
	 */
	protected static Connection getConnection() throws SQLException
    {
		return ConnectionFactory.getFactory().getConnection();
    }
    protected static void cleanup(Connection con, Statement stmt)
    {
        cleanup(con, stmt, null);
    }
    
    /**
     * Closes the result set, then the statement, then the connection, skipping nulls. Each close
     * has its own try, so one failure does not stop the rest, and its SQLException is dropped.
     */
    protected static void cleanup(Connection con, Statement stmt, ResultSet rset)
    {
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
