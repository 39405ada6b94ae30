/*
 * Fills each RecyclerView cell with an image loaded by Glide from a resource id in ids, one id per
 * position. Cell creation and binding are passed on to inflateViewHolder and bindViewHolder, and
 * each position has its own view type. The filter fields are set only when useFilter is true;
 * otherwise filterEngine stays null and filterStrength stays 0.
 */
package com.cyvavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvavo.R;
import com.cyvavo.prefs.PreferenceStore;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {


    /**
     * Each entry is passed straight to Glide's load(Integer), which treats it as a resource id.
     */
    List<Integer> ids;
    Context context;
    Boolean useFilter;
    PreferenceStore filterEngine;
    int filterStrength;

    public EmojiAdapter(Context context, List<Integer> ids, Boolean useFilter, int filterStrength) {
        // useFilter is unboxed here, so a null argument throws NullPointerException before any
        // field is assigned.
        if (useFilter) {
            this.filterEngine = new PreferenceStore(context);
            this.filterStrength = filterStrength;
        }
        this.context = context;
        this.ids = ids;
        this.useFilter = useFilter;
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        // Each holder keeps its own ImageView, so binding loads into the cell being bound.
        ImageView imageView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * viewType is ignored; every cell inflates the emoji layout without attaching it, and
     * RecyclerView attaches it later.
     */
    public EmojiViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji, parent, false);
        EmojiViewHolder holder = new EmojiViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EmojiViewHolder) holder, position);
    }

    public void bindViewHolder(EmojiViewHolder holder, int position) {
        // The load is tied to the adapter's context, and Glide takes care of decoding and of
        // clearing any earlier request on this ImageView.
        Glide.with(context).load(ids.get(position)).into(holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
