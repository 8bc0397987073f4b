package app;

/**
 * The app's register of activities, held by AppComponents; nothing registers with it.
 */
public class ActivityRegistry {
}
