/*
 * Remote EJB interface that declares nothing beyond what IBaseBean and EJBObject supply.
 */
package com.jalvono.common.client.remote;

import javax.ejb.EJBObject;

public interface MfrSession extends IBaseBean, EJBObject
{
}
