/*
 * Drives runtime permission requests, the rationale dialogs shown after a refusal, and a check of
 * the device's location settings. RequestPermissions and PermissionRationaleDialogs share
 * PermissionsViewModel's map from manifest name to PermissionStatus. The first seeds that map,
 * launches the system request for entries in ASK and records each result. The second watches the
 * map, queues DENIED or DISABLED entries in PermissionDialogsViewModel and shows them one at a
 * time through PermissionRationaleContent. RefreshPermissionsOnStart refreshes the map on each
 * start, and RequireLocationSettings asks the Play services settings client to resolve settings
 * that block a pending location request.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import checks.checkIfPermissionsGranted
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.navigateBack
import app.data.repository.PermissionType
import receivers.LocationProviderChangedReceiver
import smrt.media.wink.jetpack.presentation.ui.shared.components.AppDialog as PermissionAlertDialog
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionDialogsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel.PermissionStatus
import extensions.findActivity
import app.ui.theme.bodyRegular
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyBold
import app.ui.theme.titleMedium

/**
 * Holds its state in three PermissionDialogsViewModel members: visitedPermissions, dialogQueue and
 * isDialogVisible. The effect reruns each time the permissions map changes, so every status change
 * made by RequestPermissions or the dialogs' own buttons feeds back into the queue.
 */
@Composable
fun PermissionRationaleDialogs(
    navController: NavController,
    context: Context,
    permissionsViewModel: PermissionsViewModel,
    permissionDialogsViewModel: PermissionDialogsViewModel,
    onDismiss: () -> Unit = { navController.navigateBack() },
    onPermissionsResolved: () -> Unit = { navController.navigateBack() },
    featureName: String = "",
) {
    val permissionsMap = permissionsViewModel.getPermissionsMap()
    LaunchedEffect(
        key1 = permissionsMap,
        block = {
            val visitedPermissions = permissionDialogsViewModel.visitedPermissions
            val dialogQueue = permissionDialogsViewModel.dialogQueue
            val isDialogVisible = permissionDialogsViewModel.isDialogVisible
            if (permissionsMap.isNotEmpty()) {
                // Dropping a granted permission from both lists stops its dialog from showing
                // again. Because it also leaves visitedPermissions, it can be queued again if it
                // is later refused.
                PermissionStatus.GRANTED.filterPermissions(permissionsMap).forEach { permissionType ->
                    visitedPermissions.remove(permissionType)
                    dialogQueue.remove(permissionType)
                    isDialogVisible.value = false
                }
                // denied or disabled permissions not seen before are queued for a rationale dialog
                permissionsMap.forEach { (key, value) ->
                    val permissionType = PermissionType.Factory.fromManifest(key)
                    if (listOf(PermissionStatus.DENIED, PermissionStatus.DISABLED).contains(value) &&
                        !visitedPermissions.contains(permissionType)
                    ) {
                        // New entries go in at index 0, while the shown dialog reads last(), so
                        // dialogs come in the order they were queued. For example, CAMERA then
                        // RECORD_AUDIO denied gives [RECORD_AUDIO, CAMERA], and CAMERA is shown
                        // first.
                        dialogQueue.add(0, permissionType)
                        visitedPermissions.add(permissionType)
                    }
                }
            }
            if (!PermissionStatus.ASK.isIn(permissionsMap) && !isDialogVisible.value) {
                if (dialogQueue.isNotEmpty()) {
                    isDialogVisible.value = true
                } else if (dialogQueue.isEmpty() && visitedPermissions.isNotEmpty() && !isDialogVisible.value) {
                    visitedPermissions.clear()
                    dialogQueue.clear()
                    isDialogVisible.value = false
                    onPermissionsResolved()
                }
            }
        }
    )
    // Returning from the settings screen triggers ON_START, which refreshes the map and so reruns
    // the effect above.
    RefreshPermissionsOnStart(permissionsViewModel)
    if (permissionDialogsViewModel.isDialogVisible.value) {
        // The entry was queued from this map's own keys, so the lookup below expects a matching
        // status.
        val permissionType = permissionDialogsViewModel.dialogQueue.last()
        val status = permissionsMap[permissionType.manifestName]!!
        // Clearing all shared state means a later visit starts with an empty queue and no visited
        // permissions; onDismiss navigates back by default.
        val dismissDialog: () -> Unit = {
            permissionDialogsViewModel.isDialogVisible.value = false
            permissionDialogsViewModel.visitedPermissions.clear()
            permissionDialogsViewModel.dialogQueue.clear()
            permissionDialogsViewModel.isDialogVisible.value = false
            onDismiss()
        }
        // Runs on the dialog's settings button and removes the shown permission from the queue.
        // DENIED goes back to ASK, so RequestPermissions' effect launches the system request
        // again. DISABLED goes to UNKNOWN, so its real status is read again on the next map
        // change, and the app's details page opens because the system prompt will not appear.
        val openSettings: () -> Unit = {
            permissionDialogsViewModel.isDialogVisible.value = false
            permissionDialogsViewModel.dialogQueue.removeLast()
            when (status) {
                PermissionStatus.DENIED -> {
                    permissionsViewModel.setPermissionRequested(permissionType.manifestName, PermissionStatus.ASK)
                }
                PermissionStatus.DISABLED -> {
                    permissionsViewModel.setPermissionRequested(permissionType.manifestName, PermissionStatus.UNKNOWN)
                    // the permission can only be granted from the app's system settings page
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    intent.addCategory("android.intent.category.DEFAULT")
                    // NEW_TASK lets startActivity work from a Context that is not an Activity; the
                    // other two flags keep the settings screen out of the back stack and the
                    // recents list once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    context.startActivity(intent)
                }
                else -> {}
            }
        }
        // An empty subtitle makes PermissionRationaleContent build the default sentence from the
        // feature name and permission name.
        val rationaleSubtitle =
            if (permissionType.hasDefaultRationale) "" else stringResource(permissionType.rationaleResId)
        PermissionRationaleContent(
            permissionTypes = listOf(permissionType),
            modifier = Modifier.padding(16.dp),
            rationaleSubtitle = rationaleSubtitle,
            featureName = featureName,
            onDismiss = { dismissDialog() },
            onCancel = { openSettings() },
        )
    }
}

