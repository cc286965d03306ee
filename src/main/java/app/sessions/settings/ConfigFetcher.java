/*
 * Declares one fetch operation taking a map, a callback, an error logger and a continuation.
 */
package app.sessions.settings;

import java.util.Map;

public interface ConfigFetcher {
    Object fetch(Map map, _b callback, FetchErrorLogger errorLogger, _a__________________________________________________ continuation);
}
