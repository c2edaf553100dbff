package com.jalvono.util.ejb;

import javax.ejb.CreateException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

/*
 * BaseMessageDrivenBean.java
 * 
 * A baseclass for message driven beans. This simply implements the MessageDrivenContext related stuff to save duplication.
 * 
 * 
 */

public abstract class BaseMessageDrivenBean implements MessageDrivenBean, MessageListener
{

    private MessageDrivenContext m_ctx;

    /**
     * The context is kept only for subclasses. Nothing here reads it.
     */
    public void setMessageDrivenContext(MessageDrivenContext ctx)
    {
        m_ctx = ctx;
    }

    public MessageDrivenContext getMessageDrivenContext()
    {
        return m_ctx;
    }

    /**
     * These lifecycle hooks are intentionally empty. Subclasses only need to implement onMessage.
     */
    public void ejbCreate() throws CreateException
    {
    }

    public void ejbRemove()
    {
    }

}
