package app.main.handlers;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.config.Section2;

public class AssetViewModel extends d.q.z {
    /**
     * The observable is taken once, when the view model is created.
     */
    public h.a.t<RemoteConfig> asset = ConfigurationManager.getSettingsObservable();
    /**
     * Holds the selected section for observers; it stays empty until something sets it.
     */
    public final d.q.q<Section2> selectedSection = new d.q.q<>();
}
