// Stand-in for Fabric's Fabric: keeps the kits it is started with so they can be looked up; it
// starts no service and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    /** Starts Fabric with these kits; a later call (as a new Application makes) replaces them. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        // Each call replaces the kits here, unlike Fabric, which keeps the instance from its first
        // call.
        singleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
        return singleton;
    }

    /** Returns the kit of that class Fabric was started with, or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        if (singleton != null) {
            for (Kit kit : singleton.kits) {
                if (kitClass.isInstance(kit)) {
                    return kitClass.cast(kit);
                }
            }
        }
        return null;
    }
}
