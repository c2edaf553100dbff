/*
 * Extends the general info descriptor with six privilege columns, type through applied to, which
 * the privilege table fills after the property columns.
 */
package com.jalvono.pc.cmserver.admin.privilege;

import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.pc.cmserver.admin.ClassDesc;

public class TableDescGeneralInfo extends com.jalvono.pc.cmserver.admin.TableDescGeneralInfo
{
   public TableDescGeneralInfo( ClassDesc classDesc )
   {
      super( classDesc );
   }

   /**
    * Must list the same ids in the same order as getExtension, because TableGeneralInfo fills the
    * extension cells by these ids while the columns are laid out in getExtension order.
    */
   protected static int[] getExtensionIds()
   {
      return new int[]{ 14, 410, 254, 255, 256, 48 };
   }

   public AttributeDescriptor[] getExtension()
   {
      return new AttributeDescriptor[]{
         createAttributeDescriptor( 14, "Type", "type", 6, 2, 0, null ),
         createAttributeDescriptor( 410, "Criteria", "criteria", 6, 2, 0, null ),
         createAttributeDescriptor( 254, "Workflow", "workflow", 6, 2, 0, null ),
         createAttributeDescriptor( 255, "Status from", "statusFrom", 6, 2, 0, null ),
         createAttributeDescriptor( 256, "Status to", "statusTo", 6, 2, 0, null ),
         createAttributeDescriptor( 48, "Applied to", "appliedTo", 6, 3, 0, null )
      };
   }
}
