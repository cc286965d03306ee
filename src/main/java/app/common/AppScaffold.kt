package app.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.general.ScaffoldWithTitle

/** A screen with a title bar and a back button that pops navController. */
@Composable
fun AppScaffold(title: String, navController: NavController, content: @Composable (PaddingValues) -> Unit) {
    ScaffoldWithTitle(titleName = title, navController = navController, content = content)
}
