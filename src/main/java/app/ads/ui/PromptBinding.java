/*
 * Holds the prompt's views together with an image loader, so one object carries everything a
 * binder needs to fill the prompt. The fields are final and set once in the constructor.
 */
package app.ads.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e.e.g0.image.ImageLoader;

/**
 * The views of a "home versus visitor" prompt: each team's logo and name, the versus label and the
 * title bar.
 */
public final class PromptBinding {
    public final ImageView homeLogoView;
    public final ImageView visitorLogoView;
    public final TextView homeNameView;
    public final TextView visitorNameView;
    public final TextView versusLabel;
    public final View titleBar;
    public final ImageLoader imageLoader;

    public PromptBinding(ImageView homeLogoView, ImageView visitorLogoView, TextView homeNameView, TextView visitorNameView,
                         TextView versusLabel, View titleBar, ImageLoader imageLoader) {
        this.homeLogoView = homeLogoView;
        this.visitorLogoView = visitorLogoView;
        this.homeNameView = homeNameView;
        this.visitorNameView = visitorNameView;
        this.versusLabel = versusLabel;
        this.titleBar = titleBar;
        this.imageLoader = imageLoader;
    }

    /**
     * Takes the title bar view's resources, so it needs a non-null titleBar even when only
     * resources are wanted.
     */
    public Resources getResources() {
        return titleBar.getResources();
    }
}
