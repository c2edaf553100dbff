/*
 * Declares, as Integer constants in the public API's change constants, the IDs of the fifteen
 * multilist attributes of a change's Affected Items table.
 */
package com.jalvono.api;

/**
 * Change attribute IDs as the public API names them.
 */
public interface ChangeConstants
{
    /**
     * Multilist 01 to 15 of the Affected Items table; the IDs run without a
     * gap from 01 to 15 (code tests a range).
     */
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST01 = new Integer(2000020001);
    /**
     * Each value is 2000020000 plus the multilist number, so MULTILIST07 is 2000020007, and a
     * range test from MULTILIST01 to MULTILIST15 covers exactly these fifteen IDs.
     */
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST02 = new Integer(2000020002);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST03 = new Integer(2000020003);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST04 = new Integer(2000020004);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST05 = new Integer(2000020005);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST06 = new Integer(2000020006);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST07 = new Integer(2000020007);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST08 = new Integer(2000020008);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST09 = new Integer(2000020009);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST10 = new Integer(2000020010);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST11 = new Integer(2000020011);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST12 = new Integer(2000020012);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST13 = new Integer(2000020013);
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST14 = new Integer(2000020014);
    /**
     * Each constant is built with new Integer, so it is its own object; compare IDs with equals or
     * intValue, never with ==, since an equal Integer from elsewhere is a different reference.
     */
    public static final Integer ATT_AFFECTED_ITEMS_MULTILIST15 = new Integer(2000020015);
}
