/*
 * Serializable line card value holding a commodity name and a numeric commodity ID. getObjType
 * returns the fixed type 2, and the ID is 0 until setCommodityId is called.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class CommodityLCValue extends LineCardValue
  implements Serializable
{
  String commodityName;
  int commdityId;
  
  public CommodityLCValue() 
  {
  }

  public String getCommodityName() 
  {
    return commodityName;
  }

  public void setCommodityName(String p_commodityName) 
  {
    this.commodityName = p_commodityName;
  }

  public int getObjType() 
  {
    return 2;
  }

  public void setCommodityId(int id)
  {
    commdityId = id;
  }
  
  public int getCommodityId()
  {
    return commdityId;
  }
}
