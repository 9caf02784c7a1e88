/*
 * Shows GoodsInfo entries as item_goods rows. Each GoodsHolder is built from the context and one
 * item click listener, then filled with its entry and position on each bind.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.GoodsHolder;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.listener.MyItemClickListener;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {
    private List<GoodsInfo> list;
    private Context mContext;
    private MyItemClickListener listener;

    public GoodsAdapter(List<GoodsInfo> list,Context mContext,MyItemClickListener listener){
        // The list is stored by reference, not copied, so the caller must notify the adapter after
        // changing it.
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods,viewGroup,false);
        return new GoodsHolder(view,mContext,listener);
    }



    @Override
    public void onBindViewHolder(GoodsHolder goodsHolder, int i) {
        goodsHolder.setGoods(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        // The row count follows list.size(), so an empty list shows no rows and binds nothing.
        return list.size();
    }
}
