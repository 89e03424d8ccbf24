/*
 * Keeps the device's Firebase Messaging topic subscriptions: every instance subscribes to
 * TOPIC_ALL when built, and setPushEnabled adds or drops the two push topics together.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import static jp.co.brimeren.kodansha.morning.weekly.manager.ManagerConstants.*;

import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TopicSubscriber {

    @Inject
    TopicSubscriber() {
        subscribeToTopic(TOPIC_ALL);
    }

    public void setPushEnabled(boolean pushEnabled) {
        if (pushEnabled) {
            // The returned Tasks are not kept, so this method returns before the subscriptions
            // finish.
            subscribeToTopic(TOPIC_PUSH_ENABLED);
            subscribeToTopic(TOPIC_PUSH_ENABLED_ANDROID);
        } else {
            unsubscribeFromTopic(TOPIC_PUSH_ENABLED);
            unsubscribeFromTopic(TOPIC_PUSH_ENABLED_ANDROID);
        }
    }

    //=== PRIVATE ===//

    private void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    private void unsubscribeFromTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
