/*
 * Holds a report store and a session storage adapter, each fetched from ServiceLocator.instance
 * with the given context once, in the initializer, when the holder is built.
 */
package app.tasks2

import android.content.Context

import com.newrelic.agent.android.instrumentation.Instrumented

import app.analytics2.SessionStorageAdapter
import report.ReportStore
import services.ServiceLocator

@Instrumented
class ServiceHolder(
    val context: Context,
) {
    val store: ReportStore
    val cache: SessionStorageAdapter

    init {
        val signOutUseCase = ServiceLocator.signOutUseCase
        store = ServiceLocator.instance.provideReportDataSource(context)
        cache = ServiceLocator.instance.provideSessionStorage(context)
    }
}
