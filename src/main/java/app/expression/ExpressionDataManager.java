/*
 * Keeps the emoji list grouped by folder in MMKV under two keys, one for the data as JSON and one
 * for its version. The data is first taken from the bundled qfsmails/face.json and is replaced
 * later by a downloaded offline package when the server reports a newer version. init seeds or
 * checks the store and then starts that server check. loadExpressions reads the store and rebuilds
 * it from the asset when it is missing or unreadable. checkOfflinePackage downloads the zip,
 * unpacks it on a worker thread and overwrites both keys. The static offlineDir is shared state:
 * the download path extends it and buildClassifications reads it.
 */
package app.expression;

import android.content.Context;

import api.OfflineApi;

import callback.BaseCallback;
import callback.DownloadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.init.OfflineH5Entity;
import com.qianfanyun.base.entity.init.OfflineH5ListEntity;
import com.qianfanyun.base.util.FileUtils;
import com.qianfanyun.base.util.LogRecorder;
import com.qianfanyun.base.wedgit.expression.entity.EveryExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;
import com.qianfanyun.base.wedgit.expression.entity.SmailJson;
import com.tencent.mmkv.MMKV;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.ThreadExecutor;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;

import service.ServiceFactory;

import utils.AssetsUtils;
import utils.ZipUtils;

public class ExpressionDataManager {
    public final static String TAG = "表情获取管理类ExpressionDataManager";
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static ExpressionDataManager instance;
    /**
     * MMKV key for the version string of the stored data; init passes it to checkOfflinePackage as
     * the local version to compare against the server.
     */
    public final static String VERSION_KEY = "smail_versionKeyWord";
    /**
     * MMKV key holding the grouped list as a JSON array; it is written by init, loadExpressions,
     * the offline unpack step and saveExpressions.
     */
    public final static String DATA_KEY = "smail_dataKeyWord";
    /**
     * One-time marker: while it is absent or false, init and loadExpressions wipe both keys above
     * before reading, then set it so later runs keep their data.
     */
    public final static String REMOVED_DATA_FLAG_KEY = "hasRemoveLastExpressionData";
    /**
     * Base folder for unpacked offline packages; checkOfflinePackage appends the server version to
     * it, and buildClassifications prefixes each local path with its value at call time.
     */
    public static String offlineDir = AppConstants.BASE_PATH + "smail_offline/";
    /**
     * Application context taken when the manager is built; it is used to read the bundled asset.
     */
    public Context context = AppContextHolder.getContext();

    public ExpressionDataManager() {
    }

    public static ExpressionDataManager getInstance() {
        if (instance == null) {
            instance = new ExpressionDataManager();
        }
        return instance;
    }

