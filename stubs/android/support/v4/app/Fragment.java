package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: arouter-compiler 1.5.2 looks the type up and
 * arouter-api tests instanceof against it.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
