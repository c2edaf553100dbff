/*
 * Page-two DAO for manufacturer parts, a singleton using table ID 4. Its fillMS fills three
 * sections from the cover-page flags. The two save-as hooks consult the spec mapping config, a map
 * from Integer class ID to a per-class map whose values are attribute IDs. When an attribute
 * appears among its class's values, the hooks report it as custom save-as and skip it in
 * flexible-attribute save-as. Otherwise they defer to the base class.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Map;

public class MfrPartPageTwoDAO extends BasePageTwoDAO
{
    private static MfrPartPageTwoDAO m_instance = new MfrPartPageTwoDAO();

    static MfrPartPageTwoDAO getInstance()
    {
        return m_instance;
    }

    private MfrPartPageTwoDAO()
    {
    }

    public int getTableID()
    {
        return 4;
    }

    public boolean fillMS(IClientContext context, VOTable table,
                          CMObjectID objectID) throws CMAppException
    {
        CMObjectFlags flags = ((VOTableCoverPage) getTable(context, objectID, 0)).getFlags();

        int rowID = objectID.getObjectID();

        // Mirrors the page-three fill, using argument pairs 2/2090, 3/2091 and 4/2092 with the
        // object ID as row ID.
        fillMS(context, objectID, flags, 2, 2090, rowID, table);
        fillMS(context, objectID, flags, 3, 2091, rowID, table);
        fillMS(context, objectID, flags, 4, 2092, rowID, table);

        return true;
    }

    /**
     * Treats attributes mapped in the spec mapping config of the object's class as custom save-as.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, 
                                                                        String savingTableName) {
    	Map specMappingConfig = null;
    	try{
    		// Any exception from loading the config is swallowed and leaves it null, which falls
    		// through to the inherited behaviour.
    		specMappingConfig = getPGCpecMapping();
    	}
    	catch(Exception e){}
        if(specMappingConfig != null) {
        	// containsValue checks the mapped values, not the keys. For class 1483 with a
        	// per-class map {k -> 77}, attribute 77 returns true but an attribute equal to k does
        	// not.
        	Map specMappingConfigPerClass = (Map) specMappingConfig.get(new Integer(id.getObjClass()));
        	if(specMappingConfigPerClass != null && specMappingConfigPerClass.containsValue(new Integer(attID)))
        		return true;
        }
        
        return super.attCustomSaveAs(hContext, id, attID, savingTableName);
    }
    
    /**
     * Skips saving an attribute if it is mapped in the spec mapping config of the object's class.
     */
    protected boolean skipFlexAttSaveAs(IClientContext hContext, CMObjectID objID, int attID,
            String strDBTableName) {
    	Map specMappingConfig = null;
    	try{
    		// Same lookup as attCustomSaveAs, so an attribute mapped for its class is both custom
    		// save-as and skipped here.
    		specMappingConfig = getPGCpecMapping();
    	}
    	catch(Exception e){}
        if(specMappingConfig != null) {
        	Map specMappingConfigPerClass = (Map) specMappingConfig.get(new Integer(objID.getObjClass()));
        	if(specMappingConfigPerClass != null && specMappingConfigPerClass.containsValue(new Integer(attID)))
        		return true;
        }
        
    	return super.skipFlexAttSaveAs (hContext, objID, attID, strDBTableName);
    }
}
