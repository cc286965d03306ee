/*
 * Collapses a scaffold's bottom sheet to its partially expanded state, then puts the shared peek
 * height back to 128.dp.
 */
package app.locality.map

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal suspend fun hideBottomSheetCoroutine(
    bottomSheetState: BottomSheetScaffoldState,
    sheetPeekHeightState: MutableState<Dp>
) {
    // partialExpand suspends until the sheet settles; if the coroutine is cancelled meanwhile, the
    // reset below never runs.
    bottomSheetState.bottomSheetState.partialExpand()
    // Restore the default peek height once the sheet call has finished.
    if (sheetPeekHeightState.value != 128.dp) sheetPeekHeightState.value = 128.dp
}
