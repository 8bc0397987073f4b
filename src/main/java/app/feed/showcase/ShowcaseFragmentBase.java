/*
 * Empty subclass of GridColumnFragment; all behaviour comes from the parent.
 */
package app.feed.showcase;

public class ShowcaseFragmentBase extends GridColumnFragment {
}
