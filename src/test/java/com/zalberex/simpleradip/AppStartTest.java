/*
 * Single Robolectric test that follows the real launch path. It checks the manifest's application
 * class and launcher activity, then starts that activity with the launch intent. After waiting for
 * server data to reach the screen, it prints and captures the screen, then asserts on its texts.
 * Native graphics mode makes the saved PNG an actual rendering.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command: starts the app as the host would (the manifest's application, then
 * the launcher activity) against the stand-in of its servers, waits for the new session's
 * recommendations, prints the texts on screen and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

    @Test
    public void startsWithTheFavoritesTabEmptyAndTheServersRecommendationsInTheBootTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application Robolectric created must be the app's own class.
        assertTrue(context instanceof SimpleRadioApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms MainActivity is the launcher activity before starting it.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Waits, within await's limit, until one of the server's radio names is on screen, which
        // shows the recommendations have loaded.
        await(() -> texts(screen).contains("Radio Lima"));
        List<String> texts = texts(screen);
        for (String text : texts) {
            System.out.println("screen: " + text);
        }
        // Draws the whole decor view, at its laid-out size, into an ARGB bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // On failure, the message lists every text found.
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.tab_favorites)));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.favorites_empty)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Jazz Norte", "Radio Lima", "Noticias Centro")));
        // With no favorite stored, the remote configuration's boot tab (1, Recommended) is shown.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }
}
