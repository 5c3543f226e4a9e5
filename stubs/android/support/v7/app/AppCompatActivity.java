// Stand-in for the support library's AppCompatActivity: the app uses it only as a plain Activity.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {}
