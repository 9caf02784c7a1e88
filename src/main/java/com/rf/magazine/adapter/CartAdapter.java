/*
 * Adapter for the top-level cart list, with one CartHolder per CartInfo row inflated from
 * item_cart. It holds no cart logic. The fragment and the three listeners go to every holder when
 * it is created. Each bind passes the row's CartInfo and its position, leaving selection and
 * quantity handling to the holder and listeners.
 */
package com.rf.magazine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.CartHolder;
import com.rf.magazine.entity.CartInfo;
import com.rf.magazine.fragment.CartFragment;
import com.rf.magazine.listener.MyOnClickListener;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartHolder> {
    private List<CartInfo> list;
    private CartFragment cartFragment;
    private MyOnClickListener.OnParentChangeStatusListener listener;
    private MyOnClickListener.OnChangeStatusListener listener2;
    private MyOnClickListener.OnNumberChangeListener mOnNumberChangeListener;

    public CartAdapter(List<CartInfo> list,
                       CartFragment cartFragment,
                       MyOnClickListener.OnParentChangeStatusListener listener,
                       MyOnClickListener.OnChangeStatusListener listener2,
                       MyOnClickListener.OnNumberChangeListener onNumberChangeListener){
        this.list = list;
        // The fragment is passed through to each holder, not used here.
        this.cartFragment = cartFragment;
        this.listener = listener;
        this.listener2 = listener2;
        this.mOnNumberChangeListener = onNumberChangeListener;
    }

    @Override
    public CartHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cart,viewGroup,false);
        return new CartHolder(view,cartFragment,listener,listener2,mOnNumberChangeListener);
    }

    @Override
    public void onBindViewHolder(CartHolder cartHolder, int i) {
        // Holders are reused, so setCartInfo receives the entry for position i on each bind
        // instead of keeping the one it first showed.
        cartHolder.setCartInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
