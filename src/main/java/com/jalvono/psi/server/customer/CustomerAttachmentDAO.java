/*
 * Keeps one shared instance of a BaseAttachmentDAO subclass, created when the class loads, and
 * always reports 5 as its table ID.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class CustomerAttachmentDAO extends BaseAttachmentDAO {
    static CustomerAttachmentDAO getInstance(){
        return m_instance;
    }

    private static CustomerAttachmentDAO m_instance = new CustomerAttachmentDAO();
    private CustomerAttachmentDAO(){}

    public int getTableID(){
        return 5;
    }
}
