/*
 * Describes the read-only history table of a class: the base columns plus five extension columns
 * for action, object, user name, local client time and details.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.value.AttributeDescriptor;

public class TableDescHistory extends TableDesc
{
   public TableDescHistory(ClassDesc classDesc)
   {
      super(classDesc, CommonHistoryConsts.TABLE_HISTORY, "History", "History Table");
   }

   /**
    * The five columns match, by position, the cells 0 to 4 that TableHistory.marshalTable fills
    * for each history entry, so reordering one requires reordering the other.
    */
   protected AttributeDescriptor[] getExtension()
   {
      // Columns in display order after the base columns.
      return new AttributeDescriptor[]{
         createAttributeDescriptor(CommonHistoryConsts.ATT_HISTORY_ACTION, "Action", "actiion", 1, 1, 0, null),
         createAttributeDescriptor(CommonHistoryConsts.ATT_HISTORY_OBJECT, "Object", "object", 1, 1, 0, null),
         createAttributeDescriptor(CommonHistoryConsts.ATT_HISTORY_USERNAME, "User Name", "userName", 6, 1, 0, null),
         createAttributeDescriptor(CommonHistoryConsts.ATT_HISTORY_LOCAL_CLIENT_TIME, "Local Client Time", "localClientTime", 4, 0, 0, null),
         createAttributeDescriptor(CommonHistoryConsts.ATT_HISTORY_DETAILS, "Details", "details", 1, 0, 0, null)
      };
   }
}
