// Stand-in for the map SDK's overlay description.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Marker create();
}
