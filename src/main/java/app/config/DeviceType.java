package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * How the configuration signs users in: "device" signs the device in instead of an account.
 */
public class DeviceType extends AnnotatedConfig implements Serializable {
    @PlistKey("type")
    private String type;

    public DeviceType() {
    }

    public String getType() {
        return type;
    }

    public boolean isDevice() {
        // Case-insensitive; a null or any other type means account sign-in.
        return "device".equalsIgnoreCase(type);
    }
}
