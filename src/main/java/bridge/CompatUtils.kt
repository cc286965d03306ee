/*
 * Gathers unrelated helpers behind one class. The companion builds method signature strings,
 * computes star-projected Kotlin types from a type parameter's owner, starts a coroutine bound to
 * an io.ktor.utils.io.a_2 value and remembers an activity-result launcher in Compose;
 * starProjectionType feeds starProjection and launchChannelDefault feeds launchChannel. Instances
 * give small bodies for several interfaces: extractor callbacks hand out a fresh
 * DiscardingTrackOutput, get touches FlagRegistry before reading through ta_2, create builds a
 * ServiceClient from the container's ServiceOptions, and apply passes a byte array through.
 */
package bridge

import analytics.EventLogger

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

import builtins.KotlinBuiltIns

import com.google.android.gms.internal.measurement.ta_2

import components.ComponentContainer
import components.ComponentFactory

import contracts.ResultContract

import coroutinecontext.CoroutineContext

import coroutines.Builders
import coroutines.CoroutineDispatcher
import coroutines.CoroutineScope

import descriptors.CallableDescriptor
import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor

import descriptorutils.DescriptorUtils

import extractor.DiscardingTrackOutput
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput

import flags.FlagRegistry
import flags.FlagSupplier

import io.ktor.utils.io.w
import io.ktor.utils.io.z_2

import java.lang.reflect.Method
import java.util.ArrayList

import launcher.LauncherEffect
import launcher.LauncherHolder
import launcher.LauncherKeyFactory
import launcher.LocalRegistryOwner
import launcher.ResultLauncher

import reflection.ClassDescriptors

import services.ServiceClient
import services.ServiceOptions

import transform.Transformer

import types.KotlinType
import types.StarProjectionSubstitution
import types.TypeConstructor
import types.TypeSubstitutor
import types.Variance

