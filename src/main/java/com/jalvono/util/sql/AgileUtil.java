/*
 * Loads the "agile" resource bundle once into a shared Properties, letting non-empty JVM system
 * properties override bundle values and decrypting db.password, and serves all property lookups
 * through that cache. The typed getters, the app-server checks and getDBVendor read from it, and
 * getDBVendor and isServerVM also cache their own answers in static fields. The rest are small
 * string, array and collection helpers for splitting, joining and comparing values.
 */
package com.jalvono.util.sql;

import com.jalvono.util.BF;
import com.jalvono.util.crypto.WeblogicCryptoUtil;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * Handy static utils
 */
public final class AgileUtil {

  public static final transient ICMLogger LOG = CMLogFactory.getLogger(AgileUtil.class.getName());
  /**
   * Declared before properties because that field's initializer calls getProperties, which reads
   * DEBUG and may call LOG.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Filled during class initialization; getProperties returns this same object to every caller
   * afterwards.
   */
  private static Properties properties = getProperties();
  private static boolean sameVM = false;
  /**
   * Set once isServerVM has computed sameVM, so the probe runs only on the first call.
   */
  private static boolean initialized = false;
  
  // Enumeration for DB Vendors. Using ints instead of constants to support faster case constructs
  public static final int DB_ORACLE = 1;
  public static final int DB_MSSQL = 2;
  public static final int DB_DB2 = 3;
  /**
   * Zero means the vendor has not been resolved yet; getDBVendor stores 1 to 3 here.
   */
  private static int m_dbVendor = 0;
  
  //Weblogic Cpyper Util encryption algorithm
  private static final String WEBLOGIC_ENCRYPTION_ALGORITHM = "{AES}";

  public static Properties getProperties()
  {
      try 
      {
          // Assigned before the bundle is read, so if loading fails part-way, the partly filled
          // set is kept and later calls return it without retrying.
          if (properties == null)
          {
              properties = new Properties();
              PropertyResourceBundle bundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle("agile");
              Enumeration keyEnum = bundle.getKeys();
              while (keyEnum.hasMoreElements())
              {
                  String key = (String) keyEnum.nextElement();
                  // handleGetObject reads this bundle only, without consulting parent bundles.
                  String value = (String) bundle.handleGetObject(key);
                  // Override the value if property is present at JVM level
                  String JVMValue = System.getProperty(key);
                  // An empty system property does not override; for example -Ddb.url= leaves the
                  // bundle value in place.
                  if (JVMValue != null && JVMValue.length() > 0) {
                  	value = JVMValue;
                  	// The password value is left out of the debug message.
                  	if(DEBUG)
                  	    LOG.debug("Override agile.property, Key: " + key + (isDBPasswordProperty(key) ? "" : ", Value: " + value));
                  }
                  if (isDBPasswordProperty(key))
                  {
                	  // Values prefixed with {AES} go to the WebLogic decryptor and all others to
                	  // BF.decrypt. Decryption runs after the JVM override, so an overriding
                	  // password must be encrypted too.
                	  if(value.startsWith(WEBLOGIC_ENCRYPTION_ALGORITHM))
                	  {
	              		WeblogicCryptoUtil util = WeblogicCryptoUtil.getInstance();
	              		value = util.decrypt(value);
                	  }
                	  else
                	  {
                		  value = BF.decrypt(value);
                	  }
                  }
                  // Values are stored trimmed, so trailing spaces in the bundle are dropped.
                  properties.setProperty(key, value.trim());
              }
          }
      } 
      catch (Throwable t)
      {
          // Any failure, including a missing bundle, is printed and swallowed; the caller still
          // gets the properties object.
          t.printStackTrace();
      }
      return properties;
  }
  
  private static boolean isDBPasswordProperty(String propertyName) {
    // Only the key db.password, in any letter case, is treated as encrypted.
    if ("db.password".equalsIgnoreCase(propertyName))
        return true;
    return false;
  }

  /**
   * Reads the named bundle fresh on every call, with no caching and no system-property overrides;
   * a missing bundle makes getBundle throw to the caller.
   */
  public static Properties getProperties(String propFile)
  {
      Properties props = new Properties();
      PropertyResourceBundle bundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle(propFile);
      Enumeration keyEnum = bundle.getKeys();
      while (keyEnum.hasMoreElements()) {
          String key = (String) keyEnum.nextElement();
          String value = (String) bundle.handleGetObject(key);
          if (isDBPasswordProperty(key)) {
              if(value.startsWith(WEBLOGIC_ENCRYPTION_ALGORITHM))
              {
              	WeblogicCryptoUtil util = WeblogicCryptoUtil.getInstance();
              	value = util.decrypt(value);
              }
              else
              	value = BF.decrypt(value);
          }
        props.setProperty(key, value.trim());
      }


      return props;
  }
  
  public static boolean isABWFEnabled()
  {
      String isABWFEnabled = getProperties().getProperty("abwf.enabled");
      // Only the value true, ignoring case, enables it; a missing key means false.
      if (isABWFEnabled != null && isABWFEnabled.equalsIgnoreCase("true"))
      {
          return true;
      }
      return false;
  }
  
  public static String getProperty(String key) {
    Properties properties = getProperties();
    return properties.getProperty(key);
  }

  public static int getPropertyInt(String key) {
    // Throws NumberFormatException when the key is absent or not a number.
    return Integer.parseInt(getProperty(key));
  }

  public static int getPropertyMaxInt(String key, int max, int def) {
    // For max 100 and def 10: "50" gives 50, while "0" or "200" gives 10. A missing or non-numeric
    // value also gives 10 because the exception is swallowed.
    int result = def;
    try {
      int val = getPropertyInt(key);
      if (val > 0 && val <= max) {
        result = val;
      }
    } catch (Exception exp) {
    }
    return result;
  }

