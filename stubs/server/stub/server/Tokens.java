/*
 * Stand-in for the app's servers, for runs and tests on this machine only. The token store of the auth
 * host: it issues app tokens, login codes and web tokens (access + refresh), checks them on every request
 * and answers unknown or expired ones with the app's error codes.
 */
package stub.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Tokens {

    private static final class AppToken {
        final String uuid;
        long expiresAt;

        AppToken(String uuid, long expiresAt) {
            this.uuid = uuid;
            this.expiresAt = expiresAt;
        }
    }

    static final class WebToken {
        final String userId;
        final String refreshToken;
        long expiresAt;
        long refreshExpiresAt;

        WebToken(String userId, String refreshToken, long expiresAt, long refreshExpiresAt) {
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
            this.refreshExpiresAt = refreshExpiresAt;
        }
    }

    private static final class Code {
        final String userId;
        final long expiresAt;

        Code(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** An issued token: the JSON of app.token.api.TokenResponse. */
    static final class Issued {
        final String access_token;
        final String refresh_token;
        final long expires_in;

        Issued(String accessToken, String refreshToken, long expiresIn) {
            this.access_token = accessToken;
            this.refresh_token = refreshToken;
            this.expires_in = expiresIn;
        }
    }

    private static final long CODE_LIFETIME = 600;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, AppToken> appTokens = new HashMap<>();
    private final Map<String, WebToken> webTokens = new HashMap<>();
    private final Map<String, String> accessByRefresh = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final long appLifetime;
    private final long webLifetime;
    private final long refreshLifetime;

    Tokens(long appLifetime, long webLifetime, long refreshLifetime) {
        this.appLifetime = appLifetime;
        this.webLifetime = webLifetime;
        this.refreshLifetime = refreshLifetime;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newToken(String prefix) {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder(prefix);
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    synchronized Issued issueAppToken(String uuid) {
        String token = newToken("app-");
        appTokens.put(token, new AppToken(uuid, now() + appLifetime));
        return new Issued(token, null, appLifetime);
    }

    synchronized String issueCode(String userId) {
        String code = newToken("code-");
        codes.put(code, new Code(userId, now() + CODE_LIFETIME));
        return code;
    }

    /** A login code is good once, within its lifetime. */
    synchronized Issued exchangeCode(String code, String appToken) {
        checkAppToken(appToken);
        Code issued = codes.remove(code);
        if (issued == null || issued.expiresAt < now()) {
            throw Http.fail(400, ErrorCodes.INVALID_CODE, "the authorization code is invalid.");
        }
        return issueWebToken(issued.userId);
    }

    /** A refresh token is good once: the answer carries a new pair. */
    synchronized Issued refresh(String refreshToken, String appToken) {
        checkAppToken(appToken);
        String access = accessByRefresh.get(refreshToken);
        WebToken token = access == null ? null : webTokens.get(access);
        if (token == null || token.refreshExpiresAt < now()) {
            throw Http.fail(401, ErrorCodes.WEB_SESSION_EXPIRED, "the web session has expired.");
        }
        webTokens.remove(access);
        accessByRefresh.remove(refreshToken);
        return issueWebToken(token.userId);
    }

    private Issued issueWebToken(String userId) {
        String access = newToken("web-");
        String refresh = newToken("refresh-");
        webTokens.put(access, new WebToken(userId, refresh, now() + webLifetime, now() + refreshLifetime));
        accessByRefresh.put(refresh, access);
        return new Issued(access, refresh, webLifetime);
    }

    synchronized void checkAppToken(String token) {
        AppToken app = token == null ? null : appTokens.get(token);
        if (app == null) {
            throw Http.fail(401, ErrorCodes.APP_TOKEN_INVALID, "the app token is invalid.");
        }
        if (app.expiresAt < now()) {
            throw Http.fail(401, ErrorCodes.APP_TOKEN_EXPIRED, "the app token has expired.");
        }
    }

    /** The user of a web access token, null when the request carries none. */
    synchronized String checkWebToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        WebToken web = webTokens.get(token);
        if (web == null || web.expiresAt < now()) {
            throw Http.fail(401, ErrorCodes.WEB_TOKEN_INVALID, "the access token is invalid.");
        }
        return web.userId;
    }

    synchronized void expireAppTokens() {
        appTokens.values().forEach(token -> token.expiresAt = now() - 1);
    }

    synchronized void expireWebTokens() {
        webTokens.values().forEach(token -> token.expiresAt = now() - 1);
    }

    /** Ends every web session: access and refresh tokens alike. */
    synchronized void expireWebSessions() {
        webTokens.values().forEach(token -> {
            token.expiresAt = now() - 1;
            token.refreshExpiresAt = now() - 1;
        });
    }

    synchronized void clear() {
        appTokens.clear();
        webTokens.clear();
        accessByRefresh.clear();
        codes.clear();
    }

    synchronized Map<String, Integer> counts() {
        Map<String, Integer> counts = new HashMap<>();
        long now = now();
        counts.put("app_tokens", (int) appTokens.values().stream().filter(t -> t.expiresAt >= now).count());
        counts.put("web_tokens", (int) webTokens.values().stream().filter(t -> t.expiresAt >= now).count());
        counts.put("web_sessions", (int) webTokens.values().stream().filter(t -> t.refreshExpiresAt >= now).count());
        return counts;
    }
}
