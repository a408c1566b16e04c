package com.jaldetor.jiaocheng.bof.util;

import android.view.View;

// Implemented by adapters that want to hear which item is shown/clicked (see SlidingRecyclerView).
public interface AdapterExtension {
    void onItemClick(int position, View v);
}
