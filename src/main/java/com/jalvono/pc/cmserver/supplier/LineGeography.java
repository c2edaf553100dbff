package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.LineCardValue;

/**
 * Four geography levels of a line card; 0 means a level is unset.
 */
public class LineGeography {
  public int ct;   // 0 continent
  public int cr;   // 1 country
  public int rg;   // 2 region
  public int st;   // 3 ship to
  public LineGeography()
  {
    ct = 0;
    cr = 0;
    rg = 0;
    st = 0;
  }
  public LineGeography(LineCardValue line)
  {
    ct = line.getContinent();
    cr = line.getCountry();
    rg = line.getRegion();
    st = line.getShipToId();
  }
  public LineGeography(int ct,int cr, int rg, int st)
  {
    this.ct = ct;
    this.cr = cr;
    this.rg = rg;
    this.st = st;
  }
  
  /**
   * Overloads equals rather than overriding equals(Object), so collections and hashCode do not use
   * it.
   */
  public boolean equals(LineGeography lg)
  {
    return ( ( ct == lg.ct ) && (cr == lg.cr) && (rg == lg.rg) && (st == lg.st) );
  }
  
  /**
   * Return the least common denomintor of two geo
   * @param l2   l2 geo to compare
   * @return  a new geo holding the common levels; levels that differ stay 0
   */
  public LineGeography getLCD(LineGeography l2)
  {
    // Levels are compared from continent down and stop at the first difference. Example: [1-2-3]
    // and [1-2-5] give [1-2-0].
    LineGeography lcd = new LineGeography();
    
    if (ct == l2.ct)
    {
      lcd.ct = ct;
      if (cr == l2.cr)
      {
        lcd.cr = cr;
        if (rg== l2.rg)
        {
          lcd.rg = rg;
          if (st== l2.st)
          {
            lcd.st = st;
          }
        }
      }
    }
    return lcd;
  }
  
  public String toString()
  {
    // Ship-to is not included in the text form.
    return  "[" + ct + "-" + cr + "-" + rg + "]";
  }
}
