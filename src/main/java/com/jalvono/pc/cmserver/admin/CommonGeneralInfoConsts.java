/*
 * Holds one shared table id, TABLE_GENERAL_INFO, set to 1.
 */
package com.jalvono.pc.cmserver.admin;

public class CommonGeneralInfoConsts
{
    public static int TABLE_GENERAL_INFO = 1;
}
