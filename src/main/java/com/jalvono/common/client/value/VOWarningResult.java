/*
 * Serializable result that pairs a numeric exception ID and message with a list of affected object
 * keys; either constructor fills all three fields, the setters replace them, and toString shows
 * only the message.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;
import java.util.ArrayList;

public class VOWarningResult implements Serializable
{
    private int exceptionID;

    private String msg;

    private ArrayList objectIDs;

    public VOWarningResult(int exceptionID, String msg, ArrayList objectIDs)
    {
        super();
        this.exceptionID = exceptionID;
        this.msg = msg;
        this.objectIDs = objectIDs;
    }

    /**
     * Wraps a single CMObjectKey in a new one-element ArrayList, so getObjectIDs returns a list
     * even when only one key is reported.
     */
    public VOWarningResult(int exceptionID, String msg, CMObjectKey objKey)
    {
        super();
        this.exceptionID = exceptionID;
        this.msg = msg;
        objectIDs = new ArrayList();
        objectIDs.add(objKey);
    }

    public void setExceptionID(int exceptionID)
    {
        this.exceptionID = exceptionID;
    }

    public int getExceptionID()
    {
        return exceptionID;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setObjectIDs(ArrayList objectIDs)
    {
        this.objectIDs = objectIDs;
    }

    public ArrayList getObjectIDs()
    {
        return objectIDs;
    }

    /**
     * Returns the message alone, which is null if null was passed in or set.
     */
    public String toString()
    {
        return msg;
    }
}
