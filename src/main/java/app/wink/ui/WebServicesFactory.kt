/*
 * Builds a new Retrofit client for WebServices on each call, using Gson for bodies and the app's
 * own call adapter factory for call types.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as ClientPlatform
import smrt.media.wink.utils.ws.WebServices

internal object WebServicesFactory {
  fun create(): WebServices {
    val builder = retrofit2.Retrofit.Builder()

    builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())

    val platform = ClientPlatform.create()

    // Retrofit requires the base URL to end with a slash, and relative endpoint paths are resolved
    // against it.
    return builder.addConverterFactory(platform).baseUrl("https://webservices.rewards.example/").build().create(WebServices::class.java)
  }
}
