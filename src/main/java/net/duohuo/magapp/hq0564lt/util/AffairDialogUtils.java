/*
 * Turns server-sent affair records into on-screen feedback: showAffairByType reads a numeric type
 * and picks a builder dialog, a success toast, or a delayed one- or two-button popup. Every dialog
 * is built on the activity that AppContextHolder reports as topmost. The four dialog helpers check
 * only that an application context exists, and they catch any exception from building or showing,
 * so a failure prints a stack trace instead of crashing. Entity fields are joined with "" before
 * being passed on, so a null field arrives as the text "null".
 */
package net.duohuo.magapp.hq0564lt.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qianfanyun.base.entity.gold.AffairEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.HandlerUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import popup.SingleButtonDialog;
import net.duohuo.magapp.hq0564lt.wedgit.dialog.FinishTaskDialog;
import net.duohuo.magapp.hq0564lt.wedgit.dialog.GoldLowDialog;
import net.duohuo.magapp.hq0564lt.wedgit.dialog.LevelUpDialog;
import net.duohuo.magapp.hq0564lt.wedgit.dialog.RankLowDialog;
import net.duohuo.magapp.hq0564lt.wedgit.SuccessToast;
import net.duohuo.magapp.hq0564lt.wedgit.CustomToast;

public class AffairDialogUtils {

