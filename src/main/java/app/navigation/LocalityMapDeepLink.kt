package app.navigation

import androidx.navigation.NavDeepLinkDslBuilder
import smrt.media.wink.jetpack.presentation.model.Deeplink

/**
 * The locality map opens from a link whose `function` query is "locality_map".
 */
class LocalityMapDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = Deeplink.BASE_URI + "?function=locality_map"
    }

    companion object {
        val instance = LocalityMapDeepLink()
    }
}