/**
 * Returns at once with no content for an empty list. The content slot is composed only once the
 * view model reports the permissions granted.
 */
@Composable
fun RequestPermissions(
    permissions: List<String>,
    permissionsViewModel: PermissionsViewModel = viewModel(),
    content: @Composable () -> Unit = {}
) {
    if (permissions.isEmpty()) return
    val context = LocalContext.current
    val activity = context.findActivity()

    val permissionsMap = permissionsViewModel.getPermissionsMap()

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { perms ->
            perms.keys.forEach { permission ->
                when {
                    // Refused permissions for which the system still offers a rationale become
                    // DENIED; refused ones without it become DISABLED and can then only be changed
                    // in settings.
                    perms[permission] == true -> { permissionsViewModel.setPermissionRequested(permission, PermissionStatus.GRANTED) }
                    activity.shouldShowRequestPermissionRationale(
                        permission
                    ) -> { permissionsViewModel.setPermissionRequested(permission, PermissionStatus.DENIED) }
                    else -> { permissionsViewModel.setPermissionRequested(permission, PermissionStatus.DISABLED) }
                }
            }
            val requestedPermissions = perms.keys.toList()
            permissionsViewModel.viewModelScope.launch {
                // Runs in viewModelScope, so the save is not cancelled if this composable leaves
                // the composition after the result.
                permissionsViewModel.setPermissionsRequestedAsync(requestedPermissions)
            }
        }
    )

    LaunchedEffect(
        key1 = permissionsMap,
        block = {
            if (permissionsMap.isEmpty()) {
                // An empty map means nothing has been seeded yet, so the current status of every
                // requested permission is read first; the resulting map change reruns this effect.
                permissionsViewModel.getInitialPermissionsMapValues(context, permissions)
            } else {
                val unknownPermissions = PermissionStatus.UNKNOWN.filterPermissions(permissionsMap)
                    .map { it.manifestName }
                permissionsViewModel.getInitialPermissionsMapValues(context, unknownPermissions)
                val askPermissions = PermissionStatus.ASK.filterPermissions(permissionsMap)
                    .map { it.manifestName }
                // Runs on every map change, so a permission put back into ASK by the rationale
                // dialog is requested again.
                launcher.launch(askPermissions.toTypedArray())
            }
        }
    )

    if (permissionsViewModel.arePermissionsGranted()) {
        content()
    }
}

/**
 * Acts only while the settings state has permissionRequested set. Granted permissions clear the
 * request and show the content. Otherwise the settings client is queried, and a resolvable failure
 * opens the system dialog, whose result calls onSettingsOk or onSettingsDenied.
 */
