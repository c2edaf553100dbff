/*
 * Reads and writes rows of the conversion table: from code, to code, factor, an effective-from
 * date, an optional effective-to date, a delete flag and audit fields. A row counts as in effect
 * at a date when its from date is on or before that date, its to date is after it or null, and its
 * delete flag is 0. Most lookups apply that rule through QueryBuilder expressions and load
 * CurrencyConversionValue objects through ObjectManager. Hand-written SQL runs through Query
 * objects, each cleaned in a finally block. setBaseCurrency (in SQL) and
 * insertToCurrencyConversion (in Java) derive new rates by dividing the factors of rows that start
 * from an old currency.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.ObjectManager;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.ADCompanyProfile;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.Sequence;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.sql.Query;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * This class provides all the operation on CurrencyConversionValue object. This
 * includes all the db CRUD operation.
 * 
 */
public class CurrencyDAO implements CurrencyConstants {
		// default logger.
		private Logger m_log;

		/**
		 * Attributes written by insertCC; getMaskedQueryBuilder sorts and deduplicates them before
		 * selecting them, so their order here does not matter.
		 */
		private static Long[] createCCAttrList = {
				CONV_PK,
				CONV_FROM_CONVERSION_CODE,
				CONV_TO_CONVERSION_CODE,
				CONV_ORG_FK,
				CONV_EFFECTIVE_FROM_DATE,
				CONV_EFFECTIVE_TO_DATE,
				CONV_CONVERSION_FACTOR,
				CONV_DELETE_FLAG,
				CONV_CREATED_BY,
				CONV_MODIFIED_BY,
				CONV_DATE_CREATED,
				CONV_DATE_MODIFIED };

		/**
		 * Attributes selected by the first getCCs; the two timestamp attributes of the create list
		 * are left out.
		 */
		private static Long[] readCCAttrList = {
				CONV_PK,
				CONV_FROM_CONVERSION_CODE,
				CONV_TO_CONVERSION_CODE,
				CONV_ORG_FK,
				CONV_EFFECTIVE_FROM_DATE,
				CONV_EFFECTIVE_TO_DATE,
				CONV_CONVERSION_FACTOR,
				CONV_DELETE_FLAG,
				CONV_CREATED_BY,
				CONV_MODIFIED_BY };
		/**
		 * Attributes touched when a conversion's to date is closed, package visible.
		 */
		static Long[] UPDATE_CC_TO_DATE_ATTR_LIST = {
							CONV_EFFECTIVE_TO_DATE,
							CONV_DELETE_FLAG,
							CONV_MODIFIED_BY,
							CONV_DATE_MODIFIED };

		private static CurrencyDAO m_singleton = null;

		private CurrencyDAO() {
				// do nothing
		}

		public static CurrencyDAO getDAO() {
				return m_singleton == null ? new CurrencyDAO() : m_singleton;
		}

		/**
		 * This method updates the ToDate of the specified currency conversions
		 * and then their reverse combinations.
		 * @param ccValues a collection of <code>CurrencyConversionValue</code>
		 * @throws SQLException
		 */
		 public void updateEffectiveToDate(Collection ccValues) throws SQLException
		 {
		 		// Only the open row of each from/to pair (null to date) is closed, so a pair
		 		// already closed is left untouched by a repeated call.
		 		String sqlStmt = " update conversion " +
						 " set conv_effective_to_date = ?," +
						 "     conv_modified_by = ? " +
						 "where CONV_FROM_CONVERSION_CODE = ? and " +
						 "CONV_TO_CONVERSION_CODE = ? " +
						 " and conv_effective_to_date is null ";

				Query query = new Query(sqlStmt);
				try
				{
					PreparedStatement preparedStmt = query.prepare();
					Iterator iterator = ccValues.iterator();
					while (iterator.hasNext())
					{
							CurrencyConversionValue conversion = (CurrencyConversionValue)iterator.next();
							int index = 1;
							// Each value's to date must be non-null; the Timestamp keeps the time
							// of day, not just the date.
							preparedStmt.setTimestamp(index++, new Timestamp(conversion.getConversionToDate().getTime()));
							preparedStmt.setLong(index++, conversion.getModifiedBy());
							preparedStmt.setInt(index++,conversion.getConversionFromCode());
							preparedStmt.setInt(index++,conversion.getConversionToCode());
							preparedStmt.addBatch();
					}
					// All pairs go in one batch. An empty collection still prepares and runs an
					// empty batch.
					preparedStmt.executeBatch();
				}
				finally
				{
						query.clean();
				}
				// Runs only after the forward batch has succeeded, in a separate Query, so an
				// exception in the forward update skips the reverse update.
				updateReverseCurrencyCombination(ccValues);
		}

