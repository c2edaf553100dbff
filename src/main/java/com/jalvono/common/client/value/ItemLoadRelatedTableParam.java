/*
 * Carries the paging, sort, filter and reload settings that LoadRelatedTableParam handles, plus a
 * change key and a site key. The two constructors differ in sort form. One takes a single sort
 * attribute for indexed tables. The other takes an attribute array and a scan size for key-indexed
 * tables. Both store the keys only after the super call, and setters can replace them later.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

/**
 * 
 * This class was created to hold item class related
 * information necessary for page datat loading.
 * 
 *
 */
public class ItemLoadRelatedTableParam  extends LoadRelatedTableParam
{
    /**
     * Constructor for indexed tables.
     */
    public ItemLoadRelatedTableParam(int startIndex,
                               int rangeSize,
                               int sortAtt,
                               int sortOrder,
                               int options,
                               CMObjectKey changeKey,
                               CMObjectKey siteKey,
                               boolean fullTableReload,
                               TableFilter filter)
    {
        // Java requires the super call first, so the keys are assigned afterwards. Here options is
        // passed after sortAtt and sortOrder, the same order as this constructor's own parameters.
        super(startIndex, rangeSize, sortAtt, sortOrder, options, fullTableReload, filter);
        this.changeKey = changeKey;
        this.siteKey = siteKey;
    }
    
    /**
     * Constructor for KeyIndexedTable
     */
    public ItemLoadRelatedTableParam(int startIndex,
                               int rangeSize,
                               int scanSize,
                               int options,
                               CMObjectKey changeKey,
                               CMObjectKey siteKey,
                               int[] sortAtt,
                               int sortOrder,
                               boolean fullTableReload,
                               TableFilter filter)
    {
        // The parent receives options before sortAtt, while this constructor lists the keys
        // between options and sortAtt, so take care with argument order when calling it.
        super(startIndex,rangeSize, scanSize, options, sortAtt, sortOrder, fullTableReload, filter);
        this.changeKey = changeKey;
        this.siteKey = siteKey;
    }

    public CMObjectKey getChangeKey()
    {
        return changeKey;
    }

    public CMObjectKey getSiteKey()
    {
        return siteKey;
    }

    public void setChangeKey(CMObjectKey changeKey)
    {
        this.changeKey = changeKey;
    }

    public void setSiteKey(CMObjectKey siteKey)
    {
        this.siteKey = siteKey;
    }



    /*********** Private Member Variables ***********/
    private CMObjectKey changeKey = null;
    /**
     * Both keys start null and stay null if the constructors are given null.
     */
    private CMObjectKey siteKey = null;

}
