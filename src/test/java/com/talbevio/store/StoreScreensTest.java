package com.talbevio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;
import com.talbevio.MainActivity;
import com.talbevio.PacerActivity;
import com.talbevio.R;
import com.talbevio.g.BillingManager;
import com.talbevio.preference.PacerNotifyConfigActivity;
import com.talbevio.preference.PacerTimesConfigActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.state.AppState;

/**
 * Drives MainActivity against the billing stub, which owns nothing unless a test adds a purchase
 * before start().
 */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    private SharedPreferences prefs;
    private MainActivity app;

    @Before
    public void setUp() {
        // Purchases in the stub and in BillingManager are static, so they would otherwise carry
        // over from the previous test.
        BillingClient.clearPurchasesForTest();
        BillingManager.purchases.clear();
        BillingManager.skuDetailsList.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        app = Robolectric.setupActivity(MainActivity.class);
        // The stub posts its connection, SKU and purchase answers to the main looper, so they
        // reach the screen only on idle.
        idle();
    }

    private void open(int navId) {
        ((NavigationView) app.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        idle();
    }

    private boolean visible(int id) {
        return app.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private RecyclerView store() {
        open(R.id.nav_store);
        RecyclerView rv = app.findViewById(R.id.recyclerView);
        // A RecyclerView creates rows only after measure and layout; 2000 px square is room for
        // the rows used here, and because nothing is scrolled, child i is item i.
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 2000, 2000);
        return rv;
    }

    private static void assertRow(RecyclerView rv, int i, String title, String price, boolean bought) {
        View row = rv.getChildAt(i);
        assertEquals(title, ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        TextView buy = row.findViewById(R.id.buttonBuyMobile);
        assertEquals(price, buy.getText().toString());
        assertEquals(!bought, buy.isEnabled());
        assertEquals(bought ? R.drawable.ic_baseline_lock_open_24 : R.drawable.ic_baseline_lock_24,
                shadowOf(((ImageView) row.findViewById(R.id.imageViewIcon)).getDrawable()).getCreatedFromResId());
    }

    private static void tap(RecyclerView rv, int i) {
        View row = rv.getChildAt(i);
        // A tap 4 px inside the row's left edge, at half its height, sent through the list so its
        // touch handling sees it.
        float x = row.getLeft() + 4, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up only 20 ms apart: a tap, not a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** How many of the manuals' four buttons are enabled. */
    private int manualsEnabled() {
        open(R.id.nav_manual);
        int on = 0;
        for (int id : new int[] {R.id.btn_pdf_manual_en, R.id.btn_pdf_manual_pt, R.id.btn_pdf_report_pt, R.id.btn_pdf_sugestions_pt})
            on += app.findViewById(id).isEnabled() ? 1 : 0;
        return on;
    }

    @Test
    public void storeListsSkusAndBuyingEndsUnpaid() {
        start();
        // Both starts query the same stub, so duplicate rows from the second would show in the
        // count.
        start(); // a second start, as after sign-out, lists the same items
        RecyclerView rv = store();
        // All eight catalog entries, in-app and subscriptions alike.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertRow(rv, 0, "Manuals", "$2.99", false);
        // Premium is the sixth entry in the stub's catalog order.
        assertRow(rv, 5, "Premium", "$9.99", false);
        assertTrue(visible(R.id.layout_bill_ads_by_google));

        // The stub ends every buy flow USER_CANCELED, so nothing becomes owned: manuals stay
        // locked and ads stay.
        tap(rv, 5);
        assertTrue(BillingManager.purchases.isEmpty());
        assertEquals(0, manualsEnabled());
        assertTrue(visible(R.id.layout_bill_ads_by_google));
    }

    @Test
    public void manualsPurchaseOpensManualsButKeepsAds() {
        // Added before start(), so the purchase is already listed when the app queries at startup.
        BillingClient.addPurchaseForTest("manuals");
        start();
        assertEquals(4, manualsEnabled());
        assertTrue(visible(R.id.layout_bill_ads_by_google));
    }

    @Test
    public void addedPurchaseMarksItemBoughtHidesAdsAndOpensManuals() {
        BillingClient.addPurchaseForTest("premium");
        start();
        RecyclerView rv = store();
        assertRow(rv, 5, "Premium", "$9.99", true);
        assertFalse(visible(R.id.layout_bill_ads_by_google));
        // Tapping an owned item shows a toast instead of opening the buy flow.
        tap(rv, 5);
        assertEquals(app.getString(R.string.msg_bill_was_purchased), ShadowToast.getTextOfLatestToast());
        assertEquals(4, manualsEnabled());
        assertFalse(visible(R.id.layout_bill_ads_by_google));
        open(R.id.nav_profile);
        assertFalse(visible(R.id.layout_bill_ads_by_google));
    }

    /** The device's gallery: a picture put in it gets a content address that reads it back. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        static void put(ContentResolver cr, Uri uri, Bitmap picture) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Each read gets a new stream over the bytes, so the address can be read more than
            // once.
            shadowOf(cr).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        }

        @Implementation
        protected static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
            Uri uri = Uri.parse("content://org.example.gallery/images/" + title);
            put(cr, uri, source);
            return uri.toString();
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void imagesScreenCropsSavesAndPacerAndHeaderReadItBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName picker = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        // Registers a picker for image content, so the screen's request to pick an image has an
        // activity to resolve to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(picker);
        pm.addIntentFilterForActivity(picker, filter);
        start();
        open(R.id.nav_image);
        // Results pair with the requested names in order: the first is granted, the second denied.
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED); // asked on first display

        // Older starts are dropped, so the next started intent is the one this click causes.
        shadowOf(app).clearNextStartedActivities();
        app.findViewById(R.id.talismaBtnPacerImg).performClick();
        // Also granted in the shadow, so later permission checks agree with the answer given
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        pick(1);
        assertTrue(visible(R.id.crop_view));
        assertFalse(visible(R.id.talismaBtnPacerImg));

        app.findViewById(R.id.talismaBtnSaveImage).performClick();
        long key = prefs.getLong("pref_pacer_image_pacer", 0);
        // Only the pacer slot was saved; 0 means the back image is unset.
        assertEquals(0, prefs.getLong("pref_pacer_image_back", 0));
        File saved = new File(AppState.database.talismaTable.fetchPath(key));
        assertTrue(saved.getName().endsWith(".png") && saved.isFile());
        assertTrue(((ImageView) app.findViewById(R.id.talismaPlaceholder)).getDrawable() instanceof BitmapDrawable);

        // Cleared, so the check below proves that going back reloads the image.
        AppState.pacerImage = null;
        app.onBackPressed();
        idle();
        assertNotNull(AppState.pacerImage);

        open(R.id.nav_image);
        shadowOf(app).clickMenuItem(R.id.action_level);
        idle();
        Intent pacer = shadowOf(app).getNextStartedActivity();
        assertEquals(PacerActivity.class.getName(), pacer.getComponent().getClassName());
        // Created and started only; the assert expects the image to be set by then.
        PacerActivity pacerScreen = Robolectric.buildActivity(PacerActivity.class, pacer).create().start().get();
        assertTrue(((ImageView) pacerScreen.findViewById(R.id.imageViewPacer)).getDrawable() instanceof BitmapDrawable);

        app.findViewById(R.id.talismaBtnResetImg).performClick();
        // A default of -1 tells a reset to 0 apart from a key that was never written.
        assertEquals(0, prefs.getLong("pref_pacer_image_pacer", -1));
        assertEquals(0, prefs.getLong("pref_pacer_image_back", -1));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        album.getParentFile().mkdirs();
        // mkdirs of the album cannot succeed while a file holds its path.
        assertTrue(album.createNewFile()); // a file where the album folder goes: the save is only logged
        app.findViewById(R.id.talismaBtnBackImg).performClick();
        pick(2);
        app.findViewById(R.id.talismaBtnSaveImage).performClick();
        // The failed save leaves the 0 that the reset wrote.
        assertEquals(0, prefs.getLong("pref_pacer_image_back", -1));
    }

    /** Answers the screen's latest permission request as the system's dialog does. */
    private void answer(int... results) {
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The requested names are echoed back with the given results, in the same order.
        shadowOf(app).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    /** Picks a new image in the chooser that the screen has started. */
    private void pick(int n) {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://org.example.gallery/images/" + n);
        // The picture is registered at its address before the result arrives, so the screen can
        // open it.
        ShadowGallery.put(app.getContentResolver(), picked, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(app).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    private String startedBy(int buttonId) {
        shadowOf(app).clearNextStartedActivities();
        app.findViewById(buttonId).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pacerSettingsShowPreferencesAndOpenTheirScreens() {
        // The device's notification sound, which the summary names.
        Uri sound = Uri.parse("content://settings/system/notification_sound");
        // Robolectric's MediaPlayer plays only data sources registered this way; this one lasts
        // 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        prefs.edit().putString("pref_pacer_session", "20").putString("pref_pacer_inale", "4").putString("pref_pacer_inale_ret", "2")
                .putString("pref_pacer_exale", "6").putString("pref_pacer_exale_ret", "3").putBoolean("pref_pacer_notifications", true).apply();
        start();
        open(R.id.nav_pacer);
        assertEquals("20", ((TextView) app.findViewById(R.id.label_pacer_session_time)).getText().toString());
        // Shown in the order inhale, inhale hold, exhale, exhale hold, from the four prefs set
        // above.
        assertEquals("4 - 2 - 6 - 3", ((TextView) app.findViewById(R.id.label_pacer_times)).getText().toString());
        assertTrue(visible(R.id.img_notify_on));
        assertFalse(visible(R.id.img_notify_off));
        assertEquals(PacerTimesConfigActivity.class.getName(), startedBy(R.id.btn_times_config));
        assertEquals(PacerNotifyConfigActivity.class.getName(), startedBy(R.id.btn_sound_config));
    }
}
