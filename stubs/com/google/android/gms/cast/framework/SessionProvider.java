// Stand-in for Google Cast's SessionProvider: makes sessions of other kinds than Cast.
// The app adds none; only the type is needed.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
