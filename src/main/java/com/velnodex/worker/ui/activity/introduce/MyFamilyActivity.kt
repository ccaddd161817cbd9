/*
 * Builds the screen for adding or editing one family member who serves as an emergency contact,
 * and sends the result to the server. getDetail loads the attribute groups into familyList and
 * mGetResumeAttrBean and draws them as single-choice grids, multi-choice grids or text inputs.
 * When an id arrives in the intent, getHistory then marks the saved option and fills in the phone
 * and description. The confirm button reads the checked option from mGetResumeAttrBean and calls
 * save, and delete removes the entry. A contact can also be picked after the permission check, and
 * its number is read back and trimmed by checkPhone.
 */
package com.velnodex.worker.ui.activity.introduce

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.ContactsContract
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.GetResumeAttrBean
import com.velnodex.worker.bean.IntroduceGetFamilyBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.data.Constants
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.KeyboardUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StringUtils
import com.velnodex.worker.utils.ToastUtilsNew
import com.velnodex.worker.view.IntroduceCheckBox
import com.gyf.immersionbar.ImmersionBar

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so that EasyPermissions can hand grant and denial results for the
 * contacts permissions back to this activity.
 */
class MyFamilyActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    override fun initView() {
        setContentView(R.layout.activity_my_family)
        // Makes the status bar transparent with dark icons, colours the navigation bar white and
        // lets the layout resize for the soft keyboard.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColorInt(Color.WHITE).keyboardEnable(true).init()
        val view = findViewById<View>(R.id.v_title_bar_height)
        // This spacer takes the height of the status bar, so content below it is not drawn under
        // the now transparent bar.
        view.layoutParams.height = ImmersionBar.getStatusBarHeight(this)

        // Only the layout manager is set here; setAdapter attaches the adapter later.
        val mRecyclerViewVertical = findViewById<RecyclerView>(R.id.rv_family)
        // 垂直方向的线性布局
        mRecyclerViewVertical!!.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        val tv_title_middle = findViewById<TextView>(R.id.tv_title_middle)
        //标题
        tv_title_middle.text = "我的家庭成员"

        val tv_bottom_introduce_hint = findViewById<TextView>(R.id.tv_bottom_introduce_hint)
        tv_bottom_introduce_hint.text = "家人信息仅作为紧急联系人，雇吧保障您的信息安全"
        //家庭成员id
        familyId = intent.getStringExtra("familyId")
        if (!TextUtils.isEmpty(familyId)) {
            val tv_delete_family = findViewById<TextView>(R.id.tv_delete_family)
            tv_delete_family.visibility = View.VISIBLE
        }

