/*
 * Holds an object ID plus a password and comments for an approval request; the setters return this
 * so calls can be chained, and password and comments stay null until set.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.util.CMObjectID;

public class RequestApproveChange implements IRequest
{   
   private CMObjectID m_objectID;
   
   private String m_strPassword;
   private String m_strComments;
   
   public RequestApproveChange(CMObjectID objectID)
   {
      m_objectID = objectID;
   }

   public RequestApproveChange setObjectID(CMObjectID objectID)
   {
      m_objectID = objectID;
      return this;
   }
    
   public CMObjectID getObjectID()
   {
      return m_objectID;
   }
   
   public RequestApproveChange setPassword(String strPassword)
   {
      m_strPassword = strPassword;
      return this;
   }
    
   public String getPassword()
   {
      return m_strPassword;
   }
   
   public RequestApproveChange setComments(String strComments)
   {
      m_strComments = strComments;
      return this;
   }
    
   public String getComments()
   {
      return m_strComments;
   }

   /**
    * Returns a fixed value, the same for every instance, regardless of the fields.
    */
   public int getPID()
   {
      return 111;
   }   
}
