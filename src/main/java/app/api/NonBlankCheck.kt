/*
 * Reports whether a string holds at least one non-whitespace character.
 */
package app.api

private fun NonBlankCheck(value: String): Boolean = !value.isBlank()
