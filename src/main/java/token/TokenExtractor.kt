package token

/**
 * Takes the authorization code out of the web login callback's `code` parameter; a blank value
 * gives null.
 */
object TokenExtractor {

    fun extract(code: String): String? = code.trim().takeIf { it.isNotEmpty() }
}
