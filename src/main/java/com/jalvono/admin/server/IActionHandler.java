package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.px.ActionResult;
import com.jalvono.util.CMObjectID;

import java.util.Map;

/**
 * An IActionHandler or action handler is responsible for
 * executing a type of action
 *
 */
public interface IActionHandler {

    /**
     *
     * @param cmObjectId the object to perform the action on, or the parent
     * @param actionParams map of key-value pairs representing the action parameters
     * @return An ActionResult
     * @throws com.jalvono.admin.client.value.AdminException
     */
    public ActionResult execute(CMObjectID cmObjectId, Map actionParams) throws AdminException;

}
