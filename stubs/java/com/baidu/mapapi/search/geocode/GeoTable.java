// Stand-in for the geocoding server: a fixed table of cities, districts and district centres.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;

final class GeoTable {
	private static final String[][] NAMES = {
			{"北京市", "东城区"}, {"北京市", "西城区"}, {"北京市", "朝阳区"}, {"北京市", "海淀区"},
			{"上海市", "黄浦区"}, {"上海市", "徐汇区"}, {"上海市", "浦东新区"},
			{"广州市", "天河区"}, {"广州市", "越秀区"}};
	private static final double[][] CENTRES = {
			{39.9288, 116.4160}, {39.9123, 116.3660}, {39.9215, 116.4434}, {39.9599, 116.2982},
			{31.2317, 121.4846}, {31.1885, 121.4365}, {31.2215, 121.5447},
			{23.1246, 113.3613}, {23.1290, 113.2668}};
	private static final Map<String, ReverseGeoCodeResult> KNOWN = new HashMap<String, ReverseGeoCodeResult>();

	static GeoCodeResult geocode(String city, String address) {
		int cityRow = findCity(address);
		if (cityRow < 0) {
			cityRow = findCity(city);
		}
		if (cityRow < 0) {
			GeoCodeResult result = new GeoCodeResult(null, address);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		int districtRow = cityRow;
		for (int i = cityRow; i < NAMES.length && NAMES[i][0].equals(NAMES[cityRow][0]); i++) {
			if (names(address, NAMES[i][1])) {
				districtRow = i;
				break;
			}
		}
		String rest = address == null ? "" : address.replace(NAMES[districtRow][0], "").replace(shortName(NAMES[districtRow][0]), "")
				.replace(NAMES[districtRow][1], "").replace(shortName(NAMES[districtRow][1]), "");
		int hash = rest.hashCode();
		// The point is the district centre offset by under 0.01 degree either way. The offset
		// comes from the hash of the address minus its city and district names, not from a real
		// position.
		LatLng location = new LatLng(CENTRES[districtRow][0] + (hash % 1000) * 0.00001, CENTRES[districtRow][1] + (hash / 1000 % 1000) * 0.00001);
		KNOWN.put(key(location), new ReverseGeoCodeResult(location, address, NAMES[districtRow][0], NAMES[districtRow][1]));
		return new GeoCodeResult(location, address);
	}

	static ReverseGeoCodeResult reverse(LatLng location) {
		ReverseGeoCodeResult known = KNOWN.get(key(location));
		if (known != null) {
			return known;
		}
		// Points not made by geocode take the nearest of the nine centres, however far away they
		// are.
		int districtRow = 0;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < CENTRES.length; i++) {
			double dLat = CENTRES[i][0] - location.latitude, dLng = CENTRES[i][1] - location.longitude;
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				districtRow = i;
			}
		}
		return new ReverseGeoCodeResult(location, NAMES[districtRow][0] + NAMES[districtRow][1] + "附近", NAMES[districtRow][0], NAMES[districtRow][1]);
	}

	private static int findCity(String text) {
		for (int i = 0; i < NAMES.length; i++) {
			if (names(text, NAMES[i][0])) {
				return i;
			}
		}
		return -1;
	}

	// The text names a place by its full name or by the name without its 市/区/新区 ending.
	private static boolean names(String text, String name) {
		return text != null && (text.contains(name) || text.contains(shortName(name)));
	}

	private static String shortName(String name) {
		return name.replaceFirst("(新区|区|市)$", "");
	}

	private static String key(LatLng location) {
		return location.latitude + "," + location.longitude;
	}
}
