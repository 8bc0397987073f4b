package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * The type Notification config.
 */
public class NotificationConfig extends AnnotatedConfig implements Serializable {

  /**
   * The setting is off when the key is absent.
   */
  @PlistKey("enabled")
  private Boolean enabled;

  /**
   * Is enabled boolean.
   *
   * @return the boolean
   */
  public boolean isEnabled() {
    // default value is false
    return enabled != null ? enabled : false;
  }

  @PlistKey("interval")
  private Integer interval;

  /**
   * Gets interval.
   *
   * @return the interval
   */
  public int getInterval() {
    // A missing interval reads as 0; the unit comes from the plist unchanged.
    return interval != null ? interval : 0;
  }

  @PlistKey("local_notification")
  private MessageStatus localNotification;

  /**
   * Gets local notification.
   *
   * @return the local notification
   */
  public MessageStatus getLocalNotification() {
    // May be null when local_notification is absent.
    return localNotification;
  }

}
