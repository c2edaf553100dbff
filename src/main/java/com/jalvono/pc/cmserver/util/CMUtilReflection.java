/*
 * Bridges a delegate interface to server-side helpers: it forwards calls for outer-join SQL
 * parsing, locale and language lookup, date formatting, user-context handling and session logout,
 * and it picks an ID generator for each database. The instance is a lazily created singleton with
 * no state of its own, so each method simply passes its arguments through and returns the helper's
 * result. The only logic of its own is turning language records into an ID array and choosing the
 * Oracle generator class by sequence number.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.remote.PCMHelperSessionHome;
import com.jalvono.cs.query.QueryOuterJoinHelper;
import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.delegate.CMUtilReflectionInterface;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

import javax.ejb.CreateException;

public class CMUtilReflection implements CMUtilReflectionInterface {
	private static CMUtilReflection instance = null;

	/**
	 * The instance is created on the first call and reused after that; it holds no fields, so
	 * every caller gets the same behaviour.
	 */
	public static CMUtilReflection getInstance() {
		if (instance == null) {
			instance = new CMUtilReflection();
		}
		return instance;
	}

	public String QueryOuterJoinHelperParse(String sql) {
		return QueryOuterJoinHelper.parse(sql);
	}

	public Locale AdminUtil_GetLocaleById(int ID) {
		return AdminUtil.getLocaleById(ID);
	}

	/**
	 * Copies the ID of each language record in order. When there are no languages the method
	 * returns null, not an empty array; for example, three languages with IDs 0, 4 and 7 give {0,
	 * 4, 7}.
	 */
	public int[] AdminUtil_getLanguageIDs() {
		int langs[] = null;

		IDName ids[] = AdminUtil.getLanguages();
		if (ids != null && ids.length != 0) {
			langs = new int[ids.length];
			int size = langs.length;
			for (int i = 0; i < size; i++) {
				langs[i] = ids[i].getID();
			}
		}
		return langs;
	}

	public String AServerDate_format(Date date) throws CMAppException {
		return AServerDate.format(date);
	}

	/**
	 * Every other sequence number gets a plain OracleIDGenerator. The SQL Server and DB2 getters
	 * below do not make this distinction.
	 */
	public IDGenerator getOracleIDGenerator(int seq) {
		// sequence 1 is served by the data object generator
		if (seq == 1) {
			return new OracleDataObjectIDGenerator(seq);
		}
		return new OracleIDGenerator(seq);
	}

	public IDGenerator getSqlServerIDGenerator(int seq) {
		return new SqlServerIDGenerator(seq);
	}

	public IDGenerator getDb2IDGenerator(int seq) {
		return new Db2IDGenerator(seq);
	}
	
	public IClientContext getUserContext(IAgilePrincipal agPrincipal) throws CMAppException {
		return UserContextManager.getInstance().getUserContext(agPrincipal);
	}
	
	public IClientContext createSystemUserContext(IAgilePrincipal agPrincipal) throws CMAppException {
		return UserContextManager.getInstance().createSystemUserContext(agPrincipal);
	}
	
	public void destroyUserContext(IAgilePrincipal agPrincipal) throws CMAppException {
		UserContextManager.getInstance().destroyUserContext(agPrincipal);
	}

	@Override
	public void PCMHelper_logout(long sessionID) throws CMAppException, RemoteException, CreateException {
		UtilHelper.getInstance();
		// Looks up the helper session home under its JNDI name and creates a new session bean for
		// each logout. Remote, create and application errors pass to the caller unchanged.
		PCMHelperSessionHome homePCMHelper = (PCMHelperSessionHome) UtilHelper.getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER);
		homePCMHelper.create().logout(sessionID);
	}
	
}
