/*
 * Reports whether a file is a directory with no entries; the listing stream closes after its first
 * lookup.
 */
package app.files

import java.io.File
import java.nio.file.Files

object EmptyDirectoryPredicate : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return file.isDirectory && Files.list(file.toPath()).use { !it.findFirst().isPresent }
    }
}
