/*
 * Represents one price point with an int id. A point whose type is nonzero is a dated period
 * compared by start and end dates; a type 0 point is a quantity carrying a demand. Equality and
 * hashing use only the id, while compareTo orders by start date, end date and then quantity break
 * index. relativeIndex is compared with CURRENT_INDEX to flag previous and current periods. Static
 * helpers turn id strings and lists of points into id objects or an SQL IN expression over the
 * price point id attribute.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.AbstractValueObject;
import com.jalvono.admin.metadata.Expr;
import com.jalvono.admin.metadata.IPrimaryKey;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.resources.constants.SourcingMetaDataConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PricePoint extends AbstractValueObject implements IPricePoint, Comparable {
    private int ppid;
    private double demand;
    private java.util.Date startDate;// Java Date time values
    private java.util.Date endDate;
    /**
     * Starts at -1 until set; with a nonzero type, -1 is below CURRENT_INDEX, so an unset point
     * counts as a previous period.
     */
    private short relativeIndex = -1;
    /**
     * With the -1 default the type is nonzero, so compareTo takes the date path and needs both
     * dates set.
     */
    private byte pptype = -1;    // has to explicitely set
    private byte periodtype;
    private short index;
    private boolean required = true;    // default as required
    /**
     * Last tie-breaker in compareTo, and the only key there for type 0 points.
     */
    protected int qtyBreakIndex;

    public PricePoint() {
    }

    public PricePoint(IPrimaryKey pk) {
        super(pk);
    }

    public PricePoint(int ppid) {
        this.ppid = ppid;
    }

    public PricePoint(int ppid, int periodtype) {
        this.ppid = ppid;
        // Narrowed to a byte, so values outside -128..127 wrap, e.g. 200 is stored as -56.
        this.periodtype = (byte)periodtype;
    }


    public PricePoint(int ppid, int periodtype, Object parsedId) {
        this.ppid = ppid;
        this.periodtype = (byte)periodtype;
    }

    public PricePoint(PricePoint value) {
        // Copies id, demand, keys, parent, index, quantity break index and type; the Date objects
        // are shared with the source, not cloned. relativeIndex, periodtype, required, mapped and
        // the audit fields keep their defaults (-1, 0, true, null).
        ppid = value.getPricePointId();
        demand = value.getDemand();
        startDate = value.getStartDate();
        endDate = value.getEndDate();
        index = (short) value.getIndex();
        projectKey = value.getProjectKey();
        rfqKey = value.getRFQHeaderKey();
        itemKey = value.getItemKey();
        parentPPid = value.getParentPPid();
        qtyBreakIndex = value.getQtyBreakIndex();

        pptype = value.getType();
    }

    private void init0(int ppid) {
    }

    public int getPeriodType() {
        if (this.periodtype <= 0) {
        }
        return periodtype;
    }

    public byte getType() {
        return pptype;
    }

    public double getDemand() {
        return demand;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public int getPricePointId() {
        return ppid;
    }

    public Number getPricePointIdObj() {
        return new Integer(ppid);
    }

    public void setType(int type) {
        this.pptype = (byte) type;
    }

    /**
     * @param ppId long ppid object identifier
     * @return Number
     */
    public static Number toPricePointIdObj(long ppId) {
        // The long-to-int cast keeps the low 32 bits, e.g. 4294967297 becomes 1.
        return new Integer((int) ppId);
    }

    public static Number parsePricePointId(String ppId) {
        // Throws NumberFormatException for null, empty or non-numeric text, unlike parseId, which
        // returns null for null or empty input.
        return Integer.valueOf(ppId);
    }

    public int getRelativeIndex() {
        return relativeIndex;
    }

    public boolean isPreviousPeriod() {
        // Type 0 points are never previous or current. Otherwise, with CURRENT_INDEX at 1,
        // relativeIndex 0 is previous, 1 is current and 2 is neither.
        if (getType() == 0)
            return false;
        return getRelativeIndex() < CURRENT_INDEX;
    }

    public boolean isCurrentPeriod() {
        if (getType() == 0)
            return false;
        return getRelativeIndex() == CURRENT_INDEX;
    }

    public static Integer parseId(String id) {
        if (id != null && !id.equals("")) {
            return Integer.valueOf(id);
        } else {
            return null;
        }
    }

    /**
     * Public and non-final, so assigning it anywhere changes how every point classifies its
     * period.
     */
    public static int CURRENT_INDEX = 1;
    // extended properties
    private List mapped;
    private PrimaryKey rfqKey;
    private PrimaryKey projectKey;
    private PrimaryKey itemKey;
    private int parentPPid;
    private Date createdDate;
    private Date lastModified;
    private PrimaryKey createdBy;
    private PrimaryKey lastModifiedBy;

    public List getMappingPricePoints() {
        return mapped;
    }

    public PricePoint chainPricePoint(PricePoint cpp) {
        // Creates the list on first use and returns this, so
        // pp.chainPricePoint(a).chainPricePoint(b) leaves [a, b]. Duplicates are kept, and
        // getMappingPricePoints returns null before any call.
        if (mapped == null) {
            mapped = new ArrayList(4);
        }
        mapped.add(cpp);
        return this;    // for chaining
    }

    public boolean equals(Object other) {
        // An Integer matches by value, e.g. a point with id 7 equals Integer 7; any other
        // non-PricePoint type throws ClassCastException.
        if (other == null) {
            return false;
        }
        if (other instanceof Integer) {
            return ((Integer) other).intValue() == getPricePointId();
        }
        return ((PricePoint) other).getPricePointId() == getPricePointId();
    }

    public int hashCode() {
        // Uses the id alone, matching equals between points.
        return ppid;
    }

    public String toString() {
        // Type 1 shows the dates and every other type the demand, whereas compareTo treats any
        // nonzero type as dated.
        return "\n PricePoint id :" + getPricePointId() + " Period Number :"
                + getRelativeIndex() + " " + " Parent ppid :" + getParentPPid()
                + " Index: " + getIndex() + " "
                + ((getType() == 1) ? " StartDate :" + getStartDate()
                + " EndDate :" + getEndDate() : " Demand :" + getDemand());
    }

    public int compareTo(Object otherPricePoint) {
        PricePoint other = (PricePoint) otherPricePoint;
        // Only this point's type picks the path. For type 0 both date results stay 0 and the
        // quantity break index decides, e.g. 3 against 1 returns 2. Otherwise start dates decide
        // first, then end dates, and a null date throws.
        int startCmp = 0, endCmp = 0;
        if (getType() != 0) {
            startCmp = getStartDate().compareTo(other.getStartDate());
            endCmp = getEndDate().compareTo(other.getEndDate());
        }
        if (startCmp == 0) {
            if (endCmp == 0) {
                return getQtyBreakIndex() - other.getQtyBreakIndex();
            } else {
                return endCmp;
            }
        } else {
            return startCmp;
        }
    }

    public PrimaryKey getRFQHeaderKey() {
        return this.rfqKey;
    }

    public PrimaryKey getProjectKey() {
        return this.projectKey;
    }

    public PrimaryKey getItemKey() {
        return this.itemKey;
    }

    public int getParentPPid() {
        return this.parentPPid;
    }

    public void setDemand(double d) {
        this.demand = d;
    }

    public void setStartDate(java.util.Date date) {
        this.startDate = date;
    }

    public void setEndDate(java.util.Date date) {
        this.endDate = date;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setPricePointId(int ppId) {
        this.ppid = ppId;
    }

    public void setPricePointId(long ppId) {
        // Same truncation as toPricePointIdObj: only the low 32 bits remain.
        this.ppid = (int) ppId;
    }

    public void setRelativeIndex(int ind) {
        this.relativeIndex = (short) ind;
    }

    public void setRFQHeaderKey(PrimaryKey key) {
        this.rfqKey = key;
    }

    public void setProjectKey(PrimaryKey key) {
        this.projectKey = key;
    }

    public void setItemKey(PrimaryKey key) {
        this.itemKey = key;
    }

    public void setParentPPid(int ppid) {
        this.parentPPid = ppid;
    }

    public int getIndex() {
        return (int) this.index;
    }

    public void setIndex(int ind) {
        this.index = (short) ind;
    }

    public java.util.Date getLastModifiedDate() {
        return lastModified;
    }

    public PrimaryKey getLastModifiedBy() {
        return lastModifiedBy;
    }

    public java.util.Date getCreatedDate() {
        return createdDate;
    }

    public PrimaryKey getCreatedBy() {
        return createdBy;
    }

    public void setLastModifiedDate(java.util.Date date) {
        this.lastModified = date;
    }

    public void setLastModifiedBy(PrimaryKey user) {
        this.lastModifiedBy = user;
    }

    public void setCreatedDate(java.util.Date date) {
        this.createdDate = date;
    }

    public void setCreatedBy(PrimaryKey user) {
        this.createdBy = user;
    }

    public int getQtyBreakIndex() {
        return qtyBreakIndex;
    }

    public void setQtyBreakIndex(int qtyBreakIndex) {
        this.qtyBreakIndex = qtyBreakIndex;
    }

    /**
     * Getter for property pricePointType.
     *
     * @return Value of property pricePointType.
     */
    public byte getPricePointType() {
        return getType();
    }

    /**
     * Setter for property pricePointType.
     *
     * @param type New value of property pricePointType.
     */
    public void setPricePointType(byte type) {
        setType(type);
    }

    public boolean isInBetween(java.util.Date date) {
        // Both ends count as inside. A null date gives false, while a null start or end date makes
        // compareTo throw.
        if (date != null) {
            if (date.compareTo(startDate) == 0 || date.compareTo(endDate) == 0)
                return true;
            return date.after(startDate) && date.before(endDate);
        }
        return false;
    }

    public static Expr ppexpr(List pplist) {
        // Returns null, not an empty IN, for a null or empty list, so callers must check the
        // result.
        if (pplist == null || pplist.isEmpty()) {
            return null;
        }
        SQLExpr expr = SQLExpr.getAttribute(SourcingMetaDataConstants.PP_PRICEPOINT_ID);
        List ppids = new ArrayList(pplist.size());
        PricePoint pp = null;
        Iterator iter = pplist.listIterator();
        while (iter.hasNext()) {
            pp = (PricePoint) iter.next();
            ppids.add(pp.getPricePointIdObj());
        }
        expr = expr.in(ppids);
        return expr;
    }

    public static Number getPricePointIdObj(String strPPid) {
        // Throws NumberFormatException for null or non-numeric text.
        return new Integer(strPPid);
    }

    public static List getPricePointIds(List prPoints) {
        // Builds Long ids, whereas getPricePointIdObjs builds Integers. A Long and an Integer with
        // the same value are not equal, so the two lists never match each other in contains or
        // equals. A null list throws at size().
        List keyList = new ArrayList(prPoints.size());
        Iterator it = prPoints.iterator();
        while (it.hasNext()) {
            keyList.add(new Long(((PricePoint) it.next()).getPricePointId()));
        }
        return keyList;
    }

    public static List getPricePointIdObjs(List prPoints) {
        List keyList = new ArrayList(prPoints.size());
        Iterator it = prPoints.iterator();
        while (it.hasNext()) {
            keyList.add(((PricePoint) it.next()).getPricePointIdObj());
        }
        return keyList;
    }
}
