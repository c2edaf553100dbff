/*
 * Evaluates a BooleanExpression against an Evaluatable object. The infix token stream from
 * Tokenizer is converted to postfix with an operator stack and cached on the expression. Each
 * evaluation works on a copy, because evaluatePostfix deletes tokens that short-circuiting makes
 * needless. Conditions are resolved and tested through ConditionEvaluator, and their results
 * combine as multi-valued Result objects.
 */
package com.jalvono.admin.criteria.expression;

import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BooleanExpressionEvaluator
{
   private BooleanExpression m_expression;

   private Evaluatable m_object;

   public BooleanExpressionEvaluator(BooleanExpression expression,
         Evaluatable object)
   {
      m_expression = expression;
      m_object = object;
   }

   public Result evaluate(IClientContext context)
   {
      if (m_expression.getConditions().size() == 0)
      {
         return new Result(true); // vacuously true
      }

      List postfix = infixToPostfix();

      return evaluatePostfix(context, postfix);
   }

   /**
    * Builds and caches the postfix form without evaluating it. It needs at least one condition,
    * because Tokenizer reads the first lead brace count when it is constructed.
    */
   public void executeInfxToPostFx()
   {
      infixToPostfix();
   }

   private List infixToPostfix()
   {
      // Returns a copy so evaluatePostfix can shorten it without altering the cache.
      if (m_expression.getPostfix() != null)
      {
         return (List) ((ArrayList) m_expression.getPostfix()).clone();
      }

      Stack opStack = new Stack();
      ArrayList postfix = new ArrayList();

      Tokenizer tokenizer = new Tokenizer(m_expression);
      Token token = null;
      while ((token = tokenizer.getNextToken()) != null)
      {
         if (token.isOperand())
         {
            postfix.add(token);
         }
         else if (token.isOpenBrace())
         {
            opStack.push(token);
         }
         else if (token.isCloseBrace())
         {
            Token token2 = (Token) opStack.pop();
            while (!token2.isOpenBrace() && !opStack.empty())
            {
               postfix.add(token2);
               token2 = (Token) opStack.pop();
            }
         }
         else if (token.isOperator())
         {
            // precedes compares token type numbers (AND 1, OR 2, OPEN_BRACE 3). An incoming AND
            // pops only ANDs, and an incoming OR pops ANDs and ORs; neither pops an open brace.
            // AND therefore binds tighter, and equal operators group left. Example: A OR B AND C
            // gives A B C AND OR.
            while (!opStack.empty()
                  && ((Token) opStack.peek()).precedes(token))
            {
               postfix.add((Token) opStack.pop());
            }
            opStack.push(token);
         }
      }
      while (!opStack.empty())
      {
         postfix.add((Token) opStack.pop());
      }

      // The list is cached and a copy is returned, so evaluation of this first call leaves the
      // cached list intact.
      m_expression.setPostfix(postfix);
      return (List) postfix.clone();
   }

   private Result evaluatePostfix(IClientContext context, List postfix)
   {
      Stack operandStack = new Stack();

      for (int ii = 0; ii < postfix.size(); ii++)
      {
         Token token = (Token) postfix.get(ii);
         if (token.isOperand())
         {
            operandStack.push(token);
         }
         else // token.isOperator()
         {
            // The first token popped is the later operand in the expression, and compute evaluates
            // it first.
            Token leftOperand = (Token) operandStack.pop();
            Token rightOperand = (Token) operandStack.pop();
            Result result = compute(context, leftOperand, token, rightOperand);

            // Optimize out previously computed conditions.
            ExpressionTokenInfo info = findCorrespondingOperatorInfo(postfix,
                  ii + 1);
            // info is the operator that will take this result as an operand. If that operator is
            // an OR and the result is already all true, or an AND and the result has no true term,
            // every token up to and including the operator is dropped and this result stands in
            // for its value. Example: in A B AND C OR, an all-true A AND B at position 2 removes C
            // and OR at 3 and 4, so C is never evaluated.
            if (info != null)
            {
               Token resultOperator = info.getToken();
               int resultOpPosition = info.getPosition();
               if ((result.getResult(Result.ALL) && resultOperator
                     .isOROperator())
                     || (!result.getResult(Result.ANY) && resultOperator
                           .isANDOperator()))
               {
                  postfix.subList(ii + 1, resultOpPosition + 1).clear();
                  // if we cleared the operator command, we need to
                  // clear one of the operands too.  HOWEVER, only if
                  // both operands came from actual expression tokens.  That
                  // is, as is true about half the time, if the first one
                  // is a computed result (e.g., (A or B) and (C and D)),
                  // we don't need to.  If we did, we'd lose an operand.
                  //
                  if (resultOpPosition == ii + 1)
                  {
                     // Example: in A B C AND OR, an all-true B AND C at 3 is followed directly by
                     // OR at 4. The OR is removed, and A, still on the stack, is popped so this
                     // result replaces the whole OR.
                     operandStack.pop();
                  }

               }
            }

            // compute tells this RESULT token apart from conditions through isCondition and reads
            // its stored Result.
            operandStack.push(new Token(Token.RESULT, result));
         }
      } // end of for!

      Token resultToken = (Token) operandStack.pop();
      Result result;
      // A lone condition leaves its own token on the stack with no operator applied to it, so it
      // is evaluated here.
      if (resultToken.isOperand())
      {
         Condition condition = resultToken.getCondition();
         result = evaluate(context, condition);
      }
      else
      {
         result = resultToken.getResult();
      }
      return result;
   }

   /**
    * Walks forward from position, counting operands down and operators up; the first token at
    * which the count is zero or more is the operator that consumes the result just pushed. Returns
    * null if none does, as after the last operator. Example: from position 3 in A B AND C OR, C
    * gives -1 and OR gives 0, so OR at 4 is returned.
    */
   private ExpressionTokenInfo findCorrespondingOperatorInfo(List expression,
         int position)
   {
      int count = 0;
      ExpressionTokenInfo info = null;

      for (int i = position; i < expression.size(); i++)
      {
         Token token = (Token) expression.get(i);
         if (token.isOperand())
         {
            count--;
         }
         if (token.isOperator())
         {
            count++;
         }

         if (count >= 0)
         {
            info = new ExpressionTokenInfo(token, i);
            break;
         }
      }

      return info;
   }

   private Result compute(IClientContext context, Token operand1, Token oper,
         Token operand2)
   {
      // If the first result is all true before OR, or has no true term before AND, it is returned
      // as is and the second operand's condition is never evaluated.
      Result result1 = operand1.isCondition()
            ? evaluate(context, operand1.getCondition())
            : operand1.getResult();

      // Short-circuit
      if (result1.isTrue(Result.ALL) && oper.isOROperator())
      {
         return result1;
      }
      if (!result1.isTrue(Result.ANY) && oper.isANDOperator())
      {
         return result1;
      }

      Result result2 = operand2.isCondition()
            ? evaluate(context, operand2.getCondition())
            : operand2.getResult();
      return oper.isANDOperator() ? result1.and(result2) : result1.or(result2);
   }

   /**
    * Passes the expression's single case flag, so every condition in one expression follows the
    * same case rule in StringEvaluator.
    */
   private Result evaluate(IClientContext context, Condition condition)
   {
      return ConditionEvaluator.evaluate(context, condition, m_object,
            m_expression.isCaseSensitive());
   }
}
