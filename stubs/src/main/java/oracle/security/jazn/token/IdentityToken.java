// Stands in for the Oracle JAZN security provider's identity token (oracle.security.jazn.token.IdentityToken):
// what a token collector takes from a request and a token asserter turns into an identity.
package oracle.security.jazn.token;

/**
 * A token that carries a user's identity.
 */
public interface IdentityToken
{
}
