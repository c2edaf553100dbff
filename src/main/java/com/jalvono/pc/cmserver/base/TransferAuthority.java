package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.criteria.CriteriaEvaluator;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.common.client.value.VOTransferAuthorityInfo;
import com.jalvono.pc.cmserver.notification.CMNotifyUtil;
import com.jalvono.program.util.DateUtil;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TransferAuthority
{
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(TransferAuthority.class.getName());
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  public static final int TRANSFERAUTH_EMAIL_NOTSENT = 0;
  public static final int TRANSFERAUTH_EMAIL_SENT = 1;
  public static final int TRANSFERAUTH_EMAIL_CANCEL_TOSEND = 2;
  public static final int TRANSFERAUTH_EMAIL_CANCEL_TODELETE = 3;

	// Basic validation of the Transfer Authority. Verifies that the
	// Transfer Authority has start and end date valid, the start date is not
	// before today, the end date and time after the start date and time
	// and no other duplicate Transfer Authority exists.
	private static void validateTA(IClientContext ctx, VOTransferAuthority ta) throws CMAppException
	{
		// Convert the start date and time and end date and time into other for
		// computation
		String info = null;
		Date startDate = AServerDate.parse( ta.getFromDate() );
		Date endDate = AServerDate.parse( ta.getToDate() );
		Calendar c = new GregorianCalendar();
		c.add( Calendar.MINUTE, 1 );
		Date currDate = c.getTime();

		if ( startDate == null )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_START_DATE_INVALID );
		}

		if ( endDate == null )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_END_DATE_INVALID );
		}

		// The "now" used here is one minute ahead of the server clock, so a start time within the
		// next minute is also treated as past and gets moved to that time.
		if ( startDate.before( currDate ) )
		{
			// Start date and time is before now.
			// Shift both the start date and the current date into the user's
			// time zone and compare the days. A start date before today is
			// rejected; a start time earlier today is moved to now.

			// Convert to local time first. Get TZ for this user.
			TimeZone tz = TimeZone.getTimeZone( ctx.getTimeZone() );
			// Only the raw offset is added, so daylight saving time is not applied. Near midnight
			// this can put the start date and today on different days. Example: a start of 23:30
			// UTC with an offset of +1h becomes 00:30 on the next day.
			Date newStartDate = new Date( startDate.getTime() + tz.getRawOffset() );
			Date newCurrDate = new Date( currDate.getTime() + tz.getRawOffset() );

			// We will allow dates to be specified to be today.
			c.setTime( newStartDate );
			c = DateUtil.clearTime( c );
			newStartDate = c.getTime();
			c.setTime( newCurrDate );
			c = DateUtil.clearTime( c );
			newCurrDate = c.getTime();

			// Any start date on an earlier day in the user's time zone is rejected. Only a start
			// earlier today reaches the code that moves it to now.
			if ( !newStartDate.equals( newCurrDate ) )
			{
				throw new CMAppException( -1,
						PCMessagesI18N.APDM_TA_FROM_DATE_BEFORE_TODAY );
			}
			// Since the date is in the past, resort to current time
			startDate.setTime( currDate.getTime() );
			ta.setFromDate( AServerDate.format( startDate ) );
			// The message shows the adjusted start in the user's own date and time format, locale
			// and time zone, not in the server format.
			VOUserBasic userBasic = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(ctx.getUserID());
			DateFormat format = new SimpleDateFormat(userBasic.getDateFormat()+" "+userBasic.getTimeFormat(),userBasic.getLocale());
			format.setTimeZone( tz );
			VOCellDate voCellDate = new VOCellDate(currDate);
			info = PCMessagesI18N.APDM_TA_TIME_IN_PAST.resolve(ctx.getLocale(),
					new String[]{voCellDate.getDisplayString(format)});
		}

		// This check runs after a past start has been moved to now, so an end date that was after
		// the old start but is not after now fails here.
		if ( !endDate.after( startDate ) )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_FROM_DATE_AFTER_TO_DATE );
		}

		// A Transfer Authority is "duplicate" if an unprocessed one with the same
		// criteria, users and affected changes already covers its date range.
		if ( isDuplicateTA( ta ) )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_DUPLICATE_TA );
		}
	}

	// Verifies that the Transfer Authority is valid.
	// Verifies that the Transfer Authority has start and end date valid, moves a
	// start date in the past to now and reports it, checks that the end date and
	// time is after the start date and time and no other duplicate Transfer
	// Authority exists.
	private static VOTransferAuthorityInfo validateTransferAuthority(IClientContext ctx,
            VOTransferAuthority ta) throws CMAppException
    {
		VOTransferAuthorityInfo taInfo = new VOTransferAuthorityInfo();
		// Convert the start date and time and end date and time into other for
		// computation
		Date startDate = AServerDate.parse( ta.getFromDate() );
		Date endDate = AServerDate.parse( ta.getToDate() );
		Calendar c = new GregorianCalendar();
		Date currDate = c.getTime();

		if ( startDate == null )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_START_DATE_INVALID );
		}

		if ( endDate == null )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_END_DATE_INVALID );
		}

		if ( startDate.before( currDate ) )
		{
		    // The calendar is set to the start time the caller gave before startDate is changed to
		    // now, so the message can show both times.
		    c.setTime(startDate);
		    
			// Start date and time is before now: move it to now and tell the
			// user both the specified and the committed time.
	        startDate.setTime( currDate.getTime() );
		    
			ta.setFromDate( AServerDate.format(startDate));
     		VOCellDate commitTime = new VOCellDate(currDate);
			VOCellDate specifiedTime = new VOCellDate(c.getTime());
			String fromUserName = AUser.getAUserNameByID(ta.getFromUserID().getID());
			String toUserName = AUser.getAUserNameByID(ta.getToUserID().getID());
			String criteriaName = CMNotifyUtil.getCriteriaName( ta.getCriteriaID().getID() );
			VOUserBasic userBasic = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(ctx.getUserID());
	        DateFormat format = new SimpleDateFormat(userBasic.getDateFormat()+" "+userBasic.getTimeFormat(),userBasic.getLocale());
	        TimeZone tz = TimeZone.getTimeZone( ctx.getTimeZone() );
            format.setTimeZone( tz);
            String affectedChanges = "";
		    // An affected-changes value of 0 is shown as "all changes during the time period". Any
		    // other value is shown as "all changes". The same value is stored in MOVECHANGE.
		    if( ta.getAffectedChanges() == 0 )
		    {
		        affectedChanges = PCTextI18N.IDS_AFFECTED_ALL_CHANGES_DURING_TIME_PERIOD.resolve(ctx.getLocale());
		    }
		    else
		    {
		        affectedChanges = PCTextI18N.IDS_AFFECTED_ALL_CHANGES.resolve(ctx.getLocale());
		    }
		    
		    String commitTimeStr = commitTime.getDisplayString(format);		    
		    String info = PCMessagesI18N.APDM_TA_TIME_IN_PAST.resolve(ctx.getLocale(),
				                         new String[]{fromUserName,toUserName,criteriaName,affectedChanges,
									     commitTimeStr, specifiedTime.getDisplayString(format)});
			taInfo.setInfo(info);
			
			// Once the start has been moved to now, an end date that is no longer after it gets
			// its own error code, 1039, and a message naming the users and criteria. This replaces
			// the generic error below.
			if ( !endDate.after( startDate ) )
			{
				String errorMsg = PCMessagesI18N.APDM_TA_START_DATE_CHANGED_START_DATE_AFTER_END_DATE.resolve(
						ctx.getLocale(), new String[]{fromUserName,toUserName,criteriaName,affectedChanges, });
				throw new CMAppException( 1039, errorMsg );
			}
		}		

		// This only throws when the start was not moved, because the moved case has already been
		// checked above.
		if ( !endDate.after( startDate ) )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_FROM_DATE_AFTER_TO_DATE );
		}

		// A Transfer Authority is "duplicate" if an unprocessed one with the same
		// criteria, users and affected changes already covers its date range.
		if ( isDuplicateTA( ta ) )
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_DUPLICATE_TA );
		}
		return taInfo;
    }

	// Checks if the given Transfer Authority has either been deleted or canceled
	private static boolean isDeletedOrCanceled(VOTransferAuthority ta) throws CMAppException
	{
		// A null TA counts as deleted, so callers treat it as not editable.
		if ( null == ta )
		{
			// Defensive programming
			return true;
		}
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			con = getConnection();
			StringBuffer sqlStmt = new StringBuffer(
					"SELECT ID FROM TRANSFERAUTH WHERE PROCESSED <= 1 AND " );
			sqlStmt.append( "ID = ?" );

			stmt = con.prepareStatement( sqlStmt.toString() );
			stmt.setInt( 1, ta.getID() );
			rs = stmt.executeQuery();
			return !rs.next();
		}
		catch ( Exception e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
	}

	// A Transfer Authority is "duplicate" if another unprocessed Transfer
	// Authority with the same criteria, from and to users and affected changes
	// has a date range covering the date range of this one.
	private static boolean isDuplicateTA(VOTransferAuthority ta) throws CMAppException
	{

		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			con = getConnection();
			StringBuffer sqlStmt = new StringBuffer(
					"SELECT ID FROM TRANSFERAUTH WHERE PROCESSED <= 1 AND " );
			// The existing TA must cover the whole new range: its FROMDATE is at or before the new
			// start and its TODATE is at or after the new end. Partly overlapping ranges are not
			// duplicates.
			sqlStmt.append( "CRITERIAID = ? AND FROMUSERID = ? AND TOUSERID = ? AND " +
					"FROMDATE <= " + DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") +
					" AND TODATE >= " + DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") +
					" AND MOVECHANGE = ? " );

			stmt = con.prepareStatement( sqlStmt.toString() );
			stmt.setInt( 1, ta.getCriteriaID().getID() );
			stmt.setInt( 2, ta.getFromUserID().getID() );
			stmt.setInt( 3, ta.getToUserID().getID() );
			// Dates are bound as strings in the 'YYYY-MM-DD HH24:MI:SS' format, so ta must already
			// hold dates in that format.
			stmt.setString( 4, ta.getFromDate() );
			stmt.setString( 5, ta.getToDate() );
			stmt.setInt( 6, ta.getAffectedChanges() );

			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				int id = rs.getInt( 1 );
				// The TA's own row is skipped, so a modify of an existing TA does not count as a
				// duplicate of itself.
				if ( id != ta.getID() )
				{
					return true;
				}

			}
			return false;
		}
		catch ( Exception e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
	}


	// Creates a new Transfer Authority in the database. Verifies that the
	// Transfer Authority has start and end date valid, the start date is not
	// before today, the end date and time after the start date and time
	// and no other duplicate Transfer Authority exists.
	public static int create(IClientContext ctx,VOTransferAuthority ta) throws CMAppException
	{
		// This path uses validateTA, which rejects a start on an earlier day.
		// createTransferAuthority instead moves any past start to now and returns an info message.
		validateTA(ctx,ta);
		return realCreate(ta);
	}

	// Creates a new Transfer Authority in the database.
	// Verifies that the Transfer Authority has start and end date valid, the end
	// date and time after the start date and time and no other duplicate
	// Transfer Authority exists.
	public static VOTransferAuthorityInfo createTransferAuthority(IClientContext ctx,VOTransferAuthority ta) throws CMAppException
	{
		VOTransferAuthorityInfo taInfo = validateTransferAuthority(ctx, ta);
        taInfo.setID(realCreate(ta));
		return taInfo;
	}

    private static int realCreate(VOTransferAuthority ta) throws CMAppException
    {
		Connection con = null;
		PreparedStatement stmt = null;
		int id = -1;
		
		int fromUId = ta.getFromUserID().getID();
		int toUId = ta.getToUserID().getID();
		// The from user and to user must differ. This is checked here, so it applies to every
		// create path, including the copy made in modify.
		if(toUId == fromUId)
		{
			throw new CMAppException( -1, PCMessagesI18N.APDM_TA_FROM_TO_USER_SAME);
		}
		
		try
		{
			con = getConnection();
			// The ID is taken from the generator before the insert. It is returned even though no
			// row reads it back.
			id = IDGenerator.getNextID( 1 );

			String sqlStmt = "INSERT INTO TRANSFERAUTH "
					+ "(ID, CRITERIAID, FROMUSERID, TOUSERID," +
					  "FROMDATE,TODATE, CREATEUSER, MOVECHANGE, PROCESSED, LASTCHANGEUSER) "
					+ " VALUES(?, ?, ?, ?, "
					+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" ) + ", "
					+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" )
					+ ", ?, ?, ?, ?)";

			stmt = con.prepareStatement( sqlStmt );
			stmt.setInt( 1, id );
			stmt.setInt( 2, ta.getCriteriaID().getID() );
			stmt.setInt( 3, ta.getFromUserID().getID() );
			stmt.setInt( 4, ta.getToUserID().getID() );
			stmt.setString( 5, ta.getFromDate() );
			stmt.setString( 6, ta.getToDate() );
			stmt.setInt( 7, ta.getCreatorID().getID() );
			stmt.setInt( 8, ta.getAffectedChanges() );
			// New rows always start with PROCESSED = 0, the not-sent state.
			stmt.setInt( 9, 0 );
			stmt.setInt( 10, ta.getLastChangeUserID().getID() );
			stmt.executeUpdate();

		}
		catch ( Exception e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, null );
		}

		return id;
    }
    
    
    /** Replaces the touserid on all TA's with the new one. */
    public static void replaceToUser(int toUser, int newUser) throws CMAppException {
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = getConnection();
            String sqlStmt = "UPDATE TRANSFERAUTH " +
                    "SET  touserid = ? " +
                    "WHERE touserid = ?";
            stmt = con.prepareStatement(sqlStmt);
            stmt.setInt(1, newUser);
            stmt.setInt(2, toUser);
            stmt.executeUpdate();
        }
        catch(SQLException e) {
            throw new CMAppException(e);
        }
        finally {
            cleanup(con, stmt, null);
        }
    }

	// Modifies an existing Transfer Authority in the database. If it no longer
	// exists and creation is enforced, a new one is created instead.
	public static VOTransferAuthorityInfo modify(IClientContext ctx,VOTransferAuthority ta) throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		VOTransferAuthorityInfo taInfo = null;

		try
		{
			// Validation runs first and may change ta's from date to now before it is stored.
			taInfo = validateTransferAuthority(ctx, ta);

			VOTransferAuthority taOld = TransferAuthority.get( ta.getID() );
			if ( null == taOld || TransferAuthority.isDeletedOrCanceled( taOld ) )
			{
				// A missing or canceled TA is an error (code 948) unless the caller asks for
				// creation to be enforced.
				if ( !ta.isM_enforceCreate() )
				{
					throw new CMAppException( 948, PCMessagesI18N.APDM_TA_DELETED );
				}
				// We are not able to find this Transfer Authority in the
				// database. So
				// let's just create a new one...
				if ( null == taOld )
				{
					taInfo = createTransferAuthority(ctx, ta);
					return taInfo;
				}
			}
			// When the to user changes, the old version is inserted as a new row and canceled at
			// once. This keeps a record of it, while the row with the original ID takes the new
			// values. The returned info then carries the ID of that canceled copy.
			if ( taOld.getToUserID().getID() != ta.getToUserID().getID() )
			{
				// The "to" user is being modified. Keep a copy of the old
				// Transfer Authority as a canceled one, then update the
				// current one below.
				int newID = realCreate( taOld );
				taInfo.setID(newID);
				cancel( newID, ta.getLastChangeUserID().getID() );
			}
			con = getConnection();
			// Every modify resets PROCESSED to 0, so the TA counts as not yet sent again.
			String sqlStmt = "UPDATE TRANSFERAUTH SET processed = 0, "
					+ " criteriaid = ?, fromuserid =?, touserid = ?,"
					+ "fromdate = " + DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" )
					+ ", " + "todate = " + DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" )
					+ ", movechange = ?, lastchangeuser = ?" + " WHERE id = ?";
			stmt = con.prepareStatement( sqlStmt );
			stmt.setInt( 1, ta.getCriteriaID().getID() );
			stmt.setInt( 2, ta.getFromUserID().getID() );
			stmt.setInt( 3, ta.getToUserID().getID() );
			stmt.setString( 4, ta.getFromDate() );
			stmt.setString( 5, ta.getToDate() );
			stmt.setInt( 6, ta.getAffectedChanges() );
			stmt.setInt( 7, ta.getLastChangeUserID().getID() );
			stmt.setInt( 8, ta.getID() );
			stmt.executeUpdate();
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, null );
		}
		
		return taInfo;
	}
	
	public static ArrayList getAllTAsInvolvingUser(int userId)
			throws CMAppException
	{


		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList taList = new ArrayList();

		try
		{
			con = getConnection();
			// Only the end date is compared with now, so TAs that have not started yet are
			// included too. PROCESSED is not filtered.
			String curDate = AServerDate.formatCurrentDate();
			String sqlStmt = "SELECT ID, CRITERIAID, FROMUSERID, TOUSERID, "
					+ "FROMDATE, " + "TODATE, CREATEUSER, MOVECHANGE, LASTCHANGEUSER "
					+ "FROM TRANSFERAUTH "
					+ "WHERE TOUSERID = ? "
					+ "AND  TODATE > "
					+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" );

			stmt = con.prepareStatement( sqlStmt );
			int i = 1;
			stmt.setInt( i++, userId );
			stmt.setString( i++, curDate );
			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				int id = rs.getInt( 1 );
				int criteriaID = rs.getInt( 2 );
				int fromUserID = rs.getInt( 3 );
				int toUserID = rs.getInt( 4 );
				String fromDate = rs.getString( 5 );
				String toDate = rs.getString( 6 );
				int creatorID = rs.getInt( 7 );
				int affectedChanges = rs.getInt( 8 );
				int lastChangeUserID = rs.getInt( 9 );

				VOTransferAuthority ta = new VOTransferAuthority( id, new IDName(
						fromUserID, getFullName( fromUserID ) ), new IDName( toUserID,
						getFullName( toUserID ) )
                       , new IDName( lastChangeUserID, getFullName( lastChangeUserID ) ),
						fromDate,
						toDate, new IDName( criteriaID, getCriteriaName( criteriaID ) ),
						new IDName( creatorID, getFullName( creatorID ) ),
						affectedChanges );
				taList.add( ta );
			}
			return taList;
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
	}

	// Returns all active (valid) Transfer Authorities from a user.
	public static VOTransferAuthority[] getActive(int userID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList taList = new ArrayList();
		try
		{
			con = getConnection();
			// The current date is bound as a formatted string, as in the other queries against
			// the same toDate expression.
			String curDate = AServerDate.formatCurrentDate();
			String sqlStmt = "SELECT ID, CRITERIAID, FROMUSERID, TOUSERID, "
					+ "FROMDATE, " + "TODATE, CREATEUSER, MOVECHANGE, LASTCHANGEUSER "
					+ "FROM TRANSFERAUTH WHERE FROMUSERID = ? "
					+ " AND FROMDATE < " + DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" )
					+ " AND TODATE > " + DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" );
			stmt = con.prepareStatement( sqlStmt );
			stmt.setInt( 1, userID );
			stmt.setString( 2, curDate );
			stmt.setString( 3, curDate );
			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				int id = rs.getInt( 1 );
				int criteriaID = rs.getInt( 2 );
				int fromUserID = rs.getInt( 3 );
				int toUserID = rs.getInt( 4 );
				String fromDate = rs.getString( 5 );
				String toDate = rs.getString( 6 );
				int creatorID = rs.getInt( 7 );
				int affectedChanges = rs.getInt( 8 );
				int lastChangeUserID = rs.getInt( 9 );
				VOTransferAuthority ta = new VOTransferAuthority( id, new IDName(
						fromUserID, getFullName( fromUserID ) ), new IDName( toUserID,
						getFullName( toUserID ) ), new IDName( lastChangeUserID,
						getFullName( lastChangeUserID ) ), fromDate, toDate,
						new IDName( criteriaID, getCriteriaName( criteriaID ) ),
						new IDName( creatorID, getFullName( creatorID ) ), affectedChanges );
				taList.add( ta );
			}
			VOTransferAuthority[] taArr = new VOTransferAuthority[taList.size()];
			taList.toArray( taArr );
			return taArr;
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
	}

	// On the Transfer Authority Manage List, it is required to
	// display all Transfer Authoritys that the user has created that have not been
	// processed yet.
	public static VOTransferAuthority[] getUserList(int userID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList taList = new ArrayList();
		try
		{
			con = getConnection();

			// The dates are read with toChar in the same format that toDate parses, so the strings
			// can go straight back into modify or isDuplicateTA.
			String sqlStmt = "SELECT ID, CRITERIAID, FROMUSERID, TOUSERID, "
					+ DAOUtil.toChar( "FROMDATE", "YYYY-MM-DD HH24:MI:SS" ) + ","
					+ DAOUtil.toChar( "TODATE", "YYYY-MM-DD HH24:MI:SS" ) + ","
					+ "CREATEUSER, MOVECHANGE, LASTCHANGEUSER "
					+ "FROM TRANSFERAUTH " + "WHERE FROMUSERID =? AND PROCESSED <= 1";

			stmt = con.prepareStatement( sqlStmt );
			stmt.setInt( 1, userID );
			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				int id = rs.getInt( 1 );
				int criteriaID = rs.getInt( 2 );
				int fromUserID = rs.getInt( 3 );
				int toUserID = rs.getInt( 4 );
				String fromDate = rs.getString( 5 );
				String toDate = rs.getString( 6 );
				int creatorID = rs.getInt( 7 );
				int affectedChanges = rs.getInt( 8 );
				int lastChangeUserID = rs.getInt( 9 );

				VOTransferAuthority ta = new VOTransferAuthority( id, new IDName(
						fromUserID, getFullName( fromUserID ) ), new IDName( toUserID,
						getFullName( toUserID ) ), new IDName( lastChangeUserID,
						getFullName( lastChangeUserID ) ), fromDate, toDate,
						new IDName( criteriaID, getCriteriaName( criteriaID ) ),
						new IDName( creatorID, getFullName( creatorID ) ), affectedChanges );
				taList.add( ta );
			}
			VOTransferAuthority[] taArr = new VOTransferAuthority[taList.size()];
			taList.toArray( taArr );
			return taArr;
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
	}

	// Gets the complete list of unprocessed Transfer Authorities. All TAs
	// that have not been cancelled and have not been processed - included
	// valid and invalid ones
	public static VOTransferAuthority[] getAll() throws CMAppException
	{
		return getAll(0);
	}


	// Gets the complete list of unprocessed Transfer Authorities. All TAs
	// that have not been cancelled and have not been processed - included
	// valid and invalid ones
	public static VOTransferAuthority[] getAll(int critID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList taList = new ArrayList();
		try
		{
			con = getConnection();
			StringBuffer sqlStmt = new StringBuffer();
			sqlStmt.append( "SELECT ID, CRITERIAID, FROMUSERID, TOUSERID, " );
			sqlStmt.append( DAOUtil.toChar( "FROMDATE", "YYYY-MM-DD HH24:MI:SS" ) ).append(
					", " );
			sqlStmt.append( DAOUtil.toChar( "TODATE", "YYYY-MM-DD HH24:MI:SS" ) ).append(
					", " );
			sqlStmt.append("CREATEUSER, MOVECHANGE, LASTCHANGEUSER " +
						   "FROM TRANSFERAUTH " +
						   "WHERE PROCESSED <= 1");
			// A critID of 0 or below means no criteria filter. In that case no parameter is bound.
			if( critID > 0 )
			{
				sqlStmt.append(" AND criteriaid =?");
			}
			stmt = con.prepareStatement( sqlStmt.toString() );
			if( critID > 0 )
			{
				stmt.setInt( 1, critID);
			}
			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				int id = rs.getInt( 1 );
				int criteriaID = rs.getInt( 2 );
				int fromUserID = rs.getInt( 3 );
				int toUserID = rs.getInt( 4 );
				String fromDate = rs.getString( 5 );
				// The dates are trimmed because the database may return padded text from toChar.
				if(fromDate != null)
				{
					fromDate = fromDate.trim();
				}
				String toDate = rs.getString( 6 );
				if(toDate != null)
				{
					toDate = toDate.trim();
				}
				int creatorID = rs.getInt( 7 );
				int affectedChanges = rs.getInt( 8 );
				int lastChangeUserID = rs.getInt( 9 );

				VOTransferAuthority ta = new VOTransferAuthority( id, new IDName(
						fromUserID, getFullName( fromUserID ) ), new IDName( toUserID,
						getFullName( toUserID ) ), new IDName( lastChangeUserID,
						getFullName( lastChangeUserID ) ), fromDate, toDate,
						new IDName( criteriaID, getCriteriaName( criteriaID ) ),
						new IDName( creatorID, getFullName( creatorID ) ), affectedChanges );
				taList.add( ta );
			}
			VOTransferAuthority[] taArr = new VOTransferAuthority[taList.size()];
			taList.toArray( taArr );
			return taArr;
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
	}

	// Gets the Transfer Authority specified by an ID.
	public static VOTransferAuthority get(int id) throws CMAppException
	{

		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		VOTransferAuthority ta = null;
		try
		{
			con = getConnection();
			String sqlStmt = "SELECT CRITERIAID, FROMUSERID, TOUSERID, "
					+ DAOUtil.toChar( "FROMDATE", "YYYY-MM-DD HH24:MI:SS" ) + ","
					+ DAOUtil.toChar( "TODATE", "YYYY-MM-DD HH24:MI:SS" ) + ","
					+ "CREATEUSER, MOVECHANGE, LASTCHANGEUSER "

					+ " FROM TRANSFERAUTH WHERE ID = ?";

			stmt = con.prepareStatement( sqlStmt );
			stmt.setInt( 1, id );
			rs = stmt.executeQuery();
			// The ID is the key, so at most one row is expected. If none is found, the method
			// returns null.
			while ( rs.next() )
			{
				int criteriaID = rs.getInt( 1 );
				int fromUserID = rs.getInt( 2 );
				int toUserID = rs.getInt( 3 );
				String fromDate = rs.getString( 4 );
				String toDate = rs.getString( 5 );
				int creatorID = rs.getInt( 6 );
				int affectedChanges = rs.getInt( 7 );
				int lastChangeUserID = rs.getInt( 8 );
				ta = new VOTransferAuthority( id, new IDName( fromUserID,
						getFullName( fromUserID ) ), new IDName( toUserID,
						getFullName( toUserID ) ), new IDName( lastChangeUserID,
						getFullName( lastChangeUserID ) ), fromDate, toDate,
						new IDName( criteriaID, getCriteriaName( criteriaID ) ),
						new IDName( creatorID, getFullName( creatorID ) ), affectedChanges );
			}
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rs );
		}
		return ta;
	}

	// Cancels a previously created Transfer Authority given its ID. Be aware that
	// canceling a Transfer Authority does not remove it from the database - it merely
	// stops the assignment/notification from happening
	public static void cancel(int id,int userId) throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;

		try
		{
			// Only update the row if it has not been canceled yet
			int state = getState( id );
			con = getConnection();
			boolean update = false;		

			if ( state == TRANSFERAUTH_EMAIL_SENT )
			{
				state = TRANSFERAUTH_EMAIL_CANCEL_TOSEND;
				update = true;
			}
			else if ( state == TRANSFERAUTH_EMAIL_NOTSENT )
			{
				state = TRANSFERAUTH_EMAIL_CANCEL_TODELETE;
				update = true;
			}
            
			if( update )
			{
				String strDelete = "UPDATE TRANSFERAUTH SET PROCESSED = ?, LASTCHANGEUSER = ? WHERE ID = ?";
				stmt = con.prepareStatement( strDelete );
				stmt.setInt( 1, state );
				stmt.setInt(2,userId);
				stmt.setInt( 3, id );
				stmt.executeUpdate();
				// The escalation rows are removed only when the state actually changed.
				deleteTAesc(id);
			}
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, null );
		}
	}

	// Returns the PROCESSED state of the Transfer Authority with the given ID,
	// or 0 if it is not found.
	private static int getState(int id) throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();
			String sqlStmt = "SELECT PROCESSED FROM TRANSFERAUTH WHERE ID = ?";
			stmt = con.prepareStatement( sqlStmt );
			stmt.setInt( 1, id );
			rset = stmt.executeQuery();

			// A missing row is reported as 0, the not-sent state, which cannot be told apart from
			// a real not-sent TA.
			if ( rset == null || !rset.next() )
				return 0;
			return rset.getInt( "processed" );
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rset );
		}
	}
	
		// <summary>
		// Delete TA from TA_ESC table
		// </summary>
		private static void deleteTAesc( int id ) throws CMAppException
		{
			Connection con = null;
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try
			{
				con = getConnection();
				stmt = con.prepareStatement( "DELETE FROM TA_ESC WHERE TA_ID = ?" );
				stmt.setInt( 1, id );
				stmt.executeUpdate();
			}
			catch ( SQLException e )
			{
				throw new CMAppException( e );
			}
			finally
			{
				cleanup( con, stmt, rset );
			}
		}

	/**
	 * <summary>
	 * Returns the Transfer Authorities that are currently in effect and
	 * transfer to the given user.
	 * @param userId ID of the user the Transfer Authorities transfer to
	 * @return Array of the Transfer Authorities found
	 * </summary>
	 */
	public static VOTransferAuthority[] getTransferList(int userId)
			throws CMAppException
	{
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String now = AServerDate.formatCurrentDate();

		String sql1 = "SELECT ID, CRITERIAID, FROMUSERID, TOUSERID, "
				+ DAOUtil.toChar( "FROMDATE", "YYYY-MM-DD HH24:MI:SS" ) + ", "
				+ DAOUtil.toChar( "TODATE", "YYYY-MM-DD HH24:MI:SS" ) + ", "
				+ "CREATEUSER, MOVECHANGE, LASTCHANGEUSER "
				+ " FROM TRANSFERAUTH WHERE touserid = ? AND  fromdate < "
				+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" ) + " AND todate > "
				+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" );

		ArrayList taList = new ArrayList();

		try
		{
			con = getConnection();
			stmt = con.prepareStatement( sql1 );
			stmt.setInt( 1, userId );
			stmt.setString( 2, now );
			stmt.setString( 3, now );
			rset = stmt.executeQuery();
			ArrayList results = new ArrayList();
			while ( rset.next() )
			{
				int id = rset.getInt( 1 );
				int criteriaID = rset.getInt( 2 );
				int fromUserID = rset.getInt( 3 );
				int toUserID = rset.getInt( 4 );
				String fromDate = rset.getString( 5 );
				String toDate = rset.getString( 6 );
				int creatorID = rset.getInt( 7 );
				int affectedChanges = rset.getInt( 8 );
				int lastChangeUserID = rset.getInt( 9 );

				VOTransferAuthority ta = new VOTransferAuthority( id, new IDName(
						fromUserID, getFullName( fromUserID ) ), new IDName( toUserID,
						getFullName( toUserID ) ), new IDName( lastChangeUserID,
						getFullName( lastChangeUserID ) ), fromDate, toDate,
						new IDName( criteriaID, getCriteriaName( criteriaID ) ),
						new IDName( creatorID, getFullName( creatorID ) ), affectedChanges );
				taList.add( ta );
			}
			VOTransferAuthority[] taArr = new VOTransferAuthority[taList.size()];
			taList.toArray( taArr );
			return taArr ; 
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rset );
		}
	}
	
	/**
	 * <summary>
	 * Returns the users that the given user's tasks/notifications for the
	 * given object are currently transferred to, i.e. the "to" users of the
	 * Transfer Authorities in effect whose criteria match the object.
	 * </summary>
	 * @param userId ID of the user whose Transfer Authorities are searched
	 * @param object the object to match against the criteria
	 * @return IDs of the matching "to" users
	 */
	public static int[] getTransferToList(int userId, CMObjectID object) throws CMAppException
	{
		String sql = "SELECT CRITERIAID, TOUSERID  FROM TRANSFERAUTH WHERE fromuserid = ? AND fromdate < "
				+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" ) + " AND todate > "
				+ DAOUtil.toDate( "?", "YYYY-MM-DD HH24:MI:SS" );

		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		IntArray toUsers = new IntArray();

		try
		{
			con = getConnection();
			stmt = con.prepareStatement( sql );
			stmt.setInt( 1, userId );
			String now = AServerDate.formatCurrentDate();
			stmt.setString( 2, now );
			stmt.setString( 3, now );
			rset = stmt.executeQuery();
			ADictionary dictionary = ADictionary.getInstance();
			CMObject cmobject = null;
			while ( rset.next() )
			{
				int index = 1; 
				int criteriaID = rset.getInt( index++ );
				int toUserID = rset.getInt( index++ );
				// Each to user is evaluated only once. Later rows for a user already matched are
				// skipped.
				if( !toUsers.contains(toUserID ))
				{
					boolean match = false;
					// Criteria 2000000600 matches without evaluation, but only for objects of
					// class 16616. For other classes it goes through the normal criteria lookup.
					if(criteriaID == 2000000600 && object.getObjClass( ) == 16616 )
					{
						// TA Default criteria
						match = true;
					}
					else
					{
						UserContext toUserContext = new UserContext(toUserID);
                        cmobject = new CMObject(toUserContext,object);
						// A criteria ID found in the admin dictionary is evaluated as a dictionary
						// criteria node in the to user's context. Any other ID is looked up as a
						// personal criteria.
						if( dictionary.hasNodeID(criteriaID))
						{
							// LWA criteria
							ADBaseCriteriaNode criteria= (ADBaseCriteriaNode) dictionary.getNodeByID(criteriaID);
							match = criteria.matchCriteria(toUserContext, cmobject);
						}
						else
						{
							// Personal criteria.
							PersonalCriteria criteria = ADDAO.getPersonalCriteria(criteriaID);
							if ( criteria != null )
							{
								CriteriaEvaluator evaluator = new CriteriaEvaluator(cmobject, criteria.getInfo());
								match = evaluator.evaluate(toUserContext);
							}
							else
							{
								LOG.error( "Criteria ID not found: "+ criteriaID);
							}
						}
					}
					if( match )
					{
						toUsers.add(toUserID);
					}
				}
			}			
		}
		catch ( SQLException e )
		{
			throw new CMAppException( e );
		}
		finally
		{
			cleanup( con, stmt, rset );
		}
		return toUsers.toArray( );
	}
	
	/**
     * <pre>
     * Returns true if any TA exists between the 2 users ids 
     * @param userA first user id
     * @param userB second user id
     * @return true if a TA exists in either direction
     * @throws CMAppException
     * </pre>
     */
    public static boolean existTABetween(int userA, int userB) throws CMAppException
    {
        Connection con = null;
    	PreparedStatement ps = null;
        ResultSet rs = null;
        // Direction does not matter, and canceled or processed TAs are counted too.
        String sql = "select count(*) from transferauth "+
                     "where (fromuserid = ? and touserid = ?) or "+
                     "(fromuserid = ? and touserid =?)";
        
        try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, userA);
			ps.setInt(2, userB);
			ps.setInt(3, userB);
			ps.setInt(4, userA);
			rs = ps.executeQuery();
			int ret = 0;
			if (!rs.next())
				return false;
			ret = rs.getInt(1);
			if (ret > 0)
				return true;
			return false;
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			cleanup(con, ps, rs);
		}
    }
	


	private static String getFullName(int uid) throws CMAppException
	{
		// A user ID of 0 stands for no user and gives an empty name without a lookup.
		if ( uid == 0 )
		{
			return "";
		}
		return AUser.getAUserNameByID( uid );
	}

	private static String getCriteriaName(int criteriaID) throws CMAppException
	{
		try
		{
			// The instance is fetched before the static lookup, presumably so the dictionary is
			// loaded first.
			ADictionary.getInstance();
			return ADictionary.findNodeByID( criteriaID ).getName();
		}
		catch ( CMAppException ae )
		{
			PersonalCriteria criteria = ADDAO.getPersonalCriteria( criteriaID );
			if ( criteria != null )
			{
				return criteria.getName();
			}
			return "";
		}
	}
	
	public static boolean matchCriteria(int criteriaId, int userId,CMObject object) throws AdminException
	{
		UserContext userContext = new UserContext(userId);
		return matchCriteria(criteriaId, userContext, object);
	}
	
	public static boolean matchCriteria(int criteriaId, IClientContext userContext, CMObject object) throws AdminException
	{
		try
		{
			ADictionary dictionary = ADictionary.getInstance();
			ADBaseCriteriaNode criteria = (ADBaseCriteriaNode) dictionary.getNodeByID( criteriaId );
			return criteria.matchCriteria(userContext, object);
		}
		catch( Exception e)
		{
			PersonalCriteria pc = ADDAO.getPersonalCriteria(criteriaId);
			if ( pc != null )
			{
				CriteriaEvaluator evaluator = new CriteriaEvaluator(object, pc.getInfo());
				return evaluator.evaluate(userContext);
			}
			else
			{
				LOG.error( "Criteria ID not found: "+ criteriaId);
				return false;
			}
		}
	}	

	// Returns a connection to the database.
	private static Connection getConnection() throws SQLException
	{
		return SQLHelper.getConnection();
	}

	// Closes the JDBC objects passed in, ignoring any errors.
	private static void cleanup(Connection con, Statement stmt, ResultSet rs)
	{
		try
		{
			if ( null != con )
			{
				con.close();
			}
		}
		catch ( Exception e )
		{
		}
		try
		{
			if ( null != stmt )
			{
				stmt.close();
			}
		}
		catch ( Exception e )
		{
		}
		try
		{
			if ( null != rs )
			{
				rs.close();
			}
		}
		catch ( Exception e )
		{
		}
	}
}
