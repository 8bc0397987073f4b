/*
 * Forwards a click on an avatar drawer entry to MainDrawerPresenter.handleItemClick, passing the
 * clicked view together with the menu item bound when the listener was created.
 */
package app.ui.avatar;

import android.view.View;

import app.config.MenuItem;

public final class AvatarClickListener implements View.OnClickListener {
    public final MainDrawerPresenter presenter;
    public final MenuItem item;

    @Override
    public final void onClick(View view) {
        presenter.handleItemClick(view, item);
    }

    public AvatarClickListener(MainDrawerPresenter mainDrawerPresenter, MenuItem menuItem) {
        this.presenter = mainDrawerPresenter;
        this.item = menuItem;
    }
}
