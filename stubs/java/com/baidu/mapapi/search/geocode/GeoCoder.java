// Stand-in for the geocoding client: answers from GeoTable and delivers on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The result is computed at once and only its delivery is posted, so calling destroy before it
	 * runs drops the answer.
	 */
	public void geocode(GeoCodeOption option) {
		final GeoCodeResult result = GeoTable.geocode(option.city, option.address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetGeoCodeResult(result);
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = GeoTable.reverse(option.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
