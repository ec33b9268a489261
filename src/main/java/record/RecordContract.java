/*
 * Groups the view and presenter interfaces of a camera recording screen. RecordView extends
 * BaseView typed with RecordPresenter, and RecordPresenter extends BasePresenter. The presenter
 * receives user and lifecycle actions such as recording, flash, beauty, filters, speed and timed
 * capture. The view receives UI updates and provides its GLSurfaceView and progress. Recorded
 * sections are mirrored on both sides: the presenter gets start, progress and delete events, and
 * the view gets matching startSection, endSection and deleteLastSection calls.
 */
package record;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.qianfanyun.base.business.photo.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

public class RecordContract {

    //主视图
    public interface RecordView extends mvp.BaseView<RecordPresenter> {

        /**
         * Gets the built-in filter array together with an int id.
         */
        void createFilterView(PLBuiltinFilter[] builtinFilter, int id);//初始化滤镜

        void setAllLayoutVisible(boolean show);

        void showCaptureMode(CameraConfig.CAPTURE_MODE mode);//显示模式

        void updateBeauty(boolean isBeautyOn);//更新美颜

        /**
         * Each flag is passed separately, so the view decides which capture modes and the speed
         * control to offer.
         */
        void initCaptureMode(boolean isVideoOnly, boolean isPhotoOnly, boolean isCombineOnly,
                             boolean isShowSpeed);

        void switchCurrentFilter(int index);//切换当前滤镜

        void setNextStepEnable(boolean enable);//下一步

        void showProgress(String string);//展示

        void showAlbumCover(Bitmap bitmap);//展示封面

        void dismissProgress();//去除进度

        void showParamsLayout(boolean isShow);//录制参数布局显示

        void showFlash(CameraConfig.FLASH_STATE state);//展示flash

        void showClockNum(String num);//展示时间

        void hideClockNum();//隐藏时间

        void startClockRecord();//开始时钟录制

        void resetRecordButton();//重置按钮

        void checkPermission(boolean ready);//检测权限

        void showHintView();//展示提示语

        void hideRecordHint();//隐藏录制提示语

        void lockRecordButton(boolean isLock);//锁定录制按钮

        void setLayoutRecordState(CameraConfig.RecordState state);//设置布局录制状态

        void detectZoom();//检测缩放

        /**
         * Gets the surface width and height in pixels so that gesture positions can be measured
         * against them.
         */
        void detectBrightnessGesture(int surfaceWidth, int surfaceHeight);//检测灯光手势

        void detectFilterGesture();//检测滤镜手势

        void createFocusView();//创建焦点视图

        void dispatchTouchEvent();//分发触摸事件

        GLSurfaceView getSurface();//拿surface

        void showFilterBottomSheet(PLBuiltinFilter[] builtinFilter, String currentDesc);//弹出并显示滤镜

        void showFilterDesc(String desc);//展示滤镜描述

        /**
         * Returns progress as a float, while startSection takes an int progress value.
         */
        float getProgress();//获取进度

        void startSection(int progress);//开始section进度

        void endSection();//结束section进度

        void deleteLastSection();//删除section上次进度

        void switchSpeed(CameraConfig.SPEED speed);//切换速度

    }

    //presenter类
    public interface RecordPresenter extends mvp.BasePresenter {

        void onStartSection(int progress);//开始section进度

        void onProgressChanged(int progress);//进度改变

        void onDeleteLastSection();//删除section

        void switchCamera();//切换摄像头

        void setOutputPath(String path);//设置输出路径

        void setCaptureMode(CameraConfig.CAPTURE_MODE captureMode);//设置拍摄模式

        void onAlbumClick();//相册点击

        void onBackPressed();//back返回

        void onFlashToggle();//flash切换

        void toggleFlash();//开关flash

        void setBrightness(float brightness);//设置灯光亮度

        void setBeautyLevel(float beautyLevel);//设置美颜

        void toggleBeauty();//切换美颜

        void startRecording();//开始录制

        void setRecordSpeed(CameraConfig.SPEED speed);//设置录制速度

        void onClockRecord();//定时录制

        void finishRecord();//完成录制操作

        void onRecordTouchUp();//松开录制操作

        void onFilterChanged(int index);//滤镜更改

        void onDetectFilter();//检测滤镜

        /**
         * Gets the focus point, the rectangle size and the orientation as separate ints.
         */
        void showFocusRect(int x, int y, int size, int orientation);//显示焦点视图

        CameraConfig.CAPTURE_MODE getCaptureMode();//获取录制模式

        /**
         * Gets the preview width, height and orientation as ints.
         */
        void applyPreview(int previewWidth, int previewHeight, int previewOrientation);//应用预览

        void onPause();//暂停

        void onResume();//恢复

        void stopRecording();//结束录制

    }
}
