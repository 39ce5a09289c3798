/*
 * Immutable pairing of a category name with a picture int.
 */
package com.rendanix.android.animalfamilysounds.models;

public class Category {
	public final String name;
	public final int picture;

	public Category(String name, int picture) {
		this.name = name;
		this.picture = picture;
	}
}
