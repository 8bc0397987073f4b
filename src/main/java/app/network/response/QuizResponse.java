/*
 * Exposes the correct answer, the optional progress data and the user.
 */
package app.network.response;

import app.content.model.UserProfile;
import app.progress.UserProgress;

import h.a.t;

/**
 * Represents the API response following submission of a quiz
 */
public class QuizResponse extends BaseResponse {

    private String correct;
    private UserProgress gamification;
    private UserProfile user;

    public String getCorrect() {
        // A missing answer is replaced by "-1" and stored, so the first call writes the field and
        // later calls return the same string.
        if (correct == null) {
            correct = "-1";
        }
        return correct;
    }

    public t<UserProgress> getGamification() {
        return t.h(gamification);
    }

    public UserProfile getUser() {
        return user;
    }
}
