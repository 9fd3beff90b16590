/*
 * Binds the profile card. On a full bind it attaches fixed click listeners to the menu rows. On a
 * full bind or a new user it fills the avatar widget, the nickname and the login text from the
 * UserBean and the login state of UserInfo. Nothing is observed, so a login change alone does not
 * refresh the card; setUser or invalidateAll has to run again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.UserBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.widget.UserPhotoWidget;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

import androidx.databinding.DataBindingComponent;

import e.g.a.util.Logger;

import app.login.listener.BrowseHistoryClickListener;
import app.login.listener.FastUserAgreementClickListener;
import app.login.listener.FastUserPrivacyClickListener;
import app.login.listener.FavoriteListClickListener;
import app.login.listener.HistoryClickListener;
import app.login.listener.LoginPromptClickListener;
import app.login.listener.LongClickOpenTestListListener;
import app.login.listener.SettingClickListener;
import app.login.listener.SettingInfoClickListener;
import app.login.listener.UserPhotoClickListener;

public class UserCardBindingImpl extends UserCardBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only these two views are found by id, into slots 11 and 12, which go to the base
        // constructor; slots 0 to 10 are found by layout tag.
        sViewsWithIds.put(R.id.top_container, 11);
        sViewsWithIds.put(R.id.recent_browse, 12);
    }
    /**
     * Dirty bits: 0x1 means user was set, 0x2 the initial bind from invalidateAll(). The value starts at
     * -1 (all bits) until invalidateAll() runs.
     */
    public long mDirtyFlags = -1;

    public final RelativeLayout  layoutRoot;
    public final LinearLayout    layoutFollow;
    public final RelativeLayout  layoutAuthor;
    public final UserPhotoWidget avatarView;
    public final TextView        nicknameText;
    public final TextView        loginText;
    public final LinearLayout    layoutFavorite;
    public final LinearLayout    layoutMessage;
    public final LinearLayout    layoutSetting;
    public final RelativeLayout  layoutFans;
    public final RelativeLayout  layoutHistory;

    public UserCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: 0 root, 1 follow, 2 avatar, 3 nickname, 4 login text, 5 favourite, 6 message,
        // 7 setting, 8 fans, 9 history, 10 author, and the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private UserCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[12],
                (RatioFrameLayout) bindings[11]);

        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);

        this.layoutFollow = (LinearLayout) bindings[1];
        this.layoutFollow.setTag(null);

        this.layoutAuthor = (RelativeLayout) bindings[10];
        this.layoutAuthor.setTag(null);

        this.avatarView = (UserPhotoWidget) bindings[2];
        this.avatarView.setTag(null);

        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);

        this.loginText = (TextView) bindings[4];
        this.loginText.setTag(null);

        this.layoutFavorite = (LinearLayout) bindings[5];
        this.layoutFavorite.setTag(null);

        this.layoutMessage = (LinearLayout) bindings[6];
        this.layoutMessage.setTag(null);

        this.layoutSetting = (LinearLayout) bindings[7];
        this.layoutSetting.setTag(null);

        this.layoutFans = (RelativeLayout) bindings[8];
        this.layoutFans.setTag(null);

        this.layoutHistory = (RelativeLayout) bindings[9];
        this.layoutHistory.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserBean userCopy = this.user;
        long dirtyFlagsCopy = dirtyFlags & 3L;
        // Bit 0x2 is set only by invalidateAll, so these listeners are attached on the full bind
        // and not again when setUser sets 0x1.
        if ((dirtyFlags & 2) != 0) {
            this.layoutFollow.setOnClickListener(new LoginPromptClickListener());
            this.layoutAuthor.setOnClickListener(new FastUserPrivacyClickListener());
            this.layoutFavorite.setOnClickListener(new BrowseHistoryClickListener());
            this.layoutFans.setOnClickListener(new HistoryClickListener());
            // The long click is attached only if Logger.debugEnabled is true at the time of this
            // bind.
            if (Logger.debugEnabled) this.layoutFans.setOnLongClickListener(new LongClickOpenTestListListener());
            this.layoutHistory.setOnClickListener(new FastUserAgreementClickListener());
            this.layoutSetting.setOnClickListener(new SettingClickListener());
        }
        if (dirtyFlagsCopy != 0) {
            // The listener captures the user at bind time, so a later setUser is needed for it to
            // see a new user.
            this.avatarView.setOnClickListener(new UserPhotoClickListener(userCopy));
            this.avatarView.setHeadData(userCopy != null ? userCopy.avatar_m : "");
            this.avatarView.setPhotoLevel(UserPhotoWidget.HeadSize.HEAD_A_A);
            this.avatarView.setVerified("");
            this.avatarView.setOutLine(true);
            // Login state is read from the UserInfo singleton at this moment. Example: when logged
            // out, the nickname shows the fixed text and loginText is gone. When logged in with a
            // user, it shows user.nickname and loginText is visible.
            if (!UserInfo.getInstance().hasLogin()) {
                this.nicknameText.setText("用户未登录");
            } else if (userCopy != null) {
                this.nicknameText.setText(userCopy.nickname);
            }
            this.loginText.setVisibility(UserInfo.getInstance().hasLogin() ? View.VISIBLE : View.GONE);
            // These two listeners hold no user data but are still recreated on each user bind.
            this.loginText.setOnClickListener(new SettingInfoClickListener());
            this.layoutMessage.setOnClickListener(new FavoriteListClickListener());
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x2 bit alone selects both the fixed listeners and the user-dependent part in
            // executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no fields are observed and this never marks the binding dirty.
        return false;
    }

    /**
     * 按 variableId 设置绑定变量，返回该变量是否被此绑定使用。
     * @param variableId Identifier of the variable in the binding expression.
     * @param variable The variable data.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 13 is the user variable; any other id returns false and leaves the binding unchanged.
        if (13 == variableId) {
            setUser((UserBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed; executeBindings() then uses an empty avatar and keeps the nickname text.
     */
    @Override
    public void setUser(UserBean User) {
        this.user = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

}
