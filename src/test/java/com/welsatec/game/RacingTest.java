/*
 * Plays the engine's requests and purchases through GameActivity.Request and StartIap. Their
 * results are checked through dialogs, started intents, toasts and the messages logged under
 * zdgame, SDKAgent and GoogleBillingUtil. The activity's Racing instance is read by reflection
 * from its mRacing field. The purchase tests call that instance's listener fields directly to act
 * as billing callbacks. Dialog buttons are clicked and the main looper is then drained, so work
 * posted by the click has run before the assertions.
 */
package com.welsatec.game;

import static com.fennenor.traffic.fever.moto.racing.Launch.logs;
import static com.fennenor.traffic.fever.moto.racing.Launch.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.android.billingclient.api.Purchase;
import com.fennenor.traffic.fever.moto.racing.GameActivity;
import com.fennenor.traffic.fever.moto.racing.R;
import com.welsatec.util.JniProxy;
import com.yifants.sdk.purchase.GooglePurchase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The engine's requests and purchases, played through GameActivity's entry points. */
@RunWith(RobolectricTestRunner.class)
public class RacingTest {
    private static final String PACKAGE = "com.fennenor.traffic.fever.moto.racing";

    @Test
    public void exitDialogConfirmFinishesTheGame() throws Exception {
        GameActivity activity = start().get();
        // Request(0) answers true and shows the exit dialog.
        assertTrue(activity.Request(0));

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // Confirming tells SDKAgent to exit and finishes the activity.
        assertTrue(logs("SDKAgent").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogDeclineKeepsTheGameAndASecondRequestOpensNoSecondDialog() throws Exception {
        GameActivity activity = start().get();
        activity.Request(0);
        activity.Request(0);
        // The second Request(0), made while the first dialog is still showing, must not open
        // another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageOfThePackage() throws Exception {
        GameActivity activity = start().get();
        activity.Request(1);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Request(1) opens the store page for the app's own package.
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
    }

    @Test
    public void renameTextReachesTheEngine() throws Exception {
        GameActivity activity = start().get();
        activity.Request(4);

        confirmInput("Rename", "hello");

        // The engine gets the text together with its length: "hello" gives 5.
        assertEquals(List.of("OnInputText hello 5"), logs("zdgame"));
        // Renaming starts no activity, unlike feedback.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedbackTextAlsoOpensTheMailChooser() throws Exception {
        GameActivity activity = start().get();
        activity.Request(6);

        confirmInput("Feedback", "hello");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a mail intent whose subject is the typed text and whose first
        // recipient is the feedback address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(List.of("OnInputText hello 5"), logs("zdgame"));
    }

    @Test
    public void emptyTextAndCancelSendNothing() throws Exception {
        GameActivity activity = start().get();
        activity.Request(50);
        // Confirming empty text sends nothing to the engine.
        confirmInput("Input", "");

        activity.Request(60);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText("hello");
        // Cancelling sends nothing, even when text has been typed.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(logs("zdgame").isEmpty());
    }

    @Test
    public void networkAvailabilityAnswersFromConnectivityManager() throws Exception {
        GameActivity activity = start().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Request(7) answers true whatever the network state.
        assertTrue(activity.Request(7));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // IsNetworkAvailable reads the active network info: connected gives true and disconnected
        // gives false.
        assertTrue(JniProxy.IsNetworkAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(JniProxy.IsNetworkAvailable());
    }

    @Test
    public void gameStartSwitchesTestAndCheatOff() throws Exception {
        start().get().Request(10);

        // Request(10) sends three OnConsole calls in this order, and the version code goes out
        // with an empty value.
        assertEquals(List.of("OnConsole GameTest off", "OnConsole GameCheat off", "OnConsole VersionCode "), logs("zdgame"));
    }

    @Test
    public void everyRequestAnswersTrue() throws Exception {
        GameActivity activity = start().get();
        // Includes the code 999, which also answers true.
        int[] requests = {11, 16, 1021, 1022, 20, 21, 22, 23, 24, 25, 26, 1001, 1002, 1003, 1004, 1005, 1006,
                1007, 1008, 1009, 1010, 2, 3, 999};
        for (int request : requests) {
            assertTrue(String.valueOf(request), activity.Request(request));
        }
        // After the loop, the three ad-type fields hold the values that this sequence of requests
        // leaves in them.
        assertEquals("coin_reward", ReflectionHelpers.getField(racing(activity), "m_AdType"));
        assertEquals("pause_inter", ReflectionHelpers.getField(racing(activity), "m_InterType"));
        assertEquals("settlement", ReflectionHelpers.getField(racing(activity), "m_BannerType"));
    }

    @Test
    public void unpaidPurchaseFailsAtTheEngine() throws Exception {
        GameActivity activity = start().get();
        activity.StartIap(3);

        // Purchase number 3 maps to the gold3.1499 product. It ends unpaid, a fail toast is shown,
        // and the engine gets f with 3 and 8.
        assertTrue(logs("GoogleBillingUtil").contains("purchaseInApp g7_asbb012004001.gold3.1499: unpaid"));
        assertEquals(" Purchase Fail! ", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("f 3 8"), logs("zdgame"));
    }

    @Test
    public void purchaseNumbersMapOntoTheProducts() throws Exception {
        GameActivity activity = start().get();
        activity.StartIap(0);
        activity.StartIap(1);
        activity.StartIap(8);
        activity.StartIap(11);
        activity.StartIap(15);

        // The setup line is the only entry StartIap(0) does not add to. Numbers 1, 8, 11 and 15
        // each try one product, while 0 tries none.
        assertEquals(List.of("startSetup: billing unavailable",
                "purchaseInApp g7_asbb012004001.gold1.299: unpaid",
                "purchaseInApp g7_asbb012004001.novicepack.599: unpaid",
                "purchaseInApp g7_asbb012004001.ticket1.299: unpaid",
                "purchaseInApp g7_asbb012004001.ticket5.5999: unpaid"), logs("GoogleBillingUtil"));
        // No f call comes for 0, and the other four each come back with 8.
        assertEquals(List.of("f 1 8", "f 8 8", "f 11 8", "f 15 8"), logs("zdgame"));
    }

    @Test
    public void completedPurchaseIsVerifiedAndReportedUnderItsProduct() throws Exception {
        Racing racing = racing(start().get());
        // The purchase is built from JSON holding only an order id and a product id; StartIap is
        // never called.
        Purchase ticket3 = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"g7_asbb012004001.ticket3.1499\"}", "");

        racing.onPurchaseFinishedListener.onPurchaseCompleted(0, ticket3);
        racing.onVerifyPurchaseListener.onVerifyFinish(new GooglePurchase(ticket3));

        // The product id maps back to number 13, so completion and then verification report f 13 8
        // and f 13 7 in that order.
        assertEquals(List.of("f 13 8", "f 13 7"), logs("zdgame"));
    }

    @Test
    public void unknownProductIsReportedUnderTheLastNumberStarted() throws Exception {
        GameActivity activity = start().get();
        activity.StartIap(5);
        Purchase other = new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"other\"}", "");

        // The product "other" maps to no number, so verification reports under 5, the number from
        // the last StartIap.
        racing(activity).onVerifyPurchaseListener.onVerifyFinish(new GooglePurchase(other));

        assertEquals(List.of("f 5 8", "f 5 7"), logs("zdgame"));
    }

    private static Racing racing(GameActivity activity) {
        return ReflectionHelpers.getField(activity, "mRacing");
    }

    private static void confirmInput(String title, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes sure the text goes into the dialog that the request opened.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(text);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click may post work to the main thread, and draining the looper lets it run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
