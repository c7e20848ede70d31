package com.dallanex.quickpay.ui;

/**
 * 校验完成后的回调接口。
 *
 * 封装卡输入页面 {@link CardInputView#checkCardBin} 调用方提供的成功、失败处理。
 */
public interface VerifyCallback {

    /**
     * 校验全部通过，执行成功分支。
     */
    public abstract void onConfirm();

    /**
     * 校验失败，调用方负责显示错误信息。
     *
     * @param errorMessage 校验失败提示文本
     */
    public abstract void onFail(final String errorMessage);
}
