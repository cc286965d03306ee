/*
 * File operations behind an interface: open readers, writers and streams as Source or Sink,
 * delete, move, check existence and length, and create directories. DEFAULT holds one shared
 * DefaultFileSystem instance.
 */
package app.io2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import stream.Sink;
import stream.Source;

public interface FileSystem {
    public static final DefaultFileSystem DEFAULT = new DefaultFileSystem();

    Source openReader(File file) throws FileNotFoundException;

    Sink openWriter(File file) throws FileNotFoundException;

    void delete(File file) throws IOException;

    boolean exists(File file);

    void move(File from, File to) throws IOException;

    void createDirectories(File file) throws IOException;

    Sink openStream(File file) throws FileNotFoundException;

    long length(File file);
}
