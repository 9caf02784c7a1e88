/*
 * Groups callback interfaces: a confirm action without arguments, a submit action that passes back
 * a string, and a share callback with one method per share target.
 */
package com.rf.magazine.listener;

public class OnClickListenerUtils {
    /**
     * 确认按钮监听事件
     */
    public interface OnConfirmBtnClickListerner{
        void onConfirm();
    }

    /**
     * 提交按钮监听事件
     */
    public interface OnSubmitBtnClickListerner{
        /**
         * @param value 回传信息 根据具体情况选择传递值
         */
        void onSubmit(String value);
    }

    /**
     * 分享接口
     */
    public interface OnShareReturnClickListerner{
        /**
         * 分享跳转
         */
        void toWeixin();
        void toWeixinPyq();
        void toSina();
        void toQQZone();
        void toQQFriend();
    }
}
