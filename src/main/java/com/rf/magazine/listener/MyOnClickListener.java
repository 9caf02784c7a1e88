package com.rf.magazine.listener;

/**
 * Holds callback interfaces only. The meaning of each int and String argument is set by the screen
 * that implements it. For example, a type or value can carry whatever the caller needs, so keep
 * both sides in step when changing one.
 */
public class MyOnClickListener {
    /**
     * Item点击回调函数
     */
    public interface OnClickCallBackListener {
        /**
         * 回调函数
         * @param position  列表position
         * @param type  按钮类型
         */
        void onSubmit(int position, int type);
    }

    /**
     * int类型回调函数
     */
    public interface OnCallBackListener {
        /**
         * 回调函数
         * @param position  列表position
         * @param value  传递的值 根据需求赋值
         */
        void onSubmit(int position, String value);
    }

    /**
     * 是否全选Item点击回调函数
     */
    public interface OnParentChangeStatusListener {
        /**
         * 回调函数
         * @param position  列表position
         * @param value  传递的值 根据需求赋值
         */
        void onSubmit(int position, boolean value);
    }

    /**
     * 是否选中Item点击回调函数
     */
    public interface OnChangeStatusListener {
        /**
         * 回调函数
         * @param position  列表position
         * @param type  类型 根据需求赋值
         * @param value  传递的值 根据需求赋值
         */
        void onSubmit(int position, int type, boolean value);
    }

    /**
     * 数量变化回调函数
     */
    public interface OnNumberChangeListener {
        /**
         * 回调函数
         * @param position  列表position
         * @param type 选择类型  根据需求赋值
         * @param value  传递的值 根据需求赋值
         */
        void onSubmit(int position, int type, int value);
    }

    /**
     * String类型回调函数
     */
    public interface OnSubmitListener {
        /**
         * 回调函数
         * @param value  传递的值
         */
        void onSubmit(String value);
    }

    /**
     * 添加成功回调事件
     */
    public interface OnSuccessListener {
        /**
         * 回调函数
         */
        void onSuccess();
    }

    /**
     * 编辑回调函数
     */
    public interface OnEditCallBackListener {
        /**
         * 回调函数
         * @param key  传递的键
         * @param value  传递的值
         */
        void onSubmit(String key, String value);
    }

}
