/*
 * Backs a RecyclerView with its own list of ListData rows. add appends a batch and tells the view
 * only about the new range, clear empties the list and redraws everything, and onBindViewHolder
 * copies a row's title and link into the holder's two TextViews. The list is private, so it
 * changes only through add and clear, and the notifications always match the contents.
 */
package com.cloud.soupanqi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.soupanqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one search source: each row shows a result's title and link.
 */
public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ViewHolder> {

    /**
     * One search result.
     */
    public static class ListData {
        private final String title;
        private final String link;

        public ListData(String title, String link) {
            this.title = title;
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        @Override
        public String toString() {
            return "ListData{title='" + title + "', link='" + link + "'}";
        }
    }

    /**
     * Looks up the two TextViews once per row view rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView link;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            link = itemView.findViewById(R.id.item_link);
        }
    }

    private final Context context;
    private final List<ListData> list = new ArrayList<>();

    public ListViewAdapter(Context context) {
        this.context = context;
    }

    public void add(List<ListData> data) {
        int start = list.size();
        list.addAll(data);
        // New rows start at the old size: with 20 rows, adding 10 announces positions 20 to 29,
        // and an empty batch announces nothing.
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListData data = list.get(position);
        holder.title.setText(data.getTitle());
        holder.link.setText(data.getLink());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
