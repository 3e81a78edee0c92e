package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: empty, only so that Glide 3.7.0 compiles and loads.
 */
public class Fragment {
}
