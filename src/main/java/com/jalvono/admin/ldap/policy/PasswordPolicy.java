/*
 * Enforces password rules for directory users whose authentication source is the database:
 * bad-logon lockout, minimum length, password history, expiry and character-class rules. Nearly
 * every setting comes from policy node 2545, read through the getPolicy helpers, which cache that
 * node in a static field on first use. Per-user counters and hash histories are read and written
 * through PassPolicyDAO, and stored passwords through DirDAO. Lockout is driven by
 * processBadLogon, with checkUserLocked and resetUserAccount built on top of it. Password changes
 * run processChangingPwd, which checks length before checking history.
 */
package com.jalvono.admin.ldap.policy;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.ldap.DirDAO;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.Scrambler;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.transaction.UserTransaction;

/**
 * All members are static, so every caller shares the cached policyNode and the same PassPolicyDAO
 * and DirDAO singletons.
 */
public class PasswordPolicy
{
	/**
	 * Filled lazily by getPolicyValue and getPolicyProperty and kept for the life of the class, so
	 * later edits to node 2545 are seen only through that cached object.
	 */
	private static ADNode policyNode;
	public static final int PASSWORD_LENGTH_MAXVALUE = 32;// The max value
															// which password
															// length can be
															// set
	public static final int PASSWORD_HISTORY_LENGTH_MAXVALUE = 20;// The max
																	// value
																	// which
																	// password
																	// history
																	// length can
																	// be set
	public static final int EXCEPTION_ID_ACCOUNT_LOCKED_WARNING = -100;

	// Check whether the user account is about to locked because of the invalid
	// logon attempt.
	public static void processBadLogon(int userId) throws CMAppException
	{
		// Counts this failure: saves the new count, may throw the lockout warning (-100) or
		// lockout error 379, and may notify the users assigned by property 263.
		processBadLogon(userId, true);
	}

	public static void clearBadLogonAttemps(int userId) throws CMAppException
	{

		// Users whose authentication source is not the database skip lockout bookkeeping entirely.
		if (!DirServiceFactory.isDBUser(DirDAO.getInstance().getAuthSrc(userId,
				false)))
		{
			return;
		}

		// Lockout bookkeeping runs only when property 259 holds the raw text "1",
		// case-insensitively.
		String strEnabled = getPolicyProperty(259).getRawValue();
		if (strEnabled != null && strEnabled.equalsIgnoreCase("1"))
		{
			// Counter goes back to zero with the last-bad-logon time set to now, so the next
			// failure starts counting afresh.
			PassPolicyDAO.getInstance()
					.setUserPolicy(userId, new Date(), 0, false);
		}
	}

	// Check whether the user account is locked
	public static void checkUserLocked(int userId) throws CMAppException
	{
		processBadLogon(userId, false);
	}

	/**
	 * Unlike clearBadLogonAttemps this skips the database-user check, and it stamps the epoch as
	 * the last bad logon, which puts the reset window already in the past.
	 */
	public static void clearLogonAttempts(int userId) throws CMAppException
	{
		String strEnabled = getPolicyProperty(259).getRawValue();
		if (strEnabled != null && strEnabled.equalsIgnoreCase("1"))
		{
			PassPolicyDAO.getInstance().setUserPolicy(userId, new Date(0L), 0,
					false);
		}
	}

