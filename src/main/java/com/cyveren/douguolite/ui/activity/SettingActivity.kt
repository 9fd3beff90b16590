/*
 * Settings screen that shows rows depending on login, masks the account's mobile number, and
 * handles permission settings, policy pages and cache clearing. onCreate wires each row to its own
 * listener object and hands a cache-size job to the global queue. onResume re-reads UserInfo each
 * time the screen comes back, so profile text and the logout button follow the current login. The
 * methods taking a View are click handlers. onClearLayoutClick asks for confirmation before
 * CacheClearConfirmListener runs, and calculateCacheSize totals the bytes of the recipe, image,
 * disk and video caches.
 */
package com.cyveren.douguolite.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.GlobalLogQueueHolder
import app.ui.image.ImagePickerActivity
import app.settings.listeners.CacheClearConfirmListener
import app.settings.listeners.CacheSizeCalculator
import app.settings.listeners.FinishActivityObserver
import app.settings.listeners.LogoutClickListener
import app.settings.listeners.OpenInfoSettingsListener
import app.settings.listeners.OpenMessageSettingsListener
import com.cyveren.douguolite.App
import com.cyveren.douguolite.R
import com.cyveren.douguolite.data.bean.UserInfo
import com.cyveren.douguolite.ui.widget.UserPhotoWidget
import androidx.appcompat.app.AlertDialog
import app.util.AppUtils
import app.device.info.DeviceInfo
import e.g.a.util.Logger
import java.io.File

