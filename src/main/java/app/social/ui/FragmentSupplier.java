/*
 * On each get call, returns the result of passing a RemoteConfig::getAppStoreLink reference to the
 * share fragment's itemStream.
 */
package app.social.ui;

import app.config.RemoteConfig;

import h.a.j0.o_2;

public final class FragmentSupplier implements o_2 {
    public final ShareFragment fragment;

    public FragmentSupplier(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final Object get() {
        return this.fragment.itemStream.f(RemoteConfig::getAppStoreLink);
    }
}
