package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface IOutPackageService
extends IBaseServiceRoute
{
  /**
   * Resolved once when the interface is first used, so the Spring application context must already
   * be up by then or this lookup fails.
   */
  static final IOutPackageService INSTANCE =
    (IOutPackageService)SpringUtils.getApplicationContext().getBean("outPackageService");



  boolean historyLogCreatePDX(IClientContext ctx, CMObjectID who, IRequest request)
  throws CMAppException;

	boolean signOffWarning(IClientContext ctx, CMObjectID who, IRequest request)
	throws CMAppException;

	/**
	 * Takes the last action code and returns an int code, so callers can chain successive
	 * transmission actions.
	 */
	int logDataTransmissionAction(IClientContext ctx, CMObjectID who, String wsName, int lastActionCode)
	throws CMAppException;

  void reprocess(IClientContext ctx, IClientContext admCtx, CMObjectID who)
  throws CMAppException;
}
