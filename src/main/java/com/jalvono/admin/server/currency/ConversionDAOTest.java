/*
 * Integration tests for CurrencyDAO run against a database reached through DebugConnectionFactory.
 * They insert a conversion row, read it back by target code and date, change it, and remove it
 * through ObjectManager. Two tests depend on rows already present in that database, and one only
 * checks that a call completes without throwing.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.admin.metadata.ObjectManager;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.DebugConnectionFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ConversionDAOTest extends TestCase
{
private static final int CAN_CURRENCY = 35;


	ObjectManager om;
	CurrencyDAO dao;

	public ConversionDAOTest(String name)
	{
		super(name);
	}

	protected void setUp() throws Exception 
	{
		// setUp runs before every test method, so each test registers a fresh debug factory before
		// the ObjectManager and DAO are obtained.
		DebugConnectionFactory db = new DebugConnectionFactory();
		ConnectionFactory.setConnectionFactory(db);
		om = new ObjectManager();
		dao = CurrencyDAO.getDAO();
	}

	protected void tearDown() throws Exception
	{
	}

	public static Test suite() 
	{
		TestSuite suite = new TestSuite(ConversionDAOTest.class);
		
		return suite;
	}
	
	public void testInsertConversion() throws Exception
	{
    CurrencyConversionValue ccValue = new CurrencyConversionValue();
    long userKey = 1001;
    double factor = 1.25;

    Calendar cal = new GregorianCalendar();
    Date effFrom = cal.getTime();
    cal.add(Calendar.MONTH, 1);
    Date effTo = cal.getTime();

    // Converts from code 162 to CAN_CURRENCY with factor 1.25, valid for one month from now.
    ccValue.setConversionFromCode(162);
    ccValue.setConversionToCode(CAN_CURRENCY);
    ccValue.setConversionFactor(factor);
    ccValue.setConversionFromDate(effFrom);
    ccValue.setConversionToDate(effTo);
    ccValue.setCreatedDate(effFrom);
    ccValue.setModifiedDate(effFrom);
    ccValue.setCreatedBy(userKey);
    ccValue.setModifiedBy(userKey);

    List ccList = new ArrayList(1);
    ccList.add(ccValue);
    dao.insertCC(ccList);

		ccValue = dao.getCC(CAN_CURRENCY, effFrom);
    assertEquals(factor, ccValue.getConversionFactor(), 0);
    assertEquals(162, ccValue.getConversionFromCode());

    // Dates are compared as strings in this pattern, which stops at seconds, so any millisecond
    // difference between the stored and original dates is ignored.
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd  hh:mm:ss a zzz");
    String fromStr = df.format(effFrom);
    String toStr = df.format(effTo);
    assertEquals(fromStr, df.format(ccValue.getConversionFromDate()));
    assertEquals(toStr, df.format(ccValue.getConversionToDate()));
    assertEquals(userKey, ccValue.getModifiedBy());
    assertEquals(userKey, ccValue.getCreatedBy());

		// Removes the conversion through ObjectManager, using the value read back from the DAO.
		ccList.clear();
		ccList.add(ccValue);
		om.delete(ccList, null);
  }
  
  public void testUpdateEffectiveToDate() throws Exception
	{
    CurrencyConversionValue ccValue = new CurrencyConversionValue();
    long userKey = 1001;
    double factor = 18.06;

    Calendar cal = new GregorianCalendar();
    Date effFrom = cal.getTime();

    ccValue.setConversionFromCode(162);
    ccValue.setConversionToCode(CAN_CURRENCY);
    ccValue.setConversionFactor(factor);
    ccValue.setConversionFromDate(effFrom);
    ccValue.setCreatedDate(effFrom);
    ccValue.setModifiedDate(effFrom);
    ccValue.setCreatedBy(userKey);
    ccValue.setModifiedBy(userKey);
    // The row starts with no end date; the test then sets one a month ahead and writes it with
    // updateEffectiveToDate.
    ccValue.setConversionToDate(null);

    List ccList = new ArrayList(1);
    ccList.add(ccValue);
    dao.insertCC(ccList);

		ccValue = dao.getCC(CAN_CURRENCY, effFrom);
    assertEquals(factor, ccValue.getConversionFactor(), 0);
    assertEquals(162, ccValue.getConversionFromCode());

    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd  hh:mm:ss a zzz");
    String fromStr = df.format(effFrom);
    assertEquals(fromStr, df.format(ccValue.getConversionFromDate()));
    assertEquals(userKey, ccValue.getModifiedBy());
    assertEquals(userKey, ccValue.getCreatedBy());    

    cal.add(Calendar.MONTH, 1);
    Date effTo = cal.getTime();
    String toStr = df.format(effTo);
    ccValue.setConversionToDate(effTo);

    ccList.clear();
    ccList.add(ccValue);
    dao.updateEffectiveToDate(ccList);

		ccValue = dao.getCC(CAN_CURRENCY, effFrom);
    assertEquals(toStr, df.format(ccValue.getConversionToDate()));

    List codeList = new ArrayList(1);
    codeList.add(new Integer(CAN_CURRENCY));
    // After changeCCStatus is called with true for the target code, the test expects getCC to
    // return a value without a primary key.
    dao.changeCCStatus(codeList, true);

    CurrencyConversionValue tmpCCValue = dao.getCC(CAN_CURRENCY, effFrom);
    assertEquals(null, tmpCCValue.getPrimaryKey());

		ccList.clear();
		ccList.add(ccValue);
		om.delete(ccList, null);
  }
  
  public void testGetCurrencyConversions() throws Exception
  {
    java.util.Date now = new java.util.Date();
    ArrayList ccList = dao.getCurrencyConversions(now);
    // The expected count of 7 depends on the conversions present in the test database for the
    // current date.
    assertEquals(7, ccList.size());
  }

  public void testGetCCsForBuyerOrg() throws Exception
  {
    // This test passes with any result as long as no exception is thrown.
    dao.getCCsForBuyerOrg(new Date(), null);
  }
  
	public static void main(String[] args) 
	{
		TestRunner.run(suite());
	}
}
