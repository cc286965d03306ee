/*
 * Builds a Retrofit instance for the given base URL on a new OkHttp client with fixed timeouts,
 * adding the Gson converter and ServiceCallAdapterFactory; each call creates its own client and
 * Retrofit object.
 */
package app.core

import app.net.adapter.ServiceCallAdapterFactory
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public class SharedHelpers {

    public companion object {
        @JvmStatic
        fun getDefaultRetrofitBuilder(baseUrl: String): Retrofit {
            val unit = TimeUnit.SECONDS
            val clientBuilder = okhttp3.OkHttpClient.Builder().apply {
                connectTimeout(60L, unit)
                // Writes may take 120 seconds, twice the 60-second connect and read limits.
                writeTimeout(120L, unit)
                readTimeout(60L, unit)
            }
            val httpClient = clientBuilder.build()
            val builder = Retrofit.Builder().apply {
                callAdapterFactories().add(ServiceCallAdapterFactory())
                converterFactories().add(GsonConverterFactory.create())
                baseUrl(baseUrl)
            }
            builder.client(httpClient)
            return builder.build()
        }
    }
}
