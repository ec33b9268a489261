/*
 * A full-width dialog at the bottom of the screen that offers to save a video file through
 * VideoUtils. The constructor inflates the layout, sets the save label and creates a progress
 * dialog. setVideoPath must be called before the buttons do anything, because it stores the path
 * and attaches both listeners. Saving shows the progress dialog, and either callback shows a toast
 * and closes both dialogs.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.video.VideoUtils;

import java.io.File;

import net.duohuo.magapp.hq0564lt.R;
import widget.ProgressDialogUtils;

/**
 * 保存视频
 */
public class SaveVideoDialog extends Dialog {

    public TextView saveButton;
    public TextView cancelButton;
    public String videoPath;
    public Context context;
    public ProgressDialog progressDialog;

    public SaveVideoDialog(@NonNull Context context) {
        // Uses the quick_option_dialog theme by default.
        this(context, R.style.quick_option_dialog);
    }

    /**
     * Saves the file at its path with the progress dialog showing, and closes both the progress
     * dialog and this one on success or failure.
     */
    public final void saveVideo(Context context, File file) {
        // This local variable hides the field; the File passed in decides what is saved.
        String videoPath = file.getPath();
        progressDialog.show();
        VideoUtils.saveVideo(context, videoPath, new VideoUtils.SaveCallback() {
            @Override
            public void onFail() {
                Toast.makeText(SaveVideoDialog.this.context, "保存失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                dismiss();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(SaveVideoDialog.this.context, "保存成功", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                dismiss();
            }
        });
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path field is read when the button is clicked, so a later setVideoPath call
                // changes which file is saved. Each call also replaces the earlier listeners.
                saveVideo(SaveVideoDialog.this.context, new File(SaveVideoDialog.this.videoPath));
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public SaveVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        // The progress dialog is created once here and reused for every save.
        progressDialog = ProgressDialogUtils.create(context);
        progressDialog.setMessage("保存中...");
        setContentView(R.layout.long_click_dialog);
        saveButton = findViewById(R.id.tv_save);
        cancelButton = findViewById(R.id.tv_cancel);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        saveButton.setText("保存视频");
        // The width is the full screen width, the height wraps the content, and the window sits at
        // the bottom.
        getWindow().setLayout(DensityUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
