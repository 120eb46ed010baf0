// Stand-in for Crashlytics' CrashlyticsCore: keeps the user id and custom keys it is handed (for a
// test to read) and sends nothing.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

public class CrashlyticsCore extends Kit {

    private volatile String userIdentifier;
    private final Map<String, String> strings = new HashMap<>();

    public void setUserIdentifier(String identifier) {
        this.userIdentifier = identifier;
    }

    /**
     * Unlike the real core, keys are neither trimmed nor capped in number.
     */
    public void setString(String key, String value) {
        synchronized (strings) {
            strings.put(key, value);
        }
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public Map<String, String> getStrings() {
        synchronized (strings) {
            return new HashMap<>(strings);
        }
    }
}