  public static String[] split(String str, String delim) {
    if (str == null || delim==null) return null;

    // StringTokenizer skips empty tokens, so "a,,b" yields two values, not three.
    StringTokenizer t = new StringTokenizer(str, delim);
    String[] values = new String[t.countTokens()];
    int i = 0;
    while (t.hasMoreTokens()) {
      values[i] = t.nextToken();
      i++;
    }
    return values;
  }

  //Split collection into batches of at most batchsize elements
  public static ArrayList[] split(Collection list, int batchsize) {
    // Ceiling division: 7 items with batchsize 3 give 7/3 = 2, and since 6 < 7 this is bumped to 3
    // batches of 3, 3 and 1. A batchsize of 0 throws ArithmeticException, and an empty collection
    // gives an empty array.
    int batches = list.size()/batchsize;
    if ((batches*batchsize)<list.size()) { batches++; }
    ArrayList[] lists = new ArrayList[batches];
    for (int i=0; i<batches; i++) { lists[i] = new ArrayList(batchsize); }

    int batch = 0; int index = 0;
    Iterator iter = list.iterator();
    while (iter.hasNext()) {
      // Moves to the next list once the current one holds batchsize items.
      if (index >= batchsize) { index = 0; batch++; }
      lists[batch].add(iter.next());
      index++;
    }

    return lists;
  }

  public static String[] split(String str) {
    return split(str, ",");
  }

  public static int[] splitID(String str, String delimiter) {
    // Each token must parse as an int, or NumberFormatException is thrown.
    if (str == null) return null;

    StringTokenizer st = new StringTokenizer(str, delimiter);
    int[] ids = new int[st.countTokens()];
    int i = 0;
    while(st.hasMoreTokens()) {
      String token = st.nextToken();
      ids[i++] = Integer.parseInt(token);
    }

    return ids;
  }

  public static String join(Object[] values, String delim) {
    if (values == null || delim==null) return null;

    StringBuffer buf = new StringBuffer();
    for (int i = 0; i<values.length; i++) {
      Object value = values[i];
      // Null entries add nothing but still get a delimiter, so {"a", null, "b"} joins to "a,,b".
      if (value!=null) buf.append(value);
      if (i != values.length-1) buf.append(delim);
    }
    return buf.toString();
  }

  public static String join(List values, String delim) {
    if (values == null) return null;
    return join(values.toArray(), delim);
  }

  public static String join(Object[] values) { return join(values, ","); }
  public static String join(List values) { return join(values, ","); }

  public static boolean isEqual(Object obj1, Object obj2) {
    // Null-safe equality: two nulls are equal, one null is not.
    if (obj1 == obj2) return true;
    if (obj1 == null || obj2 == null) return false;
    return obj1.equals(obj2);
  }

  public static boolean contains(int id, int[] ids) {
    if (ids == null) return false;

    for (int i = 0; i < ids.length; i++) {
      if (id == ids[i]) return true;
    }
    return false;
  }

  public static ArrayList toList(Object object) {
    ArrayList list = new ArrayList(1);
    list.add(object);
    return list;
  }
  
  public static boolean isServerVM(){
  	if (!initialized){
		try{
			getProperties();
			sameVM = true;
		}
		catch(Throwable t){
			sameVM = false;
		}
		initialized = true;
  	}
  	return sameVM;
  }
  
  public static boolean isOracleApps()
  {
    String vendor = getProperty("app.server.type");
    // A missing app.server.type makes each of the three server checks return false.
    return "oracle".equalsIgnoreCase(vendor);
  }

  public static boolean isWeblogicApps()
  {
    String vendor = getProperty("app.server.type");
    return "weblogic".equalsIgnoreCase(vendor);
  }
  
  public static boolean isWebsphereApps()
  {
    String vendor = getProperty("app.server.type");
    return "websphere".equalsIgnoreCase(vendor);
  }

  /*
   * Returns a static int for the database vendor that the application is running against
   */
  public static int getDBVendor()
  {  	
    // Early exit if we already determined the vendor previously
  	if (m_dbVendor > 0)
  		return m_dbVendor;
  	
  	// Get the DB Vendor from the config
  	String dbVendor = getProperty("database.type");
  	
  	// Compare with the static ints representing each vendor, assign result to static
  	if ("ORACLE".equalsIgnoreCase(dbVendor))
  		m_dbVendor = com.jalvono.util.sql.AgileUtil.DB_ORACLE;
  	else if ("MSSQL".equalsIgnoreCase(dbVendor))
  		m_dbVendor = com.jalvono.util.sql.AgileUtil.DB_MSSQL;
  	else if ("DB2".equalsIgnoreCase(dbVendor))
  		m_dbVendor = com.jalvono.util.sql.AgileUtil.DB_DB2;
  	else
  		m_dbVendor = com.jalvono.util.sql.AgileUtil.DB_ORACLE;
  	
	// An unknown or missing database.type falls back to DB_ORACLE. Because the result is cached,
	// changes to the property after the first call are not seen.
	return m_dbVendor;
  }
  
  /** Creates a string from boolean values.
   * @param values the boolean values to be converted
   * @return string representation of boolean values
   */
  public static String toString(boolean[] values)
  {
    if (values == null) return "";
    
    // Capacity allows about six characters per value; {true, false} gives "true, false", and null
    // gives an empty string.
    StringBuffer strbuf = new StringBuffer(values.length * 6);
    for (int i=0; i<values.length; i++)
    {
      if (i>0){
        strbuf.append(", ");
      }
      strbuf.append( values[i] );
    }
    return strbuf.toString();
  }

}
