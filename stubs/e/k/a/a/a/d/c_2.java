// Stand-in for the IAB Open Measurement SDK (AdSessionConfiguration, obfuscated e.k.a.a.a.d.c_2).
package e.k.a.a.a.d;

public class c_2 {
    public final f_2 creativeType;
    public final h_2 impressionType;
    public final i_2 impressionOwner;
    public final i_2 mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    c_2(f_2 creativeType, h_2 impressionType, i_2 impressionOwner, i_2 mediaEventsOwner, boolean isolate) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
        this.isolateVerificationScripts = isolate;
    }

    /**
     * Unlike the SDK, this stub checks no argument, while the SDK refuses a null creative type,
     * impression type or impression owner.
     */
    public static c_2 a(f_2 creativeType, h_2 impressionType, i_2 impressionOwner, i_2 mediaEventsOwner, boolean isolate) {
        return new c_2(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolate);
    }
}
