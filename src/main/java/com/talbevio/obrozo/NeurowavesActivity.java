/*
 * Runs a headset session screen: connectDevice builds or reuses a stream reader whose listener
 * turns each callback into a Handler message, and handleDeviceMessage stores the readings in the
 * shared AppState.eegData and refreshes the action bar with the elapsed time. Once the reader
 * reports STATE_WORKING, a timed message chain reads the headset's mains filter and switches it to
 * the other frequency. onCreate connects when AppState.device is set and shows the default
 * fragment; startSession stamps the shared session objects and swaps in the fragment chosen by
 * EXTRA_SESSION_ID. releaseConnection, called from onDestroy, nulls the reader, after which queued
 * messages are ignored.
 */
package com.talbevio.obrozo;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.state.AppState;
import app.storage.DateFormats;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevio.R;
import com.talbevio.fragments.GameFragment;
import com.talbevio.fragments.PacerFragment;

import java.util.Date;

public class NeurowavesActivity extends AppCompatActivity {

	private static final String TAG = NeurowavesActivity.class.getSimpleName();

	private com.obrozo.connection.TgStreamReader connection;
	private EvaluationFragment evaluationFragment = new EvaluationFragment();
	private GameFragment gameFragment = new GameFragment();
	private PacerFragment trainingFragment = new PacerFragment();
	private DefaultFragment defaultFragment = new DefaultFragment();
	/**
	 * Running total of checksum failures for the life of the activity; a reconnect does not reset
	 * it.
	 */
	private int badPacketCount = 0;

	/**
	 * Set when the first filter read is sent, so only the reply to that read triggers a switch; it
	 * is cleared on that reply, so the read after the switch is just logged.
	 */
	private boolean isReadFilter = false;

	/**
	 * Built during field initialisation, so it uses the looper of the thread constructing the
	 * activity and handleDeviceMessage runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			handleDeviceMessage(msg);
			return false;
		}
	});

	private void showExitDialog() {

		new MaterialDialog.Builder(NeurowavesActivity.this)
				.title(getResources().getString(R.string.app_name))
				.content(R.string.activity_title_back)
				.icon(getResources().getDrawable(R.mipmap.ic_launcher))
				.positiveText(getResources().getString(R.string.btn_yes))
				.negativeText(getResources().getString(R.string.btn_no))
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						Log.d(TAG,"which "+which);
						if (which == DialogAction.POSITIVE) {
							finish();
						}
						if (which == DialogAction.NEGATIVE) {

						}
					}
				})
				.show();
	}

	/**
	 * Passes the reader's datatype as msg.what, so those codes must equal the MSG_ constants
	 * below; for example datatype 4 arrives as MSG_ATTENTION with the value in arg1.
	 */
	private com.obrozo.connection.ParserListener connectionListener = new com.obrozo.connection.ParserListener() {
		@Override
		public void onDataReceived(int datatype, int data, Object obj) {
			Message msg = handler.obtainMessage();
			msg.what = datatype;
			msg.arg1 = data;
			msg.obj = obj;
			handler.sendMessage(msg);
		}

		@Override
		public void onStateChanged(int connectionStates) {
			Log.d(TAG, "onStatesChanged: " + connectionStates);
			// Shows a toast on connect and on error, failure or data timeout; every state, handled
			// or not, is then forwarded as MSG_STATUS_CHANGED.
			switch (connectionStates) {
				case STATE_CONNECTED:
					Log.d(TAG, "STATE_CONNECTED");

					showToast(getString(R.string.msg_obrozo_connected), Toast.LENGTH_SHORT);
					break;
				case STATE_CONNECTING:
					Log.d(TAG, "STATE_CONNECTING");

					break;
				case STATE_DISCONNECTED:
					Log.d(TAG, "STATE_DISCONNECTED");

					break;
				case STATE_ERROR:

					Log.d(TAG, "STATE_ERROR");
					showToast(getString(R.string.msg_obrozo_con_error), Toast.LENGTH_LONG);
					break;
				case STATE_FAILED:

					showToast(getString(R.string.msg_obrozo_con_error), Toast.LENGTH_LONG);
					Log.d(TAG, "STATE_FAILED");
					break;
				case STATE_GET_DATA_TIME_OUT:

					Log.d(TAG, "STATE_GET_DATA_TIME_OUT");
					showToast(getString(R.string.msg_obrozo_con_error), Toast.LENGTH_LONG);
					break;

				case STATE_COMPLETE:

					Log.d(TAG, "STATE_COMPLETE");
					break;
				case STATE_STOPPED:
					Log.d(TAG, "STATE_STOPPED");

					break;
				case STATE_WORKING:
					// Each STATE_WORKING event schedules its own filter check 5000 ms later, so
					// repeated events lead to repeated reads.
					handler.sendEmptyMessageDelayed(MSG_FILTER_CHECK, 5000);
					Log.d(TAG, "STATE_WORKING");

					break;
			}
			// MSG_STATUS_CHANGED has no case in handleDeviceMessage, so it only refreshes the end
			// time and action bar.
			Message msg = handler.obtainMessage();
			msg.what = MSG_STATUS_CHANGED;
			msg.arg1 = connectionStates;
			handler.sendMessage(msg);
		}

		@Override
		public void onChecksumFail(byte[] payload, int length, int checksum) {

			Log.e(TAG, "onChecksumFail");

			badPacketCount++;

			Message msg = handler.obtainMessage();
			msg.what = MSG_UPDATE_BAD_PACKET;
			// The cumulative count, not 1, travels in arg1.
			msg.arg1 = badPacketCount;
			handler.sendMessage(msg);
		}

		;
	};

