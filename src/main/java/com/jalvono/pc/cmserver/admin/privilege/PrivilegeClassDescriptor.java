/*
 * Describes the privilege class, id 22, with two tables: history, and general info, which here
 * resolves to the privilege package's own descriptor with six extension columns.
 */
package com.jalvono.pc.cmserver.admin.privilege;

import com.jalvono.pc.cmserver.admin.ClassDesc;
import com.jalvono.pc.cmserver.admin.TableDesc;
import com.jalvono.pc.cmserver.admin.TableDescHistory;

public class PrivilegeClassDescriptor extends ClassDesc
{
   public PrivilegeClassDescriptor()
   {
      super(22, "Privilege", "");
   }

   protected void initTableDescriptors()
   {
      m_tableDescriptors = new TableDesc[]{
         new TableDescGeneralInfo( this ),
         new TableDescHistory( this )
      };
   }
}
