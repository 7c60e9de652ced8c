// Stand-in for the Alipay payment SDK: no payment is made here, so pay() answers unpaid unless a test set an answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static Answer answer;

	public interface Answer {
		String pay(String payInfo);
	}

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		if (answer != null) {
			return answer.pay(payInfo);
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
