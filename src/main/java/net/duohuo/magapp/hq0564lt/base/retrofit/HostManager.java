/*
 * Holds the API base host in the static HOST field, set once at class load. For one fixed package
 * name it prefers a host saved in preferences, and updateHost changes HOST and persists it under
 * the same "local_host" key.
 */
package net.duohuo.magapp.hq0564lt.base.retrofit;

import com.wangjing.utilslibrary.ResourceUtils;

import net.duohuo.magapp.hq0564lt.R;

import prefs.PreferenceStore;

/**
 * 主机管理类
 */
public class HostManager {

    public static String HOST = initHost();

    /***
     * 如果是千帆包名，则使用本地记录的域名，否则使用配置的域名
     */
    private static String initHost() {
        if (ResourceUtils.getString(R.string.package_name).equals("com.qianfanyidong.forum")) {
            // The resource host is only the fallback, used when nothing has been stored under
            // "local_host" yet.
            return PreferenceStore.getInstance().getString("local_host", ResourceUtils.getString(R.string.host));
        } else {
            return ResourceUtils.getString(R.string.host);
        }
    }

    /***
     * 修改主机地址并保存到本地
     */
    public static void updateHost(String host) {
        HOST = host;
        PreferenceStore.getInstance().putString("local_host", host);
    }
}
