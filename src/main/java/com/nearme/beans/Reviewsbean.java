/*
 * Holds one review inside PlaceDetailsbean's review list. Author name, text and rating have
 * getters and are what PlaceDetailsActivity prints; URL, time and language are only set.
 */
package com.nearme.beans;

import java.io.Serializable;

/**
 * One review of a place, as the Places details service gives it.
 */
public class Reviewsbean implements Serializable {

	private static final long serialVersionUID = 1L;

	String author_name;
	String text;
	/**
	 * A primitive long, so a review never given a rating prints as "(0)".
	 */
	long rating;
	String author_url;
	String time;
	String language;

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getRating() {
		return rating;
	}

	public void setRating(long rating) {
		this.rating = rating;
	}

	public void setAuthor_url(String author_url) {
		this.author_url = author_url;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
