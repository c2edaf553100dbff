package com.jalvono.common.client.sandbox;

import java.io.Serializable;
import java.util.Date;

/**
 * This interface specifies which methods are publicly exposed by a row object
 * provides access to the raw data for rows from a query.
 *
 */
public interface IBaseRowWithRawValues extends IBaseRow {

    /**
     * This method is provided to util classes like ListTableUtility
     * to access the raw data for a particular attribute in a row.
     *
     * @param index Position of attribute in the list of attributes for a row.
     * @return A Serializble depending on the data-type for this attribute.
     */
     public  Serializable getRawValue(int index);

     /**
      * This method will return the object stored for an attribute in a row
      * with the specified index. For example public String getName()
      * in this row object can be accessed by getRawValueByAtt(AgileTags.NAME)
      * and this will return a String. The client program can use appropriate
      * casting method to use this Serializable object.
      *
      * @param attId ID of the attribute
      * @return A Serializble depending on the data-type for this attribute.
      */
     public  Serializable getRawValueByAtt(int attId);

     /**
      * If the attribute expected to be a number, then this attribute
      * will return an int value.
      *
      * @param index Index of the attribute.
      * @return The value of this attribute as an int.
      */
     public  int getIntRawValue(int index);
     /**
      * If the attribute expected to be a number, then this attribute
      * will return an int value.
      *
      * @param attId ID of the attribute
      * @return The value of this attribute as an int.
      */
     public  int getIntRawValueByAtt(int attId);

     /**
      * If the attribute expected to be a String, then this attribute
      * will return a String value.
      *
      * @param index Index of the attribute.
      * @return The value of this attribute as a String.
      */
     public  String getStringRawValue(int index);
     /**
      * If the attribute expected to be a String, then this attribute
      * will return a String value.
      *
      * @param attId ID of the attribute
      * @return The value of this attribute as a String.
      */
     public  String getStringRawValueByAtt(int attId);

     /**
      * If the attribute expected to be a date, then this attribute
      * will return a date value.
      *
      * @param attId ID of the attribute
      * @return The value of this attribute as a Date.
      */
     public  Date getDateRawValueByAtt(int attId);
}
