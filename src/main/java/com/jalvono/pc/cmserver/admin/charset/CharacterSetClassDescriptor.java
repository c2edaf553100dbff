package com.jalvono.pc.cmserver.admin.charset;

import com.jalvono.pc.cmserver.admin.ClassDesc;
import com.jalvono.pc.cmserver.admin.TableDesc;
import com.jalvono.pc.cmserver.admin.TableDescGeneralInfo;
import com.jalvono.pc.cmserver.admin.TableDescHistory;

public class CharacterSetClassDescriptor extends ClassDesc
{
   public CharacterSetClassDescriptor()
   {
      // The class of a character set is its node type, 202 (AdminType.NODE_CHAR_SET), as the
      // object keys of findObjectByNumber carry it.
      super(202, "Character Set", "");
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
