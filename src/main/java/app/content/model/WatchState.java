/*
 * Serializable holder of a watch state string; only the exact lowercase "completed" counts as
 * completed, since equals is case-sensitive.
 */
package app.content.model;

import java.io.Serializable;

public class WatchState implements Serializable {
    private String state;

    public String getState() {
        return state;
    }

    public boolean isCompleted() {
        return "completed".equals(state);
    }

    public void setState(String state) {
        this.state = state;
    }
}
