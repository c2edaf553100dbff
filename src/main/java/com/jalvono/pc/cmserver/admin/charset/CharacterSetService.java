/*
 * Supplies the admin service for character sets. It is a single eagerly created instance that
 * returns a new CharacterSetClassDescriptor on each call, and for a given package id it builds two
 * table services: the shared general info table and the history table.
 */
package com.jalvono.pc.cmserver.admin.charset;

import com.jalvono.pc.cmserver.admin.AdminObjectsService;
import com.jalvono.pc.cmserver.admin.ClassDesc;
import com.jalvono.pc.cmserver.admin.Table;
import com.jalvono.pc.cmserver.admin.TableGeneralInfo;
import com.jalvono.pc.cmserver.admin.TableHistory;

public class CharacterSetService extends AdminObjectsService
{
   private static CharacterSetService m_instance = new CharacterSetService();

   private CharacterSetService()
   {
   }

   public static AdminObjectsService getInstance()
   {
      return m_instance;
   }

   public ClassDesc getClassDescriptor()
   {
      return new CharacterSetClassDescriptor();
   }

   protected void initTableServices(int pkg_ID)
   {
      m_tableServices = new Table[]{
         new TableGeneralInfo(this, pkg_ID),
         new TableHistory(this, pkg_ID)
      };
   }

}
