/*
 * Routes the splash screen while it is still showing. It reads the customer and associate tokens
 * from shared preferences and sends a deep-link ad-tracker event when the launch intent carries
 * data. With no customer token, associates go to their home and everyone else goes to the home
 * screen with the deep link attached. With a customer token, the target screen comes from the
 * activity's pushPage. Each route starts its activity and finishes the splash only if
 * resolveActivity finds a handler.
 */
package app.runnables

import android.content.Intent
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.OnlinePartnerActivity
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.android.activity.eVouchersListActivity
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData

/**
 * Routes the splash screen (caseId 5, target the SplashActivity). The other cases R8 had merged in
 * here ran library code (CameraX recorder, fragment transitions, Facebook app indexing) that this
 * app does not use; they are dropped, and any caseId runs the splash routing.
 */
class SplashRouteRunnable(val caseId: Int, val target: Any) : Runnable {
  override fun run() {
    when (caseId) {
      else -> {
        val splashActivity = target as SplashActivity
        // A splash that is already finishing starts no activity.
        if (!splashActivity.isFinishing) {
          // Mode 0 is MODE_PRIVATE; a missing key yields the empty-string default.
          val preferences = splashActivity.getApplicationContext().getSharedPreferences(splashActivity.getString(R.string.preference_key), 0)
          val customerToken = preferences.getString(splashActivity.getString(R.string.preference_file_customer_token_key), "")
          val data = splashActivity.getIntent()?.getData()

          // A null or whitespace-only customer token is treated as not logged in.
          if (customerToken == null || customerToken.isBlank()) {
            if (data != null) {
              // With no customer logged in, the tracker gets an empty token.
              splashActivity.sendAdTracker(FullPage_Catfish_AdsTrackerData("Welcome", "", "", "", "deeplink"))
            }
            val associateToken = preferences.getString(splashActivity.getString(R.string.preference_file_associate_token_key), "")
            // The outer branch already found the customer token blank, so this second read
            // normally gives the same result, and the associate token decides the route.
            val currentCustomerToken = preferences.getString(splashActivity.getString(R.string.preference_file_customer_token_key), "")
            if (associateToken != null && !associateToken.isBlank() && (currentCustomerToken == null || currentCustomerToken.isBlank())) {
              val associateIntent = Intent(splashActivity, AssociateHomeActivity::class.java)
              // If no activity resolves, nothing starts and the splash stays open, but the method
              // still returns.
              if (associateIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(associateIntent)
                splashActivity.finish()
              }
              return
            } else {
              val homeIntent = Intent(splashActivity, HomeVitalActivity::class.java)
              // The deep link is passed through so the home screen can open its route.
              homeIntent.data = data // a deep link the launcher got opens its route in the home
              if (homeIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(homeIntent)
                splashActivity.finish()
              }
              return
            }
          } else {
            if (data != null) {
              // On the logged-in path, the customer token goes to the tracker.
              splashActivity.sendAdTracker(FullPage_Catfish_AdsTrackerData("Welcome", "", customerToken, "", "deeplink"))
            }
            val pushPage = splashActivity.pushPage
            // Without a pushPage, the launch goes to the home screen carrying any deep link.
            if (pushPage == null || pushPage.isEmpty()) {
              val homeIntent = Intent(splashActivity, HomeVitalActivity::class.java)
              homeIntent.data = data // a deep link the launcher got opens its route in the home
              if (homeIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(homeIntent)
                splashActivity.finish()
              }
              return
            } else if (splashActivity.pushPage.equals("eVoucher", false)) {
              val voucherIntent = Intent(splashActivity, eVouchersListActivity::class.java)
              if (voucherIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(voucherIntent)
                splashActivity.finish()
              }
              return
            } else if (splashActivity.pushPage.equals("winkPlay", false)) {
              val playIntent = Intent(splashActivity, WINKPlayActivity::class.java)
              if (playIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(playIntent)
                splashActivity.finish()
              }
              return
            } else if (splashActivity.pushPage.equals("winkTreats", false)) {
              val partnerIntent = Intent(splashActivity, OnlinePartnerActivity::class.java)
              if (partnerIntent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(partnerIntent)
                splashActivity.finish()
              }
              return
            } else {
              // An unrecognised pushPage starts nothing and leaves the splash showing.
              return
            }
          }
        }
      }
    }
  }
}
