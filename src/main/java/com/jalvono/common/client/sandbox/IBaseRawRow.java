/*
 * Extends the index-based raw accessors of IRawRow with lookups keyed by attribute ID, returning
 * Serializable, int, String or Date values.
 */
package com.jalvono.common.client.sandbox;

import java.io.Serializable;
import java.util.Date;

public interface IBaseRawRow extends IRawRow {
    public  Serializable getRawValueByAtt(int attID);

    public  int getIntRawValueByAtt(int attID);

    public  String getStringRawValueByAtt(int attID);

    public  Date getDateRawValueByAtt(int attID);

}
