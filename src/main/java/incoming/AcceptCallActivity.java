package incoming;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrolix.call.CallEvents;
import com.quarinor.base.VieApplication;

import net.homesafe.R;

import events.AppBus;
import utils.Logger;

/**
 * Asks the user to accept or decline a dual-video call (extras name, jid, video). Accepting starts
 * the call session, which accepts the call; declining tells the caller the device is busy and
 * ends the incoming call, as does going back. The screen closes when the caller hangs up first.
 */
public class AcceptCallActivity extends Activity {
	private String jid;

	AppBus.Listener eventListener = new AppBus.Listener() {
		public void onEventMainThread(CallEvents.UserHangupEvent event) {
			Logger.info("Caller hung up before the call was accepted");
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_call);
		Bundle extras = getIntent().getExtras();
		String name = extras == null ? "" : extras.getString("name", "");
		jid = extras == null ? null : extras.getString("jid");
		boolean video = extras != null && extras.getBoolean("video");
		TextView callerView = findViewById(R.id.caller_tv);
		callerView.setText(getString(video ? R.string.accept_call_video : R.string.accept_call_audio, name));
		findViewById(R.id.accept_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accept();
			}
		});
		findViewById(R.id.decline_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decline();
			}
		});
		AppBus.register(eventListener);
	}

	@Override
	protected void onDestroy() {
		AppBus.unregister(eventListener);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		decline();
	}

	private void accept() {
		Logger.info("Dual call from %s accepted", jid);
		((VieApplication) getApplication()).startCallSession();
		finish();
	}

	private void decline() {
		Logger.info("Dual call from %s declined", jid);
		VieApplication app = (VieApplication) getApplication();
		app.sendDeviceBusy(jid);
		app.endIncomingCall(false);
		finish();
	}
}
