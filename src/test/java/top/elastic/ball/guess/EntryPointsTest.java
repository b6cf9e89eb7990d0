/*
 * Tests the static entry points under Robolectric against the real application context, checking
 * what each one leaves in preferences, intents or the screen. State crosses tests only through the
 * preference store and static fields such as ChipModel.appInstanceId, so a test sets what it later
 * reads. launch() builds LuckyMasterActivity through its whole setup and then drains the main
 * looper, so posted work has run before any assertion. showsCocosSurface() tells the Cocos2d-x
 * surface apart from the game layout.
 */
package top.elastic.ball.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import me.jessyan.autosize.InitProvider;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import top.elastic.ball.guess.databinding.PlayBinding;
import top.elastic.ball.guess.model.ChipModel;
import top.elastic.ball.guess.u.LotteryUtils;
import top.elastic.ball.guess.u.PreferenceStore;

/** The public statics that the Cocos2d-x scripts and the app's other activities call. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pauseAnimationFrames() {
        // Animation frames wait for the clock, so that the robots' chips do not move it on.
        ShadowChoreographer.setPaused(true);
    }

    private static LuckyMasterActivity launch(Intent intent) {
        LuckyMasterActivity activity = Robolectric.buildActivity(LuckyMasterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The default's type decides how the store reads a key (see the Long case at the end of
     * preferenceStoreKeepsIntegersBooleansAndStrings), so a default of 0 brings the value back as
     * an Integer for this cast.
     */
    private int storedBall() {
        return (Integer) PreferenceStore.getInstance().get(context, "ball", 0);
    }

    /**
     * Both conditions are needed: the surface must be the content's first child, and the game
     * layout with id clRoot must be absent from the hierarchy.
     */
    private static boolean showsCocosSurface(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(0) instanceof Cocos2dxGLSurfaceView && activity.findViewById(R.id.clRoot) == null;
    }

    /**
     * The operator string starts with the three-digit mobile country code, so "310260" gives
     * country code 310, which the label and carrier tests expect.
     */
    private void setSimOperator(String operator) {
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator(operator);
    }

    @Test
    public void startLuckyMasterStoresTheFlagAndTheLaunchKeepsTheCocosSurfaceUntilShowGameView() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A flag of 3 stores a random ball value from 5 to 10, while a flag of 1 stores 1 itself;
        // after the second call the caller is finishing and has started LuckyMasterActivity.
        LotteryUtils.startLuckyMaster(caller, 3);
        assertTrue(storedBall() >= 5 && storedBall() <= 10);
        LotteryUtils.startLuckyMaster(caller, 1);
        assertEquals(1, storedBall());
        assertTrue(caller.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LuckyMasterActivity.class.getName(), started.getComponent().getClassName());

        LuckyMasterActivity screen = launch(started);
        assertTrue(showsCocosSurface(screen));

        // showGameView() is static, so it reaches the launched screen through state the activity
        // keeps; 100 ms later the game layout exists, and 55 more steps (5.5 s) bring the
        // countdown from 15 to 14 as betting opens.
        LuckyMasterActivity.showGameView();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(screen.findViewById(R.id.clRoot));
        for (int step = 0; step < 55; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("14", ((TextView) screen.findViewById(R.id.tvCountDown)).getText().toString());
    }

    @Test
    public void playBallSoundMakesTheNextLaunchKeepTheCocosSurface() {
        // Launched with no flag, the screen shows the game layout; playBallSound() stores ball 1,
        // and that makes the next launch keep the Cocos2d-x surface.
        assertFalse(showsCocosSurface(launch(null)));
        LuckyMasterActivity.playBallSound();
        assertEquals(1, storedBall());
        assertTrue(showsCocosSurface(launch(null)));
    }

    @Test
    public void buildLabelJoinsCountryCodeAttributionNetworkAndAppInstanceId() {
        setSimOperator("310260");
        // The field is static and so outlives a single test; this test starts it from an empty id.
        ChipModel.appInstanceId = "";
        launch(null);
        String appInstanceId = FirebaseAnalytics.getInstance(context).getAppInstanceId().getResult();
        // Expected form: country code 310, an underscore, an empty attribution network, another
        // underscore, then the id that FirebaseAnalytics returns.
        assertEquals("310__" + appInstanceId, LuckyMasterActivity.buildLabel());
    }

    @Test
    public void carrierIsAllowedForTestsOrWhenItsCountryCodeIsListed() {
        setSimOperator("310260");
        // A null list, or 1 as the last argument, allows the carrier; an empty list with 0 refuses
        // it; otherwise the list must hold computeSeedCode of the SIM's country code, so 310
        // passes and 311 does not.
        assertTrue(LotteryUtils.isCarrierAllowed(context, null, 0));
        assertTrue(LotteryUtils.isCarrierAllowed(context, new ArrayList<>(), 1));
        assertFalse(LotteryUtils.isCarrierAllowed(context, new ArrayList<>(), 0));
        assertTrue(LotteryUtils.isCarrierAllowed(context, List.of(LotteryUtils.computeSeedCode(context, 310)), 0));
        assertFalse(LotteryUtils.isCarrierAllowed(context, List.of(LotteryUtils.computeSeedCode(context, 311)), 0));
    }

    @Test
    public void buildCodeListPicksAmountsThenAddsTheGivenCodesSorted() {
        List<Integer> codes = LotteryUtils.buildCodeList();
        List<Integer> amounts = new ArrayList<>(codes);
        amounts.removeAll(LotteryUtils.fixedCodes);
        amounts.removeAll(LotteryUtils.bonusCodes);
        amounts.removeAll(LotteryUtils.extraCodes);
        // The three given lists make up 13 of the entries; what is left are the picked amounts, 5
        // to 10 of them, all taken from rangeAmounts.
        assertEquals(codes.size() - 13, amounts.size());
        assertTrue(amounts.size() >= 5 && amounts.size() <= 10);
        assertTrue(LotteryUtils.rangeAmounts.containsAll(amounts));
        // Uses <= so that repeated codes still count as sorted in ascending order.
        for (int i = 1; i < codes.size(); i++) {
            assertTrue(codes.get(i - 1) <= codes.get(i));
        }
    }

    @Test
    public void preferenceStoreKeepsIntegersBooleansAndStrings() {
        PreferenceStore store = PreferenceStore.getInstance();
        store.put(context, "i", 7);
        store.put(context, "b", true);
        store.put(context, "s", "text");
        assertEquals(7, store.get(context, "i", 0));
        assertEquals(true, store.get(context, "b", false));
        assertEquals("text", store.get(context, "s", ""));
        // The values go to the "luckMaster" shared preferences file, opened in private mode.
        assertEquals(true, context.getSharedPreferences("luckMaster", Context.MODE_PRIVATE).getBoolean("b", false));
        // A key stored as an Integer but asked for with a Long default comes back null rather than
        // converted.
        assertNull(store.get(context, "i", 7L));
    }

    @Test
    public void playLayoutInflatesToPlayBinding() {
        PlayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.play, null, false);
        // DataBindingUtil goes through DataBinderMapperImpl, which maps R.layout.play to
        // PlayBinding.
        assertEquals(R.id.play, binding.playView.getId());
    }

    @Test
    public void screenDensityFollowsTheActivitysSizeInDp() {
        // The provider is set up by hand before launch because it registers the lifecycle callback
        // that adapts the activity; the expected density is the system screen height over 360 dp,
        // and densityDpi is that times 160, truncated.
        Robolectric.setupContentProvider(InitProvider.class);
        DisplayMetrics metrics = launch(null).getResources().getDisplayMetrics();
        float density = Resources.getSystem().getDisplayMetrics().heightPixels / 360f;
        assertEquals(density, metrics.density, 0.001f);
        assertEquals((int) (density * 160), metrics.densityDpi);
    }
}
