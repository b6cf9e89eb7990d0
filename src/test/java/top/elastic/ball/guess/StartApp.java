package top.elastic.ball.guess;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, its host here (see the README): creates the manifest's
 * providers, launches its launcher activity on a fresh install, plays one whole round on the main
 * looper's clock and prints what the screen shows whenever it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Animation frames wait for the clock, so that a chip's flight does not move it on.
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // Android creates the providers that the manifest declares before the app runs; Robolectric leaves that out.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
        // The launcher is looked up from the manifest, so this runs whichever activity the
        // manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long start = SystemClock.uptimeMillis();
        String last = "";
        // 32 s covers one round: the draw lands by about 25.4 s and the next round starts by 30.3
        // s.
        while (SystemClock.uptimeMillis() - start <= 32000) {
            String now = describe(activity);
            if (!now.equals(last)) {
                // The clock is printed in seconds with one decimal, for example "  5.6s countdown
                // 14, ...", and only when the description changes.
                System.out.printf("%5.1fs %s%n", (SystemClock.uptimeMillis() - start) / 1000.0, now);
                last = now;
            }
            // Steps of 100 ms fall inside each 500 ms robot step and each one-second countdown
            // tick, so no change is missed.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static String describe(Activity screen) {
        StringBuilder areas = new StringBuilder();
        for (int area = 0; area < 10; area++) {
            // light is null while the game layout is not shown, so no area is marked lit then.
            ImageView light = screen.findViewById(id(screen, "ivBetArea" + area + "Light"));
            areas.append(' ').append(area).append('=').append(text(screen, id(screen, "tvBetArea" + area + "Amount")))
                    .append(light != null && light.getImageAlpha() == 255 ? " (lit)" : "");
        }
        return "countdown " + text(screen, R.id.tvCountDown) + ", balance " + text(screen, R.id.tvPlayerAmount) + ", areas:" + areas;
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static CharSequence text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // A missing view means the game layout is not shown, and a view that is not visible prints
        // "-".
        return view == null ? "(game view hidden)" : view.getVisibility() == View.VISIBLE ? view.getText() : "-";
    }
}
