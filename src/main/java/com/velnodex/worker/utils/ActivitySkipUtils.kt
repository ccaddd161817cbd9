/*
 * Routes a JSON navigation payload to a screen: startPage reads its "type" field and does one of
 * three things. It opens a matching activity, switches main tabs through EventBus, or hands the
 * raw JSON to LoadSkipFragActivity. While a login is required, the single shared instance holds a
 * pending context and payload. checkNeedSkip replays that payload when called with the same
 * context, and a finished dispatch clears it. Errors from JSON parsing or missing required keys
 * are caught and only logged.
 */
package com.velnodex.worker.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.velnodex.worker.MainActivity
import com.velnodex.worker.event.CurremtItemEvent
import com.velnodex.worker.event.CurremtItemWorkEvent
import com.velnodex.worker.ui.activity.LoadSkipFragActivity
import com.velnodex.worker.ui.activity.LoginActivity
import com.velnodex.worker.ui.activity.SchoolDetailActivity
import com.velnodex.worker.ui.activity.WebDetailActivity
import com.velnodex.worker.ui.activity.introduce.AuthenticationCenterActivity
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity
import com.velnodex.worker.ui.activity.introduce.LoadIDCardActivity
import com.velnodex.worker.ui.activity.introduce.LoadMineMyJsActivity
import com.velnodex.worker.ui.activity.introduce.MyCredentialsActivity
import com.velnodex.worker.ui.activity.introduce.MyFamilyActivity
import com.velnodex.worker.ui.activity.introduce.OrderIntentionActivity
import com.velnodex.worker.ui.activity.introduce.TrainingRecordActivity
import com.velnodex.worker.ui.activity.introduce.WorkExperienceActivity
import com.velnodex.worker.ui.fragment.MainFragment
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.lang.ref.WeakReference

class ActivitySkipUtils private constructor() {
    companion object {
        val instance: ActivitySkipUtils
            get() = Holder.holder
    }

    /**
     * The Holder object is initialised on first access of instance, so the one ActivitySkipUtils
     * is created lazily and only once.
     */
    private object Holder {
        val holder = ActivitySkipUtils()
    }

    /**
     * Held weakly so a pending page does not keep the context alive; once it is collected,
     * checkNeedSkip can no longer match it.
     */
    private var mContextRef: WeakReference<Context>? = null
    /**
     * Raw payload that waits to be replayed by checkNeedSkip.
     */
    private var mJson: String? = null

