/*
 * Binds one magazine entry to a list row. The constructor looks up the title text, cover image and
 * clickable layout once, and setMagazineInfo fills them from a MagazineInfo and passes taps to the
 * shared MyItemClickListener along with the row's position.
 */
package com.rf.magazine.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rf.magazine.R;
import com.rf.magazine.entity.MagazineInfo;
import com.rf.magazine.listener.MyItemClickListener;
import com.rf.magazine.utils.GlideLoadUtils;

public class MagazineHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private MyItemClickListener listener;
    private TextView mNameTv;
    private ImageView mCoverIv;
    private LinearLayout mItemLayout;

    public MagazineHolder(View view, Context context, MyItemClickListener listener) {
        super(view);
        mContext = context;
        this.listener = listener;
        mNameTv = (TextView) view.findViewById(R.id.tv_name);
        mCoverIv = (ImageView) view.findViewById(R.id.iv_cover);
        mItemLayout = (LinearLayout) view.findViewById(R.id.rl_item);
    }

    public void setMagazineInfo(MagazineInfo magazineInfo, int position) {
        mNameTv.setText(magazineInfo.getReviewTitle());
        GlideLoadUtils.getInstance().glideLoad(mContext,magazineInfo.getReviewImageUrl(),mCoverIv,R.drawable.ic_default_c);

        // A new click handler is attached on every bind and replaces the one from the row's
        // previous item, so the position it reports is the one passed to this call.
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
