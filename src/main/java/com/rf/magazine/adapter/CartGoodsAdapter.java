/*
 * Adapter for the goods inside one cart group, inflated from item_cart_goods. Each holder gets the
 * fragment, the status and quantity listeners, and this adapter itself. Binding supports partial
 * refresh. A notify call with a payload takes a shorter path that hands the holder the first
 * payload as a string, along with the parent group position.
 */
package com.rf.magazine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.CartGoodsHolder;
import com.rf.magazine.entity.CartGoodsInfo;
import com.rf.magazine.fragment.CartFragment;
import com.rf.magazine.listener.MyOnClickListener;

import java.util.List;

/**
 * 购物车二级界面
 */
public class CartGoodsAdapter extends RecyclerView.Adapter<CartGoodsHolder> {
    private List<CartGoodsInfo> list;
    private MyOnClickListener.OnChangeStatusListener mChangeStatusListener;
    private MyOnClickListener.OnNumberChangeListener mOnNumberChangeListener;
    private int mParentPosition;
    private CartFragment cartFragment;

    public CartGoodsAdapter(CartFragment cartFragment,
                            List<CartGoodsInfo> list,
                            int parentPosition,
                            MyOnClickListener.OnChangeStatusListener listener,
                            MyOnClickListener.OnNumberChangeListener onNumberChangeListener){
        this.list = list;
        this.mChangeStatusListener = listener;
        this.mOnNumberChangeListener = onNumberChangeListener;
        // Position of the owning group in the outer list. It is fixed for this adapter's lifetime
        // and sent with every bind.
        this.mParentPosition = parentPosition;
        this.cartFragment = cartFragment;
    }

    @Override
    public CartGoodsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cart_goods,viewGroup,false);
        return new CartGoodsHolder(view,cartFragment,mChangeStatusListener,mOnNumberChangeListener,this);
    }

    //刷新部分数据
    @Override
    public void onBindViewHolder(@NonNull CartGoodsHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payload means a full refresh, handled by the two-argument overload.
            onBindViewHolder(holder,position);

        } else {
            // Only the first payload is used. For example, notifyItemChanged(2, "num") binds
            // list.get(2) at position 2 with the string "num", and any further payloads are
            // ignored.
            String s = String.valueOf(payloads.get(0));
            holder.setCartGoodsInfo(mParentPosition,list.get(position),position,s);
        }
    }
    //刷新全部数据
    @Override
    public void onBindViewHolder(CartGoodsHolder cartGoodsHolder, int i) {
        cartGoodsHolder.setCartGoodsInfo(mParentPosition,list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
