/*
 * Binds one CartInfo shop group. The header shows the shop name and a group checkbox, and a nested
 * RecyclerView lists the group's goods through a new CartGoodsAdapter. Group checkbox taps go to
 * the parent-status listener with the group position. listener2 and mOnNumberChangeListener are
 * handed to the inner adapter together with this group's position, so each goods row can report
 * which group it belongs to. Greying and the locked checkbox drawable follow the same rule as the
 * goods rows: group status 0 while the fragment's edit status is 0.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.adapter.CartGoodsAdapter;
import com.rf.magazine.entity.CartInfo;
import com.rf.magazine.fragment.CartFragment;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.widget.FullyLinearLayoutManager;
import com.rf.magazine.widget.RecycleViewDivider;

public class CartHolder extends RecyclerView.ViewHolder{

    private Context mContext;

    private ImageView mSelectedIv;

    private TextView mName;

    private RecyclerView mRecyclerView;

    private MyOnClickListener.OnParentChangeStatusListener listener;

    /**
     * Never called here; it is only passed through to each inner CartGoodsAdapter.
     */
    private MyOnClickListener.OnChangeStatusListener listener2;

    private MyOnClickListener.OnNumberChangeListener mOnNumberChangeListener;

    private CartFragment cartFragment;

    public CartHolder(View itemView, CartFragment cartFragment,
                      MyOnClickListener.OnParentChangeStatusListener listener,
                      MyOnClickListener.OnChangeStatusListener listener2,
                      MyOnClickListener.OnNumberChangeListener mOnNumberChangeListener) {
        super(itemView);
        mContext = cartFragment.getContext();
        this.listener = listener;
        this.listener2 = listener2;
        this.cartFragment = cartFragment;
        this.mOnNumberChangeListener = mOnNumberChangeListener;
        mSelectedIv = (ImageView) itemView.findViewById(R.id.iv_selected);
        mName = (TextView) itemView.findViewById(R.id.tv_business_name);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_goods);

        // Done once in the constructor rather than on each bind. addItemDecoration adds a new
        // decoration on every call, so doing it per bind would stack dividers.
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                2, ContextCompat.getColor(mContext, R.color.line1)));
    }

    public void setCartInfo(final CartInfo mCartInfo, final int position){
        // The suffix depends only on the group status, so it is shown even in edit mode. The grey
        // colour additionally requires edit status 0.
        String type = mCartInfo.getGoodsStatus() == 0 ? "(已失效)" : "";
        String businessName = mCartInfo.getDpName() + type;
        mName.setText(businessName);

        if (mCartInfo.getGoodsStatus() == 0 &&
                cartFragment.getEditStatus() == 0) {
            mName.setTextColor(ContextCompat.getColor(mContext, R.color.grayA));
            mSelectedIv.setImageResource(R.drawable.ic_checkbox_selector1);
        } else {
            mName.setTextColor(ContextCompat.getColor(mContext, R.color.blackB));
            mSelectedIv.setImageResource(R.drawable.ic_checkbox_selector);
        }

        mSelectedIv.setSelected(mCartInfo.isSelected());
        mSelectedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartFragment.getEditStatus() == 0 &&
                        mCartInfo.getGoodsStatus() == 0) {
                    // invalid goods cannot be selected outside edit mode
                } else {
                    // Sends the inverse of the group's current selection. Posting it defers the
                    // listener until after this click dispatch returns.
                    if (mCartInfo.isSelected()) {
                        mSelectedIv.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSubmit(position, false);
                            }
                        });
                    } else {
                        mSelectedIv.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSubmit(position, true);
                            }
                        });
                    }
                }
            }
        });

        // A new adapter is built on every bind, so rebinding a group rebuilds all of its goods
        // rows. Passing position lets those rows tag their callbacks with this group index.
        CartGoodsAdapter mCartGoodsAdapter = new CartGoodsAdapter(cartFragment, mCartInfo.getCartGoodsInfoList(),
                position, listener2, mOnNumberChangeListener);
        mRecyclerView.setAdapter(mCartGoodsAdapter);
    }
}
