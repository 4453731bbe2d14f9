package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mg.thorfrequencylist.R;

/**
 * Wraps DataListAdapter and inserts native ad rows between its rows.
 */
public class NativeAdAdapter extends BaseAdapter {
    private FlurryClass flurry = new FlurryClass();
    private LayoutInflater mInflater;
    private DataListAdapter mAdapter;
    private int mAdCount; // Total number of Ad to be show

    public NativeAdAdapter(Context context, DataListAdapter adapter) {

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAdapter = adapter;

        // Default 0 ads will be displayed.
        mAdCount = 0;
    }
    @Override
    public int getCount() {
        // One ad per eight content items after the first, so that every ninth position holds one.
        // This count includes Ad count and the content count
        mAdCount = (mAdapter.getCount() - 1) / 8;
        return mAdapter.getCount() + mAdCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Positions 9, 18, 27... are ads; mAdCount covers each of them, at every call.
        if (position % 9 == 0 && position != 0) {
            //show ad view
            // convertView is not reused, so every ad row inflates a new layout and fetches a new
            // ad.
            convertView = mInflater.inflate(
                    R.layout.native_ad_layout, parent, false);
            convertView = flurry.setNativeAd(convertView);
        } else {
            // show content view
            int ratio = position / 9;
            // Skips one slot per nine positions, so position 25 maps to item 23.
            int itemposition = position - ratio;
            convertView = mAdapter.getView(itemposition,
                    null, parent);
        }
        return convertView;
    }

}
