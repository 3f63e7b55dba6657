package com.belmevan.freerewards.dailypoolcoinsv2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevan.freerewards.dailypoolcoinsv2.models.ContentItem;
import com.belmevan.freerewards.dailypoolcoinsv2.models.Header;

import java.util.ArrayList;

/**
 * The code list: a Header row shows its title; a code row shows its type, its amount and a button
 * labelled with its status that passes the row's position to the ClickHandler.
 */
public class MyRecyclerAdapter extends RecyclerView.Adapter<LinksAdapter.ViewHolder> {
    ArrayList<ContentItem> list;
    private final ClickHandler clickHandler;

    public MyRecyclerAdapter(ArrayList<ContentItem> list, ClickHandler clickHandler) {
        this.list = list;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so onCreateViewHolder inflates it directly.
        return list.get(position) instanceof Header ? R.layout.header_item : R.layout.links_item;
    }

    @Override
    public LinksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinksAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(LinksAdapter.ViewHolder holder, final int position) {
        // This also runs for headers, which keep their title in type.
        holder.type.setText(list.get(position).getType());
        // A header row has only its title.
        if (holder.clickable == null) {
            return;
        }
        holder.value.setText(list.get(position).getAmount());
        holder.clickable.setText(list.get(position).getSelected());
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHandler.onMyButtonClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Writes the server's verdict into the row and redraws it. */
    public void updateItem(int position, String status) {
        // This changes the item in place. The list is the one given to the constructor, not a
        // copy, so anything else holding it sees the new status too.
        list.get(position).setSelected(status);
        // Only this row is rebound, and onBindViewHolder reads the new label from the item.
        notifyItemChanged(position);
    }
}
