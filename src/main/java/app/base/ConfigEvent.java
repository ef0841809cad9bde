/*
 * Pairs an enabled flag with a payload that is either a Payload or a Configuration, chosen by the
 * constructor used. The payload is held as Object, so readers must check its type before using it.
 */
package app.base;

import android.content.res.Configuration;

import data.Payload;

public final class ConfigEvent {
    public final Object payload;
    public final boolean enabled;

    public ConfigEvent(Payload payload, boolean enabled) {
        this.enabled = enabled;
        this.payload = payload;
    }

    public ConfigEvent(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
        this.payload = configuration;
    }
}