    /**
     * The arguments fill the dialog's type, points, contribution and share slots in that order.
     * Callers may pass any text in any slot, as showAffairByType does.
     */
    public static void showFinishTaskDialog(String type, String points, String contributionPoint, String shareTask) {
        try {
            if (AppContextHolder.getAppContext() != null) {
                LogUtils.info("FinishTaskDialog", "FinishTaskDialog");
                FinishTaskDialog.Builder.create(AppContextHolder.getTopActivity())
                        .setType("" + type)
                        .setPoints("" + points)
                        .setContributionPoint("" + contributionPoint)
                        .setShareTask("" + shareTask)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //金币不足
    public static void showGoldLowDialog(String title, String share_desc) {
        try {
            if (AppContextHolder.getAppContext() != null) {
                LogUtils.info("GoldLowDialog", "GoldLowDialog");
                GoldLowDialog.Builder.create(AppContextHolder.getTopActivity())
                        .setTitle("" + title)
                        .setShareDesc("" + share_desc)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //等级提升
    public static void showLevelUpDialog(int lv, String levelTitle, int score, String share_desc) {
        try {
            if (AppContextHolder.getAppContext() != null) {
                LogUtils.info("LevelUpDialog", "LevelUpDialog");
                LevelUpDialog.Builder.create(AppContextHolder.getTopActivity())
                        .setLevel(lv, levelTitle)
                        .setScore(score)
                        .setShareDesc("" + share_desc)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //等级不足
    public static void showRankLowDialog(String title, String share_desc) {
        try {
            if (AppContextHolder.getAppContext() != null) {
                LogUtils.info("RankLowDialog", "RankLowDialog");
                RankLowDialog.Builder.create(AppContextHolder.getTopActivity())
                        .setTitle("" + title)
                        .setShareDesc("" + share_desc)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //toast
    public static void showToast(String msg, int type) {
        // type is handed straight to Toast as its duration, so it must be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG. Empty or null text shows nothing.
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(AppContextHolder.getAppContext(), "" + msg, type).show();
        }
    }

    /**
     * 显示自定义toast
     */
    public static void showCustomToast(String content, int length) {
        // The custom toast is created and set up before the empty check, so an empty content still
        // builds the object but never shows it.
        CustomToast toast = new CustomToast(AppContextHolder.getAppContext());
        toast.setup(toast, AppContextHolder.getAppContext());
        if (!StringUtils.isEmpty(content)) {
            toast.setText(content);
            // Only length 1 selects LENGTH_LONG; every other value, including 0 and negatives,
            // falls through to LENGTH_SHORT.
            if (length == 1) {
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }


    }


    public static void showSuccessToast(String data, int type) {
        LogUtils.debug("ToastSuccess=========================");
        if (!StringUtils.isEmpty(data)) {
            SuccessToast.makeText(AppContextHolder.getAppContext(), "" + data, type).show();
        }
    }

    /**
     * Type codes: 8 opens a popup after a delay; 1 opens the finish-task dialog; 2 opens level-up;
     * 5 opens rank-low; 6 opens gold-low; 3 and 4 show a success toast; any other code is ignored.
     * A null entity shows nothing for every code.
     */
    public static void showAffairByType(int type, AffairEntity affairEntity) {
        LogUtils.debug("hasaffair-->" + type + " affairEntity-->" + (affairEntity == null ? "null" : affairEntity.toString()));
        switch (type) {
            case 8:
                // 气泡
                if (affairEntity != null) {
                    AffairEntity finalAffairEntity = affairEntity;
                    // The popup waits 3000 ms on the shared handler and then checks that a top
                    // activity still exists. The activity present when the affair arrived may be
                    // gone by then.
                    HandlerUtils.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppContextHolder.getTopActivity() != null) {
                                showAffair(finalAffairEntity);
                            }
                        }

                    }, 3000);
                }
                break;
            case 1:
                // 任务完成
                if (affairEntity != null) {
                    // The entity's title goes into the type slot, desc into points, and link into
                    // the share slot. A fixed caption fills the contribution slot.
                    showFinishTaskDialog("" + affairEntity.getTitle(), "" + affairEntity.getDesc()
                            , "挑战成功!", "" + affairEntity.getLink());
                }
                break;
            case 2:
                // 等级提升
                if (affairEntity != null) {
                    // rank is shown as the score, and link is passed as the share description.
                    showLevelUpDialog(affairEntity.getLevel(), "" + affairEntity.getLevelname(), affairEntity.getRank()
                            , "" + affairEntity.getLink());
                }

                break;
            case 5:
                // 段位不足
                if (affairEntity != null) {
                    showRankLowDialog("" + affairEntity.getDesc(), "" + affairEntity.getLink());
                }
                break;
            case 6:
                // 金币不足
                if (affairEntity != null) {
                    showGoldLowDialog("" + affairEntity.getDesc(), "" + affairEntity.getLink());
                }
                break;
            case 3:
            case 4:
                if (affairEntity != null) {
                    // toast 类型
                    showSuccessToast("" + affairEntity.getDesc(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    public static void showAffair(AffairEntity affairEntity) {
        showAffairPopup(affairEntity);
    }


    /**
     * The entity must be non-null because it is read at once. If either button text is empty, a
     * single-button dialog is used, labelled with the left text when present and otherwise the
     * right. For example, left "" and right "Go" gives one button "Go". With both texts present, a
     * two-button dialog receives right then left.
     */
    public static void showAffairPopup(AffairEntity affairEntity) {
        if (TextUtils.isEmpty(affairEntity.getBtn_left_text()) || TextUtils.isEmpty(affairEntity.getBtn_right_text())) {
            SingleButtonDialog affairPopup = new SingleButtonDialog(AppContextHolder.getTopActivity());
            affairPopup.showInfo(affairEntity.getTitle(), affairEntity.getDesc(), TextUtils.isEmpty(affairEntity.getBtn_left_text()) ? affairEntity.getBtn_right_text() : affairEntity.getBtn_left_text());
            affairPopup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The single-button confirm jumps only when a link exists. The two-button
                    // confirm jumps even with an empty link.
                    if (!TextUtils.isEmpty(affairEntity.getLink())) {
                        UrlJumper.jump(AppContextHolder.getTopActivity(), affairEntity.getLink(), false);
                    }
                    affairPopup.dismiss();
                }
            });
        } else {
            Custom2btnDialog affairDialog = new Custom2btnDialog(AppContextHolder.getTopActivity());
            affairDialog.showInfo(affairEntity.getTitle(), affairEntity.getDesc(), affairEntity.getBtn_right_text(), affairEntity.getBtn_left_text());
            affairDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlJumper.jump(AppContextHolder.getTopActivity(), affairEntity.getLink(), false);
                    affairDialog.dismiss();
                }
            });
            affairDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    affairDialog.dismiss();
                }
            });
        }
    }

}
