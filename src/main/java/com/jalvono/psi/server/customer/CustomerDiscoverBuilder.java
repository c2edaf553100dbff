/*
 * Supplies one lazily created discover builder for customers, giving the base builder class id
 * 4974 and table Customer_P2P3; CustomerModuleStartup registers it under that same id.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.DiscoverBuilder;

/**
 * this module is for discover builder of Customer.
 *
 */
public class CustomerDiscoverBuilder extends DiscoverBuilder {
    private static CustomerDiscoverBuilder instance;

    public static CustomerDiscoverBuilder getInstance() {
        if (instance == null)
            instance = new CustomerDiscoverBuilder();
        return instance;
    }

    protected int getBaseClass() {
        return 4974;
    }

    protected String getTableName() {
        return "Customer_P2P3";
    }

}
