package net.duohuo.magapp.hq0564lt;

import android.app.Application;

import com.wangjing.utilslibrary.AppContextHolder;

import org.greenrobot.eventbus.EventBus;

import app.route.AppJumpListener;
import app.route.Router;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        Router.registerOnJumpListener(new AppJumpListener());
    }

    /** The app-wide event bus. */
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
