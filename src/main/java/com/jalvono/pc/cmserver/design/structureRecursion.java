/*
 * Detects a cycle in the folder_structure table, starting from one object and version, and reports
 * the cycle's path. Init seeds parallel lists with the root's attachment number and version. Each
 * loadRow call takes the next unprocessed entry, queries its children for that parent and version,
 * and appends them with the index of their parent entry, so the lists serve as a breadth-first
 * queue and a parent-pointer tree at once. A child whose label repeats one of its own ancestors
 * makes loadRow return false. recursionPrompt drives this and then throws a CMAppException whose
 * message lists the path from the root to the repeated node.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * This class takes care for the loop situation for the folder structure table.
 * 
 */
public class structureRecursion
{	
	/**
	 * The six lists are parallel: entry i of each describes the same node, and m_parentid holds
	 * the index of that node's parent entry, or -1 for the root.
	 */
	ArrayList m_id = new ArrayList();
	ArrayList m_parentid = new ArrayList();
	ArrayList m_pid = new ArrayList();
	ArrayList m_pvid = new ArrayList();
	ArrayList m_pstr = new ArrayList();
	ArrayList m_level = new ArrayList();
	int m_currentid = 0;
	/**
	 * Index of the last entry whose children were loaded; -1 means none yet.
	 */
	int m_tobeprocessed = -1;

    /**
     * How to get connection to the database.
     * @return Connection - Connection to the database.
     */
	protected final Connection getConnection()
	{
		Connection theConnection = null;

		try
		{
			// On SQLException the stack trace is printed and null is returned.
			theConnection = ConnectionFactory.getFactory().getConnection();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

		return(theConnection);
	}

	/**
	 * Close the connection.
	 */
	protected final void releaseResources(Connection sqlConnection, Statement sqlStatement, ResultSet sqlResult)
	{
		if((sqlConnection == null) && (sqlStatement == null) && (sqlResult == null))
		{
			return;
		}

		try
		{
			// Closes in dependency order: result set, then statement, then connection; a
			// SQLException from closing is swallowed.
			if(sqlResult != null)
			{
				sqlResult.close();
			}

			if(sqlStatement != null)
			{
				sqlStatement.close();
			}

			if(sqlConnection != null)
			{
				sqlConnection.close();
			}
		}
		catch(SQLException sEx)
		{
			// Catch anything that happens here
		}
	}
	
	/**
	 * Setup the tree to be tested.
	 * @param nodeID  Root node.
	 * @param verID   The version of the related root node.
	 * @return always true
	 * @throws CMAppException 
	 */
	public boolean Init(IClientContext hContext, int nodeID, int verID ) throws CMAppException 
	{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        boolean loopFound = true;
        
        try 
        {
            conn = getConnection();
            StringBuffer sqlCmd = new StringBuffer();

            sqlCmd.append("SELECT attachment_number FROM attachment where id = ?");
            
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, nodeID);
            resultSet = ps.executeQuery();
            
          if (resultSet.next())
          {
        		// The label joins the attachment number and version, so number D-100 at version 3
        		// gives "D-100  v(3)"; labels are what loop detection compares, so the same object
        		// at another version is not a repeat.
        		String pDesignNumStr = resultSet.getString(1);
        		StringBuffer pstr = new StringBuffer();
				pstr.append(pDesignNumStr);
				pstr.append("  v(");
				pstr.append(String.valueOf(verID));
				pstr.append(")");
				m_pstr.add(pstr.toString());
				m_pid.add(new Integer(nodeID));
				m_pvid.add(new Integer(verID));
				m_level.add(new Integer(0));
				/*Reset the id and count for each search.*/
				m_id.add(new Integer(0));
				// The root's parent index is -1, which ends every ancestor walk.
				m_parentid.add(new Integer(-1));	
				m_currentid = 0;	
				m_tobeprocessed = -1;				
    			// Returns true right after seeding; when no attachment row matches, nothing is
    			// added and true is still returned.
    			return true;      
          }    
        
          ps.close();
          
        } 
        catch (SQLException sqle) 
        {
           // An SQLException whose message starts with ORA-01436 is ignored; any other is
           // converted to CMAppException.
           if(!sqle.getMessage().startsWith("ORA-01436"))
           {
        	    throw CMAppException.convertException(sqle);
           }
           
        } 
        finally 
        {
        	releaseResources(conn, ps, null);
        }

        return loopFound;
    }
	
