/*
 * Server-side session facade for user administration: each public method resolves the caller's
 * client context from a session ID, delegates to the user service, the user-group service, the
 * transfer-authority service, LDAP helpers or the password policy, and hands the result back to
 * the remote caller. Most writing methods share one shape: get the context, do the work, call
 * processTransactionInfo on success, and on failure call rollbackTransactionInfo on the context
 * and then the inherited rollbackTransaction before rethrowing. The create and save-as paths first
 * let an enabled event registry rewrite the user name and the required-field arrays, then create
 * the user, then write those fields against the new object. Supplier-user creation and the
 * first-supplier-user email share one piece of thread state: the new password is put into
 * ThreadContext under a key that the private email sender reads and then removes.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.VOUserUIConfig;
import com.jalvono.admin.ldap.LDAPUtil;
import com.jalvono.admin.ldap.policy.PasswordPolicy;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.dashboard.PEDashFacade;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.rolepriv.Role;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.SupplierSession;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.UserResolveUserNameParam;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.common.client.value.VOTabConfigInfo;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.common.client.value.VOTransferAuthorityInfo;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAsRoute;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.pc.cmserver.supplier.SupplierNotifyData;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SSaveAsEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Session bean for user operations; getClientContext, updateRow, findObjectByKey,
 * updateRequiredField, getRequestRow and rollbackTransaction come from CMSessionBean, while
 * getService below fixes the service this bean works through.
 */
public class UserSessionBean extends CMSessionBean {
	long m_startTime, m_endTime;

	private static Logger log = Logger.getLogger(UserSessionBean.class);
	/**
	 * Read once when the class loads, so a later change to the logger level does not change this
	 * flag.
	 */
	private static boolean debug = log.isDebugEnabled();
	private static final Integer[] RESTRICTED_SUPP_ROLES = { new Integer(9486),
			new Integer(9487), new Integer(9488), new Integer(9518),
			new Integer(2000004174), new Integer(2000008031),
			new Integer(29310) };

