/*
 * Tests the timeline part of MainActivity: the session list read from AppState.database, the
 * buttons that start evaluation, training and game sessions, and the Bluetooth overlay, the device
 * dialog and the silent reconnect. Each test runs MainStartTest.reset, grants the Bluetooth
 * connect and scan permissions, and turns on the default adapter, which the device helper and the
 * tests share through the adapter field. Most tests sign in through MainStartTest.signedIn.
 * Dialogs are read as the latest one shown, so each step must act on the dialog that the step
 * before it opened.
 */
package com.talbevio.main;

import static com.talbevio.main.MainStartTest.idle;
import static com.talbevio.main.MainStartTest.screen;
import static com.talbevio.main.MainStartTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talbevio.MainActivity;
import com.talbevio.R;
import com.talbevio.g.BillFragment;
import com.talbevio.obrozo.NeurowavesActivity;
import com.talbevio.sessions.SessionDetailsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.state.AppState;

/** Jobs 4-5 of the main screen: the timeline and the Bluetooth device choice. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    /**
     * The default adapter, switched on in setUp. One test turns it off to reach the enable prompt.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        MainStartTest.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        MainStartTest.forgetSignIn();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    private BluetoothDevice device(String address, String name) {
        // getRemoteDevice makes a device for the address, and the shadow gives it a name. A device
        // made without this helper, as in the device dialog test, has no name.
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    @Test
    public void sessionsListNewestFirstOpenReportAndDelete() {
        // Two sessions with start times 1000 and 2000 are stored for user 1234, the remembered
        // account's id, so the timeline lists both for that user.
        for (long start : new long[]{1000L, 2000L}) {
            AppState.database.sessionTable.insertSession(start, start, "0", "1234", "", "0", "run " + start, "calm", 0, 0, "", 0, 0, start, 0);
        }
        List<Runnable> photoDownload = new ArrayList<>();
        // Replaces the inline executor that reset installed. AsyncTask bodies now collect in
        // photoDownload and run only when the test calls them.
        ShadowPausedAsyncTask.overrideExecutor(photoDownload::add);
        MainStartTest.remember(MainStartTest.account());
        MainActivity main = MainStartTest.start();
        photoDownload.forEach(Runnable::run); // the photo arrives once the timeline shows
        idle();
        ListView list = main.findViewById(R.id.session_list);
        // Each row is a map whose startTime is a string. Newest first means row 0 holds "2000".
        assertEquals(2, list.getCount());
        assertEquals("2000", ((Map<?, ?>) list.getItemAtPosition(0)).get("startTime"));

        // Tapping row 0 sets AppState.startTime to that session's start and opens
        // SessionDetailsActivity with request 1945.
        list.performItemClick(null, 0, 0);
        assertEquals(2000L, AppState.startTime);
        ShadowActivity.IntentForResult report = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SessionDetailsActivity.class.getName(), report.intent.getComponent().getClassName());
        assertEquals(1945, report.requestCode);

        // The context menu shows as an item dialog. Its first item opens a confirm dialog, and
        // accepting it deletes the 2000 session, which leaves only 1000 both in the list and in
        // the start times stored for user 1234.
        list.showContextMenuForChild(list.getChildAt(0));
        shadowOf(dialog()).clickOnItem(0); // "delete"
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getCount());
        assertEquals(Collections.singletonList(1000L), AppState.database.sessionTable.loadStartTimes("1234"));
    }

    @Test
    public void startButtonsAskThenStartTheSessionOrShowNoCredits() {
        MainActivity main = signedIn();
        // Evaluation asks for a name in an EditText dialog and then for a type, with attention
        // preselected. The name becomes the SKU extra, the session id is "evaluation", and type
        // "0" is stored in AppState.sessionData.
        main.findViewById(R.id.btn_evaluation).performClick();
        ((EditText) dialog().findViewById(android.R.id.edit)).setText("first");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        press(dialog(), DialogInterface.BUTTON_POSITIVE); // attention, preselected
        Intent session = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NeurowavesActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("first", session.getStringExtra("EXTRA_SESSION_SKU"));
        assertEquals("evaluation", session.getStringExtra("EXTRA_SESSION_ID"));
        assertEquals("0", AppState.sessionData.getTipo());

        // Training: the first dialog is accepted as it is, the view with id 2 in the next dialog
        // picks meditation, and declining the stimulus question gives session id "treino", type
        // "1" and pacerHidden 1.
        main.findViewById(R.id.btn_trainner).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        dialog().findViewById(2).performClick(); // meditation
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE); // no stimulus
        session = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("treino", session.getStringExtra("EXTRA_SESSION_ID"));
        assertEquals("1", AppState.sessionData.getTipo());
        assertEquals(1, AppState.pacerHidden);

        // With pref_user_tank_game at 10, the game button opens no dialog, so the latest dialog is
        // still the same object. It shows the no-credits overlay instead, and that overlay's
        // activate button opens the store fragment.
        AppState.prefs.edit().putInt("pref_user_tank_game", 10).apply();
        AlertDialog last = dialog();
        main.findViewById(R.id.btn_game).performClick();
        assertSame(last, dialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.stub_no_credits).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_no_game).getVisibility());
        main.findViewById(R.id.btn_activate).performClick();
        assertTrue(screen(main) instanceof BillFragment);
    }

    @Test
    public void bluetoothOverlayShowsWithoutDeviceAndItsButtonHidesIt() {
        MainActivity main = signedIn();
        // After sign-in with no saved device, the permission overlay is visible, and its warning
        // button hides it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.stub_bluetooth_permission).getVisibility());
        main.findViewById(R.id.btn_warning).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.stub_bluetooth_permission).getVisibility());
    }

    @Test
    public void deviceDialogListsEachDeviceOnceAndChoiceIsSaved() {
        // The bonded device is also reported as found. The three ACTION_FOUND broadcasts (the
        // bonded device, a named new device and an unnamed one) must therefore give three rows,
        // not four.
        BluetoothDevice bonded = device("00:11:22:33:44:55", "Headset");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(bonded)));
        MainActivity main = signedIn();
        assertEquals(View.VISIBLE, main.findViewById(R.id.stub_bluetooth_permission).getVisibility());
        // The switch tap starts the device search that shows the choice dialog. The broadcasts
        // below are sent as the system would send them while the search runs.
        main.findViewById(R.id.switchBluetooth).performClick();
        for (BluetoothDevice found : Arrays.asList(bonded, device("66:77:88:99:AA:BB", "Other"), adapter.getRemoteDevice("01:02:03:04:05:06"))) {
            main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView list = choice.findViewById(R.id.list_select);
        assertEquals(3, list.getCount());
        list.performItemClick(null, 2, 2); // no readable name: the switch stays off and the list open
        assertFalse(((SwitchMaterial) main.findViewById(R.id.switchBluetooth)).isChecked());
        assertTrue(choice.isShowing());
        // Choosing the named device in row 1 saves its address, turns the switch on and hides the
        // overlay. The 200 ms of clock lets a delayed close of the dialog run before isShowing is
        // checked.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(choice.isShowing());
        assertEquals("66:77:88:99:AA:BB", AppState.prefs.getString("pref_user_bluetooth_device", ""));
        assertTrue(((SwitchMaterial) main.findViewById(R.id.switchBluetooth)).isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.stub_bluetooth_permission).getVisibility());
    }

    @Test
    public void silentStartReconnectsSavedDeviceAndAnAdapterThatIsOffIsOfferedToEnable() {
        MainActivity main = signedIn();
        // With an address saved, startBluetoothSilent(null) sets AppState.device to that address
        // and turns the switch on without showing a dialog.
        AppState.prefs.edit().putString("pref_user_bluetooth_device", "00:11:22:33:44:55").apply();
        main.startBluetoothSilent(null);
        assertEquals("00:11:22:33:44:55", AppState.device.getAddress());
        assertTrue(((SwitchMaterial) main.findViewById(R.id.switchBluetooth)).isChecked());

        shadowOf(adapter).setEnabled(false);
        // With the adapter off, both the silent start and a switch tap must ask first. Accepting
        // starts ACTION_REQUEST_ENABLE with request 2152, and the loop checks this for each path
        // in turn.
        for (Runnable scan : Arrays.<Runnable>asList(() -> main.startBluetoothSilent(null), main.findViewById(R.id.switchBluetooth)::performClick)) {
            scan.run();
            assertTrue(dialog().isShowing());
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            ShadowActivity.IntentForResult enable = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
            assertEquals(2152, enable.requestCode);
        }
    }
}
