/*
 * Wraps a content item as a login response with a remember-me flag; the one-argument constructor
 * sets the flag to false, and both fields are final.
 */
package app.credentials;

import app.content.model.ContentItem;

public class LoginRequest {

    public final ContentItem response;
    public final boolean rememberMe;

    public LoginRequest(ContentItem response) {
        this.response = response;
        this.rememberMe = false;
    }

    public LoginRequest(ContentItem response, boolean rememberMe) {
        this.response = response;
        this.rememberMe = rememberMe;
    }
}
