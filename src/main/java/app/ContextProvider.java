package app;

/**
 * Provider of contexts, held by AppComponents; nothing asks it for one.
 */
public class ContextProvider {
}
