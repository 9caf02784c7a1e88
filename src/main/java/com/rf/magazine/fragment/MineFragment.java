/*
 * Shows the 我的 screen: login state, the user's name, phone and avatar, the account rows, the size
 * of Glide's image cache, and logout. loadData runs on every resume, on pull-to-refresh, after an
 * avatar upload and after logout; when the user is logged in, it posts a user-info request with a
 * fresh transId and auth. Replies come through notify, which passes every view change to mHandler,
 * a Handler of the thread that created the fragment. The avatar flow is: pick an image, crop it to
 * a square of at most 400 by 400 into cache/avatar.jpg, then upload that file. The view is
 * inflated and bound once and then reused.
 */
package com.rf.magazine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.rf.magazine.MyApplication;
import com.rf.magazine.R;
import com.rf.magazine.activity.AddressListActivity;
import com.rf.magazine.activity.CropActivity;
import com.rf.magazine.activity.ForgetPwdActivity;
import com.rf.magazine.activity.InvoiceListActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.SetEmailActivity;
import com.rf.magazine.activity.SetUserInfoActivity;
import com.rf.magazine.entity.UserInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.http.ThreadPoolFactory;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.parse.UserInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.GlideLoadUtils;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 我的: the user's name, phone and avatar, the account rows, the image cache and logout.
 */
