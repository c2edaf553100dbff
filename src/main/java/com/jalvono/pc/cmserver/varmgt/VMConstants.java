/*
 * String codes for an instance's status; the leading digit makes string comparison order them
 * empty, has configuration, has BOM.
 */
package com.jalvono.pc.cmserver.varmgt;

public final class VMConstants
{

    public static String INSTANCE_STATUS_HAS_CONFIG_VALUE = "1-hasConfig"; //$NON-NLS-1$

    public static String INSTANCE_STATUS_HAS_BOM_VALUE = "2-hasBom"; //$NON-NLS-1$

    public static String INSTANCE_STATUS_EMPTY_VALUE = "0-empty"; //$NON-NLS-1$

}
