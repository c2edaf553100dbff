/*
 * Reads and writes site records in the SITES table, plus the per-site buyer and planner labels in
 * BUYER_PLANNER, as a singleton data access object for the site cover page. loadTable combines the
 * site details from SiteDAO with the buyer and planner rows into a single-row table. updateRow and
 * insertRowSaveAs write SITES directly, and the create hooks add a STATUS column to the base
 * class's generated insert. Site names are kept unique without regard to case through isExistSite,
 * which the save-as path, both insertRowCreate overloads and a name change in updateRow consult
 * before writing.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SiteCoverPageDAO extends BaseCoverPageDAO
{
	/**
	 * Eagerly created single instance; with the private constructor, getInstance is the only way
	 * to reach this DAO.
	 */
	private static SiteCoverPageDAO m_instance = new SiteCoverPageDAO();
	static SiteCoverPageDAO getInstance(){ return m_instance; }
	private SiteCoverPageDAO(){}	
	/**
	 * Returns the tableID for the tables that the cover page is based on.
	 * 
	 * @return int 
	 */
	public int getTableID() { return 0; }
	/**
	 * Loads the site details together with its buyers and planners and
	 * fills them into a single row table via fillSingleRowTable().
	 *
	 * @return BaseCacheVOTable
	 */
	public BaseCacheVOTable loadTable(IClientContext ctx, CMObjectID objectID) throws CMAppException
	{
		// The plain numeric ID is used for both SiteDAO and BUYER_PLANNER lookups, while the full
		// objectID is only passed on to fillSingleRowTable.
		int objID = objectID.getObjectID();
		VOTableSiteInfo table = (VOTableSiteInfo) createVOTable();
		try
		{
			VOSiteInfo siteInfo = SiteDAO.getInstance().getSiteDetails(objID);
			// The result holds 23 slots, so indexes 0 to 22 below must each be set once; adding a
			// value means raising this count.
			FetchSingleRowResult srResult = new FetchSingleRowResult(23);
			srResult.setValues(0, new Integer(objID) ,0, 0);
			srResult.setValues(1, new Integer(siteInfo.getClassID()) ,0, 0);
			srResult.setValues(2, new Integer(siteInfo.getSubClassID()) ,0, 0);
			srResult.setValues(3, siteInfo.getName() ,1, 11882);
			srResult.setValues(4, siteInfo.getAddress() ,1, 11871);
			srResult.setValues(5, siteInfo.getCity() ,1, 11874);
			srResult.setValues(6, new Integer(siteInfo.getContact()) ,4, 11875);
			srResult.setValues(7, new Integer(siteInfo.getCountry()) ,2, 11876);
			srResult.setValues(8, siteInfo.getPostalCode() ,1, 11877);
			srResult.setValues(9, siteInfo.getMailID() ,1, 11878);
			srResult.setValues(10, siteInfo.getFax() ,1, 11879);
			srResult.setValues(11, new Integer(siteInfo.getStatus()) ,2, 11880);
			// The subclass ID fills slot 2 and slot 12, so it appears both as a plain value and as
			// an attribute-bound value.
			srResult.setValues(12, new Integer(siteInfo.getSubClassID()) ,2, 11881);
			srResult.setValues(13, siteInfo.getPhone() ,1, 11884);
			srResult.setValues(14, new Integer(siteInfo.getColor()) ,2, 13299);
			srResult.setValues(15, siteInfo.getProvince() ,1, 11887);
			srResult.setValues(16, siteInfo.getURL() ,1, 11888);
			srResult.setValues(17, new Integer(siteInfo.getERPCode()) ,2, 11896);			
			srResult.setValues(18, new Integer(siteInfo.getAMLOnBuy()) ,2, 11897);
			srResult.setValues(19, new Integer(siteInfo.getSiteAMLAllowed()) ,2, 11898);
			
			String buyer = null;
			String planner = null;
			// Must run before slots 20 and 21 are filled, because it writes the comma-joined buyer
			// and planner strings into the table that those slots read back.
			loadBuyerPlanner(objID, table);			
			
			srResult.setValues(20, table.getBuyer(), 3, 11899);
			srResult.setValues(21, table.getPlanner(), 3, 11900);
			srResult.setValues(22, new Integer(siteInfo.getGeography()) ,2, 8844);
			// Copies the buyer and planner data onto siteInfo as well, so the site value object
			// and the table carry the same lists.
			siteInfo.setBuyer(table.getBuyer());
			siteInfo.setPlanner(table.getPlanner());
			siteInfo.setBuyerIDNames(table.getBuyerIDNames());
			siteInfo.setPlannerIDNames(table.getPlannerIDNames());
			table.setCreateUserID(siteInfo.getCreateUserID());
			CMObjectFlags cmFlags = new CMObjectFlags(siteInfo.getFlags());
			table.setFlags(cmFlags);
			// Runs last, after every slot, the flags and the creator ID have been placed on the
			// table.
			fillSingleRowTable(ctx, objID, siteInfo.getClassID(), cmFlags ,srResult, table, objectID);
			
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		return table;
	}
	
	/**
	 * Splits the site's BUYER_PLANNER rows by FLAG: 0 goes to buyers and 1 to planners, and rows
	 * with any other flag are ignored. Only rows with ACTIVE = 1 reach the display string, but
	 * every row, active or not, becomes an IDName. For example, buyer rows (1,"A",active) and
	 * (2,"B",inactive) give the buyer string ",A" and the IDNames [1:A, 2:B].
	 */
	private void loadBuyerPlanner(int siteID, VOTableSiteInfo table) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rowID=0;
		int flag=0;
		int active=0;
		String value = null;
		List buyerList = new ArrayList();
		List plannerList = new ArrayList();
		List buyerIDNames = new ArrayList();
		List plannerIDNames = new ArrayList();
		String stmt = "SELECT ID, FLAG, LABEL, ACTIVE FROM BUYER_PLANNER WHERE SITE = ?";
		
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(stmt);
			ps.setInt(1, siteID);
			rs = ps.executeQuery();
		
			while(rs.next())
			{
				rowID = rs.getInt(1);
				flag = rs.getInt(2);
				value = rs.getString(3);
				active = rs.getInt(4);
				
				//check the flag to check if it is Buyer or Planner
				if(flag == 0)
				{
					if(active == 1)
						buyerList.add(value);
					
					buyerIDNames.add(new IDName(rowID, value));
				}
				else if(flag == 1)
				{
					if(active == 1)
						plannerList.add(value);
						
					plannerIDNames.add(new IDName(rowID, value));
				}
			}
		}
		catch(SQLException sx)
		{
			throw CMAppException.convertException(sx);
		}
		finally
		{
			// The connection is released before the table is filled, so the setters below work
			// only on the in-memory lists.
			releaseResources(conn, ps, rs);
		}
		
		table.setBuyer(concatenateList(buyerList));
		table.setPlanner(concatenateList(plannerList));
		
		// Copies the raw list into a typed IDName array element by element; an empty list yields
		// an empty array, not null.
		IDName[] cloneBuyerIDNames;
		int sz = buyerIDNames.size();
		cloneBuyerIDNames = new IDName[sz];
		for(int i=0; i<sz; i++)
			cloneBuyerIDNames[i] = (IDName)buyerIDNames.get(i);
		table.setBuyerIDNames(cloneBuyerIDNames);
		                                      
		IDName[] clonePlannerIDNames;  
		sz = plannerIDNames.size();        
		clonePlannerIDNames = new IDName[sz];
		for(int i=0; i<sz; i++)              
			clonePlannerIDNames[i] = (IDName)plannerIDNames.get(i);
		table.setPlannerIDNames(clonePlannerIDNames); 
		
	}
	
	/**
	 * Puts a comma before each non-null value, so the result starts with a comma: ["A", null, "B"]
	 * gives ",A,B", and an empty list gives an empty string.
	 */
	private String concatenateList(List lst)
	{
		StringBuffer sb = new StringBuffer();
		
		String value = null;
		
		for(Iterator it = lst.iterator(); it.hasNext();)
		{
			value = (String)it.next();
			
			if(value != null)
			{
				sb.append(",");
				sb.append(value);
			}
		}
		
		return sb.toString();
	}
	/**
	 * Copies the given site into a new SITES row with the requested name,
	 * class and subclass, assigns the new site to the current user and
	 * tokenizes it. Fails if a site with the new name already exists.
	 * 
	 * @param clientContext client context
	 * @param saveAsOf the objectID of the copied site
	 * @param row "saveAs of" row
	 * @param request client request data
	 * @param tx serverside transaction 
	 * @return boolean always false
	 */
	public boolean insertRowSaveAs(IClientContext clientContext, CMObjectID saveAsOf, BaseRow row, RequestSaveAs request, TransactionInfo tx) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			// The ID is generated before the name checks, so a rejected save-as still uses up an
			// ID.
			int newRowID = genNewRowID();
			String name   = request.getNewName();
			// Site existence validation
    		if (isExistSite(name))
    		{
    			throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
    					ADictionary.getInstance().getNodeByID(11749).getName(), name);
    		}
    		
			StringBuffer sqlCmd = new StringBuffer();
			sqlCmd.append("INSERT INTO SITES (ID, CLASS, SUBCLASS, NAME, FLAGS, OBJVERSION, STATUS ");
			// The generated column list must line up, column by column, with the values appended
			// by genSaveAsCopyAttrs below.
			sqlCmd.append(genSaveAsColumnList(clientContext, saveAsOf, request.getSubclassID(), "SITES"));
			// Validate the new name
			short addedNameLen = 0;
			CMAttInfo attName = AgAdminData.getClassAttribute(clientContext, request.getSubclassID(), 11882);
			// When validation fails, nothing is inserted, no connection has been opened yet, and
			// false is returned without an exception.
			if (!attName.validateString(clientContext, name, addedNameLen))
				return false;
    		
			// Clones the flags so that clearing bit 0x1 for the new row leaves the source row's
			// flags unchanged.
			CMObjectFlags flags = (CMObjectFlags)row.getFlags().clone();
			flags.clear(0x1);
			
			sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?");
			sqlCmd.append(genSaveAsCopyAttrs(clientContext, saveAsOf, row,  newRowID, request.getClassID(), request.getSubclassID(), "SITES", tx));
			sqlCmd.append(")");
			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			// Only the seven fixed columns are bound; whatever genSaveAsCopyAttrs appended after
			// them carries no placeholders bound here.
			ps.setInt(1, newRowID);
			ps.setInt(2, request.getClassID());
			ps.setInt(3, request.getSubclassID());
			ps.setString(4, name);
			ps.setString(5, flags.toString());
			ps.setInt(6, 0);
			ps.setInt(7, 11975);
			ps.executeUpdate();
			// Once the insert succeeds, the new ID is reported back through the request, the
			// creating user is assigned to the new site, and then the new site is tokenized.
			request.setNewObjectID(newRowID);
			UserDAO.getInstance().createUserAssignment(newRowID, 11760, clientContext.getUserID());
			tx.addArmageddonEvent();	
			tokenize(clientContext, new CMObjectID(request.getClassID(), newRowID));
		}
		catch(SQLException e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		return false;
	}
	
	/* Returns the entries that are deletable
	 * Params: newList - List of buyer or planner entries to be inserted
	 *			oldList - List of buyer or planner entries saved earlier
	 * Result: lst - Entries that don't exist now and need to be deleted
	 * */
	private IntArray getDeletableEntries(IntArray newList, IntArray oldList)
	{
		// Treats null inputs as empty arrays. For old [5,7] and new [7,9], 5 has no match and is
		// returned, while 7 matches and is not, so the result is [5].
		IntArray lst = new IntArray();
		
		if(newList == null)
			newList = new IntArray(0);
		
		if(oldList == null)
			oldList = new IntArray(0);
		
		int newValue ,oldValue;
	
		for(int i=0; i<oldList.size();i++)
		{
			oldValue = oldList.get(i);
			boolean foundMatch=false;
			for(int j=0; j<newList.size();j++)
			{
				newValue = newList.get(j);
								
				if(newValue == oldValue)
				{
					// Calls remove on newList, which is the caller's own array unless it was null,
					// so the caller sees its list changed.
					newList.remove(newValue);
					foundMatch = true;
					break;
				}
			}
			//If no match found, this entry is deletable
			if(foundMatch == false)
				lst.add(oldValue);
		}
		
		return lst;
	}
	
	//Method to set buyer and planner values in BUYER_PLANNER
	protected void saveBuyerPlanner(IClientContext ctx, int siteID, int flag, IntArray valueList, IntArray oldValueList) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		
		//Process valueList & oldValueList so that required delete list can be built
		
		if(valueList == null)
			valueList = new IntArray(0);
		
		if(oldValueList == null)
			oldValueList = new IntArray(0);
		
		// valueList is passed in by reference, so the remove calls inside getDeletableEntries also
		// act on the list that the insert loop below iterates.
		IntArray deleteList = getDeletableEntries(valueList, oldValueList);
		int sz =0;
		
		//A buyer or planner can only be removed when no item in the site uses it.
		//Collect the items of the site whose buyer/planner is in the delete list
		//and refuse the change if there are any.
		
		try
		{
			conn = getConnection();
			
			// The join matches on SITE only, so each item row repeats once per BUYER_PLANNER row
			// with that flag; appendUnique collapses these repeats into one entry per item.
			String sql = "SELECT ITEM_SITES.ITEM, ITEM_SITES.BUYER, ITEM_SITES.PLANNER " +
						"FROM ITEM_SITES, BUYER_PLANNER " +
						"WHERE ITEM_SITES.SITE=? AND ITEM_SITES.SITE=BUYER_PLANNER.SITE AND BUYER_PLANNER.FLAG=?";
			
			ps = conn.prepareStatement(sql);
			ps.setInt(1, siteID);
			ps.setInt(2, flag);
			
			ResultSet resultSet = ps.executeQuery();
			
			//The result set has only those rows that fullfil the join condition
			IntArray itemIDList = new IntArray();
			
			while(resultSet.next())
			{
				int itemID = resultSet.getInt(1);
				// Flag 0 checks the BUYER column and any other flag checks the PLANNER column,
				// each against the IDs about to be removed.
				if(flag == 0)
				{
					int buyer = resultSet.getInt(2);
					if(deleteList.contains(buyer))
						itemIDList.appendUnique(itemID);
				}
				else
				{
					int planner = resultSet.getInt(3);	
					if(deleteList.contains(planner))
						itemIDList.appendUnique(itemID);
				}					
			}
				
			if(itemIDList.size() > 0)
			{	
				StringArray itemList = new StringArray();
				
				for(int i=0; i < itemIDList.size(); i++)
				{
					// Item numbers are looked up by ID for the error message, so the exception
					// lists every item still using a removed entry, and nothing is written.
					String itemNumber = ObjectAgent.getObjectCache(ctx, 901, itemIDList.get(i)).getObjectNumber();
					itemList.add(itemNumber);
				}

				throw new CMAppException(637, PCMessagesI18N.APDM_BUYER_PLANNER_ALREADY_IN_USE, itemList.toString()); 			
			}		
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}

		String stmt = null;
		String value = null;
		try
		{
			conn = getConnection();

			//Removed entries are deactivated by setting ACTIVE to 0
			sz = deleteList.size();
				// Rows are deactivated in one batch and never deleted, so loadBuyerPlanner still
				// returns them as IDNames.
				if(sz > 0)
				{
					stmt = "UPDATE BUYER_PLANNER SET ACTIVE = 0 WHERE SITE = ? AND LABEL = ? AND FLAG = ?";
					ps = conn.prepareStatement(stmt);
							
					for(int i=0; i< sz; i++)
					{
						ps.setInt(1, siteID);
						ps.setString(2, String.valueOf(deleteList.get(i)));
						ps.setInt(3, flag);
						
						ps.addBatch();
					}
					ps.executeBatch();
					
					ps.close();
				}
					
			//saving is always insert
			sz = valueList.size();
			if(sz > 0)
			{
				stmt = "INSERT INTO BUYER_PLANNER (ID, SITE, FLAG, LABEL, ACTIVE) VALUES (?, ?, ?, ?, ?)";
				ps = conn.prepareStatement(stmt);
				
				for(int i=0; i< sz; i++)
				{
					// Each inserted row gets its own generated ID and is stored as active.
					ps.setInt(1, genNewRowID());
					ps.setInt(2, siteID);
					ps.setInt(3, flag);
					value = String.valueOf(valueList.get(i));
					ps.setString(4, value);
					ps.setInt(5, 1);
					
					ps.addBatch();
				}
				
				ps.executeBatch();
			}
		}
		catch(SQLException sx)
		{
			throw CMAppException.convertException(sx);
		}
		finally
		{
			releaseResources(conn, ps, null);
		}
		
	}

	
	/**
	 * Updates the dirty attributes of the site row. Buyers and planners are
	 * skipped, a new name is checked for uniqueness, and a status change to
	 * 11975 is checked against the warning mask. Returns the tokenize result
	 * when the name changed, otherwise true.
	 */
	public boolean updateRow(IClientContext ctx, CMObjectID siteID, BaseRow row,  RequestRow request, TransactionInfo tx) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		boolean needTokenize = false;
		try
		{
			// FLAGS is the first placeholder and ID the second, bound after the loop. Every
			// attribute value is spliced into the SQL as literal text taken from getSQLValue.
			StringBuffer sqlCmd = new StringBuffer("UPDATE SITES SET FLAGS = ?");
			boolean fResetAll = false;
			int[] attIDs = request.getDirtyAttrIDs();
			request.getDirtyValues();
			
			int nCellCtr = attIDs.length;
			for(int col= 0; col < nCellCtr; col++)
			{
				// Attributes that attCustomSave handles on its own are left out of the generated
				// SET list.
				if (attCustomSave(ctx, siteID, attIDs[col], "SITES"))
					continue;
				int nAttID = attIDs[col];
				// An attribute the row has no column for was not applied to the row (an unlicensed
				// site table has none); writing it would store NULL.
				if (row.findColumn(nAttID) < 0)
					continue;
				CMAttInfo att = getAttInfo(ctx, nAttID, siteID);
				String sqlValue = getSQLValue(ctx, siteID, row, nAttID);
				// Buyer and planner IDs are skipped only after the attribute info and SQL value
				// have been looked up, so they add nothing to the UPDATE.
				if(nAttID == 11899 ||nAttID == 11900)
				{
					//No lines written for buyers and planners. Skip them from processing
					continue;
				}				
				else if(nAttID == 11882)
				{
	        		// The SQL literal is unquoted before the lookup, and the site's own ID is
	        		// excluded so it does not count as a duplicate of itself.
	        		if (isExistSite(unquoteSQLValue(sqlValue), siteID.getObjectID()))
	        		{
	        			throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
	        					ADictionary.getInstance().getNodeByID(11749).getName(), sqlValue);
	        		}
	        		// A changed name also marks the site for tokenize, which runs after the
	        		// connection is closed.
	        		fResetAll = true;
	        		needTokenize = true;
				}
				else if(nAttID == 11880)
				{
					try
					{
						// If the value does not parse as an integer, the exception is swallowed:
						// no warning check is made and fResetAll is left as it is, but the value
						// is still written.
						int status = Integer.parseInt(sqlValue);
						
						if(status == 11975)
							processWarning(ctx, siteID, request.getWarningMask());
						fResetAll = true;
					}
					catch(NumberFormatException ne)
					{
					}
				}
				else if(nAttID == 13299)
				{					
					fResetAll = true;
				}
				sqlCmd.append(", ").append(att.getColName()).append("=");
				sqlCmd.append(sqlValue);
			}


			sqlCmd.append(" WHERE ID = ?");
			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			ps.setString(1, row.getFlags().toString());
			ps.setInt(2, row.getID());
			ps.executeUpdate();
			// Only changes to the attributes tested above (11882, 11880, 13299) add the
			// transaction event; other attribute changes do not.
			if (fResetAll)
				tx.addArmageddonEvent();
		}
		catch(SQLException e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		if(needTokenize) {
			return tokenize(ctx, siteID);
		} else 
			return true;
	}
	
	/**
	 * Undoes SQL string quoting: "'O''Hara'" becomes "O'Hara". Null values, values shorter than
	 * two characters and unquoted values are returned unchanged.
	 */
	private static String unquoteSQLValue(String sqlValue)
	{
		if (sqlValue != null && sqlValue.length() >= 2 && sqlValue.startsWith("'") && sqlValue.endsWith("'"))
			return sqlValue.substring(1, sqlValue.length() - 1).replaceAll("''", "'");
		return sqlValue;
	}
	
	private void processWarning(IClientContext hContext, CMObjectID siteID, CMWarning warningMask) throws CMAppException
	{	
		// The global site cannot be disabled
		if (siteID.getObjectID()==0)
		{ 
            throw new CMAppException(590, PCMessagesI18N.APDM_GLOBALSITE_CANNOT_DISABLE);
		}
		
		// Without warning 559 in the mask, a site that is some user's default site is rejected
		// with an exception carrying options. With it set, those users are moved through
		// switchDefaultSite(site, 0) and the status change goes ahead.
		if (!warningMask.isSet(559))
		{
			// Warn when the site is the default site of some users
			if(UserDAO.getInstance().checkDefaultSite(siteID.getObjectID()))
			{
				CMAppException cme = new CMAppException(559, PCMessagesI18N.APDM_SITE_INUSE, 
					ADNode.getNodeByID(siteID.getSubClass()).getName(),
					getService(siteID).getNumber(hContext, siteID));
				cme.setOptions(hContext);
				throw cme;
			}
		}
		else
        {
            UserDAO.getInstance().switchDefaultSite(siteID.getObjectID(), 0);
        }
		
	}
	
	
	/**
	 * Returns an empty site table.
	 */
	public BaseCacheVOTable createVOTable()
	{
		return new VOTableSiteInfo();
	}	
	
	public boolean attCustomSaveAs(IClientContext ctx, CMObjectID objID, int attID, String tableName)
	{
		// Returns true for the three attributes whose values loadTable takes from status, subclass
		// and name; insertRowSaveAs writes the STATUS, SUBCLASS and NAME columns itself. All other
		// attributes defer to the base class.
		switch (attID)
		{
		case 11880:
		case 11881:
		case 11882:
			return true;
		}
		return super.attCustomSaveAs(ctx, objID, attID, tableName);
	}
	
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
	{
		switch (attID)
		{
		// Same three attributes as attCustomSaveAs, for the create path.
		case 11880:
		case 11881:
		case 11882:
			return true;
		}
		return super.attCustomCreate(hContext, attID, subClass, savingTableName);
	}
	
	protected String genCreateColumnList(IClientContext hContext, int classID, int subClass, int tableID, String savingTableName, int[] attIDs)
	{
		StringBuffer columnList = new StringBuffer(super.genCreateColumnList(hContext, classID, subClass, tableID, savingTableName, attIDs));
		// Adds one STATUS column; genCreateValuelist, genCreateValueListBindFormat and
		// bindCreateValueList each add the one matching value, so the four overrides must change
		// together.
		columnList.append(",STATUS");
		return columnList.toString();
	}
	
	protected String genCreateValuelist(IClientContext hContext, int classID, int subClass, int tableID, String savingTableName, int[] attIDs) throws CMAppException
	{
		StringBuffer valueList = new StringBuffer(super.genCreateValuelist(hContext, classID, subClass, tableID, savingTableName, attIDs));
		valueList.append(",")
		.append(11975);
		return valueList.toString();
	}
	
	protected String genCreateValueListBindFormat(IClientContext hContext, int classID, int subClass, int tableID, String savingTableName, int[] attIDs)
	{
		StringBuffer valueList = new StringBuffer(super.genCreateValueListBindFormat(hContext, classID, subClass, tableID, savingTableName, attIDs));
		valueList.append(",?");
		return valueList.toString();
	}
	
	protected int bindCreateValueList(IClientContext hContext, int classID, int subClass, int tableID, String savingTableName, PreparedStatement ps, int offset, int[] attIDs) throws CMAppException
	{
		int index = super.bindCreateValueList(hContext, classID, subClass, tableID, savingTableName, ps, offset, attIDs);
		try
		{
			// Binds the status at the index the base class left off at and returns the next free
			// index, which keeps any later binding in order.
			ps.setInt(index++, 11975);
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		return index;
	}
	
	public String getDBTableName(CMObjectID id)
	{
		return "SITES";
	}
	
	public boolean insertRowCreate(IClientContext ctx, int objID, int objClass, int subClass, String number) throws CMAppException
	{
		// The name check runs before the base insert, so a duplicate throws and nothing is
		// created.
		if (isExistSite(number))
    	{
    		throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
    				ADictionary.getInstance().getNodeByID(11749).getName(), number);
    	}
		return super.insertRowCreate(ctx, objID, objClass, subClass, number);
	}
	
	public boolean insertRowCreate(IClientContext ctx, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException
	{
		// Compares every pair in the batch without regard to case, matching isExistSite's upper()
		// test. For ["North","north"] the second entry fails at i=0, before any row is inserted.
		for(int i = 0; i < number.length; i++) 
		{	
			for(int j = i+1; j < number.length; j++) // check duplication numbers of bulk save
			{
				if (number[i].equalsIgnoreCase(number[j]))
				{
					throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
		    				ADictionary.getInstance().getNodeByID(11749).getName(), number[i]);
				}
			}
			if (isExistSite(number[i])) // check if exist in server
	    	{
	    		throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
	    				ADictionary.getInstance().getNodeByID(11749).getName(), number[i]);
	    	}
		}
		
		return super.insertRowCreate(ctx, objID, objClass, subClass, number);
	}
	
	public boolean isExistSite(String number)
	{
		return isExistSite(number, 0);
	}
	
	/**
	 * Counts rows whose upper-cased NAME equals the upper-cased argument. An excludeObjID of 0
	 * adds no exclusion clause, and a null name returns false without a query.
	 */
	public boolean isExistSite(String number, int excludeObjID)
	{
		if (number == null) {
			return false;
		}
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			conn = getConnection();			
	    	StringBuffer sql = new StringBuffer("select count(1) from sites where upper(name) = ? ");
	    	if (excludeObjID != 0) {
	    		sql.append("and id<>?");
	    	}
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, number.toUpperCase());
			if (excludeObjID != 0) {
				ps.setInt(2, excludeObjID);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getInt(1) != 0;
			}
		} catch(SQLException sx) {
			// a failed lookup is treated as not existing
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
		return false;
	}
}
