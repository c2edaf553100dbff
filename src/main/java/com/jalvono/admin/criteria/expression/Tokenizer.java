/*
 * Turns the parallel lists of a BooleanExpression into an infix token stream, one token per call.
 * For each condition index it steps through four states: its lead open braces, the condition, its
 * trail close braces, then the operator joining it to the next condition. The operator entry for
 * the last condition is skipped. Example: lead counts [1,0], trail counts [0,1] and operators [OR,
 * any] give ( A OR B ).
 */
package com.jalvono.admin.criteria.expression;

public class Tokenizer 
{
   private BooleanExpression m_result;
   private int    m_mainIndex;
   private int    m_currentState;
   private int    m_numBraces;
   private int    m_criteriaCtr;
   
   private static final int   INSIDE_LEAD        = 1;
   private static final int   INSIDE_CONDITION   = 2;
   private static final int   INSIDE_TRAIL       = 3;
   private static final int   INSIDE_OPERATOR    = 4;
   
   public Tokenizer(BooleanExpression details)
   {
      m_result    = details;
      m_criteriaCtr = details.getConditions().size();      
      m_mainIndex = 0;
      m_currentState = INSIDE_LEAD;
      // The constructor reads index 0, so the expression needs at least one condition.
      m_numBraces = ((Integer)(m_result.getLeadBraceCounts().get(m_mainIndex))).intValue();
   }
   
   public Token getNextToken()
   {
    Token nextToken = null;
    // States that emit no token loop again; null is returned once every condition index has been
    // used.
    while((nextToken == null) && (m_mainIndex < m_criteriaCtr))
    {
      switch(m_currentState)
      {
         case INSIDE_LEAD:
         {
    		if(m_numBraces != 0)
    		{            
    			m_numBraces--;
    			nextToken = new Token(Token.OPEN_BRACE);
    		}
            else
            {
              m_currentState = INSIDE_CONDITION;
            }
            break;
         }
         case INSIDE_CONDITION:
         {
            m_currentState = INSIDE_TRAIL;
            m_numBraces = ((Integer)(m_result.getTrailBraceCounts().get(m_mainIndex))).intValue();
            nextToken = new Token(Token.CONDITION, 
                                  (Condition)m_result.getConditions().get(m_mainIndex));
            break;
         }
         case INSIDE_TRAIL:
         {
        	if(m_numBraces != 0)  
        	{
    			m_numBraces--;
    			nextToken = new Token(Token.CLOSE_BRACE);
        	}
        	else
        	{
        		m_currentState = INSIDE_OPERATOR;
        	}
        	break;
         }
         case INSIDE_OPERATOR:
         {
            if(m_mainIndex < (m_criteriaCtr -1)) // last operator is ignored
            {
              // The operator entry becomes the token type directly, so only Token.AND or Token.OR
              // values make it an operator for the converter.
              nextToken = new Token(((Integer)m_result.getOperators().get(m_mainIndex)).intValue());
              m_mainIndex++;
              m_numBraces = ((Integer)(m_result.getLeadBraceCounts().get(m_mainIndex))).intValue();
              m_currentState = INSIDE_LEAD;
            }
            else
            {
               m_mainIndex++;
            }
            break;
         }
      }
    }
   return nextToken;  
 }
}
