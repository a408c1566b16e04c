/*
 * Abstract base for RecyclerView adapters that also implements AdapterExtension.
 */
package com.jaldetor.jiaocheng.bof.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements AdapterExtension {

    public BaseListAdapter() {
        getClass().getSimpleName();
    }
}
