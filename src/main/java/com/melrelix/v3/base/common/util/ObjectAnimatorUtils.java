/*
 * Builds an animator that turns a view one full circle every 1.5 seconds, repeating forever, for a
 * syncing indicator.
 */
package com.melrelix.v3.base.common.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class ObjectAnimatorUtils {

    public static ObjectAnimator initSyncingTimeRotateObjectAnimator(View view) {
        ObjectAnimator rotateObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotateObjectAnimator.setDuration(1500L);
        rotateObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Returned unstarted, so the caller must start it and later cancel it.
        return rotateObjectAnimator;
    }

}
