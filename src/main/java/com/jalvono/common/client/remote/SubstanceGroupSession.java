/*
 * Remote EJB interface that adds no methods to IBaseBean and EJBObject.
 */
package com.jalvono.common.client.remote;

import javax.ejb.EJBObject;

public abstract interface SubstanceGroupSession
  extends IBaseBean, EJBObject
{}
