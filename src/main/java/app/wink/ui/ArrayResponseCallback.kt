package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArrayResponseCallback(val target: RedeemedEVoucherFragment) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val body = response.body()
        // Failures, empty bodies and unsuccessful responses all leave the current list unchanged.
        if (body != null && response.isSuccessful) {
            target.items = body as ArrayList<Item>
            target.refreshList()
        }
    }
}
