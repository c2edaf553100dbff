/*
 * Evaluates operators on a multi-select attribute held as a comma-separated string. setAttrValue
 * splits it into m_attrList once, and evaluate compares that list with the operand. CONTAINS and
 * NOT_CONTAIN test whole-operand membership, the equality pair needs a single-item match, and the
 * any/all/none operators check a comma-separated operand token by token.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MultiSelectEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Private Attributes
   **
   **********************************************************************************************/
   final public static transient ICMLogger LOG = CMLogFactory.getLogger(MultiSelectEvaluator.class);
   public static transient boolean DEBUG = LOG.isDebugEnabled();
   /**
    * Tokens are kept untrimmed, so " b" and "b" differ; the list is null until setAttrValue runs.
    */
   private List m_attrList;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAttrValue(String value)
   {
      m_attrList = tokenizeIntoList(value);
   }

   public boolean evaluate(int op, Object obj)
   {
      if (DEBUG)
      {
         LOG.debug("eval: op: " + op
                                + " attr value: " + m_attrList
                                + " value: " + obj);
      }

      String value = (String) obj;
      // The whole operand counts as one list entry here, so "1,2" is not contained in a list built
      // from "1,2".
      if (CriteriaConstants.DEF_OP_CONTAINS == op)
        return m_attrList.contains(value);
      if (CriteriaConstants.DEF_OP_NOT_CONTAIN == op)
        return ! m_attrList.contains(value);
      // Equality holds only for a one-item list; two or more selections never match, and
      // NOT_EQUAL_TO below is true for them and for an empty list.
      if (CriteriaConstants.DEF_OP_EQUAL_TO == op){
          if (m_attrList.size() == 1 )
             return ((String)m_attrList.get(0)).equals(value);
          else
             return false;
      }
      if (CriteriaConstants.DEF_OP_NOT_EQUAL_TO == op){
          if (m_attrList.size() == 1 )
             return ! ((String)m_attrList.get(0)).equals(value);
          else
             return true;
      }
      if (CriteriaConstants.DEF_OP_IS_NULL == op){
        return (m_attrList.size() == 0);
      }
      if (CriteriaConstants.DEF_OP_IS_NOT_NULL == op){
        return (m_attrList.size() > 0);
      }
      // The operand must be non-null here, as StringTokenizer rejects null. An operand with no
      // tokens makes ANY false and makes NONE and ALL true.
      if (Evaluator.DEF_OP_CONTAINS_ANY == op){
         StringTokenizer values = new StringTokenizer(value, ",");
         while (values.hasMoreTokens()){
            String token = values.nextToken();
            if (m_attrList.contains(token))
               return true;
         }
         return false;
      }
      if (Evaluator.DEF_OP_CONTAINS_NONE == op){
         StringTokenizer values = new StringTokenizer(value, ",");
         while (values.hasMoreTokens()){
            String token = values.nextToken();
            if (m_attrList.contains(token))
               return false;
         }
         return true;
      }
      // Attribute "1,2,3" with operand "1,3" passes, while "1,4" fails at the token "4".
      if (Evaluator.DEF_OP_CONTAINS_ALL == op){
         StringTokenizer values = new StringTokenizer(value, ",");
         while (values.hasMoreTokens()){
            String token = values.nextToken();
            if (!(m_attrList.contains(token)))
               return false;
         }
         return true;
      }

      return false;
   }

   /*********************************************************************************************
   ** Private Methods
   **
   **********************************************************************************************/
   private List tokenizeIntoList(String values)
   {
      List tokens = new ArrayList();

      // Blank or null input gives an empty list, which IS_NULL reports as true; consecutive commas
      // yield no empty tokens.
      if ((values != null) && (values.trim().length() > 0))
      {
         StringTokenizer st = new StringTokenizer(values, ",");
         while (st.hasMoreTokens())
         {
            tokens.add(st.nextToken());
         }
      }

      return tokens;
   }
}

// EOF
