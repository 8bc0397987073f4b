/*
 * Immutable event carrying a title, a subtitle and a user profile, each set once by the
 * constructor in that argument order.
 */
package app.event;

import app.content.model.UserProfile;

public class MetaEvent {
    
    public final String title;
    
    public final String subtitle;
    
    public final UserProfile user;
    
    public MetaEvent(String title, String subtitle, UserProfile user) {
        this.title = title;
        this.subtitle = subtitle;
        this.user = user;
    }
}
