// Stand-in for Crashlytics' NDK kit: native crashes are not reported; it only fills its place in
// Fabric.with.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
