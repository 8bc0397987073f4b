/*
 * Carries two Tile lists bound from the keys left and right, with plain accessors that store and
 * return the list objects themselves, without copying.
 */
package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;
import java.util.List;

/**
 * A section's tool bar: the buttons on its left and on its right.
 */
public class SplitLayout extends AnnotatedConfig implements Serializable {
    @PlistKey(value = "left", listOf = Tile.class)
    private List<Tile> left;
    @PlistKey(value = "right", listOf = Tile.class)
    private List<Tile> right;

    public SplitLayout() {
    }

    /**
     * Null until setLeft or the binding gives it a list.
     */
    public List<Tile> getLeft() {
        return left;
    }

    public void setLeft(List<Tile> left) {
        this.left = left;
    }

    public List<Tile> getRight() {
        return right;
    }

    public void setRight(List<Tile> right) {
        this.right = right;
    }
}
