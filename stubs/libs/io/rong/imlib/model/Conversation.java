// Plain stand-in for the RongCloud IM model (an outside chat service, not rebuilt here): only the
// conversation type the app names, so that its code runs.
package io.rong.imlib.model;

public class Conversation {
	public enum ConversationType {
		PRIVATE
	}
}
