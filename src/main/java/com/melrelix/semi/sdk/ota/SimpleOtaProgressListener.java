package com.melrelix.semi.sdk.ota;

/**
 * OTA 进度监听的简化实现
 * <p>
 * 只需重写您关心的方法，其余方法默认为空实现。
 * 如果您需要处理所有回调，请直接实现 {@link MinewSemiOtaManager.OtaProgressListener} 接口。
 * </p>
 */
public class SimpleOtaProgressListener implements MinewSemiOtaManager.OtaProgressListener {

    /**
     * {@inheritDoc}
     * 默认为空实现
     */
    @Override
    public void onStateChanged(MinewSemiOtaManager.OtaState state, String message) {
        // 默认为空实现，子类可重写
    }

    /**
     * {@inheritDoc}
     * 默认为空实现
     */
    @Override
    public void onDfuProgress(int progress, String message) {
        // 默认为空实现，子类可重写
    }

    /**
     * {@inheritDoc}
     * 默认为空实现
     */
    @Override
    public void onComplete(String message) {
        // 默认为空实现，子类可重写
    }

    /**
     * {@inheritDoc}
     * 默认为空实现
     */
    @Override
    public void onError(String message) {
        // 默认为空实现，子类可重写
    }
}
