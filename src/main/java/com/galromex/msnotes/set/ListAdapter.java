/*
 * A SimpleAdapter subclass that passes its data, row layout and key-to-view mapping to
 * SimpleAdapter unchanged.
 */
package com.galromex.msnotes.set;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Binds the note list rows to item_main.
 */
public class ListAdapter extends SimpleAdapter {

    public ListAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
            String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