    /**
     * Seeds or checks the stored data, then starts the server version check with the version the
     * store describes.
     */
    public void init() {
        MMKV kv = MMKV.defaultMMKV();
        boolean hasRemoveLastData = kv.getBoolean(REMOVED_DATA_FLAG_KEY, false);
        if (!hasRemoveLastData) {
            kv.removeValueForKey(DATA_KEY);
            kv.removeValueForKey(VERSION_KEY);
            kv.putBoolean(REMOVED_DATA_FLAG_KEY, true);
        }
        String assetName = "qfsmails/face.json";
        // The bundled asset is read on every call; its version is what a first run stores and
        // compares.
        String res = AssetsUtils.readAsString(context, assetName);
        LogUtils.log("loadAssetsRes" + res);
        SmailJson entity = JSON.parseObject(res, SmailJson.class);
        String version = entity.getVersion();
        try {
            String cachedVersion = kv.decodeString(VERSION_KEY, "");

            List<ExpressionClassification> list = loadAssetsExpressionData(entity);
            if (list == null || list.size() == 0) {
                LogRecorder.getInstance().record("表情数据为null 离线包数据为：" + res);
            }

            // An empty cached version means a first run or a wiped store: the asset data and
            // version are stored, and the asset version goes to the update check.
            if (StringUtils.isEmpty(cachedVersion)) {
                //本地无缓存
                kv.putString(VERSION_KEY, version);
                kv.putString(DATA_KEY, JSON.toJSONString(list));
                //检测离线包 更新版本
                checkOfflinePackage(version);
            } else {
                // 本地有旧版本 检测更新
                String oldVersion = kv.decodeString(VERSION_KEY);
                String oldData = kv.decodeString(DATA_KEY);
                // Stored data is parsed back to check it still holds groups; a JSON parse failure
                // lands in the catch below, which rebuilds from the asset.
                List<ExpressionClassification> oldList = JSON.parseObject(oldData, new TypeReference<List<ExpressionClassification>>() {
                });
                // A missing or empty stored list is replaced with the asset grouping, but the
                // stored version is kept, so the update check still uses it.
                if (oldList == null || oldList.size() == 0) {
                    LogRecorder.getInstance().record("表情数据为null 离线包数据为：" + oldData);

                    List<ExpressionClassification> newList = loadAssetsExpressionData(entity);
                    kv.putString(DATA_KEY, JSON.toJSONString(newList));
                }
                checkOfflinePackage(oldVersion);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception inside the try, the asset data and version overwrite both keys, as
            // on a first run.
            LogRecorder.getInstance().record("表情数据获取异常trycatch包裹" + e.getMessage());
            List<ExpressionClassification> list = loadAssetsExpressionData(entity);
            kv.putString(VERSION_KEY, version);
            kv.putString(DATA_KEY, JSON.toJSONString(list));
            checkOfflinePackage(version);
        }
    }

    /**
     * Returns the stored grouped list and repairs the store from the bundled asset when the list
     * is missing, empty or unparseable; it does not contact the server.
     */
    public List<ExpressionClassification> loadExpressions() {
        MMKV kv = MMKV.defaultMMKV();
        boolean hasRemoveLastData = kv.getBoolean(REMOVED_DATA_FLAG_KEY, false);
        if (!hasRemoveLastData) {
            kv.removeValueForKey(DATA_KEY);
            kv.removeValueForKey(VERSION_KEY);
            kv.putBoolean(REMOVED_DATA_FLAG_KEY, true);
        }
        String assetName = "qfsmails/face.json";
        String res = AssetsUtils.readAsString(context, assetName);
        LogUtils.log("loadAssetsRes" + res);
        SmailJson entity = JSON.parseObject(res, SmailJson.class);
        try {
            List<ExpressionClassification> list = loadAssetsExpressionData(entity);
            String oldData = kv.decodeString(DATA_KEY);
            List<ExpressionClassification> oldList = JSON.parseObject(oldData, new TypeReference<List<ExpressionClassification>>() {
            });
            // A missing key or an empty JSON array both take this branch, and the rebuilt list is
            // stored before it is returned.
            if (oldList == null || oldList.size() == 0) {
                LogRecorder.getInstance().record("表情数据为null 离线包数据为：" + oldData);
                List<ExpressionClassification> newList = loadAssetsExpressionData(entity);
                kv.putString(DATA_KEY, JSON.toJSONString(newList));
                return newList;
            }
            return oldList;
        } catch (Exception e) {
            e.printStackTrace();
            LogRecorder.getInstance().record("表情数据获取异常");
            List<ExpressionClassification> list = loadAssetsExpressionData(entity);
            kv.putString(DATA_KEY, JSON.toJSONString(list));
            return list;
        }
    }

    /**
     * Asks the server for its offline package list and downloads the entry named smiles only when
     * its numeric version is above the given one. The request is asynchronous, so this returns
     * before any download starts.
     */
    public void checkOfflinePackage(String version) {
        ServiceFactory.getInstance()
                .create(OfflineApi.class)
                .getOfflineH5List()
                .enqueue(new BaseCallback<BaseEntity<OfflineH5ListEntity>>() {

                    @Override
                    public void onSuc(BaseEntity<OfflineH5ListEntity> data) {
                        if (data != null) {
                            OfflineH5ListEntity offlineH5ListEntity = data.getData();
                            if (offlineH5ListEntity != null && offlineH5ListEntity.getList().size() > 0) {
                                for (OfflineH5Entity h5Entity : offlineH5ListEntity.getList()) {
                                    String name = h5Entity.getName();
                                    if ("smiles".equals(name)) {
                                        //表情离线包
                                        String ver;
                                        // A blank server version counts as 0, so it triggers no
                                        // download unless the local version is negative.
                                        if (StringUtils.isEmpty(h5Entity.getVer())) {
                                            ver = "0";
                                        } else {
                                            ver = h5Entity.getVer();
                                        }
                                        // Both versions are compared as longs. For example, local
                                        // "3" and server "5" gives 3 < 5 and a download; equal
                                        // versions skip it. A non-numeric version makes parseLong
                                        // throw NumberFormatException.
                                        if (Long.parseLong(version) < Long.parseLong(ver)) {//有离线包更新
                                            //下载离线包 到 offlinedir
                                            offlineDir = offlineDir + ver + "/";
                                            String zipName = h5Entity.getName() + ".zip";
                                            String filePath = offlineDir + zipName;
                                            // The download result arrives through the callback; a
                                            // failure is only logged and leaves the stored data
                                            // unchanged.
                                            FileUtils.download(AppContextHolder.getContext(), false, h5Entity.getUrl(), 0, filePath, new DownloadCallback<String>() {
                                                @Override
                                                public void onError(okhttp3.Call call, Exception e, int id) {
                                                    LogUtils.logTag(TAG, "表情离线包加载失败");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    //下载成功 解压到离线目录并保存数据
                                                    LogUtils.logTag(TAG, "离线包加载成功 开始解压到本地");
                                                    // Unzipping and parsing run on the shared executor
                                                    // rather than in the download callback.
                                                    ThreadExecutor.INSTANCE.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String offlineDirPath = offlineDir;
                                                            try {
                                                                ZipUtils.unzip(filePath, offlineDirPath);
                                                                LogUtils.logTag(TAG, "离线包解压成功");
                                                                // The package must hold face.json at its top level,
                                                                // in the same shape as the bundled asset.
                                                                String loadOfflineRes = FileUtils.readFile(offlineDir + "face.json");
                                                                SmailJson offlinejson = JSON.parseObject(loadOfflineRes, SmailJson.class);
                                                                List<ExpressionClassification> listnew = buildClassifications(offlinejson);
                                                                // If the package yields no groups, the bundled asset
                                                                // is grouped instead, and the asset's version, not
                                                                // the server's, is stored below.
                                                                if (listnew == null || listnew.size() == 0) {
                                                                    LogRecorder.getInstance().record("表情数据为null 离线包数据为：" + loadOfflineRes);
                                                                    offlinejson = JSON.parseObject(AssetsUtils.readAsString(context, "qfsmails/face.json"), SmailJson.class);
                                                                    listnew = loadAssetsExpressionData(offlinejson);
                                                                }
                                                                MMKV kv = MMKV.defaultMMKV();
                                                                // Version and data are written together, so the next
                                                                // init compares against the version just stored.
                                                                kv.putString(VERSION_KEY, offlinejson.getVersion());
                                                                kv.putString(DATA_KEY, JSON.toJSONString(listnew));
                                                            } catch (Exception e) {
                                                                LogUtils.logTag(TAG, "离线包解压失败");
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            LogUtils.logTag(TAG, "当前版本不低于网络版本");
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Request failures, other return codes and the final callback are all ignored
                    // here.
                    @Override
                    public void onFail(Call<BaseEntity<OfflineH5ListEntity>> call, Throwable e, int HttpCode) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<OfflineH5ListEntity> data, int retCode) {
                    }
                });
    }

    /**
     * Groups the entries of a parsed face.json by the folder before the first slash of each path,
     * keeping the order in which folders and entries first appear. Each entry points at its file
     * inside the bundled qfsmails assets. For example, "emoji/a.png" and "emoji/b.png" form one
     * group named emoji, with local paths qfsmails/emoji/a.png and qfsmails/emoji/b.png.
     */
    public List<ExpressionClassification> loadAssetsExpressionData(SmailJson entity) {
        // 此处为assets目录底的表情包数据需要筛选重新分类
        List<ExpressionClassification> list = new ArrayList<>();
        for (EveryExpression singleExpressionDao : entity.getFace()) {
            // A path with no slash makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            String currentDir = singleExpressionDao.getPath().substring(0, singleExpressionDao.getPath().indexOf("/"));
            LogUtils.printTag("curremtdir", currentDir);
            boolean found = false;
            for (ExpressionClassification singleDir : list) {
                if (singleDir.currentDir.equals(currentDir)) {
                    found = true;
                    singleExpressionDao.setLocalSmilePath("qfsmails/" + singleExpressionDao.getPath());
                    singleDir.allExpression.add(singleExpressionDao);
                }
            }
            // No existing group matched, so a new group starts with this entry.
            if (!found) {
                ExpressionClassification newDir = new ExpressionClassification();
                newDir.currentDir = currentDir;
                newDir.allExpression.add(singleExpressionDao);
                singleExpressionDao.setLocalSmilePath("qfsmails/" + singleExpressionDao.getPath());
                list.add(newDir);
            }
        }
        LogUtils.log("size" + list.size());
        return list;
    }

    /**
     * Uses the same grouping as loadAssetsExpressionData, but each local path is the current
     * offlineDir plus the entry path. For example, an offlineDir ending in smail_offline/5/ and
     * the path emoji/a.png give smail_offline/5/emoji/a.png.
     */
    public final List<ExpressionClassification> buildClassifications(SmailJson entity) {
        // 离线包表情按目录分组，路径指向离线目录
        List<ExpressionClassification> list = new ArrayList<>();
        for (EveryExpression singleExpressionDao : entity.getFace()) {
            String currentDir = singleExpressionDao.getPath().substring(0, singleExpressionDao.getPath().indexOf("/"));
            LogUtils.printTag("curremtdir", currentDir);
            boolean found = false;
            for (ExpressionClassification singleDir : list) {
                if (singleDir.currentDir.equals(currentDir)) {
                    found = true;
                    singleExpressionDao.setLocalSmilePath(offlineDir + singleExpressionDao.getPath());
                    singleDir.allExpression.add(singleExpressionDao);
                }
            }
            if (!found) {
                ExpressionClassification newDir = new ExpressionClassification();
                newDir.currentDir = currentDir;
                singleExpressionDao.setLocalSmilePath(offlineDir + singleExpressionDao.getPath());
                newDir.allExpression.add(singleExpressionDao);
                list.add(newDir);
            }
        }
        LogUtils.log("size" + list.size());
        return list;
    }

    /**
     * Overwrites the stored list and leaves the stored version as it is; a null or empty list is
     * ignored, so this method never empties the store.
     */
    public void saveExpressions(List<ExpressionClassification> list) {
        if (list != null && list.size() > 0) {
            MMKV kv = MMKV.defaultMMKV();
            kv.putString(DATA_KEY, JSON.toJSONString(list));
        }
    }
}
