/*
 * Declares a line item in a BOM tree: its item number, quantity and default quantity as strings,
 * min and max quantities as Doubles, and row, parent row, class and object ids. It also carries
 * read-only and option flags, child items and an A9Type category. The nested A9Type enum gives
 * each category an int id and a display name and can look a category up by either one.
 */
package com.jalvono.common.client.value;

import java.util.List;

public interface ISuperBOMLineItem {
	public String getItemNumber();

	public void setItemNumber(String itemNumber);

	public String getQuantity();

	public void setQuantity(String quantity);

	public int getRowId();

	public void setRowId(int rowId);

	public VMUniqueId getUniqueId();

	public void setUniqueId(VMUniqueId uniqueId);

	public boolean hasReferenceDesignator();

	public boolean isModel();

	public boolean isStandardPart();

	public boolean isOptionClass();

	public boolean isCheckboxReadOnly();

	public boolean isQuantityReadOnly();

	public A9Type getType();

	public void setType(A9Type type);

	public Double getMinQuantity();

	public void setMinQuantity(Double min);

	public Double getMaxQuantity();

	public void setMaxQuantity(Double max);

	public boolean isMutuallyExclusive();

	public void setMutuallyExclusive(boolean enable);

	public boolean isOptional();

	public void setOptional(boolean optional);

	public int getParentRowId();

	public void setParentRowId(int parentRowId);

	public int getSubclassID();

	public void setSubclassID(int subclassID);

	public int getClassId();

	public void setClassId(int classId);

	public void setComponentCode(String code);

	public String getComponentCode();

	/**
	 * @return the default quantity formatted as String.
	 */
	public String getDefaultQuantity();

	public void setObjectID(final int objID);

	public int getObjectID();

	public String getDescription();

	public void setDescription(String descr);

	public List<ISuperBOMLineItem> getChildren();

	/**
	 * @return link to the underlying BOM object. Clients must know the exact
	 *         type to cast it.
	 */
	public Object getBOMInfo();

	/**
	 * @return the find number of the BOM relation.
	 */
	public String getBOMFindNumber();

	/**
	 * The ids 1, 2 and 4 are not consecutive, and TYPE_UNKNOWN has id 0.
	 */
	public static enum A9Type {
		/**
		 * Model
		 */
		TYPE_MODEL(1, "Model"),
		/**
		 * OptionClass
		 */
		TYPE_OPTIONCLASS(2, "Option Class"),
		/**
		 * StandardPart
		 */
		TYPE_STANDARDPART(4, "Part"),
		/**
		 * Undefined Value Object
		 */
		TYPE_UNKNOWN(0, "Object");
		/**
		 * Set once by the constructor and never changed, so each constant's id and name stay
		 * fixed.
		 */
		private int theId;
		private String theName;

		A9Type(int id, String name) {
			theId = id;
			theName = name;
		}

		public int getId() {
			return theId;
		}

		public String getName() {
			return theName;
		}

		/**
		 * Scans the constants in declaration order and stops at the first match. fromId(4) gives
		 * TYPE_STANDARDPART, fromId(0) gives TYPE_UNKNOWN, and an unused id such as 3 gives null
		 * rather than TYPE_UNKNOWN.
		 */
		public static A9Type fromId(final int id) {
			A9Type result = null;
			for (A9Type e : values())
				if (e.theId == id) {
					result = e;
					break;
				}
			return result;
		}

		/**
		 * Matches the display name exactly and case-sensitively. "Part" gives TYPE_STANDARDPART,
		 * while "part", "StandardPart" or null give null, because equals(null) is false.
		 */
		public static A9Type fromName(final String name) {
			A9Type result = null;
			for (A9Type e : values())
				if (e.theName.equals(name)) {
					result = e;
					break;
				}
			return result;
		}
	}

}
