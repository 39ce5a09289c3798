/*
 * Immutable pairing of a picture int with a display name.
 */
package com.rendanix.android.animalfamilysounds.models;

public class Animal {

	public final int mPicture;
	public final String mName;

	public Animal(int picture, String name) {
		mPicture = picture;
		mName = name;
	}
}
