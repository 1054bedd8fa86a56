package runtime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

/**
 * The screen of the runtime stand-ins: a title, then one line per argument ("name: value"), and
 * for a directory argument the files in it.
 */
public class RuntimeScreen {
    public static View build(Context context, String title, Bundle args, String... names) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        list.addView(tvTitle);
        if (args != null) {
            args.setClassLoader(RuntimeScreen.class.getClassLoader());
        }
        for (String name : names) {
            Object value = args == null ? null : args.get(name);
            if (value instanceof com.zennomex.baselibrary.bean.Application) {
                com.zennomex.baselibrary.bean.Application app = (com.zennomex.baselibrary.bean.Application) value;
                value = app.getMenuName() + " (" + app.getMenuId() + ", " + app.getMenuVersion() + ")";
            }
            TextView line = new TextView(context);
            line.setText(name + ": " + value);
            list.addView(line);
            if (value instanceof String && new File((String) value).isDirectory()) {
                String[] files = new File((String) value).list();
                TextView tvFiles = new TextView(context);
                tvFiles.setText("files: " + (files == null ? "" : String.join(", ", files)));
                list.addView(tvFiles);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