class CompatUtils : ComponentFactory, ExtractorOutput, FlagSupplier, Transformer, EventLogger {
    companion object {
        @JvmField
        val primaryInstance: CompatUtils = CompatUtils()
        @JvmField
        val secondaryInstance: CompatUtils = CompatUtils()
        @JvmField
        val tertiaryInstance: CompatUtils = CompatUtils()

        /**
         * Starts as null and, unlike the three fixed instances above, can be reassigned.
         */
        @JvmField
        var sharedInstance: CompatUtils? = null

        @JvmStatic
        fun methodSignature(method: Method): String {
            val name = method.name
            val parameterTypes = method.parameterTypes
            // Parameter descriptors are joined with no separator inside parentheses, and the
            // return descriptor follows, so a method with no parameters gives name + "()" + its
            // return descriptor.
            val types = parameterTypes.joinToString("", "(", ")") { ClassDescriptors.descriptorOf(it) }
            val returnType = ClassDescriptors.descriptorOf(method.returnType)
            return name + types + returnType
        }

        @JvmStatic
        fun starProjection(arguments: ArrayList<TypeConstructor>, upperBounds: List<KotlinType>, builtIns: KotlinBuiltIns): KotlinType {
            // The substitutor is built from a StarProjectionSubstitution over the collected type
            // constructors and is then applied to the first upper bound in out position.
            val m = TypeSubstitutor.create(StarProjectionSubstitution(arguments))
            // An empty upperBounds list makes first() throw NoSuchElementException; a null
            // substitution result falls back to the builtIns default bound.
            return m.substitute(upperBounds.first(), Variance.OUT_VARIANCE) ?: builtIns.defaultBound
        }

        @JvmStatic
        fun launchChannel(
            scope: CoroutineScope,
            ctx: CoroutineContext,
            ctype: io.ktor.utils.io.a_2,
            flag: Boolean,
            block: (Any?, Any?) -> Any?
        ): w {
            // The element stored under CoroutineDispatcher.Key in the scope's context is passed
            // into a0_2 as parentJob.
            val parentJob = scope.coroutineContext.get(CoroutineDispatcher.Key)
            val co = Builders.launch(scope, ctx, 0, io.ktor.utils.io.a0_2(flag, ctype, block, parentJob, null), 2)
            // Completion of the launched job is reported through a z_2 built on the same ctype
            // that the returned w carries.
            co.invokeOnCompletion(z_2(ctype))
            return w(co, ctype)
        }

        @Composable
        @JvmStatic
        fun rememberActivityLauncher(contract: ResultContract<Any?, Any?>, onResult: (Any?) -> Unit): ResultLauncher<Any?, Any?> {
            // rememberUpdatedState lets the remembered launcher and effect always see the latest
            // contract and callback without being recreated on recomposition.
            val currentContract = rememberUpdatedState(contract)
            val currentOnResult = rememberUpdatedState(onResult)
            // Because the key goes through rememberSaveable, it is restored with saved state, so
            // the registration keeps the same key after recreation.
            val key: String = rememberSaveable(init = LauncherKeyFactory.instance)

            // Uses the owner from LocalRegistryOwner if there is one. Otherwise it walks the
            // ContextWrapper chain from LocalContext until a context is an
            // ActivityResultRegistryOwner, and it throws IllegalStateException when the chain ends
            // without one.
            val registry = LocalRegistryOwner.localOwner.current ?: run {
                var context: Context? = LocalContext.current
                var found: ActivityResultRegistryOwner? = null
                while (context is ContextWrapper) {
                    if (context is ActivityResultRegistryOwner) {
                        found = context
                        break
                    }
                    context = context.baseContext
                }
                found
            } ?: throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")

            val activityResultRegistry = registry.activityResultRegistry
            val state = remember { LauncherHolder<Any?>() }
            // Both state and launcher are remembered once, so callers get the same launcher object
            // on every recomposition.
            val launcher = remember { ResultLauncher(state, currentContract) }
            // The effect is disposed and restarted whenever the registry, key or contract changes,
            // and it shares the remembered state with the launcher.
            DisposableEffect(activityResultRegistry, key, contract, LauncherEffect(state, activityResultRegistry, key, contract, currentOnResult))
            return launcher
        }

        @JvmStatic
        fun starProjectionType(parameter: TypeParameterDescriptor): KotlinType {
            val descriptor = parameter.containingDeclaration
            // Both branches collect the type constructor of every type parameter of the owning
            // class or callable, in declaration order, and pass them to starProjection with this
            // parameter's upper bounds; any other owner throws IllegalArgumentException.
            val result = when (descriptor) {
                is ClassifierDescriptor -> {
                    val parameters = descriptor.typeConstructor.parameters
                    val arguments = ArrayList<TypeConstructor>(parameters.size)
                    for (item in parameters) {
                        arguments.add(item.typeConstructor)
                    }
                    starProjection(arguments, parameter.upperBounds, DescriptorUtils.builtIns(parameter))
                }
                is CallableDescriptor -> {
                    val parameters = descriptor.typeParameters
                    val arguments = ArrayList<TypeConstructor>(parameters.size)
                    for (item in parameters) {
                        arguments.add(item.typeConstructor)
                    }
                    starProjection(arguments, parameter.upperBounds, DescriptorUtils.builtIns(parameter))
                }
                else -> throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
            }
            return result
        }

        // For each 3-bit group, the middle bit becomes (middle or high) and the high bit becomes (middle and high).
        @JvmStatic
        fun shuffleBits(value: Int): Int {
            val needle = value and 0x12492492
            val l = value and 0x24924924
            // For value 4 (binary 100), needle is 0 and l is 4, so the result is 0 or 2 or 0 = 2
            // (binary 010). Value 6 (binary 110) gives 0 or 2 or 4 = 6, and bits outside the two
            // masks pass through unchanged.
            return (value and 0xc9249249.toInt()) or ((l shr 1) or needle) or ((needle shl 1) and l)
        }

        @JvmStatic
        fun launchChannelDefault(scope: CoroutineScope, coroutineContext: CoroutineContext, autoFlush: Boolean, block: (Any?, Any?) -> Any?): w {
            // Builds a new a_2 from autoFlush and always passes true as flag.
            return launchChannel(scope, coroutineContext, io.ktor.utils.io.a_2(autoFlush), true, block)
        }
    }

    constructor()

    constructor(variant: Int)

    override fun endTracks() {
    }

    override fun logEvent(bundle: Bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    override fun get(): Any {
        // Forces FlagRegistry to be initialised.
        FlagRegistry.registered
        return ta_2.H.zza().H()
    }

    /**
     * A new DiscardingTrackOutput is returned on each call, so repeated ids never share an output.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        return DiscardingTrackOutput()
    }

    override fun seekMap(seekMap: SeekMap) {
    }

    override fun create(container: ComponentContainer): Any {
        // The cast throws ClassCastException if the container returns something other than
        // ServiceOptions.
        val value = container.get(ServiceOptions::class.java) as ServiceOptions
        return ServiceClient(value)
    }

    override fun apply(value: Any?): Any? {
        // Null passes through as null, and any input that is not a ByteArray throws
        // ClassCastException.
        val typed = value as ByteArray?
        return typed
    }
}
