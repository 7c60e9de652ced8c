/*
 * Receives Xiaomi push callbacks for the app. Every message callback records the content along
 * with either the topic or the alias. The description text "下线通知" (offline notice) is the switch:
 * when such a notification arrives, the stored login is cleared and the app is sent back to
 * LoginActivity; otherwise a "no-read" broadcast goes out, and tapping the notification opens
 * MyMainActivity. A successful register command saves the push id under the "token" preference
 * that the activities read.
 */
package com.alderia.job_company.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sytetor.app.AppManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import util.PreferencesUtil;

public class MyReceiver extends PushMessageReceiver {

	/**
	 * These hold the last values reported by the callbacks. Only the registration id is written on
	 * to preferences, and that happens in onCommandResult.
	 */
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mStartTime;
	private String mEndTime;

	// 接收到透传消息
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		// A topic takes priority; the alias is recorded only when the topic is empty.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}
	// 点击
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		// Tapping an offline notice opens nothing, because its arrival has already sent the user
		// to login.
		if (!"下线通知".equals(message.getDescription())) {
			Intent i =new Intent(context, MyMainActivity.class);
			// A BroadcastReceiver context is not an Activity, so starting an activity from it
			// needs FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("tag", "one");
			context.startActivity(i);
		}
	}
	//显示
	@Override
	public void onNotificationMessageArrived(final Context context, MiPushMessage message) {
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}

		if ("下线通知".equals(message.getDescription())) {
			// Clearing the saved user and password keeps the login screen from reusing the old
			// credentials.
			PreferencesUtil.setPreferences(context, "user", null);
			PreferencesUtil.setPreferences(context, "pass", null);
			Intent t = new Intent(context, LoginActivity.class);
			t.putExtra("notice", "unload");
			t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// All tracked activities are finished before login starts, so back navigation cannot
			// return to the logged-out screens.
			AppManager.getInstance().finishActivities();
			context.startActivity(t);
		} else {
			Intent intent = new Intent();
			// Other notifications only announce unread content through this action, for any
			// registered receiver to pick up.
			intent.setAction("com.jobforcompany.noread");
			context.sendBroadcast(intent);
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A missing or short argument list gives null rather than throwing. For example, one
		// argument gives cmdArg1 = arguments[0] and cmdArg2 = null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// A result code of 0 means the command succeeded; failures leave all fields and
			// preferences untouched.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				if (!TextUtils.isEmpty(mRegId)) {
					// An empty id is not written, so any earlier token is kept.
					PreferencesUtil.setPreferences(context, "token", mRegId);
				}
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				// The id is only kept in memory here; it is onCommandResult that saves it.
				mRegId = cmdArg1;
			}
		}
	}
}
