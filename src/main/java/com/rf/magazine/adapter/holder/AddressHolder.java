/*
 * Binds one AddressInfo to a list row and sends its taps to two callbacks. The row shows the
 * consignee, a one-character badge, the phone and the full address. The constructor looks up every
 * child view once. Each bind through setAddress then replaces the texts and registers new click
 * listeners that capture the bound position. Taps on the edit button go to editListener, and taps
 * on the rest of the row go to listener, so the caller can tell the two apart by which callback
 * fires.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.AddressInfo;
import com.rf.magazine.listener.MyItemClickListener;

public class AddressHolder extends RecyclerView.ViewHolder{

    /**
     * Used only to load the default-address icon from resources.
     */
    private Context mContext;

    private TextView mNameTv;

    private TextView mAddressTv;

    private TextView mPhoneTv;

    private TextView mFirstTv;

    private TextView mEditTv;

    private RelativeLayout mItemLayout;

    private MyItemClickListener listener;

    private MyItemClickListener editListener;

    public AddressHolder(View itemView, Context mContext, MyItemClickListener editListener, MyItemClickListener listener) {
        super(itemView);
        this.mContext = mContext;
        this.listener = listener;
        this.editListener = editListener;
        mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        mAddressTv = (TextView) itemView.findViewById(R.id.tv_address);
        mPhoneTv = (TextView) itemView.findViewById(R.id.tv_phone);
        mFirstTv = (TextView) itemView.findViewById(R.id.tv_first);
        mEditTv = (TextView) itemView.findViewById(R.id.tv_edit);
        mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
    }

    /**
     * Joins the position string and the detailed address with no separator: "X" plus "Y" becomes
     * "XY". The click listeners capture this position, so a row must be rebound after it moves for
     * its taps to report the new index.
     */
    public void setAddress(AddressInfo addressInfo, final int position){
        String positionStr = addressInfo.getPositionStr();
        String detailAddr = addressInfo.getDetailAddr();
        String fullAddress = positionStr + detailAddr;
        // For type "0", the ImageSpan covers index 0 to 1, so the icon is drawn in place of the
        // first character rather than before it. setBounds is needed because ImageSpan draws the
        // drawable at its bounds, and a drawable that has never been given bounds has zero size.
        if ("0".equals(addressInfo.getAddrType())){
            SpannableString spannableString = new SpannableString(fullAddress);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_default_address);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAddressTv.setText(spannableString);
        } else {
            // A plain String also drops any icon span left over from the row this holder showed
            // before.
            mAddressTv.setText(fullAddress);
        }
        String consignee = addressInfo.getConsignee();
        mNameTv.setText(consignee);
        // The guard keeps substring(0, 1) from throwing on a null or empty consignee, whose badge
        // is cleared. The badge shows only the first character.
        mFirstTv.setText(TextUtils.isEmpty(consignee) ? "" : consignee.substring(0, 1));
        mPhoneTv.setText(addressInfo.getTelno());

        // Each bind replaces the listeners from the previous item, so each tap reports the
        // position of the most recent bind.
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editListener.onItemClick(view, position);
            }
        });

        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }
}