	/**
	 * With increment false the method only tests the stored count; with increment true it also
	 * records the failure. The lockout is reported by throwing error 379, and the method returns
	 * normally when the account is not locked.
	 */
	private static void processBadLogon(int userId, boolean increment)
			throws CMAppException
	{

		if (!DirServiceFactory.isDBUser(DirDAO.getInstance().getAuthSrc(userId,
				false)))
		{
			return;
		}

		String strEnabled = getPolicyProperty(259).getRawValue();
		if (strEnabled != null && strEnabled.equalsIgnoreCase("1"))
		{
			Object[] policyValues = PassPolicyDAO.getInstance().getUserPolicy(
					userId);
			// A user with no policy row gets one created with count 0; a row with a null time or
			// null count is overwritten the same way, so the casts below always see values.
			if (policyValues == null)
			{
				policyValues = PassPolicyDAO.getInstance().createUserPolicy(
						userId, new Date(), 0);
			}
			else if (policyValues[0] == null || policyValues[1] == null)
			{
				policyValues = PassPolicyDAO.getInstance().setUserPolicy(
						userId, new Date(), 0, false);
			}

			long lastBadLogon = ((Date) policyValues[0]).getTime();
			// The count is stored as a string, so a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			int attempts = Integer.parseInt((String) policyValues[1]);
			// Missing properties default to 0, which for the two durations below means no reset
			// window and no automatic unlock.
			int maxAttempts = getPolicyIntValue(260, 0);
			// Number of minutes.
			long resetTime = (long) getPolicyIntValue(261, 0) * 60L * 1000L;
			// Number of minutes.
			long lockDuration = (long) getPolicyIntValue(262, 0) * 60L * 1000L;
			// Reads the list of users to notify straight from the dictionary rather than through
			// the cached policyNode.
			IntArray notifyUsers = ADictionary.getInstance()
					.getNodeByID(2545)
					.getAssignID(263);

			// A check compares the stored count to the limit, while a failure counts itself first.
			// Example with maxAttempts 3: a check locks once the stored count is 3 or more, and a
			// failure locks once the stored count is 2 or more.
			boolean locked = (!increment && attempts >= maxAttempts)
					|| (increment && (attempts + 1) >= maxAttempts);

			if (locked)
			{
				// The lock lifts on its own only when lockDuration is positive and at least that
				// long has passed since the last bad logon. A failure then restarts the count at
				// 1; a check restarts it at 0 and returns without an error.
				if (lockDuration > 0L
						&& (lockDuration <= 0L || (lastBadLogon + lockDuration <= (new Date())
								.getTime())))
				{ // Auto unlock.
					PassPolicyDAO.getInstance().setUserPolicy(userId,
							new Date(), increment ? 1 : 0, false);
					return;
				}
				// A plain check of a locked account changes nothing and just falls through to the
				// throw below.
				if (increment)
				{
					PassPolicyDAO.getInstance().setUserPolicy(userId,
							new Date(), attempts + 1, false);

					// Mail is sent inside its own user transaction with a 30-second timeout. Any
					// failure is printed and rolled back, so a mail problem never stops the
					// lockout error from being thrown.
					if ((attempts + 1) >= maxAttempts && notifyUsers != null)
					{
						// Send emails;
						UserTransaction userTran = null;
						try
						{
							userTran = ServerAdapter.getServerAdapter()
									.getUserTransaction();
							userTran.setTransactionTimeout(30);
							userTran.begin();

							sendEmails(userId, notifyUsers, userId, 8833, null);

							userTran.commit();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();

							try
							{
								userTran.rollback();
							}
							catch (Exception e)
							{}
						}
					}
				}
				// Error ID 379 is the lockout signal that resetUserAccount tests for.
				throw new CMAppException(379,
						PCMessagesI18N.AUTH_ACCOUNT_LOCKOUT);
			}
			if (increment)
			{
				// Example: property 261 = 30 gives a resetTime of 1,800,000 ms. If the last
				// failure is older than that, the count restarts at 1 instead of growing.
				if (lastBadLogon + resetTime < (new Date()).getTime())
				{
					PassPolicyDAO.getInstance().setUserPolicy(userId,
							new Date(), 1, false);
				}
				else
				{
					PassPolicyDAO.getInstance().setUserPolicy(userId,
							new Date(), attempts + 1, false);
				}
				// The warning is thrown after the count is saved, when one more failure would lock
				// the account. Example with maxAttempts 5: the failure that makes the stored count
				// 4 is stored, and then -100 is thrown.
				if (attempts + 2 == maxAttempts)
				{
					throw new CMAppException(
							EXCEPTION_ID_ACCOUNT_LOCKED_WARNING,
							PCMessagesI18N.APDM_ACCOUNT_LOCKED_WARNING);
				}
			}
			return;
		}
	}

