/*
 * Holds one list item: an ID, a base-language name and description, optional per-language names
 * and descriptions, and child items that form a tree. Readers that take no language argument get
 * the language ID from the CLIENT_CONTEXT entry of the thread context. Language 0, or a missing
 * context, falls back to the base fields. The tree methods recurse through m_children to flatten
 * items into prefixed IDName lists or to collect leaf IDs. Items match by ID when the other item's
 * ID is not negative, and by name otherwise; addChildItem and removeChildItem depend on that rule.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADListItem implements IListItem, Comparable
{
  /**
   * Item ID. equals compares on it when the other item's ID is not negative, and getSubItemIDs
   * reports it for leaf items.
   */
  private   int         m_ID;
  /**
   * Set only by the two constructors that take a classID; the full constructor leaves it at 0.
   */
  protected int         m_classID;
  protected boolean     m_obsolete;
  /**
   * Base-language description. It is returned for language 0, and used whenever a language entry's
   * description is null or empty.
   */
  protected String      m_description;
  /**
   * Base-language name. It is returned for language 0, when the language list is null or empty,
   * and when no entry matches the language.
   */
  private   String      m_strValue;
  /**
   * LanguageData entries, scanned in order by langID. The first match wins, so a duplicate langID
   * appended later is never read. setLanguageData(List) can replace this list or set it to null,
   * which is why readers check for null.
   */
  protected List        m_langList = new ArrayList();    // LanguageData
  /**
   * Parent item ID, 0 unless given to the full constructor or set later; nothing here keeps it in
   * step with the parent's m_children.
   */
  protected int         m_parentItemID = 0;
  /**
   * Child items, created lazily by addChildItem. Null or empty makes this item a leaf for the tree
   * walks.
   */
  protected List        m_children;
  protected String      m_apiName;
  static    NumberFormat numberFormat = NumberFormat.getInstance();
  /**
   * True for every constructor except the full one, which takes it as an argument.
   */
  protected boolean     m_readOnly;
  
  public String getName() { return m_strValue; }
  
  
  /**
   * Walks m_langList directly and returns the first entry whose langID matches, or null when none
   * does.
   */
  protected LanguageData getLanguageData(int langID)
  {
      Iterator itr = m_langList.iterator();
      while(itr.hasNext())
      {
        LanguageData langData = (LanguageData)itr.next();
        if(langData.m_langID == langID)
          return langData;
      }
      return null;
  }
  
  /**
   * Unlike getValue(), this takes the language as an argument and gives 0 no special handling: a
   * language-0 entry in the list, which the setters can create, is returned ahead of m_strValue.
   */
  public String getValue(int langID) 
  {
      if(m_langList == null || m_langList.size()==0)
       return m_strValue;
      
       int size = m_langList.size();
       for(int i=0; i<size; i++)
       {
           LanguageData langData = (LanguageData)m_langList.get(i);
           if(langID == langData.m_langID)
           {
            // Found the name for the language ID
            return langData.m_name;
           }
       }
       
       // didn't find for the lang ID, return the name for the base language
       return m_strValue;
  }
  
  /**
   * Builds one IDNameLang per language entry, in list order, with ID -1, the entry's name, this
   * item's API name and the locale for that language. The base name appears only if a language-0
   * entry exists; a null list gives an empty array.
   */
  public IDNameLang [] getLocalizedValues()
  {
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get( "CLIENT_CONTEXT" );
      
      if(m_langList == null)
       return new IDNameLang[0];

      int size = m_langList.size();
      IDNameLang[] valueList = new IDNameLang[size];
      
      for(int i=0; i<size; i++)
      {
          LanguageData langData = (LanguageData)m_langList.get(i);
          int langID = langData.m_langID;
          valueList[i] = IDNameLang.newIDName(-1, langID, langData.m_name, m_apiName,
                                     LocaleUtil.getLocaleByLangID(langID));
          
      }
      
      return valueList;
  }
  
  public boolean hasLangValue(int langID)
  {
      // Language 0 always counts as present because the base name covers it; any other language
      // needs a matching entry, even one whose name is null.
      if(langID == 0)
       return true;
      
      if(m_langList == null)
      {
       // has no language support
       return false;
      }
      int size = m_langList.size();
      for(int i=0; i<size; i++)
      {
          LanguageData langData = (LanguageData)m_langList.get(i);
          if(langID == langData.m_langID)
          {
           // Found the name for the language ID
           return true;
          }
      }
      // no value for the language ID
      return false;
  }
  
  /**
   * Returns true if a description is stored for the langID. The base language (0) always has one.
   */
  public boolean hasLangDescription(int langID)
  {
      if(langID == 0)
       return true;
      
      if(m_langList == null)
      {
       // no language data
       return false;
      }
      int size = m_langList.size();
      for(int i=0; i<size; i++)
      {
          LanguageData langData = (LanguageData)m_langList.get(i);
          if(langID == langData.m_langID)
          {
           // Found description for the language ID
           return langData.m_description != null;
          }
      }
      
      // no description for the language ID
      return false;
  }
  
  /**
   * Copies the node's ID, name and API name, with an empty description, read-only true and parent
   * 0. It then adds one language entry per IDName in the node's name list with a null description,
   * so descriptions for those languages fall back to the base one.
   */
  public ADListItem(boolean obsolete, ADNode node)
  {
     this(obsolete, true, node.getID(), node.getName(), node.getAPIName(), "", 0);
     List nodeNames  = node.getNodeNameList();
     if(nodeNames != null)
     {
      Iterator itr = nodeNames.iterator();
      while (itr.hasNext()) 
      {
        IDName nodeIDName = (IDName)itr.next();
        LanguageData itemData = new LanguageData(nodeIDName.getID(),
                                                 nodeIDName.getValue(), null);
        m_langList.add(itemData);
      }
    }
  }
  
  /**
   * Uses the name as the API name too; classID is assigned after delegating because the full
   * constructor leaves it unset.
   */
  public ADListItem(boolean obsolete, int ID, int classID, String strValue)
  {
      this(obsolete, true, ID, strValue, strValue, null, 0);
      m_classID = classID;
  }
  
  public ADListItem(boolean obsolete, int ID, int classID, String strValue, String apiName)
  {
    this(obsolete, true, ID, strValue, apiName, null, 0);
    m_classID = classID;
  }
      
  /**
   * Value becomes the item ID and ParentItemID the parent link. m_langList keeps its initializer,
   * an empty list, so language entries can be added at once.
   */
  public ADListItem(boolean obsolete, boolean readOnly, int Value, String strValue, String apiName, String Desc, int ParentItemID)
  {
     m_obsolete = obsolete;
     m_readOnly = readOnly;
     m_ID = Value;
     m_strValue = strValue;
     m_apiName  = apiName;
     m_description = Desc;
     m_parentItemID = ParentItemID;
     // Do not set the classID,
     // so that it can be used for searchList.
  }
  
  /**
   * Stores the caller's list object itself. Null makes readers use the base fields and makes
   * setValue(int, String) start a fresh list.
   */
  public void setLanguageData(List languageData)
  {
      m_langList = languageData;
  }
  
  /**
   * Appends without looking for an existing entry with the same langID; setLanguageData(int, ...)
   * is the form that updates in place.
   */
  public void addLanguageData(int langID, String name, String description)
  {
      m_langList.add(new LanguageData(langID, name, description));
  }
  
  /**
   * Overwrites both name and description of the first entry for langID, even with null, or appends
   * a new entry when none exists.
   */
  public void setLanguageData(int langID, String value, String desc)
  {
      LanguageData entry = getLanguageData(langID);
      if(entry == null)
      {
         // Not found
         addLanguageData(langID, value, desc);
      }
      else
      {
          entry.m_name = value;
          entry.m_description = desc;
      }

  }
  public int getID()  
  {
      return m_ID;
  }
   
   /**
    * With a null or empty list, no context, or context language 0, the base name is returned.
    * Example: context language 3 with entries for 0 and 3 returns the language-3 name; context
    * language 5 with no entry returns m_strValue.
    */
   public String getValue()       
  {
      if(m_langList == null || m_langList.size()==0)
       return m_strValue;
       String value = null;
      int langID = 0;
      // Get the language ID from the context
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get( "CLIENT_CONTEXT" );
      if(hContext != null)
        langID = hContext.getLangID();

      // if used in server-side, use the base language
      if(langID == 0)
       return m_strValue;
      
       LanguageData langData = getLanguageData(langID);
       if(langData != null)
       {
           value = langData.m_name;
       }
       else
       {
      // didn't find for the lang ID, return the name for the base language
       value = m_strValue;
       }
      return value;
  }
   
  /**
   * Language 0 sets the base name, but the code then also upserts a language-0 entry. When
   * m_langList is null only the base name is set.
   */
  public void setValue(String value) {
      if(m_langList == null)
      {
       m_strValue = value;
       return;
      }
    
      int langID = 0;
      // Get the language ID from the context
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get( "CLIENT_CONTEXT" );
      if(hContext != null)
        langID = hContext.getLangID();

      if(langID == 0)  
      {
          m_strValue = value;
      }

	  LanguageData langData = getLanguageData(langID);
	  if(langData != null)
	  {
		  langData.m_name = value;
	  }
	  else
	  {
		  // The new entry takes the current base description as its description.
		  addLanguageData(langID, value, m_description);
	  }
  }
  
  /**
   * Unlike setValue(String), a null list is replaced by a new list holding just this entry.
   * Language 0 updates m_strValue and also gets its own entry in both branches.
   */
  public void setValue(int langID, String value)
  {
      if(m_langList == null)
      {
          if(langID == 0)
           m_strValue = value;
          m_langList = new ArrayList();
          addLanguageData(langID, value, m_description);
      }
      else
      {
          if(langID == 0)
           m_strValue = value;
          LanguageData langData = getLanguageData(langID);
    	  if(langData != null)
    	  {
    		  langData.m_name = value;
    	  }
    	  else
    	  {
    		  addLanguageData(langID, value, m_description);
    	  }
      }
  }
  /**
   * Resolves the language from the thread's client context, defaulting to 0, and delegates.
   */
  public String getDescription()   
  {
      int langID = 0;
      // Get the language ID from the context
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get( "CLIENT_CONTEXT" );
      if(hContext != null)
        langID = hContext.getLangID();
      return getDescription(langID);
  }

  /**
   * Language 0, a null or empty list, or no entry for the language gives m_description; an entry
   * whose description is null or empty also falls back to it. Example: langID 2 with an entry
   * whose description is "" returns m_description.
   */
  public String getDescription(int langID)   
  {
      if(m_langList == null || m_langList.size()==0)
       return m_description;
       String description = m_description;
      
      // if used in server-side, use the base language
      if(langID == 0)
       return description;
      
       LanguageData langData = getLanguageData(langID);
       if(langData != null)
       {
           // use the description of current lang UI. Or, use the description of base language
           description = langData.m_description != null && langData.m_description.length() != 0
                         ? langData.m_description : m_description;
       }
       return description;
  }
  
  /**
   * One IDNameLang per entry, in list order, with ID -1. m_description replaces any null or empty
   * entry description, so each element carries a description whenever the base one is set.
   */
  public IDNameLang [] getLocalizedDescriptions()
  {
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get( "CLIENT_CONTEXT" );
      
      if(m_langList==null)
       return new IDNameLang[0];
      
      int size = m_langList.size();
      IDNameLang[] descriptionList = new IDNameLang[size];
      
      for(int i=0; i<size; i++)
      {
          LanguageData langData = (LanguageData)m_langList.get(i);
        
          // use the description of current lang UI. Or, use the description of base language
          String description = langData.m_description != null && langData.m_description.length() != 0
                               ? langData.m_description : m_description;
          
          int langID = langData.m_langID;
          descriptionList[i] = IDNameLang.newIDName(-1, langID, description, m_apiName,
                                              LocaleUtil.getLocaleByLangID(langID));
          
      }
      
      return descriptionList;
      
  }
  
  public boolean isObsolete()   { return m_obsolete;}
  /**
   * 1 for obsolete, 0 otherwise; this is the form passed into IDName.
   */
  public int getObsolete()      {  return m_obsolete?1:0; }
  public List getChildren() { return m_children; }
  public int getClassID() { return m_classID; }
  
  /**
   * Depth-first and pre-order: this item comes first with its path, then each child's subtree.
   * Paths join getValue names, so they follow the thread's language. Example: A with child B and
   * grandchild C, separator "/", empty prefix, gives A, A/B, A/B/C.
   */
  public List getSubItemsIDNames(String prefix, String separator)
  {
     List subItems = new ArrayList();
     String newPrefix;
     if(prefix == null || prefix.length() ==0)
     {
        newPrefix = getValue();
     }
     else
     {
        newPrefix = prefix + separator +  getValue();
     }
    
     subItems.add(new IDName(getID(), newPrefix, getObsolete()));
     
     if(m_children != null && m_children.size() != 0)
     {
      Iterator itr = m_children.iterator();
      while(itr.hasNext())
      {
          ADListItem child = (ADListItem)itr.next();
          subItems.addAll(child.getSubItemsIDNames(newPrefix, separator));
      }
     }
     
     return subItems;
  }
  
  // Like getSubItemsIDNames, but only leaf items are returned and their names include the description
  public List getSubItemsIDNamesForCascadeList(String prefix, String separator)
  {
     List subItems = new ArrayList();
     String newPrefix = "";
    
     String listDesc = "";
     // A non-empty description from the thread's language is appended in parentheses after the
     // name.
     if(this.getDescription() != null && this.getDescription().length() > 0)
     	listDesc = " (" + this.getDescription() + ")";
     		
     // Obsolete items wrap name and description in an extra pair of parentheses after a space.
     // Example: obsolete Red with description Dark, prefix Colors, separator " > " gives "Colors >
     // (Red (Dark))", and that text is the prefix its children get.
     if(prefix == null || prefix.length() ==0)
     {
     	if (this.isObsolete()) newPrefix = " (";
     	newPrefix += this.getValue() + listDesc;
     	if (this.isObsolete()) newPrefix += ")";
     }
     else
     {
        newPrefix = prefix + separator;
     	if (this.isObsolete()) newPrefix += " (";
     	newPrefix += this.getValue() + listDesc;
     	if (this.isObsolete()) newPrefix += ")";
     }
    
   	
   	// Only leaves are added, each with its full path; inner items only extend the prefix passed
   	// down.
   	if(m_children != null && m_children.size() != 0)
    {
        Iterator itr = m_children.iterator();
        while(itr.hasNext())
		{
		    ADListItem child = (ADListItem)itr.next();
		    subItems.addAll(child.getSubItemsIDNamesForCascadeList(newPrefix, separator));
		}
    }
    else
    {
    	subItems.add(new IDName(getID(), newPrefix, getObsolete()));
    }
     
     return subItems;
  }

   public int getParentItemID()  
  { 
      return m_parentItemID;
  }
  
  public void addChildItem(ADListItem child)
  {
     if(m_children == null)
      m_children = new ArrayList();
     
     // indexOf uses equals, so a child with the same non-negative ID, or a negative ID and the
     // same name, replaces the stored one in place instead of being added twice. The child's
     // parent ID is not set here.
     int index = m_children.indexOf(child);
     if(index < 0)
     {
       m_children.add(child);
     }
     else
     {
         // Already has the child. Its value might be changed,
         // so replace it with the new one.
         m_children.set(index, child);
     }
  }
  
  public void removeChildItem(ADListItem child)
  {
    // List.remove also matches through equals and drops only the first match; with no children
    // ever added there is nothing to do.
    if(m_children != null)
    {
        m_children.remove(child);
    }
  }
  
  
  public void  setParentItemID(int parentItemID)
  {
      m_parentItemID = parentItemID;
  }

   public void setIsObsolete(boolean obsolete) {
      m_obsolete = obsolete;
   }
  
  /**
   * Mirrors setValue(String): with a null list only the base description changes. Otherwise
   * language 0 also updates m_description, and the entry for the language is updated or created, a
   * new one taking the base name as its name.
   */
  public void setDescription(String description){

      if(m_langList == null)
      {
       m_description = description;
       return;
      }
    
      int langID = 0;
      // Get the language ID from the context
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get( "CLIENT_CONTEXT" );
      if(hContext != null)
        langID = hContext.getLangID();

      if(langID == 0)  
      {
          m_description = description;
      }

	  LanguageData langData = getLanguageData(langID);
	  if(langData != null)
	  {
		  langData.m_description = description;
	  }
	  else
	  {
		  addLanguageData(langID, m_strValue, description);
	  }
  
  }
  
   public void setAPIName(String apiName) {
      m_apiName = apiName;
   }
   
  /**
   * Compares the context-language values of both items, ignoring case, so sort
   * order can depend on the thread's language.
   */
  public int compareTo(Object o)
  {
      // Compare the value
      ADListItem other = (ADListItem)o;
	  return getValue().compareToIgnoreCase(other.getValue());
  }
  
  // Collects the IDs of the leaf items under this item, or this item's ID if it has no children.
  public IntArray getSubItemIDs()
  {
    IntArray subItems = new IntArray();
    List children = getChildren();
    // Only leaves contribute, so inner IDs are left out. Example: A(1) with children B(2) and
    // C(3), where C has child D(4), gives 2 and 4.
    if(children != null && children.size()>0)
    {
        Iterator itr = children.iterator();
        while(itr.hasNext())
        {
            ADListItem child = (ADListItem)itr.next();
            subItems.addAll(child.getSubItemIDs());
        }
    }
    else
    {
        // It's the last sub list
        subItems.add(m_ID);
    }
    return subItems;
  }
  
  public boolean containSubItem(int ID)
  {
      // Searches the whole subtree depth-first, returning at the first match, and then this item's
      // own ID. Unlike getSubItemIDs, inner items also match.
      List children = getChildren();
      if(children != null)
      {
          Iterator itr = children.iterator();
          while(itr.hasNext())
          {
              ADListItem child = (ADListItem)itr.next();
              if(child.containSubItem(ID))
                return true;
          }
      }
      return m_ID == ID;
  }
  
  public IDName toIDName()
  {
    // The name follows the thread's language through getValue, and obsolete is passed as 1 or 0.
    return new IDName(m_ID, getValue(), getAPIName(), getObsolete());
  }
  
  public IDName toIDNameWithDescription()
  {
    // Same as toIDName, plus the description resolved for the thread's language.
    return new IDName(m_ID, getValue(), getAPIName(), getObsolete(), getDescription());
  }
  
  
  public boolean equals(Object o)
  {
     // Matches by ID when the other item's ID is 0 or more. Otherwise this item's base name is
     // compared with the other's context-language value.
     ADListItem item2 = (ADListItem)o;
     if(item2.getID() >= 0)
      return m_ID == item2.getID();
     
     return m_strValue.equals(item2.getValue());
  }
  
  /*
    class for language data
  */
  class LanguageData implements Serializable
  {
      /**
       * A non-static inner class, so each entry keeps a reference to its enclosing item; the
       * item's methods read and write its fields directly.
       */
      LanguageData(int langID, String name, String description)
      {
        m_langID = langID;
        m_name = name;
        m_description = description;
      }
      
       int    m_langID;
      String m_name;
      String m_description;  
  }

public String getAPIName() {
	return m_apiName;
}

public boolean isReadOnly() {
    return m_readOnly;
}
  
  
}
