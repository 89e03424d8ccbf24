/*
 * Response model that adds a salt string to BaseSsl's code and error.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ssl;

public class CryptKey extends BaseSsl {

    public String salt;
}
