package com.jalvono.program.remote;

import javax.ejb.EJBObject;

/**
 * Remote interface of the discussion session bean.
 */
public interface Discussion extends EJBObject
{
}
