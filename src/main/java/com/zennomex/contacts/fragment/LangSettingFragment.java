/*
 * Lets the user pick Chinese, English or Japanese. On bind, the code saved under sp_lang
 * (defaulting to Utils.getLanguage()) checks the matching box. Each row click stores its code,
 * applies the locale to the application resources, checks its box and restarts the home activity.
 * The fragment uses no presenter or view contract.
 */
package com.zennomex.contacts.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;

import java.util.Locale;

public class LangSettingFragment extends BaseFragment {
  @BindView(R.id.ckb3) CheckBox checkBoxJa;
  @BindView(R.id.ckb2) CheckBox checkBoxEn;
  @BindView(R.id.ckb) CheckBox checkBoxZh;

  public static LangSettingFragment newInstance() {
    return new LangSettingFragment();
  }

  @Override
  protected void onBindView(Bundle savedInstanceState) {
    // Only the exact codes zh_CN, en and ja check a box; any other value leaves all three
    // unchecked.
    String lang = SPConfig.getString("sp_lang", Utils.getLanguage());
    init(lang);
  }

  private void init(String lang) {
    if ("zh_CN".equals(lang)) {
      checkBoxZh.setChecked(true);
    } else if ("en".equals(lang)) {
      checkBoxEn.setChecked(true);
    } else if ("ja".equals(lang)) {
      checkBoxJa.setChecked(true);
    }
  }


  @OnClick(R.id.rlt_zh)
  void onZhClick(View view) {
    // Stored before the restart, so the next onBindView reads the new code.
    SPConfig.putString("sp_lang", "zh_CN");
    toLanguage(Locale.CHINESE);
    checkBoxZh.setChecked(true);
    restartHome();
  }

  @OnClick(R.id.rlt_en)
  void onEnClick(View view) {
    SPConfig.putString("sp_lang", "en");
    toLanguage(Locale.ENGLISH);
    checkBoxEn.setChecked(true);
    restartHome();
  }

  @OnClick(R.id.rlt_ja)
  void onJaClick(View view) {
    SPConfig.putString("sp_lang", "ja");
    toLanguage(Locale.JAPANESE);
    checkBoxJa.setChecked(true);
    restartHome();
  }

  private void toLanguage(Locale locale) {
    // Changes the application Resources configuration rather than this activity's; the
    // updateConfiguration call at the end is what applies it to them.
    Resources resources = Hippius.getApplicationContext().getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    Configuration config = resources.getConfiguration();
    config.setLocale(locale);
    // LocaleList and createConfigurationContext need API 24 (N), so older versions rely on
    // setLocale alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      config.setLocales(new LocaleList(locale));
      Hippius.getApplicationContext().createConfigurationContext(config);
    }
    config.setLocale(locale);
    resources.updateConfiguration(config, dm);
  }


  private void restartHome() {
    Utils.restartHomeActivity();
  }

  @Override
  protected int setStatusBarView() {
    return R.id.status_bar_view;
  }

  @Override
  protected Object setLayout() {
    return R.layout.contact_fragment_lang_setting;
  }

  @Override
  protected IBaseFragment createView() {
    // There is no presenter or view contract, so both factories return null.
    return null;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }
}
