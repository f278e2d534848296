// Plain stand-in for the RongCloud IM kit (an outside chat service, not rebuilt here): it lets
// the app's code run. startConversation opens no chat; it only logs who the chat would be with.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.model.Conversation;

public class RongIM {
	private static final RongIM INSTANCE = new RongIM();

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Log.i("RongIM", "startConversation " + type + " " + targetId + " " + title);
	}
}
