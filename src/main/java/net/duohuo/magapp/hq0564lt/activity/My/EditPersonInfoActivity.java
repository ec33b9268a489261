/*
 * Profile-editing screen built on BaseActivity, whose onCreate calls setAppTheme before the
 * superclass onCreate and calls init after creating the loading view. init inflates
 * activity_edit_person_info and then runs ButterKnife binding on this activity. The public view
 * fields name the parts of the form, such as the head image, name, birthday, body details, tags,
 * declaration and avatar sync toggle. onClick acts only on the finish row, which closes the
 * screen, and ignores every other id.
 */
package net.duohuo.magapp.hq0564lt.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.base.BaseActivity;
import net.duohuo.magapp.hq0564lt.wedgit.labelLayout.LabelLayout;

/**
 * 编辑个人资料
 */
public class EditPersonInfoActivity extends BaseActivity {
    public View view_percent;
    public RecyclerView rv_content;
    public ImageView img_head;
    public TextView tvTitle;
    public TextView tv_name;
    public TextView tv_renzheng;
    public TextView tv_no_renzheng;
    public TextView tv_signature;
    public TextView tv_birthday;
    public TextView tv_constellation;
    public RelativeLayout rl_birthday;
    public TextView tv_audio;
    public RelativeLayout rl_photo_tips;
    public TextView tv_value_profile_percent;
    public RelativeLayout rl_stature;
    public TextView tv_stature;
    public RelativeLayout rl_weight;
    public TextView tv_weight;
    public RelativeLayout rl_education;
    public TextView tv_education;
    public RelativeLayout rl_profession;
    public TextView tv_profession;
    public RelativeLayout rl_income;
    public TextView tv_income;
    public RelativeLayout rl_addr;
    public RelativeLayout rl_hope;
    public TextView tv_hope;
    public TextView tv_addr;
    public RelativeLayout rl_car;
    public TextView tv_car;
    public RelativeLayout rl_feeling;
    public TextView tv_feeling;
    public TextView tv_label;
    public LabelLayout lab_tags;
    public RelativeLayout rl_declaration;
    public TextView tv_description_content;
    public FrameLayout fl_sync_avatar;
    public ImageView iv_sync_unselect;
    public ImageView iv_sync_select;
    public TextView tv_check_text;
    public TextView tv_commit;
    public TextView tv_commit1;
    public ImageView iv_heart;
    public LinearLayout ll_save;
    public RelativeLayout rl_finish;
    public LinearLayout ll_set_header;
    public RelativeLayout rl_head;
    public RelativeLayout rl_gender;
    public TextView tv_gender;
    public LinearLayout ll_tags;
    public TextView tv_fengmian;
    public ImageView iv_video_status;
    public ImageView iv_dec_status;
    public FrameLayout fl_layout;

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before binding, because binding looks views up in the content
        // view and would find nothing before it exists.
        setContentView(R.layout.activity_edit_person_info);
        ButterKnife.bind(this);
    }

    /**
     * Left empty, so the activity keeps the theme it already has. It runs before the superclass
     * onCreate, which is the point at which a theme would still take effect.
     */
    @Override
    public void setAppTheme() {
    }

    /**
     * Only the rl_finish id is handled. Any other view passed in falls through without effect.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish) {
            finish();
        }
    }
}
