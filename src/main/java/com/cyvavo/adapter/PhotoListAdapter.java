/*
 * Builds the dashboard grid of FeatureItem cards, each showing a name and a drawable, and makes
 * each card open a feature picked by its position. Binding loads the drawable through Glide and
 * attaches a click listener that switches on the bound position. Some positions start an activity
 * with no extras. Others start Beard, MultiArt or ChestEdit with a single boolean extra that names
 * the mode. Two positions open an email composer. The position decides the action, so the order of
 * items in the list must match the switch cases.
 */
package com.cyvavo.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvavo.R;
import com.cyvavo.Utils.AlertDialogHelper;
import com.cyvavo.Views.Activity.Beard;
import com.cyvavo.Views.Activity.ChestEdit;
import com.cyvavo.Views.Activity.CoupleLab;
import com.cyvavo.Views.Activity.MultiArt;
import com.cyvavo.Views.Activity.OnePixelLab;
import com.cyvavo.Views.Activity.PhotoCropping;
import com.cyvavo.Views.Activity.PhotoRotation;
import com.cyvavo.model.FeatureItem;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * Each item's index is also its click action, as listed in the switch in bindViewHolder.
     */
    List<FeatureItem> items;

    public PhotoListAdapter(Context context, List<FeatureItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // Every position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * viewType is ignored, so every card uses the same dashboard layout.
     */
    public DashboardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.singelitem_dashboard, parent, false);
        DashboardViewHolder holder = new DashboardViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DashboardViewHolder) holder, position);
    }

    public void bindViewHolder(DashboardViewHolder holder, int position) {
        holder.label.setText(items.get(position).getName());
        // The Drawable is looked up from resources before Glide gets it, so an id that names no
        // resource throws Resources.NotFoundException at bind time.
        Glide.with(context).load(context.getResources().getDrawable(items.get(position).getImageResId())).into(holder.image);
        // The listener captures the position given at bind time. Since each position has its own
        // view type, a holder is bound again only at that same position.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                String extra;
                // Cases that return start their screen with no extra. Cases that break set both
                // intent and extra, and extra becomes a boolean extra set to true.
                switch (position) {
                    // For example, a tap on position 0 opens PhotoCropping with no extras.
                    case 0:
                        context.startActivity(new Intent(context, PhotoCropping.class));
                        return;
                    case 1:
                        // Position 1 opens Beard with the boolean extra "hat" set to true.
                        // Positions 2, 4, 5, 6 and 16 also open Beard, each with its own key.
                        intent = new Intent(context, Beard.class);
                        extra = "hat";
                        break;
                    case 2:
                        intent = new Intent(context, Beard.class);
                        extra = "suit";
                        break;
                    case 3:
                        // MultiArt serves positions 3, 9, 10, 11, 12 and 14, each with its own
                        // key.
                        intent = new Intent(context, MultiArt.class);
                        extra = "face";
                        break;
                    case 4:
                        intent = new Intent(context, Beard.class);
                        extra = "artiface";
                        break;
                    case 5:
                        intent = new Intent(context, Beard.class);
                        extra = "beard";
                        break;
                    case 6:
                        intent = new Intent(context, Beard.class);
                        extra = "artibeard";
                        break;
                    case 7:
                        // ChestEdit serves positions 7, 13, 17 and 18. The key string is the
                        // extra's name, so whatever reads it must use this exact spelling.
                        intent = new Intent(context, ChestEdit.class);
                        extra = "mustache";
                        break;
                    case 8:
                        context.startActivity(new Intent(context, OnePixelLab.class));
                        return;
                    case 9:
                        intent = new Intent(context, MultiArt.class);
                        extra = "artimustache";
                        break;
                    case 10:
                        intent = new Intent(context, MultiArt.class);
                        extra = "colormustache";
                        break;
                    case 11:
                        intent = new Intent(context, MultiArt.class);
                        extra = "sixpack";
                        break;
                    case 12:
                        intent = new Intent(context, MultiArt.class);
                        extra = "bodyart";
                        break;
                    case 13:
                        intent = new Intent(context, ChestEdit.class);
                        extra = "tatto";
                        break;
                    case 14:
                        intent = new Intent(context, MultiArt.class);
                        extra = "fun";
                        break;
                    case 15:
                        context.startActivity(new Intent(context, CoupleLab.class));
                        return;
                    case 16:
                        intent = new Intent(context, Beard.class);
                        extra = "hair";
                        break;
                    case 17:
                        intent = new Intent(context, ChestEdit.class);
                        extra = "glassess";
                        break;
                    case 18:
                        intent = new Intent(context, ChestEdit.class);
                        extra = "eyelash";
                        break;
                    case 19:
                        context.startActivity(new Intent(context, PhotoRotation.class));
                        return;
                    case 20:
                        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps.
                        // Positions 20 and 21 differ only in the subject line.
                        try {
                            intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Man Photo Editor Bug Report");
                            context.startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the intent, so an alert is shown and nothing is started.
                            AlertDialogHelper.instance.showAlert(context, "Pleas install Gmail or other Email Apps");
                            return;
                        }
                    case 21:
                        try {
                            intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Man Photo Editor Feedback");
                            context.startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            AlertDialogHelper.instance.showAlert(context, "Pleas install Gmail or other Email Apps");
                            return;
                        }
                    // Positions above 21 have no action, so tapping those cards does nothing.
                    default:
                        return;
                }
                // Reached only through a break, and every such path assigns both intent and extra
                // first.
                intent.putExtra(extra, true);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }

    /**
     * It holds the label, the image and the clickable card view from the dashboard layout; the ids
     * differ from those in the adjustment layout.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView image;
        View card;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txt);
            this.image = itemView.findViewById(R.id.imgv);
            this.card = itemView.findViewById(R.id.cv);
        }
    }

}