		/**
		 * This method updates the reverse (to -> from) combination of the given conversions.
		 * @param ccValues
		 * @throws SQLException
		 */
		private void updateReverseCurrencyCombination(Collection ccValues)
			throws SQLException
		{
				// The reverse row is re-opened rather than closed: its from date becomes the
				// forward row's to date and its factor the reciprocal, while its to date stays
				// null.
				String sqlStmt = " update conversion " +
								 " set conv_effective_from_date = ?," +
								 " conv_conversion_factor = ?," +
								 "    conv_modified_by = ? " +
								 "where CONV_TO_CONVERSION_CODE = ? and " +
								 "CONV_FROM_CONVERSION_CODE = ? " +
								 " and conv_effective_to_date is null ";

				Query query = new Query(sqlStmt);
				try
				{
						 PreparedStatement preparedStmt = query.prepare();
						 Iterator iterator = ccValues.iterator();
						 while (iterator.hasNext())
						 {
								 CurrencyConversionValue conversion = (CurrencyConversionValue)iterator.next();
								 int index = 1;
								 // interchange the from and to currency code here
								  Double convFactor = new Double(conversion.getConversionFactor());
									if(convFactor != null && !convFactor.isNaN())
									{
								  		// Reciprocal of the forward factor; for example a forward
								  		// factor of 4.0 stores 0.25 on the reverse row. Values
								  		// whose factor is NaN are left out of the batch.
								  		double conv2Factor = 1/convFactor.doubleValue();

								  		preparedStmt.setTimestamp(index++, new Timestamp(conversion.getConversionToDate().getTime()));
										preparedStmt.setDouble(index++, conv2Factor);
  										preparedStmt.setLong(index++, conversion.getModifiedBy());
								  		// The forward from code binds the TO column and the
								  		// forward to code binds the FROM column, which selects the
								  		// reverse row.
								  		preparedStmt.setInt(index++,conversion.getConversionFromCode());
								  		preparedStmt.setInt(index++,conversion.getConversionToCode());
  										preparedStmt.addBatch();
									}
						 }
						 preparedStmt.executeBatch();
				}
				finally
				{
						query.clean();
				}
		}

		/**
		 * This method insert currencyConversion entry in to db.
		 * @param ccValues an ArrayList of <code>CurrencyConversionValue</code>
		 * @throws SQLException
		 */
		public void insertCC(Collection ccValues) throws SQLException
		{
				// The ternary builds the message only when debug is enabled; otherwise an empty
				// string is passed.
				LOG().debug(!LOG().isDebugEnabled() ? "" : "create corrency conversion.");

				ArrayList al = new ArrayList();
				QueryBuilder qb = getMaskedQueryBuilder(createCCAttrList);

				Iterator iter = ccValues.iterator();
				while (iter.hasNext())
				{
						// Takes one CONVERSION_SEQ value per value and sets it on the caller's
						// object, so the passed values carry their new keys after the call.
						PrimaryKey key = new PrimaryKey(Sequence.nextVal("CONVERSION_SEQ"));
						CurrencyConversionValue cc = (CurrencyConversionValue) iter.next();
						cc.setPrimaryKey(key);
						al.add(cc);
				}
				// insert
				ObjectManager om = new ObjectManager();
				// The masked builder limits the insert to the attributes in createCCAttrList.
				om.insert(al, qb);
		}

		/**
		 * This method change the cc status, delete or undelete it.
		 * @param ccValues an ArrayList of <code>CurrencyConversionValue</code>
		 * @param deleted boolean true is delete false if undelete.
		 * @throws SQLException
		 */
		public void changeCCStatus(Collection ccValues, boolean deleted) throws SQLException
		{
					LOG().debug(!LOG().isDebugEnabled() ? "" : "changeCCStatus ");

					QueryBuilder qb = new QueryBuilder();
					qb.select(qb.attribute(CONV_DELETE_FLAG));
					// The collection is used directly as the IN list for the to currency code.
					// Every row with a matching to code gets its delete flag set, whatever its
					// from code or dates.
					qb.where(qb.attribute(CONV_TO_CONVERSION_CODE).in(ccValues));
					HashMap params = new HashMap();
					params.put(CurrencyConstants.CONV_DELETE_FLAG,new Boolean(deleted));
					ObjectManager om = new ObjectManager();
			    om.update(CurrencyConversionValue.class, qb, params);
		}

