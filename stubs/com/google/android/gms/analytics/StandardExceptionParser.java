// Stand-in for Google Analytics v4's StandardExceptionParser: a short description of an exception.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable throwable) {
        // Lacks the library's throw site before the thread.
        return throwable.getClass().getSimpleName() + " {" + threadName + "}";
    }
}