public class MineFragment extends BaseFragment implements IRequestListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.iv_user_pic)
    CircleImageView ivUserPic;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * These are the request tags. notify tells the avatar upload apart by UPLOAD_AVATAR and treats
     * any other tag as the user-info reply.
     */
    private static final String GET_USERINFO = "get_userinfo";
    private static final String UPLOAD_AVATAR = "upload_avatar";
    /**
     * These are the message codes for mHandler. REQUEST_FAIL carries the error text in msg.obj,
     * and REQUEST_SUCCESS carries the UserInfoHandler.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int UPLOAD_SUCCESS = 3;
    private static final int CACHE_CLEARED = 4;
    /**
     * These are passed to startActivityForResult and checked again in onActivityResult to tell the
     * pick step from the crop step.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 61;
    private static final int CROP_IMAGE_REQUEST_CODE = 62;

    /**
     * This is non-null only between the first onCreateView and onDestroy. mHandler uses it to tell
     * whether the views are still bound.
     */
    private Unbinder unbinder;
    /**
     * Kept so that later onCreateView calls return the same bound view tree.
     */
    private View rootView = null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after onDestroy finds the views unbound and is dropped.
            if (unbinder == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // notify sends this code only for tags other than the upload, and those
                    // requests are made with a UserInfoHandler. userInfo is null when rspBodyVo
                    // was absent, and then the views keep their old text.
                    UserInfo userInfo = ((UserInfoHandler) msg.obj).getUserInfo();
                    if (userInfo != null) {
                        tvName.setText(userInfo.getNickName());
                        tvPhone.setText(userInfo.getTelno());
                        // Keeps the stored email in step with the copy from the server.
                        ConfigManager.instance().setUserEmail(userInfo.getEmail());
                        GlideLoadUtils.getInstance().glideLoad(getActivity(), userInfo.getAvatar(), ivUserPic, R.drawable.ic_default_c);
                    }
                    break;
                case UPLOAD_SUCCESS:
                    ToastUtil.show(getActivity(), "头像上传成功");
                    // Reloads the user so the new avatar url is shown.
                    loadData();
                    break;
                case CACHE_CLEARED:
                    ToastUtil.show(getActivity(), "清除成功");
                    // Measures the disk cache again after it has been emptied, so the label shows
                    // the new size.
                    showCacheSize();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and the four init steps run only on the first call; later calls reuse
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            unbinder = ButterKnife.bind(this, rootView);
            initData();
            initViews();
            initEvent();
            initViewData();
        }
        // A reused rootView may still be attached to the previous container. Detaching it avoids
        // the exception thrown when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh reloads the user. The spinner is stopped in notify, or at once in
        // loadData when the user is logged out.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void initViewData() {
        // Only the cache size is set here. User data waits for onResume, which follows view
        // creation.
        showCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each return to the screen shows the changes made in the opened activities,
        // as well as login and logout.
        loadData();
    }

    /**
     * Shows the logged-in or logged-out rows and, when logged in, asks for the user's details.
     */
    private void loadData() {
        boolean isLogin = MyApplication.getInstance().isLogin();
        // Logged out, only the login prompt shows; logged in, the name row, phone row and logout
        // button show instead.
        tvLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        rlName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        rlPhone.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        btnLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (!isLogin) {
            // Stops any spinner started by a refresh and resets the avatar, so a logged-out screen
            // shows no user picture.
            mRefreshLayout.setRefreshing(false);
            ivUserPic.setImageResource(R.drawable.ic_default_c);
            return;
        }
        // The spinner is stopped in notify when the reply arrives, whether it succeeded or failed.
        mRefreshLayout.setRefreshing(true);
        DataRequest.instance().request(getActivity(), Urls.getQueryUserInfoUrl(), this, HttpRequest.POST, GET_USERINFO, newParams(), new UserInfoHandler());
    }

    /**
     * Each call makes a new transId and derives auth from it, so no two requests share them. Both
     * requests also send the stored login name and user id.
     */
    private Map<String, String> newParams() {
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("userId", ConfigManager.instance().getUserID());
        return map;
    }

    @OnClick({R.id.iv_user_pic, R.id.tv_login, R.id.btn_logout, R.id.iv_edit_name, R.id.rl_adress, R.id.rl_pwd,
            R.id.rl_email, R.id.rl_invoice, R.id.rl_clear})
    public void onViewClicked(View view) {
        // Clearing the cache is the only action allowed without login.
        if (view.getId() == R.id.rl_clear) {
            clearCache();
            return;
        }
        // Every other row sends a logged-out user to LoginActivity instead.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_user_pic:
                // Opens any app that can pick an image. Its result comes back in onActivityResult
                // with PICK_IMAGE_REQUEST_CODE.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
                break;
            case R.id.iv_edit_name:
                startActivity(new Intent(getActivity(), SetUserInfoActivity.class));
                break;
            case R.id.rl_adress:
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;
            case R.id.rl_pwd:
                startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
                break;
            case R.id.rl_email:
                startActivity(new Intent(getActivity(), SetEmailActivity.class));
                break;
            case R.id.rl_invoice:
                startActivity(new Intent(getActivity(), InvoiceListActivity.class));
                break;
            case R.id.btn_logout:
                // Logout stores "" for the id, password, no-password value and email, and keeps
                // the user name. loadData then redraws the rows according to isLogin.
                ConfigManager.instance().setUserId("");
                ConfigManager.instance().setUserPwd("");
                ConfigManager.instance().setUserNoPwd("");
                ConfigManager.instance().setUserEmail("");
                loadData();
                break;
        }
    }

    /**
     * One fixed file in the app cache. It is given to the crop screen as its output and then
     * uploaded, and each new avatar overwrites it.
     */
    private File getAvatarFile() {
        return new File(getActivity().getCacheDir(), "avatar.jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the flow here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A pick that returns no data is ignored. A picked image goes to CropActivity with a 1:1
        // ratio, capped at 400 by 400, and the result is written into getAvatarFile().
        if (requestCode == PICK_IMAGE_REQUEST_CODE && data != null) {
            startActivityForResult(new Intent(getActivity(), CropActivity.class)
                    .putExtra("com.kevin.crop.InputUri", data.getData())
                    .putExtra("com.kevin.crop.OutputUri", Uri.fromFile(getAvatarFile()))
                    .putExtra("com.kevin.crop.AspectRatioSet", true)
                    .putExtra("com.kevin.crop.AspectRatioX", 1f)
                    .putExtra("com.kevin.crop.AspectRatioY", 1f)
                    .putExtra("com.kevin.crop.MaxSizeSet", true)
                    .putExtra("com.kevin.crop.MaxSizeX", 400)
                    .putExtra("com.kevin.crop.MaxSizeY", 400), CROP_IMAGE_REQUEST_CODE);
        } else if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            // After a successful crop the file is uploaded, and notify hides this dialog.
            showProgressDialog(getActivity(), "头像上传中...");
            DataRequest.instance().request(getActivity(), Urls.getUploadUserAvatarUrl(), this, HttpRequest.UPLOAD, UPLOAD_AVATAR,
                    newParams(), getAvatarFile(), new ResultHandler());
        }
    }

    private void showCacheSize() {
        // Measures Glide's disk cache folder. For example, 3,670,016 bytes / 1024 / 1024 = 3.5,
        // which is shown as "3.5MB".
        long size = folderSize(Glide.getPhotoCacheDir(getActivity()));
        tvCache.setText(String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f));
    }

    /**
     * Adds up sizes recursively: a null or missing file counts as 0, a file counts as its length,
     * and a folder counts as the sum of its children.
     */
    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += folderSize(child);
        }
        return size;
    }

    private void clearCache() {
        // Glide clears memory on the main thread and the disk cache off it, so the work is split
        // in two. The message then updates the label back on the main thread.
        Glide.get(getActivity()).clearMemory();
        ThreadPoolFactory.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, because the fragment may be gone by the time this
                // runs.
                Glide.get(MyApplication.getInstance()).clearDiskCache();
                mHandler.sendEmptyMessage(CACHE_CLEARED);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies and cache messages so that none of them touch the views after
        // unbind.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Runs once for each reply and hides the upload dialog if one is showing.
        hideProgressDialog(getActivity());
        // The spinner is stopped on mHandler's thread. The null check skips this once the views
        // have been unbound.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // A resultCode of "1" means success, and anything else shows errorMessage. A successful
        // upload only triggers a reload, while other tags deliver the parsed handler.
        if (!"1".equals(resultCode)) {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
        } else if (UPLOAD_AVATAR.equals(tag)) {
            mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
        }
    }
}
