package app;

/**
 * Factory of requests, held by AppComponents; nothing asks it for one.
 */
public class RequestFactory {
}
