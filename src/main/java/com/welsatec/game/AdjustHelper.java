/*
 * Turns game event keys and values into short event tokens and reports each one through the Adjust
 * SDK's trackEvent. AdjustEvent parses the value to an int and picks a token in one of three ways:
 * by level range in the string arrays, by exact key in the integer maps, or by the event key
 * itself in ADJUST_OTHER_EVENT. Every one of those paths ends in SendEvent, which logs before
 * tracking. AdEvent is separate: it picks a token from the ad type and network name and tracks it
 * directly. All tables are static, filled once when the class loads, and only read afterwards.
 */
package com.welsatec.game;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;

public class AdjustHelper {
    private static String TAG = "GameActivity";

    /**
     * Tokens for "mission_clear". Levels 1 to 20 use index level-1 here. The _2 array holds ten
     * tokens chosen by level/10 - 3, so together the two tables cover levels 1..20 and 30..129.
     */
    private static String[] ADJUST_LV_CLEAR = {"oy7f5c", "dzyjpd", "y996hv", "o1u32c", "nib3j5", "stt1qb", "qtsas5", "4g4wwq", "kw29mz", "brk78f", "3v69lv", "dxl6e3", "pmipjw", "ecnish", "nx8j4u", "4a73xh", "hp7tok", "94risz", "mtlnsv", "r7ql9z"};
    private static String[] ADJUST_LV_CLEAR_2 = {"ur0458", "yy4o1n", "1846vi", "7wjfha", "urh4ta", "ijh752", "67kjun", "93o2xp", "wye5vz", "mhq1tb"};

    /**
     * Same layout as the clear tables, used for "mission_start".
     */
    private static String[] ADJUST_LV_START_TIMES = {"khi1lr", "dg101b", "i1g1uo", "cu3dk8", "8kb0vw", "e0eux0", "cy9eno", "z3ga7d", "2tmddh", "tvz2zc", "6vu627", "96ct12", "2zehhr", "ep9zpv", "jyohye", "wk53se", "h03tny", "ydpe26", "ahei7s", "nsrsrc"};
    private static String[] ADJUST_LV_START_TIMES_2 = {"hjzpoi", "kghalw", "nf8t2f", "3n1hor", "s1jqkv", "u2rlb8", "14o6fu", "hxf0xz", "x37j6v", "wyawuq"};

    /**
     * Same layout again, used for "mission_start_users".
     */
    private static String[] ADJUST_LV_START_USERS = {"p2g691", "kgnnwk", "sdopry", "lh6ezg", "r74h60", "6cmo04", "ekvj5l", "qla431", "1lyjun", "z38pus", "w9tvwz", "qfz0l4", "o1soaw", "3eh4of", "8j8pq4", "tu8nhs", "i10e2n", "kz0bqg", "wgj1ps", "hlpgha"};
    private static String[] ADJUST_LV_START_USERS_2 = {"tdiidj", "41zizq", "pq1fhp", "fg2z3s", "5fs7fy", "et51py", "e4vews", "wmmdiq", "mezisd", "k1nafc"};

    /**
     * Keyed by day count, and only the exact keys 1, 3 and 7 give a token. Each map is filled by
     * the instance initializer of an anonymous HashMap subclass, which runs when the class loads.
     */
    private static HashMap<Integer, String> ADJUST_RETENTION = new HashMap<Integer, String>() {
        {
            put(1, "d8sei4");
            put(3, "unbatq");
            put(7, "hvhm8u");
        }
    };

    private static HashMap<Integer, String> ADJUST_CONTINUE_LOGIN = new HashMap<Integer, String>() {
        {
            put(1, "4l6glp");
            put(3, "p23uy2");
            put(7, "ykxzg1");
        }
    };

    /**
     * Thresholds are matched exactly, not as ranges: 50000 finds a token, but 60000 finds nothing.
     */
    private static HashMap<Integer, String> ADJUST_CASH_CONSUME = new HashMap<Integer, String>() {
        {
            put(10000, "q2c1f1");
            put(50000, "yk9gqf");
            put(100000, "8u23vf");
            put(200000, "ko807l");
            put(300000, "6vs25a");
        }
    };

    /**
     * The same exact-match rule applies to the number of videos shown: 10 matches, 12 does not.
     */
    private static HashMap<Integer, String> ADJUST_VIDEO_SHOW_TIMES = new HashMap<Integer, String>() {
        {
            put(5, "bfeiza");
            put(10, "wd4dz0");
            put(15, "43f5j7");
            put(25, "siyan0");
            put(50, "kgiliz");
        }
    };

