/*
 * Lists InvoiceInfo entries as item_invoice rows. Holders receive the context and an
 * OnClickCallBackListener when created, and each bind hands them the entry and its position. Any
 * click handling therefore lives in the holder and the listener.
 */
package com.rf.magazine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rf.magazine.R;
import com.rf.magazine.adapter.holder.InvoiceHolder;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.listener.MyOnClickListener;

import java.util.List;

/**
 * 发票
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceHolder> {
    private List<InvoiceInfo> list;
    private Context mContext;
    private MyOnClickListener.OnClickCallBackListener listener;

    public InvoiceAdapter(List<InvoiceInfo> list,Context mContext,MyOnClickListener.OnClickCallBackListener listener){
        // Kept by reference, so edits made by the caller appear only after a notify call.
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }
    @Override
    public InvoiceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invoice,viewGroup,false);
        return new InvoiceHolder(view,mContext,listener);
    }

    @Override
    public void onBindViewHolder(InvoiceHolder invoiceHolder, int i) {
        invoiceHolder.setInvoiceInfo(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return list.size();
    }
}
