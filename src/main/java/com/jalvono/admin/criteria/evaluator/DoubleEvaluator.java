/*
 * Evaluates numeric comparisons on a double attribute. setAttrValue records the number or an empty
 * flag, and evaluate parses the first ';'-separated part of the operand, plus the second part for
 * range operators.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.util.sql.AgileUtil;

public class DoubleEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Attributes
   **
   **********************************************************************************************/
   private double m_attrValue;
   private boolean m_isAttrEmpty;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAttrValue(String value)
   {
      // A non-blank value must parse with Double.valueOf, or NumberFormatException escapes; blank
      // input stores 0.0 and sets the empty flag.
      m_isAttrEmpty = (null == value) || (value.trim().length() == 0);
      if (! m_isAttrEmpty )
         m_attrValue = Double.valueOf(value).doubleValue();
      else m_attrValue = 0.0d;
   }

   public boolean evaluate(int op, Object obj)
   {
      if (CriteriaConstants.DEF_OP_IS_NULL == op) {
         return m_isAttrEmpty;
      }
      if (CriteriaConstants.DEF_OP_IS_NOT_NULL == op) {
         return ! m_isAttrEmpty;
      }

      // The null operators are answered above regardless of the operand; every other op is false
      // for a blank operand or an empty attribute.
      if ((null != obj) && (((String)obj).trim().length() != 0))
      {

         if (m_isAttrEmpty) return false;

         String[] values = AgileUtil.split((String) obj, ";");
         double value = Double.valueOf(values[0]).doubleValue();
         // Both sides are parsed before comparing, so attribute "2.50" equals operand "2.5".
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
         // Both range forms need a second number: operand "2;8" with attribute 5.0 gives true for
         // BETWEEN, with inclusive bounds, and false for NOTBETWEEN.
         if (Evaluator.DEF_OP_BETWEEN == op)
         {
            double value2 = Double.valueOf(values[1]).doubleValue();
            return (value <= m_attrValue && m_attrValue <= value2);
         }
         if (Evaluator.DEF_OP_NOTBETWEEN == op)
         {
            double value2 = Double.valueOf(values[1]).doubleValue();
            return (value > m_attrValue || m_attrValue > value2);
         }
      }
      return false;
   }
}
// EOF
