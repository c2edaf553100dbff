/*
 * Implements ISuperBOMLineItem as a self-contained line that holds every value in its own fields
 * and has no children. It is filled either by chaining the fluent methods, each of which sets one
 * field and returns this, starting from definedAs, or by the copy constructor, which reads
 * selected values from another line. The model, option class and standard part checks are all
 * derived from the one type field, and both read-only checks always report false.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;
import java.util.List;

    public class VMSimpleBOMItem implements ISuperBOMLineItem, Serializable {
        private static final long serialVersionUID = -3669264197155914185L;
        private String theReferenceDesignator;
        private String theComponentCode;
        private String theItemNumber;
        private int theObjectID;
        private int theParentRowId;
        /**
         * Defaults to "1"; getQuantity turns a null value into an empty string.
         */
        private String theQuantity = "1";
        private int theRowId;
        /**
         * Defaults to standard part; the copy constructor does not read the source's type, so a
         * copy keeps this default unless type or setType changes it.
         */
        private A9Type theType = A9Type.TYPE_STANDARDPART;
        /**
         * Min and max quantity start null and the two flags start false; the copy constructor
         * leaves all four at these values.
         */
        private Double theMinQuantity;
        private Double theMaxQuantity;
        private boolean theMutuallyExclusive;
        private boolean theOptional;
        private int classId;
        private int subClassId;
        /**
         * Set only by the copy constructor, since its setter is private.
         */
        private Object theBOMInfo;
        /**
         * Stays empty unless findNumber or the copy constructor sets it.
         */
        private String theBOMFindNumber = "";
        private VMUniqueId theUniqueId;
        private String theDescription;

        /**
         * Leaves every other field at its default; definedAs uses it to start a chain.
         */
        public VMSimpleBOMItem(String aDescription) {
            theDescription = aDescription;
        }
                
        public String getDescription() {
            return theDescription;
        }
        
        public String getDefaultQuantity() {
            return this.getQuantity();
        }
        
        /**
         * Starts chained building, e.g. definedAs("Frame").objectId(7).rowId(12).quantity("2")
         * gives a standard-part line with those values and no unique id.
         */
        public static VMSimpleBOMItem definedAs(String aDescription)
        {
            return new VMSimpleBOMItem(aDescription);
        }

        public VMSimpleBOMItem objectId(int anObjectId)
        {
            setObjectID(anObjectId);
            return this;
        }

        public VMSimpleBOMItem quantity(String aQuantity)
        {
            setQuantity(aQuantity);
            return this;
        }

        public VMSimpleBOMItem rowId(int aRowId)
        {
            setRowId(aRowId);
            return this;
        }
        
        public VMSimpleBOMItem itemValue(String theItemNumber) {
            setItemNumber(theItemNumber);
            return this;
        }
        
        public VMSimpleBOMItem maxQuantity(Double aQuantity)
        {
            setMaxQuantity(aQuantity);
            return this;
        }

        public VMSimpleBOMItem minQuantity(Double aQuantity)
        {
            setMinQuantity(aQuantity);
            return this;
        }

        public VMSimpleBOMItem optional(boolean optional)
        {
            setOptional(optional);
            return this;
        }

        public VMSimpleBOMItem mutuallyExclusive(boolean mutuallyExclusive)
        {
            setMutuallyExclusive(mutuallyExclusive);
            return this;
        }

        public VMSimpleBOMItem type(A9Type aType)
        {
            theType = aType;
            return this;
        }

        /**
         * The reference designator is set only here, is not carried over by the copy constructor,
         * and is read only by hasReferenceDesignator.
         */
        public VMSimpleBOMItem referenceDesignator(String aReferenceDesignator)
        {
            theReferenceDesignator = aReferenceDesignator;
            return this;

        }
        
        public VMSimpleBOMItem findNumber(String aFindNumber)
        {
            theBOMFindNumber = aFindNumber;
            return this;
        }

        /**
         * Runs the copy constructor first, then replaces the copied description with aDescription.
         */
        public VMSimpleBOMItem(ISuperBOMLineItem anItem, String aDescription) {
            this(anItem);
            theDescription = aDescription;
        }

        public VMSimpleBOMItem(ISuperBOMLineItem anItem)
        {
            this.setComponentCode(anItem.getComponentCode());
            this.setItemNumber(anItem.getItemNumber());
            this.setObjectID(anItem.getObjectID());
            // toString is called on the source's unique id, so the source must have one; the new
            // id is rebuilt from that string by VMUniqueId.fromString.
            this.setUniqueId(VMUniqueId.fromString(anItem.getUniqueId().toString()));
            this.setParentRowId(anItem.getParentRowId());
            this.setQuantity(anItem.getQuantity());
            this.setRowId(anItem.getRowId());
            this.setClassId(anItem.getClassId());
            this.setSubclassID(anItem.getSubclassID());
            this.setBOMInfo(anItem.getBOMInfo());
            this.theDescription = anItem.getDescription();
            this.setBOMFindNumber(anItem.getBOMFindNumber());
        }

        public int getClassId()
        {
            return classId;
        }

        public int getObjectID()
        {
            return theObjectID;
        }

        public int getParentRowId()
        {
            return theParentRowId;
        }

        public String getQuantity()
        {
            // A null quantity yields "" rather than null.
            if (theQuantity != null) {
                return theQuantity;
            }
            return "";
        }

        public int getRowId()
        {
            return theRowId;
        }

        public int getSubclassID()
        {
            return subClassId;
        }

        public A9Type getType()
        {
            return theType;
        }
        
        /**
         * True only for a non-null, non-empty designator; a designator of only spaces counts as
         * present.
         */
        public boolean hasReferenceDesignator() {
            return (theReferenceDesignator != null && theReferenceDesignator.length() > 0); 
        }

        public void setObjectID(int objectID)
        {
            theObjectID = objectID;
        }

        public void setParentRowId(int anId)
        {
            theParentRowId = anId;
        }

        public void setRowId(int rowid)
        {
            theRowId = rowid;
        }

        public String getComponentCode() {
            return this.theComponentCode;
        }
        
        public String getItemNumber() {
            return this.theItemNumber;
        }
        
        public void setComponentCode(String aCode) {
            theComponentCode = aCode;
        }
        
        public void setQuantity(String aQuantity) {
            theQuantity = aQuantity;
        }
        
        public void setItemNumber(String aValue) {
            theItemNumber = aValue;
        }

        public Double getMaxQuantity()
        {
            return theMaxQuantity;
        }

        public Double getMinQuantity()
        {
            return theMinQuantity;
        }

        public boolean isCheckboxReadOnly()
        {
            return false;
        }

        /**
         * Model, option class and standard part each compare the single type field, so at most one
         * of them is true.
         */
        public boolean isModel()
        {
            return theType == A9Type.TYPE_MODEL;
        }

        public boolean isMutuallyExclusive()
        {
            return theMutuallyExclusive;
        }

        public boolean isOptionClass()
        {
            return theType == A9Type.TYPE_OPTIONCLASS;
        }

        public boolean isOptional()
        {
            return theOptional;
        }

        public boolean isQuantityReadOnly()
        {
            return false;
        }

        public boolean isStandardPart()
        {
            return theType == A9Type.TYPE_STANDARDPART;
        }

        public void setClassId(int classId)
        {
            this.classId = classId;
        }

        public void setMaxQuantity(Double maxQuantity)
        {
            theMaxQuantity = maxQuantity;
        }

        public void setMinQuantity(Double minQuantity)
        {
            theMinQuantity = minQuantity;
        }

        public void setMutuallyExclusive(boolean mutuallyExclusive)
        {
            theMutuallyExclusive = mutuallyExclusive;
        }

        public void setOptional(boolean optional)
        {
            theOptional = optional;
        }

        public void setSubclassID(int subclassID)
        {
            subClassId = subclassID;
        }

        public void setType(A9Type type)
        {
            theType = type;
        }

        /**
         * Fields are joined with "|" as parent row id, description, optional, mutually exclusive,
         * min, quantity, max, then type. For example, parent row 4, description "Frame", default
         * flags, null limits and quantity "1" give 4|Frame|false|false|null|1|null| followed by
         * the type. Row id and object id are left out.
         */
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append(this.getParentRowId() + "|");
            buffer.append(this.theDescription + "|");
            buffer.append(this.isOptional() + "|" + this.isMutuallyExclusive() + "|");
            buffer.append(this.getMinQuantity() + "|" + this.getQuantity() + "|" + this.getMaxQuantity() + "|");
            buffer.append(getType());
            return buffer.toString();
        }

        /**
         * Always null, so VMMOBItem.add never mirrors child lines into this line.
         */
        public List<ISuperBOMLineItem> getChildren() {return null;}

        private void setBOMInfo(Object aBOMInfo) {
            theBOMInfo = aBOMInfo;
        }
        
        public Object getBOMInfo() {
            return theBOMInfo;
        }

        public String getBOMFindNumber() {
            return theBOMFindNumber;
        }
        
        private void setBOMFindNumber(String aSequenceNumber) {
            theBOMFindNumber = aSequenceNumber;
        }

        public VMUniqueId getUniqueId() {
            return theUniqueId;
        }
        
        public void setUniqueId(VMUniqueId aId) {
            theUniqueId = aId;
        }
        
        public void setDescription(String aDescription) {
            theDescription = aDescription;
        }
        
    }
