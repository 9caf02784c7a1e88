/*
 * Binds one MagOrderInfo order line. The row shows the goods name and cover from the nested
 * GoodsInfo, the calculated unit price, and the count after an "x". When fromType is "0", it also
 * shows a stepper for changing the count. Stepper taps do not change the model. They pass the
 * proposed count as a String, with the position, to the OnCallBackListener, and the display
 * updates only when the caller rebinds.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.entity.MagOrderInfo;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.utils.GlideLoadUtils;

public class MagGoodsHolder extends RecyclerView.ViewHolder{

    private Context mContext;

    private TextView mNameTv;

    private ImageView mCoverIv;

    private TextView mUnitPriceTv;

    private TextView mProductNumberTv;

    private MyOnClickListener.OnCallBackListener listener;

    /**
     * Fixed when the holder is constructed, so it decides stepper visibility for every item this
     * holder binds.
     */
    private String fromType;

    private RelativeLayout mGoodsCntLayout;

    private RelativeLayout mAddLayout;

    private RelativeLayout mReduceLayout;

    private TextView mNumberTv;

    public MagGoodsHolder(View itemView, Context mContext,String fromType,
                          MyOnClickListener.OnCallBackListener listener) {
        super(itemView);
        this.mContext = mContext;
        this.listener = listener;
        this.fromType = fromType;
        mNameTv = (TextView) itemView.findViewById(R.id.tv_product_desc);
        mCoverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
        mUnitPriceTv = (TextView) itemView.findViewById(R.id.tv_unit_price);
        mProductNumberTv = (TextView) itemView.findViewById(R.id.tv_product_number);
        mGoodsCntLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goodsCnt);
        mAddLayout = (RelativeLayout) itemView.findViewById(R.id.rl_add);
        mReduceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reduce);
        mNumberTv = (TextView) itemView.findViewById(R.id.tv_number);
    }

    public void setGoodsInfo(final MagOrderInfo mMagOrderInfo, final int position){
        // The listeners below are attached in both branches. A GONE layout receives no touches,
        // though, so only rows with fromType "0" can reach them.
        if ("0".equals(fromType)) {
            mGoodsCntLayout.setVisibility(View.VISIBLE);
            mNumberTv.setText(String.valueOf(mMagOrderInfo.getGoodsCnt()));
        } else {
            mGoodsCntLayout.setVisibility(View.GONE);
        }

        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int goodsCnt = mMagOrderInfo.getGoodsCnt();
                // The count is read at tap time and caps at 999: 998 sends "999", and 999 is
                // ignored.
                if (goodsCnt < 999) {
                    listener.onSubmit(position, String.valueOf(goodsCnt + 1));
                }
            }
        });

        mReduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int goodsCnt = mMagOrderInfo.getGoodsCnt();
                // The count floors at 1: 2 sends "1", and 1 is ignored.
                if (goodsCnt > 1) {
                    listener.onSubmit(position, String.valueOf(goodsCnt - 1));
                }
            }
        });

        mUnitPriceTv.setText("¥" + mMagOrderInfo.getCalPrice());
        // The count appears after an "x": a count of 3 shows "x3".
        mProductNumberTv.setText("x" + mMagOrderInfo.getGoodsCnt());

        GoodsInfo mGoodsInfo = mMagOrderInfo.getGoodsInfo();
        // The name and cover are set only when a nested GoodsInfo is present.
        if (mGoodsInfo != null) {
            mNameTv.setText(mGoodsInfo.getGoodsName());
            GlideLoadUtils.getInstance().glideLoad(mContext, mGoodsInfo.getGoodsImageUrlOrder(),
                    mCoverIv, R.drawable.ic_default_c);
        }
    }
}
