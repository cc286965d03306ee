package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the AppCompat screens that have no Hilt base of their own (and of
 * HomeVitalActivity); it adds nothing to AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()
