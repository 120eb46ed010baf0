// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks: no link service can be reached, so it
// delivers no link (null data) unless a test has given one with setPendingLink. A given link is
// delivered once, as a pending link is.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;
    private static Uri pendingLink;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** For tests: the deep link the next getDynamicLink delivers (null for none). */
    public static synchronized void setPendingLink(Uri link) {
        pendingLink = link;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link;
        // The intent is ignored here, unlike the library, which reads the link data carried by the
        // intent.
        synchronized (FirebaseDynamicLinks.class) {
            link = pendingLink;
            pendingLink = null;
        }
        return Tasks.forResult(link != null ? new PendingDynamicLinkData(link) : null);
    }
}
