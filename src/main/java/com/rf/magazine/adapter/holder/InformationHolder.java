/*
 * Binds one InformationInfo as a numbered title row and forwards row taps with the bound position
 * to a MyItemClickListener.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.InformationInfo;
import com.rf.magazine.listener.MyItemClickListener;

public class InformationHolder extends RecyclerView.ViewHolder{

    private Context mContext;

    private TextView mIndexTv;

    private TextView mTitleTv;

    private RelativeLayout mItemLayout;

    private MyItemClickListener listener;

    public InformationHolder(View itemView, Context mContext, MyItemClickListener listener) {
        super(itemView);
        this.mContext = mContext;
        this.listener = listener;
        mIndexTv = (TextView) itemView.findViewById(R.id.tv_index);
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
        mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
    }

    public void setInformationInfo(InformationInfo mInformationInfo, final int position){
        // Shows a 1-based index taken from the bind position, not from the data: position 0 shows
        // "1". The number changes only when the row is rebound.
        mIndexTv.setText(String.valueOf(position + 1));
        mTitleTv.setText(mInformationInfo.getDtTitle());

        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }
}
