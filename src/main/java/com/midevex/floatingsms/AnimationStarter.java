/*
 * Wraps a frame animation in a Runnable whose only job is to start it, so the start can be posted
 * to run later on the UI thread.
 */
package com.midevex.floatingsms;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {

	final MyService service;
	private final AnimationDrawable animation;

	AnimationStarter(final MyService parent, final AnimationDrawable animationDrawable) {
		service = parent;
		animation = animationDrawable;
	}

	@Override
	public final void run() {
		animation.start();
	}
}