@Composable
fun RequireLocationSettings(
    locationSettingsViewModel: LocationSettingsViewModel,
    locationRequest: LocationRequest,
    onSettingsOk: () -> Unit = {
        locationSettingsViewModel.resetPermissionsRequest()
    },
    onSettingsDenied: () -> Unit = { },
    onPermissionChange: (Boolean) -> Unit = {
        locationSettingsViewModel.resetPermissionsRequest()
    },
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // The constant key registers the receiver once per entry into the composition, and onDispose
    // unregisters that same instance.
    DisposableEffect(true) {
        val receiver = LocationProviderChangedReceiver(onPermissionChange)
        val filter = IntentFilter("android.location.PROVIDERS_CHANGED")
        context.registerReceiver(receiver, filter)
        onDispose {
            context.unregisterReceiver(receiver)
        }
    }
    // Collecting the flow as state recomposes this function whenever the view model changes the
    // settings state.
    val settingsState = locationSettingsViewModel.settingsPermissionStateFlow.collectAsState().value
    val settingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
            onResult = {
                locationSettingsViewModel.resetSettingsRequest()
                if (it.resultCode == Activity.RESULT_OK) {
                    onSettingsOk()
                } else {
                    onSettingsDenied()
                }
            }
        )
    if (settingsState.permissionRequested) {
        // Granted permissions end the settings request before the content is shown, so the check
        // below is skipped on later recompositions.
        if (context.checkIfPermissionsGranted()) {
            locationSettingsViewModel.resetSettingsRequest()
            content()
        } else if (!settingsState.requestSettingsGranted) {
            // isRequesting is set only when the request is still pending at update time, since the
            // state may have changed since it was read above.
            locationSettingsViewModel.mutableSettingsPermissionStateFlow.update { state ->
                var newState = state
                if (state.permissionRequested) {
                    newState = state.copy(isRequesting = true)
                }
                newState
            }
            val launchResolution: (IntentSenderRequest) -> Unit = { settingsLauncher.launch(it) }
            val onSuccess: () -> Unit = { locationSettingsViewModel.resetSettingsRequest() }
            val client: SettingsClient = LocationServices.getSettingsClient(context)
            val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            // A successful check means the settings already satisfy the request, so the pending
            // request is cleared without a dialog.
            task.addOnSuccessListener { onSuccess() }

            // Only a ResolvableApiException leads to a system dialog; other failures leave the
            // state as set above.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    launchResolution(IntentSenderRequest.Builder(exception.resolution).build())
                }
            }
        }
    }
}

@Composable
fun RefreshPermissionsOnStart(
    viewModel: PermissionsViewModel,
) {
    val context = LocalContext.current

    // re-reads the stored permissions every time the lifecycle starts
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            val permissionsMap = viewModel.getPermissionsMap()
            // An empty map has not been seeded yet, and RequestPermissions does that itself, so
            // only already known keys are read again here.
            if (permissionsMap.isNotEmpty()) {
                val permissions = permissionsMap.keys.toList()
                viewModel.getInitialPermissionsMapValues(context, permissions)
            }
        }
    }
}

/**
 * Joins permission names into one phrase: one name stands alone, two are joined by the conjunction
 * resource, and three or more are comma-separated with the conjunction before the last. With a
 * conjunction of "and", ["Camera", "Microphone", "Location"] becomes "Camera, Microphone, and
 * Location".
 */
