package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.SuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;

import java.util.Map;

/** 
 *  Data Object to hold the Line-Item structure
 */
public class VMVisibleBOMStructure
{
    private Map<Integer, SuperBOMLineItem> theLineItems;
    private Map<Integer, VMUniqueId> theBOMIdMapping;
    
    /**
     * @param aLineItems The lineItems to set.
     */
    public void setLineItems(Map<Integer, SuperBOMLineItem> aLineItems)
    {
        // The map is stored as given, not copied, so later changes by the caller show through
        // here; null is accepted.
        theLineItems = aLineItems;
    }
    
    /**
     * @return Returns the lineItems.
     */
    public Map<Integer, SuperBOMLineItem> getLineItems()
    {
        return theLineItems;
    }
    
    /**
     * @param aBomIdMapping The BOMIdMapping to set.
     */
    public void setBOMIdMapping(Map<Integer, VMUniqueId> aBomIdMapping)
    {
        // Stored as given, not copied; nothing here checks that its keys match those of the
        // line-item map.
        theBOMIdMapping = aBomIdMapping;
    }
    
    /**
     * @return Returns the BOMIdMapping.
     */
    public Map<Integer, VMUniqueId> getBOMIdMapping()
    {
        return theBOMIdMapping;
    }
}
