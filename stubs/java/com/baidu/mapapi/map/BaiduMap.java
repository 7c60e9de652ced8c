// Stand-in for the map controller: keeps the centre, overlays and location layer state.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private static final double DEGREES_PER_PIXEL = 0.0001;

	private LatLng center = new LatLng(39.915, 116.404);
	private final List<Marker> overlays = new ArrayList<Marker>();
	private OnMapClickListener clickListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	BaiduMap() {
	}

	/**
	 * Flat projection at a fixed scale, unlike the real map, whose degrees per pixel vary with
	 * zoom.
	 */
	void click(float dx, float dy) {
		if (clickListener != null) {
			clickListener.onMapClick(new LatLng(center.latitude - dy * DEGREES_PER_PIXEL,
					center.longitude + dx * DEGREES_PER_PIXEL));
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.create();
		overlays.add(marker);
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
	}

	/**
	 * Jumps at once; the real call animates.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		center = update.target;
	}

	public void clear() {
		overlays.clear();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}
}
