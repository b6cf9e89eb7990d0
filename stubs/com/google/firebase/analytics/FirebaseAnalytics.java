/*
 * Stand-in for Firebase Analytics, whose real SDK needs Google Play services' measurement service,
 * which no machine here has. Its app instance id is a random id made once, and the task that
 * carries it comes from the real play-services-tasks.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Already complete here, unlike the real SDK's later-completing task.
     */
    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
