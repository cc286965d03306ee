package app.auth

import com.google.android.gms.auth.api.identity.AuthorizationResult

class ResultTokenMapper(
    private val resultFetcher: (String?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Throws if p1 is null or is not an AuthorizationResult. Only its H value reaches resultFetcher.
        return resultFetcher((p1 as AuthorizationResult).accessToken)
    }
}
