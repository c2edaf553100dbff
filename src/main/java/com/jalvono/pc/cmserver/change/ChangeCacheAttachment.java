/*
 * Provides attachment handling for a change's cache through BaseCacheAttachment, exposes it as
 * IBaseClientAttachment, and fixes the table ID at 2.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseClientAttachment;
import com.jalvono.pc.cmserver.base.BaseCacheAttachment;

public class ChangeCacheAttachment extends BaseCacheAttachment implements IBaseClientAttachment
{
    ChangeCacheAttachment(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getTableID()
    {
        return 2;
    }
}
