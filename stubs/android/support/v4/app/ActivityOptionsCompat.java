package android.support.v4.app;

/** Stand-in for the support library's ActivityOptionsCompat, named by arouter-api 1.5.2 (Postcard). */
public class ActivityOptionsCompat extends androidx.core.app.ActivityOptionsCompat {
    protected ActivityOptionsCompat() {
    }
}
