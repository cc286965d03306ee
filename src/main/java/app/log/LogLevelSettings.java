/*
 * Read and write access to two separate log levels, one for alerts and one for logging.
 */
package app.log;

public interface LogLevelSettings {
    LogLevel getAlertLevel();

    LogLevel getLogLevel();

    void setAlertLevel(LogLevel alertLevel);

    void setLogLevel(LogLevel logLevel);
}
