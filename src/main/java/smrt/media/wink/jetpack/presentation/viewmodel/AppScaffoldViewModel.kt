package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppScaffoldViewModel : ViewModel() {

    /**
     * Chrome starts hidden until something sets it visible.
     */
    private val isChromeVisible = MutableStateFlow(false)
    val chromeVisibleState = isChromeVisible.asStateFlow()
    val contentPadding = MutableStateFlow(PaddingValues())
    val contentPaddingState = contentPadding.asStateFlow()

    init {
        MutableStateFlow(true).asStateFlow()
    }

    /**
     * This is a Compose snapshot list, so adding or removing messages recomposes its readers.
     */
    val messageEvent = mutableStateListOf<String>()

    fun hideChrome() {
        isChromeVisible.update { false }
    }
}
