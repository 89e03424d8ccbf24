/*
 * Throwable whose message is the raw JSON string it was built from.
 */
package app.api

class ApiErrorException(json: String) : Throwable(json)
