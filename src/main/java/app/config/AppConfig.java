/*
 * Holds the app's bundled settings as nested Bindable groups: network, api_settings, settings,
 * build with its store, device and payment_settings. Each field is tied to a plist key by
 * @PlistKey. Every group has a public no-argument constructor and only getters, which return the
 * fields as they are, null included. Several getter pairs return the same field under two names.
 */
package app.config;

import app.form.binding.Bindable;
import app.form.binding.PlistKey;

import java.util.Map;

/**
 * The app's local settings, shipped with the app: the API server, the fixed endpoint table and
 * the build's identity.
 */
public class AppConfig implements Bindable {
    @PlistKey(value = "network")
    private NetworkConfig network;
    @PlistKey(value = "api_settings")
    private ApiSettings apiSettings;
    @PlistKey(value = "settings")
    private Settings settings;
    @PlistKey(value = "build")
    private Build build;
    @PlistKey(value = "device")
    private Device device;
    @PlistKey(value = "payment_settings")
    private PaymentSettings paymentSettings;

    public AppConfig() {
    }

    public NetworkConfig getNetwork() {
        return network;
    }

    public ApiSettings getApiSettings() {
        return apiSettings;
    }

    public Settings getSettings() {
        return settings;
    }

    public Build getBuild() {
        return build;
    }

    /**
     * Same object as getBuild.
     */
    public Build getBuildInfo() {
        return build;
    }

    public Device getDevice() {
        return device;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    /**
     * The response-cache version and the endpoint table that exist before the remote configuration
     * arrives.
     */
    public static class ApiSettings implements Bindable {
        /**
         * Version of the disk response cache; a new version drops the older entries.
         */
        @PlistKey(value = "version")
        private Integer version;
        /**
         * The named requests known before the configuration is loaded.
         */
        @PlistKey(value = "endpoints", mapOf = FileUploadRequest.class)
        private Map<String, FileUploadRequest> endpoints;

        public ApiSettings() {
        }

        public Integer getVersion() {
            return version;
        }

        /**
         * Returns the map itself, not a copy, so a caller that changes it changes these settings.
         */
        public Map<String, FileUploadRequest> getEndpoints() {
            return endpoints;
        }

        /**
         * Same map as getEndpoints.
         */
        public Map<String, FileUploadRequest> getRoutes() {
            return endpoints;
        }
    }

    public static class Settings implements Bindable {
        /**
         * Stripped from deep links before they are routed.
         */
        @PlistKey(value = "deep_link_prefix")
        private String deepLinkPrefix;
        @PlistKey(value = "carrier_name")
        private String carrierName;

        public Settings() {
        }

        /**
         * Null when the plist has no deep_link_prefix; nothing is stripped then.
         */
        public String getDeepLinkPrefix() {
            return deepLinkPrefix;
        }

        public String getCarrierName() {
            return carrierName;
        }
    }

    public static class Build implements Bindable {
        @PlistKey(value = "vertical")
        private String vertical;
        @PlistKey(value = "store")
        private Store store;

        public Build() {
        }

        public String getVertical() {
            return vertical;
        }

        public Store getStore() {
            return store;
        }

        /**
         * Same object as getStore.
         */
        public Store getVendor() {
            return store;
        }
    }

    public static class Store implements Bindable {
        /**
         * The app store the build is made for.
         */
        @PlistKey(value = "type")
        private String type;

        public Store() {
        }

        public String getType() {
            return type;
        }

        /**
         * Same value as getType.
         */
        public String getStoreName() {
            return type;
        }
    }

    public static class Device implements Bindable {
        @PlistKey(value = "platform")
        private String platform;
        @PlistKey(value = "region")
        private String region;

        public Device() {
        }

        public String getPlatform() {
            return platform;
        }

        /**
         * The region string is returned as the plist gives it; it is not checked here.
         */
        public String getRegion() {
            return region;
        }
    }

    public static class PaymentSettings implements Bindable {
        @PlistKey(value = "payment_provider")
        private String paymentProvider;

        public PaymentSettings() {
        }

        /**
         * Null when payment_settings has no payment_provider key.
         */
        public String getPaymentProvider() {
            return paymentProvider;
        }
    }
}
