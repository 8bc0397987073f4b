/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package app.credentials;

public class CredentialsHolder {}
