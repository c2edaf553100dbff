// Stands in for the Oracle JAZN security provider's JAAS callback (oracle.security.jazn.callback.HttpRequestCallback)
// by which a login module asks for the HTTP request of the login.
package oracle.security.jazn.callback;

import javax.security.auth.callback.Callback;
import javax.servlet.http.HttpServletRequest;

/**
 * Asks for the HTTP request; the callback handler fills it in.
 */
public class HttpRequestCallback implements Callback
{
    private HttpServletRequest request;

    public HttpRequestCallback()
    {
    }

    public void setHttpRequest(HttpServletRequest request)
    {
        this.request = request;
    }
}
