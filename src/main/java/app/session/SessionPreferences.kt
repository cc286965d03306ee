package app.session

import android.content.Context

/**
 * Writes the signed-in user's profile to the app's SharedPreferences file ([sharedPreferenceResId]
 * names it); each key is a string resource. Null values are skipped, so the stored value stays.
 */
fun Context.savePreferences(
    sharedPreferenceResId: Int,
    avatarUrlKey: String?,
    avatarUrlResId: Int,
    fullNameKey: String?,
    fullNameKeyResId: Int,
    winkIdKey: String?,
    winkIdKeyResId: Int,
    skinKey: String?,
    skinKeyResId: Int,
    authTokenKey: String?,
    authTokenKeyResId: Int,
    emailAddressKey: String?,
    emailAddressKeyResId: Int,
) {
    val editor = getSharedPreferences(getString(sharedPreferenceResId), Context.MODE_PRIVATE).edit()
    listOf(
        avatarUrlResId to avatarUrlKey,
        fullNameKeyResId to fullNameKey,
        winkIdKeyResId to winkIdKey,
        skinKeyResId to skinKey,
        authTokenKeyResId to authTokenKey,
        emailAddressKeyResId to emailAddressKey,
    ).forEach { (resId, value) -> value?.let { editor.putString(getString(resId), it) } }
    editor.apply()
}
