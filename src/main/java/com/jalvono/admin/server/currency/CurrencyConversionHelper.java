/*
 * Converts currency conversion records between the client CurrencyConversion type and the server
 * CurrencyConversionValue type, one at a time or for whole collections. It also turns a collection
 * of Integer ids into PrimaryKey objects. Each list method returns an empty list for a null
 * collection and otherwise maps every element, in iteration order, through the matching
 * single-object method.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.admin.client.value.CurrencyConversion;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CurrencyConversionHelper
{

  public static ArrayList getValueObjList(Collection voList)
  {
    if(voList == null)
    {
      return new ArrayList(0);
    }
    ArrayList valueObjList = new ArrayList(voList.size());
    Iterator itr = voList.iterator();
    while(itr.hasNext())
    {
      // Every element must be a CurrencyConversion, or the cast throws ClassCastException.
      CurrencyConversion vo = (CurrencyConversion)itr.next();
      valueObjList.add(getValueObject(vo));
    }
    return valueObjList;
  }

  public static CurrencyConversionValue getValueObject(CurrencyConversion vo)
  {
    CurrencyConversionValue valueObj = new CurrencyConversionValue();
    
    // A key of 0 is treated as no key, which leaves the new value without a primary key.
    if(vo.getPrimaryKey()!=0){
    	valueObj.setPrimaryKey(new PrimaryKey(vo.getPrimaryKey()));
    }
    valueObj.setConversionFromCode(vo.getConversionFromCode());
    valueObj.setConversionToCode(vo.getConversionToCode());
    valueObj.setConversionFactor(vo.getConversionFactor());
    valueObj.setConversionFromDate(vo.getConversionFromDate());
    valueObj.setConversionToDate(vo.getConversionToDate());
    valueObj.setOrgKey(vo.getOrgKey());
    valueObj.setDeleted(vo.isDeleted());
    valueObj.setCreatedBy(vo.getCreatedBy());
    valueObj.setModifiedBy(vo.getModifiedBy());
    valueObj.setCreatedDate(vo.getCreatedDate());
    valueObj.setModifiedDate(vo.getModifiedDate());
    // This replaces the org key copied from vo a few lines above, so the result always carries the
    // home org of the current thread's client context.
    long orgId = ThreadContext.getClientContext().getHomeOrgID();
    valueObj.setOrgKey(orgId);
    
    return valueObj;
  }

  public static ArrayList getVOList(Collection valueObjList)
  {
    if(valueObjList == null)
    {
      return new ArrayList(0);
    }
    ArrayList voList = new ArrayList(valueObjList.size());
    Iterator itr = valueObjList.iterator();
    while(itr.hasNext())
    {
      CurrencyConversionValue valueObj = (CurrencyConversionValue)itr.next();
      voList.add(getVOObject(valueObj));
    }
    return voList;
  }

  public static CurrencyConversion getVOObject(CurrencyConversionValue valueObj)
  {
    CurrencyConversion vo = new CurrencyConversion();
    // The value must already have a primary key. Its long value is narrowed to int with intValue,
    // and created by and modified by are narrowed to int below in the same way.
    vo.setPrimaryKey(((PrimaryKey) valueObj.getPrimaryKey()).getLong().intValue());
    
    vo.setConversionFromCode(valueObj.getConversionFromCode());
    vo.setConversionToCode(valueObj.getConversionToCode());
    vo.setConversionFactor(valueObj.getConversionFactor());
    vo.setConversionFromDate(valueObj.getConversionFromDate());
    vo.setConversionToDate(valueObj.getConversionToDate());
    vo.setOrgKey(valueObj.getOrgKey());
    vo.setDeleted(valueObj.isDeleted());
    vo.setCreatedBy((int)valueObj.getCreatedBy());
    vo.setModifiedBy((int)valueObj.getModifiedBy());
    vo.setCreatedDate(valueObj.getCreatedDate());
    vo.setModifiedDate(valueObj.getModifiedDate());
    
    return vo;
  }

  public static ArrayList intListToPrimaryKeyList(Collection intList)
  {
    if(intList == null)
    {
      return new ArrayList(0);
    }
    ArrayList pkList = new ArrayList(intList.size());
    Iterator itr = intList.iterator();
    while(itr.hasNext())
    {
      Integer intPK = (Integer)itr.next();
      // Each Integer id is widened with longValue before it is wrapped.
      pkList.add(new PrimaryKey(intPK.longValue()));
    }
    return pkList;
  }

}
