/*
 * Builds the authorization endpoint URL as a string by replacing the base URI's path and appending
 * the client id and redirect URI query parameters.
 */
package app.binding.adapters;

import android.net.Uri;

public class AuthUrlBuilder {
    public static String buildAuthorizeUrl() {
        return Uri.parse("https://api.example")
                .buildUpon()
                .path("/v2/auth/authorize/")
                .appendQueryParameter("client_id", "YOUR_CLIENT_ID")
                .appendQueryParameter("redirect_uri", "exampleapp://webconnect")
                .build()
                .toString();
    }
}
