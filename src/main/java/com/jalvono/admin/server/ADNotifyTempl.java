/*
 * Models a notification template as an admin node that also acts as an event handler, holding
 * sender, per-language subject and body, priority, enabled flag, delivery type, request flag,
 * recipients and an object type. Subject and body are each kept both as a single most-recent
 * string and as a list of language-ID/text pairs; the no-argument getters and setters pick the
 * language from the client context in ThreadContext, falling back to language 0. Every subject or
 * body write first passes the text to setupActiveAttributes. translate and translateNewTemplates
 * rewrite the bracketed attribute references in template text between an ID form and a name form,
 * gathering unresolved references into one AdminException. The event-handler methods check
 * object-type compatibility with an event and build event search filters, invalidate reloads the
 * template through NotifyDAO, and buildBaseNode produces a NotifyTemplateNode value object.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.NotifyTemplateNode;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.server.soaevent.AgileClass;
import com.jalvono.admin.server.soaevent.IEventBusLogic;
import com.jalvono.admin.server.soaevent.IEventHandlerBusLogic;
import com.jalvono.admin.server.soaevent.SOAEventMask;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADNotifyTempl extends  ADNotifyTemplClass implements IEventHandlerBusLogic 

{

     
      ////////////////////////////////////////////////////////////////////////////////
      //////////////////                Static stuff              ////////////////////
      ////////////////////////////////////////////////////////////////////////////////

      public static final int TEMPLATE_PARSED     = 0;   // [T] convert to [1234]'s
      /**
       * Together with TEMPLATE_PARSED, these are the only values the to argument of translate and
       * translateNewTemplates handles; any other value reaches the assertion in their default
       * branch.
       */
      public static final int TEMPLATE_UNPARSED   = 1;   // [1234] Team.name ==> [Team.Name]

      /**
       * Delivery choices matching the int kept in m_notify_type; 0 agrees with the email default
       * noted on that field.
       */
      public static final int TEMPLATE_NOTIFY_EMAIL = 0;
      public static final int TEMPLATE_NOTIFY_INBOX = 1;
      public static final int TEMPLATE_NOTIFY_EMAIL_INBOX = 2;

      /* creates a copy of this template */
      public ADNotifyTempl getCopy() throws AdminException
      {
        // The copy gets the same identity fields, but the class and custom attribute lists below
        // are assigned by reference, so both templates share those lists.
        ADNotifyTempl ret=new ADNotifyTempl(
            getParentNode(),
            getID(),
            getName(),
            getAPIName(),
            getObjType(),
            getInherit(),
            getObjVersion() );
        ret.m_classAttrs=m_classAttrs;
        ret.m_customAttrs=m_customAttrs;
        // Subject and body go through their setters, so the copy receives only the text for the
        // current thread's language, and setupActiveAttributes runs again for each text.
        ret.setFrom(m_from);
        ret.setSubject(this.getSubject());
        ret.setBody(this.getBody());
        ret.setPriorityFlag(m_priority_flag);
        ret.enable(m_enabled);
        ret.m_notify_type = m_notify_type;
        ret.m_request = m_request;
        ret.m_object_type = m_object_type;
        ret.m_Notify_To = m_Notify_To;
        ret.m_new_template = m_new_template;
        return ret;
      }
      
      
      ////////////////////////////////////////////////////////////////////////////////
      //////////////////                 Inst stuff               ////////////////////
      ////////////////////////////////////////////////////////////////////////////////
      
      public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADNotifyTempl.class.getName()); 
      /**
       * Read once when the class loads, so later changes to the logger level do not change this
       * flag unless it is reassigned.
       */
      public static transient boolean DEBUG = LOG.isDebugEnabled();

      /**
       * m_subject and m_body hold whichever text was set or loaded last, for any language, and are
       * the fallback when no list entry matches the requested language.
       */
      String m_from;
      String m_subject;
      String m_body;

      // multi-value fields
      ArrayList m_bodyList = new ArrayList();
      /**
       * Each entry is an IDName whose ID is a language ID and whose value is the text; the set and
       * load methods keep at most one entry per language.
       */
      ArrayList m_subjectList = new ArrayList();
      
      int    m_priority_flag;   // no priority set, value = 0
      boolean  m_enabled;
      int    m_notify_type;     // default = email
      int    m_request;         // default is = 0
      boolean  m_customized;
      int   m_object_type = 0; // default is none - not object specific notification
      String m_Notify_To;
      boolean m_new_template;
      
      /**
       * Only the initial capacity of the name buffer in translateNewTemplates; longer names still
       * fit because StringBuffer grows.
       */
      private static final int FIELD_ID_SIZE_NEW_TEMPLATES = 32;  
      
      public ADNotifyTempl (ADNode parentNode, int templateId, String templateName, String apiName, short objType, int inherit, int objVersion )
      {
         super (parentNode, templateId, templateName, apiName, objType, inherit, objVersion);
         
         // initialize the array list
        m_customAttrs  = new ArrayList(5);
        m_classAttrs = new ArrayList(5);

        m_activeClassAttrs  = new ArrayList(5);
        m_activeCustomAttrs = new ArrayList(5);
         
      }   
      
      @Override
      protected int getGoverningAdminPrivAppliedTo() 
      {
          // Fixed value for the superclass privilege hook; every template returns the same one.
          return 22;
      }

      @Override
      public IntArray getAssignID(int assignType)
      {
        // An AdminException from the lookup is swallowed, so callers see null for both a failed
        // lookup and no result.
        try {
          return ADDAO.getAssignmentByValue(assignType, m_ID);
        } catch(AdminException e) {}
       return null;
      }

      public int getTemplateID()
      {
        return super.getID();
      }
      
      public String getTemplateName()
      {
        return super.getName();
      }

      public String getFrom()
      {
        return m_from;
      }

      public void setFrom(String from)
      {
        m_from = from;
      }

      public boolean isCustomized()
      {
        return m_customized;
      }

      public void setCustomized(boolean customized)
      {
        m_customized = customized;
      }

      public String getSubject()
      {
        int langID = 0;
        // The client context is looked up under the "CLIENT_CONTEXT" key; with none present the
        // language stays 0.
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
          langID = hContext.getLangID();
        }
        return getSubject(langID);
      }

      public String getSubject(int langID)
      {
        // Linear search by language; when nothing matches, m_subject is returned. Example: set "A"
        // for language 1, then load "B" for language 2, and getSubject(3) yields "B".
        if (m_subjectList == null)
        {
          return m_subject;
        }
        Iterator iter = m_subjectList.iterator();
        while (iter.hasNext())
        {
          IDName pName = (IDName) iter.next();
          if (langID == pName.getID())
          {
            return pName.getValue();
          }
        }
        return m_subject;
      }

      public void setSubject(String subject)
      {
        // Active attributes are refreshed from the new text before the per-language list is
        // updated.
        setupActiveAttributes(subject);
        int langID = 0;
        
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
          langID = hContext.getLangID();
        }
        
        m_subject = subject;
        int i = 0;  // index
        int size = 0; // size
        if (m_subjectList != null)
        {
           size = m_subjectList.size();
        }  
          
        // The break leaves i below size only on a match; if the loop runs out, i equals size and a
        // new entry is appended. Example: with entries for languages 0 and 1, langID 1 stops at i
        // = 1 and updates, while langID 5 ends at i = 2 and adds.
        for(i=0; i<size; i++)
        {
          IDName pName = (IDName) m_subjectList.get(i);
          if (langID == pName.getID())
          {
            pName.setValue(subject);
            m_subjectList.set(i, pName);
            break;
          }
        }
        if (i == size)
        {
          m_subjectList.add(new IDName(langID, subject));
        }
      }
      
      public void loadSubject(int langID, String subject)
      {
        // Same update as setSubject, but the language is passed in rather than read from the
        // thread context.
        m_subject = subject;
        setupActiveAttributes(subject);
        int i = 0;
        int size = 0;
        if (m_subjectList != null)
        {
           size = m_subjectList.size();
        }  
        for(i=0; i<size; i++)
        {
          IDName pName = (IDName) m_subjectList.get(i);
          if (langID == pName.getID())
          {
            pName.setValue(subject);
            m_subjectList.set(i, pName);
            break;
          }
        }
        if (i == size)
        {
          m_subjectList.add(new IDName(langID, subject));
        }
      }
      
      
      public String getBody()
      {
        int langID = 0;
        // Mirrors getSubject for the body, using the same thread context key and language 0
        // fallback.
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
          langID = hContext.getLangID();
        }
        return getBody(langID);
      }

      public String getBody(int langID)
      {
        // Same lookup as getSubject(int): the matching language entry, else the last body set or
        // loaded.
        if (m_bodyList == null)
        {
          return m_body;
        }
        Iterator iter = m_bodyList.iterator();
        while (iter.hasNext())
        {
          IDName pName = (IDName) iter.next();
          if (langID == pName.getID())
          {
            return pName.getValue();
          }
        }
        return m_body;
      }

      public void setBody(String body) throws AdminException
      {
        // Same update as setSubject, applied to m_body and m_bodyList.
        setupActiveAttributes(body);
        int langID = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
        {
          langID = hContext.getLangID();
        }
        
        m_body = body;
        
        int i = 0;
        int size = 0;
        if (m_bodyList != null)
        {
           size = m_bodyList.size();
        }
        for(i=0; i<size; i++)
        {
          IDName pName = (IDName) m_bodyList.get(i);
          if (langID == pName.getID())
          {
            pName.setValue(body);
            m_bodyList.set(i, pName);
            break;
          }
        }
        if (i == size)
        {
          m_bodyList.add(new IDName(langID, body));
        }
      }

      public void loadBody(int langID, String body) throws AdminException  
      {
        // Body counterpart of loadSubject, taking the language explicitly.
        m_body = body;
        setupActiveAttributes(body);
        int i = 0;
        int size = 0;
        if (m_bodyList != null)
        {
           size = m_bodyList.size();
        }
        for(i=0; i<size; i++)
        {
          IDName pName = (IDName) m_bodyList.get(i);
          if (langID == pName.getID())
          {
            pName.setValue(body);
            m_bodyList.set(i, pName);
            break;
          }
        }
        if (i == size)
        {
          m_bodyList.add(new IDName(langID, body));
        }
      }


      
      public int getPriorityFlag()
      {
        return m_priority_flag;
      }

      public void setPriorityFlag(int flag)
      {
        m_priority_flag = flag;
      }

      public int getEnabled()
      {
        // The 1/0 form is what buildBaseNode uses as the list item ID for the enabled value.
        return m_enabled ? 1 : 0;
      }

      @Override
      public boolean isEnabled()
      {
        return m_enabled;
      }

      public void enable(boolean enabled)
      {
        m_enabled = enabled;
      }

      public int getNotifyType()
      {
        return m_notify_type;
      }

      public void setNotifyType(int type)
      {
        m_notify_type = type;
      }

      public boolean isRequestType()
      {
        // Any nonzero request value counts as a request type.
        return (m_request != 0);
      }

      public void setRequestType(int isrequest)
      {
        m_request = isrequest;
      }
      
      public int getRequestType()
      {
        return m_request;
      }


      public int getObjectType()
      {
        return m_object_type;
      }

      @Override
      public IDName getObjectTypeAsIDName()
      {
        // Wraps only the object type ID; checkCompatibleWithEvent reads the ID back from it.
        return new IDName(getObjectType());
      }


      public void setObjectType(int type)
      {
        m_object_type = type;
      }

      public String getNotifyTo()
      {
        return m_Notify_To;
      }

      public void setNotifyTo(String notifyTo)
      {
        m_Notify_To = notifyTo;
      }

      public boolean isNewTemplate() {
    	  return m_new_template;
      }
      
      public void setNewTemplate(boolean newTemplate) {
    	  m_new_template = newTemplate;
      }
      
      public String translate(String template, int to) throws AdminException
      {
        // Null template text passes through as null, without error.
        if (template == null)
        {
          return null;
        }

        StringBuffer exception = null;
        
        if (DEBUG)
        {
          LOG.debug("template: "+template);
        }
        
        StringBuffer   strbuf = new StringBuffer(template.length()+100);
        StringCharacterIterator iter = new StringCharacterIterator(template);
        StringBuffer   name = new StringBuffer(32);
        
        // The attribute list is fetched once and reused for every reference in the template.
        ArrayList  attrs = getAttributes();

        for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next())
        {
          switch (c)
          {
            // A backslash outside brackets is copied together with the character after it, so an
            // escaped bracket is not treated as a reference.
            case '\\':
              strbuf.append(c);
              c = iter.next();
              strbuf.append(c);
              break;
            case '[':
              {
                // The name buffer is reused, so it is cleared for each reference. The do-while
                // reads until a closing bracket or end of text, dropping each escape backslash and
                // keeping the character after it. Example: "[a\]b]" yields the name "a]b".
                name.delete(0, name.length());
                strbuf.append(c);
                c = iter.next();
                do
                {
                  if (c == '\\')
                  {
                    c = iter.next();
                  }
                  name.append(c);
                  c = iter.next();
                }
                while (c != ']' && c != CharacterIterator.DONE);

                // template[name]
                String  replace = null;
                // TEMPLATE_PARSED replaces the name with whatever getBaseAttributeID returns;
                // TEMPLATE_UNPARSED replaces it with getAttributeName's result, escaped.
                switch (to)
                {
                  case TEMPLATE_PARSED:
                    replace = getBaseAttributeID(attrs, name.toString());
                    break;
                  case TEMPLATE_UNPARSED:
                  {
                    StringBuffer  buf = new StringBuffer(getAttributeName(attrs, name.toString()));
                    // Each backslash or bracket gets a backslash inserted before it, and i skips
                    // past the shifted character so it is not escaped twice. Example: "a]b"
                    // becomes "a\]b".
                    for (int i = 0; i < buf.length(); i++)
                    {
                      char ch = buf.charAt(i);
                      if (ch == '\\' || ch == '[' || ch == ']')
                      {
                        buf.insert(i, '\\');
                        i++;
                      }
                    }
                    replace = buf.toString();
                    break;
                  }
                  default:
                    Asserts.asserts(false, "unknow translate to format");
                }
                // When a lookup yields null, the name is added to a comma-separated list so that
                // one exception reports every bad reference, such as "Foo, Bar"; scanning
                // continues to the end.
                if (replace == null)
                {
                  if (exception == null)
                  {
                    exception = new StringBuffer();
                    exception.append(name);
                  }
                  else
                  {
                    exception.append(", ");
                    exception.append(name);
                  }
                }
                strbuf.append(replace);
                // The closing bracket is written back only if one was found; an unterminated
                // reference ends the output with no closing bracket.
                if (c == ']')
                {
                  strbuf.append(c);
                }
              }
              break;
            default:
              strbuf.append(c);
          }
        }
        
        if (exception != null)
        {
          // The text built so far is discarded whenever any reference failed; otherwise the
          // rewritten template is returned.
          throw new AdminException(20021, PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE, exception.toString());
        }
        return  strbuf.toString();
      }
      
      
      /**
       * Same scan and escaping as translate, but static: the caller supplies the attribute list,
       * and the lookups used are the ForNewTemplates variants.
       */
      public static String translateNewTemplates(ArrayList attrs, String template, int to) throws AdminException
      {
        if (template == null)
        {
          return null;
        }

        StringBuffer exception = null;
        
        if (DEBUG)
        {
          LOG.debug("template: "+template);
        }
        
        StringBuffer   strbuf = new StringBuffer(template.length()+100);
        StringCharacterIterator iter = new StringCharacterIterator(template);
        StringBuffer   name = new StringBuffer(FIELD_ID_SIZE_NEW_TEMPLATES);

        // The backslash and bracket handling below is the same as in translate, so both methods
        // accept the same escaping rules.
        for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next())
        {
          switch (c)
          {
            case '\\':
              strbuf.append(c);
              c = iter.next();
              strbuf.append(c);
              break;
            case '[':
              {
                name.delete(0, name.length());
                strbuf.append(c);
                c = iter.next();
                do
                {
                  if (c == '\\')
                  {
                    c = iter.next();
                  }
                  name.append(c);
                  c = iter.next();
                }
                while (c != ']' && c != CharacterIterator.DONE);

                // template[name]
                String  replace = null;
                switch (to)
                {
                  case TEMPLATE_PARSED:
                    replace = getBaseAttributeIDForNewTemplates(attrs, name.toString());
                    break;
                  case TEMPLATE_UNPARSED:
                  {
                    // Names coming back from getAttributeNameForNewTemplates are escaped the same
                    // way as in translate, e.g. "x[y" becomes "x\[y".
                    StringBuffer  buf = new StringBuffer(getAttributeNameForNewTemplates(attrs, name.toString()));
                    for (int i = 0; i < buf.length(); i++)
                    {
                      char ch = buf.charAt(i);
                      if (ch == '\\' || ch == '[' || ch == ']')
                      {
                        buf.insert(i, '\\');
                        i++;
                      }
                    }
                    replace = buf.toString();
                    break;
                  }
                  default:
                    Asserts.asserts(false, "unknow translate to format");
                }
                // Unresolved names are collected exactly as in translate and reported together
                // with the same error code.
                if (replace == null)
                {
                  if (exception == null)
                  {
                    exception = new StringBuffer();
                    exception.append(name);
                  }
                  else
                  {
                    exception.append(", ");
                    exception.append(name);
                  }
                }
                strbuf.append(replace);
                if (c == ']')
                {
                  strbuf.append(c);
                }
              }
              break;
            default:
              strbuf.append(c);
          }
        }
        
        if (exception != null)
        {
          throw new AdminException(20021, PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE, exception.toString());
        }
        return  strbuf.toString();
      }
      
      
      @Override
      public void checkCompatibleWithEvent(IEventBusLogic event) throws AdminException {
        // A null event is accepted without any check.
        if (event == null) {
          return;
        }
        /**
         * The Notification's Object Type must be compatible with the linked Event's Object Type.
         */
        IDName eventObjectType = event.getObjectTypeAsIDName();
        // An event with no object type fails with a plain message instead of the coded
        // incompatibility error below.
        if (eventObjectType == null) {
          throw new AdminException(new Exception(
              "This Event \"" +
              event.getName() +
              "\" does not have a viable Object Type to match with the Notification's Object Type."
          ));
        }
        // The template's object type ID and the event's are passed to
        // AgileClass.isInClassHierarchy, in that order; a false result raises error 20274 naming
        // both the event and this template.
        if (!AgileClass.isInClassHierarchy(getObjectTypeAsIDName().getID(), eventObjectType.getID())) {
          throw new AdminException(
              20274,
              PCMessagesI18N.APDM_ADMIN_INCOMPATIBLE_EVENT_AND_EVENT_HANDLER_BY_OBJECT_TYPE,
              event.getName(),
              this.getName()
          );
        }
      }
    
      @Override
      public List<AdminSearchFilter> getEventSearchFiltersByEventHandlerBusinessRules() throws AdminException {
        // With the default object type 0 the list stays empty, so no object type restriction is
        // applied to the event search.
        List<AdminSearchFilter> eventBusinessRuleFilters = new ArrayList<AdminSearchFilter>();
        int notificationObjectTypeID = getObjectType();
        if (notificationObjectTypeID > 0) {  //Interested only in valid user defined Object IDs.
          IDName notificationObjectType = new IDName(getObjectType());
          eventBusinessRuleFilters.add(SOAEventMask.getObjectTypeSearchFilter(notificationObjectType));
        }
        return eventBusinessRuleFilters;
      }
    
      @Override
      public IDName getEventHandlerTypeAsIDName() {
        // Every notification template reports the same handler type entry.
        return new IDName(EventHandlerTypes.NOTIFICATION.getEntryID());
      }
    
    
      @Override
      public synchronized ADNode invalidate() throws AdminException {
        // The superclass reset runs first, then NotifyDAO reloads the template's own fields into
        // the returned node, keyed by this template's ID; the node must be an ADNotifyTempl or the
        // cast fails.
        ADNode node = super.invalidate();
        NotifyDAO.getInstance().loadNotifyTemplate((ADNotifyTempl)node, getTemplateID());
        return node;
      }
    
      @Override
      public AbstractNode buildBaseNode() throws MetaDataException {
        if (LOG.isDebugEnabled()) {
          LOG.debug("Building an instance of NotifyTemplateNode for Node: " + this.getName() + " , node type: " + this.getObjType());
        }
        // Each raw value is matched to an item in a dictionary list; when no item matches, the
        // node falls back to a bare IDName holding the raw number.
        ADListItem priority = ADictionary.getList(12868).getListItemByID(getPriorityFlag());
        ADListItem enabled = ADictionary.getList(451).getListItemByID(getEnabled());
        ADListItem notifyType = ADictionary.getList(8232).getListItemByID(getNotifyType());

        // Subject and body come from the no-argument getters, so the node carries the text for the
        // current thread's language.
        NotifyTemplateNode voTemplate = new NotifyTemplateNode(this.getAdminID(), this.getName(), this.getAPIName(), this.getObjType(),
            this.getFrom(), this.getSubject(), this.getBody(),
            priority != null ? priority.toIDName() : new IDName(getPriorityFlag()),
            enabled != null ? enabled.toIDName() : new IDName(getEnabled()),
            notifyType != null ? notifyType.toIDName() : new IDName(getNotifyType()));

        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        // setObjectModifiable has to run with the client context before isObjectModifiable is
        // read, so the editable flag reflects the current caller.
        setObjectModifiable(hContext);
        voTemplate.setIsEditable(isObjectModifiable());

        return voTemplate;
      }
}
