/*
 * Represents one element of a boolean expression stream: AND, OR, an open or close brace, a
 * condition, or a computed Result. The type numbers also serve as precedence, which precedes
 * compares during infix-to-postfix conversion.
 */
package com.jalvono.admin.criteria.expression;

public class Token
{
   private int m_tokenType;

   private Condition m_condition;

   private Result m_result;

   public static final int AND = 1;

   public static final int OR = 2;

   public static final int OPEN_BRACE = 3;

   public static final int CLOSE_BRACE = 4;

   /**
    * isOperand and isCondition both test this type, so a RESULT token counts as neither an operand
    * nor an operator.
    */
   public static final int CONDITION = 5;

   public static final int RESULT = 6;

   public Token(int type)
   {
      m_tokenType = type;
      m_condition = null;
   }

   public Token(int type, Condition condition)
   {
      m_tokenType = type;
      m_condition = condition;
   }

   public Token(int type, Result result)
   {
      m_tokenType = type;
      m_result = result;
   }

   public int getTokenType()
   {
      return m_tokenType;
   }

   public Condition getCondition()
   {
      return m_condition;
   }

   public Result getResult()
   {
      return m_result;
   }

   public boolean isOperand()
   {
      return m_tokenType == CONDITION;
   }

   public boolean isOperator()
   {
      return m_tokenType == AND || m_tokenType == OR;
   }

   public boolean isANDOperator()
   {
      return m_tokenType == AND;
   }

   public boolean isOROperator()
   {
      return m_tokenType == OR;
   }

   public boolean isOpenBrace()
   {
      return m_tokenType == OPEN_BRACE;
   }

   public boolean isCloseBrace()
   {
      return m_tokenType == CLOSE_BRACE;
   }

   public boolean isCondition()
   {
      return m_tokenType == CONDITION;
   }

   public boolean isResult()
   {
      return m_tokenType == RESULT;
   }

   /**
    * True when this token's type number is no higher than the other's. With an operator as the
    * incoming token, a stacked AND (1) precedes both operators, OR (2) precedes only OR, and an
    * open brace (3) precedes neither.
    */
   public boolean precedes(Token token2)
   {
      return m_tokenType <= token2.getTokenType();
   }

   public String toString()
   {
      switch (m_tokenType)
      {
         case AND:
            return "AND";
         case OR:
            return "OR";
         case OPEN_BRACE:
            return "(";
         case CLOSE_BRACE:
            return ")";
         case CONDITION:
            return m_condition.toString();
         // RESULT tokens have no text form and yield null.
         case RESULT:
         default:
            return null;
      }
   }

   /**
    * The new token shares this token's Condition or Result rather than a copy of it.
    */
   protected Object clone()
   {
      if (isResult())
      {
         return new Token(m_tokenType, getResult());
      }
      else if (isCondition())
      {
         return new Token(m_tokenType, getCondition());
      }
      else
      {
         return new Token(m_tokenType);
      }
   }
}
