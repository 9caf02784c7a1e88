/*
 * Binds one purchased item inside an order card. The constructor keeps the order's status string
 * and looks up the views once. setGoodsInfo then fills in the cover, name, count and price from an
 * OrderInfo, and shows a payment label only on the order's first item.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.OrderInfo;
import com.rf.magazine.utils.GlideLoadUtils;

public class OrderGoodsHolder extends RecyclerView.ViewHolder{
    private Context mContext;
    private String mOrderStatus;
    private ImageView mCoverIv;
    private TextView mPayStatusTv;
    private TextView mTitleTv;
    private TextView mPriceTv;
    private TextView mNumberTv;

    public OrderGoodsHolder(View view,Context context,String orderStatus){
        super(view);
        mContext = context;
        mOrderStatus = orderStatus;
        mCoverIv = (ImageView) view.findViewById(R.id.iv_cover);
        mPayStatusTv = (TextView) view.findViewById(R.id.tv_pay_status);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mPriceTv = (TextView) view.findViewById(R.id.tv_price);
        mNumberTv = (TextView) view.findViewById(R.id.tv_number);
    }

    public void setGoodsInfo(OrderInfo orderInfo,int index){
        GlideLoadUtils.getInstance().glideLoad(mContext,orderInfo.getGoodsImageUrlOrder(),mCoverIv,R.drawable.ic_default_c);
        mTitleTv.setText(orderInfo.getGoodsName());
        mNumberTv.setText(orderInfo.getGoodsCnt()+"件");
        mPriceTv.setText("¥"+orderInfo.getCalPrice());

        // Only index 0 shows the label, and only when the status is not empty. For example, status
        // "3" at index 0 shows 待付款, status "1" at index 0 shows 已付款, and any status at index 1
        // hides the label. A null status passes the empty check, so it shows 已付款.
        if ((index == 0) && (!"".equals(mOrderStatus))) {
            mPayStatusTv.setVisibility(View.VISIBLE);
            if ("0".equals(mOrderStatus)||"3".equals(mOrderStatus)){
                mPayStatusTv.setText("待付款");
            }else {
                mPayStatusTv.setText("已付款");
            }
        } else {
            mPayStatusTv.setVisibility(View.GONE);
        }
    }
}
