/*
 * Reply button that switches the floating window into compose mode: the text input and send button
 * appear and the reply button is removed from the layout.
 */
package com.midevex.floatingsms;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {
	final ShowActivity activity;

	ReplyClickListener(final ShowActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		activity.messageInput.setVisibility(View.VISIBLE);
		activity.replyButton.setVisibility(View.GONE);
		activity.sendButton.setVisibility(View.VISIBLE);
	}
}