	/**
	 * Returns null when nothing needs sending, when notification is off or after a successful
	 * send, and returns the exception message if the notification call fails. Callers use a
	 * non-null result as an error.
	 */
	private static String sendEmails(int senderId, IntArray recipients,
			int userID, int templateID, String resetNewPassword)
	{
		if (recipients == null || recipients.getCount() == 0)
		{
			return null;
		}
		try
		{
			if (!CallbackManager.getCMObject().isCMNotifyServiceIsEnabled())
				return null; // CM not running;

			IClientContext ctx = CallbackManager.getCMObject()
					.createClientContext();
			// Installs a new client context on the current thread as a side effect. The getUserID
			// call below reads this same context back.
			ThreadContext.setClientContext(ctx);

			CMObjectKey key = new CMObjectKey(11605, userID);
			CMObjectID objectId = CallbackManager.getCMObject().findObjectByID(
					ctx, key, true);

			int flag = 0;

			CallbackManager.getCMObject().sendUserPolicyNotification(ctx,
					templateID, flag, senderId, recipients.toArray(), null,
					objectId, ThreadContext.getClientContext().getUserID(),
					resetNewPassword);
			return null;
		}
		catch (CMAppException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}
	}

	public static String resetUserAccount(IClientContext ctx, int userId,
			String newPassword, boolean flag) throws CMAppException
	{
		boolean isLocked = false;
		try
		{
			checkUserLocked(userId);
		}
		catch (CMAppException cmae)
		{
			// Only error 379 counts as locked. Any other CMAppException from the check is
			// swallowed and ends in the reset-failure exception below.
			if (cmae.getErrorID() == 379)
			{
				isLocked = true;
			}
		}

		if (isLocked)
		{
			// Clears the counter and passes true as the DAO flag before the new password is
			// stored. The user then receives template 8832 together with the new password.
			PassPolicyDAO.getInstance().setUserPolicy(userId, new Date(), 0,
					true);
			DirDAO.getInstance().setDBPassword(userId, newPassword);
			String err = sendEmails(ctx.getUserID(), new IntArray(
					new int[]
			{ userId }), userId, 8832, newPassword);
			// A mail failure does not undo the reset: the password is already changed, and only
			// the returned text differs.
			if (err != null)
			{
				return "DEBUG: Failed to send mail! Reason: " + err;
			}

			Locale loc = ctx != null ? ctx.getLocale() : Locale.getDefault();
			return PCMessagesI18N.AUTH_ACCOUNT_RESET_SUCC.loc(loc);
		}
		throw new CMAppException(PCMessagesI18N.AUTH_ACCOUNT_RESET_FAIL);
	}

	/**
	 * Same flow as the overload above, except that the mustChangePassword choice is passed to
	 * DirDAO.setDBPassword.
	 */
	public static String resetUserAccount(IClientContext ctx, int userId,
			String newPassword, boolean flag, boolean mustChangePassword)
			throws CMAppException
	{
		boolean isLocked = false;
		try
		{
			checkUserLocked(userId);
		}
		catch (CMAppException cmae)
		{
			if (cmae.getErrorID() == 379)
			{
				isLocked = true;
			}
		}

		if (isLocked)
		{
			PassPolicyDAO.getInstance().setUserPolicy(userId, new Date(), 0,
					true);
			DirDAO.getInstance().setDBPassword(userId, newPassword,
					mustChangePassword);
			String err = sendEmails(ctx.getUserID(), new IntArray(
					new int[]
			{ userId }), userId, 8832, newPassword);
			if (err != null)
			{
				return "DEBUG: Failed to send mail! Reason: " + err;
			}

			Locale loc = ctx.getLocale();
			return PCMessagesI18N.AUTH_ACCOUNT_RESET_SUCC.loc(loc);
		}
		throw new CMAppException(PCMessagesI18N.AUTH_ACCOUNT_RESET_FAIL);
	}

	/**
	 * Length is checked first, so a password that is too short fails before any history row is
	 * created or changed.
	 */
	public static void processChangingPwd(int userId, String newPassword)
			throws CMAppException
	{
		checkPwdLen(newPassword);
		checkPwdUniqueness(userId, newPassword);

	}

	// Check the password against the configured minimum length.
	public static void checkPwdLen(String newPassword) throws CMAppException
	{
		int minLen = 0;

		minLen = getPolicyIntValue(163, 0);
		// The configured minimum is capped at 32. Example: a setting of 40 requires 32 characters,
		// and a setting of 0 or less turns the check off.
		minLen = minLen >= PASSWORD_LENGTH_MAXVALUE ? PASSWORD_LENGTH_MAXVALUE
				: minLen;

		if (minLen <= 0)
		{
			return;
		}

		// When a minimum is in force, a null password fails with error 70.
		if (newPassword != null && newPassword.length() >= minLen)
		{
			return;
		}
		throw new CMAppException(70,
				PCMessagesI18N.APDM_INVALIDPWDLEN, minLen + "");
	}

