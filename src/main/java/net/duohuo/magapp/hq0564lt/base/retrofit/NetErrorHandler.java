/*
 * Turns a non-success result code from an API response into a user-facing reaction. handleRet
 * switches on model.getRet() and, per code, shows a dialog or toast on the current Activity, hands
 * the code to ErrorCodeHandler, or does nothing. Dialog cases read the foreground Activity from
 * AppContextHolder and silently skip when there is none. Their confirm buttons open the profile,
 * identity-verification or membership screens. Codes not listed reach the default branch, which
 * toasts the server text unless the request path matches a noToastPath entry or is a
 * verification-code request made from the registration screen.
 */
package net.duohuo.magapp.hq0564lt.base.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;

import appdata.AppDataHolder;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.Chat.ChatActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.hq0564lt.activity.My.PersonDetailActivity;
import net.duohuo.magapp.hq0564lt.activity.My.identification.IdentificationInfoActivity;
import net.duohuo.magapp.hq0564lt.util.DialogHelper;
import net.duohuo.magapp.hq0564lt.util.ErrorToast;
import net.duohuo.magapp.hq0564lt.util.ErrorCodeHandler;
import net.duohuo.magapp.hq0564lt.wedgit.HasBindPhoneDialog;

import dialog.FrozenAccountDialog;

/**
 * 统一处理接口错误码
 */
public class NetErrorHandler {

    //不需要弹出错误提示的接口
    private static final String[] noToastPath = {
            "user/account-del",
            "evnelope/consume-v2",
            "encourage/view-counts",
            "site/share-sum",
    };

