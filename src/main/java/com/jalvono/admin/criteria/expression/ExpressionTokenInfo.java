/*
 * Pairs a postfix token with its index, as findCorrespondingOperatorInfo returns for pruning.
 */
package com.jalvono.admin.criteria.expression;

public class ExpressionTokenInfo
{
   private Token m_token;

   private int m_position;

   public ExpressionTokenInfo(Token token, int position)
   {
      m_token = token;
      m_position = position;
   }

   public Token getToken()
   {
      return m_token;
   }

   public int getPosition()
   {
      return m_position;
   }
}
