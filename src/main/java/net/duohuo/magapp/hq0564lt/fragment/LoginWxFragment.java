/*
 * Shows a WeChat-first login screen and falls back to the account/password `LoginFragment`.
 * `getLayoutId` reads the login style into `loginStyle`, which picks the layout and whether the
 * privacy icon is tinted white. `initView` checks whether WeChat is installed and relabels the
 * main button to match. All clicks reach `onClick`: some through the generated binding's
 * `@OnClick` ids, the rest through listeners set in `initView`. WeChat authorization starts only
 * once `privacyChecked` is true, either from the checkbox icon or after the user accepts
 * `PrivacyDialog`.
 */
package net.duohuo.magapp.hq0564lt.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.qianfanyun.base.BaseFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.PackageUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.dialog.PrivacyDialog;

import image.ImageUtils;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.LoginActivity;
import net.duohuo.magapp.hq0564lt.util.AgreementNavigator;
import net.duohuo.magapp.hq0564lt.util.BackgroundUtil;
import net.duohuo.magapp.hq0564lt.util.ThirdLoginHelper;
import net.duohuo.magapp.hq0564lt.wedgit.Button.VariableStateButton;

public class LoginWxFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_login)
    public VariableStateButton btnLogin;

    @BindView(R.id.tv_login_more)
    public TextView tvLoginMore;

    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;
    @BindView(R.id.giv_bg)
    public ImageView givBg;

    @BindView(R.id.iv_select_privacy_loginwx)
    public ImageView iv_privacy;

    /**
     * Created fresh for each WeChat attempt; the field is kept so `onDestroy` can dismiss its
     * progress display.
     */
    public ThirdLoginHelper loginHelper;

    /**
     * Gates authorization. The icon toggle and the dialog's accept callback both set it, and it
     * resets only when the icon is toggled off.
     */
    public boolean privacyChecked = false;
    /**
     * Starts at "1" and is overwritten in `getLayoutId`. "1" uses the plain layout and untinted
     * icons; any other value uses the background layout with icons tinted white.
     */
    public String loginStyle = "1";


    public static LoginWxFragment newInstance(Bundle args) {
        LoginWxFragment fragment = new LoginWxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes this fragment's arguments on unchanged, so the account/password screen gets the same
     * parameters.
     */
    public final void openLoginFragment(){
        replaceFragment(LoginFragment.newInstance(getArguments()));
    }
    @Override
    @OnClick({R.id.tv_privacy, R.id.rl_finish, R.id.iv_select_privacy_loginwx})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The label is the mode flag. `initView` sets the account/password label when
                // WeChat is not installed, so that label means "open the account/password screen"
                // rather than "start WeChat login".
                if (btnLogin.getText().equals(getString(R.string.login_account_password))) {
                    openLoginFragment();
                } else {
                    if (privacyChecked) {
                        // `Boolean.valueOf` yields true only for "true" (any case), so the third
                        // argument is false for "true" and true for any other text, including
                        // empty.
                        String string = this.getString(R.string.support_sso_weixin);
                        loginHelper = new ThirdLoginHelper(SHARE_MEDIA.WEIXIN,context, !Boolean.valueOf(string), getActivity());
                        loginHelper.authorize();
                        // Returning here skips the privacy dialog when the terms are already
                        // accepted.
                        return ;
                    }
                    // Privacy terms not accepted yet: ask first, then start the WeChat login
                    new PrivacyDialog(context).show((new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Runs only if the user accepts. It marks the terms accepted and sets
                            // the icon the same way a manual toggle does, then starts the same
                            // authorization as the already-accepted path; `Function0<Unit>` needs
                            // a return value, hence `null`.
                            privacyChecked = true;
                            if ("1".equals(loginStyle)) {
                                iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                            } else {
                                iv_privacy.setImageDrawable(ImageUtils.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_selected), ContextCompat.getColor(context, R.color.white)));
                            }
                            String string = LoginWxFragment.this.getString(R.string.support_sso_weixin);
                            loginHelper = new ThirdLoginHelper(SHARE_MEDIA.WEIXIN,context, !Boolean.valueOf(string), getActivity());
                            loginHelper.authorize();
                            return null;
                        }
                    }));
                }
                break;
            case R.id.tv_service:
                AgreementNavigator.openServiceAgreement(context);
                break;
            case R.id.tv_privacy:
                AgreementNavigator.openPrivacyPolicy(context);
                break;
            case R.id.rl_finish:
                // `getActivity()` is null once the fragment is detached, and a click arriving then
                // is ignored.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_login_more:
                openLoginFragment();
                break;
            case R.id.iv_select_privacy_loginwx:
                // Flips acceptance and shows the matching icon, tinted white unless `loginStyle`
                // is "1".
                if (privacyChecked) {
                    privacyChecked = false;
                    if ("1".equals(loginStyle)) {
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                    } else {
                        iv_privacy.setImageDrawable(ImageUtils.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(context, R.color.white)));
                    }
                } else {
                    privacyChecked = true;
                    if ("1".equals(loginStyle)) {
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    } else {
                        iv_privacy.setImageDrawable(ImageUtils.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_selected), ContextCompat.getColor(context, R.color.white)));
                    }}
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only set once a WeChat attempt has begun; it is null if the user never tapped the WeChat
        // button.
        if (loginHelper != null) {
            loginHelper.dismissProgress();
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        // Also stores the style as a side effect, which `initView` and the click handlers rely on
        // for icon styling.
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        if ("1".equals(loginStyle)) {
            return R.layout.fragment_login_wx_nobg;
        } else {
            return R.layout.fragment_login_wx;
        }
    }

    @Override
    public void initView() {
        // Without WeChat installed, the main button becomes the account/password entry, and the
        // "more" link and privacy icon are hidden.
        boolean isWeixinAvailable = PackageUtils.isInstalled(context, getString(R.string.wechat_package_name));
        if (!isWeixinAvailable) {
            btnLogin.setText(getString(R.string.login_account_password));
            tvLoginMore.setVisibility(View.GONE);
            iv_privacy.setVisibility(View.GONE);
        } else {
            btnLogin.setText(getString(R.string.login_wx));
            tvLoginMore.setVisibility(View.VISIBLE);
            iv_privacy.setVisibility(View.VISIBLE);
            if ("1".equals(loginStyle)) {
                iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
            } else {
                iv_privacy.setImageDrawable(ImageUtils.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(context, R.color.white)));
            }
        }
        BackgroundUtil.apply(givBg);
        // These three ids are not in `@OnClick`, so without these calls their clicks would never
        // reach `onClick`.
        btnLogin.setOnClickListener(this);
        tvLoginMore.setOnClickListener(this);
        tvService.setOnClickListener(this);
    }
}
