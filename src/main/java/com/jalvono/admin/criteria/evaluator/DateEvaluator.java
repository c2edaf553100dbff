/*
 * Compares a date-valued attribute with a date operand for equality, ordering, range and null
 * operators. setAttrValue parses the attribute into m_attrValue. evaluate parses the operand
 * string, one date or two separated by ';' for ranges, into Calendars before picking the branch
 * for op. An unparsable attribute is held as null, so the null handling in each branch decides the
 * outcome.
 */
package com.jalvono.admin.criteria.evaluator;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.util.AServerDate;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateEvaluator extends AbstractEvaluator {
   /*********************************************************************************************
   ** Private Attributes
   **
   **********************************************************************************************/
   final public static transient ICMLogger LOG = CMLogFactory.getLogger(DateEvaluator.class);
   public static transient boolean DEBUG = LOG.isDebugEnabled();
   /**
    * Null when AServerDate.parse returns null or throws, and also before setAttrValue has run.
    */
   private Calendar m_attrValue;

   /*********************************************************************************************
   ** Public Methods
   **
   **********************************************************************************************/
   public void setAttrValue(String value)
   {
      Calendar calendarDate = new GregorianCalendar();

      try{
         Date date = AServerDate.parse(value);
         if (date != null) {
           calendarDate.setTime(date);
           m_attrValue = calendarDate;
         }
         else {
           m_attrValue = null;
         }
      } catch (Exception fe) {
        fe.printStackTrace();
        m_attrValue = null;
      }
   }

   public boolean evaluate(int op, Object obj)
   {
      if (DEBUG)
      {
         LOG.debug("eval: op: " + op
                                + " attr value: " + m_attrValue
                                + " value: " + obj);
      }

      Calendar date = null;
      Calendar date2 = null;
      // A null operand leaves date and date2 null, which makes the ordering and range tests false.
      // In that case EQUAL_TO is true only for a null attribute, NOT_EQUAL_TO only for a non-null
      // one, and NOTBETWEEN for a null one.
      if (null != obj)
      {
         date = new GregorianCalendar();
         date2 = new GregorianCalendar();
         // The operand is "date" or "from;to" for range operators. If parsing fails, date and
         // date2 are set to null.
         String[] values = AgileUtil.split((String) obj, ";");
         try{
            date.setTime(com.jalvono.util.AServerDate.parse(values[0]));
            if(values.length > 1)
              date2.setTime(com.jalvono.util.AServerDate.parse(values[1]));
            else
              date2 = null;
         } catch (Exception e) {
            date = null;
            date2 = null;
         }
      }

      // handle the case where both are dates
      if (CriteriaConstants.DEF_OP_EQUAL_TO == op)
      {
        if( m_attrValue == null ){
          return (date == null);
        }
        else if( date != null ){
          return m_attrValue.equals(date);
        }
        else {
          return false;
        }
      }

      if (CriteriaConstants.DEF_OP_NOT_EQUAL_TO == op)
      {
        if( m_attrValue == null ){
          return (date != null);
        }
        else if( date == null ){
          return true;
        }
        else {
          return !m_attrValue.equals(date);
        }
      }

      // Each ordering test below returns false whenever either side is null.
      if (CriteriaConstants.DEF_OP_GREATER_THAN == op)
      {
        if( m_attrValue == null ){
          return false;
        }
        else if( date != null ){
          return m_attrValue.after(date);
        }
        else {
          return false;
        }
      }

      if (CriteriaConstants.DEF_OP_GREATER_THAN_OR_EQUAL_TO == op)
      {
        if( m_attrValue == null ){
          return false;
        }
        else if( date != null ){
          return m_attrValue.after(date) || m_attrValue.equals(date);
        }
        else {
          return false;
        }
      }

      if (CriteriaConstants.DEF_OP_LESS_THAN_OR_EQUAL_TO == op)
      {
        if( m_attrValue == null ){
          return false;
        }
        else if( date != null ){
          return m_attrValue.before(date) || m_attrValue.equals(date);
        }
        else {
          return false;
        }
      }

      if (CriteriaConstants.DEF_OP_LESS_THAN == op)
      {
        if( m_attrValue == null ){
          return false;
        }
        else if( date != null ){
          return m_attrValue.before(date);
        }
        else {
          return false;
        }
      }

      // between condition
      if (Evaluator.DEF_OP_BETWEEN == op) {
        // Inclusive on both ends: an attribute equal to either bound still counts as between,
        // since it is neither before the start nor after the end. A missing second date gives
        // false.
        if( m_attrValue == null ){
          return false;
        }
        else if( date != null && date2 != null){
          return ! (date.after(m_attrValue) || m_attrValue.after(date2));
        }
        else{
          return false;
        }
      }

      // not between condition
      if (Evaluator.DEF_OP_NOTBETWEEN == op) {
        // A null attribute counts as outside any range, but a missing or unparsable range gives
        // false, as it does for BETWEEN.
        if( m_attrValue == null ){
          return true;
        }
        else if( date != null && date2 != null ){
          return date.after(m_attrValue) || m_attrValue.after(date2);
        }
        else {
          return false;
        }
      }

      // test if attribute is null
      if (Evaluator.DEF_OP_IS_NULL == op) {
        return m_attrValue == null;
      }

      // test if attribute is not null
      if (Evaluator.DEF_OP_IS_NOT_NULL == op) {
        return m_attrValue != null;
      }

      // Any other op, such as CONTAINS or IN, is false for dates.
      return false;
   }
}
// EOF
