/*
 * Drives the settings screen: onCreate fills in the version and cache-size labels and shows or
 * hides the blacklist and feedback rows from the app switch data. A single click handler then
 * routes each row to password change, address management, logout, cache clearing or an update
 * check. When the update check gets back a version code, it shows a dialog whose confirm button
 * starts a background download. The downloaded package is written to the app's cache folder, its
 * package name and signatures are compared with the installed app, and only a match is handed to
 * the system installer. sp is loaded in onCreate and is used by both the logout and the clear
 * branches.
 */
package com.beltavo.zhyl.user.view.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.account.UpdateData;
import com.beltavo.zhyl.user.tools.DataCleanManager;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ProgressBarDialog;
import com.beltavo.zhyl.user.view.dialog.UpdateAPKDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 设置页面
 */

public class SettingActivity extends BaseTitleActivity {
    private final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Preferences file "Guide"; it is assigned in onCreate, so the logout and clear branches rely
     * on onCreate having run.
     */
    private SharedPreferences sp;

    /**
     * The fields below come from this layout through SettingActivity_ViewBinding.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }


    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_clear)
    TextView tvClear;

    @BindView(R.id.rl_blacklist)
    RelativeLayout rlBlacklist;	//黑名单入口

    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;	//意见反馈入口

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置");

        // The label is UserManager's stored version with a "v" prefix, so 1.2.0 shows as v1.2.0;
        // it is not read from the package manager, unlike the update check below.
        tvVersion.setText("v" + UserManager.get().getVersion());

        // If computing the cache size fails, the label keeps its layout text and the screen still
        // opens.
        try {
            tvClear.setText(DataCleanManager.getTotalCacheSize(getApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sp = getSharedPreferences("Guide", Context.MODE_PRIVATE);

        // With no switch data both rows keep the visibility set in the layout; otherwise each row
        // is shown only when its flag is true.
        if (UserManager.get().getAppSwitchData() != null){
            if (UserManager.get().getAppSwitchData().blacklist) {
                rlBlacklist.setVisibility(View.VISIBLE);
            } else {
                rlBlacklist.setVisibility(View.GONE);
            }
            if (UserManager.get().getAppSwitchData().feedback) {
                rlFeedback.setVisibility(View.VISIBLE);
            } else {
                rlFeedback.setVisibility(View.GONE);
            }

        }

    }



    /**
     * One handler serves all seven rows, since the binding class sends every click here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.rl_modify_psw, R.id.rl_address, R.id.rl_logout, R.id.rl_version, R.id.rl_blacklist, R.id.rl_clear, R.id.rl_feedback})
    void OnBtnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_modify_psw:
                intent = new Intent(mActivity, ModifyPswActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_address:
                intent = new Intent(mActivity, AddressManageActivity.class);
                startActivity(intent);
                break;
            // Logout blanks codeSecret with a synchronous commit, drops the current user, and
            // opens LoginActivity; finish removes this screen so back does not return to it.
            case R.id.rl_logout:
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("codeSecret", "");  //清除本地保存的codeSecret
                editor.commit();
                UserManager.get().setUser(null);
                intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_blacklist:
                ToastTool.showToast(mActivity,"暂未开放，敬请期待");
                break;
            case R.id.rl_feedback:
                ToastTool.showToast(mActivity,"暂未开放，敬请期待");
                break;
            // The size is read back after clearAllCache so the label shows what remains.
            // codeSecret is blanked here too, and the success toast appears only if the size
            // lookup does not throw.
            case R.id.rl_clear:
                DataCleanManager.clearAllCache(getApplication());
                try {
                    tvClear.setText(DataCleanManager.getTotalCacheSize(getApplication()));
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("codeSecret", "");  //清除本地保存的codeSecret
                    ed.commit();
                    ToastTool.showToast(mActivity, "清理成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The installed versionCode is sent as a string along with a fixed app id and
            // "android"; a NameNotFoundException skips the check with no message.
            case R.id.rl_version:
                // 获取packagemanager的实例
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = null;
                try {
                    packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    int versionCode = packInfo.versionCode;
                    getVersion("com.beltavo.zhyl.user", "android", versionCode + "");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 检查版本更新
     */
    private void getVersion(String appId, String os, String vCode) {
        // The request goes through UIFunctions.requestWithDlg, and MyObserver's own handling runs
        // first in onNext and last in handleApiError.
        DataManager.get().update(appId, os, vCode)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<UpdateData>(mActivity) {
                    @Override
                    public void onNext(final UpdateData data) {
                        super.onNext(data);
                        // A non-null result with a non-empty vCode opens the update dialog, and a
                        // non-null result with an empty vCode does nothing. Only a null result
                        // gives the latest-version toast.
                        if (data != null) {

                            MyLog.i(TAG, "判断成功111111111111111111111：");
                            if (!TextUtils.isEmpty(data.vCode)) {
                                UpdateAPKDialog dialog = new UpdateAPKDialog(mActivity, data);
                                dialog.setOnItemClick(new UpdateAPKDialog.OnBtnClick() {
                                    @Override
                                    public void onClick() {
                                        downLoadApk(data.downloadUrl, data);
                                    }
                                });
                                dialog.show();
                                // With cancelable set to false, the back key does not dismiss the
                                // update dialog.
                                dialog.setCancelable(false);
                            }
                        } else {
                            ToastTool.showToast(mActivity, "已是最新的版本了");
                        }
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        // Error code -999999 also shows the latest-version toast; every error,
                        // that one included, still goes to the base handling, and its return value
                        // is passed on.
                        if (e.getCode() == -999999){
                            ToastTool.showToast(mActivity, "已是最新的版本了");
                        }
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * 下载Apk
     */
    private void downLoadApk(final String downUrl, final UpdateData data) {
        // The progress dialog is not cancelable, so it stays on screen until the worker thread
        // dismisses it on success or failure.
        final ProgressBarDialog progressBarDialog = new ProgressBarDialog(mActivity);
        progressBarDialog.setCancelable(false);
        progressBarDialog.show();
        if (progressBarDialog != null) {
            // Download, check and install run on a plain thread so network I/O stays off the UI
            // thread. Any exception, including the SecurityException for a mismatched package,
            // ends in the failure toast posted to the UI thread.
            new Thread() {
                public void run() {
                    try {
                        File file = getFileFromServer(downUrl, progressBarDialog);
                        // Waits three seconds after the download before checking the file.
                        sleep(3000);
                        if (!isSignedLikeSelf(file)) {
                            throw new SecurityException("安装包签名与当前应用不一致");
                        }
                        installApk(file);
                        progressBarDialog.dismiss();
                    } catch (Exception e) {
                        MyLog.i("LoginActivity", "安装异常：" + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastTool.showToast(mActivity, "下载失败");
                                progressBarDialog.dismiss();
                            }
                        });
                        e.printStackTrace();
                    }
                }

            }.start();
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeSelf(File file) throws PackageManager.NameNotFoundException {
        // Returns true only when the archive parses, declares this app's package name, and carries
        // the same signature array as the installed package, compared element by element in order.
        // Any null along the way gives false.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
    }

    /**
     * 安装Apk
     */
    private void installApk(File file) {
        // From API 24 the file is shared through a FileProvider content URI with a read grant,
        // because plain file URIs may not be passed to other apps there. Older versions pass the
        // file URI directly, and NEW_TASK is set in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(this, "com.beltavo.zhyl.user.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }


    /**
     * 从服务器下载文件
     */
    private File getFileFromServer(String path, ProgressBarDialog myProgressBar) throws Exception {
        //如果相等的话表示sd卡存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(5 * 1000);
            InputStream is = conn.getInputStream();
            // Every download writes to the same file name in the app's own cache folder, which no
            // other app can write, replacing any earlier copy. The installer of older versions
            // reads it by path, so the file itself is readable by all.
            File file = new File(getCacheDir(), "zhyl_user.apk");
            FileOutputStream fos = new FileOutputStream(file);
            file.setReadable(true, false);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            try {
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // Progress is the share of the reported content length, in percent, updated
                    // after every read of up to 1024 bytes: with 512000 of 1024000 bytes read,
                    // 512000 / 1024000 * 100 gives 50. Without a length (-1) the bar stays.
                    int pro = (int) (total * 1.0f / conn.getContentLength() * 100f);
                    if (conn.getContentLength() > 0) myProgressBar.setLineProgress(pro);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            // When storage is not mounted, nothing is downloaded and the caller gets null.
            return null;
        }
    }
}
