/*
 * Parses one image record: a flags word, a size-prefixed primary image, then an optional rect and
 * size-prefixed secondary image, each blob padded to four bytes. A primary image yields an Image
 * keyed by its content hash. Otherwise the shared empty placeholder is returned and any secondary
 * data is dropped.
 */
package image

import app.tasks.Placeholders
import com.microsoft.clarity.models.display.common.IRect
import com.microsoft.clarity.models.display.images.Image
import config.Settings
import imaging.ImageReader
import java.security.MessageDigest
import java.util.Base64

class ExtendedImageReader(val settings: Settings) : ImageReader(0) {

    override fun readImage(reader: StreamReader): Image {
        // Header:
        val flags = reader.readIntNative()
        val primaryImageSize = reader.readIntLittleEndian()
        var primaryImage: ByteArray? = null
        var patches: IRect? = null
        var secondaryImage: ByteArray? = null

        // Primary image, padded to 4 bytes:
        if (primaryImageSize.toUInt() > 0u) {
            primaryImage = reader.readBytes(primaryImageSize)
            // Rounds the size up to a multiple of four and skips the difference, so a size of 5
            // skips 3 and a size of 8 skips 0.
            reader.skip(((primaryImageSize + 3) ushr 2 shl 2) - primaryImageSize)
        }
        // Optional rect:
        if (flags and 256 != 0) patches = reader.readRect()
        // Secondary data:
        if (flags and 512 != 0) {
            val secondaryImageSize = reader.readIntLittleEndian()
            if (secondaryImageSize.toUInt() > 0u) {
                secondaryImage = reader.readBytes(secondaryImageSize)
                reader.skip(((secondaryImageSize + 3) ushr 2 shl 2) - secondaryImageSize)
            }
        }
        // Image finally:
        if (primaryImage != null) {
            val hasher = MessageDigest.getInstance("MD5")
            // The key is MD5 applied twice, then URL-safe Base64, so identical image bytes always
            // get the same key.
            val key = Base64.getUrlEncoder().encodeToString(hasher.digest(hasher.digest(primaryImage)))
                .trim()
            return Image(patches, primaryImage, key, secondaryImage)
        } else {
            return Placeholders.empty
        }
    }
}
