package jp.co.brimeren.kodansha.morning.weekly.manager;

import javax.inject.Provider;

public final class TopicSubscriber_Factory implements Provider<TopicSubscriber> {
  @Override
  public TopicSubscriber get() {
    // Builds a new TopicSubscriber, and subscribes to TOPIC_ALL again, on every call.
    return newInstance();
  }

  public static TopicSubscriber newInstance() {
    return new TopicSubscriber();
  }
}