    fun startPage(context: Context, json: String) {
        try {
            this.mContextRef = WeakReference(context)
            this.mJson = json
            val jsonObject = JSONObject(json)
            // optString does not throw when "type" is missing, so such a payload still reaches the
            // else branch.
            val typeString = jsonObject.optString("type")
            // Types needing login stop here when the "isLogin" preference is false; mContextRef and
            // mJson stay set so the same page opens once checkNeedSkip is called with that
            // context.
            if (checkLogin(typeString)) {
                val isLogin = HelpUtils.getConfigBooleanPreference(context, "isLogin", false)
                if (!isLogin) {
                    // Pending target is kept so checkNeedSkip can resume it after login
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                    return
                }
            }
            when (typeString) {
                "130", "131", "132", "133" -> {
                    // Every activity except the main one is finished and the fragment stack is
                    // popped back to MainFragment before the tab events are posted.
                    AtyContainer.getInstance().finishAllActivityFilterMain()
                    MainActivity.mMainFragment.popTo(MainFragment::class.java, false)
                    // All four types post CurremtItemEvent(1); the inner when then picks a
                    // sub-item: 130 gives 0, 131 gives 1, 132 gives 2, and 133 posts no second
                    // event.
                    EventBus.getDefault().post(CurremtItemEvent(1))
                    when (typeString) {
                        "130" -> EventBus.getDefault().post(CurremtItemWorkEvent(0))
                        "131" -> EventBus.getDefault().post(CurremtItemWorkEvent(1))
                        "132" -> EventBus.getDefault().post(CurremtItemWorkEvent(2))
                    }
                }
                "134", "135", "136" -> {
                    val url = jsonObject.optString("push_url")
                    if (TextUtils.isEmpty(url)) return
                    val intent = Intent(context, SchoolDetailActivity::class.java)
                    // push_url is read with optString, but push_id uses getString, so a missing
                    // push_id throws and only the catch logs it; for example, push_url "a/" and
                    // push_id "7" give "a/7".
                    intent.putExtra("schoolUrl", url + jsonObject.getString("push_id"))
                    context.startActivity(intent)
                }
                "137" -> // 家政简历
                    context.startActivity(Intent(context, IntroduceActivity::class.java))
                "138" -> // 身份认证
                    context.startActivity(Intent(context, LoadIDCardActivity::class.java))
                "139" -> // 认证中心
                    context.startActivity(Intent(context, AuthenticationCenterActivity::class.java))
                "140" -> // 接单意向
                    context.startActivity(Intent(context, OrderIntentionActivity::class.java))
                "141" -> // 我的证书
                    context.startActivity(Intent(context, MyCredentialsActivity::class.java))
                "142" ->
                    context.startActivity(Intent(context, LoadMineMyJsActivity::class.java))
                "143" -> // 工作经历
                    context.startActivity(Intent(context, WorkExperienceActivity::class.java))
                "144" ->
                    context.startActivity(Intent(context, MyFamilyActivity::class.java))
                "145" -> // 培训记录
                    context.startActivity(Intent(context, TrainingRecordActivity::class.java))
                "146" -> {
                    // getString throws when push_url is absent, unlike the optString in the
                    // 134–136 branch; only a present but empty value reaches the early return.
                    val url = jsonObject.getString("push_url")
                    if (TextUtils.isEmpty(url)) return
                    val intent = Intent(context, WebDetailActivity::class.java)
                    intent.putExtra("loadurl", url)
                    context.startActivity(intent)
                }
                "202" -> {
                    val url = jsonObject.getString("url")
                    if (TextUtils.isEmpty(url)) return
                    val intent = Intent(context, WebDetailActivity::class.java)
                    intent.putExtra("loadurl", url)
                    intent.putExtra("title", jsonObject.optString("title"))
                    context.startActivity(intent)
                }
                "204" -> {
                    val url = jsonObject.getString("url")
                    if (TextUtils.isEmpty(url)) return
                    val intent = Intent(context, WebDetailActivity::class.java)
                    intent.putExtra("loadurl", url)
                    intent.putExtra("title", jsonObject.optString("title"))
                    intent.putExtra("sharetitle", jsonObject.optString("sharetitle"))
                    intent.putExtra("sharecon", jsonObject.optString("sharecon"))
                    // Same extras as type 202, plus the share texts and the isShare flag.
                    intent.putExtra("isShare", true)
                    context.startActivity(intent)
                }
                else -> {
                    // Any other type lands here, including 147 and 148, which pass the login check
                    // but have no branch of their own.
                    val intent = Intent(context, LoadSkipFragActivity::class.java)
                    intent.putExtra("json", json)
                    context.startActivity(intent)
                }
            }
            // The reset runs only after a branch completes; the early returns on an empty url and
            // any caught exception leave the pending fields as they were.
            this.mContextRef = null
            this.mJson = null
        }catch (e: Exception){
            LogUtils.i("topage",e.message)
        }
    }

    fun checkNeedSkip(context: Context) {
        // Matches only while the stored context is alive, equal to the caller's, and has a
        // payload; startPage then runs the login check again, so a user who is still logged out is
        // sent to LoginActivity once more.
        if (mContextRef?.get() != null && context == mContextRef?.get() && mJson != null) {
            startPage(context, mJson!!)
        }
    }

    /**
     * Eleven types require login here.
     */
    private fun checkLogin(type: String) = when (type) {
        "137", "138", "139", "140", "141", "142", "143", "144", "145", "147", "148" -> true
        else -> false
    }
}
