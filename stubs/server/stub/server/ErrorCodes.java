/*
 * Stand-in for the app's servers, for runs and tests on this machine only. The error codes it answers
 * with: the first eight are the ones the app itself handles (TokenRepository, AccessTokenInterceptor,
 * ReviewErrorEvent), the others are the stand-in's own.
 */
package stub.server;

final class ErrorCodes {
    /** The web session is gone: the refresh token is unknown or expired (TokenRepository posts SessionExpiredEvent). */
    static final int WEB_SESSION_EXPIRED = 40001;
    /** The web access token is unknown or expired: the app refreshes the user token and retries. */
    static final int WEB_TOKEN_INVALID = 40002;
    /** The app token is missing or unknown: the app fetches a new app token and retries. */
    static final int APP_TOKEN_INVALID = 400201;
    /** The app token has expired: the app fetches a new app token and retries. */
    static final int APP_TOKEN_EXPIRED = 400202;
    /** Review refusals (ReviewErrorEvent): no competition entry, a rating out of 1 to 5, a closed competition, a second review. */
    static final int REVIEW_UNKNOWN_ENTRY = 500908;
    static final int REVIEW_BAD_RATING = 500909;
    static final int REVIEW_CLOSED = 500910;
    static final int REVIEW_ALREADY_RATED = 500911;

    static final int INVALID_PARAMETER = 40000;
    static final int UNAUTHORIZED = 40100;
    static final int INVALID_API_KEY = 40101;
    static final int INVALID_CODE = 40102;
    static final int NOT_SUBSCRIBED = 40300;
    static final int FREE_LIMIT_REACHED = 40301;
    static final int DOWNLOAD_EXPIRED = 40303;
    static final int NO_PUBLIC_KEY = 40304;
    static final int INVALID_SIGNATURE = 40305;
    static final int NOT_FOUND = 40400;
    static final int MAINTENANCE = 50300;

    private ErrorCodes() {
    }
}
