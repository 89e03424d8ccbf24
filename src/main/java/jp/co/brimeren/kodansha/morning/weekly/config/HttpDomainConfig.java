package jp.co.brimeren.kodansha.morning.weekly.config;

/**
 * The server the app talks to. By default each API keeps its own host; the system property
 * {@code weekly.server} (e.g. {@code http://127.0.0.1:8089/}) points every API at one server instead,
 * such as the stand-in in stubs/ for runs and tests.
 */
public class HttpDomainConfig {
    public static final String SERVER_PROPERTY = "weekly.server";

    public static String baseUrl(String defaultUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? defaultUrl : server;
    }
}
