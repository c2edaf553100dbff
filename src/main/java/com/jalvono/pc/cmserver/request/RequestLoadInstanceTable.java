/*
 * Describes a request to load an instance table, adding a flag for loading instances for copying.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.InstanceLoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class RequestLoadInstanceTable extends RequestLoadTable
{
    private boolean m_loadInstancesForCopy = false;

    public RequestLoadInstanceTable(IClientContext ctx, CMObjectKey objKey, int tableID,
            CMWarning warningMask, InstanceLoadTableParam param) throws CMAppException
    {
        super(ctx, objKey, tableID, warningMask, param);
        // Copied after the base constructor runs, so if that throws CMAppException the flag is
        // never read; param must not be null.
        m_loadInstancesForCopy = param.isLoadInstancesForCopy();
    }

    public boolean isLoadInstancesForCopy()
    {
        return m_loadInstancesForCopy;
    }

    public void setLoadInstancesForCopy(boolean loadInstancesForCopy)
    {
        m_loadInstancesForCopy = loadInstancesForCopy;
    }
}
