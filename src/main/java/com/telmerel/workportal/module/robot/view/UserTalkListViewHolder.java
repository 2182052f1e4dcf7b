package com.telmerel.workportal.module.robot.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.CircleTextImage;
import com.telmerel.workportal.widget.XCRoundRectImageView;

/**
 * Holds the views of one user-message row in a RecyclerView: the message TextView, an
 * XCRoundRectImageView and a CircleTextImage, each found once by id when the row is created so
 * that later binds can reuse them.
 */
public class UserTalkListViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvUserTalk;
    public XCRoundRectImageView ci_user_avatar;
    public CircleTextImage cti;

    public UserTalkListViewHolder(View itemView) {
        super(itemView);
        mTvUserTalk = (TextView) itemView.findViewById(R.id.tv_user_talk);
        ci_user_avatar = (XCRoundRectImageView) itemView.findViewById(R.id.ci_user_avatar);
        cti = (CircleTextImage) itemView.findViewById(R.id.cti);
    }
}
