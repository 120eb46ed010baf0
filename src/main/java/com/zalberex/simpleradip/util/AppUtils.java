/*
 * Helpers shared across the app. Radio logos are loaded into ImageViews with Picasso; the medium
 * logo is used when the is_tablet resource is true and the small one otherwise. The class also
 * fetches a bitmap over HTTP, reads the device and app identifiers, joins strings, measures the
 * screen and makes accessibility announcements.
 */
package com.zalberex.simpleradip.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.database.model.IRadioInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppUtils {

    public static final String TAG = AppUtils.class.getCanonicalName();

    /**
     * Has no fields, so an instance conveys nothing but its type.
     */
    public static class RemoteConfigAppliedEvent {

    }

    /**
     * Can return null or empty when the chosen logo getter does; every caller checks for both.
     */
    public static String getLogoUrl(Context context, IRadioInfo radio) {
        boolean hdImages = context.getResources().getBoolean(R.bool.is_tablet);
        if (hdImages) {
            return radio.getLogoMedium();
        } else {
            return radio.getLogoSmall();
        }
    }

    /**
     * When there is no URL, the placeholder is set directly without Picasso. Otherwise the
     * placeholder shows while the image loads and stays if loading fails.
     */
    public static void loadLogo(Context context, IRadioInfo radio, ImageView imageView) {
        String imageUrl = getLogoUrl(context, radio);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_radio_placeholder)
                    .error(R.drawable.ic_radio_placeholder)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_radio_placeholder);
        }
    }

    /**
     * With a null or empty URL nothing is done, so the view keeps the image it already had. No
     * placeholder or error image is set.
     */
    public static void loadLogoUrl(Context context, String imageUrl, ImageView imageView) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context)
                    .load(imageUrl)
                    .into(imageView);
        }
    }

    /**
     * The URL for this screen size is loaded first. If it is the small logo and a different medium
     * logo exists, the medium one is loaded 600 ms later over it. On tablets both URLs are the
     * medium logo, so the equals check skips the second load. If only the medium URL exists, it is
     * loaded directly.
     */
    public static void loadLogoWithFallback(Context context, IRadioInfo radio, ImageView imageView) {

        String imageUrlHQ = radio.getLogoMedium();
        String imageUrl = getLogoUrl(context, radio);
        if ((imageUrl != null && !imageUrl.isEmpty()) || (imageUrlHQ != null && !imageUrlHQ.isEmpty())) {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_radio_placeholder)
                        .error(R.drawable.ic_radio_placeholder)
                        .into(imageView);

                if (imageUrlHQ != null && !imageUrlHQ.isEmpty() && !imageUrlHQ.equals(imageUrl)) {
                    Runnable delayed = new DelayedLogoLoader(imageUrlHQ, imageView);
                    // DelayedLogoLoader loads with noPlaceholder, so the small logo stays visible
                    // until the medium one replaces it.
                    imageView.postDelayed(delayed, 600);
                }
            } else {
                Picasso.with(context)
                        .load(imageUrlHQ)
                        .placeholder(R.drawable.ic_radio_placeholder)
                        .error(R.drawable.ic_radio_placeholder)
                        .into(imageView);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_radio_placeholder);
        }
    }

    public final static Uri APP_URI = Uri.parse("android-app://radioapp.example/radioapp/radios");
    public final static Uri WEB_URI = Uri.parse("http://radioapp.example/radios");

    public final static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns "" when the package lookup fails. The "\\/" in the format puts a literal backslash
     * before the slash in the result.
     */
    public static String getAppVersion(Context context) {
        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int code = packageInfo.versionCode;
            String version = packageInfo.versionName;
            String androidVersion = Build.VERSION.RELEASE;

            appVersion = String.format("SimpleRadioFree\\/%s (build %d, Android %s)", version, code, androidVersion);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion", e);
        }

        return appVersion;
    }

    private static final int[] PROFILE_COLORS = new int[]{
            R.drawable.profile_color_1,
            R.drawable.profile_color_2,
            R.drawable.profile_color_3,
            R.drawable.profile_color_4,
            R.drawable.profile_color_5
    };

    /**
     * Blocks the calling thread for the whole download. Returns null on an IOException, including
     * a malformed or null URL, and also when BitmapFactory cannot decode the stream. The finally
     * block disconnects on every path.
     */
    public static Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    public static void announceForAccessibility(View targetView, String text) {
        // View.announceForAccessibility exists only from API 16, so on older versions nothing is
        // announced.
        if (Build.VERSION.SDK_INT >= 16) {
            targetView.announceForAccessibility(text);
        }
    }

    /**
     * Null or empty parts are skipped, and the separator goes only between kept parts. For
     * example, ["a", "", null, "b"] with ", " gives "a, b". A null list, or one with nothing kept,
     * gives null rather than "".
     */
    public static String joinNonEmpty(List<String> parts, String separator) {
        String  result = null;
        if (parts != null) {
            result = "";
            for (String part : parts) {
                if (part != null && !part.isEmpty()) {
                    if (!result.isEmpty()) {
                        result += separator;
                    }
                    result += part;
                }
            }
            if (result.isEmpty()) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Fills a new Point with the default display's width and height in pixels.
     */
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }
}
