/*
 * Describes password rules as data, pairing a type number and user-facing text with a predicate
 * over the entered password. PASSWORD_CHECKS holds five rules, types 1 to 5, each bound to one of
 * the companion's check functions. toString shows PasswordCheckTypes.nameOf(type) in place of the
 * raw number.
 */
package app.login

import java.util.regex.Pattern

data class PasswordCheckModel(
    val type: Int,
    val displayText: String,
    val validation: (String) -> Boolean
) {

    override fun toString(): String {
        return "PasswordCheckModel(type=" + PasswordCheckTypes.nameOf(type) + ", displayText=" + displayText + ", validation=" + validation + ")"
    }

    companion object {

        val PASSWORD_CHECKS = listOf(
            PasswordCheckModel(
                type = 1,
                displayText = "At least 8 characters",
                validation = ::isAtLeast8Char
            ),

            PasswordCheckModel(
                type = 2,
                displayText = "Include a number",
                validation = ::isIncludeNumber
            ),
            PasswordCheckModel(
                type = 3,
                displayText = "Include an uppercase character",
                validation = ::isIncludeUpperCase
            ),
            PasswordCheckModel(
                type = 4,
                displayText = "Include a lowercase character",
                validation = ::isIncludeLowerCase
            ),
            PasswordCheckModel(
                type = 5,
                displayText = "Include a special character",
                validation = ::isIncludeSpecialCharacter
            )
        )

        /**
         * Counts UTF-16 chars, so "Abcdefg1" (8) passes and "Abc1" (4) fails.
         */
        fun isAtLeast8Char(text: String): Boolean {
            return text.length >= 8
        }

        fun isIncludeNumber(text: String): Boolean {
            // The pattern is compiled on every call, and a single digit anywhere, as in "abc1", is
            // enough.
            val pattern = Pattern.compile("\\d")
            return pattern.matcher(/* input = */ text).find()
        }

        fun isIncludeUpperCase(text: String): Boolean {
            // Only ASCII A-Z counts, so "É" does not satisfy this rule.
            val pattern = Pattern.compile("[A-Z]+")
            val result = pattern.matcher(/* input = */ text).find()
            return result
        }

        fun isIncludeLowerCase(text: String): Boolean {
            val pattern = Pattern.compile("[a-z]+")
            return pattern.matcher(/* input = */ text).find()
        }

        fun isIncludeSpecialCharacter(text: String): Boolean {
            // Matches any char that is neither a letter, digit or underscore nor whitespace, so
            // "!" counts but "_" and spaces do not.
            val pattern = Pattern.compile("[^\\w\\s]")
            return pattern.matcher(/* input = */ text).find()
        }
    }
}
