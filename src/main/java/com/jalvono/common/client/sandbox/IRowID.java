package com.jalvono.common.client.sandbox;

import com.jalvono.util.CMObjectKey;

/**
 * Internal usage. It is used for referencing a row in a client table object.
 * For example, in order to find out corresponding affected item rows to the AML impact
 * records, we use this special node.
 * This key represents a row key in general server table.
 * Notice that the object by ID or class ID is used in object based tables such as object hub
 * related items. The row by ID or class ID is used in redline tables. The version ID is
 * mostly used in design structure table to identify a row in the table.
 *
 */
public abstract interface IRowID extends INodeID{

    public abstract int getRowId();

    public abstract int getObjectClass();

    public abstract int getObjId();

    public abstract CMObjectKey getRevKey();

    public abstract CMObjectKey getSiteKey();

    /**
     * Returns int, not boolean.
     */
    public int getRedlineDeleted();

    /**
     * The only setter; the revision key can change after creation, while the other parts are
     * read-only through this interface.
     */
    public abstract void setRevKey(CMObjectKey revKey);
}
