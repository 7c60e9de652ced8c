// Stand-in for the push service client: registration answers with this install's regId; nothing else is pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

	/**
	 * appId and appKey are ignored and no server is contacted; the regId is a random UUID kept in
	 * private preferences, where the real client gets it from the push service.
	 */
	public static void registerPush(Context context, String appId, String appKey) {
		SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
		String regId = prefs.getString("regId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString();
			prefs.edit().putString("regId", regId).commit();
		}
		MiPushCommandMessage message = new MiPushCommandMessage();
		message.setCommand("register");
		ArrayList<String> arguments = new ArrayList<String>();
		arguments.add(regId);
		message.setCommandArguments(arguments);
		message.setResultCode(0);
		for (String kind : new String[] {PushMessageReceiver.KIND_COMMAND_RESULT, PushMessageReceiver.KIND_REGISTER_RESULT}) {
			Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
			intent.setPackage(context.getPackageName());
			intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
			intent.putExtra(PushMessageReceiver.EXTRA_KIND, kind);
			context.sendBroadcast(intent);
		}
	}
}
