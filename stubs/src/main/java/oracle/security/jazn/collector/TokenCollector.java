// Stands in for the Oracle JAZN security provider's token collector (oracle.security.jazn.collector.TokenCollector):
// takes the identity token from an HTTP request, and answers the client when the login fails.
package oracle.security.jazn.collector;

import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.security.jazn.token.IdentityToken;
import oracle.security.jazn.token.TokenNotFoundException;

/**
 * Collects identity tokens from HTTP requests.
 */
public interface TokenCollector
{
    /**
     * The token of the request.
     *
     * @param names the names (e.g. headers or cookies) the token may be found under
     */
    IdentityToken getToken(String tokenType, HttpServletRequest request, List names, Properties properties)
            throws CollectorException, TokenNotFoundException;

    /**
     * Answers the client of a request whose token did not log in; reason says why.
     */
    void fail(HttpServletRequest request, HttpServletResponse response, int reason)
            throws CollectorException;
}
