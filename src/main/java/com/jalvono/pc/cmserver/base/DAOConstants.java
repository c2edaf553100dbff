package com.jalvono.pc.cmserver.base;

import com.jalvono.resources.constants.BaseDAOConstants;

/**
 * Class DAOConstants
 *
 * DAO constants, all inherited from BaseDAOConstants.
 * 
 */
public class DAOConstants extends BaseDAOConstants
{
}
