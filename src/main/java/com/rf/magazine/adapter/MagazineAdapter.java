/*
 * Fills item_magazine rows from MagazineInfo entries. Each MagazineHolder is created with the
 * context and an item click listener, then bound with the entry and index for its position.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.MagazineHolder;
import com.rf.magazine.entity.MagazineInfo;
import com.rf.magazine.listener.MyItemClickListener;

import java.util.List;

public class MagazineAdapter extends RecyclerView.Adapter<MagazineHolder> {
    private List<MagazineInfo> list;
    private Context mContext;
    private MyItemClickListener listener;

    public MagazineAdapter(List<MagazineInfo> list,Context mContext,MyItemClickListener listener){
        // Kept by reference, so the caller must notify the adapter after changing the list.
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public MagazineHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_magazine, viewGroup, false);
        return new MagazineHolder(view, mContext,listener);
    }

    @Override
    public void onBindViewHolder(MagazineHolder magazineHolder, int i) {
        magazineHolder.setMagazineInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        // The row count follows list.size() at the moment RecyclerView asks for it.
        return list.size();
    }
}
