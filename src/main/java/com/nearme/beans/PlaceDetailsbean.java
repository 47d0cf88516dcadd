/*
 * Holds one place as Serializable fields, filled through setters and read through getters. As an
 * intent extra the whole object passes through Java serialization, its lists and their Reviewsbean
 * entries included, so every field type must stay Serializable. The fields have package access, so
 * code in com.nearme.beans can reach them without the accessors. icon has a setter but no getter
 * here.
 */
package com.nearme.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place from the nearby search or the details service. It travels between screens as the
 * "place" extra.
 */
public class PlaceDetailsbean implements Serializable {

	/**
	 * Fixed, so a serialized form stays readable while the class changes compatibly; changing it
	 * makes earlier forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	String name;
	String address;
	/**
	 * Primitive coordinates are 0.0 when never set, so an unset position looks like latitude 0,
	 * longitude 0.
	 */
	double latitude;
	double longitude;
	/**
	 * PlaceDetailsActivity sends this as the placeid query value.
	 */
	String placeID;
	/**
	 * Kilometres from the device, formatted to two decimals.
	 */
	String distance;
	String phoneNumber;
	String website;
	String icon;
	String googlePlusURL;
	/**
	 * Null until set; PlaceDetailsActivity skips null lists but prints a label for empty ones.
	 */
	ArrayList<String> arrayListWeekDayText;
	/**
	 * Declared as ArrayList, which is Serializable, unlike the List interface; its Reviewsbean
	 * items are Serializable too.
	 */
	ArrayList<Reviewsbean> arrayListReviewsbeans;
	ArrayList<String> arrayListHTMLattributes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPlaceID() {
		return placeID;
	}

	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGooglePlusURL() {
		return googlePlusURL;
	}

	public void setGooglePlusURL(String googlePlusURL) {
		this.googlePlusURL = googlePlusURL;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show in the bean.
	 */
	public ArrayList<String> getArrayListWeekDayText() {
		return arrayListWeekDayText;
	}

	public void setArrayListWeekDayText(ArrayList<String> arrayListWeekDayText) {
		this.arrayListWeekDayText = arrayListWeekDayText;
	}

	public ArrayList<Reviewsbean> getArrayListReviewsbeans() {
		return arrayListReviewsbeans;
	}

	public void setArrayListReviewsbeans(ArrayList<Reviewsbean> arrayListReviewsbeans) {
		this.arrayListReviewsbeans = arrayListReviewsbeans;
	}

	public ArrayList<String> getArrayListHTMLattributes() {
		return arrayListHTMLattributes;
	}

	public void setArrayListHTMLattributes(ArrayList<String> arrayListHTMLattributes) {
		this.arrayListHTMLattributes = arrayListHTMLattributes;
	}
}
