/*
 * Builds a bottom-anchored dialog for choosing a purchase quantity. The minus and plus buttons
 * step a counter kept in the instance, and the label mirrors it. The submit button closes the
 * dialog and hands the count to the listener as a string.
 */
package com.rf.magazine.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.listener.MyOnClickListener;

/**
 * Chooses how many of a goods item to buy, from 1 to 99; confirm reports the count.
 */
public class BuyNumberDialog {

    private final Context mContext;
    private final GoodsInfo mGoodsInfo;
    private final MyOnClickListener.OnSubmitListener mListener;
    /**
     * Held by the instance rather than the dialog, so a second createDialog call on the same
     * object starts from the last chosen count.
     */
    private int mNumber = 1;

    public BuyNumberDialog(Context context, GoodsInfo goodsInfo, MyOnClickListener.OnSubmitListener listener) {
        mContext = context;
        mGoodsInfo = goodsInfo;
        mListener = listener;
    }

    public Dialog createDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.dialogNoAnimation);
        dialog.setContentView(R.layout.dialog_buy_number);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) dialog.findViewById(R.id.tv_price)).setText("¥" + mGoodsInfo.getActPrice());
        final TextView numberTv = (TextView) dialog.findViewById(R.id.tv_number);
        numberTv.setText(String.valueOf(mNumber));
        dialog.findViewById(R.id.rl_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at 1, so a tap at 1 changes nothing.
                if (mNumber > 1) {
                    numberTv.setText(String.valueOf(--mNumber));
                }
            }
        });
        dialog.findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at 99: from 98 one tap shows 99, and any further taps are
                // ignored.
                if (mNumber < 99) {
                    numberTv.setText(String.valueOf(++mNumber));
                }
            }
        });
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the listener runs after the dialog is gone; a
                // count of 3 arrives as "3".
                dialog.dismiss();
                mListener.onSubmit(String.valueOf(mNumber));
            }
        });
        return dialog;
    }
}
