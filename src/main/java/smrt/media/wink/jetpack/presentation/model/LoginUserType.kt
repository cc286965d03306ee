package smrt.media.wink.jetpack.presentation.model

/** Who is signing in: an app user, or an associate (merchant staff). */
enum class LoginUserType {
    USER,
    ASSOCIATE,
}