	/**
	 * Rejects a password whose hash matches any stored history entry, then saves the new hash. The
	 * history is capped at PASSWORD_HISTORY_LENGTH_MAXVALUE entries.
	 */
	private static void checkPwdUniqueness(int userId, String newPassword)
			throws CMAppException
	{
		int maxLength = 0;

		String dummyPwd[] = null;
		String newPwds[] = null;
		String newPwdHash = null;
		String oldPwds[] = null;
		String currentPwd = null;

		maxLength = getPolicyIntValue(165, 0);
		maxLength = (maxLength > PASSWORD_HISTORY_LENGTH_MAXVALUE) ? PASSWORD_HISTORY_LENGTH_MAXVALUE
				: maxLength;

		// A null result means the user has no history row yet; that decides below whether a row is
		// created or updated.
		oldPwds = PassPolicyDAO.getInstance().getHistoryPwds(userId); // If it
																		// is
																		// new
																		// user,
																		// oldPwds
																		// is
																		// null;

		if (maxLength <= 0)
		{ // No need to check, but we need to remove records if there are.
			// With history disabled, a new user gets a row holding a single space, and an existing
			// row is emptied; either way the method returns without checking.
			dummyPwd = new String[0];
			if (oldPwds == null)
			{
				PassPolicyDAO.getInstance().createHistoryPwds(userId, " ",
						new Date());
			}
			else
			{
				PassPolicyDAO.getInstance().setHistoryPwds(userId, dummyPwd,
						new Date());
			}

			return;
		}

		currentPwd = DirDAO.getInstance().getDBPassword(userId); // This is the
																	// hashed
																	// string.
		if (currentPwd != null)
		{
			// Status -1 means no row, 0 means a row without the current password, and 1 means the
			// history is already seeded. In the first two cases the stored hash is added before
			// comparing, so the current password also counts as reused.
			int status = PassPolicyDAO.getInstance().getHistoryStatus(userId);
			if (status != 1)
			{ // status is 1 means that we have already had records.
				if (status == -1)
				{
					// Create a record with the currentPwd.
					PassPolicyDAO.getInstance().createHistoryPwds(userId,
							currentPwd, new Date());
				}
				else if (status == 0)
				{ // Don't forget the current password.
					dummyPwd = new String[]
					{ currentPwd };
					PassPolicyDAO.getInstance().updateHistoryPwds(userId,
							dummyPwd);
				}
				oldPwds = PassPolicyDAO.getInstance().getHistoryPwds(userId); // After
																				// saving
																				// the
																				// currentPwd.
			}
		} // If currentPWd ==null, this is highly impossible, simply ignore it.

		// Let's compare the oldPwds with newPwd's hash.
			DirUser user = (DirUser) DirDAO.getInstance()
					.getDBUsers("ID = " + userId).get(0);
			
			// The new entry is hashed with the preferred algorithm, keyed on the user's ID from
			// the user record.
			String algorithm = DirDAO.getInstance()
					.getPreferredHashAlgorithm();
			
			newPwdHash = Scrambler.generateHash(algorithm, user.getUserId(),
					newPassword);
		
			if (oldPwds != null)
			{

		

		for (int i = 0; i < oldPwds.length; i++)
		{
			// Each history entry is compared using the algorithm found in that entry, so hashes
			// made with an older algorithm still catch a reused password.
			String historyPasswordAlgorithm = Scrambler.getHashAlgorithm(oldPwds[i]);
			String hash = Scrambler.generateHash(historyPasswordAlgorithm, user.getUserId(), newPassword);
			if (oldPwds[i].equals(hash))
			{
				throw new CMAppException(64,
						PCMessagesI18N.APDM_PWDREUSED);
			}
		}
		
		// If we reach here, it is said to be unique password.
		if (oldPwds.length >= maxLength)
		{
			// A full history drops its first, oldest entry. Example with maxLength 3: [a, b, c]
			// becomes [b, c, new].
			newPwds = new String[maxLength];
			System.arraycopy(oldPwds, 1, newPwds, 0, maxLength - 1);
			newPwds[maxLength - 1] = newPwdHash; // NOTE: latest password is hash
													// format!!!
		}
		else
		{
			// A shorter history simply grows by one. Example: [a] becomes [a, new].
			newPwds = new String[oldPwds.length + 1]; // The length is
															// between 1 -
															// maxLength.
			System.arraycopy(oldPwds, 0, newPwds, 0, oldPwds.length);
			newPwds[oldPwds.length] = newPwdHash;
		}
		
	    try {
	    	PassPolicyDAO.getInstance().setHistoryPwds( userId, newPwds, new Date() );
	    } catch( CMAppException all ) {//We have problem to save all history password!!!
	    	// If the save fails, the oldest entry is dropped and the save is tried once more; a
	    	// second failure propagates to the caller.
	    	String[] tmpNewPwds = new String[newPwds.length-1];
	    	System.arraycopy(newPwds, 1, tmpNewPwds, 0, newPwds.length-1);
	    	PassPolicyDAO.getInstance().setHistoryPwds( userId, tmpNewPwds, new Date() );
	    } 
		}
		else
		{
			// Reached only when getHistoryPwds returned null: the user's first history row holds
			// just the new hash.
			PassPolicyDAO.getInstance()
					.createHistoryPwds(userId, newPwdHash, new Date());
		}
	}

