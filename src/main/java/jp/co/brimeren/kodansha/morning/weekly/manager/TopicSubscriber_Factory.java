/*
 * Factory with no dependencies; get() and newInstance() each construct a new TopicSubscriber,
 * whose constructor subscribes to TOPIC_ALL.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import dagger.internal.Factory;

public final class TopicSubscriber_Factory implements Factory<TopicSubscriber> {
  @Override
  public TopicSubscriber get() {
    return newInstance();
  }

  public static TopicSubscriber_Factory create() {
    return new TopicSubscriber_Factory();
  }

  public static TopicSubscriber newInstance() {
    return new TopicSubscriber();
  }
}
