/*
 * Carries relational operator names and IDs in two public arrays, both null until assigned.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class QueryRelop implements Serializable
{
    public String[] RelopNames;
    public int[] RelopIDs;
}
