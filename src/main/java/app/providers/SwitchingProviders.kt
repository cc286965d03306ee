package app.providers

import app.injection.AppComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Provider of one numbered slot of [AppComponent], scoped to the component: the slot's object is
 * built on the first get() and the same instance is returned afterwards.
 */
object SwitchingProviders {
    @JvmStatic
    fun <T : Any> create(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider<Provider<T>, T>(AppComponent.ServiceProvider<T>(component, id))
}
