/*
 * Evaluates null, comparison and range operators on an int attribute. setAttrValue keeps the
 * parsed number and an empty flag. evaluate answers the null operators from that flag and refuses
 * all other ops for an empty attribute. Otherwise it parses the operand's first ';'-separated part
 * as the number to compare with.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

public class IntEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Attributes
   **
   **********************************************************************************************/
   final public static transient ICMLogger LOG = CMLogFactory.getLogger(IntEvaluator.class);
   public static transient boolean DEBUG = LOG.isDebugEnabled();
   private int m_attrValue;
   private boolean m_isAttrEmpty;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAttrValue(String value)
   {
      m_isAttrEmpty = (null == value) || (value.trim().length() == 0);
      // On blank input the previous number is kept, but evaluate() treats the attribute as empty
      // and does not compare it.
      if (! m_isAttrEmpty )
         m_attrValue = Integer.valueOf(value).intValue();
   }

   public boolean evaluate(int op, Object obj)
   {
      if (DEBUG)
      {
         LOG.debug("eval: op: " + op
                                + " attr value: " + m_attrValue
                                + " value: " + obj);
      }

      // These two come before the empty check so that an empty attribute can still be tested for
      // nullness; they ignore the operand.
      if (CriteriaConstants.DEF_OP_IS_NULL == op) {
         return m_isAttrEmpty;
      }
      if (CriteriaConstants.DEF_OP_IS_NOT_NULL == op) {
         return ! m_isAttrEmpty;
      }
      if (m_isAttrEmpty) {
         return false;
      }

      // Unlike DoubleEvaluator, the operand is not checked for blank here: it must be a non-null
      // string whose first part Integer.valueOf accepts.
      String[] values = AgileUtil.split((String) obj, ";");
      int value = Integer.valueOf(values[0]).intValue();

      if (CriteriaConstants.DEF_OP_EQUAL_TO == op)
         return (m_attrValue == value);
      if (CriteriaConstants.DEF_OP_NOT_EQUAL_TO == op)
         return (m_attrValue != value);
      if (CriteriaConstants.DEF_OP_GREATER_THAN == op)
         return (m_attrValue > value);
      if (CriteriaConstants.DEF_OP_GREATER_THAN_OR_EQUAL_TO == op)
         return (m_attrValue >= value);
      if (CriteriaConstants.DEF_OP_LESS_THAN == op)
         return (m_attrValue < value);
      if (CriteriaConstants.DEF_OP_LESS_THAN_OR_EQUAL_TO == op)
         return (m_attrValue <= value);
      // Both ends are inclusive: operand "1;5" with attribute 5 passes BETWEEN as 1 <= 5 <= 5, and
      // NOTBETWEEN is its exact complement.
      if (Evaluator.DEF_OP_BETWEEN == op)
      {
         int value2 = Integer.valueOf(values[1]).intValue();
         return (value <= m_attrValue && m_attrValue <= value2);
      }
      if (Evaluator.DEF_OP_NOTBETWEEN == op)
      {
         int value2 = Integer.valueOf(values[1]).intValue();
         return (value > m_attrValue || m_attrValue > value2);
      }

      // Ops outside the handled set, such as CONTAINS, give false.
      return false;
   }
}
// EOF
