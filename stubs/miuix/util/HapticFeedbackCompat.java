// Stands in for miuix.util.HapticFeedbackCompat (vendor UI library miuix): extended haptic ids played as platform predefined vibration effects.
package miuix.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class HapticFeedbackCompat {
    private final Vibrator mVibrator;

    public HapticFeedbackCompat(Context context) {
        mVibrator = context.getSystemService(Vibrator.class);
    }

    public boolean isSupportExtHapticFeedback(int id) {
        return mVibrator != null && mVibrator.hasVibrator();
    }

    public void performExtHapticFeedback(int id) {
        if (isSupportExtHapticFeedback(id)) {
            mVibrator.vibrate(VibrationEffect.createPredefined(id == 0 ? VibrationEffect.EFFECT_TICK : VibrationEffect.EFFECT_CLICK));
        }
    }
}
