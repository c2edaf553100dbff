/*
 * Shared base for the typed evaluators: it stores the multi-value flag and values, and implements
 * evaluateMultiple by running the subclass's setAttrValue and evaluate once for each stored value.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.expression.Result;

public abstract class AbstractEvaluator implements Evaluator {
   /*********************************************************************************************
   ** Attributes
   **
   **********************************************************************************************/
   // if attribute value is multiselect
   protected boolean m_areMultipleOperandValues = false;
   protected String[] m_values;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAreMultipleOperandValues(boolean value)
   {
      m_areMultipleOperandValues = value;
   }
   public boolean areMultipleOperandValues()
   {
      return m_areMultipleOperandValues;
   }
   public void setMultipleOperandValues(String[] values)
   {
      m_values = values;
   }
   /**
    * Call setMultipleOperandValues first; results[i] is the outcome for m_values[i], and
    * afterwards the attribute holds the last value. With IntEvaluator, values {"3","7"}, op
    * GREATER_THAN and obj "5" give {false, true}.
    */
   public Result evaluateMultiple(int op, Object obj)
   {
     boolean[] results = new boolean[m_values.length];

      for (int i = 0; i < m_values.length; i++)
      {
         String attrValue = m_values[i];
         setAttrValue(attrValue);
         boolean result = evaluate(op, obj);
         results[i] = result;
      }
      return new Result(results);
   }
}

// EOF
