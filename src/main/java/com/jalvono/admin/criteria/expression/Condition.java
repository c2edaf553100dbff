/*
 * Describes one comparison: an int left-hand side, a string right-hand side, an operator code and
 * an optional Evaluator. An Evaluatable fills in the resolved left and right values, and
 * ConditionEvaluator hands these to the evaluator along with the operator.
 */
package com.jalvono.admin.criteria.expression;

import com.jalvono.admin.criteria.evaluator.Evaluator;

public class Condition
{
   private int m_leftHandSide;

   private String m_rightHandSide;

   private int m_operator;

   private Evaluator m_evaluator;

   /**
    * Set to true by either value setter.
    */
   private boolean m_resolved = false;

   private String m_leftValue;

   private String m_rightValue;

   public Condition(int leftHandSide, String rightHandSide, int operator,
         Evaluator evaluator)
   {
      m_leftHandSide = leftHandSide;
      m_rightHandSide = rightHandSide;
      m_operator = operator;
      m_evaluator = evaluator;
   }

   public Evaluator getEvaluator()
   {
      return m_evaluator;
   }

   public int getLeftHandSide()
   {
      return m_leftHandSide;
   }

   public String getRightHandSide()
   {
      return m_rightHandSide;
   }

   public int getOperator()
   {
      return m_operator;
   }

   public String getLeftValue()
   {
      return m_leftValue;
   }

   public String getRightValue()
   {
      return m_rightValue;
   }

   public void setLeftValue(String leftValue)
   {
      m_leftValue = leftValue;
      m_resolved = true;
   }

   public void setRightValue(String rightValue)
   {
      m_rightValue = rightValue;
      m_resolved = true;
   }
   
   public void setEvaluator(Evaluator evaluator)
   {
      m_evaluator = evaluator;
   }
   
   public void setOperator(int operator)
   {
      m_operator = operator;
   }
   
   /**
    * Copies only the four constructor fields; the resolved values and m_resolved start fresh, so
    * the copy must be resolved again.
    */
   public Condition makeCopy()
   {
      return new Condition(m_leftHandSide, m_rightHandSide,
            m_operator, m_evaluator);
   }
}
