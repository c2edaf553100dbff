/*
 * Line card value that adds a commodity name and always reports object type 2 from getObjType.
 */
package com.jalvono.common.client.value;

public class ComLineCardValue extends LineCardValue {
  String commodityName;

  public ComLineCardValue() {
  }

  public String getCommodityName() {
    return commodityName;
  }

  public void setCommodityName(String p_commodityName) {
    commodityName = p_commodityName;
  }

  public int getObjType() {
    return 2;
  }
}
