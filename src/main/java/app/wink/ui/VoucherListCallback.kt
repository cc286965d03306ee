/*
 * Fills the voucher fragment's list view with a new EVoucherListAdapter built from a successful
 * reply's list; failures and null bodies leave the list unchanged.
 */
package app.wink.ui

import app.redemption.EVoucherListAdapter
import smrt.media.wink.models.ResponseCustomereVoucherList

class VoucherListCallback(private val fragment: EVouchersListFragment) : retrofit2.Callback<List<ResponseCustomereVoucherList>> {

  override fun onFailure(call: retrofit2.Call<List<ResponseCustomereVoucherList>>, t: Throwable) {}

  override fun onResponse(call: retrofit2.Call<List<ResponseCustomereVoucherList>>, response: retrofit2.Response<List<ResponseCustomereVoucherList>>) {
    if (response.isSuccessful && response.body() != null) {
      val vouchersList: List<ResponseCustomereVoucherList> = response.body() as List<ResponseCustomereVoucherList>
      // requireActivity throws if the fragment is no longer attached when the reply arrives.
      val adapter =  EVoucherListAdapter(fragment.requireActivity(),vouchersList)
      val listView = fragment.listView
      listView.adapter = adapter
    }
  }
}