	/**
	 * Load child rows under parent row.
	 * @return false when a loop is found, true otherwise
	 * @throws CMAppException 
	 */
	public boolean loadRow()	throws CMAppException 
	{
		// Advances to the next queued entry, whose stored ID and version number select the child
		// rows.
		m_tobeprocessed++;
		int tpid = ((Integer)m_pid.get(m_tobeprocessed)).intValue();
		int tpvid = ((Integer)m_pvid.get(m_tobeprocessed)).intValue();
		int tlevel = ((Integer)m_level.get(m_tobeprocessed)).intValue();
		// Children sit one level below the entry being processed.
		tlevel++;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        
        try 
        {
            conn = getConnection();
            StringBuffer sqlCmd = new StringBuffer();

            sqlCmd.append("select F.attachment_number, G.version_num, E.cid, K.version_num  ");     
            sqlCmd.append(" from attachment F, version G, folder_structure E, version K  ");
            // The parent ID is bound twice: once for E.pid and once to find that object's version
            // row with the given version number.
            sqlCmd.append(" where (E.pid = ? and  E.p_ver_id= (select D.id from version D where D.attach_id = ? and D.version_num = ?)) ");
            // G and K both join on E.c_ver_id, so both version_num columns hold the child's
            // version number; the fourth column is what gets queued.
            sqlCmd.append(" and E.cid = F.id and E.cid = G.attach_id and E.c_ver_id = G.id and E.c_ver_id = K.id");
            ps = conn.prepareStatement(sqlCmd.toString());
            
            ps.setInt(1, tpid);
            ps.setInt(2, tpid);
            ps.setInt(3, tpvid);

            resultSet = ps.executeQuery();
            
			while(resultSet.next())
			{
				int index = 0;
				String cDesignNumStr = resultSet.getString(++index);
				int tempVerNum = resultSet.getInt(++index);
				int tempcid = resultSet.getInt(++index);
				int tempcvid = resultSet.getInt(++index);
				StringBuffer cstr = new StringBuffer();
				cstr.append(cDesignNumStr);
				cstr.append("  v(");
				cstr.append(String.valueOf(tempVerNum));
				cstr.append(")");

				/*check whether it's already in the tree hierachy.*/
				if(m_pstr.contains(cstr.toString()))
				{
					// A repeated label may be a shared part rather than a loop, so the child is
					// added like any other and then checked only against its own ancestors.
					m_pstr.add(cstr.toString());
					m_pid.add(new Integer(tempcid));
					m_pvid.add(new Integer(tempcvid));
					m_level.add(new Integer(tlevel));
					m_id.add(new Integer(m_currentid++));
					m_parentid.add(new Integer(m_tobeprocessed));
					int tindex = m_pstr.size() - 1;
					String tStr = cstr.toString();
					// Walk up the ancestors; a match means a loop
					while (tindex >= 0)
					{
						// Each step follows a parent index; for A v(1) → B v(2) → A v(1), the walk
						// from the new entry reaches B and then A, which matches and returns
						// false; reaching the root's -1 ends the walk with no match.
						tindex = ((Integer)m_parentid.get(tindex)).intValue();
						if ((tindex >=0) && tStr.equals(m_pstr.get(tindex)))
							return false;		
					}	
				}
				else
				{
					m_pstr.add(cstr.toString());
					m_pid.add(new Integer(tempcid));
					m_pvid.add(new Integer(tempcvid));
					m_level.add(new Integer(tlevel));
					m_id.add(new Integer(m_currentid++));
					m_parentid.add(new Integer(m_tobeprocessed));
				}
			}
        
        ps.close();
          
        } 
        catch (SQLException sqle) 
        {
            if(!sqle.getMessage().startsWith("ORA-01436"))
            {
            	 throw CMAppException.convertException(sqle);
            }
            else
            {
            	// For ORA-01436 the row counts as processed without a loop, so the caller keeps
            	// going.
            	return true;
            }
            
        } 
        finally 
        {
        	releaseResources(conn, ps, null);
        }

        return true;
    }

	public List recursionPrompt(IClientContext hContext, CMObjectID objID, int verID)	throws CMAppException 
	{
		Init(hContext, objID.getObjectID(), verID);
		int cnt = 0;
		// loadRow returns false only when a loop is found, and the entry that closed the loop is
		// then the last one in the lists.
		while (loadRow())
		{
			cnt++;
		}
		
		ArrayList rl = new ArrayList();
		int idx;
		idx = m_pstr.size() - 1;
		// Following parent indices back from that last entry collects the path leaf first, ending
		// at the root.
		while (idx >=0)
		{
			String tstr = (String)m_pstr.get(idx);
			rl.add(tstr);
			idx = ((Integer)m_parentid.get(idx)).intValue();
		}	
		
        StringBuffer strMsg = new StringBuffer();
        //to get the latest one.
		idx = rl.size() - 1;
        strMsg.append(rl.get(idx));
		idx--;
		while(idx >= 0)
		{		
	        strMsg.append(" --> ");
	        strMsg.append(rl.get(idx));
	        idx--;
		}
		
        // The method never returns normally; the path is reported only through this exception,
        // with code 1049.
        throw new CMAppException(1049,PCMessagesI18N.APDM_CHECKIN_DESIGN_RECURSION,strMsg.toString());		
	}
}
