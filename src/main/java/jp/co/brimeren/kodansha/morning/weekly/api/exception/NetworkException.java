/*
 * Checked exception with a fixed message, used when no network connection is active.
 */
package jp.co.brimeren.kodansha.morning.weekly.api.exception;

public class NetworkException extends Exception {
    public NetworkException() {
        super("network not active");
    }
}
