/*
 * Declares every accessor that an attribute-type metadata object can offer. The groups are list
 * options, value lookups, numeric bounds and scale, text sizing and character set, money and
 * unit-of-measure columns, and input sizing. Each of the shown classes implements only the group
 * that fits its type, such as bounds and scale for numeric or column names for money.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.CharSet;

public interface IADTypeAtt {

   /**
    * Interface fields are implicitly public static final, so this is one shared empty array;
    * ADMoneyAtt returns it when no properties are required.
    */
   int [] NO_REQUIRED_PROPS = new int[0];

   // Options : listID, cascade and userType
   int getListID();

   void setListID(int listID);

   void setListIDOnly(int listID);

   boolean isCascade();

   void setCascade(boolean cascade);

   boolean isUserType();

   void setUserType(boolean userType);

   // convert between object reference values and object names
   // or get all the possible values for LOV
   String getValueByID(int ID) throws AdminException;

   String getValueByID(int ID, boolean pathName) throws AdminException;

   IDName[] getAllOperatorValues() throws AdminException;

   IDName[] getAllValues(boolean absoluteName) throws AdminException;

   IDName[] getObjSpecificPossibleValue(int objID) throws AdminException;

   int getReferenceType() throws AdminException;

   // Width and related options
   int getPrecision();

   int getScale();

   /**
    * The shown implementations report an open bound as an infinity (numeric, UOM) or as plus or
    * minus 9.999999999999999E11 (money).
    */
   double getMinValue();

   double getMaxValue();

   int getWidth();

    void setWidth(int width);

   int getMinLength();

   void setMinLength(int minLength);

   int getMaxLength();

   void setMaxLength(int maxLength);

   int getHeight();

    void setHeight(int height);

   int getRefDesigWidth();

   void setRefDesigWidth(int refDesigWidth);

   CharSet getCharSet();

   /**
    * Takes an ID rather than a CharSet object; ADTextAtt resolves the ID through ADictionary.
    */
   void setCharSet(int charSetID);

   String getValueColumnName();

   void setValueColumnName(String value);

	// Currency specific
	String getCurrencyColumnName();

	void setCurrencyColumnName(String value);

    boolean isCurrencyReadOnly();

    void setCurrencyReadOnly(boolean value);

	// Money only has required properties currently
	int[] getRequiredProperties();

	void setMinValue(String value);
    void setMaxValue(String value);

    // UOM specific
	String getUOMColumnName();

	void setUOMColumnName(String value);

	String getUOMValueColumnName();

	void setUOMValueColumnName(String value);


	String getUOMInternalValueColumnName();

	void setUOMInternalValueColumnName(String value);

	void setUOMFamilyID(int value);

	int getUOMFamilyID();

    void setPulledAttID(int attID);

    boolean isLongList();

     int getDateTimeFormat();

     /**
      * ADTextAtt accepts values from 0 to 2 and stores 1 for any other value.
      */
     void setDateTimeFormat(int value);

    int getInputWidth();

    void setInputWidth(int value);
    
    int getInputHeight();

     void setInputHeight(int value);    

}
