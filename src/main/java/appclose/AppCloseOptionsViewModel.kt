package appclose

import androidx.lifecycle.ViewModel

/** View model of HomeActivity's app-close options; HomeActivity creates it and calls no member of it. */
class AppCloseOptionsViewModel : ViewModel()
