/*
 * Binds one order card in an order list. The constructor looks up the views and gives the nested
 * goods list its layout manager once. setOrderInfo then fills in the goods, totals and buttons
 * from an OrderItemInfo. Every tap goes to a single OnClickCallBackListener as onSubmit(position,
 * code): code 0 is the service button, 1 is the card or the goods list, and 2 is the status
 * button. getTotalCnt sums the goods count from the order's item list.
 */
package com.rf.magazine.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.adapter.OrderGoodsAdapter;
import com.rf.magazine.entity.OrderInfo;
import com.rf.magazine.entity.OrderItemInfo;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.widget.FullyLinearLayoutManager;

import java.util.List;

public class OrderHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView mServiceTv;
    private TextView mOrderStatusTv;
    private LinearLayout mItemLayout;
    private TextView mTotalPriceTv;
    private TextView mTotalCntTv;
    private RecyclerView mGoodsRv;

    private MyOnClickListener.OnClickCallBackListener listener;

    public OrderHolder(View view,Context context, MyOnClickListener.OnClickCallBackListener listener) {
        super(view);
        mContext = context;
        this.listener = listener;
        mServiceTv = (TextView) view.findViewById(R.id.tv_service);
        mOrderStatusTv = (TextView) view.findViewById(R.id.tv_order_status);
        mItemLayout = (LinearLayout) view.findViewById(R.id.rl_item);
        mTotalPriceTv = (TextView) view.findViewById(R.id.tv_total_price);
        mTotalCntTv = (TextView) view.findViewById(R.id.tv_total_cnt);
        mGoodsRv = (RecyclerView) view.findViewById(R.id.rv_goods);
        // The layout manager is set here rather than on bind, so a recycled holder keeps one
        // layout manager and each bind only swaps the adapter.
        mGoodsRv.setLayoutManager(new FullyLinearLayoutManager(mContext));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOrderInfo(OrderItemInfo orderItemInfo, int position) {

        // Lifting a finger anywhere on the nested goods list reports code 1, the same as tapping
        // the card. Returning false leaves the event unconsumed, so the list still handles it.
        mGoodsRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        listener.onSubmit(position, 1);
                        break;
                }
                return false;
            }
        });
        // A new OrderGoodsAdapter is built on every bind from this order's item list and status,
        // so the nested list shows the current order's goods.
        mGoodsRv.setAdapter(new OrderGoodsAdapter(orderItemInfo.getOrderInfoList(),mContext,orderItemInfo.getOrderStatus()));
        mTotalPriceTv.setText(" ¥"+orderItemInfo.getTotalMoney());
        // For items with counts "2" and "3", getTotalCnt returns 5 and the line reads 共5件商品 合计:.
        mTotalCntTv.setText("共"+getTotalCnt(orderItemInfo.getOrderInfoList())+"件商品 合计:");
        // Order status is checked first: "0" shows the pay button, and "3" shows delete and
        // disables the service button. Only when neither applies does the invoice status choose
        // the label: "0" apply, "3" reversed, anything else view. A recycled holder first gets the
        // layout's service button back.
        mServiceTv.setText("客服");
        mServiceTv.setBackgroundResource(R.drawable.white_frame_45dp);
        mServiceTv.setTextColor(ContextCompat.getColor(mContext,R.color.blackB));
        mServiceTv.setEnabled(true);
        if ("0".equals(orderItemInfo.getOrderStatus())){
            mOrderStatusTv.setText("付款");
            mOrderStatusTv.setBackgroundResource(R.drawable.red_frame_45dp);
            mOrderStatusTv.setTextColor(ContextCompat.getColor(mContext,R.color.redA));
        }else if ("3".equals(orderItemInfo.getOrderStatus())){
            mOrderStatusTv.setText("删除");
            mOrderStatusTv.setBackgroundResource(R.drawable.common_red_45dp);
            mOrderStatusTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            mServiceTv.setText("已关闭");
            mServiceTv.setBackgroundResource(R.drawable.common_gray_45dp);
            mServiceTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            mServiceTv.setEnabled(false);
        } else if ("0".equals(orderItemInfo.getInvoiceStatus())) {
            mOrderStatusTv.setText("申请开票");
            mOrderStatusTv.setBackgroundResource(R.drawable.white_frame_45dp);
            mOrderStatusTv.setTextColor(ContextCompat.getColor(mContext,R.color.blackB));
        }else if ("3".equals(orderItemInfo.getInvoiceStatus())){
            mOrderStatusTv.setText("发票已冲红");
            mOrderStatusTv.setTextColor(ContextCompat.getColor(mContext,R.color.redA));
            mOrderStatusTv.setBackgroundResource(R.color.transparent);
        }
        else{
            mOrderStatusTv.setText("查看开票");
            mOrderStatusTv.setBackgroundResource(R.drawable.white_frame_45dp);
            mOrderStatusTv.setTextColor(ContextCompat.getColor(mContext,R.color.blackB));
        }
        // These handlers are replaced on each bind, so they report the position given to this
        // call. When status "3" has disabled the service button above, Android does not deliver
        // its clicks, so code 0 is not sent for that order.
        mServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit(position, 0);
            }
        });

        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit(position, 1);
            }
        });

        mOrderStatusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit(position, 2);
            }
        });
    }
    /**
     * Adds up each item's goods count as an int. A null or empty list gives 0. A count that is
     * null or not a whole number makes Integer.parseInt throw NumberFormatException, which reaches
     * the caller of setOrderInfo.
     */
    private int getTotalCnt(List<OrderInfo> orderInfoList){
        int totalCnt = 0;
        if (orderInfoList!=null){
            for (int i = 0 ;i<orderInfoList.size();i++){
                totalCnt += Integer.parseInt(orderInfoList.get(i).getGoodsCnt());
            }
        }
        return totalCnt;
    }
}
