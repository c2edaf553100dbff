/*
 * Evaluates operators on a single-select attribute held as a string. evaluate routes equality, IN
 * and NOT_IN through isEqual, and answers the null operators and codes 14 and 15 from the raw
 * attribute string. Codes 31 and 32 check cascade membership through ADictionary. An optional
 * status-type value set by setStatusTypeValue replaces the attribute in isEqual's final exact
 * comparison.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.StringTokenizer;

public class SingleSelectEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Private Attributes
   **
   **********************************************************************************************/
   final public static transient ICMLogger LOG = CMLogFactory.getLogger(SingleSelectEvaluator.class);
   public static transient boolean DEBUG = LOG.isDebugEnabled();
   /**
    * Stored as given, with no trimming or parsing; null until setAttrValue runs.
    */
   private String m_attrValue;
   // when set, compared instead of the attribute value
   private String m_attrValueStatusType = null;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAttrValue(String value)
   {
      m_attrValue = value;
   }
   public void setStatusTypeValue(String statusTypeValue)

   {

      m_attrValueStatusType = statusTypeValue;

   }
   /*****
   * Returns true if the specified entry is within the cascaded list
   *
   * @param strBranchNode id of the cascade list item
   * @param strLeafNode id of the entry
   *
   * @return true if the entryID is part of the cascaded list
   */
   private boolean _inCascadeList(String strBranchNode, String strLeafNode)
      {
         try {
            int branchID = Integer.parseInt(strBranchNode);
            int entryID = Integer.parseInt(strLeafNode);
            // Any failure, such as a non-numeric id or an exception from the lookup, is swallowed
            // and the method returns false.
            ADListItem listObj = ADictionary.getCascadeListItem(branchID);
            return listObj.containSubItem(entryID);

         } catch (Exception e) {

         }
         return false;
      }

   public boolean evaluate(int op, Object obj)
   {
      if (DEBUG)
      {
         LOG.debug("eval: op: " + op
                                + " attr value: " + m_attrValue
                                + " value: " + obj);
      }
      String value = (String) obj;
       if (CriteriaConstants.DEF_OP_EQUAL_TO == op)  {
         if(m_attrValue != null){
           // These two literal attribute values make EQUAL_TO true for any operand. Only
           // "NO_CURRENTREV" has the same effect on NOT_EQUAL_TO, so "-57" is still compared
           // there.
           if(m_attrValue.equals("NO_CURRENTREV") || m_attrValue.equals("-57")){
             return true;
           }
         }
         return this.isEqual(value);
        }
       if (CriteriaConstants.DEF_OP_NOT_EQUAL_TO == op){
         if(m_attrValue != null && m_attrValue.equals("NO_CURRENTREV")){
           return true;
         }
         return ! this.isEqual(value);
       }
       if (CriteriaConstants.DEF_OP_IS_NULL == op) {
         // Null, blank and "-1" after trimming all count as no selection; IS_NOT_NULL is the exact
         // complement.
         return (m_attrValue == null || m_attrValue.trim().length() ==0 ||  m_attrValue.trim().equals("-1"));
       }
       if (CriteriaConstants.DEF_OP_IS_NOT_NULL == op) {
         return (m_attrValue != null && m_attrValue.trim().length() >0 &&  !m_attrValue.trim().equals("-1"));
       }
       // 15 and 14 equal CriteriaConstants.DEF_OP_IS_PRELIMINARY and DEF_OP_IS_RELEASED. 15 holds
       // for a null, blank or exactly "0" attribute, and 14 holds for anything else.
       if (15 == op) {
           return (m_attrValue == null || (m_attrValue.equals("0") || "".equals(m_attrValue.trim())));
       }
       if (14 == op) {
           return (m_attrValue != null && !(m_attrValue.equals("0") || "".equals(m_attrValue.trim())));

       }
       // in cascade list
       if (31 == op) {
         // The operand is the cascade item id and the attribute is the entry id; a lookup failure
         // makes 31 false and 32 true.
         return _inCascadeList(value, m_attrValue);
       }
       // not in cascade list
       if (32 == op) {
         return ! _inCascadeList(value, m_attrValue);
       }
      // The operand must be a non-null comma-separated list of untrimmed tokens; attribute "7"
      // with operand "3,7" is IN true through isEqual on "7".
      if (CriteriaConstants.DEF_OP_IN == op){
           StringTokenizer values = new StringTokenizer(value, ",");
           while (values.hasMoreTokens()){
              String token = values.nextToken();
              if (this.isEqual(token))
                 return true;
           }
           return false;
        }
        if (CriteriaConstants.DEF_OP_NOT_IN == op){
           StringTokenizer values = new StringTokenizer(value, ",");
           while (values.hasMoreTokens()){
              String token = values.nextToken();
              if (this.isEqual(token))
                 return false;
           }
           return true;
        }
      return false;
    }
   private boolean isEqual(String value){
      //To check if condition's value is "", so check accordingly
      if(m_attrValue == null || "".equals(m_attrValue.trim())){
        // A blank attribute matches only a null or blank operand, before any status-type value is
        // consulted.
        if( value == null || "".equals(value.trim()) ){
          return true;
        }
        else {
          return false;
        }
      }
      //Attribute value is a multi-select attribute
      if(m_attrValue.startsWith(",") && m_attrValue.endsWith(",")){
        // An attribute wrapped in commas is a list: ",3,7," matches operand "7" by finding ",7,",
        // but does not match "37".
        if(m_attrValue.indexOf(","+value+",")>-1)
          return true;
        return false;
      }
      // Without a status type, the attribute must equal the operand exactly; with one, only the
      // status type is compared and the attribute is ignored at this step.
      if(m_attrValueStatusType == null && m_attrValue.equals(value)){
        return true;
      }
      if(m_attrValueStatusType != null && m_attrValueStatusType.equals(value)){
        return true;
      }
      return false;
   }
}

// EOF
