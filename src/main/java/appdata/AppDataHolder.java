package appdata;

import com.qianfanyun.base.entity.QfAdEntity;

import net.duohuo.magapp.hq0564lt.base.retrofit.HostManager;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide data the site hands out (the service admin to contact, tokens, ...).
 */
public class AppDataHolder {
    /**
     * Created once with the class, so getInstance always returns this one object.
     */
    private static final AppDataHolder instance = new AppDataHolder();

    /** Whether the user agreed to the privacy policy. */
    public static boolean isAgreePrivacy;

    /** The service admin's uid; 0 when the site names none. */
    public int uid;
    public String nickname = "";
    public String avatar = "";
    public String thirdAppToken = "";
    /** 1: a third-party sign-in that needs a phone binds one; otherwise the user fills in the profile */
    public int bindPhoneType = 1;
    /** 1: the current chat mode */
    public int mode = 1;

    /** The ads the site hands out for the share sheet. */
    private final List<QfAdEntity> adList = new ArrayList<>();

    public static AppDataHolder getInstance() {
        return instance;
    }

    /** The site's address without the closing slash, as its links begin. */
    public String getBaseUrl() {
        String host = HostManager.HOST;
        // Drops one trailing slash, so "host/" becomes "host".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Returns the live list, not a copy, so any caller's change is seen by all.
     */
    public List<QfAdEntity> getAdList() {
        return adList;
    }

    public String getThirdAppToken() {
        return thirdAppToken;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBindPhoneType() {
        return bindPhoneType;
    }

    public int getMode() {
        return mode;
    }
}