	/**
	 * Throws error 66 when the last recorded password date plus the configured number of days has
	 * passed, unless property 893 has ID 1. Users who are not database users, and system accounts,
	 * are never expired.
	 */
	public static void processPwdExpiration(int userId) throws CMAppException
	{
		
		// Read into a local that shadows the cached field. It is read before the database-user
		// test, so that read happens for every user.
		ADNode policyNode =
		          ADictionary.getInstance().getNodeByID( 2545 );
		//get the value of password never expires
		IDName passwordNeverExpires = policyNode.getPropValueAsIDName( 893 );
		
		if (!DirServiceFactory.isDBUser(DirDAO.getInstance().getAuthSrc(userId,
				true)))
		{
			return;
		}
		if (SystemAccountMgr.getInstance().isSystemAccount(userId))
		{
			return;
		}
		int expires = 0;

		expires = getPolicyIntValue(162, 0);

		// Get password expires in days.
		int passwordExpiresInDays = 0;
		passwordExpiresInDays = getPolicyIntValue(162, 0);

		// An expiry of 0 or less turns expiry off.
		if (expires <= 0)
		{
			return;
		}
		Date lastCreateDate = PassPolicyDAO.getInstance().getLastCreateDate(
				userId);
		// With no stored date, a placeholder row is created so that the clock starts now, and the
		// user is not expired on this call.
		if (lastCreateDate == null)
		{
			PassPolicyDAO.getInstance().createHistoryPwds(userId, " ",
					new Date());
		}
		else
		{
			
			// Example: 90 days gives 90*24*3600 = 7,776,000 in int arithmetic, then times 1000L
			// gives 7,776,000,000 ms.
			long expiredDay = passwordExpiresInDays*24*3600*1000L;
			int neverExpires=passwordNeverExpires.getID();
			 if (neverExpires!=1){
				 if( lastCreateDate.getTime() + expiredDay  <= new Date().getTime() ) {
					 throw new CMAppException( 66,
		                      PCMessagesI18N.AUTH_PASSWORD_EXPIRED_AD );
	         }
			 }
		}

	}

	private static String getPolicyValue(int propID) throws CMAppException
	{
		// The first lookup of node 2545 is cached; every later policy read in the class through
		// these helpers reuses it.
		if (policyNode == null)
		{
			policyNode = ADictionary.getInstance().getNodeByID(2545);
		}
		return policyNode.getPropValue(propID);
	}

	private static ADProperty getPolicyProperty(int propID)
			throws CMAppException
	{
		if (policyNode == null)
		{
			policyNode = ADictionary.getInstance().getNodeByID(2545);
		}
		return policyNode.getProperty(propID);
	}

	private static int getPolicyIntValue(int propID, int defaultValue)
			throws CMAppException
	{
		String result = getPolicyValue(propID);
		if (result == null)
		{
			return defaultValue;
		}
		// A null property value gives the default, and a non-numeric one makes Integer.parseInt
		// throw NumberFormatException.
		return Integer.parseInt(result);
	}


