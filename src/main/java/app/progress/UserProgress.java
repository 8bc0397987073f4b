/*
 * Serializable progress record holding a state, points and rank as strings, plus a level asset.
 */
package app.progress;

import java.io.Serializable;

public class UserProgress implements Serializable {

    private String state;

    private String points;

    private String rank;

    private Asset level;

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public boolean hasState(final String state) {
        // A null argument throws, because equals is called on it; a null stored state simply gives
        // false.
        return state.equals(this.state);
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(final String points) {
        this.points = points;
    }

    public String getRank() {
        return rank;
    }

    public Asset getLevel() {
        return level;
    }

    public boolean isFinished() {
        // Only "failed" and "completed" count as finished, compared case-sensitively.
        return "failed".equals(state) || "completed".equals(state);
    }
}
