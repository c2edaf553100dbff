/*
 * Same scheme as IntEvaluator for short attributes. setAttrValue stores the parsed value and an
 * empty flag. evaluate answers the null operators from that flag, rejects the rest for an empty
 * attribute, then compares with the operand's first ';'-separated number.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.util.sql.AgileUtil;

public class ShortEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Attributes
   **
   **********************************************************************************************/
   private short m_attrValue;
   private boolean m_isAttrEmpty;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAttrValue(String value)
   {
      m_isAttrEmpty = (null == value) || (value.trim().length() == 0);
      // Blank input keeps the previous value, but evaluate() treats the attribute as empty and
      // does not compare it.
      if (! m_isAttrEmpty )
         m_attrValue = Short.valueOf(value).shortValue();
   }

   public boolean evaluate(int op, Object obj)
   {

      // Checked before the empty guard so that nullness can be tested on an empty attribute.
      if (CriteriaConstants.DEF_OP_IS_NULL == op) {
         return m_isAttrEmpty;
      }
      if (CriteriaConstants.DEF_OP_IS_NOT_NULL == op) {
         return ! m_isAttrEmpty;
      }
      if (m_isAttrEmpty) {
         return false;
      }

      // Both attribute and operand go through Short.valueOf, so values outside -32768 to 32767
      // raise NumberFormatException instead of being compared.
      String[] values = AgileUtil.split((String) obj, ";");
      short value = Short.valueOf(values[0]).shortValue();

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
      // Inclusive range: operand "-5;5" with attribute 0 gives true for BETWEEN and false for
      // NOTBETWEEN.
      if (Evaluator.DEF_OP_BETWEEN == op)
      {
         short value2 = Short.valueOf(values[1]).shortValue();
         return (value <= m_attrValue && m_attrValue <= value2);
      }
      if (Evaluator.DEF_OP_NOTBETWEEN == op)
      {
         short value2 = Short.valueOf(values[1]).shortValue();
         return (value > m_attrValue || m_attrValue > value2);
      }

      // Any op not matched above yields false.
      return false;
   }
}
// EOF
