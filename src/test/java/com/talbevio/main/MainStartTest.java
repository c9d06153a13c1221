/*
 * Drives WelcomeActivity and MainActivity in Robolectric through the slides, Google sign-in, the
 * navigation drawer and leaving the app. Before each test, reset clears state that lives in
 * statics for the whole process: the sign-in cache, purchases, profile, device and session rows.
 * It also makes AsyncTask bodies run inline. tearDown clears the sign-in cache again. start builds
 * a MainActivity and idles the main looper; signedIn goes on to answer the sign-in request with a
 * built account. screen and nav idle so that queued fragment transactions have run before the
 * container is read. TimelineTest calls these static helpers too, so changing them changes both
 * test classes.
 */
package com.talbevio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.talbevio.GameActivity;
import com.talbevio.MainActivity;
import com.talbevio.R;
import com.talbevio.WelcomeActivity;
import com.talbevio.fragments.ManualsFragment;
import com.talbevio.fragments.PacerConfigFragment;
import com.talbevio.fragments.ProfileFragment;
import com.talbevio.fragments.SessionListFragment;
import com.talbevio.fragments.TalismaFragment;
import com.talbevio.g.BillFragment;
import com.talbevio.g.BillingManager;
import com.talbevio.obrozo.NeurowavesTestActivity;
import com.talbevio.preference.SettingsSessionActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import app.state.AppState;
import app.storage.AppDatabase;
import app.storage.DbHelper;
import app.storage.Profile;

