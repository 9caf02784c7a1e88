/*
 * Binds one InvoiceInfo to a row showing a type label, the invoice name and four optional fields.
 * Each optional field is hidden when its value is null or empty. Row taps and edit taps both go to
 * the same OnClickCallBackListener with the bound position. The second argument tells them apart:
 * 0 for the row and 1 for edit.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.listener.MyOnClickListener;

public class InvoiceHolder extends RecyclerView.ViewHolder{

    private Context mContext;

    private TextView mNameTv;

    private TextView mAddressTv;

    private TextView mPhoneTv;

    private TextView mNumberTv;

    private TextView mEditTv;

    private TextView mBankTv;

    private TextView mTypeTv;

    private RelativeLayout mItemLayout;

    /**
     * One callback serves both tap targets, so receivers must branch on the second argument.
     */
    private MyOnClickListener.OnClickCallBackListener listener;

    public InvoiceHolder(View itemView, Context mContext, MyOnClickListener.OnClickCallBackListener listener) {
        super(itemView);
        this.mContext = mContext;
        this.listener = listener;
        mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        mAddressTv = (TextView) itemView.findViewById(R.id.tv_address);
        mPhoneTv = (TextView) itemView.findViewById(R.id.tv_tel);
        mNumberTv = (TextView) itemView.findViewById(R.id.tv_identification_number);
        mEditTv = (TextView) itemView.findViewById(R.id.tv_edit);
        mBankTv = (TextView) itemView.findViewById(R.id.tv_bank);
        mTypeTv = (TextView) itemView.findViewById(R.id.tv_type);
        mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
    }

    public void setInvoiceInfo(InvoiceInfo mInvoiceInfo, final int position){
        // Only a titleType of exactly "0" picks the first label. Any other value, including null,
        // picks the second.
        String type = "0".equals(mInvoiceInfo.getTitleType()) ? "个人" : "单位";
        mTypeTv.setText(type);
        mNameTv.setText(mInvoiceInfo.getInvoiceName());

        // Each optional field sets VISIBLE explicitly when it has text, because a recycled holder
        // would otherwise stay GONE from an earlier empty item. A hidden field keeps its old text,
        // but that text is not shown.
        if (TextUtils.isEmpty(mInvoiceInfo.getAddress())) {
            mAddressTv.setVisibility(View.GONE);
        } else {
            mAddressTv.setText(mInvoiceInfo.getAddress());
            mAddressTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mInvoiceInfo.getTaxNum())) {
            mNumberTv.setVisibility(View.GONE);
        } else {
            mNumberTv.setText(mInvoiceInfo.getTaxNum());
            mNumberTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mInvoiceInfo.getBankAccount())) {
            mBankTv.setVisibility(View.GONE);
        } else {
            mBankTv.setText(mInvoiceInfo.getBankAccount());
            mBankTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mInvoiceInfo.getComPhone())) {
            mPhoneTv.setVisibility(View.GONE);
        } else {
            mPhoneTv.setText(mInvoiceInfo.getComPhone());
            mPhoneTv.setVisibility(View.VISIBLE);
        }

        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action code 0 marks a tap on the row itself.
                listener.onSubmit(position, 0);
            }
        });

        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action code 1 marks a tap on the edit button.
                listener.onSubmit(position, 1);
            }
        });
    }
}
