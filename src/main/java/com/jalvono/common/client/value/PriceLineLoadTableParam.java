package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

/**
 * Table load parameter that also carries a normal currency id and an optional change key, null by
 * default.
 */
public class PriceLineLoadTableParam extends LoadTableParam {
    private int normalCurrencyID;
    private CMObjectKey changeKey = null;

    /**
     * Constructs an <code>PriceLineLoadTableParam</code> object.
     */
    public PriceLineLoadTableParam() {
    }

    /**
     * Constructs an <code>PriceLineLoadTableParam</code> object
     * with the specified start row, number of rows to load, and a
     * request option bit mask.
     *
     * @param start       The starting index (0 based).
     * @param range       The number of rows to load.
     * @param options     A bit mask for options.
     * @param changeKey
     */
    public PriceLineLoadTableParam(int start, int range,
                                   int options, int normalCurrencyID, CMObjectKey changeKey) {
        // Start, range and options are passed unchanged to LoadTableParam.
        super(start, range, options);
        this.normalCurrencyID = normalCurrencyID;
        this.changeKey = changeKey;
    }

    /**
     * Constructs an <code>PriceLineLoadTableParam</code> object
     * with the specified start row, number of rows to load, sort
     * column attribute id, sort order, and a request option bit mask.
     *
     * @param start       The starting index (0 based).
     * @param range       The number of rows to load.
     * @param sortAtt     The id of the attribute to sort on.
     * @param sortOrder   The sort order (ASC or DESC).
     * @param options     A bit mask for options.
     * @param changeKey
     */
    public PriceLineLoadTableParam(int start, int range,
                                   int sortAtt, int sortOrder,
                                   int options, int normalCurrencyID, CMObjectKey changeKey) {
        // Adds a single sort attribute and sort order to the start, range and options passed to
        // LoadTableParam.
        super(start, range, sortAtt, sortOrder, options);
        this.normalCurrencyID = normalCurrencyID;
        this.changeKey = changeKey;
    }

    /**
     * Constructs an <code>PriceLineLoadTableParam</code> object
     * with the specified start row, number of rows to load, scan
     * range, request option bit mask, sort attributes and sort order.
     *
     * @param start       The starting index (0 based).
     * @param range       The number of rows to load.
     * @param scanRange   The number of rows to scan for opt load.
     * @param options     A bit mask for options.
     * @param sortAtts    The array attribute position ids to sort on.
     * @param sortOrder   The sort order (ASC or DESC).
     * @param changeKey
     */
    public PriceLineLoadTableParam(int start, int range, int scanRange,
                                   int options, int[] sortAtts, int sortOrder, int normalCurrencyID, CMObjectKey changeKey) {
        // Adds a scan range and a set of sort attributes; the attributes are passed to
        // LoadTableParam as given.
        super(start, range, scanRange, options, sortAtts, sortOrder);
        this.normalCurrencyID = normalCurrencyID;
        this.changeKey = changeKey;
    }

    public int getNormalCurrencyID() {
        return this.normalCurrencyID;
    }

    public void setNormalCurrencyID(int normalCurrencyID) {
        this.normalCurrencyID = normalCurrencyID;
    }

    public CMObjectKey getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(CMObjectKey changeKey) {
        this.changeKey = changeKey;
    }
}
