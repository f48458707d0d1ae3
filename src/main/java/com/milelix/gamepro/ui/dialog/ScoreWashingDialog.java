/*
 * Shows a confirmation dialog for a score wash, filled with the machine name and amount passed to
 * setContent and stamped with the time the dialog was created. onCreate inflates the layout, fixes
 * the window size, binds the views, fills them and then wires the two buttons. setContent must
 * therefore be called before the dialog is first shown for its values to appear. The confirm
 * button and the close icon each notify the listener when one is set and then dismiss the dialog.
 */
package com.milelix.gamepro.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelix.gamepro.R;
import com.milelix.gamepro.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分数洗分对话框，用于显示洗分界面
 * 继承自BaseDialog，提供洗分时间显示和确认/取消功能
 */
public class ScoreWashingDialog extends BaseDialog {

    // 文本视图，显示当前分数
    private TextView tv_current_score;
    // 按钮视图，确认操作
    private Button confirmBtn;
    // 图片视图，关闭按钮
    private ImageView iv_close;
    // 文本视图，显示洗分时间
    private TextView tv_washing_time;
    // 文本视图，显示机台名称
    private TextView tv_machine_name;
    // 获取时间格式
    private SimpleDateFormat dateFormat;
    private Handler handler;
    /**
     * 点击事件监听器接口
     * 定义对话框内的用户交互回调
     */
    public interface OnDialogClickListener {
        /**
         * 确认按钮的回调
         */
        void onConfirmClick();
        /**
         * 取消按钮的回调
         */
        void onCancel();

    }

    // 事件监听器实例
    private OnDialogClickListener listener;
    /**
     * Machine name, read once by setDialogContent during onCreate; null leaves the layout's own
     * text in place.
     */
    private String title;
    /**
     * Wash amount, read once during onCreate; exactly 0, which is also the value when setContent
     * was never called, leaves the score view untouched.
     */
    private double content;

    /**
     * 构造函数，初始化对话框
     * 
     * @param context 上下文环境
     */
    public ScoreWashingDialog(Context context) {
        super(context,R.style.CustomDialogStyle);

    }

    /**
     * 初始化对话框视图组件
     * 获取布局中的视图引用，避免重复创建
     */
    private void initViews() {
        confirmBtn = findViewById(R.id.btn_confirm);
        iv_close = findViewById(R.id.iv_close);
        tv_machine_name = findViewById(R.id.tv_machine_name);
        tv_washing_time = findViewById(R.id.tv_washing_time);
        tv_current_score = findViewById(R.id.tv_current_score);
    }

    /**
     * 设置按钮点击事件
     * 为确认和关闭按钮添加点击监听器
     */
    private void setButtonClick() {
        // 确认按钮点击事件
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用确认回调
                if (listener != null ) {
                    listener.onConfirmClick();
                }
                // Dismisses even when no listener is set, and only after onConfirmClick returns,
                // so the callback still runs while the dialog is showing.
                dismiss();
            }
        });

        // 关闭按钮点击事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用取消回调
                if (listener != null ) {
                    listener.onCancel();
                }
                // Closing through the icon always ends in dismiss, after onCancel when a listener
                // exists.
                dismiss();
            }
        });
    }

    /**
     * 对话框创建回调方法
     * 初始化布局、视图组件和事件监听器
     * 
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框布局
        setContentView(R.layout.dialog_score_washing);
        // 设置对话框大小和透明背景
        setupDialogSizeAndTransparent();
        // 初始化视图组件
        initViews();
        // 初始化对话框内容
        setDialogContent();
        // Wired last because it uses confirmBtn and iv_close, which stay null until initViews has
        // run.
        setButtonClick();

    }

    /**
     * 设置对话框大小和透明背景
     * 配置窗口属性，确保对话框显示正常
     */
    private void setupDialogSizeAndTransparent() {
        Window window = getWindow();
        // 设置透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // LayoutParams width and height are in pixels, so the dialog keeps 900 by 720 pixels on
        // every screen density.
        layoutParams.width = 900;
        layoutParams.height = 720;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // 设置不允许点击外部关闭对话框
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置对话框内容
     * 显示洗分金额、机台名称和当前时间
     */
    private void setDialogContent() {
        if (title != null) {
            // 设置机台名字 title
            tv_machine_name.setText("機臺名字："+title);

        }

        // The double is appended as Java prints it, so an amount of 150 shows as 150.0 and 12.5
        // shows as 12.5.
        if (content != 0) {
            // 设置分数 content
            tv_current_score.setText("洗分金額："+content);
        }
        startUpdateTime();
    }
    /**
     * Formats the time once and never refreshes it, so the label records when the dialog was
     * created, as year.month.day, three spaces, then 24-hour hours:minutes:seconds.
     */
    private void startUpdateTime() {
        // 设置日期和时间格式
        dateFormat = new SimpleDateFormat("yyyy.MM.dd   HH:mm:ss", Locale.getDefault());
        // 初始显示当前时间
        String currentTime = dateFormat.format(new Date());
        tv_washing_time.setText("洗分時間："+currentTime);

    }

    /**
     * 设置对话框内容文本
     * 
     * @param title 机台名称
     * @param content 分数内容
     */
    public void setContent(String title, double content) {
        // Only stores the values; calling this after the dialog has been created does not change
        // the shown text, because the views are filled only in onCreate.
        this.title = title;
        this.content = content;

    }

    /**
     * 设置点击事件监听器
     * 
     * @param listener 对话框点击事件监听器
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        // Can be replaced or cleared at any time, because the click handlers read this field when
        // a click happens, not when they are wired.
        this.listener = listener;
    }

}
