package com.melrelix.semi.sdk.ota;

import android.app.Activity;
import android.os.Bundle;

/**
 * OTA 通知点击空白跳转 Activity
 * <p>
 * 点击 OTA 升级通知后，不需要跳回任何界面，直接关闭
 * </p>
 */
public class DfuNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before finish, or Android rejects the Activity at creation.
        super.onCreate(savedInstanceState);
        // 点击通知后直接关闭，不跳转任何界面
        finish();
    }
}