		/**
		 * This method returns all CurrencyConversionValue of specified currencyTo codes.
		 * @param orgCurrencies an ArrayList of currencty codes for conversion.
		 * @param checkDate perform check against this date.
		 * @param order if any order needs to be applied.
		 * @return an ArrayList of <code>CurrencyConversionValue</code>
		 * @throws SQLException
		 */
		public ArrayList getCCs(Collection orgCurrencies, Date checkDate, SQLExpr order) throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCCs ");
				// A null checkDate means now, measured at call time.
				if (checkDate == null)
						checkDate = new Date();

				QueryBuilder qb = getMaskedQueryBuilder(readCCAttrList);

				SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate);
				// A null to date counts as open-ended, so the row is still in effect at any later
				// date.
				whereExpr =  whereExpr.and(qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null)));
				whereExpr =  whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
				whereExpr = whereExpr.and(qb.attribute(CONV_TO_CONVERSION_CODE).in(orgCurrencies));
				if (order == null)
					order = qb.attribute(CONV_TO_CONVERSION_CODE);
				// Only primary keys are selected here; loadPrimaryKeys then loads full values for
				// those keys, limited by the masked attribute list. By default they are ordered by
				// to code.
				qb.select(qb.attribute(CONV_PK)).where(whereExpr).orderBy(order);
				ObjectManager om = new ObjectManager();
				return (ArrayList)om.loadPrimaryKeys(CurrencyConversionValue.class, qb, null);
		}

		/**
		 * This method returns CCs with the from code as "Buyer Org base currency"
		 * @param checkDate perform check against this date.
		 * @param order if any order needs to be applied.
		 * @return an ArrayList of <code>CurrencyConversionValue</code>
		 * @throws SQLException
		 */
		public ArrayList getCCsForBuyerOrg(Date checkDate, SQLExpr order) throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCCsForBuyerOrg ");

				// If the company profile cannot be read, the error is logged and the query runs
				// with from code -1 instead of failing.
				int buyerOrgBaseCurrency = -1;
				try
				{
					buyerOrgBaseCurrency = getBuyerOrgBaseCurrency();
				}
				catch (AdminException ex)
				{
					LOG().error("Caught exception in getBuyerOrgBaseCurrency:"+ex);
				}
				LOG().debug(!LOG().isDebugEnabled() ? "" : "buyerOrgBaseCurrency:  "+buyerOrgBaseCurrency);
				QueryBuilder qb = new QueryBuilder();

				if (checkDate == null)
						checkDate = new Date();

				SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate);
				whereExpr =  whereExpr.and(qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null)));
				whereExpr =  whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
				// Unlike the first getCCs, this filters on the from code and does not restrict the
				// to code.
				whereExpr = whereExpr.and(qb.attribute(CONV_FROM_CONVERSION_CODE).eq(buyerOrgBaseCurrency));
				if (order == null)
					order = qb.attribute(CONV_TO_CONVERSION_CODE);
				qb.where(whereExpr).orderBy(order);
				ObjectManager om = new ObjectManager();
				return (ArrayList)om.load(CurrencyConversionValue.class, qb, null);

		}

		/**
		 * This method returns all the entries, deleted,effective or future ones, for all the combination.
		 * @param toCode
		 * @return ArrayList
		 * @throws SQLException
		 */
		public ArrayList getCurrencyConversionHistory(int toCode)
			throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCurrencyConversionHistory(toCode) "+toCode);
				QueryBuilder qb = new QueryBuilder();
				// No date or delete-flag filter, so closed, future and deleted rows are all
				// returned.
				SQLExpr whereExpr = qb.attribute(CONV_TO_CONVERSION_CODE).eq(toCode);
				qb.where(whereExpr);
				ObjectManager om = new ObjectManager();
				return (ArrayList)om.load(CurrencyConversionValue.class, qb, null);
		}

		/**
		 * This method returns all the CC which has effectiveTo date after the specified checkDate.
		 * @return ArrayList
		 * @throws SQLException
		 */
		public ArrayList getCCsEffectiveAfter(Date checkDate)
			throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCCsEffectiveAfter()");
				QueryBuilder qb = new QueryBuilder();

				// No from-date check, so rows starting after checkDate are included as well as
				// those in effect. The order is by primary key.
				SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null));
				whereExpr =  whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));

				qb.where(whereExpr);
				qb.orderBy(qb.attribute(CONV_PK));
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCCsEffectiveAfter, curr conv sql:" + qb.toSQL());
				ObjectManager om = new ObjectManager();
				return (ArrayList) om.load(CurrencyConversionValue.class, qb, null);
		}

		public Map getCCsMap(int toCode, Date checkDate)
			throws SQLException
		{
				QueryBuilder qb = new QueryBuilder();
				// Same in-effect rule as getCC but without a from-code filter: one row per from
				// code that converts into toCode.
				SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null));
				whereExpr = whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
				whereExpr = whereExpr.and(qb.attribute(CONV_TO_CONVERSION_CODE).eq(toCode));
				whereExpr = whereExpr.and(qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate));
				qb.where(whereExpr);
				ObjectManager om = new ObjectManager();
				ArrayList al = (ArrayList)om.load(CurrencyConversionValue.class, qb, null);
				Map result = new HashMap(1);
				if(al != null && al.size() >0) {
					for(int i=0; i< al.size(); i++ ) {
						CurrencyConversionValue ccv = (CurrencyConversionValue)al.get(i);
						// Keyed by from code. If two rows share a from code, the one loaded later
						// replaces the earlier, and without an orderBy that choice follows the
						// load order.
						result.put(new Integer(ccv.getConversionFromCode()),ccv);
					}
				}
				return result;
		}
		public Map getRateWithLatestCorpCurrency(int toCode, Date checkDate)
			throws SQLException
		{
				QueryBuilder qb = new QueryBuilder();
				SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null));
				whereExpr = whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
				whereExpr = whereExpr.and(qb.attribute(CONV_TO_CONVERSION_CODE).eq(toCode));
				whereExpr = whereExpr.and(qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate));
				qb.where(whereExpr);
        // Ordering by primary key makes the last list element the row with the highest key.
        qb.orderBy(qb.attribute(CONV_PK));
				ObjectManager om = new ObjectManager();
				ArrayList al = (ArrayList)om.load(CurrencyConversionValue.class, qb, null);
				Map result = new HashMap(1);
				if(al != null && al.size() >0) {
					// Only that one row is put in the map, so the result holds at most one entry,
					// or none when nothing matches.
					CurrencyConversionValue ccv = (CurrencyConversionValue)al.get(al.size()-1);
					result.put(new Integer(ccv.getConversionFromCode()),ccv);
				}
				return result;
		}
		public ArrayList getCurrencyConversions(Date checkDate)
			throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCurrencyConversions()");
				QueryBuilder qb = new QueryBuilder();

				SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null));
				whereExpr =  whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
				whereExpr =  whereExpr.and(qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate));
				qb.where(whereExpr);
				ObjectManager om = new ObjectManager();
				return (ArrayList) om.load(CurrencyConversionValue.class, qb, null);
		}
		public HashMap getCurrencyConversions(int toCode, Date checkDate)
			throws SQLException
		{
				HashMap rateMap = new HashMap();
				ArrayList ccList = new ArrayList();
				ccList = getCurrencyConversions(checkDate);

				// Factor of the buyer org base currency to toCode at checkDate. When no such row
				// exists, getCC returns an empty CurrencyConversionValue and its default factor is
				// used.
				double toCCFactor = getCC(toCode,checkDate).getConversionFactor();

				for (int i = 0; i < ccList.size(); i++) {
					CurrencyConversionValue ccValue = (CurrencyConversionValue) ccList.get(i);
					int fromCode = ccValue.getConversionToCode();
					double fromCCFactor = ccValue.getConversionFactor();
					// Keyed by the row's TO code, with toCCFactor divided by the row's factor. For
					// example, a toCode factor of 2.0 and a row factor of 4.0 put 0.5 under that
					// row's to code. Rows that share a to code overwrite each other in load order.
					rateMap.put(new Integer(fromCode), new Double(toCCFactor/fromCCFactor));
				}
				return rateMap;
		}
		/**
		 * This method get the cc for specified <code>PrimaryKey</code>.
		 * @param ccKeys an ArrayList of primarykeys.
		 * @return an ArrayList of <code>CurrencyConversionValue</code>
		 * @throws SQLException
		 */
		public ArrayList getCCs(Collection ccKeys) throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCCs ");
				QueryBuilder qb = new QueryBuilder();
				SQLExpr whereExpr = qb.attribute(CONV_DELETE_FLAG).eq(0L);
				qb.where(whereExpr);
				ObjectManager om = new ObjectManager();
				// The key collection picks the rows and the builder adds the delete-flag filter,
				// so keys of deleted rows return nothing.
				return (ArrayList)om.load(CurrencyConversionValue.class, ccKeys, qb);
		}

		public CurrencyConversionValue getCC(int toCode, Date checkDate)
			throws SQLException
		{
				LOG().debug(!LOG().isDebugEnabled() ? "" : "getCC ");
				QueryBuilder qb = new QueryBuilder();
				try
				{
				      // The from code is always the buyer org base currency, so only rates from
				      // that currency into toCode are found.
				      int fromCode = getBuyerOrgBaseCurrency();

				      SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq((String)null));
				      whereExpr = whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
			        whereExpr = whereExpr.and(qb.attribute(CONV_TO_CONVERSION_CODE).eq(toCode));
			        whereExpr = whereExpr.and(qb.attribute(CONV_FROM_CONVERSION_CODE).eq(fromCode));
			        whereExpr = whereExpr.and(qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate));
				      qb.where(whereExpr);
			        ObjectManager om = new ObjectManager();
				      ArrayList al = (ArrayList)om.load(CurrencyConversionValue.class, qb, null);
				      if(al != null && al.size() >0) {
				        	// If several rows are in effect, the first one loaded is returned and
				        	// no order is set.
				        	return (CurrencyConversionValue)al.get(0);
				      }
				      // An empty value, not null, signals that no rate was found.
				      return new CurrencyConversionValue();
				}
				catch (AdminException ex)
				{
				      // A failed profile lookup becomes an unchecked exception carrying a message
				      // localized for the client locale of the current thread.
				      Locale locale = ThreadContext.getClientContext().getLocale();
				      throw new RuntimeException(PCMessagesI18N.ADMIN_FETCH_CURRENCY_FAIL.resolve(locale));
				}
		}

		public ArrayList getCCKeys(PrimaryKey orgKey, int fromCode, int toCode, Date fromDate, Date toDate) throws SQLException
		{
				// orgKey is not used.
				return getCCKeys(fromCode, toCode, fromDate, toDate);
		}

		/**
		 * This method returns the PKs of CurrencyConversion for the specified parameter.
		 * @param fromCode
		 * @param toCode
		 * @param fromDate
		 * @param toDate
		 * @return an ArrayList of <code>PrimaryKey</code>
		 */
		public ArrayList getCCKeys(int fromCode, int toCode, Date fromDate, Date toDate) throws SQLException
		{
				// Always restricted to undeleted rows for the exact from/to pair. Null dates drop
				// their clauses, and the placeholders are bound later in the same order.
				String sqlStmt = " select CONV_PK from CONVERSION where  CONV_FROM_CONVERSION_CODE = ? and " +
												 "CONV_TO_CONVERSION_CODE = ? " +
												 " and CONV_DELETE_FLAG = 0 ";
				if (fromDate != null)
				{
					// Inclusive lower bound on the effective-from date.
					sqlStmt = sqlStmt + " and CONV_EFFECTIVE_FROM_DATE >= ? ";
				}

				if (toDate != null)
				{
					// With a toDate, this keeps rows closed on or before it, plus open rows
					// starting after it. For example, with toDate 10 June, an open row starting 12
					// June matches but an open row starting 1 June does not.
					sqlStmt = sqlStmt + " and (CONV_EFFECTIVE_TO_DATE <= ?  or " +
			          		"(CONV_EFFECTIVE_FROM_DATE > ? and CONV_EFFECTIVE_TO_DATE is NULL))";
				}

				Query query = new Query(sqlStmt);
				try
				{
						PreparedStatement preparedStmt = query.prepare();
						int index = 1;
						preparedStmt.setInt(index++, fromCode);
						preparedStmt.setInt(index++, toCode);

						if (fromDate != null)
						{
							preparedStmt.setDate(index++, new java.sql.Date(fromDate.getTime()));
						}

						if (toDate != null)
						{
							 // The same toDate fills both placeholders of the toDate clause, as
							 // java.sql.Date, so the time of day is dropped.
							 preparedStmt.setDate(index++, new java.sql.Date(toDate.getTime()));
							 preparedStmt.setDate(index++, new java.sql.Date(toDate.getTime()));
						}

						ResultSet result = preparedStmt.executeQuery();

						ArrayList conversionKeys = new ArrayList();
						while (result.next())
						{
								PrimaryKey key = new PrimaryKey(result.getLong("CONV_PK"));
								conversionKeys.add(key);
						}
						return conversionKeys;
				}
				finally
				{
						query.clean();
				}
		}

		private QueryBuilder getMaskedQueryBuilder(Long[] attrList)
		{
				QueryBuilder qb = new QueryBuilder();
				// mask and select only these
				TreeSet attrSet = new TreeSet();
				// The TreeSet sorts the attribute ids in ascending numeric order and drops
				// duplicates, so the select list follows id order, not array order.
				attrSet.addAll(Arrays.asList(attrList));

				// create a list exp
				SQLExpr.ListExpr list = new SQLExpr.ListExpr();

				Iterator attrIter = attrSet.iterator();
				while (attrIter.hasNext())
				{
						list.add(qb.attribute(attrIter.next()));
				}
				qb.select(list);
				return qb;
		}

		public void setBaseCurrency(int fromCurrency,
				PrimaryKey userKey, int newCurrency)
				throws SQLException
		{
				// The same currency needs no new rates.
				if(newCurrency == fromCurrency)
					return;

				// The order matters: createNewRates copies the open rows of the old base, and
				// updateExistingRates then closes those same rows. Swapping the calls would leave
				// nothing open to copy. Both run as separate statements.
				createNewRates(userKey, fromCurrency, newCurrency);
				updateExistingRates(fromCurrency);
		}

		private void createNewRates(PrimaryKey userKey, int baseCurrency, int newCurrency)
				throws SQLException
		{
				StringBuilder builder = new StringBuilder();
				// Insert-select: for each open row from the old base to X, it inserts newCurrency
				// to X with factor (old to X) divided by (old to new). For example, old A, new B,
				// A to B 2.0 and A to C 6.0 give B to C 3.0, B to B 1.0 and B to A 0.5 if A to A
				// exists. The subquery must return a single row.
				builder
						.append(" insert into conversion ")
						.append(" (conv_pk, ")
						.append("conv_from_conversion_code, ")
						.append("conv_to_conversion_code, ")
						.append("conv_conversion_factor,  ")
						.append(" conv_org_fk, ")
						.append("conv_effective_from_date, ")
						.append("conv_effective_to_date,  ")
						.append(" conv_created_by, ")
						.append("conv_modified_by, ")
						.append("conv_date_created, ")
						.append("conv_date_modified ) ")
						.append(" select ")
						.append("conversion_seq.nextval, ")
						.append("?, ")//new base currency
						.append("conv_to_conversion_code,   ")
						.append("conv_conversion_factor/").append("(select conv_conversion_factor from ")
						.append(" conversion   ")//old base coversion
						.append("where conv_from_conversion_code = ? and ")
						.append("conv_to_conversion_code = ?  ") // new base currency
						.append(" and conv_effective_to_date is null ) as factor,  ")
						.append(" conv_org_fk, ");
				// The date expression is placed as SQL text, not bound, and becomes the
				// effective-from date; the effective-to date is null and the two ? are the
				// created-by and modified-by user.
				builder
						.append(UtilHelper.getInstance().getDate())
						.append(" as effective_date, null as effective_to, ")
						.append("?, ?, ");
				builder
						.append(UtilHelper.getInstance().getDate())
						.append(", ");
				builder
						.append(UtilHelper.getInstance().getDate())
						.append(" ");
				builder
						.append(" from conversion where conv_from_conversion_code = ? and ")   //old base currency
						.append("conv_effective_to_date is null ");

				Query query = new Query(builder.toString());
				try
				{
						PreparedStatement preparedStmt = query.prepare();
						int index = 1;
						// Binding order follows the placeholders: new code, old base code and new
						// code in the subquery, the user twice, then the old base code in the
						// outer where.
						preparedStmt.setInt(index++, newCurrency);
						preparedStmt.setInt(index++, baseCurrency);
						preparedStmt.setInt(index++, newCurrency);
						preparedStmt.setLong(index++, userKey.longValue());
						preparedStmt.setLong(index++, userKey.longValue());
						preparedStmt.setInt(index++, baseCurrency);
						preparedStmt.executeUpdate();
				}
				finally
				{
						query.clean();
				}
		}

		private void updateExistingRates(int baseCurrency)
				throws SQLException
		{
				// close the open rates of the old base currency
				StringBuilder builder = new StringBuilder();
				// Only rows from the old base are closed. The rows just inserted start from
				// newCurrency, so they stay open.
				builder
						.append("update conversion set conv_effective_to_date = ")
						.append(UtilHelper.getInstance().getDate())
						.append(" where ")
						.append(" conv_effective_to_date is null ")
						.append(" and conv_from_conversion_code = ? ");

				Query query = new Query(builder.toString());
				try
				{
						PreparedStatement preparedStmt = query.prepare();
						int index = 1;
						preparedStmt.setInt(index++, baseCurrency);
						preparedStmt.executeUpdate();
				}
				finally
				{
						query.clean();
				}
		}
		/**
		 * This method returns the <code>Logger</code>.

		 * @return the default logger
		 */
		private Logger LOG()
		{
				// Created lazily on first use.
				if (m_log == null)
						m_log = Logger.getLogger(getClass());
				return m_log;
		}

		private int getBuyerOrgBaseCurrency() throws AdminException
		{
			// The buyer org base currency is the currency id of the company profile.
			ADCompanyProfile profile = ADCompanyProfile.getCompanyProfile();
			return profile.getCurrencyID();
		}

		public void delete(Collection ccList)
		throws
		SQLException
		{
				ObjectManager om = new ObjectManager();
				// Delegated with a null builder, so only the given values decide what is removed.
				om.delete(ccList, null);
		}

	/**
	 * This method inserts a new (from,to) combination if the target not been referred in the
	 * current Conversion table, oldTo -> newTo will be computed by dividing the facotrs
	 * related with the oldFromCode.
	 * @param fromCurrency
	 * @param newFromCurrency
	 * @throws SQLException
	 */
	public void insertToCurrencyConversion(int fromCurrency, int newFromCurrency, Date checkDate, long userKeyValue) throws SQLException {
		// Same currency: nothing to derive.
		if (fromCurrency == newFromCurrency) {
		  return;
		}

		// find out all the conversions whose fromCode is oldFromCode
		QueryBuilder qb = new QueryBuilder();

		// Open rows from fromCurrency that are in effect at checkDate; their factors are the base
		// for every rate derived below.
		SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(
		  checkDate).or(
		  qb.attribute(CONV_EFFECTIVE_TO_DATE).eq( (String) null));
		whereExpr = whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
		whereExpr = whereExpr.and(qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate));
		whereExpr = whereExpr.and(qb.attribute(CONV_FROM_CONVERSION_CODE).eq(fromCurrency));

		qb.where(whereExpr);

		// The builder's SQL text is appended after the table name to give the where clause.
		String sql = "select CONV_TO_CONVERSION_CODE,CONV_CONVERSION_FACTOR from CONVERSION " +
		  qb.toSQL();

		Query query = new Query(sql);

		ResultSet resultSet = null;
		Query rateQuery = null;
		try {
		  PreparedStatement preparedStmt = query.prepare();
		  ResultSet result = preparedStmt.executeQuery();

		  ArrayList conversionKeys = null;

		  int toCurrency = 0;
			ArrayList toConversionCodes = new ArrayList();
			ArrayList toConversionRates = new ArrayList();
			double fromToNewFromRate = 0;
		  while (result.next()) {
				toCurrency = result.getInt("CONV_TO_CONVERSION_CODE");
				// A fromCurrency-to-itself row is skipped here, because fromCurrency is appended
				// below with factor 1.
				if(toCurrency == fromCurrency)
					continue;
				// fromcurrency and newfromcurrency
				if(toCurrency == newFromCurrency) {
					// The factor from fromCurrency to newFromCurrency becomes the divisor for
					// every derived rate. If several such rows are in effect, the last one read
					// wins.
					fromToNewFromRate = result.getDouble("CONV_CONVERSION_FACTOR");
					continue;
				}
				toConversionCodes.add(new Integer(toCurrency));
				toConversionRates.add(new Double(result.getDouble("CONV_CONVERSION_FACTOR")));
			}
		  // Without a from-to-newFrom rate there is no divisor, so nothing is inserted.
		  if(fromToNewFromRate == 0)
			return;
			// now add new from currency info
			toConversionCodes.add(new Integer(newFromCurrency));
			// With the divisor itself this yields newFrom to newFrom with factor 1.
			toConversionRates.add(new Double(fromToNewFromRate));

			// and we are ready for the old base currency
			toConversionCodes.add(new Integer(fromCurrency));
			// A factor of 1 yields newFrom to fromCurrency as the reciprocal of the divisor; for
			// example, a divisor of 2.0 gives 0.5.
			toConversionRates.add(new Double(1));

			// we try to check for each combination
			ArrayList newCCs = new ArrayList();
			for(int i=0 ; i < toConversionCodes.size(); i++ ) {
				int tempCode = ((Integer)toConversionCodes.get(i)).intValue();
				// Each earlier rate query is cleaned before the next one replaces it.
				if (rateQuery != null) {
					rateQuery.clean();
				}
				rateQuery = getConversionRate(newFromCurrency, tempCode, null, checkDate);
				resultSet = rateQuery.execute();
				// A rate is created only when newFromCurrency has no rate to that code in effect
				// at checkDate, so existing rates are never overwritten.
				if (resultSet == null || !resultSet.next()) {
					CurrencyConversionValue valueObj = new CurrencyConversionValue();
					valueObj.setConversionFromCode(newFromCurrency);
					valueObj.setConversionToCode(tempCode);
					double from2ToRate = ((Double)toConversionRates.get(i)).doubleValue();
					// For example, A to B 2.0 and A to C 6.0 give B to C 6.0 / 2.0 = 3.0.
					double newFrom2ToRate = from2ToRate / fromToNewFromRate;
					valueObj.setConversionFactor(newFrom2ToRate);
					valueObj.setConversionFromDate(checkDate);

					valueObj.setConversionToDate(null);
	        valueObj.setCreatedDate(checkDate);
	        valueObj.setModifiedDate(checkDate);
	        valueObj.setCreatedBy(userKeyValue);
	        valueObj.setModifiedBy(userKeyValue);
	        valueObj.setDeleted(false);
					
					// The org key comes from the current thread's client context, not from the
					// rows that were read.
					long orgId = ThreadContext.getClientContext().getHomeOrgID();
					valueObj.setOrgKey(orgId);
					newCCs.add(valueObj);
				}
			}
			if(newCCs.size() > 0 ) {
				// One insertCC call for all the new rows, which also gives each one its primary
				// key.
				insertCC(newCCs);
			}
		}
		finally {
		  query.clean();
		  // The query of the last getConversionRate call is cleaned here; earlier ones are cleaned in the loop.
		  if (rateQuery != null) {
			rateQuery.clean();
		  }
		}
	  }

	  /**
	   * Returns the query (its connection taken, not yet run) for the rates from fromCode to toCode
	   * that are in effect at checkDate; the caller runs it and cleans it. fromDate is not used in
	   * the query.
	   */
	  private Query getConversionRate(int fromCode, int toCode, Date fromDate,
				Date checkDate) throws SQLException {
		  QueryBuilder qb = new QueryBuilder();
		  SQLExpr whereExpr = qb.attribute(CONV_EFFECTIVE_TO_DATE).gt(checkDate).
			  or(qb.attribute(CONV_EFFECTIVE_TO_DATE).eq( (String) null));
		  whereExpr = whereExpr.and(qb.attribute(CONV_DELETE_FLAG).eq(0L));
		  // this will look for the conversion rate which has effective from date immediately before/before current date
		  whereExpr = whereExpr.and(qb.attribute(CONV_EFFECTIVE_FROM_DATE).lte(checkDate));
		  whereExpr = whereExpr.and(qb.attribute(CONV_FROM_CONVERSION_CODE).eq(fromCode));
		  whereExpr = whereExpr.and(qb.attribute(CONV_TO_CONVERSION_CODE).eq(toCode));

		  qb.where(whereExpr);
		  // Only the to code and factor are selected, since callers only check whether a row
		  // exists.
		  String sql = "select CONV_TO_CONVERSION_CODE,CONV_CONVERSION_FACTOR from CONVERSION " +
			  qb.toSQL();

		  return new Query(sql);
	}


}
