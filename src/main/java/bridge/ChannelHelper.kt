/*
 * Acts as both a component factory and a flag supplier. create looks up a ServiceDependency in the
 * container and returns a new DefaultService. get touches FlagRegistry before returning a value
 * read through ib_2. The companion holds two ready-made instances, five separate Hook objects and
 * a suspending helper that wraps t_2.a.
 */
package bridge

import com.google.android.gms.internal.measurement.ib_2
import com.google.android.gms.internal.measurement.jb_2

import components.ComponentContainer
import components.ComponentFactory

import flags.FlagRegistry
import flags.FlagSupplier

import io.ktor.utils.io.h_2
import io.ktor.utils.io.s_2

import serviceimpl.DefaultService

import services.Hook
import services.ServiceDependency

class ChannelHelper : ComponentFactory, FlagSupplier {
    override fun create(container: ComponentContainer): Any {
        container.get(ServiceDependency::class.java)
        return DefaultService()
    }

    override fun get(): Any {
        // Forces FlagRegistry to be initialised.
        FlagRegistry.registered
        return (ib_2.H.G.zza() as jb_2).zzb()
    }

    companion object {
        @JvmField
        val instance: ChannelHelper = ChannelHelper()
        @JvmField
        val alternateInstance: ChannelHelper = ChannelHelper()

        @JvmField
        val copyHook: Hook = Hook()
        @JvmField
        val readHook: Hook = Hook()
        @JvmField
        val writeHook: Hook = Hook()
        @JvmField
        val flushHook: Hook = Hook()
        @JvmField
        val closeHook: Hook = Hook()

        @JvmStatic
        suspend fun copyTo(source: s_2, destination: h_2, limit: Long): Long {
            // The count from t_2.a is returned unchanged, and destination.a(null) runs only after
            // that call has returned.
            return io.ktor.utils.io.t_2.a(source, destination, limit).also {
                destination.a(null)
            }
        }
    }
}
