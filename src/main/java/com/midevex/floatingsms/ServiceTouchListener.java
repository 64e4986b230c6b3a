/*
 * Forwards down, move, up and cancel touches on the floating view to the service with raw screen
 * coordinates truncated to int. Returning true for these keeps the later events of a gesture
 * coming; any other action is left unconsumed.
 */
package com.midevex.floatingsms;

import android.view.MotionEvent;
import android.view.View;

final class ServiceTouchListener implements View.OnTouchListener {

	final MyService service;

	ServiceTouchListener(final MyService parent) {
		service = parent;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		boolean consumed = false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				service.onTouch(event.getActionMasked(), (int) event.getRawX(), (int) event.getRawY());
				consumed = true;
				break;
		}
		return consumed;
	}
}
