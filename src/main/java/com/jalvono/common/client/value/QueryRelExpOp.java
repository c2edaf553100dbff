/*
 * Holds relational-expression operator IDs and names as two public arrays, both null after the
 * empty constructor.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class QueryRelExpOp implements Serializable
{
    public String[] RelExpOpNames;
    public int[] RelExpOpIDs;

    public QueryRelExpOp(){}

    public QueryRelExpOp(int[] Ids, String[] Names)
    {
        this.RelExpOpIDs = Ids;
        this.RelExpOpNames = Names;
    }
}
