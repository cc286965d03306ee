package logging.helpers;

/**
 * Reports internal messages and exceptions to standard error.
 */
public final class Reporter {

    public static final void reportMessage(String msg) {
        // Every message gets the "SLF4J: " prefix.
        System.err.println("SLF4J: " + msg);
    }

    public static final void reportException(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        // The stack trace also goes to standard error, after the two lines above.
        t.printStackTrace();
    }

    /**
     * A security manager which makes {@link SecurityManager#getClassContext()}, a protected method,
     * accessible.
     */
    public static final class ClassContextSecurityManager extends SecurityManager {

        /**
         * Widens the protected method to public so callers can read the classes on the current
         * call stack.
         */
        @Override
        public final Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }

    public static boolean securityManagerAvailable;

    public static ClassContextSecurityManager securityManager;

}
