/*
 * Shows the app's home screen as a grid of categories taken from CategoryCollection, with one cell
 * per category. The inner GridViewAdapter draws each cell: the name in a font loaded from the
 * assets, plus the category's picture. Tapping a cell starts CategoryActivity and passes only that
 * category's name as an extra. Menu items are handed to Util helpers, and back shows a confirm
 * dialog before the activity finishes. In onCreate, mTypeFace and mGridView must be set before
 * initGridView runs, because the adapter and initGridView read them.
 */
package com.rendanix.android.animalfamilysounds.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.models.Category;
import com.rendanix.android.animalfamilysounds.models.CategoryCollection;
import com.rendanix.android.animalfamilysounds.util.AndroidAppRate;
import com.rendanix.android.animalfamilysounds.util.Util;

import java.util.List;

public class MainActivity extends AppCompatActivity {

	/**
	 * Holds this activity so the anonymous listeners can use it for intents, dialogs and Util
	 * calls.
	 */
	protected Activity mContext;
	/**
	 * The grid's adapter and the click listener share this list, so a grid position and an index
	 * into the list name the same category.
	 */
	private List<Category> mListCategories;
	private GridView mGridView;
	/**
	 * Read by the adapter each time it binds a cell, so it must be created before the grid is
	 * filled.
	 */
	private Typeface mTypeFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mContext = this;
		AndroidAppRate.app_launched(this);

		/** Creating a platform independent font */
		mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Smilecomix.ttf");

		// initGridView calls a method on mGridView, so this lookup has to come first.
		mGridView = findViewById(R.id.gridViewMain);
		mListCategories = CategoryCollection.getInstance(mContext).getCategories();
		initGridView(mListCategories);

		/** Defining click event listener for the grid items */
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent(mContext, CategoryActivity.class);
				// position comes from the adapter built on mListCategories, so it picks the tapped
				// category; CategoryActivity reads the name back under EXTRA_CATEGORY_NAME.
				i.putExtra(CategoryActivity.EXTRA_CATEGORY_NAME, mListCategories.get(position).name);
				mContext.startActivity(i);
			}
		});

		Util.buildAdRequest(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each branch only hands off to Util; every path, the default included, ends by returning
		// the superclass result.
		switch (item.getItemId()) {
			case R.id.rate:
				Util.rate(mContext);
				break;
			case R.id.more_apps:
				Util.moreApps(mContext);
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
	 * Builds a new adapter each call, which replaces whatever the grid showed before.
	 */
	public void initGridView(List<Category> lstData) {
		mGridView.setAdapter(new GridViewAdapter(this, lstData));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only below ECLAIR, and only on the first back key event (repeat count 0), this sends the
		// key to onBackPressed so the confirm dialog still shows.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK &&
				event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour: the activity finishes only if OK is tapped, and the
		// null Cancel listener just dismisses the dialog.
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this.mContext);
		myAlertDialog.setTitle(this.mContext.getResources().getString(R.string.leave_title));
		myAlertDialog.setMessage(this.mContext.getResources().getString(R.string.leave_message));
		myAlertDialog.setPositiveButton(this.mContext.getResources().getString(R.string.button_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.finish();
					}
				});
		myAlertDialog.setNegativeButton(this.mContext.getResources().getString(R.string.button_cancel), null);
		myAlertDialog.create().show();
	}

	/* ================================= Inner- classes ================================ */

	class GridViewAdapter extends ArrayAdapter<Category> {

		Activity mContext;
		List<Category> mContent;

		/**
		 * The layout id goes to ArrayAdapter, but getView inflates and binds its own views.
		 */
		GridViewAdapter(Activity context, List<Category> lstData) {
			super(context, R.layout.item_view, lstData);
			this.mContext = context;
			this.mContent = lstData;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			MyTag myTag;

			// A cell is inflated only when there is no recycled view, and its child views are
			// cached in a MyTag on the view's tag. Recycled views get the tag back, so
			// findViewById runs once per inflated cell.
			if (convertView == null) {
				myTag = new MyTag();
				convertView = View.inflate(mContext, R.layout.item_view, null);

				/** Getting a reference to the TextView of the single GridView item */
				myTag.name = convertView.findViewById(R.id.txtItem);

				/** Getting a reference to the ImageView of the single GridView item */
				myTag.image = convertView.findViewById(R.id.imgItem);

				convertView.setTag(myTag);
			} else {
				myTag = (MyTag) convertView.getTag();
			}

			/** Setting the name in TextView widget */
			myTag.name.setText(mContent.get(position).name);
			// Uses the outer activity's typeface, so every cell shares one font instance.
			myTag.name.setTypeface(mTypeFace);

			/** Setting the image resource in ImageView widget */
			myTag.image.setImageResource(mContent.get(position).picture);

			return convertView;
		}
	}

	/**
	 * Holder for one grid cell's child views, stored as the cell's tag.
	 */
	public class MyTag {
		TextView name;
		ImageView image;
	}
}
