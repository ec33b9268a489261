/*
 * Installs itself as the process-wide uncaught-exception handler: it writes a crash record (user,
 * top activity, time, stack trace) through BaseUtils.sendLog, then hands the throwable to the
 * handler that was installed before. Separately, startUpload runs one Rx chain. zipAndUpload
 * compresses the log directory into a timestamped zip and stores its path in the shared zipPath
 * field. It then fetches a Qiniu upload token, uploads the zip under a date/user/millis key, and
 * posts the resulting download address to the logger endpoint through postLog. zipPath is written
 * by the first step and read by the upload step and by the final subscriber, so those steps rely
 * on running in that order within one chain. In silent mode no dialog or toast appears, and the
 * download link is also pushed to a webhook.
 */
package app.crash;

import net.sydalor.RxSchedulers;

import android.app.Application;
import android.app.ProgressDialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.qianfan.qfim.qiniu.uploadtoken.SpaceType;
import com.qianfan.qfim.qiniu.uploadtoken.TokenMineType;
import com.qianfan.qfim.qiniu.uploadtoken.UploadToken;
import com.qianfanyun.base.util.BaseUtils;
import com.qianfanyun.base.util.DeviceUtils;
import com.qianfanyun.base.util.QiniuUploaderHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.umcrash.UMCrash;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.AppUtils;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import webhook.WebhookApi;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import service.ServiceFactory;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import net.duohuo.magapp.hq0564lt.entity.UploadLogEntity;

import timeutil.DurationFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import logger.LoggerApi;

import user.UserInfoManager;

import scheduler.SchedulerUtils;

