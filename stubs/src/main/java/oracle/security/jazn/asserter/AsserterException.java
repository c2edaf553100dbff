// Stands in for the Oracle JAZN security provider's exception of token asserters
// (oracle.security.jazn.asserter.AsserterException).
package oracle.security.jazn.asserter;

/**
 * A token could not be asserted.
 */
public class AsserterException extends Exception
{
    public AsserterException(String message)
    {
        super(message);
    }
}