    //处理接口错误码事件
    public static void handleRet(BaseEntity model, String path) {
        // model must be non-null. path is read only in the default branch, where it must also be
        // non-null because it is searched with contains.
        int ret = model.getRet();
        // Every case ends with break or return, so one call runs at most one action. Listing a
        // code with an empty case is what keeps it away from the generic toast in default.
        switch (ret) {
            case 4: //账号被冻结
                // The Activity is checked here but fetched again inside the Runnable, so the
                // dialog is built on whichever Activity is current when the UI thread runs it.
                if (AppContextHolder.getActivity() != null) {
                    // runOnUiThread posts the work when handleRet is called from a network thread,
                    // and runs it at once if the caller is already on the UI thread.
                    AppContextHolder.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = AppContextHolder.getActivity();
                            FrozenAccountDialog frozenAccountDialog = new FrozenAccountDialog(activity);
                            // Touches outside do not close the dialog; the confirm listener set
                            // below dismisses it.
                            frozenAccountDialog.setCanceledOnTouchOutside(false);
                            // The unfreeze method is shown only when the server sent a text.
                            frozenAccountDialog.showContent("账号已被冻结",
                                    TextUtils.isEmpty(model.getText()) ? Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录") : Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录<br/><br/><b>解冻方法：</b><br/>" + model.getText()),
                                    "知道了");
                            frozenAccountDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    frozenAccountDialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
            // Shows the server text in a custom toast layout centred on screen, again posted to
            // the UI thread.
            case 5:
                if (AppContextHolder.getActivity() != null) {
                    AppContextHolder.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = AppContextHolder.getActivity();
                            Toast toast = Toast.makeText(activity, model.getText(), Toast.LENGTH_SHORT);
                            // setView replaces the view that makeText built, so the message has to
                            // be written into toastTv again below or the toast would show the bare
                            // layout.
                            toast.setView(LayoutInflater.from(activity).inflate(R.layout.toast_login, null, false));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            TextView toastTv = toast.getView().findViewById(R.id.toastTv);
                            toastTv.setText(model.getText());
                            toast.show();
                        }
                    });
                }
                break;
            case 2:
                //无需处理
                break;
            // 401 is not handled here; the raw code is passed to ErrorCodeHandler.
            case 401:
                ErrorCodeHandler.handleCode(ret);
                break;
            case 712: //未完善个人资料
                if (AppContextHolder.getActivity() != null) {
                    // A two-button prompt with the server text: confirm opens
                    // PersonDetailActivity, cancel only dismisses. Prefixing with "" turns a null
                    // text into the word null instead of passing null to showInfo.
                    Custom2btnDialog dialog = new Custom2btnDialog(AppContextHolder.getActivity());
                    dialog.showInfo("" + model.getText(), "去完善", "取消");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The context is fetched at click time, not when the dialog was built.
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when this
                            // context is not an Activity.
                            Context context = AppContextHolder.getContext();
                            if (context != null) {
                                Intent intent = new Intent(context, PersonDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            // The dialog is dismissed whether or not a context was available to
                            // start the screen.
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case 1203:
            case 1204:
            case 1205:
            case 1202:
            case 1008:
                //无需处理
                break;
            case 1009:
                // Like the other dialog cases, this checks getActivity(), because the dialog needs
                // an Activity.
                if (AppContextHolder.getActivity() != null) {
                    // The know button only dismisses. The contact button opens a chat and then
                    // dismisses.
                    HasBindPhoneDialog hasBindPhoneDialog = new HasBindPhoneDialog(AppContextHolder.getActivity());
                    hasBindPhoneDialog.showContent("" + model.getText(), "知道了", "联系管理员");
                    hasBindPhoneDialog.getKnowButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hasBindPhoneDialog.dismiss();
                        }
                    });

                    hasBindPhoneDialog.getContactButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chat extras carry the current user's own uid, nickname and
                            // avatar from AppDataHolder. With a uid of 0 or less no chat is
                            // started, but the dialog still closes.
                            int senderId = AppDataHolder.getInstance().getUid();
                            if (senderId > 0) {
                                // The Intent is built against the Activity current at click time,
                                // which can differ from the one the dialog was created on.
                                Intent intent = new Intent(AppContextHolder.getActivity(), ChatActivity.class);
                                intent.putExtra("uid", String.valueOf(senderId));
                                intent.putExtra("nickname", AppDataHolder.getInstance().getNickname());
                                intent.putExtra("headimagename", AppDataHolder.getInstance().getAvatar());
                                AppContextHolder.getActivity().startActivity(intent);
                            }
                            hasBindPhoneDialog.dismiss();
                        }
                    });
                }
                break;
            case 1301:
            case 705:
            case 70004:
            case 815:
            case 404:
            case 1211:
                //无需处理
                break;
            case 2008: //需要去实名认证
                if (AppContextHolder.getActivity() != null) {
                    // The confirm button is bolded and tinted blue before the text is set. Cancel
                    // just dismisses, and confirm leads to IdentificationInfoActivity.
                    Custom2btnDialog faceDialog = new Custom2btnDialog(AppContextHolder.getActivity());
                    TextPaint textPaint = faceDialog.getConfirmButton().getPaint();
                    textPaint.setFakeBoldText(true);
                    faceDialog.getConfirmButton().setTextColor(Color.parseColor("#4B8DFF"));
                    faceDialog.showInfo("" + model.getText(), "去实名", "取消");
                    faceDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            faceDialog.dismiss();
                        }
                    });
                    faceDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing comes before the context check, so the dialog closes even
                            // when no screen can be started.
                            faceDialog.dismiss();
                            Context context = AppContextHolder.getContext();
                            if (context != null) {
                                Intent intent = new Intent(context, IdentificationInfoActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 1560:  //提示开通会员
                if (AppContextHolder.getActivity() != null) {
                    // Same membership prompt as case 1561, opening PayForMakeFriendsActivity on
                    // confirm; here the bold style is applied after showInfo rather than before.
                    Custom2btnDialog mTipDialog = new Custom2btnDialog(AppContextHolder.getActivity());
                    mTipDialog.showInfo("" + model.getText(), "开通会员", "取消");
                    mTipDialog.getConfirmButton().getPaint().setFakeBoldText(true);
                    mTipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTipDialog.dismiss();
                        }
                    });
                    mTipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = AppContextHolder.getContext();
                            if (context != null) {
                                Intent openMemberIntent = new Intent(context, PayForMakeFriendsActivity.class);
                                openMemberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(openMemberIntent);
                            }
                            mTipDialog.dismiss();
                        }
                    });
                }
                break;
            case 80001:
                // 80001 and 80002 skip the Activity null check used by the dialog cases and pass
                // their own code plus the server text to ErrorToast.
                ErrorToast.showToast(AppContextHolder.getActivity(), 80001, "" + model.getText());
                break;
            case 80002:
                ErrorToast.showToast(AppContextHolder.getActivity(), 80002, "" + model.getText());
                break;
            case 1561: //提示开通会员

                if (AppContextHolder.getActivity() != null) {
                    // Identical in behaviour to case 1560: cancel dismisses, and confirm opens
                    // PayForMakeFriendsActivity through the context and then dismisses.
                    Custom2btnDialog mCurrentTipsDialog = new Custom2btnDialog(AppContextHolder.getActivity());
                    TextPaint textPaint = mCurrentTipsDialog.getConfirmButton().getPaint();
                    textPaint.setFakeBoldText(true);
                    mCurrentTipsDialog.showInfo("" + model.getText(), "开通会员", "取消");
                    mCurrentTipsDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentTipsDialog.dismiss();
                        }
                    });
                    mCurrentTipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = AppContextHolder.getContext();
                            if (context != null) {
                                Intent openMemberIntent = new Intent(context, PayForMakeFriendsActivity.class);
                                openMemberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(openMemberIntent);
                            }
                            mCurrentTipsDialog.dismiss();
                        }
                    });
                }
                break;
            case 2005:
                // 2005, 2006 and 2007 each forward their own code to ErrorCodeHandler, the same as
                // 401.
                ErrorCodeHandler.handleCode(ret);
                break;
            case 2006:
                ErrorCodeHandler.handleCode(ret);
                break;
            case 2007:
                ErrorCodeHandler.handleCode(ret);
                break;
            // 10001 is consumed with no action, which keeps it out of the default toast.
            case 10001:

                break;
            case 10002:
                if (AppContextHolder.getActivity() != null) {
                    // Shows the server text through DialogHelper only when an Activity is present.
                    DialogHelper.showDialog(AppContextHolder.getActivity(), "" + model.getText());
                }
                break;
            default:
                // Matching is by substring on the full path. For example, a URL ending in
                // site/share-sum?id=3 matches "site/share-sum" and ends handleRet with no toast.
                for (String str :
                        noToastPath) {
                    if (path.contains(str)) {
                        return;
                    }
                }
                // With no current Activity, the register screen is not open, so the toast shows.
                if (path.contains("user/send-verify-code") && AppContextHolder.getActivity() != null && AppContextHolder.getActivity().getLocalClassName().contains("RegistIdentifyPhoneActivity")) {
                    //注册页发送验证码时不提示
                } else {
                    if (!TextUtils.isEmpty(model.getText())) { //判断是否有错误提示内容
                        // The toast uses AppContextHolder.getContext() rather than the Activity,
                        // and null or empty text shows nothing.
                        Toast.makeText(AppContextHolder.getContext(), "" + model.getText(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
