/*
 * A process extension as an ordered, serializable node exposing name, description, address, roles
 * and an enabled state given both as IDName and as boolean. The four TYPE_ constants are the ints
 * 1 to 4, and isPXType takes an int type.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public interface IProcessExtension extends INode, Comparable, Serializable
{

    public static final int TYPE_URL = 1;
    public static final int TYPE_CUSTOM_ACTION = 2;
    public static final int TYPE_CUSTOM_TABLE = 3;
    public static final int TYPE_CUSTOM_CHART = 4;

    @Override
    public String getName();

    public String getDescription();

    public IDName getEnabled();

    public boolean isEnabled();

    public boolean isPXType( int pxType );

    public String getAddress();

    public IDName[] getRoles();

}
