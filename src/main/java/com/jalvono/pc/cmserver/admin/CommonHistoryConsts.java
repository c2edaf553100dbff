/*
 * Holds a history table id of 10 and five history attribute ids numbered 1 to 5, as static fields.
 */
package com.jalvono.pc.cmserver.admin;

public class CommonHistoryConsts
{
    public static int TABLE_HISTORY = 10;
    public static int ATT_HISTORY_ACTION = 1;
    public static int ATT_HISTORY_OBJECT = 2;
    public static int ATT_HISTORY_USERNAME = 3;
    public static int ATT_HISTORY_LOCAL_CLIENT_TIME = 4;
    public static int ATT_HISTORY_DETAILS = 5;
}
