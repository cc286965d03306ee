/*
 * Runnable that, when run, wraps its five fields in a SendErrorTask and passes it, with a
 * SendErrorFailureHandler for the same owner, null and 10, to o_2.d.
 */
package app.tasks2

import com.microsoft.clarity.models.PageMetadata
import com.microsoft.clarity.models.telemetry.ErrorDetails

class ErrorReportTask(
    val errorDetails: ErrorDetails,
    val metadata: PageMetadata?,
    val owner: CardClickListener,
    val tag : String,
    val typeTag : String,
) : Runnable {
    override fun run() {
        com.facebook.soloader.o_2.d(
            SendErrorTask(
                errorDetails,
                metadata,
                owner,
                tag,
                typeTag,
            ),
            SendErrorFailureHandler(owner),
            null,
            10,
        )
    }
}
