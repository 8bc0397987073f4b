/*
 * ViewModel that holds the settings observable, read once from ConfigurationManager at
 * construction. It also holds a LiveData of the selected Section2, which is null until first set.
 */
package app.main.handlers;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.config.Section2;

public class AssetViewModel extends androidx.lifecycle.ViewModel {
    public h.a.t<RemoteConfig> asset = ConfigurationManager.getSettingsObservable();
    public final androidx.lifecycle.MutableLiveData<Section2> selectedSection = new androidx.lifecycle.MutableLiveData<>();
}
