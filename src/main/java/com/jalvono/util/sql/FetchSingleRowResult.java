package com.jalvono.util.sql;

import com.jalvono.util.IntArray;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;

/**
 * This class provides the interface to set all the information of
 * fetching a single row of results.
 *
 */

public class FetchSingleRowResult {
    /**
     * Values are inserted at the given index, shifting any later entries, while the three int
     * arrays overwrite in place.
     */
    private ArrayList variables = new ArrayList();
    private IntArray attIDs, attTypes, inds;

    /**
    * Constructor method
    */
    public FetchSingleRowResult(){
        // The capacity of 10 is only an initial size.
        attIDs = new IntArray(10);
        attTypes = new IntArray(10);
        inds = new IntArray(10);
    }


    /**
    * Constructor method
    * @param length the expected number of the fetched results
    */
    public FetchSingleRowResult(int length) {
        attIDs = new IntArray(length);
        attTypes = new IntArray(length);
        inds = new IntArray(length);
    }

    /**
    * This method is for setting values of the fetched results
    * @param index index of the fetched result
    * @param value value of the fetched result
    * @param attType the datatype of the result, such as
                    ATTT_MS, ATTT_DATE, ...
    * @param attrID the attribute id of the result.
    */
    public void setValues(int index, Object value, int attType, int attrID) {
        setVariables(index, value);
        setAttTypes(index, attType);
        setAttIDs( index, attrID);
    }

    /**
    * This method is for setting values of the fetched results
    * @param index index of the fetched result
    * @param value value of the fetched result
    * @param attType the datatype of the result, such as
                    ATTT_MS, ATTT_DATE, ...
    * @param attrID the attribute id of the result.
    * @param ind the ind of the fetched result.
    */
    public void setValues(int index, Object value, int attType, int attrID, int ind){
        setValues(index, value, attType, attrID);
        setInds(index, ind);
    }

    /**
    * This method is for setting specific value of the
    * fetched result
    * @param index index of the fetched result
    * @param value value of the fetched result
    */
    public void setVariables(int index, Object value){
        // The index must not exceed the current size, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        this.variables.add(index, value);
    }

    /**
    * This method is for setting specific value of the
    * fetched result
    * @param value value of the fetched result
    */
    public void setVariables(Object value){
        this.variables.add(value);
    }


    /**
    * This method is for returning the list value of the fetched results.
    */
    public ArrayList getVariables(){
        return this.variables;
    }

    /**
    * This method is for setting specific attrID of the fetched result
    * @param index index of the fetched result
    * @param value attrID of the fetched result
    */
    public void setAttIDs(int index, int value){
        this.attIDs.set(index, value);
    }

    /**
    * This method is for setting the value of adding a specific value of
    * the fetched result attrID
    * @param value attrID of the fetched result
    */
    public void addAttID(int value){
        attIDs.add(value);
    }

    /**
    * This method is for returning the list of IntArray of the fetched results' attrIDs
    */
    public IntArray getAttIDs(){
        return this.attIDs;
    }

    /**
    * This method is for setting specific attType of the fetched result
    * @param index index of the fetched result
    * @param value attType of the fetched result
    */
    public void setAttTypes(int index, int value){
        this.attTypes.set(index, value);
    }

    /**
    * This method is for returning the list of IntArray of the fetched results' attType
    */
    public IntArray getAttTypes(){
        return this.attTypes;
    }

    /**
    * This method is for setting specific ind of the fetched result
    * @param index index of the fetched result
    * @param value ind of the fetched result
    */
    public void setInds(int index, int value){
        this.inds.set(index, value);
    }

    /**
    * This method is for returning the list of IntArray of the fetched results' ind
    */
    public IntArray getInds(){
        return this.inds;
    }

    /**
     * Returns this so the call can be chained; does nothing unless debug logging is enabled.
     */
    public FetchSingleRowResult dump(ICMLogger logger, String prefixMsg){
    if (logger.isDebugEnabled()) {
        logger.debug(prefixMsg);
        // dump a header
        logger.debug("Att Idx: /AttID/AttType/AttValue/Ind/");

        // dump the data
        for (int i = 0; i < variables.size(); ++i) {
            // Rows are counted by variables, so each index must also be set in the three int
            // arrays.
            logger.debug(i + ": /" + attIDs.get(i) + "/" +
                          attTypeName(attTypes.get(i)) + "/" +
                          variables.get(i) + "/" +
                          inds.get(i) + "/");
        }
    }
    return this;
    }

  /**
   * Maps type codes 0 to 6 to names for the dump; any other code is shown with its number.
   */
  private String attTypeName(int attTypeID) {
    switch (attTypeID) {
      case 0:   return "ATTT_LONG";
      case 1:   return "ATTT_TEXT" ;
      case 2:   return "ATTT_SS";
      case 3:   return "ATTT_MS";
      case 4:   return "ATTT_USER";
      case 5:   return "ATTT_DATE" ;
      case 6:   return "ATTT_MONEY" ;
      default:  return "Unknown ATTT Type: " + attTypeID;
    }
  }
}
