package app.api

/**
 * Keeps only non-blank cache lines.
 * */

object NonBlankCheck2 : (String) -> Boolean {
    /**
     * Empty and whitespace-only lines give false; split parsers would throw on them.
     */
    override fun invoke(line: String): Boolean {
        return line.isNotBlank()
    }
}
