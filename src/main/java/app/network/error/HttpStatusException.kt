/*
 * Throwable that takes an HTTP status code, with a default message that puts that code into its
 * text.
 */
package app.network.error

class HttpStatusException(
    private val code: Int,
    override val message: String = "The server has successfully fulfilled the request with the code ($code) and that there is no additional content to send in the response payload body."
) : Throwable(message)
