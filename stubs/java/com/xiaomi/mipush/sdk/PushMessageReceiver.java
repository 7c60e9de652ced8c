// Stand-in for the push SDK's receiver: hands each received message to the callback its intent names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String EXTRA_MESSAGE = "mipush_message";
	public static final String EXTRA_KIND = "mipush_kind";
	public static final String KIND_PASS_THROUGH = "pass_through";
	public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
	public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
	public static final String KIND_COMMAND_RESULT = "command_result";
	public static final String KIND_REGISTER_RESULT = "register_result";

	public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

	public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

	public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

	public abstract void onCommandResult(Context context, MiPushCommandMessage message);

	public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

	@Override
	public void onReceive(Context context, Intent intent) {
		String kind = intent.getStringExtra(EXTRA_KIND);
		Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
		if (KIND_PASS_THROUGH.equals(kind)) {
			onReceivePassThroughMessage(context, (MiPushMessage) message);
		} else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
			onNotificationMessageClicked(context, (MiPushMessage) message);
		} else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
			onNotificationMessageArrived(context, (MiPushMessage) message);
		} else if (KIND_COMMAND_RESULT.equals(kind)) {
			onCommandResult(context, (MiPushCommandMessage) message);
		} else if (KIND_REGISTER_RESULT.equals(kind)) {
			onReceiveRegisterResult(context, (MiPushCommandMessage) message);
		}
	}
}
