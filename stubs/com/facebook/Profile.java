// Stand-in for the Facebook SDK's profile of the signed-in user (set by the stand-in sign-in when it is answered).
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String name;
    private final Uri pictureUri;

    public Profile(String id, String firstName, String lastName, String name, Uri pictureUri) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    // The picture at the asked size: the profile's picture address with width and height added.
    public Uri getProfilePictureUri(int width, int height) {
        // Null without a picture address; the SDK builds it from the user id.
        if (pictureUri == null) {
            return null;
        }
        return pictureUri.buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}