import config.AppConstants;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static CrashHandler instance;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Application application;
    /**
     * Created only by a non-silent startUpload; it is dismissed on success, on error, or when
     * starting the chain throws.
     */
    private ProgressDialog progressDialog;
    /**
     * Set to LOG_ZIP_DIR plus the zip name once zipping succeeds, and reset to empty at the start
     * of each zipAndUpload; the upload step reads it and the success handler deletes the file it
     * names.
     */
    private String zipPath = "";

    /**
     * Double-checked creation: only a caller that still sees null after taking the class lock
     * constructs the instance.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Throwable 写入 PrintWriter
     *
     * @param throwable 捕获的异常对象
     */
    private String stackTraceToString(Throwable throwable) {
        // Writes into an in-memory buffer so the whole trace comes back as one String instead of
        // going to stderr.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // After the full trace, each cause in the getCause chain is also written as its own trace,
        // walking until getCause returns null.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return stringWriter.toString();
    }

    /**
     * 上传崩溃日志到服务器
     *
     * @param content 崩溃日志内容
     */
    private Flowable<UploadLogEntity> postLog(String content, int type) {
        // Null or empty content skips the network entirely and takes the else branch, which
        // reports code 0.
        if(!TextUtils.isEmpty(content) && (content.length()>0)){
            LogUtils.d("content"+content);
            // The content is also recorded as a custom UMCrash log, with the numeric type turned
            // into its string form.
            UMCrash.generateCustomLog(content,""+type);
            LoggerApi loggerApi = ServiceFactory.getInstance().createService(LoggerApi.class);
            Map<String, Object> map = new HashMap<>();
            map.put("qf_version", "541");
            map.put("site_version", AppConstants.SITE_VERSION);
            map.put("site_id", AppConstants.SITE_ID);
            map.put("type", type);
            map.put("site_version_code", AppConstants.SITE_VERSION_CODE);
            map.put("content", content);
            map.put("platform", "1");
            // Name and package are read from the current top activity, so this path expects an
            // activity to be on screen.
            map.put("name", AppUtils.getAppName(AppContextHolder.getTopActivity()));
            map.put("package_name", AppUtils.getPackageName(AppContextHolder.getTopActivity()));
            map.put("brand", DensityUtils.getBrand());
            map.put("model", DensityUtils.getModel());
            map.put("system_version", DeviceUtils.getSystemVersion());
            map.put("user_id", UserInfoManager.getInstance().getUserId());
            map.put("username", UserInfoManager.getInstance().getUserName());
            // Any error from the request is turned into an UploadLogEntity with code 1 and the
            // throwable's message. The stream therefore emits a value instead of failing, and
            // callers must check code to tell the outcome.
            return ServiceFactory.getInstance().createRxService(LoggerApi.class).uploadLog("https://api.applog.example/logger/app", map).compose(RxSchedulers.schedulerTransformer()).onErrorReturn(new Function<Throwable, UploadLogEntity>() {
                @Override
                public UploadLogEntity apply(Throwable throwable) throws Exception {
                    return new UploadLogEntity(1, throwable.getMessage());
                }
            });
        }else {
            // Emits a code-0 entry with empty text, which startUpload's subscriber treats the same
            // as a successful upload.
            return Flowable.create(new FlowableOnSubscribe<UploadLogEntity>() {
                @Override
                public void subscribe(FlowableEmitter<UploadLogEntity> emitter) throws Exception {
                    emitter.onNext(new UploadLogEntity(0,""));
                }
            }, BackpressureStrategy.ERROR).compose(RxSchedulers.schedulerTransformer());
        }
    }

    /**
     * Meant to be called once at startup. The previous default handler is captured before this
     * instance replaces it, so uncaughtException can delegate to it afterwards.
     */
    public void init(Context context) {
        this.application = (Application) context.getApplicationContext();
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 发送信息到企业微信
     */
    private void sendToWebhook(String url) {
        // Builds a webhook message with msgtype markdown and the text under markdown.content,
        // listing user, chat id, version names, device and the download link.
        JSONObject mainJson = new JSONObject();
        mainJson.put("msgtype","markdown");
        JSONObject childJson = new JSONObject();
        childJson.put("content","# "+ AppContextHolder.getContext().getResources().getString(net.duohuo.magapp.hq0564lt.R.string.app_name) + "日志"
                + "\n> 用户名：<font color=info>" +UserInfoManager.getInstance().getUserName() +"</font>"
                + "\n> 用户id：<font color=info>" +UserInfoManager.getInstance().getUserId() +"</font>"
                + "\n> 用户聊天id：<font color=info>" +UserInfoManager.getInstance().getChatId() +"</font>"
                + "\n> 外部版本号：<font color=info>" + AppContextHolder.getContext().getResources().getString(net.duohuo.magapp.hq0564lt.R.string.versionName)+"</font>"
                + "\n> 内部版本号：<font color=info>" + AppContextHolder.getContext().getResources().getString(net.duohuo.magapp.hq0564lt.R.string.inner_version)+"</font>"
                + "\n> 手机品牌：<font color=info>" +DensityUtils.getBrand() +"</font>"
                + "\n> 手机型号：<font color=info>" + DensityUtils.getModel()+"</font>"
                + "\n> 安卓版本：<font color=info>" +DeviceUtils.getSystemVersion() +"</font>"
                + "\n> 日志上传时间：<font color=info>" +DurationFormatter.getCurrentTime() +"</font>"
                + "\n> [日志下载地址]("+url+")：<font color=info>" +url +"</font>");
        mainJson.put("markdown",childJson);
        // Fire-and-forget: both callbacks are empty, so a failed or rejected webhook call leaves
        // no trace and does not affect the upload result.
        Call<String> call = ServiceFactory.getInstance().createService(WebhookApi.class).sendMessage("https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY",
                mainJson);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
    /**
     * 上传log日志
     */
    public void uploadLogs(){
        startUpload(false);
    }

    /**
     * 开始上传或者弹框
     */
    public void startUpload(boolean silent) {
        // getAppStandbyBucket exists from API 28, so older devices skip the standby check.
        if (Build.VERSION.SDK_INT >= 28) {
            // Needs a non-null top activity to reach the system service.
            UsageStatsManager usageStatsManager = (UsageStatsManager) AppContextHolder.getTopActivity().getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager != null) {
                int bucket = usageStatsManager.getAppStandbyBucket(); // 当前状态
                // 10 is STANDBY_BUCKET_ACTIVE, so any lower-priority bucket is logged. For
                // example, bucket 30 sends the time plus "应用受到部分限制,当前受限级别为：30", while the
                // restricted bucket swaps in its own message.
                if(bucket > 10){
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                    String time = format.format(new Date());
                    String content = "应用受到部分限制,当前受限级别为：" + bucket;
                    if(bucket == UsageStatsManager.STANDBY_BUCKET_RESTRICTED) {
                        content = "应用当前在受限存储分区";
                    }
                    BaseUtils.getInstance().sendLog(time + "\n" + content);
                }
            }
        }
        // Only interactive uploads show a cancelable progress dialog; silent ones give no visible
        // feedback.
        if (!silent) {
            progressDialog = new ProgressDialog(AppContextHolder.getTopActivity());
            progressDialog.setMessage("正在上传中...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        try {
            zipAndUpload(silent)
                    .compose(RxSchedulers.schedulerTransformer())
                    .subscribe(new Subscriber<UploadLogEntity>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // The chain yields at most one value per stage, so an unbounded
                            // request just lets it flow.
                            s.request(Integer.MAX_VALUE);
                        }
                        @Override
                        public void onNext(UploadLogEntity uploadLogEntity) {
                            // postLog turns a failed log request into code 1: that is a failure.
                            if (uploadLogEntity.code != 0) {
                                // Routing a non-zero code through onError gives it the same
                                // failure toast and dialog dismissal as a stream error.
                                onError(new Exception(uploadLogEntity.text));
                                return;
                            }
                            if (!silent) {
                                Toast.makeText(AppContextHolder.getTopActivity(), " 上传成功", Toast.LENGTH_SHORT).show();
                            }
                            // The local zip is deleted only after the log was delivered. On
                            // error the file stays on disk.
                            if (!StringUtils.isEmpty(zipPath)) {
                                File fileZip = new File(zipPath);
                                // The result of delete is not checked; a file that cannot be
                                // removed is left behind silently.
                                fileZip.delete();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (!silent) {
                                Toast.makeText(AppContextHolder.getTopActivity(), "上传失败" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing to the chain land here;
            // failures inside the stream arrive through onError.
            e.printStackTrace();
            if (!silent) {
                Toast.makeText(AppContextHolder.getTopActivity(), "上传失败", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 1,压缩打包 2,传文件+token到七牛 3,上传 4,上传log接口 拿到错误信息
     */
    public Flowable<UploadLogEntity> zipAndUpload(boolean silent) {
        // Cleared first so that a failed zip step cannot leave an older path to be uploaded or
        // deleted.
        zipPath = "";
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<String> emitter) throws Exception {
                // The zip is named after the current time, including a space and colons, with
                // ".zip" appended.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String time = format.format(new Date());
                String zipName = time + ".zip";
                // uploadFile reports success as a boolean. The stored path is LOG_ZIP_DIR followed
                // directly by zipName, with no separator added here.
                if (BaseUtils.getInstance().uploadFile(AppConstants.LOG_DIR, AppConstants.LOG_ZIP_DIR, zipName)) {
                    zipPath = AppConstants.LOG_ZIP_DIR + zipName;
                    emitter.onNext(AppConstants.LOG_ZIP_DIR + zipName);
                } else {
                    emitter.onError(new Exception("获取压缩log文件出错"));
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(SchedulerUtils.ioScheduler())
                .flatMap(new Function<String, Publisher<UploadToken>>() {
                    @Override
                    public Publisher<UploadToken> apply(@NonNull String s) throws Exception {
                        return Flowable.create(new FlowableOnSubscribe<UploadToken>() {
                            @Override
                            public void subscribe(@NonNull FlowableEmitter<UploadToken> emitter) throws Exception {
                                // Requests a token for the public space at the crash position,
                                // limited to zip content. The Kotlin callbacks forward the token
                                // or an error to the emitter and must return Unit.
                                QiNiuTokenProvider.Companion.getUploadToken(SpaceType.PUBLIC,
                                        Position.CRASH,
                                        new TokenMineType[]{TokenMineType.ZIP},
                                        it -> {
                                            emitter.onNext(it);
                                            return Unit.INSTANCE;
                                        }, it -> {
                                            // The provider's failure details are dropped;
                                            // downstream only sees this fixed message.
                                            emitter.onError(new Exception("uploadToken获取失败"));
                                            return Unit.INSTANCE;
                                        });
                            }
                        }, BackpressureStrategy.BUFFER);
                    }
                }).flatMap(new TokenUploadFunction(this,silent)).flatMap(new Function<String, Publisher<UploadLogEntity>>() {
                    @Override
                    public Publisher<UploadLogEntity> apply(@NonNull String s) throws Exception {
                        return postLog(s,3);
                    }
                });
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 写入崩溃日志
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String crash = stackTraceToString(ex);// 获取及时的crash信息
        String contentWrite = "=====================================crash日志============================================" +
                "\nusername-->" + UserInfoManager.getInstance().getUserName() +
                "\nuid-->" + UserInfoManager.getInstance().getUserId() +
                "\ncurrent activity-->" + AppContextHolder.getTopActivity().getComponentName().toString() +
                "\ntime-->" + format.format(date)
                + "\n" + crash;
        // The crash record is handed to sendLog before delegating, because the default handler
        // normally ends the process.
        BaseUtils.getInstance().sendLog(contentWrite);
        // Delegating keeps the platform's own crash handling, such as the crash dialog and process
        // termination, after the record is written.
        defaultHandler.uncaughtException(thread, ex);
    }


    /**
     * Maps one upload token to a stream that uploads the current zip. It keeps the handler for
     * zipPath and sendToWebhook, and the silent flag to decide whether the webhook is sent.
     */
    public class TokenUploadFunction implements Function<UploadToken, Publisher<String>> {
        private final CrashHandler crashHandler;
        private final boolean silent;

        public TokenUploadFunction(CrashHandler crashHandler,boolean silent) {
            this.crashHandler = crashHandler;
            this.silent = silent;
        }

        @Override
        public Publisher<String> apply(@NonNull UploadToken uploadToken) throws Exception {
            // Each token gets its own Flowable, and the upload only begins when that Flowable is
            // subscribed.
            return Flowable.create(new TokenUploadSubscribe(this, uploadToken), BackpressureStrategy.BUFFER);
        }

        /**
         * Runs the actual upload when subscribed, pairing the shared zipPath with the token it was
         * created for.
         */
        public class TokenUploadSubscribe implements FlowableOnSubscribe<String> {
            private final TokenUploadFunction tokenUploadFunction;
            private final UploadToken token;

            public TokenUploadSubscribe(TokenUploadFunction tokenUploadFunction, UploadToken uploadToken) {
                this.tokenUploadFunction = tokenUploadFunction;
                this.token = uploadToken;
            }

            @Override
            public void subscribe(@NonNull FlowableEmitter<String> emitter) throws Exception {
                // The remote key keeps the local extension: for a zip path whose only dot precedes
                // "zip", element 1 of the split is "zip", giving a key like
                // <yyyyMMdd>_<userId>_<millis>.zip.
                String timeName = createFileName() + "." + tokenUploadFunction.crashHandler.zipPath.split("\\.")[1];
                UpCompletionHandler uploadCompleteListener = new UploadCompleteCallback(this,emitter);
                // Uploads the local file under that key with the token's credential; no extra
                // upload options are passed, and the result arrives in the callback.
                QiniuUploaderHolder.getInstance().getUploadManager().put(tokenUploadFunction.crashHandler.zipPath, timeName
                        , token.getToken(), uploadCompleteListener, null);
            }

            /**
             * Turns the upload result into either an address string or an error on the emitter.
             */
            public class UploadCompleteCallback implements UpCompletionHandler {
                private final TokenUploadSubscribe tokenUploadSubscribe;
                private final FlowableEmitter emitter;

                public UploadCompleteCallback(TokenUploadSubscribe tokenUploadSubscribe, FlowableEmitter emitter) {
                    this.tokenUploadSubscribe = tokenUploadSubscribe;
                    this.emitter = emitter;
                }

                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject jsonObject) {
                    // On success the stored name is read from the response JSON. If that field is
                    // missing, the JSONException becomes an upload error instead of escaping the
                    // callback.
                    if (info.isOK()) {
                        try {
                            // The address is the token's domain, a slash, and the stored name,
                            // prefixed with a label line so the log text explains what the link
                            // is.
                            String str = "压缩文件对应七牛地址\n" + tokenUploadSubscribe.token.getDomain() + "/" + info.response.get("name");
                            // The webhook is sent only for silent uploads, where no user sees the
                            // result.
                            if(tokenUploadFunction.silent){
                                tokenUploadFunction.crashHandler.sendToWebhook(tokenUploadSubscribe.token.getDomain() + "/" + info.response.get("name"));
                            }
                            emitter.onNext(str);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                            emitter.onError(new Exception("上传七牛失败"));
                        }
                    } else {
                        // The stream fails with the response's error text, and the full response
                        // is also passed to BaseUtils.reportError.
                        emitter.onError(new Exception(info.error));
                        BaseUtils.getInstance().reportError(info);
                    }
                }
            }
        }
    }
    /**
     * Builds a key of the form yyyyMMdd_<userId>_<millis>; the millisecond suffix keeps uploads
     * from the same user on the same day apart.
     */
    public static String createFileName(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String timeDay = format.format(new Date());
        return  timeDay + "_" + UserInfoManager.getInstance().getUserId() +  "_" + System.currentTimeMillis();
    }
}
