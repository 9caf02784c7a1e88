/*
 * Checks the server for a newer app version and, if one exists, offers an update through an app
 * store, a browser link or an in-app download. init posts the request, and notify hands the parsed
 * reply to mHandler, whose REQUEST_SUCCESS case compares versions and shows the update dialog.
 * Choosing the store path either opens the matching market app or falls back to
 * showDownloadDialog. That method starts a background thread that writes the APK to a fixed file
 * and reports progress and completion back through mHandler. On completion the file is installed
 * only if its package name and signatures match the running app.
 */
package com.rf.magazine.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.meituan.android.walle.WalleChannelReader;
import com.rf.magazine.R;
import com.rf.magazine.entity.VersionInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.VersionInfoHandler;
import com.rf.magazine.utils.dialog.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * apk版本自动更新
 */
public class VersionManager implements IRequestListener {
    /**
     * Used to start activities and to build dialogs; showDownloadDialog casts it to Activity, so
     * the in-app download path needs an Activity here.
     */
    private Context mContext;
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    /**
     * Set from the server's download URL when an update is offered, then read by the browser
     * option and by the download thread, so it must be set before either runs.
     */
    private String apkUrl = "";

    /**
     * Request tag passed to DataRequest and checked in notify, so replies tagged for other
     * requests are ignored.
     */
    private final static String GET_VERSION = "get_version";
    /**
     * Fixed target: each download overwrites the same magazine.apk, and installApk reads it back
     * by the same path.
     */
    private final static String savePath = "/sdcard/magazine/";
    private final static String saveFileName = savePath + "magazine" + ".apk";
    private final static String WEB_YINGYONGBAO_MARKET_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.rf.magazine";
    /**
     * goToAppMarket compares the chosen one of these against the lowercased package of each store
     * activity, so these values must stay lowercase.
     */
    private final static String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    private final static String MARKET_PKG_NAME_BAIDU = "com.baidu.appsearch";
    private final static String MARKET_PKG_NAME_360 = "com.qihoo.appstore";
    private final static String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private final static String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private final static String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private final static String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private final static String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    private final static String MARKET_PKG_NAME_ANZHI = "cn.goapk.market";
    private final static String MARKET_PKG_NAME_SOUGOU = "com.sougou.androidtool";
    private final static String MARKET_PKG_NAME_LIQU = "com.liqucn.android";

    /**
     * DOWN_UPDATE, DOWN_OVER and DOWN_FAIL are posted from the download thread, and
     * REQUEST_SUCCESS and REQUEST_FAIL come from notify. All five are handled on mHandler's thread.
     */
    private final static int REQUEST_SUCCESS = 3;
    private final static int REQUEST_FAIL = 4;
    private final static int DOWN_UPDATE = 1;
    private final static int DOWN_OVER = 2;
    private final static int DOWN_FAIL = 5;

    /**
     * Percent written so far. The download thread sets it and mHandler reads it on DOWN_UPDATE
     * without a lock, so the bar shows whatever value is current when the message is handled.
     */
    private int progress;
    /**
     * Checked after each chunk; once true, the write loop ends without sending DOWN_OVER, so
     * nothing is installed.
     */
    private boolean interceptFlag = false;
    private Thread downLoadThread;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // mProgress is assigned in showDownloadDialog before the thread starts, so it
                    // is set by the time this message arrives.
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // The dialog is not cancelable, so these dismiss calls are the only way it
                    // closes.
                    if (downloadDialog != null)
                        downloadDialog.dismiss();
                    installApk();
                    break;
                case DOWN_FAIL:
                    // A failed download closes its progress dialog and installs nothing.
                    if (downloadDialog != null)
                        downloadDialog.dismiss();
                    break;
                case REQUEST_SUCCESS:
                    // msg.obj is the parser given to DataRequest in init, passed back through
                    // notify as data; a null version info shows nothing.
                    VersionInfo mVersionBean = ((VersionInfoHandler) msg.obj).getVersionInfo();
                    if (mVersionBean != null) {
                        showVersionDialog(mVersionBean);
                    }
                    break;
                case REQUEST_FAIL:
                    // A failed check is dropped: desc travels in msg.obj but is not shown.
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * Only stores the context; nothing happens until init is called.
     */
    public VersionManager(Context context) {
        this.mContext = context;
    }

