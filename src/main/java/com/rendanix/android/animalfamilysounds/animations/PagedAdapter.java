package com.rendanix.android.animalfamilysounds.animations;

import android.widget.BaseAdapter;

/**
 * Gives the pages of a PagedView: getCount pages, each made or rebound by getView.
 */
public abstract class PagedAdapter extends BaseAdapter {
}
