package logging.helpers;

import logging.Logger;
import logging.event.EventRecordingLogger;
import logging.event.LogRequest;
import logging.event.LoggingEvent;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A logger that forwards to a delegate once one is set, and otherwise records
 * events or does nothing.
 */
public final class SubstituteLogger implements Logger {

    public final String name;
    /**
     * Volatile so a delegate set on another thread is seen by the next execute.
     */
    public volatile Logger delegate;
    public Boolean delegateLogEnabled;
    public Method delegateLogMethod;
    public EventRecordingLogger eventRecorder;
    public final Queue<LoggingEvent> eventQueue;

    public final boolean createdPostInitialization;

    public SubstituteLogger(String name, LinkedBlockingQueue<LoggingEvent> eventQueue, boolean createdPostInitialization) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.createdPostInitialization = createdPostInitialization;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Order matters: a set delegate always wins; otherwise a logger created after initialization
     * does nothing, and any other records events.
     */
    @Override
    public final void execute() {
        Logger logger = null;
        if (delegate != null) {
            // 1. delegate has the priority
            logger = delegate;
        } else {
            if (createdPostInitialization) {
                // 3. logger created post initialization does nothing
                logger = NopLogger.INSTANCE;
            } else {
                // 2. record events
                if (eventRecorder == null) {
                    // Created lazily, only once, and writes into the queue shared by every logger
                    // from the same factory.
                    eventRecorder = new EventRecordingLogger(this, eventQueue);
                }
                logger = eventRecorder;
            }
        }
        logger.execute();
    }

    // checks once whether the delegate has a log method taking a LogRequest
    public final boolean isDelegateLogEnabled() {
        // The lookup result is cached after the first call. The delegate must be set before that
        // call, or getClass throws NullPointerException.
        if (delegateLogEnabled != null) {
            return delegateLogEnabled;
        }

        try {
            // getMethod only finds public methods, including inherited ones.
            delegateLogMethod = delegate.getClass().getMethod("log", LogRequest.class);
            delegateLogEnabled = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            delegateLogEnabled = Boolean.FALSE;
        }
        return delegateLogEnabled;
    }

    /**
     * Two substitute loggers are deemed equal if they have the same name.
     */
    @Override
    public final boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SubstituteLogger that = (SubstituteLogger) o;

        // Equality and hashCode rest on name alone, so name must not be null.
        if (!name.equals(that.name)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }
}
