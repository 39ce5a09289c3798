/*
 * Shows the families of one category, named by an intent extra, as a grid of names and daddy
 * pictures in a custom font. Tapping a cell opens FamilyActivity with the same category name and
 * the tapped position. That screen looks up the same list, so grid position and list index line
 * up. The options menu closes the screen or hands the menu actions to Util.
 */
package com.rendanix.android.animalfamilysounds.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.models.Family;
import com.rendanix.android.animalfamilysounds.models.FamilyCollection;
import com.rendanix.android.animalfamilysounds.util.Util;

import java.util.List;

public class CategoryActivity extends AppCompatActivity {

    /**
     * Key under which callers pass the category name read in onCreate.
     */
    public static final String EXTRA_CATEGORY_NAME = "category_name";

    public static final String EXTRA_ANIMAL_NAME = "animal_name";

    private GridView mGridView;

    protected Activity mContext;

    private String mCategorieName;

    private List<Family> mListFamilies;

    private Typeface mTypeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);

        mContext = this;
        // The name keys the title, the family lookup and the extra forwarded to FamilyActivity.
        mCategorieName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(mCategorieName);
        }

        // Loaded once per activity and applied to every cell during binding.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Smilecomix.ttf");

        mGridView = findViewById(R.id.gridViewMain);
        // The same list backs the adapter, so a grid position is also an index into this list.
        mListFamilies = FamilyCollection.getInstance(mContext).getFamilies(mCategorieName);
        initGridView(mListFamilies);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, FamilyActivity.class);
                intent.putExtra(FamilyActivity.EXTRA_CATEGORY_NAME, mCategorieName);
                // FamilyActivity uses this index to pick its starting page within the same
                // category list.
                intent.putExtra(FamilyActivity.EXTRA_ANIMAL_INDEX, position);
                mContext.startActivity(intent);
            }
        });

        // Called after the layout is set, since it works with this activity once the content view
        // exists.
        Util.buildAdRequest(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes this screen. The other items delegate to Util with this activity as context.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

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

        // The super result is returned after any handling above, whatever item was chosen.
        return super.onOptionsItemSelected(item);
    }

    public void initGridView(List<Family> list) {
        GridViewAdapter adapter = new GridViewAdapter(this, list);
        mGridView.setAdapter(adapter);
    }

    /**
     * Grid view adapter
     */
    class GridViewAdapter extends ArrayAdapter<Family> {
        /**
         * Both fields hold the values passed in, and mContent is the list that getView indexes.
         */
        Activity mContext;
        List<Family> mContent;



        /**
         * The layout is given to ArrayAdapter, but getView below inflates cells itself.
         */
        GridViewAdapter(Activity context, List<Family> content) {
            super(context, R.layout.item_view, content);
            this.mContext = context;
            this.mContent = content;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyTag myTag;
            // Recycled cells already carry a MyTag, so the view lookups are done only once for
            // each inflated cell.
            if (convertView == null) {
                myTag = new MyTag();
                convertView = View.inflate(mContext, R.layout.item_view, null);
                myTag.name = convertView.findViewById(R.id.txtItem);
                myTag.image = convertView.findViewById(R.id.imgItem);
                convertView.setTag(myTag);
            } else {
                myTag = (MyTag) convertView.getTag();
            }


            // Name, font and picture are set on every bind, because a recycled cell still shows
            // its previous family.
            myTag.name.setText(mContent.get(position).mFamilyName);
            myTag.name.setTypeface(mTypeFace);
            myTag.image.setImageResource(mContent.get(position).mDaddyPicture);
            return convertView;
        }

    }

    /**
     * Holder for a cell's text and image views, stored on the cell with setTag.
     */
    public class MyTag {
        TextView name;
        ImageView image;
    }
}
