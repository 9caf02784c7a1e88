/*
 * Launch screen that sets a transparent status bar and asks for agreement on the first launch. It
 * then starts X5 web engine setup and opens MainActivity after a short delay. The first-launch
 * flag in ConfigManager decides whether the dialog appears. Both confirming the dialog and
 * skipping it lead to agreement().
 */
package com.rf.magazine.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.listener.OnClickListenerUtils;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_welcome);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

        if (ConfigManager.instance().getFirstLogin()){
            DialogUtils.showAgreementDialog(this, new OnClickListenerUtils.OnSubmitBtnClickListerner() {
                @Override
                public void onSubmit(String str) {
                    // Navigation goes on whatever value is submitted. Only "1" clears the flag, so
                    // any other value brings the dialog back on the next launch.
                    agreement();
                    if ("1".equals(str)){
                        ConfigManager.instance().setIsFirstLogin(false);
                    }
                }
            });
        }else {
            agreement();
        }
    }

    private void agreement() {


        // The X5 callbacks below only log, so the switch to MainActivity 100 ms later does not
        // wait for them.
        initX5();
        new Handler().postDelayed(new Runnable() {
                @Override
            public void run() {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    // Finishing removes the welcome screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
            }
        }, 100);
    }

    private void initX5() {

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("initX5"," onViewInitFinished is " + arg0);

            }

            @Override
            public void onCoreInitFinished() {
                Log.e("initX5"," onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    @Override
    protected void initEvent() {

    }
}
