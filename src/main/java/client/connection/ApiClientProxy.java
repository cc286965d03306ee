/*
 * Adapts a b_2 client to ApiClientBase. It serves its Context and Looper from the client's fields
 * and routes submitted calls to the client's ApiManager handler.
 */
package client.connection;

import android.os.Handler;

import client.exception.Result;

public final class ApiClientProxy extends ApiClientBase {
    public final com.google.android.gms.common.api.b_2 client;

    public ApiClientProxy(com.google.android.gms.common.api.b_2 client) {
        this.client = client;
    }

    @Override
    public final android.content.Context f() {
        return this.client.a;
    }

    @Override
    public final android.os.Looper g() {
        return this.client.f;
    }

    /**
     * Calls j() on the call and wraps it with the manager's current generation and the client. It
     * then posts the wrapper to the handler as message 4 and returns the same call object.
     */
    @Override
    public final <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T b(T call) {
        this.client.getClass();
        call.j();
        ApiManager apiManager = this.client.j;
        apiManager.getClass();
        ApiWrapperCall apiWrapperCall = new ApiWrapperCall(new AtomicUpdaterBase(call), apiManager.generation.get(), this.client);
        Handler handler = apiManager.handler;
        handler.sendMessage(handler.obtainMessage(4, apiWrapperCall));
        return call;
    }

}
