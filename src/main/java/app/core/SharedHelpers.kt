package app.core

import app.net.adapter.ServiceCallAdapterFactory as g_2
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit as a0_2
import retrofit2.converter.gson.GsonConverterFactory

public class SharedHelpers {

    public companion object {
        @JvmStatic
        fun getDefaultRetrofitBuilder(baseUrl: String): a0_2 {
            val unit = TimeUnit.SECONDS
            val clientBuilder = okhttp3.OkHttpClient.Builder().apply {
                connectTimeout(60L, unit)
                writeTimeout(120L, unit)
                readTimeout(60L, unit)
            }
            val httpClient = clientBuilder.build()
            val builder = a0_2.Builder().apply {
                callAdapterFactories().add(g_2())
                converterFactories().add(GsonConverterFactory.create())
                baseUrl(baseUrl)
            }
            builder.client(httpClient)
            return builder.build()
        }
    }
}
