/*
 * Adds a version number to the item load-table parameters used for design relationship loads. Four
 * constructors forward their arguments unchanged to the matching ItemLoadTableParam constructor
 * and then store DESIGN_LATEST_VERVSION (9999) as the version; only the nine-argument form takes
 * the version from its caller. The version can also be read and replaced later through its getter
 * and setter.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

public class DesignRelationshipLoadTableParam extends ItemLoadTableParam
{
    public DesignRelationshipLoadTableParam()
    {
        // Repeats the field initializer, so the version is 9999 whichever way the object is built
        // unless a caller passes or sets another.
        version = DESIGN_LATEST_VERVSION;
    }

    public DesignRelationshipLoadTableParam(int start, 
                                            int range,
                                            int options,
                                            CMObjectKey changeKey,
                                            CMObjectKey siteKey)
    {
        super(start,range,options,changeKey,siteKey);
        version = DESIGN_LATEST_VERVSION;
    }
 
    public DesignRelationshipLoadTableParam(int scan, int range, int options,
                                            int[] sortAtts, int sortOrder,
                                            CMObjectKey changeKey,
                                            CMObjectKey siteKey)
    {
        super(scan,range,options,sortAtts,sortOrder,changeKey,siteKey);
        version = DESIGN_LATEST_VERVSION;
    }
    
    public DesignRelationshipLoadTableParam(int scan, int range,
                                            int sortingAttrID,
                                            int sortFlag,
                                            int options,
                                            CMObjectKey changeKey,
                                            CMObjectKey siteKey)
    {
        super(scan,range,sortingAttrID,sortFlag,options,
                                   changeKey,siteKey);
        version = DESIGN_LATEST_VERVSION;
    }
    
    public DesignRelationshipLoadTableParam(int start, int range, int scanRange,
                                int options, int[] sortAtts, int sortOrder,
                                CMObjectKey changeKey, CMObjectKey siteKey, int version)
    {
        super(start, range, scanRange, options, sortAtts,
              sortOrder, changeKey, siteKey);
        this.version = version;
    }
    public int getVersion()	{ return version; }
    public void setVersion(int version) {  this.version = version; }

    /**
     * Declared before version, so its value of 9999 is already in place when the version field's
     * initializer reads it.
     */
    public final int DESIGN_LATEST_VERVSION = 9999;
    private int version = DESIGN_LATEST_VERVSION;
}
