/*
 * Reads one image record laid out as a rect, a size-prefixed image and padding to four bytes. It
 * returns an Image keyed like the extended reader's, with no secondary data.
 */
package image

import app.tasks.Placeholders
import com.microsoft.clarity.models.display.images.Image
import config.Settings
import imaging.ImageReader
import java.security.MessageDigest
import java.util.Base64

class SimpleImageReader(val settings: Settings) : ImageReader(0) {

    override fun readImage(reader: StreamReader): Image {
        val patches = reader.readRect()
        val primaryImageSize = reader.readIntLittleEndian()

        if (primaryImageSize.toUInt() > 0u) {
            val primaryImage = reader.readBytes(primaryImageSize)
            val hasher = MessageDigest.getInstance("MD5")
            val key = Base64.getUrlEncoder().encodeToString(hasher.digest(hasher.digest(primaryImage)))
                .trim()
            // Skip padding bytes up to the next 4-byte boundary:
            reader.skip(((primaryImageSize + 3) ushr 2 shl 2) - primaryImageSize)
            return Image(patches, primaryImage, key, null)
        } else {
            // A zero size reads no bytes and skips no padding, and returns the shared empty
            // placeholder.
            return Placeholders.empty
        }
    }
}