	/**
	 * Must match the state codes the reader passes to onStateChanged.
	 */
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	private static final int STATE_WORKING = 3;
	private static final int STATE_STOPPED = 4;
	private static final int STATE_DISCONNECTED = 5;
	private static final int STATE_COMPLETE = 6;
	private static final int STATE_GET_DATA_TIME_OUT = 9;
	private static final int STATE_FAILED = 100;
	private static final int STATE_ERROR = 101;

	/**
	 * These share the msg.what space only with reader datatypes; states travel in arg1 of
	 * MSG_STATUS_CHANGED, so STATE_CONNECTED and MSG_POOR_SIGNAL both being 2 never clash.
	 */
	private static final int MSG_POOR_SIGNAL = 2;
	private static final int MSG_HEART_RATE = 3;
	private static final int MSG_ATTENTION = 4;
	private static final int MSG_MEDITATION = 5;
	private static final int MSG_EEGPOWER = 131;
	private static final int MSG_DE_FILTER_TYPE = 134;
	private static final int MSG_UPDATE_BAD_PACKET = 1001;
	private static final int MSG_STATUS_CHANGED = 1002;

	/**
	 * Chain: CHECK reads the filter and sets isReadFilter, the reply arrives as
	 * MSG_DE_FILTER_TYPE, 1000 ms later SET_60HZ or SET_50HZ writes the other value, and 1000 ms
	 * after that TYPE_GET reads it back.
	 */
	private static final int MSG_FILTER_CHECK = 1234;
	private static final int MSG_FILTER_SET_60HZ = 1235;
	private static final int MSG_FILTER_SET_50HZ = 1236;
	private static final int MSG_FILTER_TYPE_GET = 1237;


	/**
	 * Messages that arrive after releaseConnection are dropped. Every other message, known or not,
	 * refreshes the end time and the action bar.
	 */
	private void handleDeviceMessage(Message msg) {
		if(connection == null){
			return;
		}

		switch (msg.what) {
			case MSG_UPDATE_BAD_PACKET:
				Log.d(TAG,"MSG_UPDATE_BAD_PACKET"+msg.arg1);
				break;
			case MSG_FILTER_CHECK:
				connection.readFilterHz();
				isReadFilter = true;
				Log.d(TAG,"MWM15_getFilterType ");
				break;
			case MSG_FILTER_SET_60HZ:
				connection.setFilter(com.obrozo.connection.filter.FilterFrequency.FILTER_60HZ);
				Log.d(TAG,"MWM15_setFilter  60HZ");
				handler.sendEmptyMessageDelayed(MSG_FILTER_TYPE_GET, 1000);
				break;
			case MSG_FILTER_SET_50HZ:
				connection.setFilter(com.obrozo.connection.filter.FilterFrequency.FILTER_50HZ);
				Log.d(TAG,"MWM15_SetFilter 50HZ ");
				handler.sendEmptyMessageDelayed(MSG_FILTER_TYPE_GET, 1000);
				break;
			case MSG_FILTER_TYPE_GET:
				connection.readFilterHz();
				Log.d(TAG,"MWM15_getFilterType ");
				break;
			case MSG_DE_FILTER_TYPE:
				Log.d(TAG,"DE_FILTER_TYPE: "+msg.arg1+"  isReadFilter: "+isReadFilter);
				// after the first read, switch the headset to the other mains filter
				if (isReadFilter) {
					isReadFilter = false;
					// A reply equal to the 50 Hz code schedules the 60 Hz write, and the reverse;
					// any other code leaves the filter unchanged.
					if (msg.arg1 == com.obrozo.connection.filter.FilterFrequency.FILTER_50HZ.getCode()) {
						handler.sendEmptyMessageDelayed(MSG_FILTER_SET_60HZ, 1000);
					} else if (msg.arg1 == com.obrozo.connection.filter.FilterFrequency.FILTER_60HZ.getCode()) {
						handler.sendEmptyMessageDelayed(MSG_FILTER_SET_50HZ, 1000);
					} else {
						Log.e(TAG,"Error filter type");
					}
				}
				break;
			case MSG_POOR_SIGNAL:

				int poorSignal = msg.arg1;
				Log.d(TAG,"CODE_POOR_SIGNAL"+poorSignal);
				AppState.eegData.setPoorSignal(msg.arg1);
				break;
			case MSG_HEART_RATE:
				Log.d(TAG,"CODE_HEATRATE"+msg.arg1);
				AppState.eegData.setLowAlpha(msg.arg1);
				break;
			case MSG_ATTENTION:
				Log.d(TAG,"CODE_ATTENTION "+msg.arg1);
				AppState.eegData.setAttention(msg.arg1);
				break;
			case MSG_MEDITATION:
				Log.d(TAG,"CODE_MEDITATION "+msg.arg1);
				AppState.eegData.setMeditation(msg.arg1);
				break;
			case MSG_EEGPOWER:
				// Assumes obj carries EegPowerData for this datatype; invalid power data is
				// skipped but still refreshes the end time below.
				com.obrozo.connection.EegPowerData power = (com.obrozo.connection.EegPowerData) msg.obj;
				if (power.isValid()) {
					AppState.eegData.setDelta(power.delta);
					AppState.eegData.setTheta(power.theta);
					AppState.eegData.setLowAlpha(power.lowAlpha);
					AppState.eegData.setHighAlpha(power.highAlpha);
					AppState.eegData.setLowBeta(power.lowBeta);
					AppState.eegData.setHighBeta(power.highBeta);
					AppState.eegData.setLowGamma(power.lowGamma);
					AppState.eegData.setMiddleGamma(power.middleGamma);
				}
				break;
		}

		// Updated for every accepted message, status and bad packet messages included.
		AppState.eegData.setEndTime(System.currentTimeMillis());

		// The title comes from sessionData, so before startSession sets the sku it shows whatever
		// that object already held; the elapsed milliseconds are wrapped in a Date only so the
		// shared formatter can render them.
		updateActionBar(
			AppState.sessionData.getSku(),
			DateFormats.minuteSecondFormat.format(
				new Date(System.currentTimeMillis() - AppState.startTime)
			)
		);
	}

