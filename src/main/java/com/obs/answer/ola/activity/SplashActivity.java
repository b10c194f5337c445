/*
 * Entry screen that asks for external storage read and write permissions and warns when no network
 * is connected. Once the permissions are granted it waits 1.5 seconds and then opens MainActivity
 * or RegisterActivity, chosen by the stored uuid, finishing itself in both cases. If the
 * permissions are not all granted it just closes.
 */
package com.obs.answer.ola.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.obs.answer.ola.utils.NetUtil;
import com.obs.answer.ola.utils.PermissionsUtils;
import com.obs.answer.ola.utils.Preferences;

public class SplashActivity extends BaseActivity {
    Handler handler=new Handler();

    /**
     * Both permissions are requested together. The result callback decides whether the app
     * continues.
     */
    private String[] perList={ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionsUtils.getInstance().chekPermissions(this, perList, permissionsResult);
        // The network check only warns and does not block the permission flow or the navigation.
        if (!NetUtil.networkConnected(SplashActivity.this)){
            Toast.makeText(SplashActivity.this,"网络未连接，请检查网络状态！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending delayed navigation if the splash is destroyed during the 1.5 second
        // wait.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system's permission answer has to be forwarded to PermissionsUtils so it can call
        // passPermissons or forbitPermissons on the listener given in onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //接收权限管理器回调方法
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            handler.postDelayed(runnable,1500);
        }

        @Override
        public void forbitPermissons() {
            //申请的权限没有全部被允许，直接关闭页面
            finish();
        }
    };

    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            String uuid=Preferences.get().getString("uuid","");
            // A uuid longer than 3 characters goes to MainActivity. The empty default, or any
            // value of 3 characters or fewer, goes to registration.
            if (uuid.length()>3){
                Intent intent=new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent=new Intent(SplashActivity.this,RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
}
