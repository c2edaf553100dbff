// Stands in for the OC4J application server's per-thread state (com.evermind.server.ThreadState):
// what the server knows about the work the current thread does - the HTTP request it serves (if
// any), the user it runs for, the application it runs in. The server fills the fields in.
package com.evermind.server;

import java.security.AccessController;

import javax.security.auth.Subject;

import com.evermind.security.User;
import com.evermind.security.UserManager;
import com.evermind.server.http.HttpRequestHandler;

/**
 * The server's state of the current thread.
 */
public class ThreadState
{
    private static final ThreadLocal STATES = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new ThreadState();
        }
    };

    /**
     * The application thread this thread is, or null when the thread serves no application request.
     */
    public ApplicationThread applicationThread;

    /**
     * The user the thread runs for.
     */
    public User user;

    /**
     * The user the thread runs as, when that differs from the caller.
     */
    public User runAsUser;

    /**
     * The container of the application the thread runs in.
     */
    public ContextContainer contextContainer;

    /**
     * The state of the current thread.
     */
    public static ThreadState getCurrentState()
    {
        return (ThreadState) STATES.get();
    }

    /**
     * The Subject the current thread runs as (within Subject.doAs), or null.
     */
    public Subject getCurrentSubject()
    {
        return Subject.getSubject(AccessController.getContext());
    }

    /**
     * A thread serving a request of an application.
     */
    public static class ApplicationThread
    {
        /**
         * The handler of the HTTP request served, or null for a request that is not HTTP.
         */
        public HttpRequestHandler httpHandler;

        public ApplicationThread(HttpRequestHandler httpHandler)
        {
            this.httpHandler = httpHandler;
        }
    }

    /**
     * The container that runs an application.
     */
    public static class ContextContainer
    {
        private Application application;

        public ContextContainer(Application application)
        {
            this.application = application;
        }

        public Application getApplication()
        {
            return application;
        }
    }

    /**
     * A deployed application.
     */
    public static class Application
    {
        private UserManager userManager;

        public Application(UserManager userManager)
        {
            this.userManager = userManager;
        }

        /**
         * The user manager the application's users are looked up in.
         */
        public UserManager getUserManager()
        {
            return userManager;
        }
    }
}
