package com.netease.evvilix.liveroom.video;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spins one view at a time with a single shared animator that runs an endless linear 0 to 360
 * degree rotation every 1000 ms. The instance is a singleton built with double-checked locking;
 * the volatile field makes sure other threads see a fully built instance.
 */
public class RotationAnimator {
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
            // The animator is created once and moved to a new view when a different target
            // is passed.
            animator = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        } else if (animator.getTarget() != targetView) {
            animator.setTarget(targetView);
        }
        targetView.setVisibility(View.VISIBLE);
        // Starting an animator that is already running would restart it from 0 degrees, so a
        // repeated call leaves the spin as it is.
        if(!animator.isRunning()){
            animator.start();
        }
    }

    public void stopRotation(View targetView){
        if(animator != null && animator.isRunning()){
            // end() moves the rotation to its final value of 360 degrees, which looks the same as
            // 0.
            animator.end();
        }
        // A null view is accepted, so the animator can be stopped without hiding anything.
        if(targetView != null){
            targetView.setVisibility(View.GONE);
        }
    }

    public static void resetInstance(){
        // Stops the singleton's animator and drops the singleton.
        RotationAnimator current = instance;
        if (current != null && current.animator != null) {
            current.animator.cancel();
        }
        // The next getInstance call builds a new instance with no animator.
        instance = null;
    }
}
