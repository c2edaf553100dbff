package com.jalvono.common.client.sandbox;

import java.io.Serializable;
import java.util.Date;

/**
 * Adds by-attribute raw getters to IRawRow's index-based ones.
 */
public interface IBaseRawRow extends IRawRow {
    public  Serializable getRawValueByAtt(int i);

    public  int getIntRawValueByAtt(int i);

    public  String getStringRawValueByAtt(int i);

    public  Date getDateRawValueByAtt(int i);

}
