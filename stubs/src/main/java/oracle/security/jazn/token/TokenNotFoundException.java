// Stands in for the Oracle JAZN security provider's exception (oracle.security.jazn.token.TokenNotFoundException)
// that a token collector throws when the request carries no token.
package oracle.security.jazn.token;

/**
 * The request carries no identity token.
 */
public class TokenNotFoundException extends Exception
{
    public TokenNotFoundException(String message)
    {
        super(message);
    }
}
