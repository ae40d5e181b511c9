/*
 * Static wrappers around two platform factory methods.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.VibrationEffect;

public abstract class DeviceUtils {

  public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean needPremultiplied, ColorSpace colorSpace) {
    return Bitmap.createBitmap(null, width, height, config, needPremultiplied, colorSpace);
  }
  public static VibrationEffect createOneShotVibration(long millis) {
    // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default strength is used.
    return VibrationEffect.createOneShot(millis, -1);
  }
}
