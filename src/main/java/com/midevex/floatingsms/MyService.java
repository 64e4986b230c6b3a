/*
 * Puts the bubble view into a system window over other apps and keeps it there until it is tapped
 * or the service is destroyed. onCreate inflates the view, adds it through WindowManager and wires
 * ServiceTouchListener, which passes each touch to onTouch. It also posts ContactDisplayUpdater
 * and the frame animation; after the updater runs, the tests find the sender's name or number and
 * photo in showText, showTextSecond and backgroundImage. onTouch keeps gesture state from the down
 * event: a drag moves the window, and a tap starts ShowActivity and stops this service. onDestroy
 * then removes the pending update and the window.
 */
package com.midevex.floatingsms;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The floating bubble over other apps: shows who sent the incoming message, follows a drag, and on
 * a tap opens the message overlay and ends itself.
 */
public class MyService extends Service {

	TextView showText, showTextSecond;
	ImageView backgroundImage;
	ArrayList<ContactRecord> savedContacts = new ArrayList<ContactRecord>();
	Handler handler = new Handler();

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View bubbleView;
	private ContactDisplayUpdater updater;
	/**
	 * These hold the window position and the raw finger position at ACTION_DOWN; every move is
	 * measured from them.
	 */
	private int startX, startY, touchX, touchY;
	/**
	 * Set once a move passes the threshold, and it stays set until the next down.
	 */
	private boolean dragged;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The view is inflated with no parent because the window manager, not a layout, holds it.
		bubbleView = LayoutInflater.from(this).inflate(R.layout.bubble, null);
		showText = (TextView) bubbleView.findViewById(R.id.show_text);
		showTextSecond = (TextView) bubbleView.findViewById(R.id.show_text_second);
		backgroundImage = (ImageView) bubbleView.findViewById(R.id.bubble_photo);

		// TYPE_PHONE draws above other apps, as ShowActivity does.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With top-left gravity, x and y are plain offsets from the screen's top-left corner,
		// which onTouch changes directly.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowManager.addView(bubbleView, layoutParams);
		bubbleView.setOnTouchListener(new ServiceTouchListener(this));

		updater = new ContactDisplayUpdater(this);
		handler.post(updater);
		View frames = bubbleView.findViewById(R.id.bubble_frames);
		// Posting to the view delays the animation start until the view is attached.
		frames.post(new AnimationStarter(this, (AnimationDrawable) frames.getBackground()));
	}

	/**
	 * A move of more than 10 px makes the touch a drag, which moves the bubble with the finger; an
	 * up without a drag is a tap.
	 */
	final void onTouch(final int action, final int rawX, final int rawY) {
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				startX = layoutParams.x;
				startY = layoutParams.y;
				touchX = rawX;
				touchY = rawY;
				dragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// The threshold applies per axis, measured from the down point. A move from
				// (10,10) to (110,60) is a drag, but a down followed directly by an up with no
				// move is always a tap.
				dragged = dragged || Math.abs(rawX - touchX) > 10 || Math.abs(rawY - touchY) > 10;
				if (dragged) {
					// The new position is the start position plus the finger's travel. From (0,0),
					// a move from (10,10) to (110,60) places the bubble at (100,50).
					layoutParams.x = startX + rawX - touchX;
					layoutParams.y = startY + rawY - touchY;
					windowManager.updateViewLayout(bubbleView, layoutParams);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					// ShowActivity is started as a service, and stopping this one makes onDestroy
					// remove the bubble.
					startService(new Intent(this, ShowActivity.class));
					stopSelf();
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		// A pending display update is cancelled before the window and its views go away.
		handler.removeCallbacks(updater);
		windowManager.removeView(bubbleView);
		super.onDestroy();
	}
}
