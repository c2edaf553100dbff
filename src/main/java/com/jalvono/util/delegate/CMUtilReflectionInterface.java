/*
 * Contract for a helper that utility code reaches through UtilReflectionManager: it creates,
 * fetches and destroys client contexts for a principal, ends a session, rewrites outer-join query
 * text, resolves locales, language IDs and server dates, and hands out an IDGenerator for a
 * sequence ID per database type.
 */
package com.jalvono.util.delegate;

import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

import javax.ejb.CreateException;

public interface CMUtilReflectionInterface {
  public IClientContext createSystemUserContext(IAgilePrincipal agPrincipal) throws CMAppException;

  public void PCMHelper_logout(long sessionContext)
          throws CMAppException, RemoteException, CreateException;

  public void destroyUserContext(IAgilePrincipal agPrincipal) throws CMAppException;

  public String QueryOuterJoinHelperParse(String query);

  public Locale AdminUtil_GetLocaleById(int id);

  public int[] AdminUtil_getLanguageIDs();

  public String AServerDate_format(Date date) throws CMAppException;

  public IClientContext getUserContext(IAgilePrincipal agPrincipal) throws CMAppException;

  public IDGenerator getDb2IDGenerator(int sequenceID);

  public IDGenerator getSqlServerIDGenerator(int sequenceID);

  public IDGenerator getOracleIDGenerator(int sequenceID);

}
