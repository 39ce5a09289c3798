/*
 * Holds an application entry's name, picture int, uri string and star int, all set once in the
 * constructor and read through getters only.
 */
package com.rendanix.android.animalfamilysounds.models;

public class ApplicationModel {
	private String	mName;
	private String	mUri;
	private int		mImageDrawable;
	private int 	mStar;

	/**
	 * Name and uri are both Strings, and picture and star are both ints, so a swapped argument
	 * still compiles.
	 */
	public ApplicationModel(String name, int imageDrawable, String uri, int star) {
		mImageDrawable = imageDrawable;
		mName = name;
		mUri = uri;
		mStar = star;
	}

	public String getUri() {
		return mUri;
	}

	public int getImageDrawable() {
		return mImageDrawable;
	}

	public String getName() {
		return mName;
	}

	public int getStar() {
		return mStar;
	}

}
