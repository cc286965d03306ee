package app.login

/**
 * The password checks of PasswordCheckModel.PASSWORD_CHECKS by their type number (1 to 5).
 */
object PasswordCheckTypes {
    const val AT_LEAST_8_CHAR = 1
    const val INCLUDE_NUMBER = 2
    const val INCLUDE_UPPERCASE = 3
    const val INCLUDE_LOWERCASE = 4
    const val INCLUDE_SPECIAL_CHARACTER = 5

    /** The constant's name for a type, or the number itself for an unknown type. */
    fun nameOf(type: Int): String = when (type) {
        AT_LEAST_8_CHAR -> "AT_LEAST_8_CHAR"
        INCLUDE_NUMBER -> "INCLUDE_NUMBER"
        INCLUDE_UPPERCASE -> "INCLUDE_UPPERCASE"
        INCLUDE_LOWERCASE -> "INCLUDE_LOWERCASE"
        INCLUDE_SPECIAL_CHARACTER -> "INCLUDE_SPECIAL_CHARACTER"
        else -> type.toString()
    }
}
