package com.midevex.floatingsms;

import android.view.MotionEvent;
import android.view.View;

final class ServiceTouchListener implements View.OnTouchListener {

	final MyService service;

	private ServiceTouchListener(final MyService parent) {
		service = parent;
	}

	/**
	 * The byte parameter is ignored; it only gives this constructor a separate signature.
	 */
	ServiceTouchListener(final MyService parent, final byte unused) {
		this(parent);
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		boolean consumed = false;
		// Down, move, up and cancel go to the service with raw screen coordinates and are
		// consumed; every other action returns false.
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
