/*
 * Applies the message switch settings from a SwitchesBean result to the message settings activity,
 * then refreshes the switch icons and dismisses the progress indicator.
 */
package app.settings.listeners;

import com.cyveren.douguolite.data.bean.SwitchesBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.SettingMessageActivity;
import com.kunminx.architecture.data.response.DataResult;

/**
 * 处理开关的结果
 */
public class SwitchesResultCallback implements DataResult.Result<SwitchesBean> {
    public final SettingMessageActivity activity;

    public SwitchesResultCallback(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataResult<SwitchesBean> result) {
        if (result.getResponseStatus().isSuccess()) {
            SwitchesBean switchesBean = result.getResult();
            // Each returned switch is matched against every slot whose messageTypes entry has the
            // same type. For example, a switch of type 2 with messageTypes {1, 2, 3} sets
            // switchStates[1], and slots with no match keep their earlier state.
            for (int i = 0; i < switchesBean.switches.size(); i++) {
                for (int j = 0; j < activity.messageTypes.length; j++) {
                    if (switchesBean.switches.get(i).type == activity.messageTypes[j]) {
                        activity.switchStates[j] = switchesBean.switches.get(i).switchset;
                    }
                }
            }
        } else {
            // On failure, the states stored on UserInfo replace the whole array.
            activity.switchStates = UserInfo.getInstance().getMsgSwitch();
        }
        activity.refreshSwitchIcons();
        app.util.AppUtils.dismissProgress();
    }
}
