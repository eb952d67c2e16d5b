/*
 * Robolectric tests cover the main screen's name dialog, page and share buttons, video reward and
 * downloadable badges, plus the rate prompt, help hint and games menu offers. Most checks read
 * either the next ACTION_VIEW intent an activity started, through opened and tap, or the latest
 * AlertDialog or toast. Static state outlives a test, so restore clears the ad library's playable
 * flag, installs a fresh BadgeLinks.current and stops the local HTTP server. The badge test serves
 * a text file and an image from an in-process server and polls the main looper until the badge
 * loads.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.prefs;
import static com.dortetia.baby.Screens.startMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetia.baby.badge.BadgeLinks;
import com.sun.net.httpserver.HttpServer;
import com.vungle.publisher.VunglePub;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: name, links, share, video reward, badges, rate prompt, help hint, games menu offers. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Only the badge test creates this server, so it stays null elsewhere and restore checks it
     * before stopping it.
     */
    private HttpServer server;

    @After
    public void restore() {
        VunglePub.getInstance().setAdPlayable(false);
        BadgeLinks.current = new BadgeLinks();
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * This drains every task queued on the main looper, so dialog handlers and posted work finish
     * before the assertions run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog click(int button) {
        // The helper clicks a button on the most recent dialog, for example BUTTON_POSITIVE, and
        // then idles. It returns the dialog so callers can check isShowing afterwards.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /** The page the activity opened last (ACTION_VIEW). */
    private static String opened(Activity activity) {
        // Each call consumes the next started intent, so repeated calls move through the intents
        // in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return opened(activity);
    }

    @Test
    public void tappingTheNameStoresAndShowsANewNameButNotAnEmptyOne() {
        AcMain main = startMain();
        TextView header = main.findViewById(R.id.tv_baby_name);
        // "Lulu" is typed first and stored. The empty name confirmed next leaves both the stored
        // name and the header at "Lulu".
        for (String typed : new String[] {"Lulu", ""}) {
            header.performClick();
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed);
            click(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Lulu", prefs().getString("EXTRA_BABY_NAME", null));
            assertEquals("Lulu", header.getText().toString());
        }
    }

    @Test
    public void pageButtonsAndAboutOpenTheirPagesOrScreen() {
        AcMain main = startMain();
        assertEquals("http://m.facebook.com/example.page/", tap(main, R.id.b_baby_facebook_page));
        assertEquals("http://mobile.twitter.com/examplemaker", tap(main, R.id.b_baby_twitter));
        assertEquals("market://search?q=pub:\"Example Studio\"", tap(main, R.id.b_baby_market_page));
        // The expected link for the applications button depends on which badge drawable backs
        // b_ad_baby2, so it is chosen from that drawable's resource id.
        int badge = shadowOf(main.findViewById(R.id.b_ad_baby2).getBackground()).getCreatedFromResId();
        assertEquals(badge == R.drawable.badge_my_baby_2 ? "market://details?id=com.fentazy.mybaby2"
                : "market://details?id=com.exampledev.room", tap(main, R.id.b_baby_applications));

        main.findViewById(R.id.b_baby_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AcAbout.class.getName(), about.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AcAbout.class, about).setup().get();
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void facebookShareOkOpensTheShareWithTheLevelAndCancelOnlyCloses() {
        // Level 3 is stored before main starts, so the share link carries "Level 3" with its
        // spaces encoded as %20.
        prefs().edit().putInt("EXTRA_LEVEL", 3).commit();
        AcMain main = startMain();
        View share = main.findViewById(R.id.b_fb_share);
        share.performClick();
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
        String page = opened(main);
        assertTrue(page, page.startsWith("http://m.facebook.com/sharer.php?u="));
        assertTrue(page, page.contains("I%20Reached%20Level%203%20"));

        share.performClick();
        // Cancel only closes the dialog, so nothing is started and the next started intent is
        // null.
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void network(AcMain main, boolean connected) {
        // Wi-Fi is set connected or disconnected while mobile is always disconnected. The active
        // network is the Wi-Fi info when connected and null otherwise.
        ConnectivityManager manager = main.getSystemService(ConnectivityManager.class);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setActiveNetworkInfo(connected ? wifi : null);
    }

    private static String toastText() {
        // A toast with a custom view keeps its text in the layout's last child. A plain toast has
        // no view and is read with getTextOfLatestToast.
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        ViewGroup layout = (ViewGroup) view;
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void videoWithNetworkAndPlayableAdWinsOneBottle() {
        AcMain main = startMain();
        network(main, true);
        VunglePub.getInstance().setAdPlayable(true);
        main.findViewById(R.id.b_baby_video).performClick();
        idle();
        // The default of 4 is the starting bottle count. A rewarded video raises it to 5, and the
        // counter text follows.
        assertEquals(5, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
        assertEquals("5", ((TextView) main.findViewById(R.id.tv_baby_milk)).getText().toString());
        assertEquals(main.getString(R.string.won_one_milk_bottle), toastText());
    }

    @Test
    public void videoWithoutNetworkOrWithoutPlayableAdOnlyShowsTheToast() {
        AcMain main = startMain();
        // The first pass has no network but a playable ad, and the second has a network but no
        // playable ad. In both, only the video toast shows and the count stays at 4.
        // ShadowToast.reset makes toastText read this pass's toast.
        for (boolean connected : new boolean[] {false, true}) {
            network(main, connected);
            VunglePub.getInstance().setAdPlayable(!connected);
            ShadowToast.reset();
            main.findViewById(R.id.b_baby_video).performClick();
            idle();
            assertEquals(main.getString(R.string.video_toast), toastText());
            assertEquals(4, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
            assertEquals("4", ((TextView) main.findViewById(R.id.tv_baby_milk)).getText().toString());
        }
    }

    private void serve(String path, byte[] body) {
        // Every request to this path gets status 200, the exact body length and the given bytes.
        // The try block closes the response stream, which ends the exchange.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Test
    public void loadedBadgeShowsItsImageAndOpensAndStoresItsLinkAndAnUnloadedOneDoesNothing() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The badge text has the image URL on its first line and the link to open on its second.
        serve("/badge.txt", (base + "/badge.png\nhttp://example.org/promo\n").getBytes(StandardCharsets.UTF_8));
        serve("/badge.png", PNG);
        server.start();

        AcMain main = startMain();
        ImageView badge1 = main.findViewById(R.id.b_badge_1);
        ImageView badge2 = main.findViewById(R.id.b_badge_2);
        // Before loading, the badge has no link, so a tap starts nothing.
        badge1.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        BadgeLinks.loadBadge(main, base + "/badge.txt", badge1);
        // Loading runs off the main thread. The loop waits up to 10 s of real time, sleeping 20 ms
        // and draining the looper each round, until firstUrl() is no longer empty.
        long end = System.currentTimeMillis() + 10_000;
        while (BadgeLinks.current.firstUrl().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(badge1.getDrawable() instanceof BitmapDrawable);
        // A width of 1 confirms that the served image was decoded and set on the badge.
        assertEquals(1, ((BitmapDrawable) badge1.getDrawable()).getBitmap().getWidth());
        badge1.performClick();
        assertEquals("http://example.org/promo", opened(main));
        assertEquals("http://example.org/promo", prefs().getString("EXTRA_BADGE_URL1", null));

        // badge2 was never loaded, so a tap opens nothing and writes no EXTRA_BADGE_URL2 key.
        badge2.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs().contains("EXTRA_BADGE_URL2"));
    }

    @Test
    public void ratePromptRateOrDontShowStopItAndBackIsIgnored() {
        prefs().edit().putString("EXTRA_BABY_NAME", "Bob").commit();
        // With a baby name stored, setting up main starts the rate prompt.
        AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(AcRateMeWith5Stars.class.getName(), prompt.getComponent().getClassName());

        AcRateMeWith5Stars rate = Robolectric.buildActivity(AcRateMeWith5Stars.class, prompt).setup().get();
        // BACK is pressed and released and the looper drained, yet the prompt stays open.
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(rate.isFinishing());
        // Rate opens the store page, finishes the prompt and sets EXTRA_RATE_ME_DONT_SHOW_3, after
        // which a new main starts nothing.
        assertEquals("http://market.android.com/details?id=com.exampledev.baby", tap(rate, R.id.b_vote_rate));
        assertTrue(rate.isFinishing());
        assertTrue(prefs().getBoolean("EXTRA_RATE_ME_DONT_SHOW_3", false));
        AcMain next = Robolectric.buildActivity(AcMain.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());

        // Clearing the flag lets the second prompt, rebuilt from the same intent, test "don't
        // show" on its own. That button finishes the prompt, opens nothing and sets the flag
        // again.
        prefs().edit().remove("EXTRA_RATE_ME_DONT_SHOW_3").commit();
        AcRateMeWith5Stars dontShow = Robolectric.buildActivity(AcRateMeWith5Stars.class, prompt).setup().get();
        dontShow.findViewById(R.id.b_vote_dont_show).performClick();
        assertTrue(dontShow.isFinishing());
        assertNull(shadowOf(dontShow).getNextStartedActivity());
        assertTrue(prefs().getBoolean("EXTRA_RATE_ME_DONT_SHOW_3", false));
    }

    @Test
    public void helpHintClosesFromItsCloseImage() {
        AcHelpHint hint = Robolectric.buildActivity(AcHelpHint.class).setup().get();
        hint.findViewById(R.id.iv_close_hint).performClick();
        // One second of simulated time is enough for the hint to finish after a delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hint.isFinishing());
    }

    @Test
    public void gamesPromoBannerOpensItsPageAndIsHiddenFromThenOn() {
        AcGames games = Robolectric.buildActivity(AcGames.class).setup().get();
        View banner = games.findViewById(R.id.iv_my_promo_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("http://market.android.com/details?id=com.example.baby.newborn", tap(games, R.id.iv_my_promo_banner));
        // A new games screen hides the banner, so the hidden state outlives the activity that
        // opened the page.
        AcGames again = Robolectric.buildActivity(AcGames.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.iv_my_promo_banner).getVisibility());
    }

    @Test
    public void airballAndPlaygroundResultsOpenTheirOffers() {
        AcMain main = startMain();
        main.findViewById(R.id.tv_baby_games).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AcGames.class.getName(), menu.intent.getComponent().getClassName());
        assertEquals(5, menu.requestCode);

        // Each result code is paired by index with the offer title it should show, so both arrays
        // need the same length and order.
        int[] codes = {106, 107, 108, 109, 110, 112};
        int[] titles = {R.string.game_my_lady_baby, R.string.game_cow_farm, R.string.game_dino,
                R.string.game_princess, R.string.game_my_space_baby, R.string.shop_playground_title};
        for (int i = 0; i < codes.length; i++) {
            // Each result is delivered under the menu's intent. Its offer dialog's positive button
            // opens a store details link.
            shadowOf(main).receiveResult(menu.intent, codes[i], null);
            idle();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            assertEquals(main.getString(titles[i]), shadowOf(offer).getTitle().toString());
            click(AlertDialog.BUTTON_POSITIVE);
            assertTrue(opened(main).startsWith("market://details?id="));
        }
    }
}
