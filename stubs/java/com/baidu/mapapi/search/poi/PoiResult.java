// Stand-in for the search SDK's POI search result (no POI search is ever started).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private List<PoiInfo> allPoi;

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
