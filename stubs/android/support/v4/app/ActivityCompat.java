package android.support.v4.app;

/**
 * Stand-in for the support library's ActivityCompat, which arouter-api 1.5.2 calls
 * (startActivity); the AndroidX class does the work.
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
