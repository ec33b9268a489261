/*
 * A bottom-anchored dialog offers save, share and, when the image holds a QR code,
 * open-decoded-content actions for one image. loadImage stores the path, shows the dialog and
 * downloads the file with Glide on an IO thread. Back on the main thread it keeps the file in
 * imageFile and calls updateDecodeView, which decodes the file and shows or hides the decode row.
 * The save and share buttons both read imagePath, so loadImage must run before either is tapped.
 * Saving stores a progress dialog in progressDialog, and the save callbacks close it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.Glide;
import com.google.zxing.DecodeHintType;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.qianfanyun.base.util.ContextUtils;
import com.qianfanyun.base.util.ImageSaveUtils;
import com.qianfanyun.base.util.PermissionUtils;
import com.qianfanyun.base.wedgit.dialog.permission.StoragePermissionDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.UrlUtils;

import appdata.AppDataHolder;

import decode.DecodeResult;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import media.ImageInfoUtils;
import media.ImageSize;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.JoinGroupConfirmActivity;
import net.duohuo.magapp.hq0564lt.util.UrlJumper;
import net.duohuo.magapp.hq0564lt.webviewlibrary.SystemWebviewActivity;

import parse.ResultTextParser;

import qrcode.QrCodeDecoder;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import widget.ProgressDialogUtils;

public class ImageSaveDialog extends Dialog {
    public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    public Context context;
    public TextView saveView;
    public TextView cancelView;
    public TextView decodeView;
    public View divider;
    public Bitmap bitmap;
    public String imagePath;
    public static final int REQUEST_CODE_PERMISSION = 110;

    public static final int REQUEST_CODE_ALBUM = 111;

    public static final int REQUEST_CODE_CAMERA = 112;
    public DecodeResult qrResult;
    public TextView shareView;
    public int shareType = 2;
    public String shareId = "0";
    public String shareTitle = "分享图片";
    /**
     * Created lazily on the first share tap and then reused. Values passed to setShareParams after
     * that first tap no longer reach it.
     */
    public ContextUtils shareHelper;
    public File imageFile;
    public ProgressDialog progressDialog;


    public ImageSaveDialog(Context context) {
        this(context, R.style.quick_option_dialog);

    }

    /**
     * initView runs here, so every view and listener exists before any setter or loadImage call.
     */
    public ImageSaveDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * Returns a new filtered bitmap scaled uniformly by ratio. For example, 540x720 at ratio 2
     * becomes 1080x1440.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Computes a sample size from the image bounds and the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size stays 1 when both sides fit. Otherwise the rounded ratio of the shorter
        // side is chosen. For a 4000x3000 image against 1000x1000, the height ratio is 3 and the
        // width ratio is 4; width is larger, so the result is 3. A zero requested size makes the
        // float division infinite.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Use the ratio of the shorter side
            inSampleSize = width > height ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * The buffer is width*height*3/2 bytes, the YUV420 size, so a 4x2 bitmap gives 12. One index
     * walks the pixel array and the Y plane together, row by row; the V,U pairs follow the Y plane.
     */
    public byte[] bitmapToYuv(Bitmap bi) {
        int width = bi.getWidth();
        int height = bi.getHeight();
        int size = width * height;
        int pixels[] = new int[size];
        bi.getPixels(pixels, 0, width, 0, 0, width, height);

        byte yuv420sp[] = new byte[size * 3 / 2];
        int R, G, B, Y, U, V;
        int index = 0;
        int uvIndex = size;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Only the RGB bytes are read. The alpha byte is ignored.
                R = (pixels[index] & 0xff0000) >> 16;
                G = (pixels[index] & 0xff00) >> 8;
                B = pixels[index] & 0xff;

                // This is a fixed-point conversion: the +128 and >>8 round a value scaled by 256.
                // White (255,255,255) gives Y=(56100+128)>>8+16=235 and U=V=128. Black gives Y=16
                // and U=V=128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                Y = Y < 16 ? 16 : (Y > 255 ? 255 : Y);
                yuv420sp[index] = (byte) Y;
                // One V,U pair (NV21 order) for each 2x2 block, after the Y plane.
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv420sp.length) {
                    yuv420sp[uvIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                    yuv420sp[uvIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                }
                index++;

            }
        }
        return yuv420sp;
    }

    /**
     * Returns null for an empty path or a file BitmapFactory cannot decode. Otherwise it hands a
     * possibly upscaled bitmap to QrCodeDecoder, which may itself return null.
     */
    public DecodeResult decodeQrFromFile(String pictureUri) {
        if (StringUtils.isEmpty(pictureUri)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pictureUri, options);
        if (bitmap == null) {
            return null;
        }
        float ratio = 1;
        // The zero check keeps the integer divisions below from dividing by zero.
        if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {

            // When either side is under 1080, the ratio is 1080 divided by the shorter side. The
            // division is an integer division that is only widened to float afterwards. A 500x800
            // image gets ratio 2 and becomes 1000x1600. A 700-wide image gets ratio 1 and is not
            // scaled.
            if (bitmap.getWidth() < 1080 || bitmap.getHeight() < 1080) {
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    ratio = 1080 / bitmap.getWidth();
                } else {
                    ratio = 1080 / bitmap.getHeight();
                }
            }

        }
        bitmap = scaleBitmap(bitmap, ratio);
        if (bitmap != null) {
            return QrCodeDecoder.decode(bitmap);
        }
        return null;
    }

    /**
     * The dialog is shown only when context is an Activity that is not finishing. In every other
     * case the call does nothing, and loadImage still starts its download.
     */
    @Override
    public void show() {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void initView() {
        // setContentView must run before the findViewById calls and before the window is sized
        // below.
        setContentView(R.layout.long_click_dialog);
        saveView = findViewById(R.id.tv_save);
        shareView = findViewById(R.id.tv_share);
        divider = findViewById(R.id.divier);
        decodeView = findViewById(R.id.tv_decode);
        cancelView = findViewById(R.id.tv_cancel);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser closes before the permission branch, so only the progress dialog or
                // the rationale dialog stays on screen.
                dismiss();
                if (PermissionUtils.hasStoragePermission(context)) {
                    showSavingProgress();
                    // Both callbacks close the progress dialog. The error text from ImageSaveUtils
                    // is shown as it is.
                    ImageSaveUtils.saveImage(imagePath, new ImageSaveUtils.SaveCallback() {
                        @Override
                        public void onError(String error) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        }
                    });

                } else {
                    // A rationale dialog comes first. Only its confirm button starts the system
                    // permission request, and cancel just closes it.
                    final StoragePermissionDialog permissionDialog = new StoragePermissionDialog(context);
                    permissionDialog.show();
                    permissionDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            permissionDialog.dismiss();
                        }
                    });
                    permissionDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            permissionDialog.dismiss();
                            // The request is tied to the current foreground Activity rather than
                            // to this dialog's context.
                            XXPermissions.with(AppContextHolder.getCurrentActivity())
                                    .permission(Permission.Group.STORAGE)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            // never is true when the user has permanently refused.
                                            // The system request cannot prompt again in that case,
                                            // so app settings are opened.
                                            if (never) {
                                                PermissionUtils.openPermissionSettings(context, 1);
                                            } else {
                                                Toast.makeText(getContext(), "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // all is false when only part of the storage group was
                                            // granted. That case is treated like a denial.
                                            if (all) {
                                                showSavingProgress();
                                                ImageSaveUtils.saveImage(imagePath, new ImageSaveUtils.SaveCallback() {
                                                    @Override
                                                    public void onError(String error) {
                                                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                                        dismissProgress();
                                                    }

                                                    @Override
                                                    public void onSuccess(String filePath) {
                                                        Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                                                        dismissProgress();
                                                    }
                                                });

                                            } else {
                                                Toast.makeText(getContext(), "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper receives imagePath both as the image and as the link argument, along
                // with the current share id, title and type.
                if (shareHelper == null) {
                    shareHelper = new ContextUtils(context, shareId, shareTitle, imagePath, "",
                            imagePath, shareType, 2, null, null);
                }
                // A path containing "gif" is shared as a GIF unless it also contains "base64". A
                // remote file ending in .gif goes to shareGif, while a base64 data URI of a GIF
                // goes to shareImage.
                if (!imagePath.contains("base64") && imagePath.contains("gif")) {
                    shareHelper.shareGif();
                } else {
                    shareHelper.shareImage();
                }

                dismiss();
            }
        });
        // The window is made full screen width and pinned to the bottom, so the options appear as
        // a bottom sheet.
        getWindow().setLayout(DensityUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Requires imageFile to be set, which the download in loadImage does first. The decode runs on
     * the calling thread, which is the main thread when called from onNext.
     */
    public final void updateDecodeView() {
        qrResult = decodeQrFromFile(imageFile.getPath());
        if (qrResult != null) {
            decodeView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            decodeView.setVisibility(View.GONE);
        }
        // The listener is attached whatever the result, but it can only be tapped when qrResult is
        // non-null, because the row is hidden otherwise.
        decodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResultUrl(qrResult);
                dismiss();
            }
        });
    }

    /**
     * The decoded text is checked against the site's group-invite address. If it matches, the gid
     * query parameter is parsed and JoinGroupConfirmActivity is opened. Any other text is passed
     * as the "url" extra to the web view.
     */
    public final void openResultUrl(DecodeResult qrResult) {
        Bundle bundle = new Bundle();
        String url = ResultTextParser.parse(qrResult).toString();
        bundle.putString("url", url);
        //先判断是不是群分享出来的二维码，如果是的话跳转到群二维码确认页面
        if (url.contains(AppDataHolder.getInstance().getBaseUrl() + "/wap/group/index?gid")) {
            Map<String, String> paramMap = UrlUtils.INSTANCE.parseQueryParams(url);
            int gid = 0;
            Iterator iterator = paramMap.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // gid stays 0 when the key is absent or its value is not a number. For example,
                // gid=42 gives 42 and gid=abc gives 0.
                if (key.equals("gid")) {
                    String gidStr = paramMap.get(key);
                    try {
                        gid = Integer.parseInt(gidStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            Intent intent = new Intent(context, JoinGroupConfirmActivity.class);
            intent.putExtra("gid", gid);
            context.startActivity(intent);
        } else {
            UrlJumper.startActivity(context, SystemWebviewActivity.class, bundle, false);
        }
    }

    /**
     * An empty id or title keeps the current value. The type is always replaced, including with 0.
     */
    public void setShareParams(String shareId, String shareTitle, int shareType) {
        if (!TextUtils.isEmpty(shareId)) {
            this.shareId = shareId;
        }
        if (!TextUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }
        this.shareType = shareType;
    }

    public void loadImage(String url) {
        this.imagePath = url;
        show();
        // The FlowableOnSubscribe runs on Schedulers.io() because the Glide get() call blocks
        // until the download ends. Results are delivered on the main thread, where the views may
        // be touched.
        Flowable.create(new FlowableOnSubscribe<File>() {
            @Override
            public void subscribe(FlowableEmitter<File> emitter) throws Exception {
                try {
                    // Passing Integer.MIN_VALUE for both sizes asks Glide for the original size.
                    // Any exception other than the two caught below reaches onError, which ignores
                    // it.
                    File file = Glide.with(AppContextHolder.getCurrentActivity())
                            .downloadOnly()
                            .load(imagePath)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // At most one file is emitted. On failure the stream completes without a
                    // value, so updateDecodeView never runs and the decode row keeps its layout
                    // state.
                    emitter.onNext(file);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one file can ever arrive, so this request count is more than
                        // enough.
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(File file) {
                        // imageFile must be assigned before updateDecodeView reads it. The
                        // measured size below is only logged.
                        imageFile = file;

                        ImageSize size = ImageInfoUtils.getImageSize(imageFile.getAbsolutePath());

                        LogUtils.d("imageSize--width" + size.width);
                        LogUtils.d("imageSize--height" + size.height);
                        updateDecodeView();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * A new progress dialog is created over the current foreground Activity on every save. Only
     * the latest one is kept in progressDialog.
     */
    public void showSavingProgress() {
        progressDialog = ProgressDialogUtils.create(AppContextHolder.getCurrentActivity());
        progressDialog.setMessage("保存中...");
        progressDialog.show();
    }

    /**
     * Does nothing if no save has started yet.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
