// Stand-in for the search SDK's POI detail result (no POI search is ever started).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
