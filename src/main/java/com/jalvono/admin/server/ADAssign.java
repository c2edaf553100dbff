/*
 * Keeps an in-memory list of assignments of one fixed type, where each entry is a value ID, a
 * class ID and an extra-info number held at the same index in three parallel arrays. The
 * addNewAssignment methods write through ADDAO first and then update the list, while
 * addAssignEntry, removeEntry and clearEntries only change memory. Every change builds fresh
 * arrays and swaps them in under the object lock. The read methods turn each entry into an IDName
 * or string through resolveID, which uses the dictionary, list items or the CM library, and small
 * formatter classes choose the output shape.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

public class ADAssign
{
  /**
   * The type never changes after construction, so whether this is a user assignment is worked out
   * once here; this assignment overrides the field initializer of false, which runs before the
   * constructor body.
   */
  public ADAssign(int assignType)
  {
    this.m_assignType = assignType;
    m_assignID = new IntArray();
    m_assignClassID = new IntArray();
    m_assignExtraInfo = new IntArray();

    m_isUserAssignment = isUserAssignment();
  }

  /**
   * Stores an extra info of -1 for entries added without one.
   */
  public void addAssignEntry(int valueID,
                             int classID)
  {
    addAssignEntry(valueID, classID, -1);
  }

  public synchronized void addAssignEntry(int valueID,
                             int classID,
                             int extraInfo)
  {
    // Copy-on-write: three new arrays are filled from the current ones plus the new entry, then
    // swapped in, so this method leaves the old arrays as they were.
    int s = m_assignID.size();
    IntArray assignID = new IntArray(s + 1);
    IntArray assignClassID = new IntArray(s + 1);
    IntArray assignExtraInfo = new IntArray(s + 1);

    assignID.addAll(this.m_assignID);
    assignClassID.addAll(this.m_assignClassID);
    assignExtraInfo.addAll(this.m_assignExtraInfo);

    assignID.add(valueID);
    assignClassID.add(classID);
    assignExtraInfo.add(extraInfo);

    this.m_assignID = assignID;
    this.m_assignClassID = assignClassID;
    this.m_assignExtraInfo = assignExtraInfo;
  }

  public void addNewAssignment(int parentid,
                               int valueID,
                               int classID) throws AdminException
  {
    addNewAssignment(parentid, valueID, classID, -1);
  }

  /**
   * Persists first; if ADDAO throws, the method exits before the in-memory list is touched.
   */
  public synchronized void addNewAssignment(int parentid,
                               int valueID,
                               int classID,
                               int extraInfo) throws AdminException
  {
    ADDAO.addNewAssignment(parentid, this.m_assignType, valueID, classID, extraInfo);
    addAssignEntry(valueID, classID, extraInfo);
  }

  public synchronized void addNewAssignment(int parentid,
                               int[] valueID,
                               int[] classID) throws AdminException
  {
    addNewAssignment(parentid, valueID, classID, null);
  }

  /**
   * Replaces the whole assignment through ADDAO.setAssignment, then rebuilds the list from the
   * given arrays; a null or empty valueID leaves the list empty.
   */
  public synchronized void addNewAssignment(int parentid,
                               int[] valueID,
                               int[] classID,
                               int[] extraInfo) throws AdminException
  {
    ADDAO.setAssignment(parentid, this.m_assignType, valueID, classID, extraInfo);
    this.m_assignID = new IntArray();
    this.m_assignClassID = new IntArray();
    this.m_assignExtraInfo = new IntArray();

    if ((valueID != null) && (valueID.length > 0))
    {
     // Missing arrays fall back to class ID 0 and extra info -1, e.g. valueID {10, 20} with both
     // other arrays null gives entries (10, 0, -1) and (20, 0, -1). Given arrays are read at the
     // same index, so they must be at least as long as valueID.
     for (int ii = 0; ii < valueID.length; ii++)
      if ((classID == null) && (extraInfo == null))
       addAssignEntry(valueID[ii], 0);
      else if ((extraInfo == null))
       addAssignEntry(valueID[ii], classID[ii]);
      else
       addAssignEntry(valueID[ii], classID[ii], extraInfo[ii]);
    }
  }

  public int getAssignType()
  {
    return this.m_assignType;
  }

  /**
   * Builds a new array from the current value IDs only; cmObjID is not read.
   */
  public synchronized IntArray getAssignID(CMObjectID cmObjID)
  {
    IntArray reqFieldID = new IntArray();
    int size = this.m_assignID.getCount();
    for (int ii = 0; ii < size; ii++)
    {
       reqFieldID.append(this.m_assignID.get(ii));
    }
    return reqFieldID;
  }

  public IntArray getAssignID()
  {
    return new IntArray(this.m_assignID);
  }

  public IntArray getAssignClassID()
  {
    return new IntArray(this.m_assignClassID);
  }

  public IntArray getAssignExtraInfo()
  {
    return new IntArray(this.m_assignExtraInfo);
  }

  /**
   * Names an attribute as "ClassName.qualifiedName", e.g. class "Doc" and qualified name
   * "Author.Name" give "Doc.Author.Name", and returns it with the attribute's base ID, API name
   * and object type; null when the dictionary has no such attribute.
   */
  private class AttributeQualifiedNameWithClassName implements IAttributeFormatter
  {
    public IDName format(ADictionary dictionary, int assignClassID, int assignID) throws AdminException
    {
      ADAtt attribute = (ADAtt) dictionary.getNodeByObjID(assignClassID, assignID);

      if (attribute == null) return null;

      ADNode clazz = dictionary.getNodeByID(assignClassID);

      StringBuilder attributeName = new StringBuilder(256);
      attributeName.append(clazz.getName());
      attributeName.append(".");
      attributeName.append(attribute.getQualifiedName());

      return new IDName(attribute.getBaseID(), attributeName.toString(),
                        attribute.getAPIName(), attribute.getObjType());
    }
  }

  private class AttributeQualifiedName implements IAttributeFormatter
  {
    public IDName format(ADictionary dictionary, int assignClassID, int assignID) throws AdminException
    {
      ADAtt attribute = (ADAtt) dictionary.getNodeByObjID(assignClassID, assignID);

      if (attribute == null) return null;

      return attribute.toIDName();
    }
  }

  private class UserOrgID implements IUserFormatter
  {
    public IDName format(CMInterface cmLibrary, int assignID, int assignExtraInfo) throws CMAppException
    {
      return cmLibrary.resolveUserOrgID(assignID);
    }
  }

  /**
   * Resolves the user or org as UserOrgID does, then sets class ID 0 and puts the stored extra
   * info in as the type.
   */
  private class UserOrgIDWithExtraInfo implements IUserFormatter
  {
    public IDName format(CMInterface cmLibrary, int assignID, int assignExtraInfo) throws CMAppException
    {
      IDName userRef = cmLibrary.resolveUserOrgID(assignID);
      userRef.setClassID(0);
      userRef.setType(assignExtraInfo);
      return userRef;
    }
  }

  private class UserOrgName implements IUserFormatter
  {
    public IDName format(CMInterface cmLibrary, int assignID, int assignExtraInfo) throws CMAppException
    {
      return cmLibrary.getUserOrgName(assignID);
    }
  }

  private interface IAttributeFormatter
  {
    IDName format(ADictionary dictionary, int assignClassID, int assignID) throws AdminException;
  }

  private interface IUserFormatter
  {
    IDName format(CMInterface cmLibrary, int assignID, int assignExtraInfo) throws CMAppException;
  }

  public String[] getAssignValue() throws AdminException
  {
    // All three arrays are copied together under the lock, so entries stay paired even if the
    // list changes concurrently.
    IntArray assignID;
    IntArray assignClassID;
    IntArray assignExtraInfo;
    synchronized (this)
    {
      assignID = getAssignID();
      assignClassID = getAssignClassID();
      assignExtraInfo = getAssignExtraInfo();
    }
    // Resolution runs on the snapshot without the lock, so dictionary and CM lookups do not block
    // writers.
    int size = assignID.getCount();
    ADictionary dictionary = ADictionary.getInstance();
    CMInterface cmlibrary = CallbackManager.getCMObject();
    String[] sl = new String[size];
    try
    {
      for (int ii = 0; ii < size; ii++)
      {
        IDName resolvedAssign = this.resolveID(dictionary, cmlibrary,
                                               assignID.get(ii), assignClassID.get(ii),
                                               assignExtraInfo.get(ii),
                                               new UserOrgName(),
                                               new AttributeQualifiedName());
        // An unresolved entry becomes a null slot, so index i of the result still matches entry i.
        sl[ii] = (resolvedAssign != null) ? resolvedAssign.getValue() : null;
      }
    }
    catch (CMAppException e)
    {
      throw new AdminException(e);
    }

    return sl;
  }

  public String[] getExportAssignValue() throws AdminException
  {
    // Decides the format from the first entry alone: class ID 0 or -1 falls back to display
    // values. An empty list reads the spare slot (0) here and so also falls back.
    if(this.m_assignClassID.get(0) <= 0)
      return getAssignValue();

    IntArray assignID = getAssignID();
    int size = assignID.getCount();
    String[] sl = new String[size];
    ADictionary dictionary = ADictionary.getInstance();
    for (int ii = 0; ii < size; ii++)
    {
      int id = assignID.get(ii);
      int assignClassID = m_assignClassID.get(ii);
      ADAtt att = (ADAtt)dictionary.getNodeByObjID(assignClassID, id);
      if (att == null) continue;
      ADNode classNode = dictionary.getNodeByID(assignClassID);
      // Each slot is the attribute's base ID, a space and the class name, e.g. base ID 42 in class
      // "Doc" gives "42 Doc"; entries whose attribute is not found keep a null slot.
      sl[ii] = "" + att.getBaseID() + " " + classNode.getName();
    }
    return sl;
  }

  /**
   * Resolves with the formatters that keep the extra info as the type and prefix the class name,
   * giving one IDName per entry.
   */
  public IDName[] getAssignIDName() throws AdminException
  {
    IntArray assignID = getAssignID();
    int size = assignID.getCount();
    IDName[] idName = new IDName[size];
    ADictionary dictionary = ADictionary.getInstance();
    CMInterface cmlibrary = CallbackManager.getCMObject();

    try
    {
      for (int ii = 0; ii < size; ii++)
      {
        IDName resolvedAssign = this.resolveID(dictionary, cmlibrary,
                                               assignID.get(ii), this.m_assignClassID.get(ii),
                                               this.m_assignExtraInfo.get(ii),
                                               new UserOrgIDWithExtraInfo(),
                                               new AttributeQualifiedNameWithClassName());
        idName[ii] = resolvedAssign;
      }
    }
    catch(IndexOutOfBoundsException iobex){}
    catch (CMAppException e)
    {
      throw new AdminException(e);
    }

    return idName;
  }

  public List<String> getAssignValueStringList() throws AdminException
  {
    IntArray assignID = getAssignID();
    int size = assignID.getCount();
    List<String> rstList = new ArrayList<String>(size);
    ADictionary dictionary = ADictionary.getInstance();
    CMInterface cmlibrary = CallbackManager.getCMObject();

    try
    {
      for (int ii = 0; ii < size; ii++)
      {
        IDName resolvedAssign = this.resolveID(dictionary, cmlibrary,
                                               assignID.get(ii), this.m_assignClassID.get(ii),
                                               this.m_assignExtraInfo.get(ii),
                                               new UserOrgID(),
                                               new AttributeQualifiedName());
        // Unlike getAssignValue, unresolved entries are dropped, so the list can be shorter and
        // its positions need not match entry indexes.
        if (resolvedAssign != null && resolvedAssign.getValue() != null)
        {
          rstList.add(resolvedAssign.getValue());
        }
      }
    }
    catch (CMAppException e)
    {
      throw new AdminException(e);
    }

    return rstList;
  }
  
  public List<IDName> getAssignList() throws AdminException
  {
    IntArray assignID = getAssignID();
    int size = assignID.getCount();
    // An empty list returns at once, before the dictionary or the CM object is fetched.
    if(size == 0){
    	return new ArrayList<IDName>();
    }
    List<IDName> idNameList = new ArrayList<IDName>(size);
    ADictionary dictionary = ADictionary.getInstance();
    CMInterface cmlibrary = CallbackManager.getCMObject();

    try
    {
      for (int ii = 0; ii < size; ii++)
      {
        IDName resolvedAssign = this.resolveID(dictionary, cmlibrary,
                                               assignID.get(ii), this.m_assignClassID.get(ii),
                                               this.m_assignExtraInfo.get(ii),
                                               new UserOrgID(),
                                               new AttributeQualifiedName());
        if (resolvedAssign != null && resolvedAssign.getValue() != null)
        {
        	idNameList.add(resolvedAssign);
        }
      }
    }
    catch (CMAppException e)
    {
      throw new AdminException(e);
    }

    return idNameList;
  }

  // Resolves an assigned ID to an IDName: wildcards, list items, attributes, nodes or users/orgs
  private IDName resolveID(ADictionary dictionary, CMInterface cmlibrary, int assignID,
                           int assignClassID, int assignExtraInfo,
                           IUserFormatter userFormatter,
                           IAttributeFormatter attributeFormatter) throws AdminException, CMAppException
  {
    // Only IDs below -1 count as wildcards; -1 itself goes through the normal path.
    if (assignID < -1)
    {
      return new IDName(assignID, WildcardHelper.getValue(assignID));
    }

    // Type 1001 is not in isUserAssignment, yet it skips this block and takes the user path below.
    if ((!m_isUserAssignment) && (m_assignType != 1001))
    {
      if(getAssignType() == 682)
      {
        ADListItem resolvedListItem = ADList.getListItemByID(7939, assignID);

        return (resolvedListItem != null) ? resolvedListItem.toIDName() : new IDName(assignID);
      }

      // Only this type uses the entry's own class ID as the list ID, e.g. ID 7 with class 300
      // looks up item 7 in list 300 and falls back to a bare IDName(7) if absent.
      if(getAssignType() == 5)
      {
        ADListItem resolvedListItem = ADList.getListItemByID(assignClassID, assignID);

        return (resolvedListItem != null) ? resolvedListItem.toIDName(): new IDName(assignID);
      }

      if(getAssignType() == 198)
      {
        ADListItem resolvedListItem = ADList.getListItemByID(2000017149, assignID);

        return (resolvedListItem != null) ? resolvedListItem.toIDName() : new IDName(assignID);
      }

      // A positive class ID means the value is an attribute of that class; otherwise the value ID
      // is looked up as a dictionary node.
      if (assignClassID > 0)
      {
        return attributeFormatter.format(dictionary, assignClassID, assignID);
      }
      else
      {
        ADNode resolvedNode = dictionary.getNodeByID(assignID);

        return (resolvedNode != null) ? resolvedNode.toIDName() : new IDName(assignID);
      }
    }

    // A user-side entry with class ID 0 and this extra info is read as a list item value rather
    // than a user or org.
    if (assignClassID == 0 && assignExtraInfo == 2000017204)
    {
      return new IDName(assignID,ADList.getListItemValueByID(2000017204, assignID),2000017204);
    }
    return userFormatter.format(cmlibrary, assignID, assignExtraInfo);
  }

  /**
   * Drops every entry whose value ID matches and whose class ID either equals classID or classID
   * is 0. E.g. from (10,5), (10,7), (20,5): removeEntry(10, 5) leaves (10,7), (20,5), and
   * removeEntry(10, 0) leaves only (20,5). The kept entries go into new arrays that are then
   * swapped in.
   */
  public synchronized void removeEntry(int valueID, int classID)
  {
    IntArray assignID = new IntArray();
    IntArray assignClassID = new IntArray();
    IntArray assignExtraInfo = new IntArray();
    int size = this.m_assignID.size();
    for (int ii = 0; ii < size; ii++)
    {
      int ID = this.m_assignID.get(ii);
      int clsID = this.m_assignClassID.get(ii);
      int extraInfo = this.m_assignExtraInfo.get(ii);
      if (!((classID == 0) && (valueID == ID)) && !((classID == clsID) && (valueID == ID)))
      {
        assignID.add(ID);
        assignClassID.add(clsID);
        assignExtraInfo.add(extraInfo);
      }

    }

    this.m_assignID = assignID;
    this.m_assignClassID = assignClassID;
    this.m_assignExtraInfo = assignExtraInfo;
  }

  public synchronized void removeEntry(int valueID)
  {

   removeEntry(valueID, 0);
  }

  /**
   * Clears memory only; nothing is written through ADDAO.
   */
  public synchronized void clearEntries()
  {
    m_assignID = new IntArray();
    m_assignClassID = new IntArray();
    m_assignExtraInfo = new IntArray();
  }

  public boolean isUserAssignment()
  {
    // Ten fixed type codes mark user assignments; any other type is treated as a node assignment.
    return ((m_assignType == 230) || (m_assignType == 208) ||
            (m_assignType == 213) || (m_assignType == 257) ||
            (m_assignType == 218) || (m_assignType == 219) ||
            (m_assignType == 49) || (m_assignType == 436) ||
            (m_assignType == 263) || (m_assignType == 963));
  }

  public boolean isNodeAssignment()
  {
    return !isUserAssignment();
  }

  /**
   * Cached result of isUserAssignment for the type set in the constructor; resolveID reads this
   * field.
   */
  private boolean m_isUserAssignment = false;
  private int m_assignType;
  private IntArray m_assignID;
  private IntArray m_assignClassID;
  private IntArray m_assignExtraInfo;
}
