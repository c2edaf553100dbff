package com.jalvono.util;

/**
 * BaseDateUtil
 *
 * Holds the configured week ends and working hours configuration as global
 * variables.
 *
 */
public class BaseDateUtil {

  protected static int[] configuredWeekends = null;
  protected static long[][] configuredWorkingHours = null;

  /**
   * Stores the arrays by reference and the getters return the same arrays, so a change by any
   * caller is seen globally. Getters return null until this is called.
   */
  public static void setDefaultCalendarConfiguration(int[] weekendDays, long[][] timeperiods) {
    configuredWeekends = weekendDays;
    configuredWorkingHours = timeperiods;
  }

  public static int[] getConfiguredWeekends() {
    return configuredWeekends;
  }

  public static long[][] getConfiguredWorkingHours() {
    return configuredWorkingHours;
  }

}
