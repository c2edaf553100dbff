package com.jalvono.api;

import com.jalvono.admin.client.value.AdminType;
import com.jalvono.resources.constants.CMType;

/**
 * Item class and attribute IDs as the public API names them.
 */
public interface ItemConstants
{
    /** The Parts class. */
    public static final Integer CLASS_PARTS_CLASS = new Integer(AdminType.CLASS_PART);

    /** Item name attribute of the model's Instances table. */
    public static final Integer ATT_INSTANCES_ITEMNAME = new Integer(CMType.ATT_INSTANCES_ITEM_NAME);
}
