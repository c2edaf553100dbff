/*
 * Identifies a target currency code and the date range over which a set of rates applies, serving
 * both as CCCache's HashMap key and as the range check in its lookup.
 */
package com.jalvono.admin.server.currency;

import java.util.Date;

public class CCKey 
{
  private Integer mToCode;
  private Date mEffFromDate;
  private Date mEffToDate;

  public CCKey(int toCode, Date effectiveFrom, Date effectiveTo)
  {
    mToCode = new Integer(toCode);
    mEffFromDate = effectiveFrom;
    mEffToDate = effectiveTo;
  }

  @Override
  public int hashCode()
  {
    // Equal keys sum to equal hashes, which keeps this consistent with equals; a null end date
    // counts as 0.
    return (mToCode.hashCode() + mEffFromDate.hashCode() +                        ((mEffToDate == null) ? 0 : mEffToDate.hashCode()));
  }

  public boolean isInRange(int code, Date checkDate)
  {
    // The range is half-open: from 1 Jan to 1 Feb holds 1 Jan and 31 Jan but not 1 Feb. A null end
    // means no upper bound, while a null start or a null check date never matches.
    if((mToCode.intValue() == code) && (mEffFromDate != null) && 
       (checkDate != null) && 
       ((mEffFromDate.before(checkDate)) || (mEffFromDate.equals(checkDate))) && 
       ((mEffToDate == null) || (mEffToDate.after(checkDate))))
    {
      return true;
    }
    return false;
  }

  @Override
  public boolean equals(Object theOther)
  {
    if(theOther == null)
    {
      return false;
    }

    if(!(theOther instanceof CCKey))
    {
      return false;
    }

    CCKey other = (CCKey)theOther;
    if(mToCode.equals(other.mToCode))
    {
      if((mEffFromDate != null) && (other.mEffFromDate != null) && 
         mEffFromDate.equals(other.mEffFromDate))
      {
        if((mEffToDate == null) && (other.mEffToDate == null))
        {
          return true;
        }
        else if((mEffToDate != null) && (other.mEffToDate != null) && 
                mEffToDate.equals(other.mEffToDate))
        {
          return true;
        }
      }
    }
    return false;
  }
}