    /**
     * Looked up by the event key for any key that AdjustEvent's switch does not name. The value is
     * ignored for these keys.
     */
    private static HashMap<String, String> ADJUST_OTHER_EVENT = new HashMap<String, String>() {
        {
            put("mode_oneway", "r6vrzv");
            put("mode_twoway", "rjlyy1");
            put("mode_freedrive", "uy4yp6");
            put("mode_mission", "wjwtex");
            put("mode_dailyquest", "40309x");
            put("mode_challenge", "xzxeht");

            put("rentcar_show", "cnci0v");
            put("rentcar_video", "9s5loc");

            put("shop_ticket_show", "t9aztx");
            put("shop_ticket_video", "tvq6wu");
            put("shop_cash_show", "m3eb3t");
            put("shop_cash_video", "qs8ny2");

            put("revive_show", "27tnvt");
            put("revive_video", "km0ejs");

            put("dailyquest_show", "96n4ng");
            put("dailyquest_video", "zah1b0");

            put("jump_show", "utcr6a");
            put("jump_video", "ju5k9f");

            put("box_show", "hy0ai7");
            put("box_video", "aox1y1");

            put("lottery_show", "vspgfr");
            put("lottery_video", "glarrf");

            put("challenge_show", "2dar79");
            put("challenge_video", "q6lqrv");

            put("settlement_show", "79cvgl");
            put("settlement_video", "odq10u");

            put("free_coin_show", "cjex2d");
            put("free_coin_video", "fi9xth");

            put("paint_show", "egdura");
            put("paint_video", "4jpzb2");

            put("signin_show", "w5k8lq");
            put("signin_video", "ysr7ol");

            put("coinlevel_show", "d8r9u9");
            put("coinlevel_video", "gbdjxi");

            put("starter_show", "rdst5s");
            put("starter_click", "9yxqre");
            put("starter_buy", "94m4k6");

        }
    };

    /**
     * Logs and then tracks one event built from the token. Every lookup in AdjustEvent ends here,
     * and a null from a missing map entry is passed through unchanged.
     */
    public static void SendEvent(String token) {
        Log.d(TAG, "trackEvent: " + token);
        Adjust.trackEvent(new AdjustEvent(token));
    }

    public static void AdjustEvent(String key, String value) {
        Log.d(TAG, " Event key:  " + key + "  value: " + value);
        // Keys like "box_show" never use the value, so one that is not an int counts as -1, which
        // no table holds.
        int intValue;
        try {
            // parseInt throws NumberFormatException for null as well as for non-numeric text, so a
            // null value also becomes -1.
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            intValue = -1;
        }
        // A null key makes the string switch throw NullPointerException before any case is tried.
        switch (key) {
            // levels 1..20 each have a token; from 30 on, one token per ten levels
            case "mission_clear":
                if (intValue >= 1 && intValue <= 20) {
                    SendEvent(ADJUST_LV_CLEAR[intValue - 1]);
                } else {
                    // Uses integer division: 30 to 39 give 0, 45 gives 1 and 129 gives 9. Values
                    // 21 to 29 give -1 and 130 gives 10; the bounds check rejects both, so those
                    // levels send nothing. A value of -1 gives 0 - 3 = -3, which is also rejected.
                    int id = intValue / 10 - 3;
                    if (id >= 0 && id < ADJUST_LV_CLEAR_2.length) {
                        SendEvent(ADJUST_LV_CLEAR_2[id]);
                    }
                }
                break;
            case "mission_start":
                if (intValue >= 1 && intValue <= 20) {
                    SendEvent(ADJUST_LV_START_TIMES[intValue - 1]);
                } else {
                    int id = intValue / 10 - 3;
                    if (id >= 0 && id < ADJUST_LV_START_TIMES_2.length) {
                        SendEvent(ADJUST_LV_START_TIMES_2[id]);
                    }
                }
                break;
            case "mission_start_users":
                if (intValue >= 1 && intValue <= 20) {
                    SendEvent(ADJUST_LV_START_USERS[intValue - 1]);
                } else {
                    int id = intValue / 10 - 3;
                    if (id >= 0 && id < ADJUST_LV_START_USERS_2.length) {
                        SendEvent(ADJUST_LV_START_USERS_2[id]);
                    }
                }
                break;
            case "cash_consume":
                // The four map cases look up the parsed int. A value not in the table, including
                // -1, makes get return null, and that null goes on to SendEvent.
                SendEvent(ADJUST_CASH_CONSUME.get(intValue));
                break;
            case "video_show_times":
                SendEvent(ADJUST_VIDEO_SHOW_TIMES.get(intValue));
                break;
            case "retention":
                SendEvent(ADJUST_RETENTION.get(intValue));
                break;
            case "continue_login":
                SendEvent(ADJUST_CONTINUE_LOGIN.get(intValue));
                break;
            default:
                // A key found neither in a case above nor in this table also reaches SendEvent as
                // null.
                SendEvent(ADJUST_OTHER_EVENT.get(key));
                break;
        }
    }

