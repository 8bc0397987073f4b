package app;

/**
 * Provider of storage, held by AppComponents; nothing asks it for any.
 */
public class StorageProvider {
}
