package com.jalvono.pc.cmserver.admin.charset;

import com.jalvono.pc.cmserver.admin.ClassDesc;
import com.jalvono.pc.cmserver.admin.TableDesc;
import com.jalvono.pc.cmserver.admin.TableDescGeneralInfo;
import com.jalvono.pc.cmserver.admin.TableDescHistory;

public class CharacterSetClassDescriptor extends ClassDesc
{
   public CharacterSetClassDescriptor()
   {
      // Class 201 is the character set class.
      super(201, "Character Set", "");
   }

   protected void initTableDescriptors()
   {
      // Order here must match the table services built in CharacterSetService.
      m_tableDescriptors = new TableDesc[]{
         new TableDescGeneralInfo(this),
         new TableDescHistory(this)
      };
   }
}
