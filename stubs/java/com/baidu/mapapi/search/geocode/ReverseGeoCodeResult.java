// Stand-in for the reverse geocoding answer: address and its city/district for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private final LatLng location;
	private final String address;
	private final AddressComponent addressDetail = new AddressComponent();

	/**
	 * Only city and district here; the real component also has province and street.
	 */
	public static class AddressComponent {
		public String city;
		public String district;
	}

	ReverseGeoCodeResult(LatLng location, String address, String city, String district) {
		this.location = location;
		this.address = address;
		addressDetail.city = city;
		addressDetail.district = district;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
