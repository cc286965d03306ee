package logging.helpers;

import logging.Logger;
import logging.LoggerFactory;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class LoggerBase implements Logger, Serializable {

    private static final long serialVersionUID = 7535258609338176893L;

    @Override
    public String getName() {
        return null;
    }

    /**
     * Resolves a deserialized instance to the logger registered under the same name.
     *
     * @return the logger for this instance's name
     * @throws ObjectStreamException
     */
    public Object readResolve() throws ObjectStreamException {
        // Deserialization yields the factory's logger for this name instead of a separate copy, so
        // subclasses must return a usable name.
        return LoggerFactory.getLogger(getName());
    }
}
