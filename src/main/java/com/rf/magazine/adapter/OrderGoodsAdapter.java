/*
 * Lists OrderInfo entries as item_order_goods rows. The order status string given to the
 * constructor goes to every OrderGoodsHolder when it is created, so all rows share one status. A
 * different status needs a new adapter.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.OrderGoodsHolder;
import com.rf.magazine.entity.OrderInfo;

import java.util.List;

/**
 * 我的订单 订单完成  订单 商品列表
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsHolder> {
    private List<OrderInfo> list;
    private Context mContext;
    private String mOrderStatus;

    public OrderGoodsAdapter(List<OrderInfo> list, Context mContext,String orderStatus){
        this.list = list;
        this.mContext = mContext;
        // Set once and never changed by this adapter.
        this.mOrderStatus = orderStatus;
    }
    @Override
    public OrderGoodsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_goods,viewGroup,false);
        return new OrderGoodsHolder(view,mContext,mOrderStatus);
    }

    @Override
    public void onBindViewHolder(OrderGoodsHolder orderGoodsHolder, int i) {
        // Each bind passes the entry and its index. The status is not sent again.
        orderGoodsHolder.setGoodsInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
