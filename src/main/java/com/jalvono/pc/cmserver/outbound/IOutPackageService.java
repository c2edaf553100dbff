/*
 * Declares the outbound package service operations and exposes one shared implementation, looked
 * up from the Spring context, for callers that are not injected. The operations take a client
 * context and a package ID and report problems as CMAppException.
 */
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
   * Resolved when the interface is first initialized, so the Spring application context must exist
   * by then; a bean of another type makes the cast throw.
   */
  static final IOutPackageService INSTANCE =
    (IOutPackageService)SpringUtils.getApplicationContext().getBean("outPackageService");



  boolean historyLogCreatePDX(IClientContext ctx, CMObjectID objID, IRequest request)
  throws CMAppException;

	boolean signOffWarning(IClientContext ctx, CMObjectID objID, IRequest request)
	throws CMAppException;

	/**
	 * Appends a data transmission history entry, with details and statusID, to the package objID.
	 */
	int logDataTransmissionAction(IClientContext ctx, CMObjectID objID, String details, int statusID)
	throws CMAppException;

  void reprocess(IClientContext ctx, IClientContext admCtx, CMObjectID outPackageID)
  throws CMAppException;
}
