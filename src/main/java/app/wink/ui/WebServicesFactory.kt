package app.wink.ui

import app.net.body.ClientPlatform
import smrt.media.wink.utils.ws.WebServices

/**
 * Each call builds a separate WebServices client for the rewards base URL, adding an entry to
 * builder.e first.
 */
internal object WebServicesFactory {
  fun create(): WebServices {
    val builder = hw.a0_2.b_2()

    builder.e.add(iw.g_2())

    val platform = ClientPlatform.create()

    return a.a_2.e(builder.d, platform, builder, "https://webservices.rewards.example/", WebServices::class.java) as WebServices
  }
}
