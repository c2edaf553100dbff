// Stands in for the Oracle JAZN security provider's exception of token collectors
// (oracle.security.jazn.collector.CollectorException).
package oracle.security.jazn.collector;

/**
 * A token could not be collected.
 */
public class CollectorException extends Exception
{
    public CollectorException(String message)
    {
        super(message);
    }
}
