/*
 * Integer codes shared by the criteria classes: logical joins, comparison and list operators,
 * attribute data types and attribute selection kinds. CriteriaEvaluator picks them up by
 * implementing the interface, and the evaluators compare their op argument against these values or
 * against the overlapping set in Evaluator.
 */
package com.jalvono.admin.criteria;

public interface CriteriaConstants { 
    /**
     * AND and OR reuse 1 and 2, which CONTAINS and EQUAL_TO below also use, so a code only has
     * meaning together with the group the caller is testing.
     */
    public final static int DEF_OP_AND                      = 1;
    public final static int DEF_OP_OR                       = 2;
    
    public final static int DEF_OP_CONTAINS                 = 1;
    public final static int DEF_OP_EQUAL_TO                 = 2;
    public final static int DEF_OP_NOT_EQUAL_TO             = 3;
    public final static int DEF_OP_STARTS_WITH              = 4;
    public final static int DEF_OP_GREATER_THAN             = 5;
    public final static int DEF_OP_GREATER_THAN_OR_EQUAL_TO = 6;
    public final static int DEF_OP_LESS_THAN                = 7;
    public final static int DEF_OP_LESS_THAN_OR_EQUAL_TO    = 8;
    public final static int DEF_OP_IS_NULL                  = 9;
    public final static int DEF_OP_IS_NOT_NULL              = 10;
    public final static int DEF_OP_NOT_START_WITH           = 11;
    public final static int DEF_OP_NOT_CONTAIN              = 12;
    public final static int DEF_OP_IS_RELEASED              = 14;
    public final static int DEF_OP_IS_PRELIMINARY           = 15;

    /**
     * Codes 1–12, 23 and 24 agree with Evaluator, but MultiSelectEvaluator and
     * ProgramMultiSelectEvaluator test Evaluator's 25–27 for contains-any/all/none, not 18–20
     * here.
     */
    public final static int DEF_OP_CONTAIN_ALL              = 18;
    public final static int DEF_OP_CONTAIN_ANY              = 19;
    public final static int DEF_OP_CONTAIN_NONE             = 20;
    public final static int DEF_OP_IN                       = 23;
    public final static int DEF_OP_NOT_IN                   = 24;
    public final static int DEF_OP_CASCADE_IN               = 25;
    public final static int DEF_OP_CASCADE_NOT_IN           = 26;

    public final static int DATA_TYPE_STRING                = 0;
    public final static int DATA_TYPE_INTEGER               = 1;
    public final static int DATA_TYPE_SHORT                 = 2;
    public final static int DATA_TYPE_DOUBLE                = 3;
    public final static int DATA_TYPE_DATE                  = 4;
    
    public final static int ATT_SINGLE_VALUE                = 0;
    public final static int ATT_SINGLE_SELECT               = 1;
    public final static int ATT_MULTI_SELECT                = 2;
}

// EOF