/** Jobs 1-3 of the main screen: start, Google sign-in, drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /** Forgets the sign-in library's process-wide cached account, which outlives a test. */
    static void forgetSignIn() throws Exception {
        // Each of the two classes is searched for static fields whose type is the class itself,
        // and those fields are set to null. Such fields keep an instance across tests, and with
        // them cleared the next test cannot see the previous test's account. The second class is
        // loaded by name with Class.forName, so a wrong name throws ClassNotFoundException and
        // fails setUp.
        for (String name : new String[]{Storage.class.getName(), "com.google.android.gms.auth.api.signin.internal.zbn"}) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Clears what outlives a test in this process. */
    static void reset() throws Exception {
        forgetSignIn();
        BillingManager.purchases.clear();
        AppState.profile = new Profile();
        AppState.device = null;
        // A new AppDatabase replaces the old one before initTables and clear run, so both act on
        // the new object against the application context, and the session table starts every test
        // empty.
        AppState.database = new AppDatabase();
        AppState.database.initTables(RuntimeEnvironment.getApplication());
        AppState.database.sessionTable.clear();
        // AsyncTask work now runs at once on the calling thread, so background work that an
        // activity starts has finished before the test checks its result.
        // sessionsListNewestFirstOpenReportAndDelete replaces this with a queue.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** An account as the sign-in screen hands it over (the library's own factory). */
    static GoogleSignInAccount account() {
        // The later assertions on the profile id, the drawer header and the profile screen compare
        // against the id 1234, the display name and the email given here.
        return GoogleSignInAccount.zaa("1234", "id-token", "ana@example.com", "Ana", null, null, null, 1L << 40, "1234", new HashSet<>());
    }

    /** Keeps the account as the sign-in screen does. */
    static void remember(GoogleSignInAccount account) {
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
    }

    static void idle() {
        // Runs every main-looper task that is due now and leaves the clock where it is, so posts
        // with a delay stay queued until a test calls idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        // setup drives create, start, postCreate, resume and visible in that order. The idle
        // afterwards runs posts made during those callbacks, such as the sign-in request.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts without a remembered account and answers request 10013 with one. */
    static MainActivity signedIn() {
        MainActivity main = start();
        // MainActivity asks for sign-in with request 10013 only when no account is remembered, so
        // this assertion also fails if a previous test left one cached. The reply carries the
        // built account and a success status as a sign-in screen result, and the idle afterwards
        // lets MainActivity handle it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10013, request.requestCode);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account()).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        idle();
        return main;
    }

    static Fragment screen(MainActivity main) {
        // Idles first so that a fragment change posted by a click has been committed. The result
        // is whatever fragment occupies R.id.fragment_container, or null if there is none.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void nav(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(ShadowActivity activity) {
        // Takes the next start from the shadow's queue, so two calls read two different starts. If
        // nothing was started, the null intent throws NullPointerException and the test fails.
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @After
    public void tearDown() throws Exception {
        // Only the sign-in cache is cleared here because it lives in library statics; the next
        // setUp resets everything else.
        forgetSignIn();
    }

    @Test
    public void firstStartShowsSlidesThenMainGoesStraightAndAsksSignIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // One Next click moves the pager from slide 0 to 1. The second dot then takes colour
        // active[1] from the array, and Start (btn_skip) stays hidden until the last slide.
        welcome.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        int[] active = welcome.getResources().getIntArray(R.array.array_dot_active);
        assertEquals(active[1], ((TextView) ((ViewGroup) welcome.findViewById(R.id.layoutDots)).getChildAt(1)).getCurrentTextColor());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        // Jumping straight to index 3, the last slide, hides Next. Clicking Start then finishes
        // the welcome screen and launches MainActivity.
        pager.setCurrentItem(3);
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_next).getVisibility());
        welcome.findViewById(R.id.btn_skip).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), started(shadowOf(welcome)));

        // Main opens on the timeline, with the toolbar placed inside the screen and given a
        // height, and asks for sign-in. By then the first-time preference holds "1", so a second
        // WelcomeActivity finishes at once and forwards to MainActivity with no slides.
        MainActivity main = start();
        assertTrue(screen(main) instanceof SessionListFragment);
        int[] at = new int[2];
        View toolbar = main.findViewById(R.id.toolbar);
        toolbar.getLocationOnScreen(at);
        assertTrue(at[1] >= 0 && toolbar.getHeight() > 0);
        assertEquals(10013, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals("1", AppState.prefs.getString("pref_user_first_time", ""));
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), started(shadowOf(again)));
    }

    @Test
    public void rememberedAccountFillsHeaderWithoutAsking() {
        // When an account is remembered before start, no sign-in request is made, and the profile
        // and drawer header take their values from that account alone.
        remember(account());
        MainActivity main = start();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("1234", AppState.profile.getId());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ana", text(header, R.id.nav_username));
        assertEquals("ana@example.com", text(header, R.id.nav_useremail));
    }

    @Test
    public void deliveredAccountShowsInProfileAndSignOutRestarts() {
        MainActivity main = signedIn();
        View root = main.findViewById(R.id.drawer_layout);
        assertEquals("Ana", text(root, R.id.nav_username));
        nav(main, R.id.nav_profile);
        assertEquals("Ana", text(root, R.id.username));
        assertEquals("ana@example.com", text(root, R.id.email));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sign_out_and_disconnect).getVisibility());
        // Signing in also wrote the user into the brainzen_user_table SQLite table through
        // DbHelper. The count is checked again after sign-out.
        SQLiteDatabase db = DbHelper.getInstance(main).getReadableDatabase();
        assertTrue(DatabaseUtils.queryNumEntries(db, "brainzen_user_table") > 0);

        // The account is stored again just before sign-out, so the last assertion proves that
        // sign-out clears the cache itself. A fresh MainActivity then asks for sign-in with
        // request 10013 once more.
        remember(account());
        main.findViewById(R.id.sign_out_button).performClick();
        assertFalse(AppState.prefs.contains("pref_user_email"));
        assertEquals("", AppState.profile.getEmail());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "brainzen_user_table"));
        assertTrue(main.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), started(shadowOf(main)));
        idle();
        assertEquals(10013, shadowOf(start()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsToTimeline() {
        // The device's notification sound, which the pacer settings name.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("content://settings/system/notification_sound")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = signedIn();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Each row pairs a drawer item with the fragment class it must show. The timeline comes
        // last, so the loop leaves the start screen in place.
        Object[][] screens = {{R.id.nav_pacer, PacerConfigFragment.class}, {R.id.nav_manual, ManualsFragment.class},
                {R.id.nav_image, TalismaFragment.class}, {R.id.nav_profile, ProfileFragment.class},
                {R.id.nav_store, BillFragment.class}, {R.id.nav_timeline, SessionListFragment.class}};
        for (Object[] s : screens) {
            // The drawer opens without animation, and one second of clock lets its open state
            // settle before the item is triggered.
            drawer.openDrawer(GravityCompat.START, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            nav(main, (Integer) s[0]);
            assertSame(s[1], screen(main).getClass());
            // A second of clock after the item lets the close slide run. The drawer must report
            // closed before the next row, otherwise openDrawer in the next round would act on a
            // drawer still moving.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll(); // what a drawn frame does: the closing slide ends
            idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // These items start activities for a result instead of swapping fragments: the game with
        // request 112, and the sensor test and session settings both with 1222.
        Object[][] activities = {{R.id.nav_game, GameActivity.class, 112}, {R.id.nav_sensor, NeurowavesTestActivity.class, 1222},
                {R.id.nav_sessions, SettingsSessionActivity.class, 1222}};
        ShadowActivity.IntentForResult started = null;
        for (Object[] a : activities) {
            nav(main, (Integer) a[0]);
            // The loop keeps only the last request, the one for session settings, and the result
            // below answers it.
            started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(((Class<?>) a[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(a[2], started.requestCode);
        }
        // Back from a session screen: no interstitial shows (the ad stand-in loads none).
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        // The interstitial is checked through the TAG log that MainActivity writes when it has no
        // ad ready, not through any view.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("The interstitial ad wasn't ready yet.")));

        // Back from a drawer screen returns to the timeline. A second Back on the timeline opens
        // an exit dialog, and its negative button finishes the activity.
        nav(main, R.id.nav_pacer);
        main.onBackPressed();
        assertTrue(screen(main) instanceof SessionListFragment);
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
