/*
 * Holds nine attribute settings (IDs 1, 2, 11, 59, 60, 61, 232, 233, 605) as short fields on one
 * hidden property. initPropValue parses stored strings into these fields. A field still negative
 * is resolved by its getter through the parent node's base attribute, reading that attribute's own
 * property 1 as an ADPropInternal, which can recurse further up. generateProperty wraps a resolved
 * value in a read-only, invisible ADPropSSList so callers can use the ordinary property API.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.resources.PCMessagesI18N;

// This property is purely for internal use.
public class ADPropInternal extends ADProperty
{
  /**
   * Property ID 1 is the ID getPropValueFromBaseAtt looks up on a base attribute and casts to
   * ADPropInternal.
   */
  public ADPropInternal(int iParentID)
      throws AdminException
  {
    super(-1 /*ID*/, iParentID, 1, (short) 0,
          (short) 0, null /*_strValue*/, 0 /*Referred ListID*/,
          (short) 0 /* not read-only */, (short) 0 /* not visible */);
  }

  public static boolean isInternalProperty(int propertyID)
  {
    switch (propertyID)
    {
      case 1:
      case 2:
      case 11:
      case 59:
      case 60:
      case 61:
      case 232:
      case 233:
      case 605:
        return true;
    }

    return false;
  }

  public void initPropValue(int propID, String value)
      throws AdminException
  {
    // Any ID outside the nine accepted by isInternalProperty throws 20216 with the ID as text
    // before any field is touched.
    if (!isInternalProperty(propID))
      throw new AdminException(20216,
                               PCMessagesI18N.ADMIN_INVALID_INTERNAL_PROP,
                               Integer.toString(propID));

    switch (propID)
    {
      case 1:
        // Integer.parseInt throws NumberFormatException on null or non-numeric text. The short
        // cast keeps the low 16 bits, so "70000" becomes 4464.
        _attType = (short) Integer.parseInt(value);
        break;

      case 2:
        _dataType = (short) Integer.parseInt(value);
        break;

      case 11:
        _attClass = (short) Integer.parseInt(value);
        break;

      case 59:
        // Accepts "false" (0), "true" (1) or a number, so "3" gives 3. A null value throws
        // NullPointerException at equals.
        if (value.equals("false"))
          _queryable = 0;
        else
        if (value.equals("true"))
          _queryable = 1;
        else
          _queryable = (short) Integer.parseInt(value);
        break;

      case 60:
        if (value.equals("false"))
          _modifyable = 0;
        else
        if (value.equals("true"))
          _modifyable = 1;
        else
          _modifyable = (short) Integer.parseInt(value);
        break;

      case 61:
        _relOpListID = (short) Integer.parseInt(value);
        break;

      case 232:
        _searchMatchList = (short) Integer.parseInt(value);
        break;

      case 233:
        _readable = (short) Integer.parseInt(value);
        break;

        case 605:
          _hasRelExpOp = (short) Integer.parseInt(value);
          break;
    }
  }

  // the default value -1 means it will be initialized from its base
  // property set when its ADAtt is inherited.
  short _attType = -1;
  short _dataType = -1;
  short _attClass = -1;
  short _queryable = -1;
  short _modifyable = -1;
  short _relOpListID = -1;
  short _searchMatchList = -2;  // must use -2 since 0 is a valid value
                                // of the search match list property
  short _readable = -1;

  public short getAttType()
  {
    // Any negative value, including an explicit "-1" from initPropValue, falls back to the base
    // attribute. That lookup itself returns -1 when nothing can be found.
    if (_attType < 0)
      return getPropValueFromBaseAtt(1);
    else
      return _attType;
  }

  @Override
  public short getDataType()
  {
    if (_dataType < 0)
      return getPropValueFromBaseAtt(2);
    else
      return _dataType;
  }

  public short getAttClass()
  {
    if (_attClass < 0)
      return getPropValueFromBaseAtt(11);
    else
      return _attClass;
  }

  public short getQueryable()
  {
    if (_queryable < 0)
      return getPropValueFromBaseAtt(59);
    else
      return _queryable;
  }

  public short getModifyable()
  {
    if (_modifyable < 0)
      return getPropValueFromBaseAtt(60);
    else
      return _modifyable;
  }

  public short getRelOpListID()
  {
    if (_relOpListID < 0)
      return getPropValueFromBaseAtt(61);
    else
      return _relOpListID;
  }

  public short getSearchMatchList()
  {
    if (_searchMatchList < 0)
      return getPropValueFromBaseAtt(232);
    else
      return _searchMatchList;
  }

  public short getReadable()
  {
    if (_readable < 0)
      return getPropValueFromBaseAtt(233);
    else
      return _readable;
  }

  short _hasRelExpOp = -1;
  public short getHasRelExpOp()
  {
	if(_hasRelExpOp < 0)
	  return getPropValueFromBaseAtt(605);
	else
	  return _hasRelExpOp;
  }

  // propId can only be one of the internal property IDs
  // accepted by isInternalProperty().
  private short getPropValueFromBaseAtt(int propId)
  {
    // An AdminException from either node lookup ends the search, and the method returns -1.
    try
    {
      // The parent node's inherit value is the base attribute's node ID. Values below 100 mean no
      // base, so the result is -1.
      ADNode att = ADictionary.getInstance().getNodeByID(this.getParentID());
      int baseAttId = att.getInherit();
      if (baseAttId < 100)
      {
        // if the att is not derived from a base-att
        return -1;
      }
      ADNode baseAtt = ADictionary.getInstance().getNodeByID(baseAttId);
      ADPropInternal prop = (ADPropInternal)baseAtt.getProperty(1);
      if (prop != null)
      {
        // we must check the inheritance level.
        if(baseAttId != baseAtt.getInherit())
        {
          // Reached only when the base attribute's inherit differs from its own ID. The base's
          // getter may fall back again, so the chain is walked until a set value or a node with
          // inherit below 100. For example, an attribute inheriting 150 whose base holds queryable
          // 1 yields 1.
          switch (propId)
          {
            case 1:
              return prop.getAttType();
            case 2:
              return prop.getDataType();
            case 11:
              return prop.getAttClass();
            case 59:
              return prop.getQueryable();
            case 60:
              return prop.getModifyable();
            case 61:
              return prop.getRelOpListID();
            case 232:
              return prop.getSearchMatchList();
            case 233:
              return prop.getReadable();
            case 605:
              return prop.getHasRelExpOp();
          }
        }
      }
    }
    catch (AdminException ex)
    {
    }

    // invalid
    return -1;
  }

  // The following methods build a property object from the internal values.
  public String generateValue(int propertyID)
  {
    // generateProperty returns null for an ID outside the nine, so these helpers expect an
    // internal property ID.
    ADProperty property = generateProperty(propertyID);
    return property._getValue();
  }

  public int generateIntValue(int propertyID)
  {
    ADProperty property = generateProperty(propertyID);
    return property.getIntValue();
  }

  public boolean generateBooleanValue(int propertyID)
  {
    ADProperty property = generateProperty(propertyID);
    return property.getBooleanValue();
  }

  /**
   * Builds a fresh object on each call with ID -1, the same parent, read-only and not visible. IDs
   * 59, 60 and 233 use type 4 with list 451, ID 61 uses list 727, IDs 232 and 605 use type 2, and
   * the rest use type 0.
   */
  public ADProperty generateProperty(int propertyID)
  {
    ADProperty property = null;
    switch (propertyID)
    {
      case 1:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)0, (short)0,
                                    String.valueOf(getAttType()),
                                    0, (short)1, (short)0);
        break;
      case 2:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)0, (short)0,
                                    String.valueOf(getDataType()),
                                    0, (short)1, (short)0);
        break;
      case 11:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)0, (short)0,
                                    String.valueOf(getAttClass()),
                                    0, (short)1, (short)0);
        break;
      case 59:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)1, (short)4,
                                    String.valueOf(getQueryable()),
                                    451, (short)1, (short)0);
        break;
      case 60:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)1, (short)4,
                                    String.valueOf(getModifyable()),
                                    451, (short)1, (short)0);
        break;
      case 61:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)1, (short)4,
                                    String.valueOf(getRelOpListID()),
                                    727, (short)1, (short)0);
        break;
      case 232:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)1, (short)2,
                                    String.valueOf(getSearchMatchList()),
                                    0, (short)1, (short)0);
        break;
      case 233:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)1, (short)4,
                                    String.valueOf(getReadable()),
                                    451, (short)1, (short)0);
        break;
      case 605:
        property = new ADPropSSList(-1, this.getParentID(), propertyID,
                                    (short)1, (short)2,
                                    String.valueOf(getHasRelExpOp()),
                                    0, (short)1, (short)0);
        break;
    }
    return property;
  }

}
