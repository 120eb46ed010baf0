// Stand-in for the Facebook SDK's AppLinkData: no server can be asked for a deferred app link, so
// the handler is given null unless a test has set a link with setDeferredAppLink. A given link is
// delivered once. The handler is called later on the main looper.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {

    private static Uri deferredLink;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /** For tests: the target URI the next fetchDeferredAppLinkData delivers (null for none). */
    public static synchronized void setDeferredAppLink(Uri targetUri) {
        deferredLink = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        Uri link;
        synchronized (AppLinkData.class) {
            link = deferredLink;
            deferredLink = null;
        }
        final AppLinkData data = link != null ? new AppLinkData(link) : null;
        // The real SDK calls the handler from a background thread after a server call. Here it
        // runs on the main looper, only once that looper is idled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(data);
            }
        });
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
