/*
 * RongIM setup held in one lazily created instance. The constructor runs once and adds the
 * name-card plugin to the default input plugins, and installs user and group info providers that
 * look up names and portraits through UserPresenter. MessageChange installs the receive listener.
 * initMessageItemLongClickAction adds a forward item to the message long-press menu, and it keeps
 * the last action it added in forwardAction so that the next call can remove it first.
 */
package com.telmerel.workportal.module.im;

import android.net.Uri;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.im.view.ForwardActivity;
import com.telmerel.workportal.module.message.bean.NameCardPlugin;
import com.telmerel.workportal.module.mycenter.bean.GroupInfo;
import com.telmerel.workportal.module.mycenter.bean.UserPortraitName;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.receive.IMReceiveMessageListener;
import com.telmerel.workportal.utils.StringUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;

import java.util.List;

/**
 * 融云IM管理：用户/群组信息提供者、名片插件、消息监听器和长按"转发"
 */
public class IMManager {
    private static IMManager instance;
    /**
     * The forward action added last, kept so that re-initialising can remove it from the manager.
     */
    private MessageItemLongClickAction forwardAction;

    /** 只执行一次：登记名片插件，设置用户和群组信息提供者 */
    private IMManager() {
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule() {
            @Override
            public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
                // Starts from the default plugins for this conversation type and appends the name
                // card, so every conversation type gets it.
                List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
                pluginModules.add(new NameCardPlugin());
                return pluginModules;
            }
        });
        UserPresenter userPresenter = new UserPresenter(MainApp.getApp());
        RongIM.setUserInfoProvider(userId -> {
            UserPortraitName portraitName = userPresenter.getUserPortraitName(userId);
            // Returns null when no name and portrait are found for this user id.
            if (portraitName == null) return null;
            String portraitUri = portraitName.getPortraitUri();
            // An empty portrait becomes an empty Uri so that Uri.parse never gets null.
            return new UserInfo(userId, portraitName.getName(), Uri.parse(StringUtils.isEmpty(portraitUri) ? "" : portraitUri));
        }, true);
        RongIM.setGroupInfoProvider(groupId -> {
            GroupInfo groupInfo = userPresenter.getGroupInfo(groupId);
            // Only the group name is used; the group portrait is passed as null.
            return groupInfo == null ? null : new Group(groupId, groupInfo.getGroupName(), null);
        }, true);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    /**
     * synchronized so that concurrent first calls cannot run the constructor twice and register
     * the plugin and providers twice.
     */
    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * 融云消息监听器
     */
    public void MessageChange() {
        // Each call installs a new listener built on the application context.
        RongIM.setOnReceiveMessageListener(new IMReceiveMessageListener(MainApp.getApp()));
    }

    /**
     * 融云长按事件：消息长按菜单加"转发"，打开转发页面（群通知不能转发）
     */
    public void initMessageItemLongClickAction() {
        // 每次连接成功都会调用，先移除之前加的，避免菜单重复
        RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(forwardAction);
        forwardAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.forward)
                .actionListener((context, uiMessage) -> {
                    // Opens the forward screen with the long-pressed message; returning true marks
                    // the click as handled.
                    ForwardActivity.openActivity(context, uiMessage.getMessage());
                    return true;
                })
                .showFilter(uiMessage -> !(uiMessage.getContent() instanceof GroupNotificationMessage))
                .build();
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(forwardAction);
    }

    /**
     * 消息内容带上当前用户信息（转发时发送者显示为自己）
     */
    public void setUserInfo(MessageContent messageContent) {
        // Looks up the cached info of the currently signed-in user by id and attaches it to the
        // message content.
        messageContent.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId()));
    }
}
