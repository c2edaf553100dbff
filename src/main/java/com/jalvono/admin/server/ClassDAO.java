/*
 * Static helpers that change the admin dictionary for classes. They create subclasses after
 * checking the name and API name against list 728, and clone tab and attribute nodes along with
 * their per-language property values. They also group TABLEINFO rows into ADTableInfo objects,
 * find a derived node by inheritance, and add flex attributes. Most methods read the language ID
 * from the thread's "CLIENT_CONTEXT", which defaults to 0, and pass it to the AdminDAO singleton.
 * CMAppException from the lower layer is turned into AdminException with a fixed code.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PartSubtype;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.list.ADListObjType;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClassDAO extends ADDAO
{
    
	/**
	 * Refuses a name or API name that is null or only whitespace before any lookup. It then
	 * refuses either one if it is already in list 728, compared without case; a -1 item ID means
	 * no match, so "widget" clashes with an existing "Widget".
	 */
	protected static void checkForDuplicateSubClass(String strName, String apiName ) throws AdminException
    {
		if(strName==null || strName.trim().length()==0)
		{
            throw new AdminException (20049, PCMessagesI18N.APDM_NULLNAME);
		}
		if(apiName==null || apiName.trim().length()==0)
		{
			 throw new AdminException (20235, PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY);
		}
		ADListObjType list = (ADListObjType)ListFactory.getList (728);			    
		if(list.getListItemIDByValueIgnoreCase(strName) != -1)
		{	
            throw new AdminException (112, PCMessagesI18N.APDM_DUPLICATENAME);
		}
		if(list.getListItemIDByAPINameIgnoreCase(apiName) != -1)
		{	
            throw new AdminException (20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
		}
    }
	
	public static int addNewSubClass(int pid, String name, String apiName, String description, String icon, String iconForAssembly, int enabled, IDName[] autonumbers, int required, int autoGenerate, IDName siteSpecificBOM, int fmListID, IDName partSubtype) throws  AdminException
    {
		// Runs first, so a null apiName is refused with 20235 before apiName.matches is called on
		// it.
		checkForDuplicateSubClass(name, apiName);
        
        //check the invalid characters here and return error 
        if(!apiName.matches("^\\w+$"))     //only letters, digits and underscores are allowed
        {
            // Java's \w here is ASCII only, so "Part_2" passes while "Part-2" fails with 20237.
            throw new AdminException (20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);
        }  
        
        try
        {
        	// get langID
            int langID = 0;
            // langID stays 0 when the thread has no client context; the other methods use the same
            // default.
            IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null)
            {
                langID = hContext.getLangID();
            }          
            
            int id = 0;
            int[] autoIDs = null;
            // A null autonumbers array passes null on; otherwise each entry's ID is kept in the
            // same order.
            if (autonumbers != null)
            {
                autoIDs = new int[autonumbers.length];
                for (int ii = 0; ii < autonumbers.length; ii++)
                {
                    autoIDs[ii] = autonumbers[ii].getID();
                }
            }
            // Without a site-specific BOM a plain subclass is made, with no assembly icon or list
            // ID. With a BOM, a partSubtype other than STANDARDPART or UNKNOWN makes a parts
            // subclass carrying that subtype. Anything else, including a null partSubtype, makes
            // an item subclass.
            if (siteSpecificBOM == null)
            {
                id = AdminDAO.getInstance().newSubClass(pid, name, apiName,
                        description, icon, enabled, autoIDs,
                        required, autoGenerate, langID,null);
            }
            else
            {
            	if (partSubtype != null && PartSubtype.fromId(partSubtype.getID()) != PartSubtype.TYPE_STANDARDPART &&
            			PartSubtype.fromId(partSubtype.getID()) != PartSubtype.TYPE_UNKNOWN) {
            		id = AdminDAO.getInstance().newPartsSubClass(pid, name, apiName,
                            description, icon, iconForAssembly, enabled, autoIDs,
                            required, autoGenerate, siteSpecificBOM.getID(), fmListID, langID, PartSubtype.fromId(partSubtype.getID()));
            	} else {
            		id = AdminDAO.getInstance().newItemSubClass(pid, name, apiName,
                            description, icon, iconForAssembly, enabled, autoIDs,
                            required, autoGenerate, siteSpecificBOM.getID(), false, fmListID, langID, null);
            	}
            }
            
            return id;
        }
        catch (CMAppException sqe)
        {
            // Only CMAppException is translated, into code 20009; the cause is not kept.
            throw new AdminException(20009, PCMessagesI18N.APDM_ADMIN_ADDNEWSUBCLASS);
        }

    }
	
	/**
	 * Stores a new node under tabNode's parent, passing tabNode's name, API name, type, ID, help
	 * ID and version. It then loads and returns that node with type 9 and tabNode's inherit value.
	 * A store failure gives code 20026, and nothing is loaded.
	 */
	public static ADNode cloneNewTabNode(ADTabNode tabNode ) throws AdminException
    {
		String name = tabNode.getName();
		String apiName=tabNode.getAPIName();
		int pid  = tabNode.getParentNode().getID();
        
        // get langID
        int langID = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext == null)
        {
        }
        else
        {
            langID = hContext.getLangID();
        }             
        
        int id = 0;
		try  
		{
               id = AdminDAO.getInstance().newTabNode(pid, name,apiName,tabNode.getObjType(), tabNode.getID(), tabNode.getHelpID(),langID, tabNode.getObjVersion());
		}
        catch (CMAppException sqe)
        {
			throw new AdminException( 20026,PCMessagesI18N.APDM_ADMIN_UPDATE_NODE);
        }

		return ADNodeFactory.loadNewNode(pid,id,name,apiName,(short) 9, tabNode.getInherit(),0);
	}
	/**
	 * Same steps as cloneNewTabNode, with an ADAtt as the source, also stored through newTabNode
	 * and loaded with type 9.
	 */
	public static ADNode cloneNewAttributeNode(ADAtt attributeNode ) throws AdminException
    {
		String name = attributeNode.getName();
		String apiName=attributeNode.getAPIName();
		int pid  = attributeNode.getParentNode().getID();
        
        // get langID
        int langID = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
            langID = hContext.getLangID();
        }     
        
        int id = 0;
		try  
		{
               id = AdminDAO.getInstance().newTabNode(pid, name,apiName,attributeNode.getObjType(), attributeNode.getID(), attributeNode.getHelpID(),langID, attributeNode.getObjVersion());
		}
        catch (CMAppException sqe)
        {
			throw new AdminException( 20026,PCMessagesI18N.APDM_ADMIN_UPDATE_NODE);
        }

		return ADNodeFactory.loadNewNode(pid,id,name,apiName,(short) 9, attributeNode.getInherit(),0);
	}
	/**
	 * Copies property propId's per-language values from the node tabNode inherits from onto
	 * tabNode, putting propValue in place of the current language's value. Example: inherited
	 * (0,"A"), (5,"B") with langID 5 and propValue "C" writes (0,"A") and (5,"C"). A null list
	 * writes nothing, and a current language absent from the list means propValue is never
	 * written.
	 */
	public static void cloneNewTabNodeProperties(ADTabNode tabNode, int propId, String propValue ) throws AdminException
	{
        // get langID
        int langID = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
            langID = hContext.getLangID();
        }     
        
        ADNode inheritNode = ADictionary.getInstance().getNodeByID( tabNode.getInherit());
        ADProperty inheritProp = inheritNode.getProperty(propId);
        List descList = inheritProp.m_descriptionList;
        
        try
        {
            AdminDAO adminDAO = AdminDAO.getInstance();
            if(descList!=null)
            {
                for(int i=0; i<descList.size(); i++)
                {
                    IDName langValue = (IDName)descList.get(i);
                    String updateValue= langValue.getValue();
                    if(langValue.getID()==langID)
                    {
                        updateValue = propValue;
                    }
                    adminDAO.updatePropertyTable(langValue.getID(),updateValue,tabNode.getID(),propId);
                }
            }     
        }
        catch (CMAppException sqe)
        {
            throw new AdminException( 20026,PCMessagesI18N.APDM_ADMIN_UPDATE_NODE);
        }
		 
	}
	

	/**
	 * Builds one ADTableInfo per tab and table pair of node's class and registers each through
	 * ADTabNode.addTableInfo before adding its attributes. SQLException reaches the caller.
	 */
	public static void loadTableInfo (ADNode node) throws SQLException, AdminException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try
		{
			// The ORDER BY is needed because grouping compares each row only with the previous
			// one. Rows of one pair must be adjacent, or the pair is split across several
			// ADTableInfo objects.
			String strQuery = "SELECT TABID, TABLEID, ATT, ORDERING, WIDTH, LANGID FROM TABLEINFO WHERE CLASSID = ? ORDER BY TABID, TABLEID";

			//get a connection
			con = getConnection();

			ps = con.prepareStatement(strQuery);
			ps.setInt(1, node.getID());
			rset = ps.executeQuery();
		
			int tabID = -1; 
			int tableID = -1;
			int lastTabID = -1;
			int lastTableID = -1;
			int attID, ordering, width, langID; 
			List tableInfoList  = new ArrayList(); 
			ADTableInfo tableInfo = null;
			
			while (rset.next())
			{
				tabID = rset.getInt(1);
				tableID = rset.getInt(2);
				attID = rset.getInt(3);
				ordering = rset.getInt(4);
				width = rset.getInt(5);	
				langID = rset.getInt(6);
				
				// The null test starts the first group even if the first row's IDs equal the -1
				// starting values. Example: rows (1,10),(1,10),(1,11),(2,10) make three groups,
				// the first with two attributes.
				if (tableInfo == null || tabID != lastTabID || tableID != lastTableID)
				{
					tableInfo = new ADTableInfo(tableID, node.getID());
					 ADTabNode.addTableInfo (tabID, tableInfo);
					lastTabID = tabID;
					lastTableID = tableID;
				}
				
				tableInfo.addAtt (attID, ordering, width, langID);
			}
		}
		finally
		{
			//clean up
			cleanup(con, ps, rset);
		}
	}
	
	 /**
	  * Looks under the child of classID that has objtype 4 for a node whose inherit is baseID.
	  * Returns -1 if none matches, or the first ID if several do.
	  */
	 public static int getDerivedNodeID(int classID, int baseID) throws AdminException
	    {
	        Connection con = null;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        int nodeID = -1;
	        
	        try
	        {
	            con = getConnection();
	            String sql = "select id from nodetable where inherit=? and parentid = (select id from nodetable where parentid=? and objtype=4)";
	            ps = con.prepareStatement(sql);
	            ps.setInt(1,baseID);
	            ps.setInt(2,classID);
	            rs = ps.executeQuery();
	            if (rs.next())
	            {
	                nodeID = rs.getInt(1);
	            }
	        }
	        catch(SQLException sqle)
	        {
	            sqle.printStackTrace();
	            throw new AdminException(sqle);
	        }
	        finally
	        {
	            cleanup(con, ps);
	        }
	        return nodeID;
	    }

	 public static int addNewFlexAtt(int classId, int type, String name,
			String apiName) throws AdminException {
		int id = -1;
		try {

			// get langID
			int langID = 0;
			IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			AbstractClassObject classObj = (AbstractClassObject) ADictionary
					.findNodeByID(classId);

			// Ok, get the parent node of this Attribute...

			ADNode attParent = classObj.getAttParentNode();
			int pid = attParent.getID();
			int tableId = 0;
			int tabId = 0;
			// Object type 13 uses tab index 100 and table 1501; any other type uses tab index 1
			// and table 810. That one table serves the API-name check, the validation and the
			// insert.
			if (classObj.getObjType() == 13) {
				tabId = classObj.getTabNodeByIndex(
						100).getID();
				tableId = 1501; 
			} else {
				tabId = classObj.getTabNodeByIndex(
						1).getID();
				tableId = 810;
			}
			// Check for duplicate API names.
			if (classObj.existAPIName(tableId, apiName)) 
			{
				throw new AdminException(
						20239,
						PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
			}
			
			ADTableNode tableNode = classObj.getTableNode(tableId);
			validateAttNodeEntry(tableNode, name, apiName);
			id = AdminDAO.getInstance().newFlexAtt(pid, type, name, apiName, classId, tabId, tableId);
		}
		catch (AdminException admine) {
			throw admine;
		} 
		catch (CMAppException sqe) {
			throw new AdminException(20135,PCMessagesI18N.ADMIN_ADDNEWFLEXATT);
		}
		return id;
	}
}
