/*
 * Holds options the web renderer hands to its WebView; enabled defaults to false.
 */
package truex.renderer.core;

public class RenderSettings {
    public boolean enabled = false;
}