	/**
	 * A password that is too short does not block the logon here. Instead the user service (11595)
	 * marks the account so the password must be changed, and the method returns normally.
	 */
	public static void checkPwdValidityAtLogin(int userId, String newPassword)
			throws CMAppException
	{
		try
		{

			checkPwdLen(newPassword);
		}
		catch (CMAppException cma)
		{
			((IUserService) ServiceLookup
					.getService(11595)).setMustChangePwd(userId);

		}
		return;
	}

	/**
	 * Same history rules as checkPwdUniqueness, applied to the approval password's separate
	 * history. Reuse fails with error 1032 instead of 64.
	 */
	public static void checkApprovalPwdUniqueness(int userId,
			String newPassword) throws CMAppException
	{
		int maxLength = 0;

		String dummyPwd[] = null;
		String newPwds[] = null;
		String newPwdHash = null;
		String oldPwds[] = null;
		String currentPwd = null;

		maxLength = getPolicyIntValue(165, 0);
		maxLength = (maxLength > PASSWORD_HISTORY_LENGTH_MAXVALUE) ? PASSWORD_HISTORY_LENGTH_MAXVALUE
				: maxLength;

		oldPwds = PassPolicyDAO.getInstance().getHistoryApprovalPwds(userId); // If
																					// it
																					// is
																					// new
																					// user,
																					// oldPwds
																					// is
																					// null;
		if (maxLength <= 0)
		{ // No need to check, but we need to remove records if there are.
			dummyPwd = new String[0];
			if (oldPwds == null)
			{
				PassPolicyDAO.getInstance().createHistoryApprovalPwds(userId,
						" ", new Date());
			}
			else
			{
				PassPolicyDAO.getInstance().setHistoryApprovalPwds(userId,
						dummyPwd, new Date());
			}

			return;
		}

		// The current approval password hash seeds the approval history when status is -1 or 0,
		// just as the login password does above.
		currentPwd = DirDAO.getInstance().getApprovalPassword(userId); // This
																				// is
																				// the
																				// hashed
																				// string.
		if (currentPwd != null)
		{
			int status = PassPolicyDAO.getInstance().getHistoryApprovalStatus(
					userId);
			if (status != 1)
			{ // status is 1 means that we have already had records.
				if (status == -1)
				{
					// Create a record with the currentPwd.
					PassPolicyDAO.getInstance().createHistoryApprovalPwds(
							userId, currentPwd, new Date());
				}
				else if (status == 0)
				{ // Don't forget the current password.
					dummyPwd = new String[]
					{ currentPwd };
					PassPolicyDAO.getInstance().updateHistoryApprovalPwds(
							userId, dummyPwd);
				}
				oldPwds = PassPolicyDAO.getInstance()
						.getHistoryApprovalPwds(userId); // After saving the
																// currentPwd.
			}
		} // If currentPWd ==null, this is highly impossible, simply ignore it.

		// Let's compare the oldPwds with newPwd's hash.
		DirUser user = (DirUser) DirDAO.getInstance()
				.getDBUsers("ID = " + userId).get(0);
		
		String algorithm = DirDAO.getInstance()
				.getPreferredHashAlgorithm();
		
		newPwdHash = Scrambler.generateHash(algorithm, user.getUserId(),
				newPassword);

		if (oldPwds != null)
		{

			for (int i = 0; i < oldPwds.length; i++)
		{
			String historyPasswordAlgorithm = Scrambler.getHashAlgorithm(oldPwds[i]);
			String hash = Scrambler.generateHash(historyPasswordAlgorithm, user.getUserId(), newPassword);
			if (oldPwds[i].equals(hash))
			{
				throw new CMAppException(1032,
						PCMessagesI18N.APDM_APP_PWDREUSED);
			}
		}

		// If we reach here, it is said to be unique password.
		if (oldPwds.length >= maxLength)
		{
			newPwds = new String[maxLength];
			System.arraycopy(oldPwds, 1, newPwds, 0, maxLength - 1);
			newPwds[maxLength - 1] = newPwdHash; // NOTE: latest password is hash
													// format!!!
		}
		else
		{
			newPwds = new String[oldPwds.length + 1]; // The length is
															// between 1 -
															// maxLength.
			System.arraycopy(oldPwds, 0, newPwds, 0, oldPwds.length);
			newPwds[oldPwds.length] = newPwdHash;
		}
		try
		{
			// Same single retry without the oldest entry as for the login password history.
			PassPolicyDAO.getInstance().setHistoryApprovalPwds(userId,
					newPwds, new Date());
		}
		catch (CMAppException all)
		{// We have problem to save all history password!!!
			String[] tmpNewPwds = new String[newPwds.length - 1];
			System.arraycopy(newPwds, 1, tmpNewPwds, 0, newPwds.length - 1);
			PassPolicyDAO.getInstance().setHistoryApprovalPwds(userId,
					tmpNewPwds, new Date());
		}
		}
		else
		{
			PassPolicyDAO.getInstance().createHistoryApprovalPwds(userId,
					newPwdHash, new Date());
		}
	}
	
