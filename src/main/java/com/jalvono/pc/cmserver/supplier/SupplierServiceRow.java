/*
 * Applies edits to a supplier's table-0 row, where the user and license limits must stay
 * consistent with one another and with current user counts. updateSaveRow reads the cached limits,
 * overlays any dirty ones, and checks their ordering. When table 2 has rows, it also compares the
 * limits with user counts supplied by the parent ISupplierService. Setting attribute 17525 to
 * 10900 updates every user listed in table 2 through the user service. The row is written through
 * the DAO, and search tokens are rebuilt if the name or description changed. Inserts and deletes
 * return false without writing.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import org.apache.log4j.Logger;

public class SupplierServiceRow extends BaseServiceP1{
	
	private static Logger log = Logger.getLogger(SupplierServiceRow.class);
	private static boolean debug = (log.isDebugEnabled());
	
	public SupplierServiceRow()
    {
    	setTableDAO(SupplierCoverPageDAO.getInstance());
    }
    public int getTableID()
	{
		return 0;
	}
	public int getSubclassAttID()
	{
		return 17517;
	}
	public boolean useDAO()
	{
		return true;
	}
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestRow request,TransactionInfo info) throws CMAppException 
	{
		// Inserts are refused by returning false without writing anything.
		return false;
	}
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,TransactionInfo info) throws CMAppException 
	{
		 int objNumber = id.getObjectID();
	     int[] attIDs = request.getDirtyAttrIDs();
	     String[] dirtyValues = request.getDirtyValues();
	     BaseServiceTable oldTable = getParentObj(id).getTable(request.getTableID());
	                
		
		 BaseRow oldRow = oldTable.getCopyCatRow(hContext, id,request.getRowID());
		 // The current limits come from table 0 in the object cache, that is, the values before
		 // this edit.
		 IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
		 IBaseServerTable table = icache.loadTable(hContext, 0);
		 String numVal = table.getValueByAtt(8820,0);		
		 if (numVal==null || numVal.equals(""))
		     numVal="0";

	  	 // Null or blank becomes 0; values are parsed as double and truncated, so "12.7" yields
	  	 // 12.
	  	 int maxUser = (int) Double.parseDouble( numVal );
	  	 numVal = table.getValueByAtt(17529,0);

	                if (numVal==null || numVal.equals(""))
	                    numVal="0";
	                
		    	 int maxNumLicense = (int) Double.parseDouble( numVal );
		    	 numVal = table.getValueByAtt(17528,0);
		    	 

	                if (numVal==null || numVal.equals(""))
	                    numVal="0";
		    	
		   	 int maxPwLicense = (int) Double.parseDouble( numVal );
		    	 
	       
	        // A dirty limit replaces the cached one and is normalised to integer text in both
	        // dirtyValues and the row; for example, "5.0" is saved as "5".
	        for (int i=0;i<attIDs.length;i++)
	        {
	        	if (attIDs[i]==8820)
	       	 	{
	       		maxUser = (int) Double.parseDouble( dirtyValues[i] );
	       		dirtyValues[i] = (maxUser) +"";
	       		row.setValueByAtt(attIDs[i], dirtyValues[i]);
	       	 	}
	        	if (attIDs[i]==17529)
	       	 	{
	       		maxNumLicense = (int) Double.parseDouble( dirtyValues[i] );
	       		dirtyValues[i] = (maxNumLicense) +"";
	       		row.setValueByAtt(attIDs[i], dirtyValues[i]);
	       	 	}
	        	if (attIDs[i]==17528)
	       	 	{
	       		maxPwLicense = (int) Double.parseDouble( dirtyValues[i] );
	       		dirtyValues[i] = (maxPwLicense) +"";
	       		row.setValueByAtt(attIDs[i], dirtyValues[i]);
	       	 	}
	        	 
	       	 // Setting 17526 to 1 needs a positive maxUser; the value seen here includes an 8820
	       	 // edit only if that edit appears earlier in the dirty list.
	       	 if (attIDs[i]==17526 
	       			 && Integer.parseInt(dirtyValues[i])==1
	       			 && maxUser<=0)
	       	 {
	       		 throw new CMAppException(80021,
		       			 PCMessagesI18N.APDM_SUPPLIER_SET_WEBSUPPLIER_FAIL);	       			 
	       	 }
	       	 
	       	// When 17525 becomes 10900, each user row in table 2 gets attribute 12643 set to "0"
	       	// through the user service, one update per user.
	       	if (attIDs[i]==17525
	       			 && Integer.parseInt(dirtyValues[i])==10900)
	       	{
	       		try {
	       			RequestLoadTable ldRequest = new RequestLoadTable(2, null,	0/*userListObjectID*/,0/*parentRowID*/,0/*parentAttID*/);	               	
	       			IBaseClientTable userTable = getParentObj(id).marshalTable(hContext,id,ldRequest);	       		
	       			if (table != null) 
	       			{
	       				VOTableColumnInfo columnInfo = userTable.getColumnInfo();	       			
	       				for (int index = 0; index < userTable.getRowCtr(); index++) 
	       				{
	       					IBaseRow userRow = userTable.getRowByIndex(index);
	       					// The user cell is located by attribute 17661 in the column info and
	       					// must hold a VOCellUser.
	       					VOCellUser cellUser = (VOCellUser) userRow.getCellValue(columnInfo.findColumn(17661));	       		
	       					int userId = cellUser.getID();
	       					CMObjectID uID = new CMObjectID(11605, userId);
	       					com.jalvono.pc.cmserver.user.IUserService userService = IUserService.INSTANCE;
	       					//set user status is Inactive
	       					IntArray dirtyUserAtts = new IntArray();	       		
	       					StringArray dirtyUserValues = new StringArray();	       		
	       					dirtyUserAtts.add(12643);
	       					dirtyUserValues.add("0");
	       					RequestRow upRequest = new RequestRow(0, new CMWarning(), userId, dirtyUserAtts.toArray(),dirtyUserValues.toArray());
	       					// The user's object ID is resolved through findObjectByID before the
	       					// update is sent.
	       					uID = userService.findObjectByID(hContext, uID.getKey(),false);
	       					userService.updateRow(hContext, uID, upRequest);
	       				}	
	       			}
	       		}catch(CMAppException ex)
		        {
		          // Failures are tagged with attribute 17525 so the message attaches to that
		          // field, then rethrown.
		          ErrorInfo exinfo = new ErrorInfo();      
		          exinfo.addAttr( new Long( 17525L ) , ex.getMsgObject());                          
		          ex.setInfo(exinfo);          
		          throw( ex );
	                  
		        }
	       	}
	       	 
	        }
	        
	        
	    	 // The limits must nest as power ≤ licensed ≤ max users; for example, maxUser 10 with
	    	 // maxNumLicense 12 throws 80011 before any count is read.
	    	 if(maxNumLicense>maxUser)
	    		 throw new CMAppException(80011,
	     				PCMessagesI18N.APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE,maxNumLicense+"",maxUser+"");	
	    	 
	    	 if(maxPwLicense>maxNumLicense)
	    		 throw new CMAppException(80012,
	     				PCMessagesI18N.APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE,maxPwLicense+"",maxNumLicense+"");	
	    	 
	    	//check if the maxUser is less than the number of existing users.	    	 
	    	 table = icache.loadTable(hContext, 2);
	    	 
	    	 // User counts are compared only when table 2 has rows.
	    	 if (table != null && table.getRowCtr()>0)
	    	 {
		    	 int pwUsers = 0;
		    	 int concUsers = 0;	    	 
		    	 
		    	 if (maxUser < ((ISupplierService)this.getParentObj(id)).getContactUserCount(hContext,id) )
					 throw new CMAppException(80013,
			    				PCMessagesI18N.APDM_SUPPLIER_INVALID_MAX_USER,maxUser+"",table.getRowCtr()+"");
				 //find the total number of power user 
			     pwUsers = ((ISupplierService)this.getParentObj(id)).getPwUsers(hContext,id);
		    	 if(maxPwLicense<pwUsers)
		    		 throw new CMAppException(80012,
		     				PCMessagesI18N.APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE2,""+maxPwLicense,""+pwUsers);						
				 //get the total number of  an concurrences users	
		    	 concUsers = ((ISupplierService)this.getParentObj(id)).getLicensedUsers(hContext,id);
		    	 // Power and concurrent users share the license pool: with 3 power and 5
		    	 // concurrent users, maxNumLicense 7 fails because 8 exceeds it.
		    	 if(maxNumLicense < pwUsers+ concUsers)
					 throw new CMAppException(80011,
			    				PCMessagesI18N.APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE1,maxNumLicense+"",""+(pwUsers+concUsers));	    
	    	 }	    		
										
		
         CMWarning warningMask = request.getWarningMask();
         
		 // The row is written only after every limit check has passed.
		 if (useDAO())
			 	getTableDAO().updateRow(hContext,id,row,request,info);
		
		// Search tokens are rebuilt only when 17524 or 17523 changed, and only after the row is
		// saved.
		if(isNameOrDescDirty(attIDs))
		{
			tokenize(hContext,id);			
		}				
		return true;
	}
    
	/**
	 * Stops at the first name or description attribute; an empty array returns false.
	 */
	private boolean isNameOrDescDirty(int[] attrs)
	{
		boolean dirty = false;
		int i = 0;
		while (!dirty && i < attrs.length)
		{
			dirty = attrs[i] == 17524 || attrs[i] == 17523;
			i++;
		}
		return dirty;
	}
	
	/**
	 * Deletes are likewise refused by returning false.
	 */
	public boolean deleteSaveRow(IClientContext hContext,CMObjectID id,RequestRow request,TransactionInfo info) throws CMAppException
	{
		return false;
	}	        
    
}
