/*
 * Lets an IOException travel as an unchecked exception; cause is fixed, while error starts equal
 * to it and can be reassigned.
 */
package app.io;

import java.io.IOException;

/**
 * Nepreverjena izjema, ki ovije {@link IOException}.
 */
public final class WrappedIoException extends RuntimeException {

    public final IOException cause;
    public IOException error;

    public WrappedIoException(IOException initErr) {
        super(initErr);
        this.cause = initErr;
        this.error = initErr;
    }

}
