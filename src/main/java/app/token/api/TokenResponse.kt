/*
 * Gson maps the token endpoint's JSON onto this class, which then converts it into one of the two
 * kinds of session token.
 */
package app.token.api

import androidx.annotation.Keep
import app.token.model.SessionToken.AppSessionToken
import app.token.model.SessionToken.WebSessionToken
import com.google.gson.annotations.SerializedName

@Keep
class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long
) {

    fun toAppSessionToken() = AppSessionToken(accessToken = accessToken, expiresIn = expiresIn)

    /**
     * Throws IllegalArgumentException when the response had no refresh_token.
     */
    fun toWebSessionToken() = WebSessionToken(
        accessToken = accessToken,
        refreshToken = requireNotNull(refreshToken),
        expiresIn = expiresIn
    )
}
