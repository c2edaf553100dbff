package com.jalvono.monitor.server;

import java.util.ArrayList;

/**
 * Reports what an object cache holds, for the server console (lists of ObjectInfo).
 */
public interface ICacheMonitorManager
{
    /** The cached objects of a class (or of every class of a base class). */
    public ArrayList getObjectInfoForClass(int classID);

    /** One entry per class of the object type, with the number of cached objects. */
    public ArrayList getObjectInfoSummary(int objectType);
}
