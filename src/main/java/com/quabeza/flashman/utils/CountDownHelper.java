/*
 * Wraps one Android CountDownTimer built in the constructor and forwards its tick and finish
 * callbacks to the single listener set through setListener.
 */
package com.quabeza.flashman.utils;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that reports to a CountDownListener; it can be started again after it finished
 * or was cancelled.
 */
public class CountDownHelper {
    private final CountDownTimer timer;
    private CountDownListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // listener is read with no null check at each callback, so setListener must come
                // before start().
                listener.onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onCountdownFinish();
            }
        };
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        // After cancel no further ticks arrive and onCountdownFinish is not called.
        timer.cancel();
    }

    public interface CountDownListener {
        void onCountdownTick(long millisUntilFinished);

        void onCountdownFinish();
    }
}
