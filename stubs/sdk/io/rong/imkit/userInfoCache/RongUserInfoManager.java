/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/** 用户和群组信息缓存；缓存没有时问应用登记的 provider，需要缓存时记下 */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheUsers;
    private boolean cacheGroups;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUsers = cache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
        cacheGroups = cache;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo user = users.get(userId);
        if (user == null && userInfoProvider != null) {
            user = userInfoProvider.getUserInfo(userId);
            if (user != null && cacheUsers) users.put(userId, user);
        }
        return user;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) groups.put(groupId, group);
        }
        return group;
    }

    public void setUserInfo(UserInfo user) {
        users.put(user.getUserId(), user);
        RongIMClient.notifyStoreChanged();
    }

    public void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
        RongIMClient.notifyStoreChanged();
    }
}
