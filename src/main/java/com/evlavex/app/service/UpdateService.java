/*
 * Started service that asks the server for the newest Android version info on each start and hands
 * it to the splash screen. onStartCommand sends the version request and returns at once. The
 * callback later calls SplashActivity.checkUpdate through AppContext.context on success, and calls
 * stopSelf on either outcome.
 */
package com.evlavex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calrafen.wxn.commontools.L;
import com.squareup.okhttp.Request;
import com.evlavex.app.activity.login.SplashActivity;
import com.evlavex.app.activity.others.VersionInfoRequest;
import com.evlavex.app.bean.UpdateBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.AppContext;

/**
 * 检查更新：向服务器查询最新版本，交给启动页判断是否需要更新，然后结束自己
 */
public class UpdateService extends Service {
    /** 系统类型：Android */
    private static final String SYS_TYPE = "01";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new RequestExecutor().withParams(new VersionInfoRequest(SYS_TYPE))
                .execute(new ResultCallback<UpdateBean>(this, false) {
                    @Override
                    public void onError(Request request, Exception e) {
                        L.e("UpdateService", "version check failed: " + e.getMessage());
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(UpdateBean update, String msg) {
                        ((SplashActivity) AppContext.context).checkUpdate(update);
                        stopSelf();
                    }
                });
        // START_NOT_STICKY: if the process dies before the reply, the system does not restart the
        // service to check again.
        return START_NOT_STICKY;
    }
}
