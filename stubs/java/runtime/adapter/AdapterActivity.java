package runtime.adapter;

import android.app.Activity;
import android.os.Bundle;

import runtime.RuntimeScreen;

/**
 * Stand-in for the cloud-adapter runtime activity (route /runtime/adapter_act), a program outside
 * this project that runs a "cloud" sub-application from its unpacked package. It shows what it was
 * asked to run: the application, the package directory (and its files) and the config path.
 */
public class AdapterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Cloud adapter runtime");
        setContentView(RuntimeScreen.build(this, "Cloud adapter runtime (stand-in)", getIntent().getExtras(),
                "application", "path", "config_path"));
    }
}
