package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.util.CMObjectID;

/**
 * Save-as event: the source object, and the subclass, number and required fields of the copy.
 */
public class SSaveAsEventInfo extends SCreateEventInfo
{
    private static final long serialVersionUID = 1L;

    public static final int EVENT_TYPE = 2000011553;

    public SSaveAsEventInfo(CMObjectID sourceID, int subClassID, String number, int[] tableIDs, int[][] attrIDs,
        VOCell[][] attrValues)
    {
        // The event's object is the source, and the version is taken from it. With no source, both
        // are null and 0.
        super(EVENT_TYPE, sourceID, sourceID == null ? 0 : sourceID.getVersion(), subClassID, number, tableIDs,
            attrIDs, attrValues);
    }
}
