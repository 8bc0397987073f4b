/*
 * Holds one constant array of three attribute resource ids.
 */
package app.base;

public final class ResourceIds {
    // Attribute resource ids.
    public static final int[] attrIds
            = new int[]{ 2130968716, 2130968726,
            2130969544};
}