class SettingActivity : ImagePickerActivity(){
    companion object {
        /**
         * Starting total for calculateCacheSize, widened to Long so the byte counts add up as
         * Long.
         */
        const val DEFAULT_VALUE=0
    }
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_setting)
        pickCount = 3100
        findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tv_title_name).text="设置"
        viewModel.logoutEvent.observe(this,FinishActivityObserver(this))
        // Handed to the global queue with no delay instead of being run inline in onCreate.
        GlobalLogQueueHolder.globalLogQueue.postDelayedTask(CacheSizeCalculator(this), 0L)
        // Both rows start hidden for logged-out users. onResume re-applies this for the info row
        // and the logout button, while the message row keeps what is set here.
        findViewById<RelativeLayout>(R.id.setting_info_layout).visibility = if (UserInfo.getInstance().hasLogin()) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.setting_message_layout).visibility = if (UserInfo.getInstance().hasLogin()) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.setting_info_layout).setOnClickListener(OpenInfoSettingsListener(this))
        findViewById<RelativeLayout>(R.id.setting_message_layout).setOnClickListener(OpenMessageSettingsListener(this))
        findViewById<TextView>(R.id.exit_layout).setOnClickListener(LogoutClickListener(this))
    }

    override fun onResume(){
        super.onResume()
        // Runs after onCreate and on every return to the screen, so a login or logout made
        // elsewhere shows up here.
        if (UserInfo.getInstance().hasLogin()) {
            findViewById<UserPhotoWidget>(R.id.user_photo_widget).apply {
                setHeadData(UserInfo.getInstance().userBean.avatar_s)
                setPhotoLevel(UserPhotoWidget.HeadSize.HEAD_B)
            }
            findViewById<RelativeLayout>(R.id.setting_info_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.exit_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.setting_nickname_text).text = UserInfo.getInstance().userBean.nickname
            // A number of at least 11 characters gets its middle masked, so 12345678901 becomes
            // 123****8901. An empty or null number shows the edit-profile prompt.
            findViewById<TextView>(R.id.account).text =
                 "+86".let {
                    try {
                        if (TextUtils.isEmpty(UserInfo.getInstance().userBean.mobile)) {
                            "修改个人资料"
                        } else {
                            // +86 numbers: hide the middle four digits
                            if (it == "+86") {
                                "${UserInfo.getInstance().userBean.mobile.substring(0, 3)}****${UserInfo.getInstance().userBean.mobile.substring(
                                    7, 11)}"
                            } else {
                                UserInfo.getInstance().userBean.mobile.replace(
                                    UserInfo.getInstance().userBean.mobile.substring(0, 4), "****")
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, such as substring(7, 11) throwing on a number shorter
                        // than 11 characters, is logged and the prompt text is shown instead.
                        Logger.printError(e)
                        "修改个人资料"
                    }
                }
        }else {
            // Logged-out users get no info row and no logout button.
            findViewById<RelativeLayout>(R.id.setting_info_layout).visibility = View.GONE
            findViewById<TextView>(R.id.exit_layout).visibility = View.GONE
        }
    }

    override fun onDestroy(){
        super.onDestroy()
    }

    fun onSystemPermissionSettings(view:View){
        val sdkVersion = Build.VERSION.SDK
        val releaseVersion = Build.MODEL
        val systemReleaseVersion = Build.VERSION.RELEASE
        val brandName = Build.BRAND
        // The brand is lowercased first, so "Redmi" or "XIAOMI" match. Each vendor screen is tried
        // inside try because startActivity throws when nothing resolves the intent; the last
        // fallback is the app details page (AppUtils.appDetailsSettingsIntent).
        if (TextUtils.equals(brandName.toLowerCase(), "redmi")||TextUtils.equals(brandName.toLowerCase(), "xiaomi") ) {
            try {
                val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                localIntent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity")
                localIntent.putExtra("extra_pkgname", activity.packageName)
                activity.startActivity(localIntent)

            } catch (e: Exception) {
                // Reached when the first editor activity cannot be started. A second class name in
                // the same package is tried before the app details page.
                try {
                    val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    localIntent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                    localIntent.putExtra("extra_pkgname", activity.packageName)
                    activity.startActivity(localIntent)
                } catch (e2: Exception) {
                    activity.startActivity(AppUtils.appDetailsSettingsIntent(activity))
                }

            }

        } else if (TextUtils.equals(brandName.toLowerCase(), "meizu")) {
            try {
                val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.putExtra("packageName", activity.packageName)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.startActivity(AppUtils.appDetailsSettingsIntent(activity))
            }
        } else if (TextUtils.equals(brandName.toLowerCase(), "huawei") || TextUtils.equals(brandName.toLowerCase(), "honor")) {
            try {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.startActivity(AppUtils.appDetailsSettingsIntent(activity))
            }
        } else if (TextUtils.equals(brandName.toLowerCase(), "oppo") || TextUtils.equals(brandName.toLowerCase(), "OPPO")) {
            try {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("packageName", activity.packageName)
                intent.component = ComponentName("com.color.safecenter",
                        "com.color.safecenter.permission.PermissionManagerActivity")
                activity.startActivity(intent)
            } catch (e: Exception) {
               activity.startActivity(AppUtils.appDetailsSettingsIntent(activity))
            }
        } else {
            // Brands not matched above go straight to the app details page without trying any
            // vendor screen.
            activity.startActivity(AppUtils.appDetailsSettingsIntent(activity))
        }
    }

    /**
     * The path is appended directly to DeviceInfo.mobileUrl, so that base must end with a slash
     * for the link to be well formed.
     */
    fun onPrivacyPolicyClick(view:View){
        AppUtils.openWebPage(activity,"${DeviceInfo.mobileUrl}platapp/agreement/fastuserprivate?open=0", null)
    }

    /**
     * Built the same way as the privacy link, with a different fixed path.
     */
    fun onUserAgreementClick(view:View){
        AppUtils.openWebPage(activity,"${DeviceInfo.mobileUrl}platapp/agreement/fastuser?open=0", null)
    }

    /**
     * Clearing only happens through the positive button, whose listener gets the clicked view and
     * this activity. The negative button has no listener and just closes the dialog.
     */
    fun onClearLayoutClick(view:View){
        val builder = AlertDialog.Builder(activity)
        builder.apply {
            setTitle("温馨提示")
            setMessage("清理缓存后，已缓存的菜谱将无法离线查看")
            setNegativeButton("取消", null)
            setPositiveButton("确定", CacheClearConfirmListener(view,this@SettingActivity))
        }
        // getButton returns the button only after show() has created the dialog's views, so the
        // colour is set after showing. Any failure here is logged and not rethrown.
        try{
            val dialog = builder.create()
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(App.instance,R.color.blue_text))
        }catch (e:Exception){
            Logger.printError(e)
        }
    }

    /**
     * Adds up the sizes of five cache locations in order. If one step throws, the sum so far is
     * returned: 1000 and 2000 bytes from the first two folders give 3000 when the third fails.
     */
    fun calculateCacheSize():Long{
        var cacheSize=DEFAULT_VALUE.toLong()
        try {
            cacheSize+=AppUtils.getFileSize(File("${App.instance.getExternalFilesDir("")}/recipe/recipeimagedownloadlist/"))
            cacheSize+=AppUtils.getFileSize(File("${App.instance.getExternalFilesDir("")}/recipe/recipedownloadlist/"))
            cacheSize+=AppUtils.getFileSize(File("${App.instance.getExternalFilesDir("")}/images/"))
            val cacheDir=activity.cacheDir
            // The disk cache folder is created if missing. When it is neither an existing
            // directory nor creatable, null is passed on to getFileSize.
            val diskCacheDir:File?=if (cacheDir != null) {
                File(cacheDir, "image_manager_disk_cache").let {
                    if (it.isDirectory || it.mkdirs()) it else null
                }
            }else {
                // Logged only when the tag is enabled at error level, and null is still passed on
                // below.
                if (Log.isLoggable("Glide", Log.ERROR)) {
                    Log.e("Glide", "default disk cache dir is null")
                }
                null
            }
            cacheSize+=AppUtils.getFileSize(diskCacheDir)
            cacheSize+=AppUtils.getFileSize(AppUtils.getVideoCacheProxy(activity).cacheRoot)
        }catch (e:Exception){
            Logger.printError(e)
        }
        return cacheSize
    }
}
