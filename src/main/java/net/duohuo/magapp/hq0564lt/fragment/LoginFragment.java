/*
 * Account and password login fragment. It names fragment_login as its layout and declares public
 * fields for the login inputs, the third-party login icons and the agreement views. onClick opens
 * the service agreement or the privacy policy, leaves through the host activity's back handling,
 * or toggles the privacy checkbox. The checkbox flag, privacyChecked, is kept in step with the
 * icon shown in iv_privacy.
 */
package net.duohuo.magapp.hq0564lt.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qianfanyun.base.BaseFragment;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.util.AgreementNavigator;
import net.duohuo.magapp.hq0564lt.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.hq0564lt.wedgit.ClearableEditText;
import net.duohuo.magapp.hq0564lt.wedgit.WarningView;

/**
 * 账号密码登录
 */
public class LoginFragment extends BaseFragment {
    public VariableStateButton btnLogin;
    public ImageView btnQq;
    public ImageView btnWeibo;
    public ImageView btnWeixin;
    public ClearableEditText etUserName;
    public ClearableEditText etPassword;
    public TextView tvRegister;
    public TextView tvForget;
    public RelativeLayout rlThirdloginTip;
    public LinearLayout llThird;
    public LinearLayout linearName;
    public ImageView imageDropdown;
    public RelativeLayout rlDrop;
    public TextView tvSmsLogin;
    public WarningView warningView;
    public LinearLayout llInputPassword;
    public VariableStateButton tvService;
    public VariableStateButton tvPrivacy;
    public TextView tvDescPrivacy;
    public ImageView iv_privacy;
    public ImageView givBg;

    /**
     * Starts unchecked, and only the iv_select_privacy_login tap changes it.
     */
    public boolean privacyChecked = false;

    /**
     * The given bundle becomes the arguments as it is, so the caller's extras reach the fragment
     * unchanged.
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                AgreementNavigator.openServiceAgreement(context);
                break;
            case R.id.tv_privacy:
                AgreementNavigator.openPrivacyPolicy(context);
                break;
            case R.id.rl_finish:
                // The fragment may already be detached, in which case getActivity() returns null
                // and the tap is ignored.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.iv_select_privacy_login:
                // Each tap flips the flag once, so two taps bring it back to unchecked.
                privacyChecked = !privacyChecked;
                // Swaps the icon in the same step as the flag, so the picture always matches
                // privacyChecked.
                iv_privacy.setImageResource(privacyChecked ? R.mipmap.ic_privacy_selected : R.mipmap.ic_privacy_noselected);
                break;
            default:
                break;
        }
    }
}
