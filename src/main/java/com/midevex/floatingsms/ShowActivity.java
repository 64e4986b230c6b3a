/*
 * Service that puts a floating message window over other apps. onCreate registers the SMS sent and
 * delivered receivers, inflates the layout into a window anchored at the top left, sizes the photo
 * to a quarter of the screen width and the buttons to half that, looks up the stored photo for
 * SharedState.selectedName, wires the close, reply and send buttons, and posts a runnable that
 * reveals the message text. The button listeners work on this class's package-visible fields;
 * close and send remove the window themselves and null rootView, which onDestroy checks.
 */
package com.midevex.floatingsms;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends Service {

	/**
	 * Actions of the broadcasts that carry the sent and delivered reports; the receivers
	 * registered in onCreate listen for exactly these two.
	 */
	static final String SMS_SENT = "com.midevex.floatingsms.SMS_SENT";
	static final String SMS_DELIVERED = "com.midevex.floatingsms.SMS_DELIVERED";

	EditText messageInput;
	RelativeLayout replyButton, sendButton;
	TextView messageView;
	RelativeLayout photoView, closeButton;
	RelativeLayout rootView;

	private RelativeLayout contentContainer;
	private WindowManager.LayoutParams layoutParams;
	WindowManager windowManager;

	/**
	 * Picks which repositioning branch onConfigurationChanged takes.
	 */
	private boolean leftSide = true;
	int screenWidth;
	int screenHeight;
	RelativeLayout frameView;
	int counter = 0;

	/**
	 * Filled from the database in onCreate, where a local of the same name shadows it.
	 */
	private ArrayList<ContactRecord> contacts = new ArrayList<ContactRecord>();
	private BroadcastReceiver sentReceiver = new SmsSentReceiver(ShowActivity.this);
	private BroadcastReceiver deliveredReceiver = new SmsDeliveredReceiver(ShowActivity.this);

// ------------------------------------------ Constructors ------------------------------------------

	public ShowActivity() {

	}
// ------------------------------------------ Methods ------------------------------------------

	/**
	 * Sends a text message and reports the outcome in a toast.
	 */
	static void sendSms(final ShowActivity activity, final String phoneNumber, final String message) {
		// The success toast means SmsManager took the request; the sent and delivery reports come
		// back to sentReceiver and deliveredReceiver. Any exception shows the failure toast
		// instead, for example an empty number or message.
		try {
			SmsManager smsManager = SmsManager.getDefault();
			// The same action, request code 0 and flags 0 give the same PendingIntent on every
			// send, so every report lands in the one registered receiver.
			smsManager.sendTextMessage(phoneNumber, null, message,
					PendingIntent.getBroadcast(activity, 0, new Intent(SMS_SENT), 0),
					PendingIntent.getBroadcast(activity, 0, new Intent(SMS_DELIVERED), 0));
			Toast.makeText(activity.getApplicationContext(), "message send", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), "sending failed!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, calling this
		// again with a null intent, which this method never reads.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// On the left side the window is pulled left by a sixth of its width, partly off screen: a
		// 240px wide view gets x = -40. Otherwise it is centred vertically: a 1920px screen and a
		// 400px view give y = 760.
		if (leftSide) {
			layoutParams.x = -rootView.getWidth() / 6;
		} else {
			layoutParams.y = (getResources().getDisplayMetrics().heightPixels - rootView.getHeight()) / 2;
		}
		windowManager.updateViewLayout(rootView, layoutParams);
	}

	@Override
	public void onCreate() {
		// Registered here before any send can happen and unregistered in onDestroy.
		registerReceiver(sentReceiver, new IntentFilter(SMS_SENT));
		registerReceiver(deliveredReceiver, new IntentFilter(SMS_DELIVERED));
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.showactivity, null);
		contentContainer = (RelativeLayout) rootView.findViewById(R.id.content_container);
		frameView = (RelativeLayout) rootView.findViewById(R.id.uk);
		photoView = (RelativeLayout) rootView.findViewById(R.id.round);
		closeButton = (RelativeLayout) rootView.findViewById(R.id.ukk);
		replyButton = (RelativeLayout) rootView.findViewById(R.id.ukkk);
		sendButton = (RelativeLayout) rootView.findViewById(R.id.sendukkk);
		messageView = (TextView) rootView.findViewById(R.id.m);
		messageInput = (EditText) rootView.findViewById(R.id.editText1);
		

		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// TYPE_PHONE draws the window above other apps' activities; WRAP_CONTENT sizes it to the
		// view, and FLAG_LAYOUT_NO_LIMITS lets it extend past the screen edges, which the negative
		// x in onConfigurationChanged needs.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		// With top-left gravity, x and y count from the screen's top-left corner, so a negative x
		// moves the window left.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowManager.addView(rootView, layoutParams);

		ViewGroup.LayoutParams params = frameView.getLayoutParams();
		// Frame and photo are squares a quarter of the screen width: a 1080px screen gives 270px
		// each, using integer division.
		params.width = screenWidth / 4;
		params.height = screenWidth / 4;

		ViewGroup.LayoutParams par = photoView.getLayoutParams();
		par.width = screenWidth / 4;
		par.height = screenWidth / 4;
		photoView.setBackgroundResource(R.drawable.unknownblue);

		contacts.clear();
		ContactDatabase db = new ContactDatabase(getBaseContext());
		// Because this local hides the field, the loop copies each row into this.contacts
		// explicitly.
		List<ContactRecord> contacts = db.getAllContacts();
		for (ContactRecord cn : contacts) {
			String log = "ID:" + cn.getID() + " Name: " + cn.getName() + " ,Image: " + cn.getImage();
			Log.e("Result: ", log);
			this.contacts.add(cn);
		}

		// This uses the stored photo of the first contact whose name equals
		// SharedState.selectedName; otherwise the placeholder stays, as it does when selectedName is
		// null because the sticky service was recreated in a new process.
		for (int i = 0; i < this.contacts.size(); i++) {
			if (SharedState.selectedName != null && SharedState.selectedName.equals(this.contacts.get(i).name)) {
				byte[] outImage = this.contacts.get(i).image;
				ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
				Bitmap theImage = BitmapFactory.decodeStream(imageStream);
				photoView.setBackgroundDrawable(new BitmapDrawable(getResources(), theImage));
				break;
			}
			photoView.setBackgroundResource(R.drawable.unknownblue);
		}

		ViewGroup.LayoutParams close = closeButton.getLayoutParams();
		// Buttons are squares half the photo size: 1080 / 4 / 2 = 135px, with integer division at
		// each step.
		close.width = screenWidth / 4 / 2;
		close.height = screenWidth / 4 / 2;

		ViewGroup.LayoutParams reply = replyButton.getLayoutParams();
		reply.width = screenWidth / 4 / 2;
		reply.height = screenWidth / 4 / 2;

		ViewGroup.LayoutParams send = sendButton.getLayoutParams();
		send.width = screenWidth / 4 / 2;
		send.height = screenWidth / 4 / 2;

		closeButton.setOnClickListener(new CloseClickListener(this));
		replyButton.setOnClickListener(new ReplyClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		// The text shows 30 ms after onCreate, when ShowTextRunnable reads
		// SharedState.displayText.
		rootView.postDelayed(new ShowTextRunnable(this), 30);
	}

	@Override
	public void onDestroy() {
		// Matches the two registrations in onCreate.
		unregisterReceiver(sentReceiver);
		unregisterReceiver(deliveredReceiver);
		// rootView is null when the close or send button already removed the window; removing a
		// view that is no longer attached would throw.
		if (rootView != null) {
			windowManager.removeView(rootView);
		}
	}
}
