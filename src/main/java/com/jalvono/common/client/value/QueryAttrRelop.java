/*
 * Serializable holder of public per-attribute arrays for a query: names, ids, UI controls,
 * relational operators, cascade and criteria flags, reference and display types, with no logic of
 * its own.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class QueryAttrRelop implements Serializable {

    public String[] attrList;
    public int[] attrIDs;
    public int[] UIControl;
    public QueryRelop[] relop;
    public boolean[] bCascadeList;
    public QueryRelExpOp[] relExpOp;
    public boolean[] hasRelExpOp;
    public int[] referenceType;
    public String[] attNames;
    public String[] attTabNames;
    public boolean[] isCriteriaBased;
    public int[] displayType;
}
