package com.jalvono.sourcing.common.ejb;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;

/**
 * Base of the message-driven beans: keeps the bean's context and has the empty life cycle the
 * container calls.
 */
public abstract class BaseMDBean implements MessageDrivenBean
{
    /**
     * Null until the container calls setMessageDrivenContext, which it does before ejbCreate.
     */
    private MessageDrivenContext m_context;

    public void setMessageDrivenContext(MessageDrivenContext context) throws EJBException
    {
        m_context = context;
    }

    protected MessageDrivenContext getMessageDrivenContext()
    {
        return m_context;
    }

    /**
     * Subclasses that override this can already use getMessageDrivenContext.
     */
    public void ejbCreate()
    {
    }

    public void ejbRemove() throws EJBException
    {
    }
}
