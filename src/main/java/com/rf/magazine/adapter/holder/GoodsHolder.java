/*
 * Binds a GoodsInfo to a row with a name and a cover, and forwards row taps with the bound
 * position to a MyItemClickListener. When dpType is "0", dpValue is put in front of the name and
 * the ic_autarky image is drawn over that prefix. Other types show the bare name.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.listener.MyItemClickListener;
import com.rf.magazine.utils.GlideLoadUtils;

public class GoodsHolder extends RecyclerView.ViewHolder{

    private Context mContext;

    private TextView mNameTv;

    private ImageView mCoverIv;

    private LinearLayout mItemLayout;

    private MyItemClickListener listener;

    public GoodsHolder(View itemView, Context mContext, MyItemClickListener listener) {
        super(itemView);
        this.mContext = mContext;
        this.listener = listener;
        mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        mCoverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
        mItemLayout = (LinearLayout) itemView.findViewById(R.id.rl_item);
    }

    public void setGoods(GoodsInfo mGoodsInfo, final int position){
        String dpValue = mGoodsInfo.getDpValue();
        String dpType = mGoodsInfo.getDpType();
        // The span runs from 0 to the length of dpValue. With dpValue "ab" and name "Cat", the
        // text is "abCat": the icon replaces "ab" and "Cat" stays visible. setBounds gives the
        // drawable a size, because ImageSpan draws at the drawable's bounds.
        if ("0".equals(dpType)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(dpValue +
                    mGoodsInfo.getGoodsName());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_autarky);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ImageSpan imageSpan = new ImageSpan(drawable);
            stringBuilder.setSpan(imageSpan, 0, dpValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNameTv.setText(stringBuilder);
        } else {
            // A plain String also clears an icon span left from an earlier bind of this holder.
            mNameTv.setText(mGoodsInfo.getGoodsName());
        }

        // ic_default_c is passed as the placeholder for the cover load.
        GlideLoadUtils.getInstance().glideLoad(mContext,mGoodsInfo.getGoodsImageUrlOrder(),
                mCoverIv, R.drawable.ic_default_c);

        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }
}
