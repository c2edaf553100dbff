/*
 * Represents a file server as a dictionary node of type 218 under parent node 13300 and guards how
 * it changes. Static helpers add a server through ADDAO, list the parent's child IDs and find the
 * primary server. The primary is the child whose property 768 equals 1, with child 13388 as the
 * fallback. Deletion is refused when ADDAO reports the server in use, when it is primary, or when
 * no sibling is enabled. Setting property 768 to 1 through updateProperties first resets the
 * current primary's property to 0.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.Property;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class IFSServer extends ADNode {
    
    
    /**
     * Hands ADNode the name, API name and version together with node type 218 and a 0.
     */
    public IFSServer(ADNode parentNode, int ID, String strName, String apiName, int objVersion) throws AdminException {
        super(parentNode, ID, strName, apiName,
                (short) 218, 0,
                objVersion);
        
    }
    
    /**
     * Inserts the server through ADDAO and returns the new ID paired with the display name only.
     * The API name, URL and flags are not echoed back.
     */
    public static IDName addNewIFSServer(IClientContext clientContext, String fileServerName, String apiName, String fileServerURL, IDName enable, IDName isPrimary) throws AdminException{
        int id = ADDAO.addNewIFSServer(fileServerName, apiName, fileServerURL, enable, isPrimary);
        return new IDName(id, fileServerName);
    }
    
    public static int []getAllFileServer() throws AdminException{
        ADNode node = ADictionary.getInstance().getNodeByID(13300);
        return node.getChildNodeIDList();
    }
    
    /**
     * Returns the first child whose property 768 is 1. If there is none, it returns child 13388
     * when present, and null otherwise. For example, children 13388 (value 0) and 13400 (value 1)
     * give 13400.
     */
    public static ADNode getPrimaryFileServer() throws AdminException{
        
        ADNode node = ADictionary.getInstance().getNodeByID(13300);
        Collection children = node.getChildren();
        
        ADNode defaultIFS = null;
        ADNode ifs = null;
        if(children != null) {
            for(Iterator it = children.iterator(); it.hasNext(); ) {
                ifs = (ADNode)it.next();
                if (ifs.getID() == 13388){
                    defaultIFS = ifs;
                }
                if (ifs.getPropIntValue(768) == 1) {
                    break;
                }
                // Cleared each pass so that, when the loop ends without a break, ifs is null and
                // the fallback applies.
                ifs = null;
            } 
        }
        
        if (ifs == null) {
            ifs = defaultIFS;
        }
        
        return ifs;
    }
    
    
    /**
     * Stores IDName 0 in property 768 of the current primary, if there is one. updateProperties
     * calls it before another server is marked primary.
     */
    public static void updatePrimaryToSlave(IClientContext hContext) throws AdminException{
        
        ADNode primaryIFS = IFSServer.getPrimaryFileServer();
        if (primaryIFS != null) {
            ADProperty primaryProperty = primaryIFS.getProperty(768);
            
            IDName slave = new IDName(0);
            primaryProperty.updateProperty(hContext, primaryIFS, slave);
        }
    }
    
    /**
     * Returns false as soon as an enabled sibling other than this node is found. It returns true
     * when every sibling is disabled, when there are none, or when the parent is not node 13300.
     * Each sibling is cast to IFSServer.
     */
    private boolean isOtherServerDisabled() throws AdminException{
        ADNode node = getParentNode();
        if (node.getID() == 13300) {
            ADNodeList childNode = node.getChildNodeList();
            for (int i = 0; i < childNode.size(); i++){
                IFSServer temp = (IFSServer)childNode.get(i);
                if (temp.getID() != getID()) {
                    if (temp.isEnabled()){
                        return false;
                    }
                }
                
            }
        }
        return true;
    }
    
    public void deleteNode(IClientContext clientContext) throws AdminException {
        // The checks run in order: in use (20086), primary (20159), then no other enabled server
        // (20144). The base delete runs only after all three pass.
        boolean isUsed = false;
        isUsed = ADDAO.isIFSUsed(getID());
        if(isUsed){
            throw new AdminException(20086, PCMessagesI18N.APDM_ADMIN_DELETE_IFS, getFullyQualifiedName() );
        }
        
        //Check if this file server is an primary file server. If yes, it cannot be deleted
        if (getPropIntValue(768) == 1) {
            throw new AdminException(20159, PCMessagesI18N.ADMIN_CANNOT_DELETE_PRIMARY_IFS);
        }
        
        //If no other server is enabled, this one cannot be deleted.
        if(isOtherServerDisabled()) {
            throw new AdminException(20144, PCMessagesI18N.ADMIN_OTHER_SERVER_DISABLED);
        }
        
        super.deleteNode(clientContext);
    }
    
    /**
     * Only a value ID of 1 for property 768 triggers demotion. Other values, or an empty list, go
     * straight to the base update. Demotion happens before the base update is attempted.
     */
    public synchronized void updateProperties(IClientContext clientContext, List properties) throws AdminException{
        //Check if we are trying to set this file server as an primary file server.
        //If yes, we need to change the currently primary file server to a slave one.
        boolean isNewPrimary = false;
        
        if (properties.size() != 0){
            for (int i = 0; i < properties.size(); i++){
                if ( ((Property)properties.get(i)).getPropertyID() == 768) {
                    if ( ((Property)properties.get(i)).getValue().getID() == 1){
                        isNewPrimary = true;
                        break;
                    }
                }
            }
        }
        
        if(isNewPrimary == true) {
            IFSServer.updatePrimaryToSlave(clientContext);
        }
        
        super.updateProperties(clientContext, properties);
    }
    
    /**
     * Returns the parent node's admin ID, not this node's own.
     */
    public AdminID getAdminObjectID() {
        return getParentNode().getAdminID();
    }
}
