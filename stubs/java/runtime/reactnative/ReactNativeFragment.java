package runtime.reactnative;

import android.os.Bundle;
import android.view.View;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import runtime.RuntimeScreen;

/**
 * Stand-in for the React Native tab page (route /reactnative/reactnativefragment), a program
 * outside this project. It shows the bundle and component its arguments name.
 */
public class ReactNativeFragment extends BaseFragment {
    private View screen;

    @Override
    protected Object setLayout() {
        if (screen == null) {
            screen = RuntimeScreen.build(getContext(), "React Native runtime (stand-in)", getArguments(),
                    "js_bundle_file", "start_component");
        }
        return screen;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
