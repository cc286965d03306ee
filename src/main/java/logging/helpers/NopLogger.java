/*
 * Does nothing on execute and reports the name NOP. SubstituteLogger uses the shared instance for
 * loggers created after initialization.
 */
package logging.helpers;

public final class NopLogger extends AbstractNamedLogger {

    private static final long serialVersionUID = -517220405410904473L;

    /** Shared instance of NopLogger. */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void execute() {}

    @Override
    public final String getName() {
        return "NOP";
    }
}
