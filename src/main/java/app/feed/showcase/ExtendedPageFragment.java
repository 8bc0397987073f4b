package app.feed.showcase;

import app.tv.detail.ToolBarListener;

/**
 * Group fragment that also receives toolbar callbacks.
 */
public class ExtendedPageFragment extends GroupFragment implements ToolBarListener {
}
