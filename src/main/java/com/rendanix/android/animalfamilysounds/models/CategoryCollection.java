/*
 * Lazily builds one shared list of six categories, each pairing a name read through
 * Activity.getString with a picture value. getInstance creates and fills the list once, and
 * getCategories hands callers a separate copy of it.
 */
package com.rendanix.android.animalfamilysounds.models;

import android.app.Activity;

import com.rendanix.android.animalfamilysounds.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryCollection extends ArrayList<Category> {
	private CategoryCollection(){}

	private static CategoryCollection instance = null;

	private void feedCategories(Activity activity) {
		add(new Category(activity.getString(R.string.category_savannah), R.drawable.category_savannah));
		add(new Category(activity.getString(R.string.category_house), R.drawable.category_house));
		add(new Category(activity.getString(R.string.category_farm), R.drawable.category_farm));
		add(new Category(activity.getString(R.string.category_forest), R.drawable.category_forest));
		add(new Category(activity.getString(R.string.category_sea), R.drawable.category_sea));
		add(new Category(activity.getString(R.string.category_insect), R.drawable.category_insect));
	}

	/**
	 * Only the first call's activity is used: later calls skip the feed, so the names stay in
	 * whatever language was active at that first call.
	 */
	public static CategoryCollection getInstance(Activity activity){
		if(instance == null){
			instance = new CategoryCollection();
			instance.feedCategories(activity);
		}
		return instance;
	}

	/**
	 * The copy shields the shared list from caller edits, though the Category objects inside are
	 * shared.
	 */
	public List<Category> getCategories(){
		List<Category> categories = new ArrayList<Category>();
		for(Category cat : this){
			categories.add(cat);
		}
		return categories;
	}
}