	/**
	 * Looks up the remote UserSession bean; any failure during the lookup returns null instead of
	 * throwing, so callers of this hook must be ready for null.
	 */
	@Override
	protected IBaseBean getClientSession() {
		try {
			return (UserSession) ClientBeanLookup
					.getEjbSessionObject(UserSession.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Always the shared IUserService instance, which is what makes the many casts of getService()
	 * to IUserService in this class hold; two methods cast it further to UserService.
	 */
	@Override
	protected IBaseService getService() {
		return IUserService.INSTANCE;
	}

	/**
	 * The context is used only for the caller's own user ID, so this returns the caller's
	 * preferred IFS and never another user's.
	 */
	public VOPrefIFS getPreferredIFS(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		return ((IUserService) getService()).getPreferredIFS(ctx.getUserID());
	}

	/**
	 * Passes null for the table, attribute and value arrays, so the delegate skips every
	 * required-field update and only creates the user, records history and handles the first-user
	 * setup.
	 */
	public CMObjectID createSupplierUser(long sessionId, String userName,
			boolean useLoginPwd, String password, String approvalPassword,
			int supplierId) throws CMAppException {
		super.getClientContext(sessionId);
		return createSupplierUserWithRqFields(sessionId, userName, useLoginPwd,
				password, approvalPassword, supplierId, null, (int[][]) null,
				(VOCell[][]) null);
	}

	/**
	 * Delegates with null field arrays; with tableIDs null the delegate never calls
	 * updateRequiredField.
	 */
	public CMObjectID createUser(long sessionId, String userName,
			boolean useLoginPwd, String password, String approvalPassword)
			throws CMAppException {
		super.getClientContext(sessionId);
		return createUserWithRqFields(sessionId, userName, useLoginPwd,
				password, approvalPassword, null, (int[][]) null,
				(VOCell[][]) null);
	}

	/**
	 * Routes to the nine-argument overload, which, unlike the eight-argument one, rejects a
	 * semicolon in the name and in attributes 11614 to 11616.
	 */
	public CMObjectID createUser(long sessionId, String userName,
			boolean useLoginPwd, String password, String approvalPassword,
			boolean mustChangePassword) throws CMAppException {
		super.getClientContext(sessionId);
		return createUserWithRqFields(sessionId, userName, useLoginPwd,
				password, approvalPassword, null, (int[][]) null,
				(VOCell[][]) null, mustChangePassword);
	}

	/**
	 * Order of steps: optional create event, user creation, required-field writes, then commit;
	 * the event must come first because it may replace the name and every field array used by the
	 * later steps.
	 */
	public CMObjectID createUserWithRqFields(long sessionId, String userName,
			boolean userLoginPwd, String password, String approvalPassword,
			int[] tableIDs, int[][] attIDs, VOCell[][] attValues)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			// When events are on, sendCreateEvent with 11610 may return dirty info; if it does,
			// the name and all three field arrays are swapped for the event's versions, so a
			// listener can rename the user or change field values before anything is stored.
			if (EventRegistry.isEventsEnabled()) {
				SCreateEventInfo sci = EventUtil.sendCreateEvent(
						11610, userName, tableIDs, attIDs, attValues);
				if (sci != null && sci.isDirty()) {
					userName = sci.getNewNumber();
					tableIDs = sci.getDirtyTableIDs();
					attIDs = sci.getDirtyAttrIDs();
					attValues = sci.getDirtyAttrValues();
				}
			}

			// The new object's ID is needed before the field writes, since updateRequiredField
			// targets that object.
			CMObjectID id = ((IUserService) getService()).createUser(ctx,
					userName, userLoginPwd, password, approvalPassword);

			// attIDs and attValues are read in parallel with tableIDs, one row per table; a null
			// tableIDs means there are no required fields to write.
			if (tableIDs != null) {
				updateRequiredField(ctx, id, tableIDs, attIDs, attValues,
						new CMWarning());
			}

			// Pending transaction info is processed only after both the creation and the field
			// writes succeed, so a failed field write leaves nothing committed by this method.
			ctx.processTransactionInfo();
			return id;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public CMObjectID createUserWithRqFields(long sessionId, String userName,
			boolean userLoginPwd, String password, String approvalPassword,
			int[] tableIDs, int[][] attIDs, VOCell[][] attValues,
			boolean mustChangePassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			if (EventRegistry.isEventsEnabled()) {
				SCreateEventInfo sci = EventUtil.sendCreateEvent(
						11610, userName, tableIDs, attIDs, attValues);
				if (sci != null && sci.isDirty()) {
					userName = sci.getNewNumber();
					tableIDs = sci.getDirtyTableIDs();
					attIDs = sci.getDirtyAttrIDs();
					attValues = sci.getDirtyAttrValues();
				}
			}
			// Checked after the event hook, so a name supplied by a listener is checked too; a
			// null or empty name passes this check and is left to the service.
			if (userName != null && userName.length() > 0) {
				if (userName.indexOf(";") != -1) {
					throw new CMAppException(20123,
							PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
				}
			}
			// Walks every attribute of every table; for 11614, 11615 and 11616 a value containing
			// a semicolon fails with error 20123. Example: attIDs {{11614, 7}} with
			// attValues[0][0] equal to "a;b" throws before any user is created, while the same
			// text under attribute 7 is accepted. attValues must have the same shape as attIDs,
			// and a null attIDs row skips that table.
			for (int i = 0; attIDs != null && i < attIDs.length; i++) {
				if (attIDs[i] != null) {
					for (int j = 0; j < attIDs[i].length; j++) {
						int attrId = attIDs[i][j];
						switch (attrId) {
						case 11614:
						case 11615:
						case 11616:
							if (attValues[i][j].getValueString().indexOf(";") != -1) {
								throw new CMAppException(20123,
										PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
							}
							break;
						default:
							break;
						}
					}
				}
			}

			// Creation call that also carries mustChangePassword to the service.
			CMObjectID id = ((IUserService) getService())
					.createUserForMustChangePWD(ctx, userName, userLoginPwd,
							password, approvalPassword, mustChangePassword);

			if (tableIDs != null) {
				updateRequiredField(ctx, id, tableIDs, attIDs, attValues,
						new CMWarning());
			}

			ctx.processTransactionInfo();
			return id;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Creates a user inside a supplier organization; the caller's organization decides whether
	 * this is allowed, the org's current member count decides whether the first-user setup runs,
	 * and a history entry is added to the supplier object.
	 */
	public CMObjectID createSupplierUserWithRqFields(long sessionId,
			String userName, boolean useLoginPwd, String password,
			String approvalPassword, int supplierId, int[] tableIDs,
			int[][] attIDs, VOCell[][] attValues) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		CMObjectID id = null;

		try {
			int orgType = ctx.getOrgType();
			int orgId = ctx.getHomeOrgID();

			// A caller whose org type is 3 may only create users in its own home org; for example
			// a caller of home org 40 asking for supplier 41 gets APDM_NOPRIV, while a caller of
			// any other org type is not limited by this check.
			if (orgType == 3 && supplierId != orgId) {
				System.err.println("Supplier user " + ctx.getUserID()
						+ " of org " + orgId
						+ " cannot create user for supplier " + supplierId);
				throw new CMAppException(PCMessagesI18N.APDM_NOPRIV);
			}

			ISupplierService suppService = ISupplierService.INSTANCE;
			// Counted before the new user exists, so a count of 0 here means the user being
			// created will be the org's first; a null result from the service is treated as 0.
			IDName[] supUsers = getAllOrgUsers(sessionId, supplierId);
			int count = 0;
			if (supUsers != null) {
				count = supUsers.length;
			}

			if (EventRegistry.isEventsEnabled()) {
				SCreateEventInfo sci = EventUtil.sendCreateEvent(
						11610, userName, tableIDs, attIDs, attValues);
				if (sci != null && sci.isDirty()) {
					userName = sci.getNewNumber();
					tableIDs = sci.getDirtyTableIDs();
					attIDs = sci.getDirtyAttrIDs();
					attValues = sci.getDirtyAttrValues();
				}
			}

			// Creation overload that takes the supplier ID, placing the new user in that
			// organization.
			id = ((IUserService) getService()).createUser(ctx, userName,
					useLoginPwd, password, approvalPassword, supplierId);

			// For the first user, the remote SupplierSession makes the user the supplier's default
			// recipient, and the plain password is left in ThreadContext under
			// CONTACT_USER_PASSWORD so the private sendEmailToFirstSupplierUser running later in
			// the same thread can put it into the notification; that method removes the entry
			// after reading it.
			if (count == 0) {
				// first supplier user
				((SupplierSession) ClientBeanLookup
						.getEjbSessionObject(SupplierSession.class))
						.setDefaultRecipient(sessionId, supplierId,
								id.getObjectID());
				ThreadContext.getContext().put("CONTACT_USER_PASSWORD",
						password);
			}

			// The history entry is written on the supplier object, keyed by 17570 and supplierId,
			// with the new user name as its value; it goes through the context's TransactionInfo,
			// so it is processed or rolled back together with the creation.
			CMObjectID mID = new CMObjectID(17570, supplierId);
			UserServiceHistory supplierHis = new UserServiceHistory();
			supplierHis
					.appendHistory(ctx, mID, 125,
							17661, "", userName, "", "",
							(TransactionInfo) ctx.getTransactionInfo());

			// Unlike the plain create path, each table gets its own RequestRow built from
			// convertAttValues and marked to skip the modify-privilege check, then written with
			// updateRow; a table whose attIDs row is null is skipped, and attIDs must be at least
			// as long as tableIDs.
			if (tableIDs != null) {
				for (int i = 0; i < tableIDs.length; i++) {
					int tableID = tableIDs[i];

					if (attIDs[i] != null) {
						RequestRow request = getRequestRow(ctx, id.getKey(), tableID, new CMWarning(), id.getObjectID(), attIDs[i], convertAttValues(attValues[i]), null, null);
						request.setSkipModifyPrivCheck(true);
						getService().updateRow(ctx, id, request);
					}
				}
			}

			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			if (e instanceof CMAppException) {
				throw (CMAppException) e;
			} else {
				throw CMAppException.convertException(e);
			}
		}
		// Reached only when no exception was thrown, so the returned ID always belongs to a user
		// whose creation was processed.
		return id;
	}

	/**
	 * Same flow as the overload above, including the org check, the first-user setup and the
	 * history entry; only the creation call differs, passing mustChangePassword to
	 * createUserForMustChangePWD.
	 */
	public CMObjectID createSupplierUserWithRqFields(long sessionId,
			String userName, boolean useLoginPwd, String password,
			String approvalPassword, int supplierId, int[] tableIDs,
			int[][] attIDs, VOCell[][] attValues, boolean mustChangePassword)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		CMObjectID id = null;

		try {
			int orgType = ctx.getOrgType();
			int orgId = ctx.getHomeOrgID();

			if (orgType == 3 && supplierId != orgId) {
				System.err.println("Supplier user " + ctx.getUserID()
						+ " of org " + orgId
						+ " cannot create user for supplier " + supplierId);
				throw new CMAppException(PCMessagesI18N.APDM_NOPRIV);
			}

			ISupplierService suppService = ISupplierService.INSTANCE;
			IDName[] supUsers = getAllOrgUsers(sessionId, supplierId);
			int count = 0;
			if (supUsers != null) {
				count = supUsers.length;
			}

			if (EventRegistry.isEventsEnabled()) {
				SCreateEventInfo sci = EventUtil.sendCreateEvent(
						11610, userName, tableIDs, attIDs, attValues);
				if (sci != null && sci.isDirty()) {
					userName = sci.getNewNumber();
					tableIDs = sci.getDirtyTableIDs();
					attIDs = sci.getDirtyAttrIDs();
					attValues = sci.getDirtyAttrValues();
				}
			}

			id = ((IUserService) getService()).createUserForMustChangePWD(ctx,
					userName, useLoginPwd, password, approvalPassword,
					supplierId, mustChangePassword);

			if (count == 0) {
				// first supplier user
				((SupplierSession) ClientBeanLookup
						.getEjbSessionObject(SupplierSession.class))
						.setDefaultRecipient(sessionId, supplierId,
								id.getObjectID());
				ThreadContext.getContext().put("CONTACT_USER_PASSWORD",
						password);
			}

			CMObjectID mID = new CMObjectID(17570, supplierId);
			UserServiceHistory supplierHis = new UserServiceHistory();
			supplierHis
					.appendHistory(ctx, mID, 125,
							17661, "", userName, "", "",
							(TransactionInfo) ctx.getTransactionInfo());

			if (tableIDs != null) {
				for (int i = 0; i < tableIDs.length; i++) {
					int tableID = tableIDs[i];

					if (attIDs[i] != null) {
						RequestRow request = getRequestRow(ctx, id.getKey(), tableID, new CMWarning(), id.getObjectID(), attIDs[i], convertAttValues(attValues[i]), null, null);
						request.setSkipModifyPrivCheck(true);
						getService().updateRow(ctx, id, request);
					}
				}
			}

			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			if (e instanceof CMAppException) {
				throw (CMAppException) e;
			} else {
				throw CMAppException.convertException(e);
			}
		}
		return id;
	}

	/**
	 * Runs the base update first and then, if the changed attributes include 13298, refreshes
	 * every user group listed in that attribute's value.
	 */
	@Override
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version,
			int tableID, CMWarning warning, CMObjectKey changeID,
			CMObjectKey siteID, int rowID, int[] attrIDs, String[] values,
			boolean skipLogHistory) throws RemoteException, CMAppException {
		IBaseRow row = super.updateRow(sessionId, key, version, tableID,
				warning, changeID, siteID, rowID, attrIDs, values,
				skipLogHistory);

		// Fetched after the base update, so the group refreshes are added to the same context the
		// update used.
		IClientContext ctx = super.getClientContext(sessionId);
		for (int i = 0; i < attrIDs.length; i++) {
			if (attrIDs[i] == 13298) {
				// refresh every user group named in the comma-separated value
				IBaseUserGroupService userGroupService = IBaseUserGroupService.INSTANCE;
				int groupID = 0;

				// The value is a comma-separated list of group IDs. Example: "12,x,40" yields
				// tokens 12, x and 40; x fails parseInt, the exception is swallowed and the loop
				// moves on, so only groups 12 and 40 are looked up. A token with spaces around the
				// digits also fails parseInt, and any failure on one group never fails the row
				// update.
				StringTokenizer token = new StringTokenizer(values[i], ",");
				while (token.hasMoreTokens()) {
					String str = token.nextToken();
					if (str != null && !str.trim().equals("")) {
						try {
							groupID = Integer.parseInt(str);
							VOUserGroup voUserGroup = userGroupService
									.getGroupInfo(groupID);

							// Only groups that getGroupInfo finds are refreshed; a missing group
							// is skipped silently.
							if (voUserGroup != null) {
								int[] groupIDs = new int[1];
								groupIDs[0] = groupID;
								invalidateCache(ctx, groupIDs);
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
				// Stops after the first 13298 entry, so a second occurrence in the same call is
				// never read.
				break;
			}
		}

		return row;
	}

	/**
	 * For each group ID, resolves the full object ID from key 11885 and the group ID, then adds it
	 * to the context's TransactionInfo with addRefreshLockedObjectInServer instead of refreshing
	 * at once.
	 */
	private void invalidateCache(IClientContext hContext, int[] userGroups)
			throws CMAppException {

		TransactionInfo tInfo = (TransactionInfo) hContext
				.getTransactionInfo();
		IBaseService service = getService();
		for (int i = 0; i < userGroups.length; i++) {
			CMObjectID userID = service.findObjectByID(hContext,
					new CMObjectKey(11885, userGroups[i]), true);
			tInfo.addRefreshLockedObjectInServer(userID);
		}
	}

	/**
	 * Defaults attachmentPrefs to 2 and delegates.
	 */
	public CMObjectID saveAsUser(long sessionId, int fromUser, String toUser,
			boolean useLoginPwd, String password, String approvalPassword)
			throws CMAppException {
		return saveAsUser(sessionId, fromUser, toUser, useLoginPwd, password,
				approvalPassword, 2);
	}

	public CMObjectID saveAsUser(long sessionId, int fromUser, String toUser,
			boolean useLoginPwd, String password, String approvalPassword,
			boolean mustChangePassword) throws CMAppException {
		return saveAsUser(sessionId, fromUser, toUser, useLoginPwd, password,
				approvalPassword, 2,
				mustChangePassword);
	}

	/**
	 * Wraps a RemoteException from the delegate in a CMAppException, since this overload declares
	 * only CMAppException.
	 */
	public CMObjectID saveAsUser(long sessionId, int fromUser, String toUser,
			boolean useLoginPwd, String password, String approvalPassword,
			int attachmentPrefs) throws CMAppException {
		try {
			super.getClientContext(sessionId);
			return saveAsUserWithRqFields(sessionId, fromUser, toUser,
					useLoginPwd, password, approvalPassword, attachmentPrefs,
					(int[]) null, (int[][]) null, (VOCell[][]) null);
		} catch (RemoteException re) {
			throw new CMAppException(re);
		}
	}

	public CMObjectID saveAsUser(long sessionId, int fromUser, String toUser,
			boolean useLoginPwd, String password, String approvalPassword,
			int attachmentPrefs, boolean mustChangePassword)
			throws CMAppException {
		try {
			super.getClientContext(sessionId);
			return saveAsUserWithRqFields(sessionId, fromUser, toUser,
					useLoginPwd, password, approvalPassword, attachmentPrefs,
					(int[]) null, (int[][]) null, (VOCell[][]) null,
					mustChangePassword);
		} catch (RemoteException re) {
			throw new CMAppException(re);
		}
	}

	/**
	 * Copies user fromUser under a new name; the name is lowercased, checked for semicolons,
	 * optionally rewritten by a save-as event, and the copy then gets its required fields written.
	 */
	public CMObjectID saveAsUserWithRqFields(long sessionId, int fromUser,
			String toUser, boolean useLoginPwd, String password,
			String approvalPassword, int attachmentPrefs, int[] tableIDs,
			int[][] attIDs, VOCell[][] attValues) throws RemoteException,
			CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			// Lowercasing comes first, so the semicolon check, the event and the service all see
			// the lowercased name; toUser must not be null, because toLowerCase is called on it
			// before any check.
			String toUserName = toUser.toLowerCase();
			if (toUserName != null && toUserName.length() > 0) {
				if (toUserName.indexOf(";") != -1) {
					throw new CMAppException(20123,
							PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
				}
			}
			// Same semicolon rule as on creation, but here four attributes are checked, 11614
			// through 11617.
			if (attIDs != null) {
				for (int i = 0; i < attIDs.length; i++) {
					if (attIDs[i] != null) {
						for (int j = 0; j < attIDs[i].length; j++) {
							int attrId = attIDs[i][j];
							switch (attrId) {
							case 11614:
							case 11615:
							case 11616:
							case 11617:
								if (attValues[i][j].getValueString().indexOf(
										";") != -1) {
									throw new CMAppException(20123,
											PCMessagesI18N.ADMIN_INVALID_CHAR,
											";");
								}
								break;
							default:
								break;
							}
						}
					}
				}
			}
			// The event receives a RequestSaveAsRoute built from 11605, 11610 and the lowercased
			// name, plus the source user's ID re-read with findObjectByID so it reflects the
			// stored object; a dirty result replaces the name and the three field arrays, and that
			// replacement name is used as returned, without lowercasing or the semicolon check.
			if (EventRegistry.isEventsEnabled()) {
				RequestSaveAsRoute request = new RequestSaveAsRoute(
						11605, 11610, toUserName,
						"", new CMWarning(), "", "", "", -1);
				CMObjectID fromUID = ((IUserService) getService())
						.getUser(fromUser).getCMID();
				fromUID = getService().findObjectByID(ctx, fromUID.getKey(),
						true);
				SSaveAsEventInfo ssi = EventUtil.sendSaveAsEvent(fromUID,
						request, tableIDs, attIDs, attValues);

				if (ssi != null && ssi.isDirty()) {
					toUserName = ssi.getNewNumber();
					tableIDs = ssi.getDirtyTableIDs();
					attIDs = ssi.getDirtyAttrIDs();
					attValues = ssi.getDirtyAttrValues();
				}
			}

			CMObjectID objID = ((IUserService) getService()).saveAsUser(ctx,
					fromUser, toUserName, useLoginPwd, password,
					approvalPassword, attachmentPrefs);

			// The returned ID is looked up again by key, and that looked-up ID is the one passed
			// to updateRequiredField and returned to the caller.
			objID = findObjectByKey(sessionId, objID.getKey(), false);

			if (tableIDs != null) {
				updateRequiredField(ctx, objID, tableIDs, attIDs, attValues,
						new CMWarning());
			}

			ctx.processTransactionInfo();
			return objID;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Same sequence as the overload above; only the service call differs, passing
	 * mustChangePassword through to saveAsUser.
	 */
	public CMObjectID saveAsUserWithRqFields(long sessionId, int fromUser,
			String toUser, boolean useLoginPwd, String password,
			String approvalPassword, int attachmentPrefs, int[] tableIDs,
			int[][] attIDs, VOCell[][] attValues, boolean mustChangePassword)
			throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			String toUserName = toUser.toLowerCase();
			if (toUserName != null && toUserName.length() > 0) {
				if (toUserName.indexOf(";") != -1) {
					throw new CMAppException(20123,
							PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
				}
			}
			if (attIDs != null) {
				for (int i = 0; i < attIDs.length; i++) {
					if (attIDs[i] != null) {
						for (int j = 0; j < attIDs[i].length; j++) {
							int attrId = attIDs[i][j];
							switch (attrId) {
							case 11614:
							case 11615:
							case 11616:
							case 11617:
								if (attValues[i][j].getValueString().indexOf(
										";") != -1) {
									throw new CMAppException(20123,
											PCMessagesI18N.ADMIN_INVALID_CHAR,
											";");
								}
								break;
							default:
								break;
							}
						}
					}
				}
			}
			if (EventRegistry.isEventsEnabled()) {
				RequestSaveAsRoute request = new RequestSaveAsRoute(
						11605, 11610, toUserName,
						"", new CMWarning(), "", "", "", -1);
				CMObjectID fromUID = ((IUserService) getService())
						.getUser(fromUser).getCMID();
				fromUID = getService().findObjectByID(ctx, fromUID.getKey(),
						true);
				SSaveAsEventInfo ssi = EventUtil.sendSaveAsEvent(fromUID,
						request, tableIDs, attIDs, attValues);

				if (ssi != null && ssi.isDirty()) {
					toUserName = ssi.getNewNumber();
					tableIDs = ssi.getDirtyTableIDs();
					attIDs = ssi.getDirtyAttrIDs();
					attValues = ssi.getDirtyAttrValues();
				}
			}

			CMObjectID objID = ((IUserService) getService()).saveAsUser(ctx,
					fromUser, toUserName, useLoginPwd, password,
					approvalPassword, attachmentPrefs, mustChangePassword);

			objID = findObjectByKey(sessionId, objID.getKey(), false);

			if (tableIDs != null) {
				updateRequiredField(ctx, objID, tableIDs, attIDs, attValues,
						new CMWarning());
			}

			ctx.processTransactionInfo();
			return objID;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Looks the base user service up by key 11595 and returns its full name for userID; the
	 * session ID is not resolved here.
	 */
	public String resolveUserID(long sessionId, int userID)
			throws CMAppException {
		return ((IBaseUserService) ServiceLookup
				.getService(11595)).getFullName(userID);
	}

	public int resolveUserFullName(long sessionId, String fullName)
			throws CMAppException {
		return -1;
	}

	/**
	 * Default chain: maxToShow becomes 0 here and classId and attrId become -1 one step later,
	 * before the service call.
	 */
	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder)
			throws CMAppException {
		super.getClientContext(sessionId);
		return getAddressBookUsers(sessionId, sortOrder, 0);
	}

	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder,
			int maxToShow) throws CMAppException {
		super.getClientContext(sessionId);
		return getAddressBookUsers(sessionId, sortOrder, maxToShow, -1, -1);
	}

	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder,
			int maxToShow, int classId, int attrId) throws CMAppException {
		super.getClientContext(sessionId);
		return ((IUserService) getService()).getAddressBookUsers(sortOrder,
				maxToShow, classId, attrId);
	}

	/**
	 * Same as the five-argument form with filter attributes and values added; the two filter
	 * arrays are passed to the service as given.
	 */
	public VOUserBasic[] getAddressBookUsers(long sessionId, int sortOrder,
			int maxToShow, int classId, int attrId, int[] filterAttrs,
			String[] filterValues) throws CMAppException {
		super.getClientContext(sessionId);
		return ((IUserService) getService()).getAddressBookUsers(sortOrder,
				maxToShow, classId, attrId, filterAttrs, filterValues);
	}

	public IDName[] getAllCompliancyManagerList(long sessionId)
			throws CMAppException {
		super.getClientContext(sessionId);
		return IUserService.INSTANCE.getAllCompliancyManagerList();
	}

	public IDName[] getAllChangeAnalysts(long sessionId) throws CMAppException {
		super.getClientContext(sessionId);
		return ((IBaseUserService) ServiceLookup
				.getService(11595)).getAllChangeAnalysts();
	}

	public IDName[] getAllComponentEngrList(long sessionId)
			throws CMAppException {
		super.getClientContext(sessionId);
		return IUserService.INSTANCE.getAllComponentEngrList();
	}

	/**
	 * Takes no session ID and resolves no context before querying the user service.
	 */
	public IDName[] getAllQualityAnalystList() throws CMAppException {
		return ((IBaseUserService) ServiceLookup
				.getService(11595)).getAllQualityAnalystList();
	}

	/**
	 * Defaults inclRoles to false.
	 */
	public VOUserBasic[] getAllUsers(long sessionId, int sortOrder)
			throws CMAppException {
		super.getClientContext(sessionId);
		return getAllUsers(sessionId, sortOrder, false);
	}

	/**
	 * Resolves no context; the supplier create paths and the first-user email checks call this to
	 * count an organization's users.
	 */
	public IDName[] getAllOrgUsers(long sessionId, int orgID)
			throws CMAppException {
		return IUserService.INSTANCE.getAllOrgUsers(orgID);
	}

	public IDName[] getAllActiveOrgUsers(long sessionId, int orgID)
			throws CMAppException {
		super.getClientContext(sessionId);
		return IUserService.INSTANCE.getAllActiveOrgUsers(orgID);
	}

	/**
	 * The sort order comes from the dictionary: property 733 of node 5004. A value of 1 gives sort
	 * order 1 and any other value gives 2, and roles are always included.
	 */
	public VOUserBasic[] getAllUsers(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		ADNode prefNode = AgAdminData.getDictionary().getNodeByID(5004);
		int defaultUserNameStyle = prefNode
				.getProperty(733)
				.getIntValue();
		int sortOrder = (defaultUserNameStyle == 1 ? 1 : 2);
		try {
			VOUserBasic[] result = ((IUserService) getService()).getAllUsers(
					sortOrder, true);
			ctx.processTransactionInfo();

			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Picks the sort order the same way as getAllUsers(sessionId) above, then asks only for users
	 * the caller may read.
	 */
	public VOUserBasic[] getAllReadableUsers(long sessionId)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		ADNode prefNode = AgAdminData.getDictionary().getNodeByID(5004);
		int defaultUserNameStyle = prefNode
				.getProperty(733)
				.getIntValue();
		int sortOrder = (defaultUserNameStyle == 1 ? 1 : 2);
		try {
			VOUserBasic[] result = ((IUserService) getService())
					.getAllReadableUsers(sortOrder);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public VOUserBasic[] getAllUsers(long sessionId, int sortOrder,
			boolean inclRoles) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = ((IUserService) getService()).getAllUsers(
					sortOrder, inclRoles);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Returns whatever ID the service gives; resolveUserLoginIDs below treats any value of 0 or
	 * less as not found.
	 */
	public int getUserID(long sessionId, String loginID) throws CMAppException {
		getClientContext(sessionId);
		return IUserService.INSTANCE.getUserID(loginID);
	}

	public VOUserBasic[] getUsers(long sessionId, int[] uids)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = ((IBaseUserService) ServiceLookup
					.getService(11595))
					.getUsers(uids);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Sorting happens after processTransactionInfo and reorders the returned array in place with
	 * the comparator UserHelper picks for sortOrder; a null or empty result is returned unsorted.
	 */
	public VOUserBasic[] getUsers(long sessionId, int[] uids, int sortOrder)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = ((IBaseUserService) ServiceLookup
					.getService(11595))
					.getUsers(uids);
			ctx.processTransactionInfo();

			if (result != null && result.length != 0) {
				Arrays.sort(result, UserHelper.getComparator(sortOrder));
			}
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public VOUserBasic getMyProfile(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		return ((IUserService) getService()).getMyProfile(ctx);
	}

	/**
	 * Default chain: max becomes 0 here, then classId and attrId become -1 in the next overload.
	 */
	public VOUserBasic[] findAddressBookUsers(long sessionId, int[] attrIDs,
			String[] values) throws CMAppException {
		return findAddressBookUsers(sessionId, attrIDs, values, 0);
	}

	public VOUserBasic[] findAddressBookUsers(long sessionId, int[] attrIDs,
			String[] values, int max) throws CMAppException {
		return findAddressBookUsers(sessionId, attrIDs, values, max, -1, -1);
	}

	public VOUserBasic[] findAddressBookUsers(long sessionId, int[] attrIDs,
			String[] values, int max, int classId, int attrId)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			VOUserBasic[] result = ((IUserService) getService())
					.findAddressBookUsers(attrIDs, values, max, classId, attrId);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public IDName[] fetchAllUsers(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IDName[] result = ((IUserService) getService()).getAllUsersList();
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public IDName[] fetchEnabledUsers(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IDName[] result = ((IUserService) getService())
					.fetchEnabledUsers();
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public VOUserBasic[] fetchDeletedUsers(long sessionId)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = ((IUserService) getService())
					.fetchDeletedUsers();
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * The user's object ID is built from 11605 and uid before asking for the default sites.
	 */
	public IDName[] getUserDefaultSites(long sessionId, int uid)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IDName[] result = ((IUserService) getService()).getUserDefaultSites(
					ctx, new CMObjectID(11605, uid));
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public IBaseClientTable getUserDetails(long sessionId, int userID)
			throws CMAppException {
		return null;
	}

	public IBaseClientTable getUserPreferences(long sessionId, int userID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		return ((IUserService) getService()).getUserPreferences(ctx, userID);
	}

	/**
	 * Writes attribute 11637 as "1" or "0" into table 5 of the user, on the first row of the
	 * preferences table, through the ten-argument updateRow inherited from the base. At least one
	 * preferences row must exist, since the first iter.next() is taken without a hasNext check,
	 * and only that row is updated.
	 */
	public void updateUserShowtips(long sessionId, int userID, int version,
			boolean showTips) throws RemoteException, CMAppException {
		super.getClientContext(sessionId);
		int[] attrIDs = { 11637 };
		String[] values = { "0" };
		values[0] = showTips ? "1" : "0";
		CMObjectKey userKey = new CMObjectKey(11605, userID);
		CMWarning warningMask = new CMWarning();
		BitSet modifiedCells = new BitSet();
		IBaseClientTable ctable = getUserPreferences(sessionId, userID);
		Iterator iter = ctable.getIterator();
		IBaseRow row = (IBaseRow) iter.next();

		updateRow(sessionId, userKey, version, 5, warningMask,
				null, null, row.getID(), attrIDs, values);
	}

	public VOUserBasic[] getSiteUsers(long sessionId, int siteID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = ((IUserService) getService())
					.getSiteUsers(siteID);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * The service's cross-check between the new login password and the current approval password
	 * runs first, so a password it rejects never reaches changePassword and nothing is written.
	 */
	public void changePassword(long sessionId, String userName,
			String oldPassword, String newPassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, userName,
					newPassword);
			service.changePassword(ctx, userName, oldPassword, newPassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Mirror of changePassword for the approval password: the new approval password is
	 * cross-checked against the current login password before the change.
	 */
	public void changeApproverPassword(long sessionId, String userName,
			String oldPassword, String newPassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewApprovalPwdAndCurrentLoginPwdMatch(ctx, userName,
					newPassword);
			service.changeApproverPassword(ctx, userName, oldPassword,
					newPassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void changeApproverPassword(long sessionId, String userName,
			String oldPassword, String newPassword, boolean mustChangePassword)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewApprovalPwdAndCurrentLoginPwdMatch(ctx, userName,
					newPassword);
			service.changeApproverPassword(ctx, userName, oldPassword,
					newPassword, mustChangePassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Sets a login password without the old one; the same cross-check runs first. The overloads
	 * below differ only in naming the user by ID and in passing mustChangePassword.
	 */
	public void setPassword(long sessionId, String userName, String password)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, userName,
					password);
			service.setPassword(ctx, userName, password);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void setPassword(long sessionId, String userName, String password,
			boolean mustChangePassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, userName,
					password);
			service.setPassword(ctx, userName, password, mustChangePassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void setPassword(long sessionId, int userId, String password)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, userId,
					password);
			service.setPassword(ctx, userId, password);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void setPassword(long sessionId, int userId, String password,
			boolean mustChangePassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, userId,
					password);
			service.setPassword(ctx, userId, password, mustChangePassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Sets the approval password without the old one, after the approval-against-login
	 * cross-check.
	 */
	public void setApprovalPassword(long sessionId, String userName,
			String password) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewApprovalPwdAndCurrentLoginPwdMatch(ctx, userName,
					password);
			service.setApprovalPassword(ctx, userName, password);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void setApprovalPassword(long sessionId, String userName,
			String password, boolean mustChangePassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewApprovalPwdAndCurrentLoginPwdMatch(ctx, userName,
					password);
			service.setApprovalPassword(ctx, userName, password,
					mustChangePassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Catches every Exception, not only CMAppException, so runtime failures also roll back and
	 * reach the caller as a converted CMAppException.
	 */
	public void assignRoles(long sessionId, int[] uids, int[] roles)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			((IUserService) getService()).assignRoles(ctx, uids, roles);
			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Same rollback and conversion pattern as assignRoles.
	 */
	public void assignJobFunctions(long sessionId, int[] uids,
			int[] jobFunctions) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			((IUserService) getService()).assignJobFunctions(ctx, uids,
					jobFunctions);
			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Single-user form whose roles come in an IntArray; error handling matches the array form.
	 */
	public void assignRoles(long sessionId, int uid, IntArray roles)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			((IUserService) getService()).assignRoles(ctx, uid, roles);

			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	public IDName[] getGroupNames(long sessionId, int uid)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IDName[] result = IBaseUserGroupService.INSTANCE
					.getGroupNames(uid);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public IDName[] getAllAdministrators(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IDName[] result = ((IBaseUserService) ServiceLookup
					.getService(11595))
					.getAllAdministrators();
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * The status change is processed first, and events are sent only afterwards, one per user,
	 * each with that user's current version and attribute 12643 set to "0".
	 */
	public void enableUsers(long sessionId, int[] userIDs) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			((IUserService) getService()).enableUsers(ctx, userIDs);
			ctx.processTransactionInfo();
			if (EventRegistry.isEventsEnabled()) {
				// Resolves the context once more and looks each user up again so the event carries
				// that user's current version.
				IClientContext hContext = super.getClientContext(sessionId);
				IUserService userservice = IUserService.INSTANCE;
				for (int i = 0; i < userIDs.length; i++) {
					CMObjectID userid = userservice.findObjectByID(
							hContext, 11605, userIDs[i]);
					EventUtil.sendUpdateEvent(userid, userid.getVersion(), 0,
							new int[] { 12643 },
							new String[] { String.valueOf(0) });
				}
			}
			return;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Same order as enableUsers: process the change first, then send one update event per user
	 * with attribute 12643 set to "0".
	 */
	public void disableUsers(long sessionId, int[] userIDs)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			((IUserService) getService()).disableUsers(ctx, userIDs);
			ctx.processTransactionInfo();
			if (EventRegistry.isEventsEnabled()) {
				IClientContext hContext = super.getClientContext(sessionId);
				IUserService userservice = IUserService.INSTANCE;
				for (int i = 0; i < userIDs.length; i++) {
					CMObjectID userid = userservice.findObjectByID(
							hContext, 11605, userIDs[i]);
					EventUtil.sendUpdateEvent(userid, userid.getVersion(), 0,
							new int[] { 12643 },
							new String[] { String.valueOf(0) });
				}
			}
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void assignUserLicense(long sessionId, int license, int[] uids)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		((IUserService) getService()).assignUserLicense(super
				.getClientContext(sessionId), license, uids);

		ctx.processTransactionInfo();
	}

	/**
	 * The count is read before processTransactionInfo runs and then returned.
	 */
	public int getUserCountByLicense(long sessionId, int license)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		int count = ((IUserService) getService())
				.getUserCountByLicense(ctx, license);
		ctx.processTransactionInfo();
		return count;
	}

	public VOUserBasic[] getUsersWithLicense(long sessionId, int license)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		VOUserBasic[] users = ((IUserService) getService()).getUsersWithLicense(
				super.getClientContext(sessionId), license);
		ctx.processTransactionInfo();
		return users;
	}

	public VOUserBasic[] getAllTAFromUsers(long sessionId, int sortOrder)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = TransferAuthService.getAllTAFromUsers(ctx,
					sortOrder);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public VOUserBasic[] getAllTAToUsers(long sessionId, int sortOrder)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] result = TransferAuthService.getAllTAToUsers(ctx,
					sortOrder);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * The transfer authority first goes through an event with mode 0, and the object the event
	 * returns replaces the input, so a listener may change it before it is created.
	 */
	public int createTA(long sessionId, VOTransferAuthority ta)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			ta = EventUtil.sendTransferAuthorityEvent(ta, 0);

			int v = TransferAuthService.create(ctx, ta);
			ctx.processTransactionInfo();
			return v;
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Has no session parameter; the context is resolved with the fixed value -12345L, as in the
	 * other TransferAuthority-named methods below.
	 */
	public VOTransferAuthorityInfo createTransferAuthority(
			VOTransferAuthority ta) throws CMAppException {
		IClientContext ctx = super.getClientContext(-12345L);
		try {
			ta = EventUtil.sendTransferAuthorityEvent(ta, 0);

			VOTransferAuthorityInfo taInfo = TransferAuthService
					.createTransferAuthority(ctx, ta);
			ctx.processTransactionInfo();
			return taInfo;
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * The event with mode 1 runs before the check, so the same-user check applies to the object as
	 * a listener left it; equal from and to user IDs fail with error 800.
	 */
	public void modifyTA(long sessionId, VOTransferAuthority ta)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			ta = EventUtil.sendTransferAuthorityEvent(ta, 1);
			if (ta.getFromUserID().getID() == ta.getToUserID().getID()) {
				throw new CMAppException(800,
						PCMessagesI18N.APDM_TA_FROM_TO_USER_SAME);
			}
			TransferAuthService.modify(ctx, ta);
			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Same event and same-user check as modifyTA, but returns the service's info for the changed
	 * transfer authority and uses the fixed context -12345L.
	 */
	public VOTransferAuthorityInfo modifyTransferAuthority(
			VOTransferAuthority ta) throws CMAppException {
		IClientContext ctx = super.getClientContext(-12345L);
		VOTransferAuthorityInfo taInfo = null;
		try {
			ta = EventUtil.sendTransferAuthorityEvent(ta, 1);
			if (ta.getFromUserID().getID() == ta.getToUserID().getID()) {
				throw new CMAppException(800,
						PCMessagesI18N.APDM_TA_FROM_TO_USER_SAME);
			}

			taInfo = TransferAuthService.modifyTransferAuthority(ctx, ta);
			ctx.processTransactionInfo();
			return taInfo;
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * BatchException is rethrown unchanged after rollback; its handler must come before the
	 * Exception handler, which would otherwise catch it and convert it into a plain
	 * CMAppException.
	 */
	public void modifyTAs(long sessionId, List tas) throws CMAppException,
			BatchException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			TransferAuthService.modify(ctx, tas);
			ctx.processTransactionInfo();
		} catch (BatchException b) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw b;
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Batch form with the fixed context -12345L; same handler order as modifyTAs, keeping
	 * BatchException unconverted.
	 */
	public VOTransferAuthorityInfo[] modifyTransferAuthorities(List tas)
			throws CMAppException, BatchException {
		IClientContext ctx = super.getClientContext(-12345L);
		try {
			VOTransferAuthorityInfo[] taInfo = TransferAuthService
					.modifyTransferAuthorities(ctx, tas);
			ctx.processTransactionInfo();
			return taInfo;
		} catch (BatchException b) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw b;
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Cancels the listed transfer authorities; any exception rolls back and is converted.
	 */
	public void cancelTA(long sessionId, int[] ids) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			TransferAuthService.cancel(ctx, ids);
			ctx.processTransactionInfo();
		} catch (Exception e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw CMAppException.convertException(e);
		}
	}

	public VOTransferAuthority retrieveTA(long sessionId, int id)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOTransferAuthority ta = TransferAuthService.retrieve(ctx, id);
			ctx.processTransactionInfo();
			return ta;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Returns the transfer authorities matching criteriaID; the overload below returns those the
	 * service retrieves from the context alone.
	 */
	public VOTransferAuthority[] retrieveAllTA(long sessionId, int criteriaID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOTransferAuthority[] result = TransferAuthService.retrieveTAs(ctx,
					criteriaID);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public VOTransferAuthority[] retrieveAllTA(long sessionId)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOTransferAuthority[] auth = TransferAuthService.retrieve(ctx);

			ctx.processTransactionInfo();
			return auth;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Resolves the context and then asks the service whether a transfer authority exists between
	 * userA and userB.
	 */
	public boolean existTABetween(long sessionId, int userA, int userB)
			throws CMAppException {
		super.getClientContext(sessionId);
		return TransferAuthService.existTABetween(userA, userB);
	}

	/**
	 * The user's object ID is built from 11605 and uid before listing sites.
	 */
	public IDName[] getSiteNames(long sessionId, int uid) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IDName[] result = ((IUserService) getService())
					.getSitesByUser(ctx, new CMObjectID(11605, uid));
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public IDName getDefaultSite(long sessionId, int uID) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		return ((IUserService) getService()).getDefaultSite(ctx, uID);
	}

	/**
	 * Reads straight from UserDAO after resolving the context; getAllRolesToAssigned uses it for
	 * the caller's own roles.
	 */
	public IDName[] getAllApplicableRoles(long sessionId, int userID)
			throws CMAppException {
		super.getClientContext(sessionId);
		return UserDAO.getInstance().getAllApplicableRoles(userID);
	}

	/**
	 * Builds the roles the caller may hand out. With admin privilege bit 15 set, it is every
	 * applicable role except 9511. Otherwise it starts from the caller's own roles: with privilege
	 * 50 the user-administrator roles are dropped and the roles the user-admin privilege applies
	 * to are added, tagged with 21; without privilege 50 the caller's own roles are returned as
	 * they are.
	 */
	public IDName[] getAllRolesToAssigned(long sessionId) throws CMAppException {

		IClientContext ctx = super.getClientContext(sessionId);
		AdminInterface admin = AdminInterfaceFactory.getAdminInterface();

		try {
			IDName[] returnRoles = null;

			BitSet adminPrivMask = admin.getAdminPrivBitSet();
			boolean hasAdminPriv = adminPrivMask
					.get(15);

			if (hasAdminPriv) {

				ADNode[] roles = ADictionary.getAllApplicableRoles();

				if (null != roles) {
					List rolesIDNames = new ArrayList();

					for (int index = 0; index < roles.length; ++index) {

						int roleID = roles[index].getID();

						if (roleID != 9511) {
							// The third IDName value is 1 for a disabled role and 0 for an enabled
							// one.
							rolesIDNames.add(new IDName(roleID, roles[index]
									.getName(),
									((!roles[index].isEnabled()) ? 1 : 0)));
						}
					}
					returnRoles = (IDName[]) rolesIDNames
							.toArray(new IDName[0]);
				}
			}

			else {

				IDName[] assignedRoles = getAllApplicableRoles(sessionId, ctx
						.getUserID());

				if (ctx.hasPrivilege(50)) {
					List rolesIDNames = new ArrayList();
					for (int index = 0; index < assignedRoles.length; ++index) {
						Role role = (Role) ADictionary
								.findNodeByID(assignedRoles[index].getID());
						if (!ADictionary.isUserAdministratorRole(role)) {
							rolesIDNames.add(assignedRoles[index]);
						}
					}
					AdminObjectInfo[] userAdminPrivAppliedToRoles = admin
							.getUserAdminPrivAppliedToRoles();
					int size = userAdminPrivAppliedToRoles == null ? 0
							: userAdminPrivAppliedToRoles.length;
					for (int ii = 0; ii < size; ii++) {
						IDName appliedtoRole = new IDName(
								userAdminPrivAppliedToRoles[ii].getID(),
								userAdminPrivAppliedToRoles[ii].getName(),
								((!userAdminPrivAppliedToRoles[ii].isEnabled()) ? 1
										: 0),
								21);
						// contains relies on IDName.equals, so an applied-to role equal to one
						// already kept is not added twice.
						if (!rolesIDNames.contains(appliedtoRole))
							rolesIDNames.add(appliedtoRole);
					}
					returnRoles = (IDName[]) rolesIDNames
							.toArray(new IDName[0]);
				} else {
					returnRoles = assignedRoles;
				}
			}

			// Sorted by IDName's natural order; a null or empty result becomes an empty array, so
			// callers never receive null.
			if (null != returnRoles && returnRoles.length > 0) {
				Arrays.sort(returnRoles);
			} else {
				returnRoles = new IDName[0];
			}
			return returnRoles;
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Fetches users one by one and returns true as soon as one has org type 3; an empty array
	 * gives false.
	 */
	private boolean hasSuppliers(int[] users) throws CMAppException {
		IBaseUserService baseUserService = (IBaseUserService) ServiceLookup
				.getService(11595);
		for (int i = 0; i < users.length; i++) {
			VOUserBasic user = baseUserService.fetchUser(users[i]);
			if (user.getOrgType() == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true as soon as one user has license 0; an empty array gives false.
	 */
	private boolean hasRestrictedUsers(int[] users) throws CMAppException {
		IBaseUserService baseUserService = (IBaseUserService) ServiceLookup
				.getService(11595);
		for (int i = 0; i < users.length; i++) {
			VOUserBasic user = baseUserService.fetchUser(users[i]);
			if (user.getLicense() == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Wraps the single user ID in an array so the multi-user rules below apply.
	 */
	public IDName[] getAllRolesToAssigned(long sessionId, int userID)
			throws CMAppException {
		return getAllRolesToAssigned(sessionId, new int[] { userID });
	}

	/**
	 * Same rules as the caller-only form, with one extra first branch based on the target users.
	 * The two checks run separately, so the supplier and the license-0 user may be different
	 * people: for users {7, 9}, where 7 is a supplier with license 2 and 9 is an internal user
	 * with license 0, the restricted branch is taken.
	 */
	public IDName[] getAllRolesToAssigned(long sessionId, int[] users)
			throws CMAppException {
		try {
			IClientContext ctx = super.getClientContext(sessionId);
			AdminInterface admin = AdminInterfaceFactory.getAdminInterface();

			IDName[] returnRoles = null;

			boolean hasSuppliers = hasSuppliers(users);
			boolean hasRestrictedUsers = hasRestrictedUsers(users);

			if (hasSuppliers && hasRestrictedUsers) {

				// In the restricted branch every restricted role is returned, with no 9511
				// exclusion and no look at the caller's privileges.
				ADNode[] restrictedRoles = ADictionary.getAllRestrictedRoles();

				int size = restrictedRoles == null ? 0 : restrictedRoles.length;
				returnRoles = new IDName[size];

				for (int index = 0; index < size; ++index) {
					returnRoles[index] = new IDName(restrictedRoles[index]
							.getID(), restrictedRoles[index].getName(),
							((!restrictedRoles[index].isEnabled()) ? 1 : 0));
				}
			} else if (admin.getAdminPrivBitSet().get(
					15)) {

				ADNode[] allRoles = ADictionary.getAllApplicableRoles();

				if (null != allRoles) {
					List rolesIDNames = new ArrayList(allRoles.length);

					for (int index = 0; index < allRoles.length; ++index) {

						int roleID = allRoles[index].getID();
						if (roleID != 9511) {
							rolesIDNames.add(new IDName(roleID, allRoles[index]
									.getName(),
									((!allRoles[index].isEnabled()) ? 1 : 0)));
						}
					}
					returnRoles = (IDName[]) rolesIDNames
							.toArray(new IDName[0]);
				}
			}

			else {

				IDName[] assignedRoles = getAllApplicableRoles(sessionId, ctx
						.getUserID());

				if (ctx.hasPrivilege(50)) {
					List rolesIDNames = new ArrayList();

					for (int index = 0; index < assignedRoles.length; ++index) {
						Role role = (Role) ADictionary
								.findNodeByID(assignedRoles[index].getID());

						if (!ADictionary.isUserAdministratorRole(role)) {
							rolesIDNames.add(assignedRoles[index]);
						}
					}
					AdminObjectInfo[] userAdminPrivAppliedToRoles = admin
							.getUserAdminPrivAppliedToRoles();
					int size = userAdminPrivAppliedToRoles == null ? 0
							: userAdminPrivAppliedToRoles.length;
					for (int ii = 0; ii < size; ii++) {
						IDName appliedtoRole = new IDName(
								userAdminPrivAppliedToRoles[ii].getID(),
								userAdminPrivAppliedToRoles[ii].getName(),
								((!userAdminPrivAppliedToRoles[ii].isEnabled()) ? 1
										: 0),
								21);
						if (!rolesIDNames.contains(appliedtoRole))
							rolesIDNames.add(appliedtoRole);
					}
					returnRoles = (IDName[]) rolesIDNames
							.toArray(new IDName[0]);
				} else {
					returnRoles = assignedRoles;
				}
			}

			if (null != returnRoles && returnRoles.length > 0) {
				Arrays.sort(returnRoles);
			} else {
				returnRoles = new IDName[0];
			}
			return returnRoles;
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Resolves no context before asking the service for the user's group IDs.
	 */
	public int[] getAllGroupsForUser(long sessionId, int userId)
			throws CMAppException {
		return IUserService.INSTANCE.getGroupIDsForUser(userId);
	}

	/**
	 * Takes no session ID; the three flags are passed to the service unchanged.
	 */
	public List getGroupsForUser(int userId, boolean onlyGlobalGroups,
			boolean onlyResourcePools, boolean onlyActiveGroups)
			throws CMAppException, RemoteException {
		return IUserService.INSTANCE.getGroupsForUser(userId, onlyGlobalGroups,
				onlyResourcePools, onlyActiveGroups);
	}

	public Set getAllTACriteria(long sessionId, int fromUser)
			throws CMAppException {
		return TransferAuthService
				.getAllTACriteria(getClientContext(sessionId), fromUser);
	}

	/**
	 * Calls the general criteria lookup with -1 for the user and the flags false, false, true;
	 * getAllGlobalTACriteria below uses false, true, false for the given user.
	 */
	public Set getAllEscalationCriteria(long sessionId) throws CMAppException {
		return TransferAuthService.getAllTACriteria(getClientContext(sessionId),
				-1, false, false, true);
	}

	public Set getAllGlobalTACriteria(long sessionId, int fromUser)
			throws CMAppException {
		return TransferAuthService.getAllTACriteria(getClientContext(sessionId),
				fromUser, false, true, false);
	}

	public Set getAllPersonalTACriteria(long sessionId, int userId)
			throws CMAppException {
		return TransferAuthService.getAllPersonalTACriteria(
				getClientContext(sessionId), userId);
	}

	/**
	 * Runs the whole LDAP update in one context and returns the service's result text after
	 * processing the transaction.
	 */
	public String updateUsersFromLdap(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		System.out.println("start to update users from ldap.");
		try {
			String result = IUserService.INSTANCE.updateUsersFromLdap(ctx);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public boolean isLDAPEnabled(long sessionId) {
		getClientContext(sessionId);
		IUserService userService = IUserService.INSTANCE;
		return userService.isLDAPEnabled();
	}

	public boolean isLDAPUser(long sessionId, int uid) throws CMAppException {
		getClientContext(sessionId);
		IUserService userService = IUserService.INSTANCE;
		return userService.isLDAPUser(uid);
	}

	/**
	 * Reads the stored LDAP configuration text; the context is processed or rolled back around the
	 * read like a write.
	 */
	public String getLDAPConfig(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			String result = LDAPUtil.getLDAPConfig();
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Returns the users LDAPUtil finds for the given configuration text without saving that
	 * configuration.
	 */
	public List previewLDAPUsers(long sessionId, String ldapConfig)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		System.out.println("start to preview LDAP Users.");
		try {
			List result = LDAPUtil.previewLDAPUsers(ctx, ldapConfig);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void saveLDAPConfig(long sessionId, String ldapConfig)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		System.out.println("start to save LDAP Config.");
		try {
			LDAPUtil.saveLDAPConfig(ldapConfig, ctx);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Resolves no context; the bad logon is recorded for uid directly through PasswordPolicy.
	 */
	public void processBadLogon(long sessionId, int uid) throws CMAppException {
		PasswordPolicy.processBadLogon(uid);
	}

	/**
	 * The login-against-approval cross-check runs before the reset, so a rejected password leaves
	 * the account untouched; the service's result text is returned as is.
	 */
	public String resetUserAccount(long sessionId, int uid, String newPassword,
			boolean flag) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		IUserService userService = IUserService.INSTANCE;

		userService.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, uid,
				newPassword);
		return userService.resetUserAccount(ctx, uid, newPassword, flag);
	}

	public String resetUserAccount(long sessionId, int uid, String newPassword,
			boolean flag, boolean mustChangePassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		IUserService userService = IUserService.INSTANCE;

		userService.checkIfNewLoginPwdAndCurrentApprovalPwdMatch(ctx, uid,
				newPassword);
		return userService.resetUserAccount(ctx, uid, newPassword, flag,
				mustChangePassword);
	}

	/**
	 * Resolves no context and passes uid straight to the service.
	 */
	public void processPwdExpiration(long sessionId, int uid)
			throws CMAppException {
		IUserService userService = IUserService.INSTANCE;
		userService.processPwdExpiration(uid);
	}

	/**
	 * Passes the object, user IDs and privilege IDs to the base user service found by key 11595
	 * and returns its flags unchanged.
	 */
	public boolean[] hasPrivileges(long sessionId, CMObjectID objectID,
			int[] users, int[] privileges) throws CMAppException {
		getClientContext(sessionId);
		IBaseUserService userService = (IBaseUserService) ServiceLookup
				.getService(11595);
		return userService.hasPrivileges(objectID, users, privileges);
	}

	public IBaseClientTable getUserShares(long sessionId, int userID)
			throws CMAppException {
		IClientContext hContext = super.getClientContext(sessionId);
		CMObjectKey userKey = new CMObjectKey(11605, userID);
		return IUserService.INSTANCE.getUserShares(hContext, userKey);
	}

	/**
	 * After the base row update, the user is read back and its home org's members are counted;
	 * because the user already exists at this point, a count of exactly 1 marks it as the org's
	 * first user and triggers the welcome email.
	 */
	public IBaseRow updateRowForSupplier(long sessionId, CMObjectKey key,
			int version, int tableID, CMWarning warning, CMObjectKey changeID,
			CMObjectKey siteID, int rowID, int[] attrIDs, String[] values)
			throws RemoteException, CMAppException {
		LOG.debug("in userSession updateRowforSupplier");
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IBaseRow irow = super.updateRow(sessionId, key, version, tableID,
					warning, changeID, siteID, rowID, attrIDs, values);
			LOG.debug("updateRow succ" + key.getObjID());

			IUserService service = (IUserService) getService();
			VOUserBasic[] users = ((IBaseUserService) ServiceLookup
					.getService(11595))
					.getUsers(new int[] { key.getObjID() });

			// If the user cannot be read back, the updated row is returned without the email step.
			if (users == null || users.length < 1) {
				return irow;
			}
			VOUserBasic contactUser = users[0];

			int supplierId = contactUser.getHomeOrg();

			IDName[] supUsers = getAllOrgUsers(sessionId, supplierId);
			int count = 0;
			if (supUsers != null) {
				count = supUsers.length;
			}
			LOG.debug("in updaterow for supplier count==" + count);
			if (count == 1) {
				// first supplier user
				sendEmailToFirstSupplierUser(ctx, contactUser);
			}
			return irow;
		} catch (CMAppException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Public form of the first-user check by user ID: the user is read with getUsers and false,
	 * and the email is sent only when that user's home org has exactly one user.
	 */
	public void sendEmailToFirstSupplierUser(long sessionId, int userID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		VOUserBasic[] users = ((IBaseUserService) ServiceLookup
				.getService(11595)).getUsers(
				new int[] { userID }, false);
		if (users == null || users.length < 1) {
			return;
		}
		VOUserBasic contactUser = users[0];

		int supplierId = contactUser.getHomeOrg();

		IDName[] supUsers = getAllOrgUsers(sessionId, supplierId);
		int count = 0;
		if (supUsers != null) {
			count = supUsers.length;
		}
		if (count == 1) {
			// first supplier user
			sendEmailToFirstSupplierUser(ctx, contactUser);
		}
	}

	/**
	 * Builds and sends the welcome notification for a supplier's first user.
	 */
	private void sendEmailToFirstSupplierUser(IClientContext hContext,
			VOUserBasic contactUser) throws CMAppException {
		int supplierId = contactUser.getHomeOrg();
		String userName = contactUser.getLoginID();
		// The stored password is read and removed before any of the early returns, so it is
		// consumed once even when no email goes out; it is null when nothing was stored in this
		// thread.
		String password = (String) ThreadContext.getContext().get(
				"CONTACT_USER_PASSWORD");
		ThreadContext.getContext().remove("CONTACT_USER_PASSWORD");

		int userID = contactUser.getUID();

		LOG.debug("in send EmailToFirst    supplier Id=" + supplierId
				+ " userName=" + userName + " uid=" + userID);

		// Home orgs 0 and 1002 get no email.
		if (supplierId == 0 || supplierId == 1002) {
			return;
		}

		ISupplierService suppService = ISupplierService.INSTANCE;
		// Only suppliers that the supplier service reports as web suppliers get the email, and
		// only when the notification service is enabled.
		if (!suppService.isWebSupplier(hContext, new CMObjectID(
				17570, supplierId))) {
			return;
		}

		int senderKey = hContext.getUserID();

		CMNotifyService ns = CMNotifyService.getCMService();
		if (!ns.isEnabled()) {
			return;
		}

		// The sender is the calling user, resolved to a full object ID from 11605 and that user's
		// ID.
		CMObjectID user = getService().findObjectByID(hContext,
				new CMObjectKey(11605, hContext.getUserID()), false);
		SupplierNotifyData notifyData = new SupplierNotifyData(user);
		try {

			notifyData.setSupplierAdminID(userName);
			notifyData.setUserPassword(password);

			// The template ID comes from getTemplateId(415, 0, 4, 17544), and the send uses flag 2
			// with the new user as the only recipient.
			int templateId = ns.getTemplateId(415,
					0, 4, 17544);

			int flag = 2;

			LOG.debug("begin to send email.");
			LOG.debug("/************************/");
			LOG.debug("templatedid" + templateId + " ,flag=" + flag
					+ ",senderKey=" + senderKey + ",userid=" + userID);
			ns.send(hContext, templateId, flag, senderKey, new int[] { userID },
					null, notifyData);
			LOG.debug("send eamil successful.");

		} catch (Exception re) {
			throw new CMAppException(re);
		}
	}

	/**
	 * Only the object ID part of userKey is passed to the service.
	 */
	public void addUserToSupplierOrg(long sessionId, CMObjectKey userKey,
			int newOrgId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService.INSTANCE.addUserToSupplierOrg(ctx, userKey.getObjID(),
					newOrgId);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void removeGroupsFromUser(long sessionId, int[] groupIDs, int userID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService.INSTANCE.removeGroupsFromUser(ctx, groupIDs, userID);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void assignGroupsToUser(long sessionId, int[] groupIDs, int userID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService.INSTANCE.assignGroupsToUser(ctx, groupIDs, userID);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public VOUserBasic[] getFilteredUsers(long sessionId, int attrID, int rOp,
			String value) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			VOUserBasic[] users = IUserService.INSTANCE.getFilteredUsers(attrID, rOp,
					value);
			ctx.processTransactionInfo();
			return users;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * The object is resolved by key, given the caller's version and handed to the service; on
	 * success the context's transaction info is not processed here.
	 */
	@Override
	public VOACLWhereUsed[] getWhereUsedInACL(long sessionId,
			CMWarning warning, CMObjectKey key, int version, int userID)
			throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			CMObjectID cmObjID = findObjectByKey(ctx, key, true)
					.setVersion(version);
			IBaseService service = getService();
			return service.getWhereUsedInACL(
					ctx, warning, cmObjID, userID);
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Returns one entry per input ID, in input order. With skipNotFound false an unresolved ID
	 * stays as a null entry so positions line up with ids; with true it is dropped. Example: ids
	 * {5, 6, 7} with 6 unresolved gives [a, null, b] or [a, b].
	 */
	public List resolveUserOrgIds(long sessionId, int[] ids, boolean skipNotFound)
			throws CMAppException {
		getClientContext(sessionId);
		if (ids == null || ids.length == 0) {
			// Null or empty input returns the shared immutable empty list, so callers must not add
			// to the result in that case.
			return Collections.EMPTY_LIST;
		}
		int sz = ids.length;
		List result = new ArrayList(sz);
		IBaseUserService usersvc = (IBaseUserService) ServiceLookup
				.getService(11595);
		IDName idName = null;
		for (int i = 0; i < sz; i++) {
			idName = usersvc.resolveUserOrgID(ids[i]);
			if (idName != null || !skipNotFound) {
				result.add(idName);
			}
		}
		return result;
	}

	/**
	 * Lists the possible values of attribute 11641 on 11605; for a user of org type 2 the value
	 * with ID 0 is left out, while every other user gets all values. Example: values with IDs {0,
	 * 1, 2} give [1, 2] for an org type 2 user and all three otherwise.
	 */
	public List getPossibleUserCategories(long sessionId, int userId)
			throws CMAppException {
		getClientContext(sessionId);
		IDName[] allVals = null;
		List result = new ArrayList(3);
		try {
			allVals = AgAdminData.getAttributePossibleValues(
					getClientContext(sessionId), 11605,
					11641);
		} catch (AdminException adminex) {

			throw new CMAppException(adminex);
		}
		VOUserInfo user = IUserService.INSTANCE.getUserInfo(userId);
		boolean isBuyer = user.getOrgType() == 2;
		for (int i = 0; i < allVals.length; i++) {
			if (allVals[i].getID() != 0 || !isBuyer) {
				result.add(allVals[i]);
			}
		}
		return result;
	}

	/**
	 * Returns a map with up to two entries, keyed 8819 for lists and 8821 for searches, each
	 * holding the possible values the license server allows; a key is missing when its source
	 * array is null.
	 */
	public Map getPossibleListsAndSearches(long sessionId)
			throws CMAppException {
		IClientContext ictx = getClientContext(sessionId);
		Map ret = new HashMap();
		LicenseKeyServer lks = LicenseKeyServer.getInstance();

		try {
			IDName[] lists = AgAdminData.getAttributePossibleValues(ictx,
					11605, 8819);
			// Lists are sorted before filtering, so the kept lists stay in sorted order; searches
			// below keep the order they were returned in.
			Arrays.sort(lists);

			if (lists != null) {

				List retLists = new ArrayList();

				// keep only the lists whose module is licensed
				for (int i = 0; i < lists.length; i++) {
					// A list passes only if its ID is 11 to 16 and the matching module is
					// licensed; there is no default case, so any other ID is dropped. Example: IDs
					// {11, 13, 99} with only products licensed give [11].
					switch (lists[i].getID()) {
					case 11:
					case 12:
						if (lks.areProductsLicensed()) {
							retLists.add(lists[i]);
						}
						break;
					case 13:
						if (lks.isPriceManagementLicensed()) {
							retLists.add(lists[i]);
						}
						break;
					case 14:
					case 15:
						if (lks.isQualityLicensed()) {
							retLists.add(lists[i]);
						}
						break;
					case 16:
						if (lks.isPGCLicensed()) {
							retLists.add(lists[i]);
						}
						break;
					}

				}

				ret.put(new Integer(8819), retLists);
			}

		} catch (AdminException e) {

			throw new CMAppException(e);
		}

		try {
			IDName[] searches = AgAdminData.getAttributePossibleValues(ictx,
					11605, 8821);

			if (searches != null) {

				List retSearches = new ArrayList();

				for (int j = 0; j < searches.length; j++) {
					// For searches the default case keeps the entry, and IDs 13 and 20 are always
					// kept. Example: IDs {12, 99} with AML unlicensed give [99].
					switch (searches[j].getID()) {
					case 11:
						if (lks.areProductsLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 12:
						if (lks.isAMLLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 13:
						retSearches.add(searches[j]);
						break;
					case 14:
						if (lks.isPriceManagementLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 15:
						if (lks.isProgramLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 16:
						if (lks.isQualityLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 17:
					case 18:
						if (lks.isSourcingLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 19:
						if (lks.isPGCLicensed()) {
							retSearches.add(searches[j]);
						}
						break;
					case 20:
						retSearches.add(searches[j]);
						break;
					default:
						retSearches.add(searches[j]);
						break;
					}

				}

				ret.put(new Integer(8821), retSearches);
			}
		} catch (AdminException e) {

			throw new CMAppException(e);
		}

		return ret;
	}

	public VOUserInfo[] getFullUserInfo(long sessionId) throws CMAppException {
		super.getClientContext(sessionId);
		return ((IUserService) getService()).getFullUserInfo();
	}

	public IDName[] getAuthShipTos(long sessionId, int userId)
			throws CMAppException {
		super.getClientContext(sessionId);
		return ((IUserService) getService()).getAuthShipTos(userId);
	}

	public Map getGroupIDsForUser(long sessionId, int[] userIds)
			throws CMAppException {
		super.getClientContext(sessionId);
		return ((IUserService) getService()).getGroupIDsForUser(userIds);
	}

	public VOUserInfo getUserProfile(long sessionId, int userId)
			throws CMAppException {
		return ((IBaseUserService) ServiceLookup
				.getService(11595)).getUserProfile(
				getClientContext(sessionId), userId);
	}

	public boolean isSystemAccount(long sessionId, int uId) {
		super.getClientContext(sessionId);
		return ((IUserService) getService()).isSystemAccount(uId);
	}

	/**
	 * Shorter overloads pass sort order 0 to the service.
	 */
	public List resolveUserName(long sessionID, String userName,
			String delimiter, boolean includeUserGroup, boolean includeUser)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService())
				.resolveUserName(ctx, userName, delimiter, includeUserGroup,
						includeUser, 0);
	}

	public List resolveUserName(long sessionID, String userName,
			String delimiter, int classID, int attID, boolean includeUserGroup,
			boolean includeUser) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).resolveUserName(ctx, userName,
				delimiter, classID, attID, includeUserGroup, includeUser, 0);
	}

	public List resolveUserName(long sessionID, String userName,
			String delimiter, boolean includeUserGroup, boolean includeUser,
			int sortOrder) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).resolveUserName(ctx, userName,
				delimiter, includeUserGroup, includeUser, sortOrder);
	}

	public List resolveUserName(long sessionID, String userName,
			String delimiter, int classID, int attID, boolean includeUserGroup,
			boolean includeUser, int sortOrder) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).resolveUserName(ctx, userName,
				delimiter, classID, attID, includeUserGroup, includeUser,
				sortOrder);
	}

	public List resolveUserName(long sessionID, UserResolveUserNameParam uParam)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).resolveUserName(ctx, uParam);
	}

	public List resolveUserName(long sessionID,
			UserResolveUserNameParam uParam, int groupId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		// Casts to the concrete UserService, so this overload needs the service instance to be a
		// UserService and not only an IUserService.
		return ((UserService) getService()).resolveUserName(ctx, uParam, groupId);
	}

	/**
	 * Resolves every login ID, and if any fails, throws error 393 listing all failures instead of
	 * returning a partial result. Example: ["ann", "bob", "cy"] with bob and cy unknown throws
	 * with the text "bob", "cy", each name quoted and joined by a comma and a space.
	 */
	public IDName[] resolveUserLoginIDs(long sessionID, String[] userLoginIDs)
			throws CMAppException {
		// Null or empty input returns an empty array without touching the session.
		if (userLoginIDs == null || userLoginIDs.length == 0) {
			return new IDName[0];
		}

		IDName[] resolvedUsers = new IDName[userLoginIDs.length];
		StringBuffer unresolvedUsers = new StringBuffer(256);

		for (int i = 0; i < userLoginIDs.length; i++) {
			int userID = getUserID(sessionID, userLoginIDs[i]);
			// Any ID of 0 or less from getUserID counts as unresolved.
			if (userID > 0) {

				resolvedUsers[i] = new IDName(userID, userLoginIDs[i]);
			} else {

				if (unresolvedUsers.length() > 0) {
					unresolvedUsers.append(", ");
				}
				unresolvedUsers.append("\"");
				unresolvedUsers.append(userLoginIDs[i]);
				unresolvedUsers.append("\"");
			}
		}

		if (unresolvedUsers.length() > 0) {
			throw new CMAppException(393,
					PCMessagesI18N.APDM_USER_CANNOT_RESOLVE_LOGIN_IDS,
					unresolvedUsers.toString());
		}

		return resolvedUsers;
	}

	public VOUserUIConfig getMyTablePrefs(long sessionID) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).getMyTablePrefs(ctx);
	}

	/**
	 * Writes the caller's table preferences through the service; this bean processes no
	 * transaction info for it.
	 */
	public void updateMyTablePrefs(long sessionID, VOUserUIConfig prefsObject)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		((IUserService) getService()).updateMyTablePrefs(ctx, prefsObject);
	}

	public void saveInboxPreferences(long sessionID, List inboxPrefsList)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		((IUserService) getService()).saveInboxPreferences(ctx, inboxPrefsList);
	}

	/**
	 * Passes count and the inbox preference list to the service and returns the quick links it
	 * builds for the caller.
	 */
	public List getValidQuickLinks(long sessionID, int count, List inboxPrefsList)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).getValidQuickLinks(ctx, count,
				inboxPrefsList);
	}

	public void saveGanttPreferences(long sessionID, Map ganttPrefs)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		((UserService) getService()).saveGanttPreferences(ctx, ganttPrefs);
	}

	/**
	 * Delegates to the service's getMyTablePrefs, so it returns the same VOUserUIConfig that
	 * getMyTablePrefs returns for this caller.
	 */
	public VOUserUIConfig getGanttPreferences(long sessionID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionID);
		return ((IUserService) getService()).getMyTablePrefs(ctx);
	}

	/**
	 * Takes no session; returns an empty list when the dashboard is not licensed, otherwise the
	 * privileged tabs for userID turned into nodes by NodeBuilder.
	 */
	public List getPrivDashboardTabs(int userID) throws AdminException {

		LicenseKeyServer lks = LicenseKeyServer.getInstance();
		if (!lks.isDashboardLicensed()) {
			return new ArrayList();
		}

		UserContext userCtx = new UserContext(userID);
		List tabs = PEDashFacade.getPrivilegedTabs(userCtx);
		return NodeBuilder.buildNodes(tabs);
	}

	/**
	 * Both new passwords are cross-checked against each other before the service changes either
	 * one, so a rejected pair leaves both unchanged.
	 */
	public void changeLoginPwdAndApprovalPwd(long sessionId, String userName,
			String oldLoginPassword, String newLoginPassword,
			String oldAppPassword, String newAppPassword)
			throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndNewApprovalPwdMatch(ctx, userName,
					newLoginPassword, newAppPassword);
			service.changeLoginPwdAndApprovalPwd(ctx, userName,
					oldLoginPassword, newLoginPassword, oldAppPassword,
					newAppPassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void changeLoginPwdAndApprovalPwd(long sessionId, String userName,
			String oldLoginPassword, String newLoginPassword,
			String oldAppPassword, String newAppPassword,
			boolean mustChangePassword) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService service = (IUserService) getService();

			service.checkIfNewLoginPwdAndNewApprovalPwdMatch(ctx, userName,
					newLoginPassword, newAppPassword);
			service.changeLoginPwdAndApprovalPwd(ctx, userName,
					oldLoginPassword, newLoginPassword, oldAppPassword,
					newAppPassword, mustChangePassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Sets both passwords without the old ones, after the same cross-check of the two new
	 * passwords.
	 */
	public void setLoginPwdAndApprovalPwd(long sessionId, String userName,
			String newLoginPassword, String newAppPassword)
			throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService service = (IUserService) getService();
			service.checkIfNewLoginPwdAndNewApprovalPwdMatch(ctx, userName,
					newLoginPassword, newAppPassword);
			service.setLoginPwdAndApprovalPwd(ctx, userName, newLoginPassword,
					newAppPassword);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public void setLoginPwdAndApprovalPwd(long sessionId, String userName,
			String newLoginPassword, String newAppPassword,
			boolean mustChangePassword) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IUserService service = (IUserService) getService();
			service.checkIfNewLoginPwdAndNewApprovalPwdMatch(ctx, userName,
					newLoginPassword, newAppPassword);
			service.setLoginPwdAndApprovalPwd(ctx, userName, newLoginPassword,
					newAppPassword, mustChangePassword);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Requests for table 9 get no dirty-value handling at all; every other table falls through to
	 * the base class.
	 */
	@Override
	protected void setDirtyValues(IClientContext ctx, int tableID,
			CMObjectID id, int objNameAttID, RequestRow request)
			throws BatchException, CMAppException, RemoteException {
		if (request.getTableID() != 9) {
			super.setDirtyValues(ctx, tableID, id, objNameAttID, request);
		}
	}

	/**
	 * The tab display configuration methods delegate to the TabDispConfigService singleton with
	 * the caller's context and do no transaction processing in this bean.
	 */
	public void saveTabDispConfiguration(long sessionId,
			VOTabConfigInfo tabdispinfo) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		TabDispConfigService tabdispconfigservice = TabDispConfigService
				.getInstance();
		tabdispconfigservice.saveTabDispConfiguration(ctx, tabdispinfo);
	}

	public int createTabDispConfiguration(long sessionId,
			VOTabConfigInfo tabConfigInfo) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		TabDispConfigService tabdispconfigservice = TabDispConfigService
				.getInstance();
		return tabdispconfigservice
				.createTabDispConfiguration(ctx, tabConfigInfo);
	}

	public void deleteTabDispConfiguration(long sessionId, int[] configID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		TabDispConfigService tabdispconfigservice = TabDispConfigService
				.getInstance();
		tabdispconfigservice.deleteTabDispConfiguration(ctx, configID);

	}

	public VOTabConfigInfo getTabDispConfigInfo(long sessionId, int configID)
			throws CMAppException, CMClientException {
		IClientContext ctx = super.getClientContext(sessionId);
		TabDispConfigService tabdispconfigservice = TabDispConfigService
				.getInstance();
		return tabdispconfigservice
				.getTabDispConfigInfo(ctx, configID);
	}

	public List getTabDispConfigList(long sessionId) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		TabDispConfigService tabdispconfigservice = TabDispConfigService
				.getInstance();
		// The cast requires the service to return an ArrayList; any other List type would fail
		// with ClassCastException.
		ArrayList configList = (ArrayList) tabdispconfigservice
				.getTabDispConfigList(ctx);
		return configList;
	}

	public List getTabsByClassID(long sessionId, int userid, int classID)
			throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		TabDispConfigService tabdispconfigservice = TabDispConfigService
				.getInstance();
		return tabdispconfigservice.getTabsByClassID(ctx, userid, classID);
	}

	/**
	 * Applies one mustChangePassword value to every listed user in a single transaction.
	 */
	public void batchUpdateMustChangePWD(long sessionId, int[] userIDs,
			boolean mustChangePassword) throws CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {

			((IUserService) getService()).batchUpdateMustChangePWD(ctx,
					userIDs, mustChangePassword);

			ctx.processTransactionInfo();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Only the named user, matched by an exact, case-sensitive equals on the user name, or a
	 * caller with privilege 1 may check the password; anyone else gets APDM_NOPRIV before the
	 * service is called.
	 */
	public boolean validateAppPassword(long sessionId, String username,
			String appPassword) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);

		// only the user or a holder of privilege 1 may validate
		if (!ctx.getUserName().equals(username)
				&& !ctx.hasPrivilege(1)) {
			throw new CMAppException(PCMessagesI18N.APDM_NOPRIV);
		}

		try {
			IUserService service = (IUserService) getService();
			boolean status = service.validateAppPassword(username, appPassword);

			ctx.processTransactionInfo();
			return status;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}

	}

	/**
	 * Same access rule as validateAppPassword; the check goes through the three-argument
	 * validateAppPassword with true as the last argument.
	 */
	public boolean validateLoginPassword(long sessionId, String username,
			String loginPassword) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);

		if (!ctx.getUserName().equals(username)
				&& !ctx.hasPrivilege(1)) {
			throw new CMAppException(PCMessagesI18N.APDM_NOPRIV);
		}

		try {
			IUserService service = (IUserService) getService();
			boolean status = service.validateAppPassword(username,
					loginPassword, true);

			ctx.processTransactionInfo();
			return status;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}

	}
}
