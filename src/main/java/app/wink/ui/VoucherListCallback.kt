package app.wink.ui

import app.redemption.EVoucherListAdapter

class VoucherListCallback(private val fragment: EVouchersListFragment) : hw.d_2<Any> {

  /**
   * Failures are ignored, so the list keeps any adapter it already had.
   */
  override fun b(call: hw.b_2<Any?>, t: Throwable) {}

  override fun c(call: hw.b_2<Any?>, response: hw.z_2<Any?>) {
    if (response.a() && response.b != null) {
      // Unchecked cast: a body that is not a List throws ClassCastException.
      val vouchersList: List<Any> = response.b as List<Any>
      val adapter =  EVoucherListAdapter(fragment.requireActivity(),vouchersList)
      val listView = fragment.listView
      listView.adapter = adapter
    }
  }
}
