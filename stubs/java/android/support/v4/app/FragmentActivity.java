package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: empty, only so that Glide 3.7.0 compiles
 * and loads. It extends Activity, as Glide's bytecode expects.
 */
public class FragmentActivity extends Activity {
}
