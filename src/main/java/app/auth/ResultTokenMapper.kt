package app.auth

import com.google.android.gms.auth.api.identity.AuthorizationResult as a_2

class ResultTokenMapper(
    private val resultFetcher: (String?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Throws if p1 is null or is not an a_2. Only its H value reaches resultFetcher.
        return resultFetcher((p1 as a_2).accessToken)
    }
}
