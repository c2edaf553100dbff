/*
 * Portal nodes in the admin dictionary: new portals are stored through ADDAO and returned as an ID
 * and name pair. Existing portals are listed as the children of dictionary node 8848. Deletion
 * first asks ADDAO whether the portal is in use.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

public class Portal extends ADNode {
	public Portal(ADNode parentNode, int ID, String strName, String apiName, int objVersion) 
	throws AdminException{
		super(parentNode, ID, strName, apiName, (short) 251, 0, objVersion);
	}
	
	public static IDName addNewPortal(IClientContext clientContext,String portalName, 
			String apiName, String portalURL, IDName enable) throws AdminException {

		int id = ADDAO.addNewPortal(portalName,apiName,portalURL,enable);		
		return new IDName(id, portalName);
	}

	public static int[] getAllPortal() throws AdminException {
        ADNode node = ADictionary.getInstance().getNodeByID(8848);
        return node.getChildNodeIDList();
    }
	
	@Override
	public void deleteNode(IClientContext clientContext) throws AdminException {
		boolean isUsed = false;
		isUsed = ADDAO.isPortalUsed (getID());
		
		// A portal still in use aborts the delete with error 20155 before the parent class removes
		// anything.
		if(isUsed){
			throw new AdminException(20155, PCMessagesI18N.APDM_ADMIN_DELETE_PORTAL);
		}
		
		super.deleteNode(clientContext);
	}
	
	/**
	 * Reports the parent node's admin ID rather than one of its own.
	 */
	@Override
	public AdminID getAdminObjectID() {
		return getParentNode().getAdminID();
	}
}
