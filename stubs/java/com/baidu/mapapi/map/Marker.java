// Stand-in for a marker placed on the map.
package com.baidu.mapapi.map;

public class Marker {
	final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
	}
}
