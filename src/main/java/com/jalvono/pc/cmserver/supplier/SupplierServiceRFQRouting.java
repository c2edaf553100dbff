/*
 * Manages a supplier's RFQ routing rows (table 5), where each row pairs a recipient user with a
 * continent, country and region. Insert and update first turn the row into an RFQRoutingValue with
 * convertRowToVO. They then reject a duplicate found by a WHERE-clause lookup on
 * SupplierRFQRoutingDAO, ask the parent supplier service to validate the geography, and require
 * the recipient's home organisation to be this supplier. Only after those checks do they write
 * through the DAO. Deletes need a parent privilege, and save-as writes nothing. Discovery
 * visibility is judged against the recipient user, not the supplier.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.RFQRoutingValue;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.SQLException;
import java.util.List;

public class SupplierServiceRFQRouting extends BaseServiceTable{
	private static final	transient	ICMLogger	log		= CMLogFactory.getLogger( SupplierServiceRFQRouting.class.getName());
	/**
	 * Captured once when the class loads, so later changes to the logger level do not affect it
	 * unless the field is reassigned.
	 */
	public static transient boolean		DEBUG	= log.isDebugEnabled();	
	
	 public SupplierServiceRFQRouting()
	  {
		  setTableDAO(SupplierRFQRoutingDAO.getInstance());
	  }

	@Override
	public int getTableID()
	{
		return 5;
	}

	@Override
	public boolean useDAO() {
		return true;
	}

	@Override	
	public int genNewRowID() throws CMAppException 
	{
		// Row IDs come from generator sequence 19, which is separate from the table ID 5.
		return IDGenerator.getID(19);
	}


	@Override		
	public boolean hasDiscoverPrivilege(IClientContext hContext,IBaseRow row) throws CMAppException  
	{
		VORow voRow = row.getVORow();
								
		// Works on a copy so that retargeting the object ID and class below leaves the caller's
		// row untouched.
		VORow copiedVORow = voRow.copyCat();		
		BaseRow copiedRow = new BaseRow();
		copiedRow.setVORow(copiedVORow);		

			
		// The recipient cell (17549) must hold a VOCellUser; the copy is retargeted to that user
		// as an object of class 11605, so discovery is judged against the recipient.
		VOCellUser voCellUser = (VOCellUser)((BaseRow)row).getCellValueByAtt(17549);
		copiedRow.setObjID(voCellUser.getID());
		copiedRow.setObjClass(11605);
				
		CMDiscover discObject = copiedRow.getDiscoverObject(hContext);		
		// No discover object means the row is visible; otherwise privilege 23 on that object is
		// required.
		if(discObject!=null && !hContext.hasPrivilege(23,discObject))
			return false;
		return true;					
			
	}

	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestRow request,TransactionInfo info) throws CMAppException 
	{
		if (DEBUG)
			log.debug("Trying to insert a new row...");
			
		
		RFQRoutingValue routing = convertRowToVO(null,row);
		// The supplier ID comes from the target object ID and overrides the one convertRowToVO
		// took from the row; the duplicate check that follows therefore always filters on this
		// supplier.
		routing.setSupplierId(id.getObjectID());
		//no two RFQRouting for the same geography and same Recipitent
		if(this.ifRFQRoutingExist(routing))
			throw new CMAppException(80001,PCMessagesI18N.APDM_SUPPLIER_DUPLICATE_RFQ_ROUT);
		
		// validate region, country, continent
		if(!((ISupplierService)this.getParentObj(id)).valideGeography(routing.getContinentId(),routing.getCountryId(),routing.getRegionId(), 5))
			throw new CMAppException(80020,PCMessagesI18N.APDM_SUPPLIER_INVALID_GEOGRAPHY);
		
		//check the recipient is belong to supplier
		int user = routing.getRecipientId();
		
		com.jalvono.pc.cmserver.user.IUserService userService = IUserService.INSTANCE;
		// The recipient's home organisation must equal this supplier's ID; for example, a user
		// whose home org is 8 cannot be a recipient for supplier 7.
		VOUserBasic userLite = ((IBaseUserService) ServiceLookup.getService( 11595 )).fetchUser( user);
		if(userLite.getHomeOrg()!=routing.getSupplierId())
			throw new CMAppException(80016,PCMessagesI18N.APDM_SUPPLIER_INVALIDE_RECIPIENT);
		
		// Reached only when the duplicate, geography and recipient checks all passed, so a
		// rejected row is never written.
		this.getTableDAO().insertRow(hContext,id,row,request,info);
		
		return true;
	}

	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,TransactionInfo info) throws CMAppException 
	{
		if (DEBUG)
			log.debug("Trying to update an existing User Supplier Group Row...");
		
		BaseServiceTable table = getParentObj(id).getTable(request.getTableID());		
		// Old values come from a copy of the stored row, found by the request's table and row IDs.
		BaseRow oldRow = table.getCopyCatRow(hContext, id,request.getRowID());
		
		RFQRoutingValue oldRouting = convertRowToVO(null,oldRow);
		// Starts from the old values and overlays the new row on them; because convertRowToVO sets
		// only non-zero fields, an attribute whose new value is blank or 0 keeps its old value.
		RFQRoutingValue routing = convertRowToVO(null,oldRow);
		routing = convertRowToVO(routing,row);		
		// The duplicate lookup runs only when the recipient or a geography field changed;
		// otherwise the stored row itself would match the filter and every unchanged save would be
		// rejected.
		routing.setSupplierId(id.getObjectID());
		//no two RFQRouting for the same geography and same Recipitent
		if((routing.getRecipientId()!=oldRouting.getRecipientId() || routing.getContinentId()!=oldRouting.getContinentId()
				|| routing.getCountryId()!=oldRouting.getCountryId() || routing.getRegionId()!=oldRouting.getRegionId())
				&& ifRFQRoutingExist(routing))
			throw new CMAppException(80001,PCMessagesI18N.APDM_SUPPLIER_DUPLICATE_RFQ_ROUT);
		
		// validate region, country, continent
		if(!((ISupplierService)this.getParentObj(id)).valideGeography(routing.getContinentId(),routing.getCountryId(),routing.getRegionId(),5))
			throw new CMAppException(80020,PCMessagesI18N.APDM_SUPPLIER_INVALID_GEOGRAPHY);
		
		//check the recipient is belong to supplier
		int user = routing.getRecipientId();
		
		com.jalvono.pc.cmserver.user.IUserService userService = IUserService.INSTANCE;
		// This is the same recipient membership check as on insert, applied to the merged values.
		VOUserBasic userLite = ((IBaseUserService) ServiceLookup.getService( 11595 )).fetchUser( user);
		if(userLite.getHomeOrg()!=routing.getSupplierId())
			throw new CMAppException(80016,PCMessagesI18N.APDM_SUPPLIER_INVALIDE_RECIPIENT);
				
		// Writes the submitted row; the merged value object served only for validation.
		this.getTableDAO().updateRow(hContext,id,row,request,info);
		
		return true;

	}

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,TransactionInfo info) throws CMAppException {
		if (DEBUG)
			log.debug("Trying to update an existing row...");
			
		// A delete needs parent privilege 9; no duplicate, geography or recipient checks apply.
		if (!getParentObj(id).hasPriv(hContext,id,9, 0, 0, 0))
					throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV );
		this.getTableDAO().deleteRow(hContext,id,request,info);
		
		return true;
	}

	@Override
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestSaveAs request,TransactionInfo info) throws CMAppException {
		if (DEBUG)
			log.debug("Trying to update an existing row...");
		
		// Save-as copying is not done for this table; the method returns false and writes nothing.
		return false;
	}
	
	/**
	 * Fills an RFQRoutingValue from a row: it takes the object and row IDs, then reads the
	 * recipient, continent, country and region cells through getSQLValue. Passing null creates a
	 * new value, while passing an existing one overlays it.
	 */
	private RFQRoutingValue convertRowToVO(RFQRoutingValue routing,BaseRow row)throws CMAppException
	{
		if (routing == null) 
			routing = new RFQRoutingValue();

		routing.setSupplierId(row.getObjID());
		routing.setId(row.getID());
		
		
		// recipient, continent, country, region
		IntArray attrIDs = new IntArray();		
		attrIDs.add(17549);
		attrIDs.add(17548);		
		attrIDs.add(17546);
		attrIDs.add(17547);
			
		for (int i = 0; i < attrIDs.size(); i++) 
		{
			int attr = attrIDs.get(i);
			VOCell cell = row.getCellValueByAtt(attr);
			// Attributes unknown to the class 17570 metadata are skipped, which leaves those
			// fields unset.
			CMAttInfo attInfo = AgAdminData.getClassAttribute( 17570, attr );
			if (attInfo != null) 
			{
				String value = getSQLValue(attInfo, cell);
				// Null or blank text maps to 0; a non-integer string makes Integer.parseInt throw
				// NumberFormatException.
				int val = value != null && !value.trim().equals("") ? Integer.parseInt(value): 0;
				if (attr == 17548 && val != 0) 
				{ 
					routing.setContinentId(val); 
				}
				if (attr == 17546 && val != 0) 
				{
					routing.setCountryId(val);
				}
				if (attr == 17547 && val != 0) 
				{
					routing.setRegionId(val);
				}
				// The recipient also ignores -1, so both 0 and -1 leave it unset, or at its prior
				// value when overlaying.
				if (attr == 17549 && val != 0 && val != -1)
				{
					routing.setRecipientId(val);							
				}							
			}
		}			
		
		return routing;
	}
	
	/**
	 * Reports whether a routing with the same continent, recipient and supplier exists; country
	 * and region join the filter only when non-zero. For example, continent 3, recipient 42,
	 * supplier 7 and country 0 give " WHERE GR_CONTINENT_FK=3 AND GR_RECIPIENT_FK=42 AND
	 * GR_ORG_FK=7", which matches any country there.
	 */
	private boolean ifRFQRoutingExist(RFQRoutingValue gr)throws CMAppException
	{
		try{
			StringBuffer sql = new StringBuffer(" WHERE GR_CONTINENT_FK="+gr.getContinentId());
			sql.append(" AND GR_RECIPIENT_FK="+gr.getRecipientId());
			sql.append(" AND GR_ORG_FK="+gr.getSupplierId());
			if(gr.getCountryId()!=0) sql.append(" AND GR_COUNTRY_FK="+gr.getCountryId());
	    	if(gr.getRegionId()!=0) sql.append(" AND GR_REGION_FK="+gr.getRegionId());
			
			List routings = ((SupplierRFQRoutingDAO)this.getTableDAO()).getRouting(sql.toString());
			// A null or empty result means no duplicate; a SQLException is wrapped in a
			// CMAppException.
			if(routings != null && routings.size()>0)
				return true;
			else
				return false;
		}catch(SQLException e)
		{
			throw new CMAppException(e);
		}			
	}

	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
	{
		// Returns the region attribute, the same ID that convertRowToVO maps to setRegionId.
		return 17547;
	}
	

}
