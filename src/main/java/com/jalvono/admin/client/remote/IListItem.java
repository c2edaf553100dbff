package com.jalvono.admin.client.remote;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * This interface is implemented by an item that is held by ListEntiy element.
 * The implementer must override getCMID() that returns CMOjectID of this item.
 */
public interface IListItem extends Serializable, Cloneable
{
    /**
     * Returns clone of item.
     */
    Object clone();

    /**
     * Copy content of a given item to this item.
     */
    void copyFrom(IListItem item);

    /**
     * @return CMID of the item that implements me. Returns <code>null</code> if item is not registered with ListMgr.
     */
    CMObjectID getCMID();
}