	/**
	 * Counts how many enabled rules each password satisfies and throws 1082 if the count is below
	 * the minimum. The login password is checked before the approval password, against the same
	 * minimum.
	 */
	public static void validatePasswordViaRules(String password,String userName,String appPassword) throws MetaDataException, AdminException, CMAppException
	{
		IClientContext ctx = CallbackManager.getCMObject().createClientContext();
		
		//Get all the rules from database.
		ADNode policyNode =
		          ADictionary.getInstance().getNodeByID( 2545 );
		// Property 899 is the number of enabled rules a password must meet, not how many
		// characters it needs.
		int minimumNumber=policyNode.getPropIntValue( 899 );
		IDName atLeastOneNumericChar=policyNode.getPropValueAsIDName( 894 );		
		IDName atLeastOneSpecialChar=policyNode.getPropValueAsIDName( 895 );		
		IDName atLeastOneLowercaseChar=policyNode.getPropValueAsIDName( 896 );		
		IDName atLeastOneUppercaseChar=policyNode.getPropValueAsIDName( 897 );		
		IDName mustNotContainUserID=policyNode.getPropValueAsIDName( 898 );
		
		// A rule is on only when its property's ID is 1.
		boolean valueOfAtLeastOneNumericChar=(1==atLeastOneNumericChar.getID())?true:false;
		boolean valueOfAtLeastOneSpecialChar=(1==atLeastOneSpecialChar.getID())?true:false;
		boolean valueOfAtLeastOneLowercaseChar=(1==atLeastOneLowercaseChar.getID())?true:false;
		boolean valueOfAtLeastOneUppercaseChar=(1==atLeastOneUppercaseChar.getID())?true:false;
		boolean valueOfMustNotContainUserID=(1==mustNotContainUserID.getID())?true:false;
		StringBuffer sb=new StringBuffer();
		StringBuffer sb1=new StringBuffer();
		int countTrueForPwd=0;
		int countTrueForAppPwd=0;
		
		String pwd=password;
		String appPwd=appPassword;
		Pattern p=null;
		Matcher m=null;
		
		// System accounts bypass the password rules
		if (SystemAccountMgr.getInstance().isSystemAccount(((IUserService)ServiceLookup.getService(11595)).getUserID(userName) ))
			return;
		
		// A rule count of zero disables the rule checks
		if(minimumNumber!=0)
	    {	
				if(valueOfAtLeastOneNumericChar) {
					// matches() must cover the whole string, so the surrounding .* makes this true
					// whenever any digit appears anywhere.
					p=Pattern.compile(".*\\d+.*");
					m=p.matcher(pwd);
					Boolean b= m.matches();
					if(b) { countTrueForPwd++;} 
					sb.append("\n\n" + PCMessagesI18N.APDM_ONE_NUMERIC.resolve(ctx.getLocale()));
				}
				if(valueOfAtLeastOneSpecialChar ) {
					// \W matches any character other than a letter, a digit or an underscore, so
					// an underscore does not satisfy this rule.
					p=Pattern.compile("(.*[\\W]+.*)");
					 m=p.matcher(pwd);
					 Boolean b= m.matches();
					if(b) { countTrueForPwd++; }
					sb.append("\n\n" + PCMessagesI18N.APDM_ONE_NONALPHANUMERIC.resolve(ctx.getLocale()));
				}
				if(valueOfAtLeastOneLowercaseChar)
				{
					
					 p=Pattern.compile(".*[a-z]+.*");
					 m=p.matcher(pwd);
					 Boolean b= m.matches();
					if(b){countTrueForPwd++;}
					sb.append("\n\n" + PCMessagesI18N.APDM_ONE_LOWERCASE.resolve(ctx.getLocale()));
				}//if
				if(valueOfAtLeastOneUppercaseChar)
				{
					
					 p=Pattern.compile(".*[A-Z]+.*");
					 m=p.matcher(pwd);
					 Boolean b= m.matches();
					if(b){ countTrueForPwd++;}
					sb.append("\n\n" + PCMessagesI18N.APDM_ONE_UPPERCASE.resolve(ctx.getLocale()));
				}
				if(valueOfMustNotContainUserID)
				{
					// Met only when a user name is given and the password does not contain it,
					// case-sensitively; with a null userName this rule never counts.
					if( userName != null &&  pwd.indexOf( userName ) < 0 ){
						countTrueForPwd++;
					}
					sb.append("\n\n" + PCMessagesI18N.APDM_INVALID_USERPWD.resolve(ctx.getLocale()));
				}
				
				String s=sb.toString();
			 
		// The message lists every enabled rule, not just the failed ones. Example: with the
		// numeric, lowercase and uppercase rules on and a minimum of 3, "Pass1" meets 3 and
		// passes, but "pass1" meets 2 and fails.
		if (countTrueForPwd < minimumNumber) {

			CMAppException cme = new CMAppException(1082,
					PCMessagesI18N.APDM_USERPWD_NOT_MATCH_RULES,
					String.valueOf(minimumNumber), s);
			throw cme;
		}
		
		//now check the approval password
		if(valueOfAtLeastOneNumericChar) {
			// The approval password is scored from its own zero counter and message buffer, using
			// the same enabled rules.
			p=Pattern.compile(".*\\d+.*");
			m=p.matcher(appPwd);
			Boolean b= m.matches();
			if(b) { countTrueForAppPwd++;} 
			sb1.append("\n\n" + PCMessagesI18N.APDM_ONE_NUMERIC.resolve(ctx.getLocale()));
		}
		if(valueOfAtLeastOneSpecialChar ) {
			p=Pattern.compile("(.*[\\W]+.*)");
			 m=p.matcher(appPwd);
			 Boolean b= m.matches();
			if(b) { countTrueForAppPwd++; }
			sb1.append("\n\n" + PCMessagesI18N.APDM_ONE_NONALPHANUMERIC.resolve(ctx.getLocale()));
		}
		if(valueOfAtLeastOneLowercaseChar)
		{
			
			 p=Pattern.compile(".*[a-z]+.*");
			 m=p.matcher(appPwd);
			 Boolean b= m.matches();
			if(b){countTrueForAppPwd++;}
			sb1.append("\n\n" + PCMessagesI18N.APDM_ONE_LOWERCASE.resolve(ctx.getLocale()));
		}//if
		if(valueOfAtLeastOneUppercaseChar)
		{
			
			 p=Pattern.compile(".*[A-Z]+.*");
			 m=p.matcher(appPwd);
			 Boolean b= m.matches();
			if(b){ countTrueForAppPwd++;}
			sb1.append("\n\n" + PCMessagesI18N.APDM_ONE_UPPERCASE.resolve(ctx.getLocale()));
		}
		if(valueOfMustNotContainUserID  && valueOfMustNotContainUserID)
		{
			if( userName != null &&  appPwd.indexOf( userName ) < 0 ){
				countTrueForAppPwd++;
			}
			sb1.append("\n\n" + PCMessagesI18N.APDM_INVALID_USERPWD.resolve(ctx.getLocale()));
		}
		
		String s1=sb1.toString();
	 
        // The approval password fails with the same error ID and message key as the login
        // password, so the caller cannot tell the two apart by error ID.
        if (countTrueForAppPwd < minimumNumber) {

	  CMAppException cme = new CMAppException(1082,
			PCMessagesI18N.APDM_USERPWD_NOT_MATCH_RULES,
			String.valueOf(minimumNumber), s1);
	  throw cme;
        }
	}//if rules not empty
	
}

}
