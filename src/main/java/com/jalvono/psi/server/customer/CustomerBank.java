/*
 * Declares a customer-package subclass of BaseBank that adds or overrides nothing.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseBank;

public class CustomerBank extends BaseBank{
}
