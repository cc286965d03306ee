package app.net.adapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The call adapter factory the rewards screens add to their Retrofit builders. Their WebServices methods all
 * return plain retrofit2.Call, so it adapts nothing and Retrofit's own default adapter serves every call.
 */
class ServiceCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null

    companion object {
        @JvmStatic
        fun create(): ServiceCallAdapterFactory = ServiceCallAdapterFactory()
    }
}
