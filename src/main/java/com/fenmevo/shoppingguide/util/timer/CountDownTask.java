/*
 * A CountDownTimer base that adds nothing, so subclasses still implement onTick and onFinish.
 */
package com.fenmevo.shoppingguide.util.timer;

import android.os.CountDownTimer;

/**
 * 倒计时任务
 */
public abstract class CountDownTask extends CountDownTimer {
    public CountDownTask(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
