/*
 * Describes the general info table of a class, with its table id and title, and adds no extension
 * columns beyond the base ones.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.value.AttributeDescriptor;

public class TableDescGeneralInfo extends TableDesc
{
   public TableDescGeneralInfo(ClassDesc classDesc)
   {
      super( classDesc, CommonGeneralInfoConsts.TABLE_GENERAL_INFO, "General Info", "");
   }

   protected AttributeDescriptor[] getExtension()
   {
      return new AttributeDescriptor[]{};
   }
}
