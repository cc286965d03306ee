/*
 * Supplies a File on demand by passing the context and ".preferences_pb" plus the holder's name to
 * b0_2.c.
 */
package app.datastore

import android.content.Context
import androidx.biometric.b0_2
import java.io.File

class PreferencesStoreProvider(
    val context: Context,
    val nameHolder: PreferencesName
) : () -> File {

    override fun invoke(): File =
        b0_2.c(context, ".preferences_pb" + nameHolder.name)
}
