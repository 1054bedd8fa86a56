package runtime.reactnative;

import android.app.Activity;
import android.os.Bundle;

import runtime.RuntimeScreen;

/**
 * Stand-in for the React Native host activity (route /reactnative/reactnativeactivity), a program
 * outside this project that runs a sub-application's JS bundle. It shows what it was asked to run:
 * the bundle file, the component to start and the extras handed to the app.
 */
public class ReactNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("React Native runtime");
        setContentView(RuntimeScreen.build(this, "React Native runtime (stand-in)", getIntent().getExtras(),
                "js_bundle_file", "start_component", "menuId", "push_extra", "splash_banner_extra", "args_extra"));
    }
}
