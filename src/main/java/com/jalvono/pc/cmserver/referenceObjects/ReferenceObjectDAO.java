/*
 * Provides JDBC access to the REFERENCE_OBJECT table through one shared instance, covering insert,
 * partial update, delete, lookups of single rows and lookups of several rows through an IN clause.
 * Each database method gets a connection, binds a prepared statement, turns any SQLException into
 * a CMAppException and releases the connection and statement in a finally block. The single-row
 * lookups loop over every matching row, so if several rows match, the last one read wins. The
 * base-class hooks for flags and for page, attachment and history DAOs are answered with zero or
 * null for this object type.
 */
package com.jalvono.pc.cmserver.referenceObjects;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReferenceObjectDAO extends BaseObjectDAO 
{
	public final static transient ICMLogger	LOG	= CMLogFactory.getLogger(ReferenceObjectDAO.class);
	public static transient boolean	DEBUG	= LOG.isDebugEnabled();
	
	/**
	 * Eagerly built instance, created when the class loads and handed out by getInstance to every
	 * caller.
	 */
	private static ReferenceObjectDAO m_instance = new ReferenceObjectDAO();
	
	private static final int BATCH_SIZE            = 50;

	
	public static ReferenceObjectDAO getInstance() 
	{
		return m_instance;
	}

	@Override
	protected int getCreateFlags() 
	{
		return 0;
	}

	@Override
	protected int getDeleteFlags() 
	{
		return 0;
	}

	/**
	 * Reference objects have no attachment, cover page, history, page two or page three DAO, so
	 * each of these hooks returns null.
	 */
	@Override
	public BaseAttachmentDAO getAttachmentDAO() 
	{
		return null;
	}

	@Override
	public int getBaseClassID() 
	{
		// reference object base class
		return 2000017530;
	}

	@Override
	public BaseCoverPageDAO getCoverPageDAO() 
	{
		return null;
	}

	@Override
	public BaseHistoryDAO getHistoryDAO() 
	{
		return null;
	}

	@Override
	public BasePageThreeDAO getPageThreeDAO() 
	{
		return null;
	}

	@Override
	public BasePageTwoDAO getPageTwoDAO() 
	{
		return null;
	}

	/**
	 * Inserts one row whose id is supplied by the caller, with a freshly built CMObjectFlags
	 * stored in its string form and objversion set to 0. The ten columns are bound by position
	 * through the running index, so adding a column means changing the column list, the
	 * placeholder count and the bind order together.
	 */
	public  int createObjectP1(
			IClientContext cntx, 
			int objID,
			int objClass,
			int subClass,
			String name, 
			String description,
			String status, 
			String publicKey,
			String url) throws CMAppException 
	{
		Connection conn = null;
		PreparedStatement ps = null;

		getVisibleClassTableAttributeIds(cntx, objClass, subClass, 0);
		StringBuffer sql1 = new StringBuffer(256);
		
		sql1.append("insert into reference_object (id,class,subclass,externalReferenceName,flags");
		sql1.append(",objversion,externalReferencedesc,current_status,public_key,url")		;
		sql1.append(") values (?,?,?,?,?,?,?,?,?,?");
		sql1.append(")");

		CMObjectFlags flags = new CMObjectFlags();
		int updateCount = 0;	
		
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql1.toString());

			int index = 1;
			
			ps.setInt(index++, objID);
			ps.setInt(index++, objClass);
			ps.setInt(index++, subClass);
			ps.setString(index++, name);
			ps.setString(index++, flags.toString());
			ps.setInt(index++, 0);        
			ps.setString(index++, description);
			ps.setString(index++, status);
			ps.setString(index++, publicKey);
			ps.setString(index++, url);
		
			ps.execute();
		} 
		catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
		} 
		finally 
		{
			releaseResources(conn, ps, null);
		}
		return updateCount;
	}			
	
	/**
	 * Writes only the columns whose attribute ids appear in attrIds; other ids are ignored. For
	 * example, attrIds {2000017549, 2000018450} with values {"d","u"} gives "UPDATE
	 * REFERENCE_OBJECT SET externalReferencedesc=?,url=? WHERE ID = ?", bound to "d", "u" and
	 * refObjID. If an id repeats, its last value wins. values must be at least as long as attrIds.
	 */
	public void updateReferenceObject(int refObjID,int[] attrIds,String[] values) throws CMAppException
	{
	
		StringBuffer sql = new StringBuffer();
		
		boolean isNameSet = false;
		boolean isDescriptionSet = false;
		boolean isStatusSet = false;
		boolean isURLSet = false;
			
		Connection conn = null;
		PreparedStatement ps = null;
		
		try 
		{
			conn = getConnection();
			String name = null;
			String description = null;
			String status = null;
			String url = null;
			int length = attrIds!=null?attrIds.length:0;
			// attribute ids of name, description, status and url
		    for(int i=0;i<length;i++){
	
		    	if(attrIds[i] ==  2000017548){
		    		name = values[i];
		    		isNameSet = true;
		    	}else if(attrIds[i] ==  2000017549){
		    		description = values[i];
		    		isDescriptionSet = true;
		    	}else if(attrIds[i]== 2000017550){
		    		status = values[i];
		    		isStatusSet = true;
		    	}else if(attrIds[i]== 2000018450){
		    		url = values[i];
		    		isURLSet = true;
		    	}
			}	
		    
		    // Holds the bind values in the same order as the SET placeholders appended below, so
		    // the two must be kept in step.
		    ArrayList<String> columns = new ArrayList<String>();
		    
			sql.append("UPDATE REFERENCE_OBJECT SET ");
			
			// Decides whether the next assignment needs a leading comma. The column order is fixed
			// here as name, description, status, url, whatever order attrIds arrives in.
			boolean anyFieldAdded = false;
			
			if(isNameSet){
				
				sql.append("externalReferenceName=?");
				columns.add(name);
				anyFieldAdded = true;
			} 
			
			if(isDescriptionSet){
				if(!anyFieldAdded){
					sql.append("externalReferencedesc=?");
					anyFieldAdded = true;
				}else{
					sql.append(",externalReferencedesc=?");
				}
				columns.add(description);
			} 
			
			if(isStatusSet){
				
				if(!anyFieldAdded){
					sql.append("current_status=?");
					anyFieldAdded = true;
				}else{
					sql.append(",current_status=?");
				}
				columns.add(status);
			}
			if(isURLSet){
				if(!anyFieldAdded){
					sql.append("url=?");
					anyFieldAdded = true;
				}else{
					sql.append(",url=?");
				}
				columns.add(url);
			}
			
			// No recognized id means no statement is run; the finally block still releases the
			// connection that was already obtained.
			if(!anyFieldAdded)
				return;

			sql.append(" WHERE ID = ?");
			
			ps = conn.prepareStatement(sql.toString());

			int  i = 0;
			for(i = 0;i<columns.size();i++){
			
				ps.setString(i+1, columns.get(i));
			}
			
			// After the loop i equals columns.size(), so the id binds to the last placeholder;
			// with two columns set, it goes to index 3.
			ps.setInt(i+1,refObjID);
		
			ps.executeUpdate();
			ps.close();
			ps = null;
	
		} catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
			} finally 
			{
				releaseResources(conn, ps, null);
				
			}
	}
	
	/**
	 * Removes the row with the given id. The affected-row count is not checked, so an id that
	 * matches nothing completes without error.
	 */
	public void deleteObject(int objID) throws CMAppException
	{
	
		StringBuffer sql = new StringBuffer();
		
		sql.append("DELETE REFERENCE_OBJECT WHERE ID = "+objID);
			
		Connection conn = null;
		PreparedStatement ps = null;
		
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
		
			ps.executeUpdate();
			ps.close();
			ps = null;
	
		} catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
			} finally 
			{
				releaseResources(conn, ps, null);
				
			}
	}
	
	/**
	 * Returns the public_key column of the row with this id. If no row matches, the variable keeps
	 * its initial value; a stored null comes back as null.
	 */
	public String getPublickeyByObjectID(int objID) throws CMAppException{
		String publickey="";
		
		StringBuffer sql = new StringBuffer();
		
		sql.append("SELECT public_key from REFERENCE_OBJECT WHERE id = ?");
			
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset     = null;
		
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			
			ps.setInt(1, objID);
			
			rset= ps.executeQuery();
				while (rset.next()){
					publickey=rset.getString("public_key");
				}
			} catch (SQLException sqle) 
			{
				throw CMAppException.convertException(sqle);
			} finally 
			{
				releaseResources(conn, ps, null);
			}
			
		return publickey;
	}
	
	
	/**
	 * Looks up by externalreferencename and subclass. If no row matches, the ids stay 0 and the
	 * CMObjectID is built from zeros. The public key is attached to the key only when isNull
	 * reports false.
	 */
	public CMObjectID findObjectByNumber(int subclassID,String senderControlNo) throws CMAppException{
		int objID=0;
		int classID=0;
		int subclass_ID=0;
		String publicKey="";
		
		StringBuffer sql = new StringBuffer();
		
		sql.append("SELECT id, class, subclass, public_key from REFERENCE_OBJECT WHERE externalreferencename = ? and subclass = ? ");
			
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset     = null;
		
		
		
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			
			ps.setString(1,senderControlNo);
			ps.setInt(2,subclassID);
			
			rset= ps.executeQuery();
		while (rset.next()){
			objID = rset.getInt("id");
			classID=rset.getInt("class");
			subclass_ID = rset.getInt("subclass");
			publicKey = rset.getString("public_key");
		}
		} catch (SQLException sqle) 
		{
			throw CMAppException.convertException(sqle);
		} finally 
		{
			releaseResources(conn, ps, null);
		}
		// The fourth argument is passed as 0 and the flag as false for every object found here.
		CMObjectID objectID  = new CMObjectID(classID, objID,subclass_ID, 0, false) ;
		if(!objectID.isNull())
		{
			objectID.getKey().setPublickey(publicKey);
		}
		return objectID ;
			
	}
		
	
	/**
	 * Same lookup shape as findObjectByNumber, but matched on public_key and subclass. The key
	 * attached to the result is the argument passed in, not a value read from the row.
	 */
	public CMObjectID findObjectBypublicKey(int subclassID,String publickey) throws CMAppException{
		int objID=0;
		int classID=0;
		int subclass_ID=0;
		String senderName="";
		
		StringBuffer sql = new StringBuffer();
		
		sql.append("SELECT id, class, subclass, externalReferencename from REFERENCE_OBJECT WHERE public_key = ? and subclass = ? ");
			
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset     = null;
		
		
		
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			
			ps.setString(1,publickey);
			ps.setInt(2,subclassID);
			
			rset= ps.executeQuery();
		while (rset.next()){
			objID = rset.getInt("id");
			classID=rset.getInt("class");
			subclass_ID = rset.getInt("subclass");
			senderName = rset.getString("externalReferencename");
		}
		} catch (SQLException sqle) 
		{
			throw CMAppException.convertException(sqle);
		} finally 
		{
			releaseResources(conn, ps, null);
		}
		CMObjectID objectID  = new CMObjectID(classID, objID,subclass_ID, 0, false) ;
		
		if(!objectID.isNull())
		{
			objectID.getKey().setPublickey(publickey);
			
		}
		return objectID ;
			
	}
	
	
	/**
	 * Returns the values at index 0 name, 1 description, 2 status, 3 public key and 4 url. A null
	 * key gives null. If no row matches, the array comes back with all five slots null. The
	 * connection comes straight from ConnectionFactory rather than from getConnection.
	 */
	public String[] getObjectByPublicKey(int subclass, String publicKey) throws CMAppException
	{
		if(null == publicKey)
		{
			return null;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		String sql="SELECT EXTERNALREFERENCENAME, EXTERNALREFERENCEDESC, CURRENT_STATUS, PUBLIC_KEY, URL FROM REFERENCE_OBJECT WHERE PUBLIC_KEY = ?  and subclass = ? ";
		String[] refObjValues = new String[5];
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			int i=1;
			ps=conn.prepareStatement(sql);
			ps.setString(i++, publicKey);
			ps.setInt(i++, subclass);
			ResultSet rset=ps.executeQuery();
			while(rset.next())
			{
				refObjValues[0] = rset.getString("EXTERNALREFERENCENAME");
				refObjValues[1] = rset.getString("EXTERNALREFERENCEDESC");
				refObjValues[2] = rset.getString("CURRENT_STATUS");
				refObjValues[3] = rset.getString("PUBLIC_KEY");
				refObjValues[4] = rset.getString("URL");
			}
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		return refObjValues;
	}
	
	/**
	 * Builds one placeholder per key, so three keys give "PUBLIC_KEY IN (?,?,?)". There is no
	 * subclass filter, unlike the single-key lookup. The list holds one five-slot array per
	 * matching row, in the order the database returns them, so it can be shorter than the input,
	 * for example when a key matches nothing.
	 */
	public List<String[]> getObjectsByPublicKeys(List<String> publicKeys) throws CMAppException
	{
		if(null == publicKeys || publicKeys.isEmpty())
		{
			return null;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		int size = publicKeys.size();
		List<String[]> refObjects = new ArrayList<String[]>(size);
		
		String sql = "SELECT EXTERNALREFERENCENAME, EXTERNALREFERENCEDESC, CURRENT_STATUS, PUBLIC_KEY, URL"
				+ " FROM REFERENCE_OBJECT WHERE " + prepareInClause("PUBLIC_KEY", size);
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			int i=1;
			
			ps = conn.prepareStatement(sql);
			
			Iterator<String> it =publicKeys.iterator();
			// Binds the keys in iteration order starting at 1, matching the placeholders produced
			// by prepareInClause for the same size.
			while(it.hasNext())
			{
				String pubKey=it.next();
				ps.setString(i++, pubKey);
			}
			
			ResultSet rset = ps.executeQuery();
			while(rset.next())
			{
				String[] refObjValues = new String[5];
				refObjValues[0] = rset.getString("EXTERNALREFERENCENAME");
				refObjValues[1] = rset.getString("EXTERNALREFERENCEDESC");
				refObjValues[2] = rset.getString("CURRENT_STATUS");
				refObjValues[3] = rset.getString("PUBLIC_KEY");
				refObjValues[4] = rset.getString("URL");
				refObjects.add(refObjValues);
			}
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		return refObjects;
	}
	
	/**
	 * Maps each matching ID, read back as a string, to its public key. IDs that match no row are
	 * absent from the map. A null or empty input gives null rather than an empty map.
	 */
	public HashMap<String, String> getObjectPublicKeys(List<String> objIds) throws CMAppException
	{
		if(null == objIds || objIds.isEmpty())
		{
			return null;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		int size = objIds.size();
		HashMap<String, String> objPubKeys = new HashMap<String, String>(size);
		
		
		String sql = "SELECT ID,PUBLIC_KEY FROM REFERENCE_OBJECT WHERE " + prepareInClause("ID", size);
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			int i=1;
			
			ps = conn.prepareStatement(sql);
			
			Iterator<String> it =objIds.iterator();
			while(it.hasNext())
			{
				String id=it.next();
				// The ids are bound as strings, in list order, to the ID IN placeholders.
				ps.setString(i++, id);
			}
			
			ResultSet rset = ps.executeQuery();
			while(rset.next())
			{
				String id = rset.getString("ID");
				String pubKey = rset.getString("PUBLIC_KEY");
				objPubKeys.put(id,pubKey);
			}
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		return objPubKeys;
	}

		
		/**
		 * Returns the three columns keyed by attribute id, or null when no row matches, because
		 * the map stays empty only in that case.
		 */
		public HashMap<Integer,String> getValues(int objectID) throws CMAppException{
				
				HashMap<Integer,String> values = new HashMap<Integer,String> ();
				String status="";
				StringBuffer sql = new StringBuffer();
				
				sql.append("SELECT externalReferenceName, externalReferencedesc, current_status from REFERENCE_OBJECT WHERE id = ?");
					
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rset     = null;
				
				
				
				try 
				{
					conn = getConnection();
					ps = conn.prepareStatement(sql.toString());
					
					ps.setInt(1,objectID);
					
					rset= ps.executeQuery();
				// keyed by the name, description and status attribute ids
				while (rset.next()){
					values.put(new Integer(2000007767),rset.getString("externalReferenceName"));
					values.put(new Integer(2000007768),rset.getString("externalReferencedesc"));
					values.put(new Integer(2000007770),rset.getString("current_status"));
				}
				} catch (SQLException sqle){
						throw CMAppException.convertException(sqle);
					} 
					finally 
						{
							releaseResources(conn, ps, null);
						}
					if(values.isEmpty())
						return null;
					else
						return values;
					
		}
		
		/**
		 * Combines the column with the placeholder list, for example ("ID", 2) gives "ID IN
		 * (?,?)".
		 */
		private String prepareInClause(String columnName, int count)
		{
			return columnName + " IN " + prepareInExpr(count);
		}
		
		
		/**
		 * Emits count question marks separated by commas inside parentheses; count 3 gives
		 * "(?,?,?)". For a count below 1 nothing is appended, and both callers return early on
		 * empty lists before reaching it.
		 */
		private String prepareInExpr(int count)
		{
			StringBuffer sql = new StringBuffer(1024);
			if(count < 1)
			{
				return sql.toString();
			}
			sql.append("(");

			for(int i = 0; i < count; i++)
			{
				// The comma goes before every mark except the first, so no trailing comma is
				// produced.
				if(i > 0)
				{
					sql.append(",");
				}
				sql.append("?");
			}
			sql.append(")");
			return sql.toString();
		}
		
		
}
