/*
 * Holds one price line in memory: the base redline row plus ship-from and ship-to site IDs,
 * effective-from and effective-to dates, a quantity and a currency code. The price-line cache's
 * loadTable fills every field except the currency code, which stays 0 unless set. copyCat carries
 * these extra fields onto the copy that the base class builds.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

import java.util.Date;

public class PriceLineRow extends BaseRedlineRow 
{
    private int    shipFrom = 0;
    private int    shipTo = 0;
    private Date   effFrom = null;
    private Date   effTo = null;
    private double qty = 0.0;
    private int    currencyCode = 0;
    
    public PriceLineRow() 
    {
    }

    public PriceLineRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    public BaseRow initRow()
    {
        // Returns an empty row of this type whose fields keep their defaults of 0, null and 0.0.
        return new PriceLineRow();
    }
    
    public BaseRow copyCat(int nVisible)
    {
        // The cast requires the base copy to be a PriceLineRow. The Date fields are copied by
        // reference, so the copy and the original share the same Date objects.
        PriceLineRow plRow = (PriceLineRow) super.copyCat(nVisible);
        plRow.setShipFrom(shipFrom);
        plRow.setShipTo(shipTo);
        plRow.setEffFrom(effFrom);
        plRow.setEffTo(effTo);
        plRow.setQty(qty);
        plRow.setCurrencyCode(currencyCode);
        return plRow;
    }

    public int getShipFrom()
    {
        return shipFrom;
    }
    
    public int getShipTo()
    {
        return shipTo;
    }
    
    public Date getEffFrom() 
    {
        return effFrom;
    }
       
    public Date getEffTo() 
    {
        return effTo;
    }
       

    public double getQty()
    {
        return qty;
    }
    
    public int getCurrencyCode()
    {
        return currencyCode;
    }
    
    public void setShipFrom(int value)
    {
        shipFrom = value;
    }
    
    public void setShipTo(int value)
    {
        shipTo = value;
    }
    
    public void setEffFrom(Date value)
    {
        effFrom = value;
    }
    public void setEffTo(Date value)
    {
        effTo = value;
    }
    
    public void setQty(double value)
    {
        qty = value;
    }
    
    public int setCurrencyCode(int value)
    {
        // Returns the value it just assigned.
        return currencyCode = value;
    }
    
 }
