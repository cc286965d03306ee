/*
 * Hands out one SubstituteLogger per name under a lock, and all of them share one event queue.
 */
package logging.helpers;

import logging.ILoggerFactory;
import logging.Logger;
import logging.event.LoggingEvent;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <code>SubstituteLoggerFactory</code> manages instances of
 * <code>SubstituteLogger</code>.
 */
public final class SubstituteLoggerFactory implements ILoggerFactory {

    /**
     * Read only when a logger is created. Loggers made while this is false record events into
     * eventQueue. Later ones do nothing until they get a delegate.
     */
    public boolean postInitialization = false;

    public final HashMap maker = new HashMap();
    public final LinkedBlockingQueue<LoggingEvent> eventQueue = new LinkedBlockingQueue<>();

    @Override
    public final synchronized Logger getLogger(String name) {

        // A repeated name returns the same instance.
        SubstituteLogger logger = (SubstituteLogger) maker.get(name);
        if (logger == null) {
            logger = new SubstituteLogger(name, eventQueue, postInitialization);
            maker.put(name, logger);
        }
        return logger;
    }
}
