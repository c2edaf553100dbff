/*
 * Maps strings to results, where one lookup reads a CMObjectID and the other a List. Both read
 * this same map, so numbers and names share one key space.
 */
package com.jalvono.pc.common.pcimport;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BatchFindResult
 *
 */
public class BatchFindResult extends HashMap implements Serializable {

    public BatchFindResult() {
        super();
    }

    /**
     * @param map
     */
    public BatchFindResult(Map map) {
        super(map);
    }

    public CMObjectID findObjectByNumber(String objNumber) {
        return (CMObjectID) get(objNumber);
    }

    public List findObjectsByName(String objName) {
        return (List) get(objName);
    }

}
