/*
 * Checks that a plain launch with the main looper drained shows a balance in tvPlayerAmount
 * between 100000 and 1000000.
 */
package top.elastic.ball.guess;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LuckyMasterActivityTest {
    @Test
    public void launchShowsTheGameViewWithTheBalance() {
        LuckyMasterActivity activity = Robolectric.buildActivity(LuckyMasterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TextView balance = activity.findViewById(R.id.tvPlayerAmount);
        // parseInt throws on non-digit text, which fails the test too.
        int value = Integer.parseInt(balance.getText().toString());
        assertTrue(value >= 100000 && value <= 1000000);
    }
}
