/*
 * Supplies one shared DiscoverBuilder for base class 931, which reads the CHANGE_P2P3 table.
 */
package com.jalvono.pc.cmserver.base;

/**
 * Discover builder for base class 931, backed by the CHANGE_P2P3 table
 */

public class ChangeDiscoverBuilder extends DiscoverBuilder {

    static ChangeDiscoverBuilder m_builder;

    private ChangeDiscoverBuilder()

    {
    }

    public static ChangeDiscoverBuilder getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (m_builder == null)
            m_builder = new ChangeDiscoverBuilder();
        return m_builder;
    }

    protected int getBaseClass() {
        return 931;
    }

    protected String getTableName() {
        return "CHANGE_P2P3";
    }

}