    /**
     * 获取版本相关信息
     */
    public void init() {
        // transId is made first and then signed by getAuth, so auth matches the transId sent with
        // it. Any exception here is printed, and no check takes place.
        try {
            String transId = StringUtils.getTransId();
            Map<String, String> params = new HashMap<>();
            params.put("transId", transId);
            String auth = StringUtils.getAuth(transId);
            params.put("auth", auth);

            DataRequest.instance().request(mContext, Urls.getCurrentVersionUrl(), this,
                    HttpRequest.POST, GET_VERSION, params, new VersionInfoHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 提示用户更新或强制更新
     *
     * @param mVersionBean
     */
    private void showVersionDialog(final VersionInfo mVersionBean) {
        // The versions are compared part by part as numbers, so "1.10.0" is newer than "1.9.0".
        if (compareVersion(mVersionBean.getVersionCode(), APPUtils.getVersionName(mContext)) > 0) {
            // Kept in the field so the browser option and the download thread, which run later,
            // can reach it.
            apkUrl = mVersionBean.getDownloadUrl();
            DialogUtils.showVersionUpdateDialog(mContext, mVersionBean.getVersionContent(),
                    new MyOnClickListener.OnSubmitListener() {
                        @Override
                        public void onSubmit(String msg) {
                            // msg picks the option: "1" goes to the store or the in-app download,
                            // and "3" opens the link in a browser. Any other value quits the
                            // process when the server marks the update forced, and otherwise just
                            // returns.
                            if ("1".equals(msg)) { // 应用市场更新
                                goToAppMarket(mContext);
                            }else if ("3".equals(msg)) { // 网址更新
                                Uri uri = Uri.parse(apkUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                mContext.startActivity(intent);
                            } else if ("yes".equals(mVersionBean.getUpdateForce())) { // 强制更新
                                System.exit(0);
                            }
                        }
                    });
        }
    }



    /**
     * Compares dotted versions part by part; a missing part counts as "0". Parts of digits compare
     * as numbers: the longer one is the larger, else the one that sorts later.
     */
    private static int compareVersion(String version, String other) {
        // split takes a regex, hence the escaped dot. For "1.10" against "1.9.0", part 0 gives "1"
        // and "1", which are equal; part 1 gives "10" and "9" with lengths 2 and 1, so 1 is
        // returned and the first version is newer. For "2.0" against "2.0.0", the missing third
        // part becomes "0" and the result is 0.
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0";
            String otherPart = i < otherParts.length ? otherParts[i] : "0";
            // Callers use only the sign; the value itself is a length gap or a compareTo
            // difference.
            int result = part.length() != otherPart.length() ? part.length() - otherPart.length()
                    : part.compareTo(otherPart);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    // --------------------------------------------- 下载更新,安装开始-------------------------------------------------------------//

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // Built fresh for each download and kept in the field so mHandler can dismiss it.
        downloadDialog = new Dialog(mContext, R.style.dialogNoAnimation);
        downloadDialog.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_progress, null);
        downloadDialog.setContentView(view);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        Window window = downloadDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // The dialog is three quarters of the screen width; on a 1080-pixel-wide display that is
        // 810 pixels.
        layoutParams.width = (int) (metrics.widthPixels * 0.75);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        downloadDialog.setCancelable(false);
        downloadDialog.show();

        // 下载文件
        downloadApk();

    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程下载软件
        downLoadThread = new Thread(mdownApkRunnable);
        // Network and file work block, so they run on their own thread; results come back only as
        // messages to mHandler.
        downLoadThread.start();
    }

    /**
     * 下载apk的线程
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {

            URL url = null;
            try {
                url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Taken from the response header; it can be -1 when the server sends no length,
                // and progress is computed from it.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(savePath);
                // mkdir creates only the last directory, so its parent must already exist.
                if (!file.exists())
                    file.mkdir();

                File apkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);

                byte buf[] = new byte[1024];
                int count = 0;  //下载的总字节
                int numRead;
                // Each 1024-byte chunk raises progress: with a length of 4096, count is 1024 after
                // the first full read, so progress is 25. read returns -1 at the end of the
                // stream, which sends DOWN_OVER and leaves the loop.
                do {
                    numRead = is.read(buf);
                    count += numRead;
                    progress = (int) (((float) count / length) * 100);// 计算进度条的当前位置
                    mHandler.sendEmptyMessage(DOWN_UPDATE);// 更新进度条

                    if (numRead <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);// 下载完成
                        break;
                    }
                    fos.write(buf, 0, numRead);// 写入到文件中
                } while (!interceptFlag);// 循环判断是否点击了取消
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            }
        }
    };

    /**
     * 安装文件
     */
    private void installApk() {
        // Reads back the file from the same fixed path the download wrote to.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        // A file whose package name or signatures differ from this app's is deleted instead of
        // being offered to the installer.
        if (!isSignedLikeInstalledApp(apkfile)) {
            apkfile.delete();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0uri授权
            Uri apkUri =
                    FileProvider.getUriForFile(mContext, "com.rf.magazine.fileprovider", apkfile);
            //使用隐式意图来调用安装界面
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so it must come before addFlags; in the other order the
            // read grant would be lost.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //对目标应用临时授权该Uri所代表的文件
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent的数据和类型
            installIntent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
            mContext.startActivity(installIntent);
        } else {
            // Before Android 7.0, a plain file Uri can be given to the installer directly.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            mContext.startActivity(i);
        }
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            // Reads package name and signatures from the archive without installing it; a null
            // result means the file could not be parsed.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null
                    || archiveInfo.signatures.length == 0
                    || !packageName.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo ownInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            // The signatures are compared as sets, so their order does not matter, but every
            // signature must appear on both sides.
            return new HashSet<Signature>(Arrays.asList(ownInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * android 8.0 打开允许安装未知来源应用的设置页
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system page where the user lets this app install packages; it needs Android
        // 8.0.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    // --------------------------------------------下载更新,安装结束-------------------------------------------------------------//


    @Override
    public void notify(String asynTag, String code, String desc, Object data) {
        // Runs on whatever thread DataRequest calls back on; results are posted to mHandler so the
        // dialog is shown on the handler's thread.
        if (GET_VERSION.equals(asynTag)) {
            // Only code "1" counts as success; data is then the VersionInfoHandler that parsed the
            // reply.
            if ("1".equals(code)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, desc));
            }
        }
    }

    /**
     * 前往应用商店评分或更新应用，找不到对应的应用商店时直接下载安装包
     * @param context 环境
     */
    public void goToAppMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The channel name is read from the APK by Walle and decides which store package is
            // preferred.
            String channel = WalleChannelReader.getChannel(context);
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
            String marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            // "normal", "tencent" and any unrecognised channel all map to
            // MARKET_PKG_NAME_YINGYONGBAO.
            if ("normal".equals(channel)) { // 应用宝
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            }else if ("baidu".equals(channel)) { // 百度
                marketPkgName = MARKET_PKG_NAME_BAIDU;
            }else if("huawei".equals(channel)){ // 华为
                marketPkgName = MARKET_PKG_NAME_HUAWEI;
            }else if("oppo".equals(channel)){ // OPPO
                marketPkgName = MARKET_PKG_NAME_OPPO;
            }else if("360".equals(channel)){ // 360
                marketPkgName = MARKET_PKG_NAME_360;
            }else if("vivo".equals(channel)){ // vivo
                marketPkgName = MARKET_PKG_NAME_VIVO;
            }else if("xiaomi".equals(channel)){ // 小米
                marketPkgName = MARKET_PKG_NAME_MI;
            }else if("tencent".equals(channel)){ // 腾讯
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            }else if("anzi".equals(channel)){ // 安智
                marketPkgName = MARKET_PKG_NAME_ANZHI;
            }else if("liqu".equals(channel)){ // 历趣
                marketPkgName = MARKET_PKG_NAME_LIQU;
            }else if("sougou".equals(channel)){ // 搜狗
                marketPkgName = MARKET_PKG_NAME_SOUGOU;
            }else if("meizu".equals(channel)){ // 魅族
                marketPkgName = MARKET_PKG_NAME_MEIZU;
            }else{ // 其余无法辨认渠道的安卓市场全部跳转应用宝
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            }
            if (TextUtils.isEmpty(marketPkgName)) { // 没有找到对应的应用商店就默认应用宝
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            }
            // Only a store whose package equals the chosen one is opened, through an explicit
            // component; other installed stores are passed over.
            if (infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo info = infos.get(i);
                    String appPackageName = info.activityInfo.packageName;
                    if (appPackageName.toLowerCase().equals(marketPkgName)) {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        intent2.setComponent(new ComponentName(appPackageName, info.activityInfo.name));
                        context.startActivity(intent2);
                        return;
                    }
                }
            }
            // Reached when the chosen store is not installed; this falls back to downloading
            // apkUrl in the app, which needs mContext to be an Activity.
            showDownloadDialog();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while picking a store also falls back to the in-app download.
            showDownloadDialog();
        }
    }

    /**
     * 跳转到应用宝网页进行下载或更新
     */
    public void goToYingYongBaoWeb(Context context){
        try{
            // Opens the fixed store web page in whatever app handles the link; failures are only
            // printed.
            Uri uri = Uri.parse(WEB_YINGYONGBAO_MARKET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
