package app.wink.ui

import app.redemption.EVoucherListAdapter

class VoucherListCallback(private val fragment: EVouchersListFragment) : retrofit2.Callback<Any> {

  /**
   * Failures are ignored, so the list keeps any adapter it already had.
   */
  override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {}

  override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
    if (response.isSuccessful && response.body() != null) {
      // Unchecked cast: a body that is not a List throws ClassCastException.
      val vouchersList: List<Any> = response.body() as List<Any>
      val adapter =  EVoucherListAdapter(fragment.requireActivity(),vouchersList)
      val listView = fragment.listView
      listView.adapter = adapter
    }
  }
}
