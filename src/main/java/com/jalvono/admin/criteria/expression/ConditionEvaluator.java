/*
 * Resolves a condition's operands through the Evaluatable and runs its evaluator, defaulting to a
 * new StringEvaluator over the resolved left value.
 */
package com.jalvono.admin.criteria.expression;

import com.jalvono.admin.criteria.evaluator.Evaluator;
import com.jalvono.admin.criteria.evaluator.StringEvaluator;
import com.jalvono.util.IClientContext;

public class ConditionEvaluator
{
   public static Result evaluate(IClientContext context, Condition condition,
         Evaluatable object, boolean isCaseSensitive)
   {
      condition = object.resolveOperands(context, condition);

      Evaluator evaluator = condition.getEvaluator();
      // The case setting made in this block is overwritten just below by isCaseSensitive.
      if (evaluator == null)
      {
         evaluator = new StringEvaluator();
         evaluator.setAttrValue(condition.getLeftValue());
         ((StringEvaluator)evaluator).setCaseSensitive(false);
      }
      
      // A StringEvaluator attached to the condition is itself changed here, so its case flag stays
      // as the last expression set it.
      if(evaluator instanceof StringEvaluator)
      {
         ((StringEvaluator)evaluator).setCaseSensitive(isCaseSensitive);
      }
      
      // Multi-valued evaluators build their own Result; the others yield a single-term Result.
      if (evaluator.areMultipleOperandValues())
      {
         return evaluator.evaluateMultiple(condition.getOperator(), condition
               .getRightValue());
      }
      boolean result = evaluator.evaluate(condition.getOperator(), condition
            .getRightValue());
      return new Result(result);

   }
}
