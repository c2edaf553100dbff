/*
 * Builds a serializable BOM line item from one tree node. The constructor reads the node's row and
 * its parent's row or line item, sorts the item into a type by class and subclass, and pulls the
 * item number, find number, description, option flags and quantity limits out of the row's cells
 * by attribute column. Option flags and quantities are read only when the parent subclass is zero,
 * a model or an option class. Callers then link items with addChild, setParent and setUniqueId.
 * The read-only checks and checkQuantity use the stored bounds, the default quantity and the
 * parent's type.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.varmgt.types.QuantityValue;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuperBOMLineItem implements ISuperBOMLineItem, Serializable {

	private static final long serialVersionUID = 1L;

	private static final transient ICMLogger LOG = CMLogFactory.getLogger(SuperBOMLineItem.class);
	
	/**
	 * Set once in init from the class and subclass ids; isModel, isStandardPart and isOptionClass
	 * all compare against it, and it stays null when the node is null.
	 */
	private A9Type m_type;

	/**
	 * Current quantity text: setQuantity(String) changes only this, while setQuantity(VOCell) sets
	 * it together with m_defaultQuantity.
	 */
	private String m_quantity;
	
	/**
	 * Stays null until the first addChild, so getChildren returns null for an item with no
	 * children.
	 */
	private List<ISuperBOMLineItem> m_children;

	private String m_description;

	/**
	 * Null when the cell is missing or does not parse, or when the quantity is non-numeric;
	 * checkQuantity then falls back to matching the m_quantity text.
	 */
	private Double m_minQuantity;

	/**
	 * A null max with a non-null min means there is only a lower limit.
	 */
	private Double m_maxQuantity;

	private boolean m_mutuallyExclusive;

	private boolean m_optional;

	private int m_rowId;

	private int m_parentRowId;

	private VMUniqueId m_uniqueId;

	private int m_parentObjectID;
	
	/**
	 * Zero when there is no parent or the parent's data is neither a row nor a line item; init
	 * treats zero as a root parent when it decides whether to read the flags and quantities.
	 */
	private int m_parentSubClassID;

	private int m_subclassID;

	private int m_classId;

	private int m_objectID;

	private boolean m_refDesignator;
	
	private String m_itemNumber;
	
	private String m_componentCode;
	
	private String m_treePath;
	
	/**
	 * The quantity as first read from the row; isQuantityReadOnly inspects this rather than the
	 * current quantity.
	 */
	private String m_defaultQuantity;
	
	private IBaseTreeNode theBOMInfo;
	private String theBOMFindNumber;
	/**
	 * Set only through setParent, not by addChild; isQuantityReadOnly reads it.
	 */
	private SuperBOMLineItem theParent;

	public SuperBOMLineItem( IBaseTreeNode node ) {
		init(node);
	}

	/**
	 * A missing column becomes a RuntimeException carrying the localized not-found message with
	 * the attribute's name, so construction stops instead of reading column -1.
	 */
	private int getColumnIndex( VOTableColumnInfo columnInfo, int attId ) {
		int columnIndex = columnInfo.findColumn(attId);
		if( columnIndex == -1 ) {
			CMAppException ex = new CMAppException(PCMessagesI18N.APDM_ATTNOTFOUND,AgAdminData.getAttribute(columnInfo.getClassId(), attId).getAttName());
			throw new RuntimeException( ex.getLocalizedMessage());
		}
		return columnIndex;
	}
	
	private void init(IBaseTreeNode node) {
		if ( node == null ) {
			// A null node leaves every field at its default value, including a null m_type.
			return;
		}
		m_description = "";
		
		IBaseTreeNode parentNode = node.getParent();
		// Parent data may be a plain row or an already built line item; any other data leaves the
		// three parent ids at zero.
		if ( parentNode != null && parentNode.getData() != null ) {
			if ( parentNode.getData() instanceof IBaseRow ) {
				IBaseRow row = (IBaseRow) parentNode.getData();
				m_parentRowId = row.getID();
				m_parentObjectID = row.getObjID();
				m_parentSubClassID = row.getObjSubclass();
			}
			else if ( parentNode.getData() instanceof ISuperBOMLineItem ) {
				ISuperBOMLineItem lineItem = (ISuperBOMLineItem) parentNode.getData();
				m_parentRowId = lineItem.getRowId(); 
				m_parentObjectID = lineItem.getObjectID(); 
				m_parentSubClassID = lineItem.getSubclassID(); 
			}
		}

		VOTableColumnInfo columnInfo = (VOTableColumnInfo) node.getTree().getColumnInfo();
		// The node's own data must be an IBaseRow, or the cast fails here.
		IBaseRow row = (IBaseRow) node.getData();
		theBOMInfo=node;
		m_rowId = row.getID();
		m_subclassID = row.getObjSubclass();
		m_classId = row.getObjClass();
		setObjectID(row.getObjID());

		// Class 10000 is split by subclass into model, option class or standard part; class 9000
		// is always a standard part, and every other class is unknown.
		if ( m_classId == 10000 ) {
			if ( ItemUtil.isModel(m_subclassID)) {
				m_type = A9Type.TYPE_MODEL;
			}
			else if ( ItemUtil.isOptionClass(m_subclassID) ) {
				m_type = A9Type.TYPE_OPTIONCLASS;
			}
			else {
				m_type = A9Type.TYPE_STANDARDPART;				
			}
		}
		else if ( m_classId == 9000 ) {
			m_type = A9Type.TYPE_STANDARDPART;
		}
		else {
			m_type = A9Type.TYPE_UNKNOWN;
		}

		// The item number and find number columns are required; an empty cell gives an empty
		// string, not null.
		int itemNumberIndex = getColumnIndex(columnInfo, 1011 );
		VOCell itemNumber = row.getCellValue(itemNumberIndex);
		if( itemNumber != null ) {
			m_itemNumber = itemNumber.getValueString();
		}
		else {
			m_itemNumber = "";
		}

		int findNumberIndex = getColumnIndex(columnInfo, 1012);
		VOCell bomFindNumber = row.getCellValue(findNumberIndex);
		if( bomFindNumber != null ) {
			theBOMFindNumber = bomFindNumber.getValueString();
		}
		else {
			theBOMFindNumber = "";
		}
		
		// Only models get a description. A missing description column is logged rather than
		// thrown, so m_description stays empty.
		if (m_type == A9Type.TYPE_MODEL ) {
			int itemDescriptionIndex = columnInfo.findColumn(1020);
			if( itemDescriptionIndex > 0 ) {
				VOCell description = row.getCellValue(itemDescriptionIndex);
				if (description != null) {
					m_description = description.getValueString();
				}
			}
			else {
				if(LOG.isDebugEnabled() ) {
					LOG.debug("No Item BOM Description (Id= 1020)");
				}
			}
		}
		// option flags and quantities are only read when the parent is
		// the root, an option class or a model
		if ( ( m_parentSubClassID == 0 ) || 
			 ItemUtil.isOptionClass(m_parentSubClassID) ||
			 ItemUtil.isModel(m_parentSubClassID) ) {
			// Both flag columns are required here, and a null cell counts as false.
			int mutuallyExclusivIndex = getColumnIndex(columnInfo, 2000008541);
			VOCell mutuallyExclusive = row.getCellValue(mutuallyExclusivIndex);
			setMutuallyExclusive(mutuallyExclusive);

			int optionalIndex = getColumnIndex(columnInfo, 2000008540);
			VOCell optional = row.getCellValue(optionalIndex);
			setOptional(optional);
			
			setQuantities(node);
			
			if(LOG.isDebugEnabled()) {
				LOG.debug( "Creating new SuperBOMLineItem with the follwong values:");
				LOG.debug( "\r\n" + toString());
			}
		}
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * @param text
	 *            the description to set
	 */
	public void setDescription(String text) {
		m_description = text;
	}

	public String getTreePath() {
		return m_treePath;
	}
	
	public String getItemNumber() {
		return m_itemNumber;
	}
	public void setItemNumber(String itemNumber) {
		m_itemNumber = itemNumber;
	}
	
	
	/**
	 * Multi-line dump used by the debug log in init; description, find number and object ids are
	 * not included.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append( "Item-Number       :'" + m_itemNumber + "'\r\n");
		sb.append( "Type              :'" + m_type + "'\r\n");
		sb.append( "Row Id            :'" + m_rowId + "'\r\n");
		sb.append( "UniqueId          :'" + m_uniqueId + "'\r\n");
		sb.append( "Parent Row Id     :'" + m_parentRowId + "'\r\n");
		sb.append( "Class Id          :'" + m_classId + "'\r\n");
		sb.append( "Subclass Id       :'" + m_subclassID + "'\r\n");
		sb.append( "Mutually Exclusive:'" + m_mutuallyExclusive + "'\r\n");
		sb.append( "Optional          :'" + m_optional + "'\r\n");
		sb.append( "Quantity          :'" + m_quantity + "'\r\n");
		sb.append( "Min Quantity      :'" + m_minQuantity + "'\r\n");
		sb.append( "Max Quantity      :'" + m_maxQuantity + "'\r\n");
		
		return sb.toString();
	}

	public boolean isModel() {
		return this.getType() == A9Type.TYPE_MODEL;
	}

	public boolean isStandardPart() {
		return this.getType() == A9Type.TYPE_STANDARDPART;
	}

	public boolean isOptionClass() {
		return this.getType() == A9Type.TYPE_OPTIONCLASS;
	}

	private void setOptional(VOCell optional) {
		setOptional(convertCellValueToBoolean(optional, false));
	}

	private void setMutuallyExclusive(VOCell mutuallyExclusive) {
		setMutuallyExclusive(convertCellValueToBoolean(mutuallyExclusive, false));
	}

	/**
	 * Only a cell whose ID is 1 counts as true; any other ID, or a null cell, yields defaultVal.
	 */
	private boolean convertCellValueToBoolean(VOCell value, boolean defaultVal) {
		boolean boolVal = defaultVal;
		if (value != null) {
			int valId = value.getID();
			if(LOG.isDebugEnabled() ) {
				LOG.debug("Value=" + value.toString() + " ID=" + valId);
			}
			if( valId == 1 ) {
				boolVal = true;
			}
		}
		return boolVal;
	}

	/**
	 * Parses the cell's value string; a null cell or text that is not a Double, such as "abc",
	 * gives null, which later reads as no bound.
	 */
	private Double convertCellValueToDouble(VOCell value) {
		Double dVal = null;
		if (value != null) {
			String sVal = value.getValueString();
			try {
				dVal = new Double(sVal);
			} catch (Exception e) {
				ErrorInfo info = new ErrorInfo();
				info.setRowID( m_rowId );
			}
		}
		return dVal;
	}

	/**
	 * Read-only unless the item is optional, so an item whose flags were never read (a parent that
	 * is not root, model or option class) is read-only.
	 */
	public boolean isCheckboxReadOnly() {
		boolean ret = false;
		// only non optional attributes are considered readonly!
		if ( !m_optional ) {
			ret = true;
		}

		return ret;
	}

	/**
	 * With a non-empty default quantity, the field is read-only when there are no bounds, when min
	 * equals max (say 1 and 1), or when the quantity is not numeric. A standard-part parent makes
	 * it read-only in every case.
	 */
	public boolean isQuantityReadOnly() {
		boolean isReadOnlyFlag = false;
		if (m_defaultQuantity != null && m_defaultQuantity.length() > 0) {
			QuantityValue quantityValue = new QuantityValue(m_defaultQuantity);	
			Double minQty = getMinQuantity();
			Double maxQty = getMaxQuantity();
			if (minQty == null && maxQty == null) {
				isReadOnlyFlag = true;
			} else if (minQty != null && maxQty != null && minQty.compareTo(maxQty) == 0) {
				isReadOnlyFlag = true;
			} else if (!quantityValue.isNumeric()) {
				isReadOnlyFlag = true;
			}
		}
		SuperBOMLineItem parent = getParent();
		if(parent != null) {
			if(parent.isStandardPart()) {
				isReadOnlyFlag = true;
			}
		}
		return isReadOnlyFlag;
	}

	/**
	 * The child's unique id must already be set, or the setParent call on it throws. This item's
	 * id becomes the child's parent id, but the child's getParent link is left unchanged.
	 */
	public void addChild( SuperBOMLineItem child ) {
		if ( m_children == null ) {
			m_children = new ArrayList<ISuperBOMLineItem>();
		}
		child.getUniqueId().setParent(getUniqueId());
		m_children.add(child);
	}
	
	public List<ISuperBOMLineItem> getChildren() {
		return m_children;
	}
	
	/**
	 * Resetting m_defaultQuantity first keeps it empty when the quantity cell is null; the bounds
	 * are read only for numeric or blank quantities.
	 */
	protected void setQuantities( IBaseTreeNode node ) {
		if ( node == null ) {
			return;
		}
		
		m_defaultQuantity = "";
		
		VOTableColumnInfo columnInfo = (VOTableColumnInfo) node.getTree().getColumnInfo();
		IBaseRow row = (IBaseRow) node.getData();

		int refDefIndex = getColumnIndex(columnInfo, 1019 );
		VOCell refDefList = row.getCellValue(refDefIndex);
		setHasReferenceDesignator(refDefList);
		
		int qtyIndex = getColumnIndex(columnInfo, 1035 );
		VOCell quantity = row.getCellValue(qtyIndex);
		setQuantity(quantity);
		
		QuantityValue qtyValue = new QuantityValue(getQuantity());
		
		// Non-numeric, non-blank text clears both bounds; a null or blank quantity still reads
		// them.
		if(!qtyValue.isNumeric() && quantity != null && quantity.getValueString().trim().length() > 0) {
			// quantity is not numerical, forget about the rest of them...
			m_minQuantity = null;
			m_maxQuantity = null;
			if(LOG.isDebugEnabled() ) {
				LOG.debug( "Reference Designator is set to:'" + (refDefList == null ? "<null>" : refDefList.getValueString()) + "' all quantity settings will be ignored. ");
			}
		}
		else {
			int minQtyIndex = getColumnIndex(columnInfo, 2000008542 );
			VOCell minQty = row.getCellValue(minQtyIndex);
			setMinQuantity(minQty);

			int maxQtyIndex = getColumnIndex(columnInfo, 2000008543 );
			VOCell maxQty = row.getCellValue(maxQtyIndex);
			setMaxQuantity(maxQty);
			
			if(LOG.isDebugEnabled() ) {
				LOG.debug( "Reference Designator is set to:'" + (refDefList == null ? "<null>" : refDefList.getValueString()) + "' all quantity settings will be used. ");
			}
		}
	}
	
	/**
	 * Only a non-empty value string sets the flag; a null cell clears it.
	 */
	private void setHasReferenceDesignator(VOCell refDefList) {
		if ( refDefList == null ) {
			m_refDesignator = false;
		} else {
			if ( refDefList.getValueString() != null && refDefList.getValueString().length() > 0 )
				m_refDesignator = true;
		}
	}
	
	/**
	 * @return the type
	 */
	public A9Type getType() {
		return m_type;
	}

	public void setType(A9Type type) {
		m_type = type;
	}

	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return m_quantity;
	}

	/**
	 * Uses the cell's toString, not its value string, and stores the same text as both the default
	 * and the current quantity.
	 */
	public void setQuantity(VOCell quantity) {
	    if( quantity != null ) {
		m_defaultQuantity = quantity.toString();
            }
            else {
		m_defaultQuantity =  "";
            }
	    m_quantity = m_defaultQuantity;
        }
   
		public void setQuantity(String quantity) {
		m_quantity = quantity;
	}

	public Double getMinQuantity() {
		return m_minQuantity;
	}

	public void setMinQuantity(Double quantity) {
		m_minQuantity = quantity;
	}
	
	public void setMinQuantity( VOCell quantity ) {
		m_minQuantity = convertCellValueToDouble(quantity);
	}

	public Double getMaxQuantity() {
		return m_maxQuantity;
	}

	public void setMaxQuantity(Double quantity) {
		m_maxQuantity = quantity;
	}

	public void setMaxQuantity( VOCell quantity ) {
		m_maxQuantity = convertCellValueToDouble(quantity);
	}
	/**
	 * @return the mutuallyExclusive
	 */
	public boolean isMutuallyExclusive() {
		return m_mutuallyExclusive;
	}

	/**
	 * @param exclusive
	 *            the mutuallyExclusive to set
	 */
	public void setMutuallyExclusive(boolean exclusive) {
		m_mutuallyExclusive = exclusive;
	}

	/**
	 * @return the optional
	 */
	public boolean isOptional() {
		return m_optional;
	}

	/**
	 * @param optional
	 *            the optional to set
	 */
	public void setOptional(boolean optional) {
		this.m_optional = optional;
	}

	/**
	 * @return the rowId
	 */
	public int getRowId() {
		return m_rowId;
	}

	/**
	 * @param id
	 *            the rowId to set
	 */
	public void setRowId(int id) {
		m_rowId = id;
	}

	/**
	 * @return the parentRowId
	 */
	public int getParentRowId() {
		return m_parentRowId;
	}

	/**
	 * @param id
	 *            the parentRowId to set
	 */
	public void setParentRowId(int id) {
		m_parentRowId = id;
	}

	/**
	 * @return the m_subclassID
	 */
	public int getSubclassID() {
		return m_subclassID;
	}

	/**
	 * @param m_subclassid
	 *            the m_subclassID to set
	 */
	public void setSubclassID(int m_subclassid) {
		m_subclassID = m_subclassid;
	}

	/**
	 * @return the m_classID
	 */
	public int getClassId() {
		return m_classId;
	}

	/**
	 * @param id
	 *            the m_classID to set
	 */
	public void setClassId(int id) {
		m_classId = id;
	}

	public void setObjectID( int m_objectID ) {
		this.m_objectID = m_objectID;
	}

	public int getObjectID() {
		return m_objectID;
	}

	/**
	 * Returns the current quantity, so after setQuantity(String) it gives the new text rather than
	 * m_defaultQuantity.
	 */
	public String getDefaultQuantity() {
		return getQuantity();
	}

	/**
	 * A null quantity is always valid. With a min, the quantity must be at least min and, if a max
	 * is set, at most max: min 2 and max 5 accept 3.0 and reject 6.0, while min 2 with no max
	 * accepts 100.0. With no min, the Double's text must equal m_quantity exactly, so "2.0"
	 * matches 2.0 and "2" does not. With neither, the result is false.
	 */
	public boolean checkQuantity( Double quantity ) {
		boolean valid = true;
		if ( quantity != null ) {
			valid = false;
			if ( m_minQuantity != null ) {
				if ( m_minQuantity.compareTo(quantity) <= 0 ) {
					if ( m_maxQuantity != null ) {
						if ( m_maxQuantity.compareTo(quantity) >= 0 ) {
							valid = true;
						}
					}
					else {
						// max quantity == null 
						// this means that the entered quantity number has only a lower limit
						valid = true;
					}
				}
			} else if ( m_quantity != null ) {
				if ( m_quantity.compareTo(quantity.toString()) == 0 )
					valid = true;
			}
		}
		
		return valid;
	}
	
	public boolean hasReferenceDesignator() {
		return m_refDesignator;
	}

	public void setComponentCode( String componentCode ) {
		m_componentCode = componentCode;
	}
	public String getComponentCode() {
		return m_componentCode;
	}
	
	/**
	 * Returns the tree node passed to the constructor.
	 */
	public Object getBOMInfo() {
		return this.theBOMInfo;
	}
	
	public String getBOMFindNumber() {
		return theBOMFindNumber;
	}
	
	public VMUniqueId getUniqueId() {
		return m_uniqueId;
	}
	
	public void setUniqueId( VMUniqueId id ) {
		m_uniqueId = id;
	}

	public void setParent( SuperBOMLineItem parent ) {
		theParent = parent;
	}

	public SuperBOMLineItem getParent() {
		return theParent;
	}
}
