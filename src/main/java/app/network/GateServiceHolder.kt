/*
 * Builds one Retrofit implementation of the gate service interface the first time the object is
 * accessed, and keeps it in gateService for every later use.
 */
package app.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import smrt.media.wink.utils.scheduler.network.WINKGateService

object GateServiceHolder  {

    val gateService: WINKGateService

    init {
        val builder = Retrofit.Builder()
        val baseUrl = "https://webservices.example/"
        builder.baseUrl(baseUrl)

        // Moshi with no custom adapters converts request and response bodies to and from JSON.
        val moshi = Moshi.Builder().build()
        val jsonFactory = MoshiConverterFactory.create(moshi)
        builder.addConverterFactory(jsonFactory)

        // Lets service methods return coroutine Deferred results instead of plain Call objects.
        val callAdapterFactory = CoroutineCallAdapterFactory()
        builder.addCallAdapterFactory(callAdapterFactory)

        val retrofit = builder.build()
        val service = retrofit.create(WINKGateService::class.java)
        gateService = service
    }

}
