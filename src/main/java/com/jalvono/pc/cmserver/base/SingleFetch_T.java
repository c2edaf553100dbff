package com.jalvono.pc.cmserver.base;

/**
 * SingleFetch_T - holds the location and the value of the data fetched
 * 
 */
public final class SingleFetch_T {
  /**
   * size of the data in bytes
   */
  public short size;
  /**
   * position in the display layout
   */
  public int pos;
  /**
   * attribut id of the object
   */
  public int attID;
  /**
   * attribute type of the object
   */
  public int attType;
  /**
   * value of the attribut
   */
  public Object value;
  /**
   * input/output flag
   */
  public short inpOutput;

  /**
   * constructor
   * @param pos - position
   * @param type - attribute type
   * @param val - value of the attribute
   */
  public SingleFetch_T(int pos, int type, Object val) {
    // size and inpOutput are not set here and keep their default of zero.
    this.pos = pos;
    this.value = val;
    this.attType = type;
  }
}
