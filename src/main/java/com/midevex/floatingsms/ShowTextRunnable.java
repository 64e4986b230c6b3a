/*
 * Posted from the service's onCreate to put SharedState.displayText into the message view, make
 * the window visible and play the slide-in animation on the text.
 */
package com.midevex.floatingsms;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowTextRunnable implements Runnable {
	final ShowActivity activity;

	ShowTextRunnable(final ShowActivity parent) {
		activity = parent;
	}

	@Override
	public final void run() {
		activity.messageView.setText(SharedState.displayText);
		activity.rootView.setVisibility(View.VISIBLE);
		Animation slideIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_in_up);
		activity.messageView.startAnimation(slideIn);
		activity.messageView.setVisibility(View.VISIBLE);
	}
}
