/*
 * Binds a list of ItemModel rows to a RecyclerView, showing each item's description and a
 * favourite icon. Each row's favourite toggle flips the model's flag, swaps the icon and writes
 * the new state through DataBaseHelper.updateFavourite, so the list held in memory and the table
 * stay in step. Tapping a row opens ItemDetailActivity with the item's id and the list mode given
 * to the constructor.
 */
package com.belvetix.MothersDayQuotes.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetix.MothersDayQuotes.ItemDetailActivity;
import com.belvetix.MothersDayQuotes.R;
import com.belvetix.MothersDayQuotes.helper.DataBaseHelper;
import com.belvetix.MothersDayQuotes.interfaces.Extras;
import com.belvetix.MothersDayQuotes.models.ItemModel;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private final ArrayList<ItemModel> items;
    private final OnItemClickListener listener = null;
    Context context;
    private int lastPosition = -1;
    DisplayMetrics metrics = new DisplayMetrics();
    /**
     * The list mode given by the caller, forwarded unchanged as the Extras.SELECTION extra on
     * every row tap.
     */
    private int mSelection;

    public ItemAdapter(Context context, ArrayList<ItemModel> items, int position) {
        this.context = context;
        this.items = items;
        this.mSelection = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        /**
         * Each holder builds its own helper, but all of them share DataBaseHelper's static
         * database handle.
         */
        final DataBaseHelper db = new DataBaseHelper(context);
        private LinearLayout ll_favourite;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.ivFavorite);
            ll_favourite = itemView.findViewById(R.id.llFavoriteClcik);
        }

        public void bind(ItemModel item, OnItemClickListener listener) {

            // The icon is set on every bind because a recycled view still shows the icon of
            // whichever item it held before.
            if (item.isFavorite()) {
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            } else {
                image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
            }


            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time, not bind time, so repeated taps alternate
                    // between favourite and not favourite.
                    if (item.isFavorite()) {
                        image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
                        item.setFavorite(false);
                        db.updateFavourite(item.getId(), false);
                    } else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);
                    }
                }
            });


            name.setText(item.getDescription());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ItemDetailActivity.class);
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an Activity, so this start works whatever context the adapter was given.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(Extras.DATA, item.getId());
                    i.putExtra(Extras.SELECTION, mSelection);
                    context.startActivity(i);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemModel item);
    }

}
