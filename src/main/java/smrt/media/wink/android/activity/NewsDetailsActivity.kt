package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import app.ui3.setupSkinnedToolbar
import app.wink.ui.NewsDetailsFragment
import base.BaseActivity
import smrt.media.wink.R

/**
 * Opened from a news row (NewsClickListener). It hosts NewsDetailsFragment and hands it the
 * KEY_NEWS_* extras of its intent together with the stored customer token. The delete item of its
 * menu, in the toolbar, is handled by the fragment.
 */
class NewsDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_details_activity)
        // the skinned toolbar is the action bar that shows the menu's Delete, as on NewsActivity
        setupSkinnedToolbar(this)

        val sharedPrefs = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
        val token = sharedPrefs.getString(getString(R.string.preference_file_customer_token_key), "").toString()

        // Only on first creation; after recreation the FragmentManager restores the fragment.
        if (savedInstanceState == null) {
            val fragment: Fragment = NewsDetailsFragment()
            val bundle = Bundle(intent.extras ?: Bundle())
            bundle.putString("KEY_AUTH_TOKEN", token)
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, fragment, "NewsDetailsFragment")
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.news_details_toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
