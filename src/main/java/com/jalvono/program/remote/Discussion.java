package com.jalvono.program.remote;

import com.jalvono.common.client.remote.IBaseBean;

import javax.ejb.EJBObject;

/**
 * Remote interface of the discussion session bean.
 */
public interface Discussion extends IBaseBean, EJBObject
{
}
