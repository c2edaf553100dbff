/*
 * Data object that carries a primary key and exposes it as a node id, wrapping the key in a new
 * BaseNodeID on each getNodeID call.
 */
package com.jalvono.admin.metadata;

import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.INodeValue;
import com.jalvono.common.client.value.BaseNodeID;

public abstract class AbstractValueObject extends AbstractDataObject implements IValueObject,INodeValue
{
    /**
     * Package-private; null until a constructor or setPrimaryKey sets it.
     */
    IPrimaryKey pk;

    public AbstractValueObject()
    {
    }
    
    public AbstractValueObject(IPrimaryKey pk)
    {
        setPrimaryKey(pk);
    }

    public IPrimaryKey getPrimaryKey()
    {
        return pk;
    }

    public void setPrimaryKey(IPrimaryKey pk)
    {
        this.pk = pk;
    }

    public INodeID getNodeID()
    {
        return new BaseNodeID(pk);
    } 
};
