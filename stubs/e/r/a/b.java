// Stand-in for ScrollGalleryView's MediaInfo under its obfuscated name: one item of the gallery.
package e.r.a;

public class b {
    // loader that puts the item into its view
    public e.r.a.d.a a;
}
