/*
 * Supplies the admin service for privileges as one eagerly created instance. Its general info
 * table resolves to the privilege package's own TableGeneralInfo, which carries the applied-to
 * handling, and it sits beside the shared history table.
 */
package com.jalvono.pc.cmserver.admin.privilege;

import com.jalvono.pc.cmserver.admin.AdminObjectsService;
import com.jalvono.pc.cmserver.admin.ClassDesc;
import com.jalvono.pc.cmserver.admin.Table;
import com.jalvono.pc.cmserver.admin.TableHistory;

public class PrivilegeService extends AdminObjectsService
{
   private static PrivilegeService m_instance = new PrivilegeService();

   private PrivilegeService()
   {
   }

   public static AdminObjectsService getInstance()
   {
      return m_instance;
   }

   public ClassDesc getClassDescriptor()
   {
      return new PrivilegeClassDescriptor();
   }

   protected void initTableServices(int pkg_ID)
   {
      m_tableServices = new Table[]{
         new TableGeneralInfo(this, pkg_ID ),
         new TableHistory(this, pkg_ID )
      };
   }
}
