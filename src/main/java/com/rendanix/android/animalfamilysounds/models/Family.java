/*
 * Serializable record of one animal family: daddy, mummy and baby picture ints, a category name, a
 * display name and a sound int, all final.
 */
package com.rendanix.android.animalfamilysounds.models;

import java.io.Serializable;

public class Family implements Serializable {
	private static final long serialVersionUID = 1L;
	public final int mDaddyPicture;
	public final int mMummyPicture;
	public final int mBabyPicture;
	/**
	 * getFamilies matches this by substring, so it must contain the category name a caller passes
	 * there.
	 */
	public final String mCategory;
	public final String mFamilyName;
	public final int mSound;

	public Family(int daddyPicture, int mummyPicture, int babyPicture, String category, String familyName, int sound) {
		mDaddyPicture = daddyPicture;
		mMummyPicture = mummyPicture;
		mBabyPicture = babyPicture;
		mCategory = category;
		mFamilyName = familyName;
		mSound = sound;
	}
}
