/*
 * Bottom sheet offering to take a picture or pick one from the gallery, with an optional hint
 * header. The constructor inflates the layout, pins it full width to the bottom with a slide
 * animation and looks up the views. Cancel only dismisses; callers attach handlers to the camera
 * and gallery buttons through the getters. showWithHint picks between the title-plus-hint header
 * and the plain photo label before showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

/**
 * 打开手机摄像头/相册的窗口弹窗
 */
public class PhotoPickerDialog extends Dialog {
    public TextView titleText;
    public TextView hintText;
    public TextView photoText;
    public LinearLayout takePictureButton;
    public TextView openGalleryButton;
    public TextView cancelView;
    public final LinearLayout contentView;
    public final Context context;

    public PhotoPickerDialog(Context context) {
        super(context, R.style.DialogTheme);

        this.context = context;
        // Kept as a field because initViews looks up the buttons inside it.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_add_photo, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        window.setLayout(DensityUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    public View getGalleryButton() {
        return openGalleryButton;
    }

    public View getTakePictureButton() {
        return takePictureButton;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public final void initViews() {
        // The dialog's own lookup works here because setContentView has already run in the
        // constructor.
        titleText = findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_first);
        hintText = findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_first_hint);
        photoText = findViewById(net.duohuo.magapp.hq0564lt.R.id.tv_first_photo);

        takePictureButton = contentView.findViewById(net.duohuo.magapp.hq0564lt.R.id.btn_take_picture);
        openGalleryButton = contentView.findViewById(net.duohuo.magapp.hq0564lt.R.id.btn_open_photo_gallery);
        cancelView = contentView.findViewById(R.id.cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces only the field. The view on screen and the dismiss listener set in initViews stay
     * as they were, and getCancelView then returns the new view.
     */
    public void setCancelView(TextView cancelView) {
        this.cancelView = cancelView;
    }

    public void showWithHint(boolean isNeedShowHint) {
        // True shows the title and hint and hides the photo label; false does the reverse, so only
        // one header style is visible.
        if (isNeedShowHint) {
            titleText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            photoText.setVisibility(View.GONE);
        } else {
            photoText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }
        super.show();
    }

}
