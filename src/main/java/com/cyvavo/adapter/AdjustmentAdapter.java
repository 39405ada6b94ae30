/*
 * Shows a list of FeatureItem entries as cards, each with the item's name and image resource. When
 * showBitmap is true, one shared bitmap replaces the image in every card. onCreateViewHolder and
 * onBindViewHolder only pass their work on to inflateViewHolder and bindViewHolder. Because
 * getItemViewType returns the position, RecyclerView reuses a holder only for the position it was
 * made for.
 */
package com.cyvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavo.R;
import com.cyvavo.model.FeatureItem;

import java.util.List;

public class AdjustmentAdapter extends RecyclerView.Adapter {


    Context context;
    List<FeatureItem> items;
    /**
     * This is a boxed Boolean that the constructor always overwrites, so a null argument makes the
     * unboxing check in bindViewHolder throw NullPointerException.
     */
    Boolean showBitmap = false;
    /**
     * This is the single bitmap shown in every card while showBitmap is true.
     */
    Bitmap bitmap;
    public AdjustmentAdapter(Context context, List<FeatureItem> items, Boolean showBitmap, Bitmap bitmap) {
        this.context = context;
        this.items = items;
        this.showBitmap = showBitmap;
        this.bitmap = bitmap;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AdjustmentViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView image;
        View card;

        public AdjustmentViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.textView);
            this.image = itemView.findViewById(R.id.imgv);
            this.card = itemView.findViewById(R.id.cv);
        }
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    /**
     * viewType is ignored, so every card inflates the same layout; attachToRoot is false so
     * RecyclerView can attach the view itself.
     */
    public AdjustmentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_adjustment, parent, false);
        AdjustmentViewHolder holder = new AdjustmentViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AdjustmentViewHolder) holder, position);
    }

    public void bindViewHolder(AdjustmentViewHolder holder, int position) {
        holder.label.setText(items.get(position).getName());
        holder.image.setImageResource(items.get(position).getImageResId());

        // This runs after the resource is set, so the bitmap replaces it; with showBitmap false
        // the card keeps the item's own resource image.
        if (showBitmap)
            holder.image.setImageBitmap(bitmap);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
