/*
 * Observes the configuration result. On a success with a body, it keeps the splash silence time
 * multiplied by 1000 (3 becomes 3000). The value goes both into App.splashKeepSilenceTime for this
 * run and into preferences under SPLASH_KEEP_SILENCE_TIME. A failure or a null body leaves both
 * values unchanged.
 */
package app.settings.listeners;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.data.bean.ConfigurationBean;
import com.kunminx.architecture.data.response.DataResult;

import e.g.a.util.SpUtils;

/**
 * 开屏配置监听器
 * 作用：更新并保存开屏静默时长
 */
public final class SplashConfigObserver implements androidx.lifecycle.Observer {

  public static final SplashConfigObserver INSTANCE = new SplashConfigObserver();

  @Override
  public final void onChanged(Object o) {
    DataResult result = (DataResult) o;
    if (result.getResponseStatus().isSuccess()) {
      ConfigurationBean configurationBean = (ConfigurationBean) result.getResult();
      if (configurationBean != null) {
        App.splashKeepSilenceTime = configurationBean.splash_slience_time * 1000;
        SpUtils spUtils = SpUtils.getInstance();
        long silenceTime = configurationBean.splash_slience_time * 1000;
        spUtils.preferences.edit().putLong("SPLASH_KEEP_SILENCE_TIME", silenceTime).apply();
      }
    }
  }
}
