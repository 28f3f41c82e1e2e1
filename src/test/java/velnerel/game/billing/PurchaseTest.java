/*
 * Drives MakeMoney through the launched game against a purchase server on a free local port and a
 * scripted IabHelper. It reads the outcome from the "Unity" log lines, from what is left in
 * IabHelper.owned and from the newest alert dialog. The server URL, the store, owned, retailMode
 * and tmpProxy are all statics, so start sets the URL before the game launches and stop resets
 * each one, or a test would leak into the next.
 */
package velnerel.game.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import google.billing.util.IabHelper;
import google.billing.util.IabResult;
import google.billing.util.Purchase;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import purchaseserver.PurchaseServer;
import velnerel.game.wrc.Google.Launcher;
import velnerel.game.wrc.Google.MainActivity;
import velnerel.lib.BillingActivity;

/** MakeMoney as the Unity game calls it, through billing and the purchase server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The exact text, with its \r\n, that the dialog is expected to show when the store's purchase
     * step fails.
     */
    private static final String BILLING_FAILED = "In-Apps billing failed.\r\nTry again later,please.";

    private HttpServer server;
    private MainActivity game;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and the next line reads back the one chosen,
        // because NetworkResponse builds each request's address from strServerURL.
        server = PurchaseServer.start(0);
        NetworkResponse.strServerURL = "http://localhost:" + server.getAddress().getPort() + "/";
        game = Launcher.start().get();
    }

    @After
    public void stop() {
        server.stop(0);
        MainActivity.retailMode = 0;
        IabHelper.testStore = null;
        // owned is a final static map, so it is emptied in place rather than replaced.
        IabHelper.owned.clear();
        BillingActivity.tmpProxy = null;
    }

    /** A test store that pays: the purchase is owned, then reported. */
    private static void pay(final String payload, final String signature) {
        // A null payload makes the purchase carry the extra data the game gave launchPurchaseFlow,
        // so it matches the request. It goes into owned before success is reported, because
        // consumeAsync only succeeds for a product still in owned.
        IabHelper.testStore = (sku, extra, listener) -> {
            Purchase p = purchase(sku, payload == null ? extra : payload, signature);
            IabHelper.owned.put(sku, p);
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
        };
    }

    private static Purchase purchase(String sku, String payload, String signature) {
        try {
            // Sku and payload are joined in unescaped, so they must hold no quote; bad JSON
            // becomes an AssertionError.
            return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\"}", signature);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the purchase has ended (the spinner is gone). */
    private static void awaitEnd() throws InterruptedException {
        // Each round runs queued main-looper work, such as the result NetworkResponse posts from
        // its worker thread, then sleeps 10 ms; 1000 rounds allow about ten seconds.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (InAppVerify.dlgProgress == null) return;
            Thread.sleep(10);
        }
        fail("the purchase did not end");
    }

    private static boolean delivered(int nType) {
        return ShadowLog.getLogsForTag("Unity").stream()
                .anyMatch(l -> l.msg.equals("Script:Game.PurchaseComplete(" + nType + ")"));
    }

    private static String lastDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void paidPurchaseReachesTheGame() throws Exception {
        MainActivity.retailMode = 1;
        pay(null, "signature");
        game.MakeMoney(2);
        awaitEnd();
        assertTrue(delivered(2));
        assertEquals("wrc_asiadigi_03", BillingActivity.tmpProxy.strPID);
        assertEquals(5500, BillingActivity.tmpProxy.nPrice);
        assertTrue(IabHelper.owned.isEmpty());
        // The item name is the product code, so the thank-you text names wrc_asiadigi_03.
        assertEquals("Thank you for buying wrc_asiadigi_03.", lastDialog());
    }

    @Test
    public void ownedPurchaseIsConsumedAndDelivered() throws Exception {
        IabHelper.owned.put("wrc_2013_001", purchase("wrc_2013_001", "earlier", "signature"));
        // No store is set, so a new purchase flow would end as cancelled; the earlier owned
        // purchase is expected to be consumed and delivered instead.
        game.MakeMoney(0);
        awaitEnd();
        assertTrue(delivered(0));
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void unpaidStoreGrantsNothing() throws Exception {
        // Without testStore the flow ends as the user's cancel (-1005), which is expected to grant
        // nothing and show no dialog.
        game.MakeMoney(0);
        awaitEnd();
        assertFalse(delivered(0));
        assertNull(lastDialog());
    }

    @Test
    public void foreignPayloadIsNotConsumed() throws Exception {
        pay("another request", "signature");
        game.MakeMoney(1);
        awaitEnd();
        assertFalse(delivered(1));
        // A purchase whose payload is not this request's is expected to stay owned, unconsumed.
        assertTrue(IabHelper.owned.containsKey("wrc_2013_002"));
    }

    @Test
    public void failedBillingStepShowsBillingMessage() throws Exception {
        IabHelper.testStore = (sku, extra, listener) -> listener.onIabPurchaseFinished(new IabResult(6, "Fatal error"), null);
        game.MakeMoney(0);
        awaitEnd();
        assertFalse(delivered(0));
        assertEquals(BILLING_FAILED, lastDialog());
    }

    @Test
    public void serverErrorCodeShowsItsText() throws Exception {
        // An empty signature is expected to be refused by the server, whose answer shows as
        // InAppResult4's text.
        pay(null, "");
        game.MakeMoney(3);
        awaitEnd();
        assertFalse(delivered(3));
        assertEquals(game.getString(velnerel.game.wrc.Google.R.string.InAppResult4), lastDialog());
    }

    @Test
    public void unreachableServerStopsBeforeBilling() throws Exception {
        // With the server stopped the connection fails and ask returns 1, matching InAppResult1;
        // since pay would fill owned, an empty owned map means billing never ran.
        server.stop(0);
        pay(null, "signature");
        game.MakeMoney(0);
        awaitEnd();
        assertFalse(delivered(0));
        assertTrue(IabHelper.owned.isEmpty());
        assertEquals(game.getString(velnerel.game.wrc.Google.R.string.InAppResult1), lastDialog());
    }

    @Test
    public void requestNeedsPidAndCallback() {
        InAppVerify verify = new InAppVerify(NetworkResponse.GameType.WRC, game, true);
        try {
            // The PID is checked first: without setParam the call fails with "Empty PID", and only
            // after it with "No CallBack".
            verify.requestBilling(null);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Empty PID", e.getMessage());
        }
        verify.setParam("wrc_2013_001", "wrc_2013_001", 1100);
        try {
            verify.requestBilling(null);
            fail();
        } catch (RuntimeException e) {
            assertEquals("No CallBack", e.getMessage());
        }
    }
}
