/*
 * Lazily creates one shared instance while holding the class lock.
 */
package app.codec2;

public final class SingletonHolder {
    public static SingletonHolder instance;

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new SingletonHolder();
        }
    }
}
