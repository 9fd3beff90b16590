/*
 * Switches result callback that ignores every result; the activity given to the constructor is not
 * kept.
 */
package app.settings.listeners;

import com.cyveren.douguolite.data.bean.SwitchesBean;
import com.cyveren.douguolite.ui.activity.SettingMessageActivity;
import com.kunminx.architecture.data.response.DataResult;

public class NoOpSwitchesCallback implements DataResult.Result<SwitchesBean> {
    public NoOpSwitchesCallback(SettingMessageActivity activity) {
    }

    @Override
    public void onResult(DataResult<SwitchesBean> result) {

    }
}
