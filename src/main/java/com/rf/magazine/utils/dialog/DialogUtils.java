/*
 * Builds the app's AlertDialog prompts. Most of them report the chosen button as a short string
 * code through a submit listener, built by the two answer helpers, one for each listener type. The
 * contact dialogs go through showSetupDialog, which hands the tapped view to a plain click
 * listener. The journal dialog only shows information and reports nothing.
 */
package com.rf.magazine.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.listener.OnClickListenerUtils;

/**
 * The app's prompt dialogs. Each answer is reported as the code its caller switches on.
 */
public class DialogUtils {

    public static void showAgreementDialog(Context context, final OnClickListenerUtils.OnSubmitBtnClickListerner listener) {
        // Not cancelable, so neither the back key nor an outside tap can close it; only the agree
        // ("1") or disagree ("0") button closes it.
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》后使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", answer(listener, "1"))
                .setNegativeButton("不同意", answer(listener, "0"))
                .show();
    }

    public static void showTougaoDialog(Context context, View.OnClickListener listener) {
        showSetupDialog(context, "投稿", "投稿邮箱：submissions@magazine.example", "复制邮箱", listener);
    }

    public static void showCustomerServiceDialog(Context context, String phone, View.OnClickListener listener) {
        showSetupDialog(context, "联系客服", "客服电话：" + phone, "拨打", listener);
    }

    public static void showJournalDialog(Context context, String name, String num) {
        new AlertDialog.Builder(context)
                .setTitle("期刊参数")
                .setMessage("期刊名称：" + name + "\n期数：" + num)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * "1" WeChat, "2" Alipay, "0" pay later.
     */
    public static void showPayModeDialog(Context context, String title, final MyOnClickListener.OnSubmitListener listener) {
        // Cancelable, so dismissing it with back or an outside tap reports nothing to the
        // listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(new String[]{"微信支付", "支付宝支付"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based row index, so the codes follow the order of the
                        // item array.
                        listener.onSubmit(String.valueOf(which + 1));
                    }
                })
                .setNegativeButton("稍后支付", answer(listener, "0"))
                .show();
    }

    /**
     * The button closes the dialog and then runs the listener.
     */
    public static void showSetupDialog(Context context, String title, String msg, String button, final View.OnClickListener listener) {
        // The positive button gets a null listener here and is wired after show(), because
        // getButton only returns the button once the dialog is showing.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(button, null)
                .setNegativeButton("取消", null)
                .show();
        // A listener set on the button view itself replaces the dialog's own click handling, which
        // would otherwise dismiss the dialog; that is why the handler dismisses explicitly.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }

    /**
     * "1" confirm, "0" cancel.
     */
    public static void showSubmitDialog(Context context, String msg, MyOnClickListener.OnSubmitListener listener) {
        // Cancelable, so closing it without pressing a button sends neither code and the caller
        // gets no answer.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", answer(listener, "1"))
                .setNegativeButton("取消", answer(listener, "0"))
                .show();
    }

    /**
     * "1" app market, "3" web page, "0" cancel.
     */
    public static void showVersionUpdateDialog(Context context, String content, MyOnClickListener.OnSubmitListener listener) {
        // Not cancelable, so it stays open until one of the three buttons sends its code.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("应用市场更新", answer(listener, "1"))
                .setNeutralButton("网页更新", answer(listener, "3"))
                .setNegativeButton("取消", answer(listener, "0"))
                .show();
    }

    /**
     * Wraps a submit listener so that a dialog button reports a fixed code, ignoring the button
     * index the framework passes in.
     */
    private static DialogInterface.OnClickListener answer(final MyOnClickListener.OnSubmitListener listener, final String value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSubmit(value);
            }
        };
    }

    /**
     * Works the same as the overload above, for the listener type the agreement dialog takes.
     */
    private static DialogInterface.OnClickListener answer(final OnClickListenerUtils.OnSubmitBtnClickListerner listener, final String value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSubmit(value);
            }
        };
    }
}
