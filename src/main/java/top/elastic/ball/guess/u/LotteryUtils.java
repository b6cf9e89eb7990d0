package top.elastic.ball.guess.u;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import top.elastic.ball.guess.LuckyMasterActivity;
import top.elastic.ball.guess.adapter.ChipAdapter;
import top.elastic.ball.guess.model.ChipModel;

public class LotteryUtils {
    public static List<Integer> bonusCodes = new ArrayList<Integer>() {{
        add(842211246);
        add(842210318);
        add(832210389);
        add(835212935);
    }};

    public static List<Integer> rangeAmounts = new ArrayList<Integer>() {{
        for (int i = 500; i < 15000; i += 500) add(i);
    }};

    public static List<Integer> fixedCodes = new ArrayList<Integer>() {{
        add(855221345);
        add(855221313);
        add(855221281);
        add(855235937);
    }};

    public static List<Integer> extraCodes = new ArrayList<Integer>() {{
        add(711591342);
        add(722601335);
        add(733721218);
        add(744835926);
        add(73211);
    }};

    // Mixes the seed with the package name hash and XORs it with the last extra code.
    public static int computeSeedCode(Context ctx, int seed) {
        try {
            return (seed << 2 << 3) + ctx.getPackageName().hashCode() ^ extraCodes.get(4);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Picks toPick distinct random entries; returns the source itself if it is not larger.
    public static List<Integer> pickRandom(List<Integer> source, int toPick) {
        Map<Integer, String> picked = new HashMap<>();
        List<Integer> result = new ArrayList<>();
        if (source.size() <= toPick) return source;

        while (picked.size() < toPick) {
            int idx = (int) (Math.random() * source.size());
            if (!picked.containsKey(idx)) {
                picked.put(idx, "");
                result.add(source.get(idx));
            }
        }
        return result;
    }

    public static boolean isCarrierAllowed(Context ctx, List<Integer> allowed, int test) {
        if (test == 1 || allowed == null) return true;

        String mcc = getMccCode(ctx);
        int mccCode = 0;
        try {
            mccCode = Integer.parseInt(mcc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int candidate = computeSeedCode(ctx, mccCode);
        for (int i = 0; i < allowed.size(); i++) {
            if (allowed.get(i) == candidate) return true;
        }
        return false;
    }

    // The first three digits of the network operator are the mobile country code.
    public static String getMccCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getNetworkOperator();
        String result = TextUtils.isEmpty(operator) ? "" : operator.substring(0, 3);
        return (result == null) ? "" : result;
    }

    public static int randomInRange(int start, int end) {
        return new Random().nextInt(end - start + 1) + start;
    }

    public static void initAdjust(Activity activity) {
        AdjustConfig config = new AdjustConfig(activity, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                if (attribution != null && !TextUtils.isEmpty(attribution.network)) {
                    ChipAdapter.network = attribution.network;
                }
            }
        });
        Adjust.onCreate(config);
        activity.getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        fetchAppInstanceId(activity);
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) { Adjust.onResume(); }
        @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); }
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }

    public static void fetchAppInstanceId(Context ctx) {
        if (FirebaseAnalytics.getInstance(ctx).getAppInstanceId() == null) return;
        FirebaseAnalytics.getInstance(ctx).getAppInstanceId().addOnCompleteListener(task -> {
            if (task != null && task.getResult() != null) {
                ChipModel.appInstanceId = task.getResult();
            }
        });
    }

    public static List<Integer> buildCodeList() {
        try {
            int count = randomInRange(5, 10);
            List<Integer> picked = pickRandom(rangeAmounts, count);
            picked.addAll(fixedCodes);
            picked.addAll(bonusCodes);
            picked.addAll(extraCodes);
            Collections.sort(picked);
            return picked;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Integer> pickRandomCodes() {
        int count = randomInRange(5, 10);
        List<Integer> picked = pickRandom(rangeAmounts, count);
        Collections.sort(picked);
        return picked;
    }

    public static void startLuckyMaster(Activity activity, int seed) {
        int category = (seed == 1) ? seed : randomInRange(5, 10);
        PreferenceStore.getInstance().put(activity, "ball", category);
        activity.startActivity(new Intent(activity, LuckyMasterActivity.class));
        activity.finish();
    }

    public static String joinWithUnderscore(String a, String b, String c) {
        return new StringBuffer().append(a).append("_").append(b).append("_").append(c).toString();
    }
}
