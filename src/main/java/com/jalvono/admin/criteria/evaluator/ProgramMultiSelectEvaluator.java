/*
 * Evaluates set operators on a comma-separated multi-select attribute against a comma-separated
 * operand. Both sides are split into lists. An attribute list holding the entry "-1" fixes the
 * result of the presence and equality operators. Otherwise the operators reduce to
 * containsAtleastOne or containsAll, negated for the NOT forms. Unlike MultiSelectEvaluator,
 * EQUAL_TO here is a subset test rather than a one-item match.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ProgramMultiSelectEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Private Attributes
   **
   **********************************************************************************************/
   final public static transient ICMLogger LOG = CMLogFactory.getLogger(ProgramMultiSelectEvaluator.class);
   public static transient boolean DEBUG = LOG.isDebugEnabled();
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
      // Unqualified DEF_OP_ names below come from Evaluator through AbstractEvaluator, so the
      // contains-any/all/none codes are 25–27.
      List valueList = tokenizeIntoList((String)obj);

      // Other ops, such as CONTAINS_ANY, fall through to the normal checks even when the attribute
      // holds "-1".
      if( valueIsAll() ){
        if( (CriteriaConstants.DEF_OP_IS_NOT_NULL == op) ||
            (CriteriaConstants.DEF_OP_CONTAINS == op) ||
            (CriteriaConstants.DEF_OP_EQUAL_TO == op)){
          return true;
        }
        else if( (CriteriaConstants.DEF_OP_IS_NULL == op) ||
            (CriteriaConstants.DEF_OP_NOT_CONTAIN == op) ||
            (CriteriaConstants.DEF_OP_NOT_EQUAL_TO == op)){
          return false;
        }
      }

      if (( CriteriaConstants.DEF_OP_CONTAINS == op ) ||
          ( DEF_OP_CONTAINS_ANY == op ))
        return containsAtleastOne(valueList);

      if (( CriteriaConstants.DEF_OP_NOT_CONTAIN == op ) ||
          ( DEF_OP_CONTAINS_NONE == op )){
        return ! containsAtleastOne(valueList);
      }

      // This is a subset test, not equality: attribute "10,20" with operand "10" gives true for
      // EQUAL_TO.
      if ( (CriteriaConstants.DEF_OP_EQUAL_TO == op) ||
           (DEF_OP_CONTAINS_ALL == op))
          return containsAll(valueList);

      if (CriteriaConstants.DEF_OP_NOT_EQUAL_TO == op){
          return ! containsAll(valueList);
      }

      if (CriteriaConstants.DEF_OP_IS_NULL == op){
        return (m_attrList.size() == 0);
      }

      if (CriteriaConstants.DEF_OP_IS_NOT_NULL == op){
        return (m_attrList.size() > 0);
      }

      return false;
   }

   /*********************************************************************************************
   ** Private Methods
   **
   **********************************************************************************************/
   private boolean containsAtleastOne(List valueList)
   {
      boolean result = false;
      int counter = 0;

      // Empty on both sides counts as a match, so NOT_CONTAIN and CONTAINS_NONE return false for
      // that pair. An empty operand with a non-empty attribute returns false.
      if( valueList != null && valueList.isEmpty() &&
          m_attrList != null && m_attrList.isEmpty() ){
         return true;
      }

      // Operand tokens are trimmed before lookup but attribute tokens are not: attribute "10,20"
      // with operand "30, 10" finds "10" on the second token.
      while( ! result && counter < valueList.size() ){
        String value = (String)valueList.get(counter);
        if (value != null && ! value.equals("") )
          result = m_attrList.contains(value.trim());

        counter++;
      }
      if (DEBUG)
      {
         LOG.debug("ContainsAtleastone attr value: " + m_attrList
                                + " value: " + valueList);
      }
      if (DEBUG)
      {
         LOG.debug("Result = " + result);
      }
      return result;
   }

   private boolean containsAll(List valueList)
   {
      boolean result = true;
      int counter = 0;

      // Here an empty operand matches any attribute, since the loop below never runs and result
      // stays true.
      if( valueList != null && valueList.isEmpty() &&
          m_attrList != null && m_attrList.isEmpty() ){
         return true;
      }

      // Stops at the first operand token missing from the attribute list; attribute "10,20" with
      // operand "10,30" ends false at "30".
      while( result && counter < valueList.size() ){
        String value = (String)valueList.get(counter);
        if (value != null && ! value.equals("") )
          result = m_attrList.contains(value.trim());

        counter++;
      }

      if (DEBUG)
      {
         LOG.debug("ContainsAll attr value: " + m_attrList
                                + " value: " + valueList);
      }
      if (DEBUG)
      {
         LOG.debug("Result = " + result);
      }
      return result;
   }

   private List tokenizeIntoList(String values)
   {
      List tokens = new ArrayList();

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

   private boolean valueIsAll()
   {
      // Matches only an exact "-1" token; " -1" with a leading space does not count.
      if( m_attrList != null && m_attrList.contains(String.valueOf(OPTION_ALL)) ){
        return true;
      }
      else{
        return false;
      }
   }

   private static int OPTION_ALL = -1;

}

// EOF
