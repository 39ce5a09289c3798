/*
 * Shows one family per page of a category in a pager, starting from the index passed in the
 * intent. Each page change updates the arrows and title, and plays that family's sound through a
 * single MediaPlayer. mPosition is shared by the arrow buttons and the page-change listener.
 * Arrows change it first and then scroll, and swipes set it from the new page. Tapping the daddy,
 * mummy or baby area replays the current sound. Back and home first show an interstitial if one is
 * loaded. Pausing stops the sound, and destroying releases the player.
 */
package com.rendanix.android.animalfamilysounds.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.animations.PagedAdapter;
import com.rendanix.android.animalfamilysounds.animations.PagedView;
import com.rendanix.android.animalfamilysounds.models.Family;
import com.rendanix.android.animalfamilysounds.models.FamilyCollection;
import com.rendanix.android.animalfamilysounds.util.AndroidInterstitialAd;
import com.rendanix.android.animalfamilysounds.util.Util;

import java.util.List;

public class FamilyActivity extends AppCompatActivity {

    public static final String EXTRA_CATEGORY_NAME = "category_name";

    /**
     * Read with a default of 0, so a missing extra starts at the first family.
     */
    public static final String EXTRA_ANIMAL_INDEX = "animal_index";

    protected PagedView mPagedView;

    protected ImageView mImageArrowLeft;

    protected ImageView mImageArrowRight;

    protected Activity mContext;

    private String mCategorieName;

    private int mFamilyIndex;

    private List<Family> mListFamilies;

    private Family mFamily;

    private Typeface mTypeFace;

    private MediaPlayer mPlayer;


    private AndroidInterstitialAd mInterstitial;

    /**
     * Index of the current page, kept in step by both the arrow clicks and onPageChanged.
     */
    private int mPosition;

    /**
     * Set from the list size in initPagedView, and read by the adapter and the arrow logic.
     */
    private int pageCount;

    /**
     * OnChangeListener to anticipate the new slide position
     */
    private PagedView.OnPagedViewChangeListener mOnPagedViewChangedListener = new PagedView.OnPagedViewChangeListener() {

        @Override
        public void onStopTracking(PagedView pagedView) {
        }

        @Override
        public void onStartTracking(PagedView pagedView) {
        }

        @Override
        public void onPageChanged(PagedView pagedView, int previousPage, int newPage) {

            // The first page is checked before the last. For example, with 5 pages, page 0 hides
            // the left arrow, page 4 hides the right one, and pages 1 to 3 show both.
            if (newPage == 0) {
                hide(mImageArrowLeft);
                show(mImageArrowRight);
            } else if (newPage == pageCount - 1) {
                show(mImageArrowLeft);
                hide(mImageArrowRight);
            } else {
                show(mImageArrowLeft);
                show(mImageArrowRight);
            }

            // newPage is used as a list index, which holds because pageCount is the list size.
            mFamily = mListFamilies.get(newPage);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(mFamily.mFamilyName);
            }

            mPosition = newPage;
            // Failures that escape initMediaPlayer close the screen instead of leaving it without
            // sound handling.
            try {
                initMediaPlayer(mFamily.mSound);
            } catch (Exception e) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family);

        mContext = this;


        // Volume keys then adjust the music stream, which is the stream the player is set to.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mCategorieName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        mFamilyIndex = getIntent().getIntExtra(EXTRA_ANIMAL_INDEX, 0);

        // Building this counts the visit toward the every-third-time interstitial.
        mInterstitial = new AndroidInterstitialAd(mContext);

        Util.buildAdRequest(this);

