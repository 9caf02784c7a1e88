/*
 * Binds a list of AddressInfo entries into item_address rows, one AddressHolder per row. The
 * adapter only inflates and forwards. Each holder receives the context and both click listeners
 * when it is created, and gets the entry and its position on every bind.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.AddressHolder;
import com.rf.magazine.entity.AddressInfo;
import com.rf.magazine.listener.MyItemClickListener;

import java.util.List;

/**
 * 地址列表
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressHolder> {
    private List<AddressInfo> list;
    private Context mContext;
    private MyItemClickListener editListener;
    private MyItemClickListener listener;

    public AddressAdapter(List<AddressInfo> list, Context mContext, MyItemClickListener listener, MyItemClickListener editListener){
        // The list is kept by reference, so changes made by the caller show up after the matching
        // notify call.
        this.list = list;
        this.editListener = editListener;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address,viewGroup,false);
        return new AddressHolder(view,mContext,editListener,listener);
    }

    @Override
    public void onBindViewHolder(AddressHolder addressHolder, int i) {
        addressHolder.setAddress(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
