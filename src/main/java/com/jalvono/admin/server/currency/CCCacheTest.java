/*
 * Tests CCKey equality and CCCache lookup by building four consecutive date ranges, two for each
 * currency code, and storing a one-entry marker map under each key. It then checks that a probe
 * date inside each range returns that range's map and that the same date for the other code
 * returns null. setUp runs before each test and refills the shared singleton cache.
 */
package com.jalvono.admin.server.currency;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class CCCacheTest extends TestCase
{
  /**
   * Only the fact that these two codes differ matters to the lookups checked here.
   */
  private static final int USD_CURRENCY_CODE = 162;
  private static final int FRF_CURRENCY_CODE = 57;

  private CCKey key1;
  private CCKey key1Clone;
  private CCKey key2;
  private CCKey key3;
  private CCKey key4;
  private HashMap map1 = new HashMap(1);
  private HashMap map2 = new HashMap(1);
  private HashMap map3 = new HashMap(1);
  private HashMap map4 = new HashMap(1);
  private Integer map1Key = new Integer(1);
  private Integer map2Key = new Integer(2);
  private Integer map3Key = new Integer(3);
  private Integer map4Key = new Integer(4);
  private Date date1;
  private Date date2;
  private Date date3;
  private Date date4;
  CCCache cache = CCCache.getInstance();

  public CCCacheTest(String name)
  {
    super(name);
  }

  protected void setUp() throws Exception
  {
    // Trace from now (N): key1 is USD from N to N+1wk+1mo, with date1 at N+1wk. key2 is USD from
    // that end, with date2 one week in, and ends a month after date2 (call it E2). key3 is FRF
    // starting a month after E2, with date3 a week in, and lasts two months past date3. key4 is
    // FRF from key3's end, with date4 a month in, and runs two months past date4.
    Calendar cal = GregorianCalendar.getInstance();
    Date from = cal.getTime();
    cal.add(Calendar.WEEK_OF_MONTH, 1);
    date1 = cal.getTime();
    cal.add(Calendar.MONTH, 1);
    Date to = cal.getTime();
    key1 = new CCKey(USD_CURRENCY_CODE, from, to);
    key1Clone = new CCKey(USD_CURRENCY_CODE, from, to);
    from = to;
    cal.add(Calendar.WEEK_OF_MONTH, 1);
    date2 = cal.getTime();
    cal.add(Calendar.MONTH, 1);
    to = cal.getTime();
    key2 = new CCKey(USD_CURRENCY_CODE, from, to);
    // This month-long gap puts date3 and date4 after every USD range and date1 and date2 before
    // every FRF range, which is why those lookups expect null.
    cal.add(Calendar.MONTH, 1);
    from = cal.getTime();
    cal.add(Calendar.WEEK_OF_MONTH, 1);
    date3 = cal.getTime();
    cal.add(Calendar.MONTH, 2);
    to = cal.getTime();
    key3 = new CCKey(FRF_CURRENCY_CODE, from, to);
    from = to;
    cal.add(Calendar.MONTH, 1);
    date4 = cal.getTime();
    cal.add(Calendar.MONTH, 2);
    to = cal.getTime();
    key4 = new CCKey(FRF_CURRENCY_CODE, from, to);

    map1.put(map1Key, "one");
    map2.put(map2Key, "two");
    map3.put(map3Key, "three");
    map4.put(map4Key, "four");

    cache.setCCRateMap(key1, map1);
    cache.setCCRateMap(key2, map2);
    cache.setCCRateMap(key3, map3);
    cache.setCCRateMap(key4, map4);
  }

  protected void tearDown() throws Exception
  {
  }

  public static Test suite()
  {
    TestSuite suite = new TestSuite(CCCacheTest.class);

    return suite;
  }

  public void testCCKey()
  {
    // key1Clone has the same code and the same Date objects as key1, so equals holds. key2 differs
    // from key1 in its dates and from key3 in code and dates.
    assertTrue(key1.equals(key1Clone));
    assertTrue(key2.equals(key2));
    assertTrue(!key2.equals(key1));
    assertTrue(!key2.equals(key3));
  }

  public void testGetCCRateMap() throws Exception
  {
    HashMap rateMap = cache.getCCRateMap(USD_CURRENCY_CODE, date1);
    // Each marker map holds one Integer key, so the first key shows which stored map came back.
    assertEquals(map1Key, ((Integer)rateMap.keySet().iterator().next()));
    rateMap = cache.getCCRateMap(USD_CURRENCY_CODE, date2);
    assertEquals(map2Key, ((Integer)rateMap.keySet().iterator().next()));
    rateMap = cache.getCCRateMap(USD_CURRENCY_CODE, date3);
    assertNull(rateMap);
    rateMap = cache.getCCRateMap(USD_CURRENCY_CODE, date4);
    assertNull(rateMap);

    rateMap = cache.getCCRateMap(FRF_CURRENCY_CODE, date1);
    assertNull(rateMap);
    rateMap = cache.getCCRateMap(FRF_CURRENCY_CODE, date2);
    assertNull(rateMap);
    rateMap = cache.getCCRateMap(FRF_CURRENCY_CODE, date3);
    assertEquals(map3Key, ((Integer)rateMap.keySet().iterator().next()));
    rateMap = cache.getCCRateMap(FRF_CURRENCY_CODE, date4);
    assertEquals(map4Key, ((Integer)rateMap.keySet().iterator().next()));
  }

  public static void main(String[] args)
  {
    TestRunner.run(suite());
  }
}
