/*
 * Configures Flurry and forwards session and event calls to FlurryAgent; init must run first and
 * also stores the API key in the static key. One logEvent overload keeps a persisted count for
 * each event and parameter pair and sends the running total.
 */
package com.pridevel.mmaanalyticslibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.pridevel.etc.preferences.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for start Flurry and manage events.
 */
public class AnalyticsManager {

    public static String key = "YOUR_FLURRY_API_KEY";

    /**
     * Sessions resume if the app returns within 5000 ms; uncaught exceptions are not reported.
     */
    public static void init(Activity activity, String apikey) {
        key = apikey;
        new FlurryAgent.Builder()
                .withListener(new FlurryAgentListenerMine())
                .withLogEnabled(true)
                .withLogLevel(Log.INFO)
                .withContinueSessionMillis(5 * 1000)
                .withCaptureUncaughtExceptions(false)
                .withPulseEnabled(true)
                .build(activity, key);
    }

    public static void onStartSession(Activity activity) {
        FlurryAgent.onStartSession(activity);
    }

    public static void onEndSession(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }

    /**
     * The count lives in a preferences file named after the event, under the parameter's key. The
     * first read gets the -1 default, so the first event sends "0", the next "1", and so on.
     */
    public static void logEvent(Context context, String eventName, String param) {
        int i = Preferences.getPreferenceInt(context, eventName, param);
        i++;
        Preferences.setPreferenceInt(context, eventName, param, i);
        Map<String, String> params = new HashMap<>();
        params.put(param, i + "");
        FlurryAgent.logEvent(eventName, params);
    }

    /**
     * Wraps the single parameter and value in a map and sends it through the map overload.
     */
    public static void logEvent(String eventName, String param, String valueParam) {
        Map<String, String> params = new HashMap<>();
        params.put(param, valueParam);
        logEvent(eventName, params);
    }

    public static class FlurryAgentListenerMine implements FlurryAgentListener {

        @Override
        public void onSessionStarted() {
        }
    }
}
