/*
 * Binds one CartGoodsInfo row inside a shop group of the cart: the cover, a bracketed attribute
 * followed by the name, the price, the count and a selection checkbox. Every change goes to a
 * listener with both the parent group index and this row's index. The row then calls
 * notifyItemChanged on the owning CartGoodsAdapter with the payload "number". The owning
 * CartFragment supplies the Context and its edit status. When that status is 0, goods with status
 * 0 are greyed out and their controls are disabled. The four-argument setCartGoodsInfo ignores its
 * type argument and skips the cover load and colour filter, so it refreshes only text, state and
 * listeners.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.activity.MagazineDetailActivity;
import com.rf.magazine.adapter.CartGoodsAdapter;
import com.rf.magazine.entity.CartGoodsInfo;
import com.rf.magazine.fragment.CartFragment;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.utils.GlideLoadUtils;

public class CartGoodsHolder extends RecyclerView.ViewHolder{

    private Context mContext;

    private ImageView mCoverIv;

    private TextView mTitleTv, mPriceTv, mNumberTv;

    private ImageView mSelectedIv;

    private RelativeLayout mReduceLayout, mAddLayout, mItemLayout;

    private MyOnClickListener.OnChangeStatusListener mChangeStatusListener;

    private MyOnClickListener.OnNumberChangeListener mOnNumberChangeListener;

    /**
     * getEditStatus is read both at bind time and again inside the click handlers, so a tap
     * follows the edit mode in effect when the tap happens.
     */
    private CartFragment cartFragment;

    /**
     * Kept so each tap can ask for a partial rebind of just this row.
     */
    private CartGoodsAdapter mCartGoodsAdapter;

    public CartGoodsHolder(View itemView, CartFragment cartFragment,
                           MyOnClickListener.OnChangeStatusListener mChangeStatusListener,
                           MyOnClickListener.OnNumberChangeListener mOnNumberChangeListener,
                           CartGoodsAdapter mCartGoodsAdapter) {
        super(itemView);
        this.cartFragment = cartFragment;
        this.mContext = cartFragment.getContext();
        this.mChangeStatusListener = mChangeStatusListener;
        this.mOnNumberChangeListener = mOnNumberChangeListener;
        this.mCartGoodsAdapter = mCartGoodsAdapter;
        mCoverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
        mPriceTv = (TextView) itemView.findViewById(R.id.tv_price);
        mNumberTv = (TextView) itemView.findViewById(R.id.tv_number);
        mSelectedIv = (ImageView) itemView.findViewById(R.id.iv_selected);
        mReduceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reduce);
        mAddLayout = (RelativeLayout) itemView.findViewById(R.id.rl_add);
        mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
    }

    /**
     * Leaves the cover image and its colour filter as the last full bind set them.
     */
    public void setCartGoodsInfo(int mParentPosition, CartGoodsInfo mCartGoodsInfo, int position, String type) {
        setData(mParentPosition, mCartGoodsInfo, position);
    }

    /**
     * Full bind: loads the cover through GlideLoadUtils with ic_default_c as the placeholder, sets
     * or clears the greyscale filter, then runs the shared setData.
     */
    public void setCartGoodsInfo(int mParentPosition, CartGoodsInfo mCartGoodsInfo , final int position){
        GlideLoadUtils.getInstance().glideLoad(mContext,mCartGoodsInfo.getGoodsImageUrlOrder(),
                mCoverIv, R.drawable.ic_default_c);

        // Goods with status 0 get a greyscale cover. Saturation 0 removes all colour. Other goods
        // clear it, so a recycled holder shows their colours.
        if (mCartGoodsInfo.getGoodsStatus() == 0) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            mCoverIv.setColorFilter(filter);
        } else {
            mCoverIv.clearColorFilter();
        }

        setData(mParentPosition, mCartGoodsInfo, position);
    }

    private void setData(final int mParentPosition, final CartGoodsInfo mCartGoodsInfo ,final int position) {
        // The raw getActPrice value follows the currency sign, with no number formatting applied
        // here.
        mPriceTv.setText("¥" + mCartGoodsInfo.getActPrice());
        String attrValue = mCartGoodsInfo.getDpValue();
        // The coloured span covers exactly the bracketed prefix. For dpValue "A4" the prefix is
        // "「A4」", four characters long, so the span runs from 0 to 4 and the goods name follows in
        // the view's own text colour.
        attrValue = "「" + attrValue + "」";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(attrValue + mCartGoodsInfo.getGoodsName());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.blackB));
        stringBuilder.setSpan(foregroundColorSpan, 0, attrValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleTv.setText(stringBuilder);
        mNumberTv.setText(String.valueOf(mCartGoodsInfo.getGoodsCnt()));
        mSelectedIv.setSelected(mCartGoodsInfo.isSelected());

        // Rows are locked only when both the goods status and the edit status are 0. In any other
        // edit status, even status-0 goods get normal colours and enabled buttons. The else branch
        // restores every property, so a recycled holder does not keep the grey state.
        if (mCartGoodsInfo.getGoodsStatus() == 0 &&
                cartFragment.getEditStatus() == 0) {
            mTitleTv.setTextColor(ContextCompat.getColor(mContext,R.color.grayA));
            mPriceTv.setTextColor(ContextCompat.getColor(mContext,R.color.grayA));
            mReduceLayout.setEnabled(false);
            mAddLayout.setEnabled(false);
            // Locked rows use a different selector drawable. The selected state set above still
            // chooses which state of it is drawn.
            mSelectedIv.setImageResource(R.drawable.ic_checkbox_selector1);
        } else {
            mTitleTv.setTextColor(ContextCompat.getColor(mContext,R.color.blackB));
            mPriceTv.setTextColor(ContextCompat.getColor(mContext,R.color.redA));
            mReduceLayout.setEnabled(true);
            mAddLayout.setEnabled(true);
            mSelectedIv.setImageResource(R.drawable.ic_checkbox_selector);
        }

        // The listener receives the inverse of the current isSelected. The work is posted to the
        // view's queue, so it runs after this click dispatch returns. notifyItemChanged comes
        // after the listener, so the rebind reads whatever state the listener left in the model.
        mSelectedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartFragment.getEditStatus() == 0 &&
                        mCartGoodsInfo.getGoodsStatus() == 0) {
                    // invalid goods cannot be selected outside edit mode
                } else {
                    if (mCartGoodsInfo.isSelected()) {
                        mSelectedIv.post(new Runnable() {
                            @Override
                            public void run() {
                                mChangeStatusListener.onSubmit(mParentPosition, position, false);
                                mCartGoodsAdapter.notifyItemChanged(position, "number");
                            }
                        });
                    } else {
                        mSelectedIv.post(new Runnable() {
                            @Override
                            public void run() {
                                mChangeStatusListener.onSubmit(mParentPosition, position, true);
                                mCartGoodsAdapter.notifyItemChanged(position, "number");
                            }
                        });
                    }
                }
            }
        });

        // The count is read from the model at tap time and floors at 1: a count of 3 sends 2, and
        // a count of 1 is ignored. Disabled layouts do not fire onClick, so locked rows never
        // reach this handler.
        mReduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = mCartGoodsInfo.getGoodsCnt();
                if (number > 1) {
                    mOnNumberChangeListener.onSubmit(mParentPosition, position, number-1);
                    mCartGoodsAdapter.notifyItemChanged(position, "number");
                }
            }
        });

        // The count caps at 99: 98 sends 99, and 99 is ignored.
        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = mCartGoodsInfo.getGoodsCnt();
                if (number < 99) {
                    mOnNumberChangeListener.onSubmit(mParentPosition, position, number+1);
                    mCartGoodsAdapter.notifyItemChanged(position, "number");
                }
            }
        });

        // Opens MagazineDetailActivity with the goods id under the extra key "goodsId", started
        // from the fragment's Context.
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MagazineDetailActivity.class);
                intent.putExtra("goodsId", mCartGoodsInfo.getGoodsId());
                mContext.startActivity(intent);
            }
        });
    }
}
