/*
 * Shows the join-forum list for the user id in the intent extra "uid". init sets up the
 * RecyclerView and adapter and makes the first getData call, and getData fetches the list through
 * UserService. The callback then either hands the list to the adapter and hides the loading view,
 * or calls showFail, whose retry click calls getData again.
 */
package net.duohuo.magapp.hq0564lt.activity.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.JoinForumEntity;

import api.UserService;

import service.ServiceFactory;

import java.util.List;

import net.duohuo.magapp.hq0564lt.R;
import net.duohuo.magapp.hq0564lt.activity.My.adapter.JoinBoardAdapter;
import net.duohuo.magapp.hq0564lt.base.BaseActivity;

import retrofit2.Call;

import callback.BaseCallback;

public class JoinBoardActivity extends BaseActivity {
    @BindView(R.id.iv_back_joinboard)
    public ImageView backIv;
    public String uid="";
    public JoinBoardAdapter adapter;
    @BindView(R.id.rv_joinboard)
    public RecyclerView rv;
    /**
     * Passed to the adapter; a message whose what is 1 fetches the list again, and returning false
     * lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    getData();
                    break;
            }
            return false;
        }
    });
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_joinboard);
        setSlideBack();
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent; that null replaces the empty
            // default and is sent as-is in the request.
            uid = getIntent().getStringExtra("uid");
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(manager);
            adapter = new JoinBoardAdapter(this,handler);
            rv.setAdapter(adapter);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The loading view is shown before the request so that onSuc can dismiss it or
            // showFail can switch it to its failed state.
            mLoadingView.showLoading(true);
            getData();
        }
    }

    @Override
    public void setAppTheme() {

    }
    public final void getData() {
        ServiceFactory.getInstance().create(UserService.class)
                .getJoinForumList(uid)
                .enqueue(new BaseCallback<BaseEntity<JoinForumEntity>>() {

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onSuc(BaseEntity<JoinForumEntity> result) {


                        try {
                            // A response with null data counts as a failure and reports its ret
                            // code; a non-null data object has its list passed to the adapter,
                            // even if that list is null.
                            if (result.getData() != null) {
                                List<JoinForumEntity.JoinListEntity> list = result.getData().getList();
                                adapter.setData(list);
                                setFooterDone(0);
                                if (mLoadingView != null && mLoadingView.isShowing()) {
                                    mLoadingView.dismissLoadingView();
                                }
                                return;
                            }
                            showFail(result.getRet());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<JoinForumEntity>> call, Throwable t, int errorNo) {

                        showFail(errorNo);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<JoinForumEntity> data, int errorNo) {
                        showFail(errorNo);

                    }

                });
    }

    /**
     * Puts the adapter footer into state 3, shows the loading view's failed state with the error
     * number, and registers a click that calls getData again.
     */
    public final void showFail(int errorno) {
        adapter.setFooterState(3);
        mLoadingView.showFailed(true,errorno);
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    public final void setFooterDone(int state) {
        adapter.setFooterState(2);
    }
}
