/*
 * Holds a single JDK Logger looked up under the name okio.Okio.
 */
package streams;

import java.util.logging.Logger;

public final class Logging {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
