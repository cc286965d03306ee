package app.injection

/**
 * Network module of [AppComponent]; the clients and Retrofit instances are built in its numbered slots.
 */
class NetworkModule
