/*
 * Tests one object against one stored criterion. Both public methods go through evaluateResult,
 * which first rejects an object whose class does not match the criterion's classID. Otherwise it
 * builds a fresh BooleanExpressionEvaluator over the criterion's expression and the object, and
 * returns that evaluator's Result. evaluateMultiple hands back the Result's whole boolean array,
 * while evaluate reads a single entry of it.
 */
package com.jalvono.admin.criteria;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.criteria.expression.BooleanExpression;
import com.jalvono.admin.criteria.expression.BooleanExpressionEvaluator;
import com.jalvono.admin.criteria.expression.Result;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.util.IClientContext;

public class CriteriaEvaluator implements CriteriaConstants {
   /*********************************************************************************************
   ** Attributes
   **
   **********************************************************************************************/
  // the object
  private ICMObjectValue m_object;

  // the expression to be evaluated
  private CriteriaInfo m_criteriaDetails;

  /*********************************************************************************************
   ** Constructor(s)
   **
   **********************************************************************************************/
   public CriteriaEvaluator(ICMObjectValue object, CriteriaInfo details)
   {
      // Neither reference is checked, so a null object or null details fails with
      // NullPointerException on the first evaluate call.
      m_object = object;
      m_criteriaDetails = details;
   }

  /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public boolean[] evaluateMultiple(IClientContext ctx) throws AdminException
   {
      Result result = evaluateResult(ctx);
      return result.getResults();
   }

   public boolean evaluate(IClientContext ctx) throws AdminException
   {
      Result result = evaluateResult(ctx);
      // Reads getResult(2) of the same Result evaluateMultiple would return; on a class mismatch
      // it reads whatever Result(false) reports there.
      return result.getResult(2);
   }

  /*********************************************************************************************
   ** Private Methods
   **
   **********************************************************************************************/
private Result evaluateResult(IClientContext ctx)
{
   // first evaluate the object's classID
  if (! m_object.isClassMatch(m_criteriaDetails.classID))
      {
         // the subclass is different, so no point in evaluating the expression
         return new Result(false);
      }

      // Reached only after the class check passes; the evaluator is created per call, so no state
      // carries over between evaluations.
      BooleanExpression expr = m_criteriaDetails.getBooleanExpression();
      BooleanExpressionEvaluator evaluator = new BooleanExpressionEvaluator(expr, m_object);
      // now evaluate the expression
      return evaluator.evaluate(ctx);
   }
}
/** EOF */
