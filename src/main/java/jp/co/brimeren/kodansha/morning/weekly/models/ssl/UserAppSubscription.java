/*
 * Response model with no fields beyond BaseSsl's code and error.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ssl;

public class UserAppSubscription extends BaseSsl {

    public UserAppSubscription() {
        super();
    }

}
