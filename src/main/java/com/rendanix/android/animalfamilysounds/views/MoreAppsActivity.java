/*
 * Shows a fixed list of other apps, built in onCreate as ApplicationModel entries: a name, an
 * icon, a store URI and a star rating. The inner ListAdapter keeps no copy and reads
 * mApplicationModels directly. It draws each row as a numbered name, the icon and two star images
 * chosen by the rating. Tapping a row opens that entry's URI with ACTION_VIEW. The list must be
 * filled before the adapter is attached, because getCount and getView read it. The up arrow
 * finishes the activity, and the other menu items go to Util helpers.
 */
package com.rendanix.android.animalfamilysounds.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.models.ApplicationModel;
import com.rendanix.android.animalfamilysounds.util.Util;

import java.util.ArrayList;

public class MoreAppsActivity extends AppCompatActivity {

	/**
	 * ***************************** Private fields *****************************
	 */
	private Activity mContext;
	/**
	 * Insertion order sets the row order and the number shown in front of each name. The adapter
	 * and the click listener both index this list by row position.
	 */
	private ArrayList<ApplicationModel> mApplicationModels;
	private ListView mListView;
	private ListAdapter mListAdapterMoreApps;

	/**
	 * ***********************************************************************
	 * ** Extended Methods ************************************
	 * ***********************************************************************
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		mContext = this;
		// The action bar can be absent, depending on the theme, so it is set up only when present.
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowHomeEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setTitle(getResources().getString(R.string.more_apps));
		}

		// The last argument is the star rating (0-4) shown next to each app
		mApplicationModels = new ArrayList<>();
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.animal_sounds),
						R.drawable.ic_animal_sounds,
						"market://details?id=com.rendanix.android.animalssounds", 1));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.learning_multiplication),
						R.drawable.ic_learning_multlication,
						"market://details?id=com.rendanix.android.learningmultiplication", 1));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.moo_box),
						R.drawable.ic_moo_box,
						"market://details?id=com.rendanix.android.moobox", 0));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.puzzle_for_kids),
						R.drawable.ic_puzzle_for_kids,
						"market://details?id=com.rendanix.android.animalpuzzle2", 1));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.animal_puzzle),
						R.drawable.ic_animal_puzzle,
						"market://details?id=com.rendanix.android.animalpuzzle3", 1));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.musical_instruments),
						R.drawable.ic_musical_instruments,
						"market://details?id=com.rendanix.android.musicinstrument", 2));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.puzzle_for_toddlers),
						R.drawable.ic_puzzles_for_toddlers,
						"market://details?id=com.rendanix.android.animalpuzzlefree", 0));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.crocodile_roulette),
						R.drawable.ic_crocodile_roulette,
						"market://details?id=com.rendanix.android.crocodileroulette", 4));
		mApplicationModels.add(
				new ApplicationModel(getResources().getString(R.string.math_for_kids),
						R.drawable.ic_math_for_kids,
						"market://details?id=com.rendanix.android.mathforkids", 1));

		mListView = findViewById(R.id.list_view_more_apps);
		// The adapter takes only the context; its rows come from the outer mApplicationModels.
		mListAdapterMoreApps = new ListAdapter(mContext);
		mListView.setAdapter(mListAdapterMoreApps);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If no installed activity can handle the URI, ActivityNotFoundException is caught
				// and the tap has no effect.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(mApplicationModels.get(position).getUri())));
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		Util.buildAdRequest(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_more_apps, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// This is the up arrow enabled in onCreate; finishing returns to the previous screen.
			case android.R.id.home:
				finish();
				break;
			case R.id.rate:
				Util.rate(mContext);
				break;
			case R.id.share:
				Util.share(mContext);
				break;
			case R.id.about:
				Util.about(mContext);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * ***********************************************************************
	 * **** Inner- classes*****************************************
	 * ***********************************************************************
	 */

	class MyTag {
		/**
		 * Caches one row's child views on the row's tag, so recycled rows skip findViewById.
		 */
		private ImageView mImageViewIcon;
		private TextView mTextViewName;
		private ImageView mImageViewStar5;
		private ImageView mImageViewStar4;
	}

	/**
	 * Every method reads the outer mApplicationModels, so the row count and contents follow that
	 * list.
	 */
	class ListAdapter extends BaseAdapter {
		LayoutInflater inflater;

		ListAdapter(Activity context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * With an empty list this returns 0 and the ListView shows no rows.
		 */
		public int getCount() {
			return mApplicationModels.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			MyTag myTag;
			// A row is inflated only when there is no recycled view; a reused row gets its cached
			// views back from the tag.
			if (convertView == null) {
				myTag = new MyTag();
				convertView = View.inflate(mContext, R.layout.item_list_view_more_apps, null);
				myTag.mImageViewIcon = convertView
						.findViewById(R.id.image_view_list_view_more_apps_app_image);
				myTag.mTextViewName = convertView
						.findViewById(R.id.text_view_list_view_more_apps_app_name);
				myTag.mImageViewStar4 = convertView
						.findViewById(R.id.image_view_list_view_more_apps_star_4);
				myTag.mImageViewStar5 = convertView
						.findViewById(R.id.image_view_list_view_more_apps_star_5);
				convertView.setTag(myTag);
			}
			else {
				myTag = (MyTag) convertView.getTag();
			}
			ApplicationModel applicationModel = mApplicationModels.get(position);
			// Each rating picks a pair of drawables for the two star views; for example, rating 3
			// sets star5 to star_3 and star4 to star_2. A rating outside 0-4 matches no case, so
			// the star images keep what the layout or the last bind of a recycled row left there.
			switch (applicationModel.getStar()) {
				case 0:
					myTag.mImageViewStar5.setImageResource(R.drawable.star_1);
					myTag.mImageViewStar4.setImageResource(R.drawable.star_1);
					break;
				case 1:
					myTag.mImageViewStar5.setImageResource(R.drawable.star_2);
					myTag.mImageViewStar4.setImageResource(R.drawable.star_1);
					break;
				case 2:
					myTag.mImageViewStar5.setImageResource(R.drawable.star_3);
					myTag.mImageViewStar4.setImageResource(R.drawable.star_1);
					break;
				case 3:
					myTag.mImageViewStar5.setImageResource(R.drawable.star_3);
					myTag.mImageViewStar4.setImageResource(R.drawable.star_2);
					break;
				case 4:
					myTag.mImageViewStar5.setImageResource(R.drawable.star_3);
					myTag.mImageViewStar4.setImageResource(R.drawable.star_3);
					break;
			}
			// getImageDrawable is used as a drawable resource id.
			myTag.mImageViewIcon.setImageResource(applicationModel.getImageDrawable());
			// Numbers the rows from 1; for example, position 0 shows as "1. " followed by the app
			// name.
			myTag.mTextViewName.setText((position + 1) + ". " + applicationModel.getName());
			return convertView;
		}
	}
}
