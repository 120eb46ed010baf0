// Stand-in for Google Cast's CastButtonFactory: sets up the Cast button in a menu.
// A plain stand-in; there is no Cast device to pick, so the menu item is left as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }
}
