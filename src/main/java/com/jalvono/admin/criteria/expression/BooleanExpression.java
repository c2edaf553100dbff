/*
 * Holds an infix boolean expression as four parallel lists with one entry per condition: open
 * braces before it, the condition, close braces after it, and the operator joining it to the next.
 * The constructor rejects lists of unequal size. Tokenizer walks the lists by index, and
 * BooleanExpressionEvaluator caches the postfix form built from them here.
 */
package com.jalvono.admin.criteria.expression;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.resources.PCMessagesI18N;

import java.util.List;

public class BooleanExpression
{
   // Instance variables
   private boolean m_isCaseSensitive = false;

   private List m_leadBraceCounts;

   private List m_conditions;

   private List m_trailBraceCounts;

   private List m_operators;

   private List m_postfix;

   public BooleanExpression(List leadBraceCounts, List conditions,
         List trailBraceCounts, List operators, boolean isCaseSensitive)
   {
      // All four sizes must match because Tokenizer reads every list at the same index; a mismatch
      // throws IllegalArgumentException carrying the AdminException's message.
      if ((leadBraceCounts.size() == conditions.size())
            && (leadBraceCounts.size() == trailBraceCounts.size())
            && (leadBraceCounts.size() == operators.size()))
      {
         m_leadBraceCounts = leadBraceCounts;
         m_conditions = conditions;
         m_trailBraceCounts = trailBraceCounts;
         m_operators = operators;
         m_isCaseSensitive = isCaseSensitive;
      }
      else
      {
         AdminException ex = new AdminException(
               20183,
               PCMessagesI18N.ADMIN_INVALID_EXPRESS_PARAM);
         throw new IllegalArgumentException(ex.getMessage());
      }
   }

   /**
    * Set by BooleanExpressionEvaluator after its first conversion; it must be an ArrayList,
    * because the evaluator clones it through that cast.
    */
   public void setPostfix(List postfix)
   {
      m_postfix = postfix;
   }

   public List getLeadBraceCounts()
   {
      return m_leadBraceCounts;
   }

   public List getConditions()
   {
      return m_conditions;
   }

   public List getTrailBraceCounts()
   {
      return m_trailBraceCounts;
   }

   public List getOperators()
   {
      return m_operators;
   }

   public List getPostfix()
   {
      return m_postfix;
   }

   public boolean isCaseSensitive()
   {
      return m_isCaseSensitive;
   }
}
