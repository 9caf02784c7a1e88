/*
 * Renders MagOrderInfo entries as item_mag_goods rows. Each MagGoodsHolder receives the context,
 * the callback listener, and the fromType string given to the constructor. So one adapter shows
 * all its rows in a single mode, and a different fromType needs a new adapter.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.MagGoodsHolder;
import com.rf.magazine.entity.MagOrderInfo;
import com.rf.magazine.listener.MyOnClickListener;

import java.util.List;

public class MagGoodsAdapter extends RecyclerView.Adapter<MagGoodsHolder> {
    private List<MagOrderInfo> list;
    private Context mContext;
    private MyOnClickListener.OnCallBackListener listener;
    private String fromType;

    public MagGoodsAdapter(List<MagOrderInfo> list,Context mContext,String fromType,MyOnClickListener.OnCallBackListener listener){
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
        // fromType is set once here and passed unchanged to each holder.
        this.fromType = fromType;
    }
    @Override
    public MagGoodsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mag_goods,viewGroup,false);
        return new MagGoodsHolder(view,mContext,fromType,listener);
    }

    @Override
    public void onBindViewHolder(MagGoodsHolder magGoodsHolder, int i) {
        // Rebinding passes the entry and its index. fromType is not sent again, since the holder
        // got it when it was created.
        magGoodsHolder.setGoodsInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
