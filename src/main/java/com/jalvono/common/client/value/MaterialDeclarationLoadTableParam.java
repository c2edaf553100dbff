package com.jalvono.common.client.value;

/**
 * Table-load parameters scoped to one parent row of a material declaration. The loadRowIDs field
 * can be given only through the eight-argument constructor.
 */
public class MaterialDeclarationLoadTableParam extends LoadTableParam {

    /**
     * A parentRowID of 0 is the value for the no-argument constructor, which sets nothing.
     */
    private int parentRowID = 0;
    private int[] loadRowIDs = null;
    
    public MaterialDeclarationLoadTableParam() {
    }
    
    /**
     * Constructor
     * @param parentRowID
     * @param start
     * @param range
     * @param options
     */
    public MaterialDeclarationLoadTableParam(int parentRowID, int start, int range, int options) {
        // This uses the base three-argument constructor, so there are no sort attributes and
        // scanRange stays 200.
        super(start, range, options);
        this.parentRowID = parentRowID;
    }
    
    /**
     * Constructor
     * @param parentRowID
     * @param start
     * @param range
     * @param options
     * @param sortAtts
     * @param sortOrder
     */
    public MaterialDeclarationLoadTableParam(int parentRowID, int start, int range, int options, 
                                             int[] sortAtts, int sortOrder) {
        super(start, range, options, sortAtts, sortOrder);
        this.parentRowID = parentRowID;
    }
    
    /**
     * Constructor
     * @param parentRowID
     * @param start
     * @param range
     * @param scanRange
     * @param options
     * @param sortAtts
     * @param sortOrder
     */
    public MaterialDeclarationLoadTableParam(int parentRowID, int start, int range, int scanRange, int options,
            int[] sortAtts, int sortOrder) {
        super(start, range, scanRange, options, sortAtts, sortOrder);
        this.parentRowID = parentRowID;
    }
    
    /**
     * Constructor
     * @param parentRowID
     * @param loadRowIDs
     * @param start
     * @param range
     * @param scanRange
     * @param options
     * @param sortAtts
     * @param sortOrder
     */
    public MaterialDeclarationLoadTableParam(int parentRowID, int[] loadRowIDs, int start, int range, 
            int scanRange, int options, int[] sortAtts, int sortOrder) {
        super(start, range, scanRange, options,sortAtts, sortOrder);
        this.parentRowID = parentRowID;
        this.loadRowIDs = loadRowIDs;
    }
    
    /**
     * Constructor
     * 
     * @param parentRowID
     * @param start
     * @param range
     * @param sortAtt
     * @param sortOrder
     * @param options
     */
    public MaterialDeclarationLoadTableParam(int parentRowID, int start, int range, int sortAtt, int sortOrder, 
            int options) {
        // The arguments are forwarded in the parent's order of start, range, sortAtt, sortOrder
        // and options, so sortAtt becomes a one-element sortAtts array.
        super(start, range, sortAtt, sortOrder, options);
        this.parentRowID = parentRowID;
    }
    
    /**
     * @return Returns the parentRowID.
     */
    public int getParentRowID() {
        return parentRowID;
    }
    
    /**
     * @return Returns the loadRowIDs.
     */
    public int[] getLoadRowIDs() {
        return loadRowIDs;
    }

}
