package logging.helpers;

/**
 * Local extension of {@link LoggerBase} that implements
 * {@link #toString()}.
 */
public abstract class AbstractNamedLogger extends LoggerBase {
    
    private static final long serialVersionUID = 9044267456635152283L;

    @Override
    public final String toString() {
        // For example, NopLogger.INSTANCE prints as logging.helpers.NopLogger(NOP).
        return getClass().getName() + "(" + getName() + ")";
    }
}
