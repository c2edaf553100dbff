/*
 * Turns Java values into Oracle SQL literal text. format(Object) picks by type: null gives NULL,
 * strings are single-quoted, the time types become TO_TIMESTAMP calls with a matching mask, and
 * anything else uses its toString unquoted.
 */
package com.jalvono.util.sql;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class SqlFormatter {
  /**
   * The mask matches the year-month-day hour:minute:second.fraction text that Timestamp.toString
   * produces.
   */
  private static final String ymd24 = "'YYYY-MM-DD HH24:MI:SS.FF3'";

  private String format(Calendar cal) {
    // The Calendar is reduced to its instant, so the text is written in the JVM default time zone,
    // as Timestamp.toString does.
    return new StringBuilder().append("TO_TIMESTAMP('")
      .append(new Timestamp(cal.getTime().getTime()))
      .append("',").append(ymd24).append(")")
      .toString();
  }

  private String format(Date date) {
    return new StringBuilder().append("TO_TIMESTAMP('")
      .append(new Timestamp(date.getTime()))
      .append("',").append(ymd24).append(")")
      .toString();
  }

  private String format(Time time) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new java.util.Date(time.getTime()));
    // The hour, minute and second fields are not zero-padded; the milliseconds are padded to three
    // digits, so 09:05:03.007 is written as "9:5:3.007" and reads back as .007 seconds.
    return "TO_TIMESTAMP('" + cal.get(Calendar.HOUR_OF_DAY)
            + ":" + cal.get(Calendar.MINUTE)
            + ":" + cal.get(Calendar.SECOND)
            + "." + String.format("%03d", cal.get(Calendar.MILLISECOND)) + "','HH24:MI:SS.FF3')";
  }

  private String format(java.sql.Timestamp timestamp) {
    return new StringBuilder().append("TO_TIMESTAMP('")
      .append(timestamp.toString())
      .append("',").append(ymd24).append(")")
      .toString();
  }

  protected String format(String string) {
    // The exact string "NULL" is written unquoted and so becomes SQL NULL, not text.
    if (string.equals("NULL")) {
      return string;
    }
    // Quotes inside the value are doubled, so it's becomes 'it''s'.
    return "'" + string.replace("'", "''") + "'";
  }

  public String format(Object obj) {
    if (obj == null) return "NULL";
    if (obj instanceof java.lang.String) {
      return format((String) obj);
    } else if (obj instanceof java.sql.Timestamp) {
      return format((Timestamp) obj);
    } else if (obj instanceof java.sql.Date) {
      return format((Date) obj);
    } else if (obj instanceof java.sql.Time) {
      return format((Time) obj);
    } else if (obj instanceof Calendar) {
      return format((Calendar) obj);
    } else {
      return obj.toString();
    }
  }

}
