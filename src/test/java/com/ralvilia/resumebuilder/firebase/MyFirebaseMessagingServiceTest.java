/*
 * Tests that the messaging service writes a push message's ad settings into the app's
 * "resume_builder_pref" preferences only when its type is "99", and that a new token subscribes to
 * the "SimpleResume" topic. Each test builds a fresh service through Robolectric and calls its
 * callback directly, as the messaging host would.
 */
package com.ralvilia.resumebuilder.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: push messages and tokens as the messaging host delivers them. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    static final String[] KEYS = {"app_open", "interstitial", "banner", "native_ad", "rewarded",
            "publisher_id", "app_id", "ad_type"};

    static void deliver(Map<String, String> data) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("resume_builder_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void adSettingsMessageOfType99IsStored() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "99");
        for (String key : KEYS) {
            // Each value is derived from its own key, such as "banner-value", so a value stored
            // under the wrong key fails.
            data.put(key, key + "-value");
        }
        deliver(data);
        for (String key : KEYS) {
            assertEquals(key + "-value", appPrefs().getString(key, null));
        }
    }

    @Test
    public void messageOfOtherTypeOrWithoutTypeStoresNothing() {
        Map<String, String> data = new HashMap<>();
        for (String key : KEYS) {
            data.put(key, "x");
        }
        deliver(data);
        // The same payload is sent first with no type and then with type "12"; neither delivery
        // may write anything.
        data.put("type", "12");
        deliver(data);
        // An empty map also rules out stray keys, since Robolectric resets preferences between
        // tests.
        assertTrue(appPrefs().getAll().isEmpty());
    }

    @Test
    public void newTokenSubscribesToTopic() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        // Runs anything onNewToken posted to the main looper before the topic is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("SimpleResume"));
    }
}
