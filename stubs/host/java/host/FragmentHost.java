package host;

import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Method;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A bare screen showing one fragment that no screen of this build hosts (e.g. the file selector,
 * whose host belongs to the IM module, off here). Extras: "fragment", the class whose static
 * newInstance makes it, and "args", its arguments (a File argument not absolute is taken under
 * the external storage). Phone.showFragment opens it.
 */
public class FragmentHost extends SupportActivity {
    public SupportFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.zennomex.baselibrary.R.style.main_theme_light);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        String[] args = getIntent().getStringArrayExtra("args");
        try {
            for (Method m : Class.forName(getIntent().getStringExtra("fragment")).getMethods()) {
                if ("newInstance".equals(m.getName()) && m.getParameterTypes().length == args.length) {
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = m.getParameterTypes()[i];
                        values[i] = type == File.class ? (new File(args[i]).isAbsolute() ? new File(args[i])
                                : new File(Environment.getExternalStorageDirectory(), args[i]))
                                : type == int.class ? Integer.valueOf(args[i])
                                : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                    }
                    fragment = (SupportFragment) m.invoke(null, values);
                    break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot make the fragment", e);
        }
        loadRootFragment(container.getId(), fragment);
    }
}