@Composable
@Suppress("SameParameterValue")
fun PermissionRationaleContent(
    permissionTypes: List<PermissionType>,
    modifier: Modifier = Modifier,
    rationaleTitle: String = "",
    rationaleSubtitle: String = "",
    featureName: String = "",
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = { }
) {
    if (permissionTypes.isEmpty()) return
    val permissionNames = permissionTypes.map { it.name }
    val conjunction = stringResource(R.string.default_multiple_permission_conjunction)
    val permissionsList: String = when (permissionNames.size) {
        0 -> ""
        1 -> permissionNames.first()
        2 -> listOf(permissionNames[0], conjunction, permissionNames[1]).joinToString(" ")
        else -> {
            val allButLast = permissionNames.dropLast(1)
            val lastWithConjunction = listOf(conjunction, permissionNames.last()).joinToString(" ")
            (allButLast + listOf(lastWithConjunction)).joinToString(", ")
        }
    }
    // A blank feature name falls back to a default string resource.
    val permittedFeatureName = if (featureName.isBlank()) {
        stringResource(R.string.default_permission_default_feature_name)
    } else {
        featureName
    }

    var capFirstTitle = if (!rationaleTitle.isBlank()) rationaleTitle else ""
    if (capFirstTitle.isNotEmpty()) {
        // Uppercases only the first character, so "location access" becomes "Location access"; a
        // blank title stays empty.
        capFirstTitle = "${capFirstTitle[0].uppercaseChar()}${capFirstTitle.substring(1)}"
    }

    // A blank subtitle is replaced by the default rationale, formatted with the feature name and
    // the joined permission list.
    var permittedSubtitle = if (rationaleSubtitle.isBlank()) {
        stringResource(R.string.default_permission_rationale_text, permittedFeatureName, permissionsList)
    } else {
        rationaleSubtitle
    }
    if (permittedSubtitle.isNotEmpty()) {
        permittedSubtitle = "${permittedSubtitle[0].uppercaseChar()}${permittedSubtitle.substring(1)}"
    }
    PermissionAlertDialog(
        modifier = modifier,
        onDismiss = onDismiss,
        content = {
            PermissionRationaleBody(
                permittedSubtitle,
                onCancel,
                onDismiss,
                permittedFeatureName,
                permissionNames,
                capFirstTitle,
            )
        })
}

/**
 * Finds only the first occurrence, with an exclusive end. For "Allow Camera" and "Camera" the
 * index is 6, so the range is 6 to 12. Blank inputs or text that is not found give null.
 */
fun findHighlightRange(
    spanStyle: SpanStyle,
    fullText: String,
    styledText: String
): AnnotatedString.Range<SpanStyle>? {
    if (fullText.isBlank() || styledText.isBlank()) return null
    val highlightIndex = fullText.indexOf(styledText)
    if (highlightIndex != -1) {
        return AnnotatedString.Range(
            spanStyle,
            highlightIndex,
            highlightIndex + styledText.length
        )
    }
    return null
}

@Composable
private fun PermissionRationaleBody(
    permittedSubtitle: String,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    featureName: String,
    permissionNames: List<String>,
    capFirstTitle: String,
) {
    // A regular style covers the whole message first, and bold ranges for the feature name and
    // each permission name are added over it.
    val messageHighlights = ArrayList<AnnotatedString.Range<SpanStyle>>().apply {
        add(
            AnnotatedString.Range(
                TextStyle.bodyRegular.toSpanStyle(),
                0,
                permittedSubtitle.length
            )
        )

        // the feature name and each permission name are highlighted inside the message
        findHighlightRange(TextStyle.bodyBold.toSpanStyle(), permittedSubtitle, featureName)?.let { add(it) }

        // A name missing from the message, as with a custom subtitle that does not mention it,
        // simply gets no bold range.
        permissionNames.forEach { name ->
            findHighlightRange(TextStyle.bodyBold.toSpanStyle(), permittedSubtitle, name)?.let { add(it) }
        }
    }

    val titleAnnotatedString = buildAnnotatedString {
        withStyle(TextStyle.titleMedium.toSpanStyle()) {
            append(capFirstTitle)
        }
    }
    val messageAnnotatedString = AnnotatedString(permittedSubtitle, messageHighlights)
    val settingsTextResource = stringResource(R.string.default_permission_to_settings_button_text)
    val dismissTextResource = stringResource(R.string.default_permission_dismiss_button_text)

    // The onCancel passed in is bound to the settings button, so in PermissionRationaleDialogs
    // that button runs openSettings.
    SettingsDialog(
        title = titleAnnotatedString,
        message = messageAnnotatedString,
        settingsText = settingsTextResource,
        onSettings = onCancel,
        dismissText = dismissTextResource,
        onDismiss = onDismiss
    )
}

/** The rationale dialog: title and message over the settings and dismiss buttons. */
@Composable
private fun SettingsDialog(
    title: AnnotatedString,
    message: AnnotatedString,
    settingsText: String,
    onSettings: () -> Unit,
    dismissText: String,
    onDismiss: () -> Unit,
) {
    // The settings action is passed as the first button and dismiss as the second.
    LoginMessageDialog(
        title = title,
        message = message,
        firstText = settingsText,
        firstAction = onSettings,
        secondText = dismissText,
        secondAction = onDismiss,
    )
}
