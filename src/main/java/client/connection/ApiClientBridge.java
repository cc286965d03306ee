/*
 * Interface for driving a client's connection: connect, resume and disconnect, a connecting-state
 * query, feature checks, enqueueing calls (returning the same type) and dumping state to a
 * PrintWriter.
 */
package client.connection;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import client.feature.Feature;

public interface ApiClientBridge {
    void connect();

    boolean hasFeature(Feature feature);

    com.google.android.gms.common.api.internal.a_2 enqueue(com.google.android.gms.common.api.internal.a_2 t);

    void resume();

    void disconnect();

    boolean isConnecting();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);
}
