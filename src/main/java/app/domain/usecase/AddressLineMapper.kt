/*
 * Adapts an Android Address into a function from line index to that address line.
 */
package app.domain.usecase

import android.location.Address

public class AddressLineMapper(private val address: Address) : (Int) -> String {
  override fun invoke(index: Int): String = address.getAddressLine(index)
}