        // The adapter is attached before the load starts, so the notifyDataSetChanged calls in the
        // response handlers find an adapter to refresh.
        setAdapter()
        getDetail()
    }

    /**
     * The adapter keeps this same list instance. getDetail only clears and refills it and never
     * reassigns it, so the adapter always sees the current rows.
     */
    private var familyList = ArrayList<GetResumeAttrBean.DataBeanX>()
    /**
     * Holds the last parsed response that carried data. Its data list holds the same option
     * objects that addAll copied into familyList, so isCheck flags set through the grid are
     * visible to the confirm handler.
     */
    private var mGetResumeAttrBean: GetResumeAttrBean? = null
    /**
     * Stays null for a new entry; is filled from the intent in initData.
     */
    private var familyId: String? = null//家庭成员id（如果是编辑就有值）
    private fun setAdapter() {
        val mRecyclerViewVertical = findViewById<RecyclerView>(R.id.rv_family)
        // Builds one row per attribute group; the row's layout is picked by the group's type.
        mRecyclerViewVertical!!.adapter = object : SuperAdapter<GetResumeAttrBean.DataBeanX>(this@MyFamilyActivity, familyList,
                R.layout.item_order_intention) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, superItem: GetResumeAttrBean.DataBeanX) {
                // RADIO and MULTI_SELECT rows show the nested option grid and hide the text input.
                // INPUT_TYPE does the reverse, and any other type only clears the tv_check_type
                // label.
                if (superItem.type == Constants.ListType.RADIO) {
                    holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                    holder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                } else if (superItem.type == Constants.ListType.MULTI_SELECT) {
                    holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                    holder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                    holder.setText(R.id.tv_check_type, "(可多选)")
                } else if (superItem.type == Constants.ListType.INPUT_TYPE) {
                    holder.setVisibility(R.id.ll_order_intention_edit, View.VISIBLE)
                    holder.setVisibility(R.id.rv_order_intention_secondary, View.GONE)
                    // The unit text from input_units is shown next to the input field.
                    holder.setText(R.id.tv_intention_type, superItem.input_units)
                    val et_intention = holder.findViewById<EditText>(R.id.et_intention)
                    // A recycled EditText drops the watcher from its earlier bind before new text is
                    // set, so only the current item receives what is typed.
                    (et_intention.getTag(R.id.et_intention) as? TextWatcher)?.let { et_intention.removeTextChangedListener(it) }
                    // The stored content is written before the new watcher is attached, so filling
                    // the field does not fire a watcher for this item.
                    holder.setText(R.id.et_intention, if (!TextUtils.isEmpty(superItem.content)) superItem.content else "")
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                            // Each keystroke copies the whole field text into superItem.content,
                            // so the model keeps the edit after the view is recycled.
                            superItem.content = holder.findViewById<EditText>(R.id.et_intention).text.toString()
                        }

                        override fun afterTextChanged(editable: Editable?) {


                        }
                    }
                    // The watcher is kept in the view's tag so the next bind of this recycled view
                    // can find it and remove it.
                    et_intention.setTag(R.id.et_intention, watcher)
                    et_intention.addTextChangedListener(watcher)
                } else {
                    holder.setText(R.id.tv_check_type, "")
                }

                // An isreque value of 1 shows the mandatory marker; any other value hides it.
                if (superItem.isreque == 1) {
                    holder.setVisibility(R.id.tv_mandatory, View.VISIBLE)
                } else {
                    holder.setVisibility(R.id.tv_mandatory, View.GONE)
                }

                holder.setText(R.id.tv_order_intention_title, superItem.name)

                if (superItem.getType() == Constants.ListType.RADIO || superItem.getType() == Constants.ListType.MULTI_SELECT) {
                    // The options are laid out in three columns. A new inner adapter over
                    // superItem.getData() is built on every bind.
                    holder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary).layoutManager = GridLayoutManager(this@MyFamilyActivity, 3)
                    holder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary).adapter = object : SuperAdapter<GetResumeAttrBean.DataBeanX.DataBean>(this@MyFamilyActivity, superItem.getData(),
                            R.layout.item_introduce) {
                        override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: GetResumeAttrBean.DataBeanX.DataBean) {
                            holder.setText(R.id.ck_introduce_title, item.name)
                            holder.findViewById<IntroduceCheckBox>(R.id.ck_introduce).isChecked = item.isCheck
                            // A RADIO click clears every option in the group and then checks the
                            // clicked one. A MULTI_SELECT click flips the clicked option once when
                            // its adapterPosition falls inside the list. For example, position 2
                            // in a list of 5 matches i = 2 and toggles once, while -1 matches no
                            // index and leaves it unchanged.
                            holder.itemView.setOnClickListener {
                                if (superItem.getType() == Constants.ListType.RADIO) {
                                    for (dataBean in superItem.data) {
                                        dataBean.isCheck = false
                                    }
                                    item.isCheck = true
                                } else if (superItem.getType() == Constants.ListType.MULTI_SELECT) {
                                    for (i in superItem.getData().indices) {
                                        if (holder.adapterPosition == i)
                                            item.isCheck = !item.isCheck
                                    }
                                }
                                // The prompts take the clicked option's name even when a
                                // multi-select click has just unchecked it. notifyDataSetChanged
                                // here resolves to the inner adapter, so only this group's grid is
                                // redrawn.
                                setTitle(item)
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 标题
     */
    private fun setTitle(bean: GetResumeAttrBean.DataBeanX.DataBean) {
        // Writes the member's name into both prompts. For example, a name X gives "您X的手机号是？".
        val tv_who_phone = findViewById<TextView>(R.id.tv_who_phone)
        tv_who_phone.text = "您${bean.name}的手机号是？"

        val tv_family_hint = findViewById<TextView>(R.id.tv_family_hint)
        tv_family_hint.text = "请介绍您${bean.name}的情况"
    }

    override fun setListener() {
        val ll_title_back = findViewById<LinearLayout>(R.id.ll_title_back)
        ll_title_back.setOnClickListener {
            //返回
            finish()
        }

        val tv_get_phone = findViewById<TextView>(R.id.tv_get_phone)
        tv_get_phone.setOnClickListener {
            //获取手机号
            KeyboardUtils.hideSoftInput(this)
            // The contact picker opens only when every entry in PERMISSION is already granted.
            // Otherwise a request with code 100 is made, and the flow continues in
            // onPermissionsGranted.
            if (EasyPermissions.hasPermissions(this, *PERMISSION)) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                // Request code 999 is the one onActivityResult checks for.
                startActivityForResult(intent, 999)
            } else {
                EasyPermissions.requestPermissions(this, "需要获取通讯录权限", 100, *PERMISSION)
            }
        }

        val tv_confirm_family = findViewById<TextView>(R.id.tv_confirm_family)
        tv_confirm_family.setOnClickListener {
            //确认
            if (mGetResumeAttrBean == null) return@setOnClickListener
            val bean = mGetResumeAttrBean!!

            var dataBean: GetResumeAttrBean.DataBeanX.DataBean? = null
            // Scans every option of every group. If more than one option is checked, the last one
            // found wins: with option 1 of group A and option 3 of group B checked, option 3 is
            // sent. Only one id goes to save.
            for (dataBeanX in bean.data) {
                for (dataBean1 in dataBeanX.getData()) {
                    if (dataBean1.isCheck) {
                        dataBean = dataBean1
                    }
                }
            }
            if (dataBean == null) {
                ToastUtilsNew.show(this, "请选择您的家庭成员")
                return@setOnClickListener
            }

            val et_get_phone = findViewById<EditText>(R.id.et_get_phone)
            if (TextUtils.isEmpty(et_get_phone.text.toString())) {
                ToastUtilsNew.show(this, "请输入手机号")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(et_get_phone.text.toString())) {
                ToastUtilsNew.show(this, "请输入手机号")
                return@setOnClickListener
            }

            // A non-empty number that StringUtils.isMobile rejects stops the save with a toast.
            if (!StringUtils.isMobile(et_get_phone.text.toString())) {
                ToastUtilsNew.show(this, "请输入正确手机号")
                return@setOnClickListener
            }

            // dataBean was checked for null above, so save always receives an option.
            save(dataBean)
        }

        val tv_delete_family = findViewById<TextView>(R.id.tv_delete_family)
        tv_delete_family.setOnClickListener {
            //删除家庭成员
            delete()
        }

        val et_txt = findViewById<EditText>(R.id.et_txt)
        et_txt.addTextChangedListener(object : TextWatcher {
            // maxLength is used only by the counter below and does not limit what can be typed.
            private val maxLength = 200

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                println("s=$s")
            }

            override fun afterTextChanged(s: Editable) {
                // The counter shows the current length, for example "57" for 57 characters, and
                // shows an empty label exactly when the length equals 200.
                val s = if (s.length == maxLength) "" else s.length.toString() + ""
                val tv_input_num = findViewById<TextView>(R.id.tv_input_num)
                tv_input_num.text = s
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }
        })

        val tv_retry = findViewById<TextView>(R.id.tv_retry)
        // Retrying runs getDetail again, which also refreshes the no-network panel.
        tv_retry.setOnClickListener { getDetail() }

        val et_get_phone = findViewById<EditText>(R.id.et_get_phone)
        et_get_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including setText calls made by code, passes the whole field text to
                // checkPhone.
                checkPhone(findViewById<EditText>(R.id.et_get_phone).text.toString())
            }

        })
    }

    /**
     * While the text is at least 2 characters long and starts with "8", "6" or "+", one leading
     * character is dropped and the result written back. That setText fires the phone watcher,
     * which calls this again, besides the direct recursion. For example, "+8613812345678" ends as
     * "13812345678", and a lone "8" is kept.
     */
    private fun checkPhone(str: String) {
        if (TextUtils.isEmpty(str)) return

        if (str.length >= 2 && (str.indexOf("8") == 0 || str.indexOf("6") == 0 || str.indexOf("+") == 0)) {
            val phone = str.substring(1)
            findViewById<EditText>(R.id.et_get_phone).setText(phone)
            checkPhone(phone)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                if (data == null) {
                    //用户没有选择联系人 返回
                    return
                }

                // Any exception while reading the contact is swallowed, and the phone field stays
                // as it was.
                try {
                    //拿到联系人的 uri
                    val contactData = data!!.data
                    //查询这个联系人
                    val phoneContact = getPhoneContacts(contactData)
                    if (phoneContact != null && phoneContact.isNotEmpty()) {
                        // Index 1 holds the number and index 0 the name.
                        val phoneNum = phoneContact[1]!!
                        // Spaces and dashes are removed before prefixes are trimmed, so "138
                        // 1234-5678" becomes "13812345678".
                        val phone = phoneNum.replace(" ", "").replace("-", "")
                        findViewById<EditText>(R.id.et_get_phone).setText(phone)
                        checkPhone(findViewById<EditText>(R.id.et_get_phone).text.toString())
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * 取得手机联系人（姓名和电话号码）
     */
    private fun getPhoneContacts(uri: Uri): Array<String?>? {
        // Slot 0 receives the display name and slot 1 the first phone number; either may stay
        // null. The method returns null only when the contact query returns no cursor.
        val contact = arrayOfNulls<String>(2)
        //得到ContentResolver对象
        val cr = contentResolver
        //取得电话本中开始一项的光标
        val cursor = cr.query(uri, null, null, null, null)
        if (cursor != null) {
            try {
            cursor.moveToFirst()
            //取得联系人姓名
            val nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
            // Reads from the first row of the cursor for the picked contact URI.
            contact[0] = cursor.getString(nameFieldColumnIndex)
            //取得电话号码
            val ContactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID))
            // The second query reads the phone table rows whose CONTACT_ID matches the picked
            // contact. The "data1" column of the first row gives the number, so any further
            // numbers are ignored.
            val phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId,
                    null, null)
            if (phone != null) {
                try {
                    phone!!.moveToFirst()
                    contact[1] = phone!!.getString(phone!!.getColumnIndex("data1"))
                } finally {
                    // The phone cursor is closed before the contact cursor, and both only after
                    // their values are read or reading fails.
                    phone!!.close()
                }
            }
            } finally {
                cursor.close()
            }
        } else {
            return null
        }
        return contact
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog opens only after a permanent denial. An ordinary denial shows
        // nothing, and the user can tap the button again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this@MyFamilyActivity, perms)) {
            AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("需要通讯录权限").setThemeResId(R.style.Alert_Self).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The picker opens only when both entries of PERMISSION are reported granted together. A
        // callback with just one of them does nothing.
        if (perms.size == 2) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(intent, 999)
        }
    }

    /**
     * 请求结果权限
     *
     * @param requestCode  这个是咱们自己定义的 跟返回结果没有关系
     * @param permissions  权限名字
     * @param grantResults 授权结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 获取授权结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    /**
     * 获取全部数据
     */
    private fun getDetail() {

        // Returns without a request when offline. checkNetWork has already switched the screen to
        // the no-network panel.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        // The login data comes from BaseActivity, and !! throws if it is missing.
        mHashMap.put("id", mLoginBean!!.data.id)
        mHashMap.put("uuid", mLoginBean!!.data.uuid)
        mHashMap.put("platform", "2")
        mHashMap.put("type", "3")
        // The signature is computed over the map before "sign" is added, so it covers every other
        // field. save, getHistory and delete keep the same order.
        val sign = SignUtil.getInstance().getSign(mHashMap)

        mHashMap.put("sign", sign)
        LogUtils.e("mHashMap", mHashMap.toString())

        // This request shows no progress dialog; this call only dismisses one that is already
        // open.
        closeProgressDialog()

        MyOKHttpclient.postReq(mContext, HttpUtils.GET_RESUME_ATTR, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)


                val bean = GsonUtils.getInstance().parseJson(content,
                        GetResumeAttrBean::class.java!!)
                // The parsed bean is stored only when it carries data, so the confirm handler never
                // iterates a missing list.
                if (bean?.data != null) mGetResumeAttrBean = bean
                // Rows are replaced only when both status and result succeed. Otherwise the
                // server's msg is shown.
                if (bean!!.status == HttpUtils.SUCCESS_CODE) {
                    if (bean!!.result == 1) {
                        // The list is emptied and refilled in place so the adapter keeps its
                        // reference. An empty or missing data list leaves no rows.
                        familyList.clear()
                        if (bean!!.data != null && bean!!.data!!.isNotEmpty()) {
                            familyList.addAll(bean!!.data!!)
                        }

                        val mRecyclerViewVertical = findViewById<RecyclerView>(R.id.rv_family)
                        if (mRecyclerViewVertical!!.adapter != null) mRecyclerViewVertical!!.adapter!!.notifyDataSetChanged()
                        //获取家庭成员 介绍
                        getHistory()
                    } else {
                        ToastUtilsNew.show(mContext, bean!!.msg)
                    }
                } else {
                    ToastUtilsNew.show(mContext, bean!!.msg)
                }
                // Refreshes the network panels after the response as well.
                checkNetWork()
                closeProgressDialog()
            }


            override fun onFailure(e: Throwable) {
                super.onFailure(e)

                ToastUtilsNew.show(mContext, e!!.message)
                checkNetWork()
                closeProgressDialog()
            }
        })

    }

    /**
     * 获取家庭成员介绍
     */
    private fun getHistory() {
        // Does nothing for a new entry, since there is no saved member to load.
        if (TextUtils.isEmpty(familyId)) return
        val mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean!!.data.id)
        mHashMap.put("uuid", mLoginBean!!.data.uuid)
        mHashMap.put("platform", "2")
        // familyId is known to be non-empty here because of the check above.
        mHashMap.put("family_id", familyId!!)//家庭成员id
        val sign = SignUtil.getInstance().getSign(mHashMap)

        mHashMap.put("sign", sign)
        LogUtils.e("mHashMap", mHashMap.toString())


        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.INTRODUCE_GET_FAMILY, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)

                val bean = GsonUtils.getInstance().parseJson(content,
                        IntroduceGetFamilyBean::class.java)
                if (bean!!.status == HttpUtils.SUCCESS_CODE) {
                    if (bean!!.result == 1) {
                        val et_get_phone = findViewById<EditText>(R.id.et_get_phone)
                        et_get_phone.setText(bean.data.family_phone)

                        val et_txt = findViewById<EditText>(R.id.et_txt)
                        et_txt.setText(bean.data.family_desc)

                        // Every option whose id equals the saved family_type is checked, and the
                        // prompts take its name.
                        for (dataBeanX in familyList) {
                            for (dataBean in dataBeanX.getData()) {
                                if (dataBean.id == bean.data.family_type) {
                                    dataBean.isCheck = true
                                    setTitle(dataBean)
                                }
                            }
                        }

                        val rv_family = findViewById<RecyclerView>(R.id.rv_family)
                        if (rv_family.adapter != null) {
                            // Refreshes the group rows, and rebinding them rebuilds the grids so
                            // the restored check shows.
                            rv_family.adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtilsNew.show(mContext, bean.msg)
                    }
                } else {
                    ToastUtilsNew.show(mContext, bean!!.msg)
                }
                closeProgressDialog()

            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(mContext, e!!.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * 保存
     */
    private fun save(dataBean: GetResumeAttrBean.DataBeanX.DataBean) {
        val mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean!!.data.id)
        mHashMap.put("uuid", mLoginBean!!.data.uuid)
        mHashMap.put("platform", "2")
        // "type" is sent as "3", the same value getDetail uses to load the attributes.
        mHashMap.put("type", "3")
        mHashMap.put("family_type", dataBean.id)//家庭成员类型id
        val et_get_phone = findViewById<EditText>(R.id.et_get_phone)
        mHashMap.put("family_phone", et_get_phone.text.toString())//手机号
        val et_txt = findViewById<EditText>(R.id.et_txt)
        // The description is sent only when it is non-empty.
        if (!TextUtils.isEmpty(et_txt.text.toString())) {
            mHashMap.put("family_desc", et_txt.text.toString())//家庭成员介绍
        }

        // family_id is added only when editing an existing entry.
        if (!TextUtils.isEmpty(familyId)) mHashMap.put("family_id", familyId!!)
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap.put("sign", sign)

        LogUtils.e("mHashMap", mHashMap.toString())

        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.SAVE_FAMILY, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {

                super.onSuccess(statusCode, content)
                val jsonObj = JSONObject(content)
                if (jsonObj.getInt("status") == HttpUtils.SUCCESS_CODE) {
                    if (jsonObj.getInt("result") == 1) {
                        // The event is posted before finish so that subscribers can reload the
                        // introduction data. The 7 passed to RefreshIntroduceBean is forwarded as
                        // it is.
                        EventBus.getDefault().post(RefreshIntroduceBean(7))
                        ToastUtilsNew.show(this@MyFamilyActivity, "保存成功")
                        this@MyFamilyActivity.finish()
                    } else {
                        ToastUtilsNew.show(this@MyFamilyActivity, jsonObj.getString("msg"))
                    }
                } else {
                    ToastUtilsNew.show(this@MyFamilyActivity, jsonObj.getString("msg"))
                }
                // The dialog is closed on every outcome of a parsed response, including the
                // success path that has already called finish.
                closeProgressDialog()

            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(mContext, e!!.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * 删除家庭成员
     */
    private fun delete() {
        val mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean!!.data.id)
        mHashMap.put("uuid", mLoginBean!!.data.uuid)
        mHashMap.put("platform", "2")
        // The delete button is only made visible when familyId is non-empty, so this !! is reached
        // only with an id.
        mHashMap.put("family_id", familyId!!)//家庭成员id
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap.put("sign", sign)
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.DELETE_FAMILY, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {

                super.onSuccess(statusCode, content)
                val jsonObj = JSONObject(content)
                if (jsonObj.getInt("status") == HttpUtils.SUCCESS_CODE) {
                    if (jsonObj.getInt("result") == 1) {
                        ToastUtilsNew.show(this@MyFamilyActivity, "删除成功")
                        // Delete posts the same refresh event as save before closing the screen.
                        EventBus.getDefault().post(RefreshIntroduceBean(7))
                        this@MyFamilyActivity.finish()
                    } else {
                        ToastUtilsNew.show(this@MyFamilyActivity, jsonObj.getString("msg"))
                    }
                } else {
                    ToastUtilsNew.show(this@MyFamilyActivity, jsonObj.getString("msg"))
                }
                closeProgressDialog()

            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(this@MyFamilyActivity, e!!.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * 监测网络并显示，返回是否已联网
     */
    private fun checkNetWork(): Boolean {
        // Layouts without ll_no_network skip the panel switch, but the method still reports
        // connectivity. When connected, the content scroll view is shown and the panel hidden, and
        // the reverse when offline.
        if (findViewById<LinearLayout>(R.id.ll_no_network) != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                val ll_no_network = findViewById<LinearLayout>(R.id.ll_no_network)
                ll_no_network.visibility = View.GONE
                val ns_root = findViewById<NestedScrollView>(R.id.ns_root)
                ns_root.visibility = View.VISIBLE
            } else {
                val ll_no_network = findViewById<LinearLayout>(R.id.ll_no_network)
                ll_no_network.visibility = View.VISIBLE
                val ns_root = findViewById<NestedScrollView>(R.id.ns_root)
                ns_root.visibility = View.GONE
            }
        }
        // Connectivity is read a second time here for the return value, apart from the check used
        // to switch the panels.
        return NetworkUtils.isNetworkConnected(this)
    }

    /**
     * Both the read and the write contacts permissions must be held before the picker opens, and
     * the size check in onPermissionsGranted matches the length of this array.
     */
    val PERMISSION = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)//读取联系人 //写入联系人
}