    /**
     * Tracks one fixed token for each pair of ad type and network name, calling the SDK directly,
     * so nothing is logged. Any type other than "video" or "interstitial", including null, sends
     * nothing. A null name with a matching type throws NullPointerException from the string
     * switch.
     */
    public static void AdEvent(String type, String name) {
        if ("video".equals(type)) {
            // Network names not listed here fall into default and send nothing.
            switch (name) {
                case "admob":
                    Adjust.trackEvent(new AdjustEvent("wl7x0o"));
                    break;
                case "appnext":
                    Adjust.trackEvent(new AdjustEvent("834fg5"));
                    break;
                case "facebook":
                    Adjust.trackEvent(new AdjustEvent("s9t9y3"));
                    break;
                case "vungle":
                    Adjust.trackEvent(new AdjustEvent("92cj4h"));
                    break;
                case "adcolony":
                    Adjust.trackEvent(new AdjustEvent("5mrmp0"));
                    break;
                case "unityads":
                    Adjust.trackEvent(new AdjustEvent("c8gjbe"));
                    break;
                case "mobvista":
                    Adjust.trackEvent(new AdjustEvent("55lsau"));
                    break;
                case "ironsrc":
                    Adjust.trackEvent(new AdjustEvent("6ey1sa"));
                    break;
                case "applovin":
                    Adjust.trackEvent(new AdjustEvent("c8r2sz"));
                    break;
                case "toutiao":
                    Adjust.trackEvent(new AdjustEvent("dfhmo6"));
                    break;
                case "chartboost":
                    Adjust.trackEvent(new AdjustEvent("nf2p2w"));
                    break;
                case "inmobi":
                    Adjust.trackEvent(new AdjustEvent("uckz53"));
                    break;
                case "sen":
                    Adjust.trackEvent(new AdjustEvent("ngmeme"));
                    break;
                default:
                    break;
            }
        } else if ("interstitial".equals(type)) {
            // Uses the same network names as the video branch, each with its own interstitial
            // token.
            switch (name) {
                case "admob":
                    Adjust.trackEvent(new AdjustEvent("duqxpw"));
                    break;
                case "appnext":
                    Adjust.trackEvent(new AdjustEvent("6o6sxm"));
                    break;
                case "facebook":
                    Adjust.trackEvent(new AdjustEvent("xpcp4a"));
                    break;
                case "vungle":
                    Adjust.trackEvent(new AdjustEvent("vl8b0m"));
                    break;
                case "adcolony":
                    Adjust.trackEvent(new AdjustEvent("7lyf38"));
                    break;
                case "unityads":
                    Adjust.trackEvent(new AdjustEvent("vfcnde"));
                    break;
                case "mobvista":
                    Adjust.trackEvent(new AdjustEvent("h2xozb"));
                    break;
                case "ironsrc":
                    Adjust.trackEvent(new AdjustEvent("a0ri9s"));
                    break;
                case "applovin":
                    Adjust.trackEvent(new AdjustEvent("wx9vcn"));
                    break;
                case "toutiao":
                    Adjust.trackEvent(new AdjustEvent("4tgeqo"));
                    break;
                case "chartboost":
                    Adjust.trackEvent(new AdjustEvent("fcsfhw"));
                    break;
                case "inmobi":
                    Adjust.trackEvent(new AdjustEvent("szxvhr"));
                    break;
                case "sen":
                    Adjust.trackEvent(new AdjustEvent("5a7i9c"));
                    break;
                default:
                    break;
            }
        }
    }

}
