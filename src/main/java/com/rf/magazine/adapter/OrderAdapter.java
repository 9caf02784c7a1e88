/*
 * Binds OrderItemInfo entries into item_order rows. Each OrderHolder is created with the context
 * and an OnClickCallBackListener. Every bind passes it the entry at that position with its index.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.OrderHolder;
import com.rf.magazine.entity.OrderItemInfo;
import com.rf.magazine.listener.MyOnClickListener;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderHolder> {
    private List<OrderItemInfo> list;
    private Context mContext;
    private MyOnClickListener.OnClickCallBackListener listener;

    public OrderAdapter(List<OrderItemInfo> list, Context mContext, MyOnClickListener.OnClickCallBackListener listener){
        // Kept by reference, so changes made by the caller appear only after a notify call.
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order,viewGroup,false);
        return new OrderHolder(view,mContext,listener);
    }

    @Override
    public void onBindViewHolder(OrderHolder orderHolder, int i) {
        // Reused holders are fully rebound here, since the adapter keeps no per-row state.
        orderHolder.setOrderInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
