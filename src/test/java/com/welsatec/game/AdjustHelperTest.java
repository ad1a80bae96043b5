/*
 * Calls AdjustHelper's static AdjustEvent and AdEvent and compares the messages logged under the
 * Adjust tag, in call order. Calls without a token log either "Missing event token, event not
 * tracked" or nothing at all, so the lists show which inputs map to a token.
 */
package com.welsatec.game;

import static com.fennenor.traffic.fever.moto.racing.Launch.logs;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game keys and values turned into Adjust tokens, as the Adjust stand-in receives them. */
@RunWith(RobolectricTestRunner.class)
public class AdjustHelperTest {
    @Test
    public void levelsUseTheFirstTableThenOneTokenPerTenLevels() {
        for (String level : new String[]{"1", "20", "21", "29", "30", "45", "129", "130", "0"}) {
            AdjustHelper.AdjustEvent("mission_clear", level);
        }
        AdjustHelper.AdjustEvent("mission_start", "2");
        AdjustHelper.AdjustEvent("mission_start", "39");
        AdjustHelper.AdjustEvent("mission_start_users", "3");
        AdjustHelper.AdjustEvent("mission_start_users", "129");

        // Thirteen calls yield nine tracked tokens and no missing-token message, so some of these
        // levels are skipped without any log line.
        assertEquals(List.of("trackEvent oy7f5c", "trackEvent r7ql9z", "trackEvent ur0458", "trackEvent yy4o1n",
                "trackEvent mhq1tb", "trackEvent dg101b", "trackEvent hjzpoi", "trackEvent sdopry", "trackEvent k1nafc"),
                logs("Adjust"));
    }

    @Test
    public void countedKeysTrackOnlyExactValues() {
        AdjustHelper.AdjustEvent("cash_consume", "50000");
        AdjustHelper.AdjustEvent("video_show_times", "10");
        AdjustHelper.AdjustEvent("retention", "7");
        AdjustHelper.AdjustEvent("continue_login", "3");
        // 60000 is not one of the exact values for cash_consume, so it logs the missing-token
        // message instead of a token.
        AdjustHelper.AdjustEvent("cash_consume", "60000");

        assertEquals(List.of("trackEvent yk9gqf", "trackEvent wd4dz0", "trackEvent hvhm8u", "trackEvent p23uy2",
                "Missing event token, event not tracked"), logs("Adjust"));
    }

    @Test
    public void otherKeysAreLookedUpByName() {
        AdjustHelper.AdjustEvent("box_show", "0");
        AdjustHelper.AdjustEvent("starter_buy", "1");
        // The value is ignored for these keys: "0", "1" and "" are all tracked. A key with no
        // entry logs the missing-token message.
        AdjustHelper.AdjustEvent("lottery_show", "");
        AdjustHelper.AdjustEvent("unknown_key", "1");

        assertEquals(List.of("trackEvent hy0ai7", "trackEvent 94m4k6", "trackEvent vspgfr", "Missing event token, event not tracked"),
                logs("Adjust"));
    }

    @Test
    public void adEventsTrackTheNetworkTokenOfVideoOrInterstitial() {
        AdjustHelper.AdEvent("video", "admob");
        AdjustHelper.AdEvent("interstitial", "admob");
        AdjustHelper.AdEvent("video", "sen");
        AdjustHelper.AdEvent("interstitial", "unknown");
        AdjustHelper.AdEvent("banner", "admob");

        // Five calls give three tokens and no missing-token message, so two of them are dropped
        // without a log line.
        assertEquals(List.of("trackEvent wl7x0o", "trackEvent duqxpw", "trackEvent ngmeme"), logs("Adjust"));
    }
}
