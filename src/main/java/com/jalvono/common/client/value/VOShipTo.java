/*
 * Holds one ship-to address as a mutable bean. Integer keys tie it to an organization and to
 * continent, country, region, time zone and currency entries, and string fields carry the ERP
 * code, three address lines, city, state, country, postal code, two phones and a fax. Each
 * accessor reads or writes one field with no checks, so nulls and any int value pass through
 * unchanged. A separate list records dirty attributes as IDName entries: callers fill it with the
 * two dirty setters and read it back as an array. toString renders every field except that list.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class VOShipTo implements Serializable
{
  private int _shiptoKey;
  private int _orgKey;
  private String _name;
  private boolean _deletedFlag;
  private int _continentKey;
  private int _countryKey;
  private int _regionKey;
  private int _timeZone;
  private int _currency;
  private String _erpCode;
  private String _address;
  private String _address2;
  private String _address3;
  private String _city;
  private String _state;
  /**
   * The country name is kept apart from _countryKey, and no setter keeps the two in agreement.
   */
  private String _country;
  private String _postalCode;
  private String _phone;
  private String _phone2;
  private String _fax;
  /**
   * Created with the object, so the dirty getters and setters never see null. It starts empty, and
   * although the list is raw, only IDName values enter it through the methods below.
   */
  private ArrayList _dirtyAttrIDs = new ArrayList();

  public void setShiptoKey (int value)
  {
    this._shiptoKey = value;
  }

  public int getShiptoKey ()
  {
    return this._shiptoKey;
  }

  public void setOrgKey (int value)
  {
    this._orgKey = value;
  }

  public int getOrgKey ()
  {
    return this._orgKey;
  }

  public void setName (String value)
  {
    this._name = value;
  }

  public String getName ()
  {
    return this._name;
  }

  public void setDeletedFlag (boolean value)
  {
    this._deletedFlag = value;
  }

  public boolean getDeletedFlag ()
  {
    return this._deletedFlag;
  }

  public void setContinentKey (int value)
  {
    this._continentKey = value;
  }

  public int getContinentKey ()
  {
    return this._continentKey;
  }

  public void setCountryKey (int value)
  {
    this._countryKey = value;
  }

  public int getCountryKey ()
  {
    return this._countryKey;
  }

  public void setRegionKey (int value)
  {
    this._regionKey = value;
  }

  public int getRegionKey ()
  {
    return this._regionKey;
  }

  public void setTimeZone (int value)
  {
    this._timeZone = value;
  }

  public int getTimeZone ()
  {
    return this._timeZone;
  }

  public void setCurrency (int value)
  {
    this._currency = value;
  }

  public int getCurrency ()
  {
    return this._currency;
  }

  public void setErpCode (String value)
  {
    this._erpCode = value;
  }

  public String getErpCode ()
  {
    return this._erpCode;
  }

   public void setAddress (String value)
  {
    this._address = value;
  }

  public String getAddress ()
  {
    return this._address;
  }


  public void setAddress2 (String value)
  {
    this._address2 = value;
  }

  public String getAddress2 ()
  {
    return this._address2;
  }

  public void setAddress3 (String value)
  {
    this._address3 = value;
  }

  public String getAddress3 ()
  {
    return this._address3;
  }


  public void setCity (String value)
  {
    this._city = value;
  }

  public String getCity ()
  {
    return this._city;
  }


  public void setState (String value)
  {
    this._state = value;
  }

  public String getState ()
  {
    return this._state;
  }


  public void setCountry (String value)
  {
    this._country = value;
  }

  public String getCountry ()
  {
    return this._country;
  }


  public void setPostalCode (String value)
  {
    this._postalCode = value;
  }

  public String getPostalCode ()
  {
    return this._postalCode;
  }


  public void setPhone (String value)
  {
    this._phone = value;
  }

  public String getPhone ()
  {
    return this._phone;
  }


  public void setPhone2 (String value)
  {
    this._phone2 = value;
  }

  public String getPhone2 ()
  {
    return this._phone2;
  }


  public void setFax (String value)
  {
    this._fax = value;
  }

  public String getFax ()
  {
    return this._fax;
  }
  
  
  /**
 * Gets the dirtyAtrrIDs attribute of an IDName[].
 * @return  An array of IDNames that contains the IDs of the dirty attributes.
 */
public IDName[] getDirtyAtrrIDs()
{
   // Copies into a new array on each call, so changing the returned array does not alter the list,
   // though the IDName objects in it are shared. An empty list gives a zero-length array.
   return (IDName[]) _dirtyAttrIDs.toArray(new IDName[0]);
}

/**
 * Sets the dirtyAtrrIDs attribute of an IDName[].
 * @param dirtyAttrIDs  An array of IDNames that contains the IDs of the dirty attributes.
 */
public void setDirtyAtrrIDs(IDName[] dirtyAttrIDs)
{
   // Clearing first makes this a full replacement rather than a merge. A null array makes
   // Arrays.asList throw NullPointerException, and by then the list has already been emptied.
   _dirtyAttrIDs.clear();
   _dirtyAttrIDs.addAll(Arrays.asList(dirtyAttrIDs));
}

/**
 * Adds the given dirty attribute ID to the dirtyAtrrIDs attribute.
 * @param dirtyAttrID    The ID of a dirty attribute.
 */
public void setDirtyAtrrID(IDName dirtyAttrID)
{
   // Appends without checking for duplicates or null, so adding the same ID twice leaves two
   // entries and getDirtyAtrrIDs returns both. Despite the singular setter name, it adds to the
   // list and does not replace it.
   _dirtyAttrIDs.add(dirtyAttrID);
}


public String toString()
 {

   // Each field is written as "name = value" after the "VOShipTo [" prefix, and null strings
   // appear as "null". For example, key 7 and org 3 give "VOShipTo [shiptoKey =  7, orgKey = 3,
   // ...".
   StringBuffer buf = new StringBuffer("VOShipTo [");

     buf.append("shiptoKey =  "+ _shiptoKey)
     .append(", orgKey = "+ _orgKey)
     .append(", name = "+ _name)
     .append(", deletedFlag = "+ _deletedFlag)
     .append(", continentKey = "+ _continentKey)
     .append(", countryKey = "+ _countryKey)
     .append(", regionKey = "+ _regionKey)
     .append(", timeZone = "+ _timeZone)
     .append(", currency = "+ _currency)
     .append(", erpCode = "+ _erpCode)
     .append(", address = "+ _address)
     .append(", address2 = "+ _address2)
     .append(", address3 = "+ _address3)
     .append(", city = "+ _city)
     .append(", state = "+ _state)
     .append(", country = "+ _country)
     .append(", postalCode = "+ _postalCode)
     .append(", phone = "+ _phone)
     .append(", phone2 = "+ _phone2)
     .append(", fax = "+ _fax)
     .append("]");


   return buf.toString();
 }


}
