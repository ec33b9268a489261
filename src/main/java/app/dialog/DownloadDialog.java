/*
 * Centered update dialog that offers either a download link or an installable package file; the
 * open button's label decides which. showDownload stores the URL and sets DOWNLOAD_TEXT, and
 * showInstall stores the file path and sets INSTALL_TEXT. onClick reads the label back to choose a
 * branch. In the download branch, a URL that DownloadHelper reports as already downloaded triggers
 * onInstallRequested; otherwise the URL goes to an ACTION_VIEW intent. Every press of the open
 * button then calls onActionDone, and the close icon only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qianfan.baidu.R;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.InstallUtils;

import java.io.File;

import net.duohuo.magapp.hq0564lt.util.DownloadHelper;

public class DownloadDialog extends Dialog implements View.OnClickListener {


    /**
     * This is both the button label and the mode flag. onClick compares the current label to this
     * and to DOWNLOAD_TEXT, so a label set through setOpenButtonText that matches neither skips
     * both actions.
     */
    public static final String INSTALL_TEXT = "去安装";
    public String apkPath;
    public Button openButton;
    public Context context;
    /**
     * Empty by default, so the download branch does nothing until showDownload supplies a URL.
     */
    public String downloadUrl="";
    public static final String DOWNLOAD_TEXT = "下载更新";
    public TextView contentView;

    public interface DownloadListener {
        void onInstallRequested();

        void onActionDone();
    }

    public ImageView closeButton;
    public DownloadListener listener;

    public DownloadDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_download, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // Fixed 310dp width, converted to pixels for the current screen density.
        window.setLayout(DensityUtils.dp2px(this.context, 310f), WindowManager.LayoutParams.WRAP_CONTENT);

        initViews(view);
    }

    /**
     * Only adjusts views: it hides the close icon, uses the low-version fallback text when the
     * message is null or empty, and blocks outside taps. It does not call show, so the caller
     * must.
     */
    public void showMessageOnly(String message) {
        closeButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)){
            contentView.setText(message);
        }else {
            contentView.setText(context.getString(R.string.low_version_hint));
        }
        setCanceledOnTouchOutside(false);
    }

    public ImageView topImage;

    public final void initViews(View view) {
        openButton = view.findViewById(R.id.btn_open);
        closeButton = view.findViewById(R.id.iv_close);
        contentView =  view.findViewById(R.id.tv_content);
        topImage = view.findViewById(net.duohuo.magapp.hq0564lt.R.id.iv_top);
        // Tints the top image with the configured main theme color.
        topImage.setColorFilter(ConfigHelper.getColorMainInt(context));

        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setOpenButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            openButton.setText(text);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void showDownload(String updateMsg,String downloadUrl) {
        this.downloadUrl=downloadUrl;
        if (!TextUtils.isEmpty(updateMsg)){
            contentView.setText(updateMsg);
        }
        openButton.setText(DOWNLOAD_TEXT);
        setCanceledOnTouchOutside(false);  //阻止点击屏幕消失dialog
        show();
    }

    public void showInstall(String updateMsg,String installPath) {
        this.apkPath = installPath;

        if (!TextUtils.isEmpty(updateMsg)){
            contentView.setText(updateMsg);
        }
        openButton.setText(INSTALL_TEXT);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
         if (id == R.id.btn_open) {
            // The label set by showDownload or showInstall selects the action below.
            String buttonText = openButton.getText().toString();
            if (buttonText.equals(INSTALL_TEXT)) {
                try {
                    // Relies on showInstall having set apkPath; any failure here is only logged.
                    InstallUtils.installApk(context, new File(apkPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (buttonText.equals(DOWNLOAD_TEXT)) {
            try{
                if(!TextUtils.isEmpty(downloadUrl)){
                    // When this URL is already downloaded, the browser is skipped and the install
                    // is left to the listener.
                    if(DownloadHelper.helper.isDownloaded(downloadUrl)){
                        if (listener != null) {
                            listener.onInstallRequested();
                        }
                    }else{
                        Uri uri = Uri.parse("" + downloadUrl);
                        Intent intent = new Intent( Intent.ACTION_VIEW, uri);
                        // The activity only starts when some app can handle the URL; otherwise
                        // nothing happens.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }

                }
            } catch (Exception e){
                e.printStackTrace();
            }
             }

            // Runs after either branch, and also when the label matches neither constant.
            if (listener != null) {
                listener.onActionDone();
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }


    }
}
