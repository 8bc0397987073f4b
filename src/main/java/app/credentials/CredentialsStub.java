/*
 * Declares an empty class that carries no state or behavior of its own.
 */
package app.credentials;

public class CredentialsStub {}
