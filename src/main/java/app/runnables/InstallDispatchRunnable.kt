package app.runnables

import android.graphics.SurfaceTexture
import android.view.Surface
import audio.AudioListener
import audio.AudioOutput
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import customevents.CustomEventsPublisher
import customevents.CustomEventsSender
import events.LoggedEvent
import futures.FutureBridge
import futureutils.FutureUtils
import guard.CrashGuard
import indexing.TreeHasher
import sdk.AppSettingsManager
import sdk.SdkCore
import sdkinternal.SdkUtils
import text.TextEncodings

class InstallDispatchRunnable(
    val taskId: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when(taskId){
            0 -> {
                val registry = first as ListenerRegistry
                val completer = second as FutureBridge.CompleterCallback?
                val version = registry.currentVersion()
                FutureUtils.propagate(FutureBridge.getFuture(CardItemClickListener(registry, version)), completer)
            }
            1 -> {
                val surface = first as Surface
                val texture = second as SurfaceTexture
                // The surface is released before the texture it was created on.
                surface.release()
                texture.release()
            }
            2 -> {
                val dispatcher = first as AudioListener.Dispatcher
                val trackInfo = second as AudioOutput.TrackInfo?
                dispatcher.listener.onTrackEvent(trackInfo)
            }
            3 -> {
                val content = first as String
                val collector = second as TreeHasher
                if (!CrashGuard.isCrashing(TreeHasher::class.java)) {
                    try {
                        val bytes = content.toByteArray(TextEncodings.DEFAULT)
                        val hash: String? = SdkUtils.hashBytes("MD5", bytes)
                        val appSettings = AppSettingsManager.current()
                        // Content is sent when hashing gave null or the digest differs from
                        // previousDigest. Identical content with a known hash is not resent.
                        if (hash == null || hash != collector.previousDigest) {
                            collector.send(TreeHasher.TreeHashResult.build(content, appSettings, SdkCore.applicationId()), hash)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(TreeHasher::class.java, e)
                    }
                }
            }
            else -> {
                val customEvent = first as String
                val loggedEvent = second as LoggedEvent
                // Guards are nested: failures while sending are charged to CustomEventsSender, and
                // failures while building events are charged to CustomEventsPublisher.
                if (!CrashGuard.isCrashing(CustomEventsPublisher::class.java)) {
                    try {
                        val events = k4_2.u(loggedEvent)
                        if (!CrashGuard.isCrashing(CustomEventsSender::class.java)) {
                            try {
                                CustomEventsSender.send(CustomEventsSender.CustomEventsType.CUSTOM_APP_EVENTS, customEvent, events)
                            } catch (e: Throwable) {
                                CrashGuard.handle(CustomEventsSender::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(CustomEventsPublisher::class.java, e)
                    }
                }
            }
        }
    }
}
