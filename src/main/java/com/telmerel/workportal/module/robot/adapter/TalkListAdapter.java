/*
 * Renders a chat list, using each TalkBean's numeric type directly as the view type: type 3 gets
 * the user layout and every other type gets the robot layout. onRefresh swaps in the caller's list
 * reference and redraws everything, so later changes to that list appear only after another
 * notify.
 */
package com.telmerel.workportal.module.robot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.robot.bean.TalkBean;
import com.telmerel.workportal.module.robot.view.UserTalkListViewHolder;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话列表：类型3是用户说的话，其余（1机器人回答，4人员名片）显示在机器人一侧
 */
public class TalkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only this value picks the user layout; every other type, including unknown ones, falls
     * through to the robot layout.
     */
    private static final int TYPE_USER = 3;
    private Context context;
    private List<TalkBean> mTalkBeanList = new ArrayList<>();

    public TalkListAdapter(Context context) {
        this.context = context;
    }

    public void onRefresh(List<TalkBean> talkBeanList) {
        // The list is stored, not copied, and must be non-null, because getItemCount calls size on
        // it.
        mTalkBeanList = talkBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is used unchanged as the view type, so onCreateViewHolder sees it
        // directly.
        return mTalkBeanList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any viewType other than 3 gets a robot holder.
        if (viewType == TYPE_USER) {
            return new UserTalkListViewHolder(inflater.inflate(R.layout.item_talk_user, parent, false));
        }
        return new RobotTalkListViewHolder(inflater.inflate(R.layout.item_talk_robot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TalkBean talkBean = mTalkBeanList.get(position);
        // Binding branches on the holder's class rather than on the type, so it follows whatever
        // onCreateViewHolder created.
        if (holder instanceof UserTalkListViewHolder) {
            UserTalkListViewHolder userHolder = (UserTalkListViewHolder) holder;
            userHolder.mTvUserTalk.setText(talkBean.getText());
            // 用户头像显示姓名的第一个字
            LoginUser loginUser = MainApp.getApp().getLoginUser();
            // With no login user, the name is empty and the avatar shows "#".
            String name = loginUser == null ? "" : loginUser.getName();
            // The photo avatar is hidden and a text circle shows the first letter of the name
            // instead, for example "L" for "Li Lei".
            userHolder.ci_user_avatar.setVisibility(View.GONE);
            userHolder.cti.setText4CircleImage(StringUtils.isEmpty(name) ? "#" : name.trim().substring(0, 1));
        } else {
            ((RobotTalkListViewHolder) holder).mTvRobotTalk.setText(talkBean.getText());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mTalkBeanList.size();
    }

    /**
     * Holds the robot-side text view for every non-user type.
     */
    static class RobotTalkListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRobotTalk;

        RobotTalkListViewHolder(View itemView) {
            super(itemView);
            mTvRobotTalk = itemView.findViewById(R.id.tv_robot_talk);
        }
    }
}
