package ui.layout;

import app.config.Section2;

/**
 * How a section is laid out.
 */
public final class LayoutMode {
    private LayoutMode() {
    }

    /**
     * A layout-only section is compact: no headers, and only its first item.
     */
    public static boolean isCompact(Section2 section) {
        // A null section is not compact and gets the full layout.
        return section != null && section.isLayoutOnly();
    }
}
