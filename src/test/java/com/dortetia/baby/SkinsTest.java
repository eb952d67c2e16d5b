/*
 * Tests the skin picker round trip. A tap in AcMain starts AcSkins for request 3. A tap in the
 * picker sets a result code once the picker's exit animation is over, and the test hands that code
 * back to AcMain, which then applies a skin, offers a market page or leaves everything as it was.
 * AcMain's resources and packageName fields show the skin in use, and the EXTRA_SKINS preference
 * shows what will be restored at the next start. Installing or deleting packages through
 * Robolectric's package manager decides whether a skin's app is present.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.prefs;
import static com.dortetia.baby.Screens.startMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;

import com.dortetia.baby.animation.PlayMode;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 6: the skin picker and how AcMain (request 3) applies, stores and restores a skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinsTest {

    /**
     * Package names of two skin apps; market links, applied skins and stored skins are compared
     * with them.
     */
    private static final String LADY = "com.fentazy.mybaby.lady";
    private static final String CRAFT = "com.exampledev.baby.craft";

    /** Taps the skins button; the picker must be started for request 3. */
    private static Intent openPicker(AcMain main) {
        main.findViewById(R.id.b_baby_skins).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AcSkins.class.getName(), started.intent.getComponent().getClassName());
        // AcMain must use request code 3, or its result handling would not treat the answer as a
        // skin pick.
        assertEquals(3, started.requestCode);
        return started.intent;
    }

    /** Opens the picker from main, taps the view there, lets its exit animation end and hands the result to main. */
    private static int pick(AcMain main, int viewId) {
        Intent request = openPicker(main);
        // The picker is built from the exact intent main started, as Android would do.
        AcSkins skins = Robolectric.buildActivity(AcSkins.class, request).setup().get();
        skins.findViewById(viewId).performClick();
        return closeAndDeliver(main, request, skins);
    }

    private static int closeAndDeliver(AcMain main, Intent request, AcSkins skins) {
        // The picker finishes only after its exit animation, so it must not be finishing before
        // the one-second idle and must be finishing after it.
        assertFalse(skins.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(skins.isFinishing());
        int code = shadowOf(skins).getResultCode();
        // The code is delivered by hand as main's activity result, and the idle that follows runs
        // whatever main posts in response, such as an offer dialog.
        shadowOf(main).receiveResult(request, code, null);
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    /** Clicks the latest dialog's positive button and returns the market page it opened from main. */
    private static String offerOpens(AcMain main, int title) {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(main.getString(title), shadowOf(offer).getTitle().toString());
        // The positive button of an offer dialog starts an ACTION_VIEW intent, and its data string
        // is the market link returned.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        return open.getDataString();
    }

    @Test
    public void skinsButtonOpensPickerAndBackOrBackdropCloseItKeepingTheSkin() {
        AcMain main = startMain();
        // Kept so that assertSame can check that cancelling leaves the very same Resources object.
        Resources before = main.resources;

        Intent request = openPicker(main);
        AcSkins skins = Robolectric.buildActivity(AcSkins.class, request).setup().get();
        skins.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        skins.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back answers 100.
        assertEquals(100, closeAndDeliver(main, request, skins));

        // A tap on view3 also answers 100, and code 100 changes nothing: the resources, the
        // package, the stored skin and the dialogs all stay as they were.
        assertEquals(100, pick(main, R.id.view3));
        assertSame(before, main.resources);
        assertEquals("com.exampledev.baby", main.packageName);
        assertFalse(prefs().contains("EXTRA_SKINS"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void defaultSkinKeepsTheBabyAndIsStored() {
        AcMain main = startMain();
        // Code 4 is the default skin: the app's own package stays in use and is now stored.
        assertEquals(4, pick(main, R.id.tv_skin_default));
        assertEquals("com.exampledev.baby", main.packageName);
        assertEquals(PlayMode.NORMAL, main.animator.getPlayMode());
        assertEquals("com.exampledev.baby", prefs().getString("EXTRA_SKINS", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void skinWhoseAppIsMissingOffersItsMarketPageAndKeepsTheCurrentSkin() {
        AcMain main = startMain();
        Resources before = main.resources;
        // Code 7 asks for LADY, which is not installed, so main offers its market page and keeps
        // the current skin.
        assertEquals(7, pick(main, R.id.tv_skin_ladybaby));
        assertEquals("market://details?id=" + LADY, offerOpens(main, R.string.shop_missing_title));
        assertSame(before, main.resources);
        assertEquals("com.exampledev.baby", main.packageName);
    }

    @Test
    public void craftEntryOffersTheCraftSkinAndLoadsItOnceInstalled() {
        AcMain main = startMain();
        // Code 10 asks for CRAFT; before it is installed, the outcome is the same as for a missing
        // LADY.
        assertEquals(10, pick(main, R.id.tv_skin_baby_craft));
        assertEquals("market://details?id=" + CRAFT, offerOpens(main, R.string.shop_missing_title));
        assertEquals("com.exampledev.baby", main.packageName);

        PackageInfo craft = new PackageInfo();
        craft.packageName = CRAFT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(craft);
        // Once CRAFT is installed, the same pick loads it and stores it.
        assertEquals(10, pick(main, R.id.tv_skin_baby_craft));
        assertEquals(CRAFT, main.packageName);
        assertEquals(CRAFT, prefs().getString("EXTRA_SKINS", null));
    }

    @Test
    public void baby2EntryOpensTheSkinShopOffer() {
        AcMain main = startMain();
        // Code 6 opens a skin shop offer with its own title, and nothing is stored.
        assertEquals(6, pick(main, R.id.tv_skin_baby_2));
        assertEquals("market://details?id=com.fentazy.mybaby2", offerOpens(main, R.string.shop_skin_title));
        assertFalse(prefs().contains("EXTRA_SKINS"));
    }

    @Test
    public void storedSkinIsAppliedAtTheNextStartAndFallsBackWhenItsAppIsGone() {
        PackageInfo lady = new PackageInfo();
        lady.packageName = LADY;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lady);
        AcMain main = startMain();
        assertEquals(7, pick(main, R.id.tv_skin_ladybaby));
        assertEquals(LADY, main.packageName);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A new AcMain reads EXTRA_SKINS at start and applies LADY again.
        AcMain next = Robolectric.buildActivity(AcMain.class).setup().get();
        assertEquals(LADY, next.packageName);
        assertNotNull(next.resources);

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(LADY);
        // With LADY deleted, the next start falls back to the app's own package and still has
        // resources loaded.
        AcMain without = Robolectric.buildActivity(AcMain.class).setup().get();
        assertEquals("com.exampledev.baby", without.packageName);
        assertNotNull(without.resources);
    }
}
