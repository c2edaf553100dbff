/*
 * Declares one hook that returns a custom auto-number string for a class ID.
 */
package com.jalvono.admin.server;

import com.jalvono.util.exception.CMAppException;

public interface CustomizationInterface {

    public String invokeCustomAutoNumber(int clsId) throws CMAppException;
}
