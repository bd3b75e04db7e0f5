/*
 * Feeds a RecyclerView of ringtones in one of two row styles, chosen for all rows at once by the
 * static MainActivity.playlistMode. Style 2 inflates an RTL list row and crops its image into a
 * circle; style 1 inflates a card whose option area is also clickable. Binding loads the
 * ringtone's asset image through Glide, falling back to default_bg when there is no file name. It
 * also switches the play/stop icon and card colour from the playing flag and formats the duration
 * as mm:ss. Clicks go to one OnItemClickListener along with the tapped view, so the caller tells
 * the play button from the option area by comparing views.
 */
package com.valnotro.sheelat_watania_saoudi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotro.sheelat_watania_saoudi.MainActivity;
import com.valnotro.sheelat_watania_saoudi.R;
import com.valnotro.sheelat_watania_saoudi.model.Ringtone;
import com.valnotro.sheelat_watania_saoudi.util.GlideApp;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter {

    private List<Ringtone> ringtones;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound item, not to
     * any item the user picked.
     */
    private Ringtone currentRingtone;


    /**
     * Receives the adapter position and the exact view that was tapped, either the play button or,
     * in card rows, the option container.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public class RingtoneViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {


        private View rowView;
        private RelativeLayout optionContainer;
        private CardView ringtoneCard;
        private ImageView ringtoneImage;
        private ImageButton playButton;
        private TextView durationText;
        private TextView titleText;


        public RingtoneViewHolder(View view, int viewType) {
            super(view);

            rowView = view;

            optionContainer = view.findViewById(R.id.containerOption);
            ringtoneCard = view.findViewById(R.id.containerRingtone);
            ringtoneImage = view.findViewById(R.id.ivRingtone);
            playButton = view.findViewById(R.id.ibPlayer);
            durationText = view.findViewById(R.id.tvDuration);
            titleText = view.findViewById(R.id.tvTitle);

            // Only card rows (type 1) get a clickable option area; list rows rely on the play
            // button alone.
            if(viewType == 1) {
                optionContainer.setOnClickListener(this);
            }

            playButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Requires setItemClickListener to have been called before any row can be tapped.
            itemClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public RingtoneAdapter(ArrayList<Ringtone> ringtones, Context context) {
        this.ringtones = ringtones;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    public RingtoneViewHolder createRingtoneViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Any type other than 2 falls back to the card layout.
        if(viewType == 2) {
            view = inflater.inflate(R.layout.main_list_row_rtl, parent, false);
        } else {
            view = inflater.inflate(R.layout.main_card_row, parent, false);
        }

        return new RingtoneViewHolder(view, viewType);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void bindRingtoneViewHolder(final RingtoneViewHolder holder, int position) {

        currentRingtone = ringtones.get(position);
        holder.titleText.setText(currentRingtone.getTitle());

        if(holder.getItemViewType() == 2) {

            // A null or empty file name takes the default_bg branch; otherwise the name is
            // resolved under the app's assets/images folder.
            if(currentRingtone.getImageFile() != null && !currentRingtone.getImageFile().equals("")) {
                GlideApp.with(context).asBitmap().load("file:///android_asset/images/" + currentRingtone.getImageFile())
                        .placeholder(R.drawable.default_bg).centerCrop()
                        .into(new BitmapImageViewTarget(holder.ringtoneImage) {
                            // Overriding setResource swaps the plain bitmap for a circular
                            // drawable, so list rows show round thumbnails while card rows keep
                            // the cropped rectangle.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.ringtoneImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                GlideApp.with(context).asBitmap()
                        .load(R.drawable.default_bg)
                        .placeholder(R.drawable.default_bg).centerCrop()
                        .into(new BitmapImageViewTarget(holder.ringtoneImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.ringtoneImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        } else {

            if(currentRingtone.getImageFile() != null && !currentRingtone.getImageFile().equals("")) {
                GlideApp.with(context).asBitmap().load("file:///android_asset/images/" + currentRingtone.getImageFile())
                        .placeholder(R.drawable.default_bg).centerCrop()
                        .into(holder.ringtoneImage);
            } else {
                GlideApp.with(context).asBitmap()
                        .load(R.drawable.default_bg).centerCrop()
                        .into(holder.ringtoneImage);
            }
        }


        // Both branches set icon and colour, because a recycled holder may still show the previous
        // item's state.
        if(currentRingtone.isPlaying()) {
            holder.playButton.setImageResource(R.drawable.ic_stop_black_24dp);
            holder.ringtoneCard.setCardBackgroundColor(ContextCompat.getColor(
                    context, R.color.card_view_selected_bg));
        } else {
            holder.playButton.setImageResource(R.drawable.ic_play_arrow_24dp);
            holder.ringtoneCard.setCardBackgroundColor(ContextCompat.getColor(
                    context, R.color.card_view_bg));
        }

        // The duration is treated as milliseconds; for example, 125000 gives seconds = 125 % 60 =
        // 5 and minutes = 2, shown as "02:05". Minutes are not wrapped into hours, so 3700000
        // shows "61:40".
        if(currentRingtone.getDuration() > 0) {

            int seconds = (currentRingtone.getDuration() / 1000) % 60;
            int minutes = currentRingtone.getDuration() / (60000);

            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText((minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
        } else {
            // Zero or negative durations hide the label rather than showing "00:00".
            holder.durationText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    // 2 = list row layout, 1 = card layout
    @Override
    public int getItemViewType(int position) {
        // Reads the static flag at layout time, so every position has the same type and a flag
        // change only shows on rows that are created again.
        return MainActivity.playlistMode ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRingtoneViewHolder((RingtoneViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRingtoneViewHolder(parent, viewType);
    }

}
