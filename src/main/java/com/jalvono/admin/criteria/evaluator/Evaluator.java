/*
 * Contract every criteria evaluator meets, plus its own operator codes. setAttrValue loads the
 * attribute, evaluate(op, operand) tests it, and evaluateMultiple repeats that test over the
 * values given to setMultipleOperandValues.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.expression.Result;

public interface Evaluator {

   /** constants */

   final static int DEF_OP_AND = 1;
   final static int DEF_OP_OR = 2;

   final static int DEF_OP_CONTAINS = 1;
   final static int DEF_OP_EQUAL_TO = 2;
   final static int DEF_OP_NOT_EQUAL_TO = 3;
   final static int DEF_OP_STARTS_WITH = 4;
   final static int DEF_OP_GREATER_THAN = 5;
   final static int DEF_OP_GREATER_THAN_OR_EQUAL_TO = 6;
   final static int DEF_OP_LESS_THAN = 7;
   final static int DEF_OP_LESS_THAN_OR_EQUAL_TO = 8;
   final static int DEF_OP_IS_NULL = 9;
   final static int DEF_OP_IS_NOT_NULL = 10;
   final static int DEF_OP_NOT_START_WITH = 11;
   final static int DEF_OP_NOT_CONTAIN = 12;

   /**
    * Codes 22 and 25–28 exist only here; the evaluators use them for between, not-between and
    * contains-any/all/none, while 1–12, 23 and 24 agree with CriteriaConstants.
    */
   final static int DEF_OP_BETWEEN = 22;
   final static int DEF_OP_IN = 23;
   final static int DEF_OP_NOT_IN = 24;
   final static int DEF_OP_CONTAINS_ANY = 25;
   final static int DEF_OP_CONTAINS_ALL = 26;
   final static int DEF_OP_CONTAINS_NONE = 27;
   final static int DEF_OP_NOTBETWEEN = 28;


   /** methods */
   public void setAttrValue(String value);

   public boolean evaluate(int op, Object obj);

   public void setAreMultipleOperandValues(boolean value);
   public boolean areMultipleOperandValues();

   public void setMultipleOperandValues(String[] values);
   public Result evaluateMultiple(int op, Object obj);
}

// EOF
