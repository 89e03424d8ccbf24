/*
 * Stand-in for the app's servers, for runs and tests on this machine only. The error codes it answers
 * with: the first five are the ones the app itself handles (TokenRepository, AccessTokenInterceptor), the
 * others are the stand-in's own.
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

    static final int INVALID_PARAMETER = 40000;
    static final int UNAUTHORIZED = 40100;
    static final int INVALID_API_KEY = 40101;
    static final int INVALID_CODE = 40102;
    static final int NOT_SUBSCRIBED = 40300;
    static final int FREE_LIMIT_REACHED = 40301;
    static final int COMPETITION_CLOSED = 40302;
    static final int DOWNLOAD_EXPIRED = 40303;
    static final int NO_PUBLIC_KEY = 40304;
    static final int INVALID_SIGNATURE = 40305;
    static final int NOT_FOUND = 40400;
    static final int MAINTENANCE = 50300;

    private ErrorCodes() {
    }
}
