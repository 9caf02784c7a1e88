/*
 * Displays InformationInfo entries in item_information rows. Each InformationHolder is created
 * with the context and a single item click listener. Each bind passes it the entry at that
 * position together with the index.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.InformationHolder;
import com.rf.magazine.entity.InformationInfo;
import com.rf.magazine.listener.MyItemClickListener;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationHolder> {
    private List<InformationInfo> list;
    private Context mContext;
    private MyItemClickListener listener;

    public InformationAdapter(List<InformationInfo> list,Context mContext,MyItemClickListener listener){
        // Stored by reference, not copied, so the caller must notify the adapter after changing
        // the list.
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public InformationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_information,viewGroup,false);
        return new InformationHolder(view,mContext,listener);
    }

    @Override
    public void onBindViewHolder(InformationHolder informationHolder, int i) {
        // All that the holder shows comes from this call, since the adapter keeps no per-row
        // state.
        informationHolder.setInformationInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
