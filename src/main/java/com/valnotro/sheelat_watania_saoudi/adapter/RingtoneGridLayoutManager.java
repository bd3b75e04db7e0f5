/*
 * Lays out the ringtone list as a grid where each item takes exactly one column and columns always
 * fill from right to left, whatever the device's layout direction.
 */
package com.valnotro.sheelat_watania_saoudi.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.valnotro.sheelat_watania_saoudi.model.Ringtone;

import java.util.List;

public class RingtoneGridLayoutManager extends GridLayoutManager {

    private List<Ringtone> ringtones;
    private int spanCount;

    public android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup =
                new android.support.v7.widget.GridLayoutManager.SpanSizeLookup() {

                    // Always 1, so no item ever spans several columns, whatever the span count.
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                };

    public RingtoneGridLayoutManager(Context context, int spanCount, List<Ringtone> ringtones) {
        super(context, spanCount);

        this.spanCount = spanCount;
        this.ringtones = ringtones;
        setSpanSizeLookup(spanSizeLookup);
    }

    @Override
    protected boolean isLayoutRTL() {
        // Forcing true mirrors the grid for right-to-left reading even when the device locale is
        // left-to-right.
        return true;
    }
}
