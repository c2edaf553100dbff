/*
 * Loads, once in the static initializer, an unlocker class chosen by the AgileUtil app-server
 * checks, creates an instance and caches its unlock(Connection) method; unlock calls it
 * reflectively.
 */
package com.jalvono.util.sql;

import java.lang.reflect.Method;
import java.sql.Connection;

public class DriverUnlocker {
  private static Method unlockerMethod = null;
  private static Class  unlockerClass = null;
  private static Object unlockerInstance = null;

  static {
    init();
  }

  public static void unlock( Connection conn )
  {
    try {
      unlockerMethod.invoke( unlockerInstance, conn );
    } catch (Exception e) {
      // Any failure becomes a RuntimeException carrying only the message.
      throw new RuntimeException( e.getMessage() );
    }
  }

  private static void init(){
    String name = "";
    try {
      if(AgileUtil.isOracleApps()) {
        name = "com.jalvono.util.sql.OracleMsSqlJDBC";
      } else if(AgileUtil.isWeblogicApps()) {
        name = "com.jalvono.util.sql.WebLogicMsSqlJDBC";
      }

      unlockerClass = Class.forName( name );
      unlockerInstance = unlockerClass.newInstance();

      unlockerMethod = unlockerClass.getMethod( "unlock", new Class [] { Connection.class } );

    } catch ( Exception e ) {
      // Thrown from static initialization, so loading DriverUnlocker fails with
      // ExceptionInInitializerError.
      throw new RuntimeException( name + ">>" + e.getMessage()  );
    }
  }
}
