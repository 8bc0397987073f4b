/*
 * Binds a ConfigurationManager to one ConfigResponse, so that a later call to execute posts
 * exactly that response through postConfiguration.
 */
package app.content.config;

import app.network.response.ConfigResponse;

public final class ItemsCallback implements ConfigurationManager.Callback {
    public final ConfigResponse items;
    public final ConfigurationManager owner;

    public ItemsCallback(ConfigurationManager configurationManager, ConfigResponse configResponse) {
        this.owner = configurationManager;
        this.items = configResponse;
    }

    public final void execute() {
        this.owner.postConfiguration(this.items);
    }
}