        mListFamilies = FamilyCollection.getInstance(mContext).getFamilies(mCategorieName);
        // mFamily must be set here because initPagedView plays its sound when the start index is
        // 0.
        mFamily = FamilyCollection.getInstance(mContext).getFamilies(mCategorieName).get(mFamilyIndex);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(mFamily.mFamilyName);
        }

        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Smilecomix.ttf");


        mPagedView = findViewById(R.id.pagedView);
        mImageArrowLeft = findViewById(R.id.left);
        mImageArrowRight = findViewById(R.id.right);

        mImageArrowLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decrement first, so the scroll and the hide check both use the new index. The
                // page-change callback then updates arrows and sound again.
                mPosition--;
                mPagedView.smoothScrollToPage(mPosition);

                if (mPosition == 0) {
                    mImageArrowLeft.setVisibility(View.INVISIBLE);
                }
            }
        });

        mImageArrowRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPosition++;
                mPagedView.smoothScrollToPage(mPosition);

                // Hides the right arrow once the new index is the last one, for example index 4 of
                // 5.
                if (mPosition == mListFamilies.size() - 1) {
                    mImageArrowRight.setVisibility(View.INVISIBLE);
                }
            }
        });

        initPagedView();

    }

    public void initPagedView() {
        // The listener is attached before scrollToPage. Only a start index of 0 plays its sound
        // here; other start indices are left to onPageChanged.
        mPosition = mFamilyIndex;
        pageCount = mListFamilies.size();

        mPagedView.setOnPageChangeListener(mOnPagedViewChangedListener);
        mPagedView.setAdapter(new PhotoSwipeAdapter());
        mPagedView.scrollToPage(mPosition);
        if (mPosition == 0) {
            mImageArrowLeft.setVisibility(View.INVISIBLE);

            initMediaPlayer(mFamily.mSound);
        }

        if (mPosition == mListFamilies.size() - 1) {
            mImageArrowRight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Initialize Media Player
     */
    public void initMediaPlayer(int sound) {
        // The previous player is released, which also stops it, so two players never play at once.
        releaseMediaPlayer();
        if (sound == R.raw.silence) {
            Toast.makeText(mContext, getResources().getString(R.string.no_animal_sound),
                    Toast.LENGTH_SHORT).show();
        }
        try {

            // If create returns null, the next call throws a NullPointerException, which reaches
            // the last catch and closes the screen.
            mPlayer = MediaPlayer.create(mContext, sound);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            startMediaPlayer();
        } catch (IllegalArgumentException e) {

        } catch (SecurityException e) {

        } catch (IllegalStateException e) {

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Stop MediaPlayer
     */
    public void stopMediaPlayer() {
        // Stops playback and prepares the player again, so replay can start it after a pause. The
        // player stays assigned until the next initMediaPlayer releases and replaces it.
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    mPlayer.prepare();
                }
            }
        } catch (IllegalArgumentException e) {

        } catch (SecurityException e) {

        } catch (IllegalStateException e) {

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Release MediaPlayer
     */
    private void releaseMediaPlayer() {
        // The field is set to null afterwards, so later calls from initMediaPlayer or onDestroy
        // skip the release.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Start media player
     */
    private void startMediaPlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.start();
            }
        } catch (IllegalArgumentException e) {

        } catch (SecurityException e) {

        } catch (IllegalStateException e) {

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Play the current family sound
     */
    public void replay() {
        // A tap during playback does nothing, so the sound is never cut off. A tap after it ends
        // calls start again on the same player.
        if (mPlayer != null) {
            if (!mPlayer.isPlaying()) {
                startMediaPlayer();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // Shows the ad only if it has loaded, then closes this screen the same way back
                // does.
                mInterstitial.show();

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

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hide view
     */
    private void hide(View view) {
        view.setVisibility(View.INVISIBLE);
        view.invalidate();
    }

    /**
     * Show view
     */
    private void show(View view) {
        // Only invisible views fade in, so repeated page changes do not restart the animation on
        // an arrow already shown.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setAnimation(FamilyActivity.fadeIn(null));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fade-in animation
     */
    public static Animation fadeIn(Animation.AnimationListener animationListener) {
        // Linear alpha change from 0 to 1 over 300 ms. The listener may be null, as in show().
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(animationListener);
        return anim;
    }

    /**
     * Paged view adapter
     */
    private class PhotoSwipeAdapter extends PagedAdapter {

        @Override
        public int getCount() {
            // Page count comes from the list size, so every page index is valid for mListFamilies.
            return pageCount;
        }

        @Override
        public Object getItem(int position) {
            // The pager is driven by position only, so item and id are placeholders.
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            MyFamily myFamily;
            // A recycled page keeps its MyFamily holder, so the view lookups run once per inflated
            // page.
            if (view == null) {
                myFamily = new MyFamily();

                view = getLayoutInflater().inflate(R.layout.paged_view_item, parent, false);

                myFamily.mFrameLayoutDaddy = view
                        .findViewById(R.id.frame_layout_daddy);
                myFamily.mFrameLayoutMummy = view
                        .findViewById(R.id.frame_layout_mummy);
                myFamily.mFrameLayoutBaby = view.findViewById(R.id.frame_layout_baby);
                myFamily.mImageViewDaddy = view.findViewById(R.id.image_animal_daddy);
                myFamily.mImageViewMummy = view.findViewById(R.id.image_animal_mummy);
                myFamily.mImageViewBaby = view.findViewById(R.id.image_animal_baby);
                myFamily.mTextViewDaddy = view.findViewById(R.id.text_animal_daddy);
                myFamily.mTextViewMummy = view.findViewById(R.id.text_animal_mummy);
                myFamily.mTextViewBaby = view.findViewById(R.id.text_animal_baby);

                view.setTag(myFamily);
            } else {
                myFamily = (MyFamily) view.getTag();
            }


            try {

                // Every tap replays whatever player is current, and that player is set by the last
                // page change, not by the page that was bound.
                myFamily.mFrameLayoutDaddy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        replay();
                    }
                });
                myFamily.mFrameLayoutMummy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        replay();
                    }
                });
                myFamily.mFrameLayoutBaby.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        replay();
                    }
                });

                // The pager binds the neighbouring pages too, so this page's family stays local.
                Family family = mListFamilies.get(position);

                // Only the font is set on the three names. Images are set on every bind, because
                // recycled pages keep the previous family's pictures.
                myFamily.mTextViewDaddy.setTypeface(mTypeFace);
                myFamily.mTextViewMummy.setTypeface(mTypeFace);
                myFamily.mTextViewBaby.setTypeface(mTypeFace);
                myFamily.mImageViewDaddy.setImageResource(family.mDaddyPicture);
                myFamily.mImageViewMummy.setImageResource(family.mMummyPicture);
                myFamily.mImageViewBaby.setImageResource(family.mBabyPicture);

            } catch (IndexOutOfBoundsException e) {
                finish();
            } catch (Exception e) {
                finish();
            }
            return view;
        }
    }

    /**
     * Holder for one page's three image, text and tap areas, stored with setTag.
     */
    public class MyFamily {
        private ImageView mImageViewDaddy;

        private ImageView mImageViewMummy;

        private ImageView mImageViewBaby;

        private TextView mTextViewDaddy;

        private TextView mTextViewMummy;

        private TextView mTextViewBaby;

        private FrameLayout mFrameLayoutDaddy;

        private FrameLayout mFrameLayoutMummy;

        private FrameLayout mFrameLayoutBaby;
    }

    @Override
    public void onBackPressed() {
        // Shows a loaded interstitial before the default back handling finishes the activity.
        mInterstitial.show();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Stops and re-prepares the player, so replay can start it after the user returns.
        stopMediaPlayer();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources when the activity ends; the player cannot be used
        // afterwards.
        releaseMediaPlayer();
        super.onDestroy();
    }
}
