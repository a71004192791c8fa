package com.netease.evvilix.liveroom.video;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RotationAnimator {
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile RotationAnimator instance = null;
    private ObjectAnimator animator;

    private RotationAnimator() {
    }

    public static RotationAnimator getInstance() {
        if (instance == null) {
            synchronized (RotationAnimator.class) {
                if (instance == null) {
                    instance = new RotationAnimator();
                }
            }
        }
        return instance;
    }

    public void startRotation(View targetView){
        if(animator == null){
            // The animator stays bound to the view passed on the first call. Later targets are
            // only made visible.
            animator = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        targetView.setVisibility(View.VISIBLE);
        if(!animator.isRunning()){
            animator.start();
        }
    }

    public void stopRotation(View targetView){
        if(animator != null && animator.isRunning()){
            // end() jumps to the final rotation and stops the infinite repeat.
            animator.end();
        }
        if(targetView != null){
            targetView.setVisibility(View.GONE);
        }
    }

    public static void resetInstance(){
        // Drops the singleton without stopping its animator.
        instance = null;
    }
}
