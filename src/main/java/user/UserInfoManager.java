/*
 * Answers questions about the signed-in user by reading UserDataUtils.getUserData() again on each
 * call, so results follow login and logout without caching. With no user, isLogin is false, the id
 * is 0 and each string getter returns an empty string rather than null.
 */
package user;

import com.qianfanyun.base.util.UserDataUtils;
import com.wangjing.dbhelper.model.UserDataEntity;

/**
 * 当前登录用户
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return UserDataUtils.getUserData() != null;
    }

    public int getUserId() {
        UserDataEntity user = UserDataUtils.getUserData();
        return user == null ? 0 : user.getUser_id();
    }

    public String getUserName() {
        UserDataEntity user = UserDataUtils.getUserData();
        return user == null ? "" : user.getUsername();
    }

    /** The user's IM id. */
    public String getChatId() {
        UserDataEntity user = UserDataUtils.getUserData();
        return user == null ? "" : user.getChat_id();
    }

    public String getToken() {
        UserDataEntity user = UserDataUtils.getUserData();
        return user == null ? "" : user.getToken();
    }
}
