/*
 * Builds two parallel lists from a string array, the shown names and the bare codes, and returns
 * the code at the position of the tapped row.
 */
package com.zennomex.baselibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennomex.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country calling code. The result (RESULT_OK) carries it, e.g. "+86", under
 * INTERNATIONAL_CODE; back returns nothing.
 */
public class SelectInternationalCodeActivity extends BaseActivity<BasePresenter<IBaseActivity>, IBaseActivity> {
    public static final String INTERNATIONAL_CODE = "international_code";

    /**
     * "Country|+code" entries of base_international_codes.
     */
    private final List<String> codes = new ArrayList<>();

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_select_international_code;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        List<String> names = new ArrayList<>();
        // Each entry must contain '|'. The pipe is escaped because split takes a regex, where a
        // bare | would split between every character.
        for (String entry : getResources().getStringArray(R.array.base_international_codes)) {
            String[] parts = entry.split("\\|");
            codes.add(parts[1]);
            // For example, "Country|+86" adds "+86" to codes and "Country  +86" (two spaces) to
            // names, which keeps both lists in the same order.
            names.add(parts[0] + "  " + parts[1]);
        }
        ListView list = findViewById(R.id.lv_international_code);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes codes directly because the adapter rows follow the order of names.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra(INTERNATIONAL_CODE, codes.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected BasePresenter<IBaseActivity> createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