	private void updateActionBar(String title, String subTitle) {
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			this.getSupportActionBar().setDisplayShowHomeEnabled(true);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(title);
			actionBar.setSubtitle(subTitle);

		}
	}

	/**
	 * The first call creates the reader with debug output on; later calls retarget the same
	 * instance to the new device and listener, and the caller starts it, as onCreate does with
	 * reconnect.
	 */
	public com.obrozo.connection.TgStreamReader connectDevice(BluetoothDevice bluetoothDevice) {
		if (connection == null) {
			connection = new com.obrozo.connection.TgStreamReader(bluetoothDevice, connectionListener);
			connection.enableDebug();
		} else {
			connection.setDevice(bluetoothDevice);
			connection.setListener(connectionListener);
		}
		return connection;
	}

	/**
	 * Goes through runOnUiThread so listener callbacks can toast from any thread.
	 */
	public void showToast(final String msg, final int timeStyle) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast t = Toast.makeText(getApplicationContext(), msg, timeStyle);
				t.show();
			}

		});
	}

	public void releaseConnection() {
		// The session reset runs even when no reader exists.
		AppState.database.resetSession();
		if (connection != null) {
			connection.stop();
			connection.close();
			// Clearing the field makes handleDeviceMessage drop messages still queued, including
			// delayed filter steps.
			connection = null;
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.neurowaves_activity);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The subtitle stays "..." until the first device message brings an elapsed time.
		updateActionBar(getIntent().getStringExtra("EXTRA_SESSION_SKU"), "...");

		// Elapsed time counts from opening the screen until startSession resets it.
		AppState.startTime = System.currentTimeMillis();
		BluetoothDevice device = AppState.device;
		// Without a stored device no reader is made, so every handler message is dropped.
		if (device != null) {
			connectDevice(device);
			connection.reconnect();
		}

		switchContent(defaultFragment);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_close, menu);

		return true;
	}

	@Override
	protected void onDestroy() {
		releaseConnection();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_close) {
			showExitDialog();
		}

		return super.onOptionsItemSelected(item);
	}

	public void switchContent(Fragment fragment) {
		Log.d(TAG, "switchContent :  " + fragment.getClass().getSimpleName());
		FragmentManager fm = getSupportFragmentManager();
		if (findViewById(R.id.fragment_neurowaves) != null) {
			fm.beginTransaction().replace(R.id.fragment_neurowaves, fragment).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
		}
	}

	/**
	 * startTime is read once so the database, eegData and sessionData all get the same value.
	 * EXTRA_SESSION_ID must be in the intent, since equals is called on it; an id matching none of
	 * the three leaves the current fragment in place.
	 */
	public void startSession() {
		AppState.startTime = System.currentTimeMillis();

		AppState.database.setStartTime(AppState.startTime);

		AppState.eegData.setStartTime(AppState.startTime);
		AppState.eegData.setUser(AppState.profile.getId());

		AppState.sessionData.setBti(AppState.startTime);
		AppState.sessionData.setSku(getIntent().getStringExtra("EXTRA_SESSION_SKU"));
		AppState.sessionData.setUser(AppState.profile.getId());
		AppState.sessionData.setTimestamp(System.currentTimeMillis());

		if (getIntent().getStringExtra("EXTRA_SESSION_ID").equals("treino")) {
			switchContent(trainingFragment);
		}
		if (getIntent().getStringExtra("EXTRA_SESSION_ID").equals("evaluation")) {
			switchContent(evaluationFragment);
		}
		if (getIntent().getStringExtra("EXTRA_SESSION_ID").equals("game")) {
			switchContent(gameFragment);
		}
	}
}
