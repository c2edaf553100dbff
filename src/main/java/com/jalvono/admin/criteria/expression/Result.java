/*
 * Holds one or more boolean terms from a condition, read as all true (ALL) or any true (ANY). The
 * and and or methods combine two results term by term into a new Result. A multi-valued condition
 * therefore keeps one term per value as it passes through the expression.
 */
package com.jalvono.admin.criteria.expression;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.resources.PCMessagesI18N;

public class Result
{
   /**
    * Reading it through ALL or ANY while it is null or empty throws RuntimeException.
    */
   private boolean[] m_results;

   public static final int ALL = 1;

   public static final int ANY = 2;

   public Result(boolean result)
   {
      m_results = new boolean[]
      { result };
   }

   /**
    * The array is stored as given, so later changes to it change this Result.
    */
   public Result(boolean[] results)
   {
      m_results = results;
   }

   public boolean[] getResults()
   {
      return m_results;
   }

   /**
    * Any strategy other than ALL or ANY throws RuntimeException.
    */
   public boolean getResult(int strategy)
   {
      if (strategy == ALL)
      {
         return getAllResult();
      }
      else if (strategy == ANY)
      {
         return getAnyResult();
      }
      AdminException ex = new AdminException(
            20184,
            PCMessagesI18N.ADMIN_ANY_OR_ALL);
      throw new RuntimeException(ex.getMessage());
   }

   public boolean isTrue(int strategy)
   {
      return getResult(strategy);
   }

   public boolean isFalse(int strategy)
   {
      return !isTrue(strategy);
   }

   /**
    * Combines two results element by element; where the shorter result runs
    * out of terms, its first term is used.
    */
   public Result and(Result result)
   {
      // Example: [T,F,T] and [T] gives [T,F,T], while [T,F,T] and [F] gives all false. With
      // lengths 3 and 2, term 2 uses the shorter result's first term.
      Result small = this;
      Result big = result;
      if (big.m_results.length < small.m_results.length)
      {
         big = this;
         small = result;
      }
      boolean[] results = new boolean[big.m_results.length];
      for (int ii = 0; ii < results.length; ii++)
      {
         if (ii < small.m_results.length)
         {
            results[ii] = big.m_results[ii] && small.m_results[ii];
         }
         else
         // big Result has more terms
         {
            results[ii] = big.m_results[ii] && small.m_results[0];
         }
      }

      return new Result(results);
   }

   /**
    * Uses the same sizing rule as and: [F,F] or [T] gives [T,T].
    */
   public Result or(Result result)
   {
      Result small = this;
      Result big = result;
      if (big.m_results.length < small.m_results.length)
      {
         big = this;
         small = result;
      }
      boolean[] results = new boolean[big.m_results.length];
      for (int ii = 0; ii < results.length; ii++)
      {
         if (ii < small.m_results.length)
         {
            results[ii] = big.m_results[ii] || small.m_results[ii];
         }
         else
         // big Result has more terms
         {
            results[ii] = big.m_results[ii] || small.m_results[0];
         }
      }

      return new Result(results);
   }

   /**
    * Example: [T,F] is false under ALL but true under ANY.
    */
   private boolean getAllResult()
   {
      if (m_results == null || m_results.length == 0)
      {
         AdminException ex = new AdminException(
               20185,
               PCMessagesI18N.ADMIN_BAD_BOOLEAN_RESULT);
         throw new RuntimeException(ex.getMessage());
      }
      for (int ii = 0; ii < m_results.length; ii++)
      {
         if (m_results[ii] == false)
         {
            return false;
         }
      }
      return true;
   }

   private boolean getAnyResult()
   {
      if (m_results == null || m_results.length == 0)
      {
         AdminException ex = new AdminException(
               20185,
               PCMessagesI18N.ADMIN_BAD_BOOLEAN_RESULT);
         throw new RuntimeException(ex.getMessage());
      }

      for (int ii = 0; ii < m_results.length; ii++)
      {
         if (m_results[ii])
         {
            return true;
         }
      }
      return false;
   }
}
