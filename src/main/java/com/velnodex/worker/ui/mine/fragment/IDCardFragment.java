/*
 * Runs the identity-card verification step, with three photo slots: the front page, the emblem
 * page and a hand-held photo. The arguments carry a nested bundle whose "data" entry holds the
 * saved IdcardBean. After the reason lists are built, getIntentData reads that bean, shows any
 * saved images and their review state, and sets isEdit. Each slot is filled through a guide popup,
 * then a gallery/camera sheet, then PictureSelector, and the result comes back in onActivityResult
 * under request codes 1–3 into selectList1–3. The submit click turns those lists into PhptoBean
 * entries in photoList, and uploadFormPictore posts them along with the signed id and uuid.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.AuthdataBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.PhptoBean;
import com.velnodex.worker.bean.RefreshIntroduceBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.mine.adapter.ReasonAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtilsNew;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份信息认证界面
 */
public class IDCardFragment extends BaseFragment {

    @BindView(R.id.idcard_one_image)
    ImageView idcardOneImage; //身份证信息页
    @BindView(R.id.idcard_two_image)
    ImageView idcardTwoImage; //身份证国徽页
    @BindView(R.id.idcard_one_text)
    TextView idcardOneText;
    @BindView(R.id.idcard_two_text)
    TextView idcardTwoText;
    @BindView(R.id.idcard_three_text)
    TextView idcardThreeText;
    @BindView(R.id.idcard_three_image)
    ImageView idcardThreeImage;  //手持身份证

    @BindView(R.id.prompt_one_text)
    TextView promptOneText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;
    @BindView(R.id.prompt_four_text)
    TextView promptFourText;
    @BindView(R.id.prompt_five_text)
    TextView promptFiveText;
    @BindView(R.id.prompt_six_text)
    TextView promptSixText;
    @BindView(R.id.makesure_text)
    TextView makesureText;

    @BindView(R.id.iv_delete_idcard_before)
    ImageView iv_delete_idcard_before;
    @BindView(R.id.iv_delete_idcard_after)
    ImageView iv_delete_idcard_after;

    @BindView(R.id.reason_one_text)
    TextView reasonOneText;  //原因内容
    @BindView(R.id.reason_two_text)  // 反面
    TextView reasonTwoText;
    @BindView(R.id.reason_three_text)
    TextView reasonThreeText;

    @BindView(R.id.recycleview_reason_one)
    RecyclerView recycleviewReasonOne;
    @BindView(R.id.recycleview_reason_three)
    RecyclerView recycleviewReasonThree;
    @BindView(R.id.recycleview_reason_two)
    RecyclerView recycleviewReasonTwo;
    @BindView(R.id.tv_id_status)
    TextView identityText;

    @BindView(R.id.ll_id_bg_one)
    LinearLayout ll_id_bg_one;
    @BindView(R.id.ll_id_bg_two)
    LinearLayout ll_id_bg_two;
    @BindView(R.id.tv_id_hint_one)
    TextView tv_id_hint_one;
    @BindView(R.id.tv_id_hint_two)
    TextView tv_id_hint_two;
    @BindView(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @BindView(R.id.sv_root)
    NestedScrollView ns_root;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.v_title_bar_height)
    View v_title_bar_height;

    /**
     * Set in onCreateView and released in onDestroyView; the fields bound through it are unusable
     * after that.
     */
    Unbinder unbinder;
    /**
     * Files to send in one submit, keyed by form field name; created in getIntentData and emptied
     * at the start of every submit click.
     */
    private List<PhptoBean> photoList;
    private PopupWindow mPopupWindow;
    /**
     * True only when the saved data has a non-empty front-page URL; it switches submit from "front
     * and emblem required" to "any changed slot".
     */
    private boolean isEdit = false;  //是否编辑

    /**
     * Each slot list holds at most one picked image, because onActivityResult clears it before
     * adding; index 0 is what gets displayed and uploaded.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();//身份证信息页
    private List<LocalMedia> selectList2 = new ArrayList<>();//身份证国徽页
    private List<LocalMedia> selectList3 = new ArrayList<>();//手持身份证信息页

    private ReasonAdapter mAdapter1;
    private ReasonAdapter mAdapter2;
    private ReasonAdapter mAdapter3;
    /**
     * Saved verification data from the arguments; null for a user with no earlier submission,
     * which every click branch below checks before use.
     */
    private AuthdataBean.DataBeanXX.IdcardBean bean;
    private Bundle bundle;

    /**
     * Nests the caller's bundle under "bundle" and adds no "flag", so onAttach falls back to true
     * for updateStatusBar.
     */
    public static IDCardFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        IDCardFragment fragment = new IDCardFragment();
        args.putBundle("bundle",bundle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Writes "flag" into the caller's own Bundle before nesting it, so that object is changed too;
     * the bundle argument must be non-null.
     */
    public static IDCardFragment newInstance(Bundle bundle,boolean flag) {
        Bundle args = new Bundle();
        IDCardFragment fragment = new IDCardFragment();
        bundle.putBoolean("flag",flag);
        args.putBundle("bundle",bundle);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Reads the nested bundle before super.onAttach runs, so updateStatusBar already holds the
     * flag by then. getIntentData reads this bundle field, so the fragment has to be built through
     * newInstance.
     */
    @Override
    public void onAttach(Activity activity) {
        if (getArguments()!=null){
            bundle = getArguments().getBundle("bundle");
            updateStatusBar = bundle.getBoolean("flag", true);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_idcard, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("身份认证");
        // Sizes the spacer view to the status bar height so the title row starts below the status
        // bar.
        v_title_bar_height.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        // Must run before getIntentData, because setData hands rejection reasons to mAdapter1 and
        // mAdapter2, which are created here.
        setReasonRecycle();
        getIntentData();
    }

    @OnClick({R.id.title_back,R.id.idcard_one_image, R.id.idcard_two_image, R.id.idcard_three_image, R.id.makesure_text,
            R.id.iv_delete_idcard_before, R.id.iv_delete_idcard_after,R.id.tv_retry})
    public void onViewClicked(View view) {
        // Clicks on the images, submit, delete and retry are routed here through the ButterKnife
        // binding in onCreateView.
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.tv_retry:  //点击重试
                // Re-checks the network; if it is now connected, the content view comes back and
                // the saved data is loaded again.
                getIntentData();
                break;
            case R.id.idcard_one_image: //身份证信息页
                // With no saved front image the guide popup opens at once. With a saved one,
                // showSelectDialog first asks for confirmation, and its confirm button leads into
                // the same showDialogForm(1).
                if (bean == null || bean.getData() == null || bean.getData().getIdcard_pic() == null || TextUtils.isEmpty(bean.getData().getIdcard_pic().getUrl())) {
                    showDialogForm(1);
                } else {
                    showSelectDialog(1);
                }
                break;
            case R.id.idcard_two_image: //身份证国徽
                if (bean == null || bean.getData() == null || bean.getData().getIdcard_rpic() == null || TextUtils.isEmpty(bean.getData().getIdcard_rpic().getUrl())) {
                    showDialogForm(2);
                } else {
                    showSelectDialog(2);
                }
                break;
            case R.id.idcard_three_image:  //手持身份证
                if (bean == null || bean.getData() == null || bean.getData().getIdcard_hpic() == null || TextUtils.isEmpty(bean.getData().getIdcard_hpic().getUrl())) {
                    showDialogForm(3);
                } else {
                    showSelectDialog(3);
                }
                break;
            case R.id.makesure_text:
                // Drops rapid repeat taps so one tap cannot start two uploads.
                if (FastClick.isFastClick()) {
                    return;
                }
                // 每次提交重新收集，上次未成功的提交留下的部分不再重复上传
                photoList.clear();
                // Only slots holding a new pick are sent. For example, if only the emblem was
                // re-picked, photoList ends with one "idcard_rpic" entry, and unchanged saved
                // images are not re-sent.
                if (isEdit) { //编辑状态 可以重新上传 任意一张
                    if (selectList1.size() > 0) {
                        PhptoBean bean = new PhptoBean();
                        bean.setKey("idcard_pic");
                        // Uses the compressed copy, which exists because the picker is started
                        // with compress(true).
                        bean.setFile(new File(selectList1.get(0).getCompressPath()));
                        photoList.add(bean);
                    }

                    if (selectList2.size() > 0) {
                        PhptoBean bean1 = new PhptoBean();
                        bean1.setKey("idcard_rpic");
                        bean1.setFile(new File(selectList2.get(0).getCompressPath()));
                        photoList.add(bean1);
                    }

                    if (selectList3.size() > 0) {
                        PhptoBean bean1 = new PhptoBean();
                        bean1.setKey("idcard_hpic");
                        bean1.setFile(new File(selectList3.get(0).getCompressPath()));
                        photoList.add(bean1);
                    }

                    // An empty list here means no slot was re-picked, so nothing goes to the
                    // server.
                    if (photoList.size() > 0) {
                        uploadFormPictore();
                    } else {
                        ToastUtilsNew.show(mContext, "内容没有修改，不可提交");
                    }
                } else {
                    // A first submission needs both the front and the emblem pages, and the
                    // hand-held photo is optional. If the front is picked but the emblem is not,
                    // the method returns after the toast with one entry in photoList; the next
                    // submit clears that entry.
                    if (selectList1.size() == 0) {
                        ToastUtilsNew.show(mContext, "请上传身份证信息页");
                        return;
                    } else {
                        PhptoBean bean = new PhptoBean();
                        bean.setKey("idcard_pic");
                        bean.setFile(new File(selectList1.get(0).getCompressPath()));
                        photoList.add(bean);
                    }
                    if (selectList2.size() == 0) {
                        ToastUtilsNew.show(mContext, "请上传身份证国徽页");
                        return;
                    } else {
                        PhptoBean bean1 = new PhptoBean();
                        bean1.setKey("idcard_rpic");
                        bean1.setFile(new File(selectList2.get(0).getCompressPath()));
                        photoList.add(bean1);
                    }

                    if (selectList3.size() > 0) {
                        PhptoBean bean1 = new PhptoBean();
                        bean1.setKey("idcard_hpic");
                        bean1.setFile(new File(selectList3.get(0).getCompressPath()));
                        photoList.add(bean1);
                    }
                    uploadFormPictore();
                }
                break;
            // Only the front and emblem slots have delete buttons. The hand-held slot can only be
            // replaced by picking again.
            case R.id.iv_delete_idcard_before:
                selectList1.clear();
                // Puts back the placeholder artwork, so the slot looks empty again, which matches
                // the cleared list.
                Glide.with(getContext()).load(R.mipmap.icon_idcard_one).into(idcardOneImage);
                iv_delete_idcard_before.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_idcard_after:
                selectList2.clear();
                Glide.with(getContext()).load(R.mipmap.icon_idcard_two).into(idcardTwoImage);
                iv_delete_idcard_after.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns before reading anything when offline, leaving the no-network panel showing until
     * retry. photoList is created fresh here on each successful call.
     */
    private void getIntentData() {
        if (!checkNetWork()){
            return;
        }
        photoList = new ArrayList<>();
        // Taken from the nested bundle's "data" entry; null when nothing was submitted before.
        bean = (AuthdataBean.DataBeanXX.IdcardBean) bundle.getSerializable("data");
        // setData runs only when the front-side entry exists and has a non-null URL. Otherwise no
        // saved images are shown and isEdit stays false.
        if (bean != null && bean.getData() != null && bean.getData().getIdcard_pic() != null && bean.getData().getIdcard_pic().getUrl() != null) { //往期有数据可以拿出来显示

            setData();
        }
        // Maps the overall status code to the label text: "2" under review, "3" expired, "4"
        // rejected, "5" approved. "1" and any unknown value leave the label as the layout defines
        // it.
        if (bean!=null){
            String status = bean.getStatus();
            if (!"1".equals(status)) {
                if ("2".equals(status)) {
                    identityText.setText("审核中");
                    identityText.setTextColor(Color.parseColor("#999999"));
                } else if ("3".equals(status)) {
                    identityText.setText("已过期");
                    identityText.setTextColor(Color.parseColor("#999999"));
                } else if ("4".equals(status)) {
                    identityText.setText("审核驳回");
                    identityText.setTextColor(Color.RED);
                } else if ("5".equals(status)) {
                    identityText.setText("审核通过");
                    identityText.setTextColor(getResources().getColor(R.color.green_text));
                    // A color of 0 is fully transparent, which removes the highlight behind the
                    // two hint rows once the card is approved.
                    ll_id_bg_one.setBackgroundColor(0);
                    tv_id_hint_one.setText("身份证信息页");
                    ll_id_bg_two.setBackgroundColor(0);
                    tv_id_hint_two.setText("身份证国徽页");
                }
            }
        }
    }

    /**
     * Precondition from the caller: the data and its front-page entry are non-null with a URL.
     * Saved images load through Glide with loading and error placeholders. Then each side's own
     * status sets that side's state: "2" shows the rejection reasons, "1" locks the image, and any
     * other value shows the caption only when a URL exists.
     */
    private void setData() {
        if (!TextUtils.isEmpty(bean.getData().getIdcard_pic().getUrl())) {
            // Edit mode depends only on the front-page URL. Saved emblem or hand-held images alone
            // do not turn it on.
            isEdit = true;
            Glide.with(mContext).load(bean.getData().getIdcard_pic().getUrl()).apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(idcardOneImage);
        }
        if (!TextUtils.isEmpty(bean.getData().getIdcard_rpic().getUrl())) {
            Glide.with(mContext).load(bean.getData().getIdcard_rpic().getUrl()).apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(idcardTwoImage);
        }
        // Only the hand-held entry is null-checked, because it can be absent from the data; this
        // slot also has no per-side status handling below.
        if (bean.getData().getIdcard_hpic() != null && !TextUtils.isEmpty(bean.getData().getIdcard_hpic().getUrl())) {
            Glide.with(mContext).load(bean.getData().getIdcard_hpic().getUrl()).apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(idcardThreeImage);
        }
        // Side status "2" means rejected: the reason header and list become visible, and the list
        // shows getErrcon for that side.
        if (bean.getData().getIdcard_pic().getStatus().equals("2")) {
            reasonOneText.setVisibility(View.VISIBLE);
            recycleviewReasonOne.setVisibility(View.VISIBLE);

            mAdapter1.setNewData(bean.getData().getIdcard_pic().getErrcon());
            idcardOneText.setVisibility(View.VISIBLE);
        } else if (bean.getData().getIdcard_pic().getStatus().equals("1")) {
            // A disabled view does not deliver clicks, so an approved side can no longer be
            // replaced.
            idcardOneImage.setEnabled(false);
            promptOneText.setText("身份证信息");
            promptTwoText.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(bean.getData().getIdcard_pic().getUrl())) {
            idcardOneText.setVisibility(View.GONE);
        } else {
            idcardOneText.setVisibility(View.VISIBLE);
        }

        if (bean.getData().getIdcard_rpic().getStatus().equals("2")) {
            reasonTwoText.setVisibility(View.VISIBLE);
            recycleviewReasonTwo.setVisibility(View.VISIBLE);

            mAdapter2.setNewData(bean.getData().getIdcard_rpic().getErrcon());
            idcardTwoText.setVisibility(View.VISIBLE);
        } else if (bean.getData().getIdcard_rpic().getStatus().equals("1")) {
            idcardTwoImage.setEnabled(false);
            promptThreeText.setText("身份证国徽");
            promptFourText.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(bean.getData().getIdcard_rpic().getUrl())) {
            idcardTwoText.setVisibility(View.GONE);
        } else {
            idcardTwoText.setVisibility(View.VISIBLE);
        }
        // When both card sides are approved there is nothing left to submit, so the button is
        // hidden. The hand-held status plays no part in this check.
        if (bean.getData().getIdcard_pic().getStatus().equals("1") && bean.getData().getIdcard_rpic().getStatus().equals("1")) {
            makesureText.setVisibility(View.GONE);
        }
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one layout manager instance can
     * be attached to only one RecyclerView. Nested scrolling is turned off and auto-measure on, so
     * the lists take their full height and scroll with the outer NestedScrollView.
     */
    private void setReasonRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleviewReasonOne.setHasFixedSize(true);
        recycleviewReasonOne.setNestedScrollingEnabled(false);
        recycleviewReasonOne.setLayoutManager(manager);
        mAdapter1 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonOne.setAdapter(mAdapter1);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setSmoothScrollbarEnabled(true);
        manager1.setAutoMeasureEnabled(true);
        recycleviewReasonTwo.setHasFixedSize(true);
        recycleviewReasonTwo.setNestedScrollingEnabled(false);
        recycleviewReasonTwo.setLayoutManager(manager1);
        mAdapter2 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonTwo.setAdapter(mAdapter2);

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setSmoothScrollbarEnabled(true);
        manager2.setAutoMeasureEnabled(true);
        recycleviewReasonThree.setHasFixedSize(true);
        recycleviewReasonThree.setNestedScrollingEnabled(false);
        recycleviewReasonThree.setLayoutManager(manager2);
        mAdapter3 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonThree.setAdapter(mAdapter3);
    }

    /**
     * Shown only when the slot already has a saved image. Cancel does nothing, and confirm opens
     * the guide popup for the same slot number.
     */
    private void showSelectDialog(int i) {
        new DialogUtils(mContext).builder().setTitle("修改").setMsg("修改会影响审核，确认修改？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消
                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialogForm(i);
                    }
                }).show();
    }

    /*提交弹出框*/
    public void showDialogForm(int i) {
        // Slot number i picks the guide layout: 1 front, 2 emblem, 3 hand-held. The popup fills
        // the screen and is shown over the activity's decor view.
        LayoutInflater layoutInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        if (i == 1) {
            popupView = layoutInflater.inflate(R.layout.dialog_idcard_one, null);
        } else if (i == 2) {
            popupView = layoutInflater.inflate(R.layout.dialog_idcard_two, null);
        } else if (i == 3) {
            popupView = layoutInflater.inflate(R.layout.dialog_idcard_three, null);
        }
        popupView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // 创建弹出窗
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);         // 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));   // 设置背景色

        // 菜单的显示位置
        popupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // A tap anywhere in the guide's all_pop container closes the guide and opens the
        // album/camera sheet for the same slot.
        LinearLayout ll_pop_all = (LinearLayout) popupView.findViewById(R.id.all_pop);
        ll_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPhotoPopup(i);
            }
        });
    }

   /*底部拍照上传弹出*/
    private void showPhotoPopup(final int type) {
        // Builds a bottom sheet with album, camera and cancel actions, and dims the activity
        // window to half opacity while it is open.
        View view = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tv_album = view.findViewById(R.id.tv_album);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
        params.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(params);
        // Runs however the sheet closes (outside touch, back key or closePopupWindow), so the
        // window opacity is always set back to 1.0.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                _mActivity.getWindow().setAttributes(params);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);//添加动画
        //在activity的窗口的底部显示
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //点击事件处理
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // The hand-held photo is cropped square (1:1), and the card pages are
                        // cropped at 8:5. The slot number is passed as the request code, so
                        // onActivityResult can route the image back to the right slot.
                        if (type == 3) {
                            PictureSelector.create(IDCardFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1) // 最大图片选择数量
                                    .minSelectNum(1) // 最小选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                    .withAspectRatio(1, 1)
                                    .compress(true)// 是否压缩
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .cropCompressQuality(80)// 裁剪压缩质量
                                    .forResult(type);
                        } else {
                            PictureSelector.create(IDCardFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1) // 最大图片选择数量
                                    .minSelectNum(1) // 最小选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                    .withAspectRatio(8, 5)
                                    .compress(true)// 是否压缩
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .cropCompressQuality(80)// 裁剪压缩质量
                                    .forResult(type);
                        }
                        break;
                    case R.id.tv_camera:
                        if (type == 3) {
                            PictureSelector.create(IDCardFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .withAspectRatio(1, 1)// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                                    .compress(true)// 是否压缩
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .cropCompressQuality(80)// 裁剪压缩质量
                                    .forResult(type);
                        } else {
                            PictureSelector.create(IDCardFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .withAspectRatio(8, 5)// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                                    .compress(true)// 是否压缩
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .cropCompressQuality(80)// 裁剪压缩质量
                                    .forResult(type);
                        }
                        break;
                    case R.id.tv_cancel:
                        break;
                }
                // Every action, including cancel, closes the sheet after it runs, which also
                // triggers the opacity restore.
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick changes a slot; a cancelled pick or camera session leaves the
        // previous image and list as they were.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                //身份证信息页
                case 1:
                    // The picker runs in single mode with maxSelectNum 1, so the returned list
                    // normally holds one item, and that item replaces whatever the slot held.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList1.size() > 0) {
                        selectList1.clear();
                    }
                    selectList1.addAll(selectList);
                    Glide.with(this).load(selectList1.get(0).getCompressPath())
                            .apply(new RequestOptions()
                                    .error(R.mipmap.icon_image_error)
                                    .placeholder(R.mipmap.icon_image_loading))
                            .into(idcardOneImage);
                    idcardOneText.setVisibility(View.VISIBLE);
                    // Shows the delete button for the front slot now that it holds a local pick;
                    // the emblem case below does the same for its slot.
                    iv_delete_idcard_before.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList2.size() > 0) {
                        selectList2.clear();
                    }
                    selectList2.addAll(selectList);
                    Glide.with(this).load(selectList2.get(0).getCompressPath())
                            .apply(new RequestOptions()
                                    .error(R.mipmap.icon_image_error)
                                    .placeholder(R.mipmap.icon_image_loading))
                            .into(idcardTwoImage);
                    idcardTwoText.setVisibility(View.VISIBLE);
                    iv_delete_idcard_after.setVisibility(View.VISIBLE);
                    break;
                case 3: //手持照片
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList3.size() > 0) {
                        selectList3.clear();
                    }
                    selectList3.addAll(selectList);
                    Glide.with(this).load(selectList3.get(0).getCompressPath())
                            .apply(new RequestOptions()
                                    .error(R.mipmap.icon_image_error)
                                    .placeholder(R.mipmap.icon_image_loading))
                            .into(idcardThreeImage);
                    idcardThreeText.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    /*身份证上传*/
    private void uploadFormPictore() {
        // Checks the network again at submit time, since connectivity may have dropped after the
        // page loaded.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtilsNew.show(getActivity(), "网络连接异常");
            return;
        }

        // Keeps the button disabled until either callback re-enables it, so it blocks a second
        // submit while the upload is running.
        makesureText.setEnabled(false);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The signature is computed over a map that holds only id and uuid at this point; "sign"
        // is added afterwards, so it is not part of its own input.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        ((BaseActivity) getActivity()).showProgressDialog();
        // Sends every file in photoList as a multipart field named by its key, along with the
        // signed parameters.
        MyOKHttpclient.uploadFiles(HttpUtils.SET_AUNTAUTH, photoList, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content_) {
                // The bound view is null-checked because the response can arrive after the views
                // have been unbound.
                if (makesureText != null) {
                    makesureText.setEnabled(true);
                }
                super.onSuccess(code, content_);
                // Stops here if the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                MessageBean mBean;
                LogUtils.e("content_认证接口", content_.toString());
                mBean = new Gson().fromJson(content_.toString(), MessageBean.class);
                // Success needs both status 200 and result 1. Otherwise the server's message is
                // shown and the page stays open with the picks intact for another try.
                if (mBean.getStatus() == 200) {
                    if (mBean.getResult() == 1) {
                        ToastUtilsNew.show(mContext, "上传成功");
                        // Passes RESULT_OK with an empty bundle through setFragmentResult, posts
                        // RefreshIntroduceBean(1) on EventBus so subscribers can refresh, and then
                        // navigates back.
                        setFragmentResult(Activity.RESULT_OK,new Bundle());
                        EventBus.getDefault().post(new RefreshIntroduceBean(1));
                        _mActivity.onBackPressed();
                    } else {
                        ToastUtilsNew.show(mContext, mBean.getMsg());
                    }
                } else {
                    ToastUtilsNew.show(mContext, mBean.getMsg());
                }
                ((BaseActivity) getActivity()).closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("content_认证接口", "失败");
                if (getActivity()!=null) {
                    if (makesureText!=null){
                        makesureText.setEnabled(true);
                    }
                    ((BaseActivity) getActivity()).closeProgressDialog();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes PictureSelector's cached cropped and compressed files once the views are gone,
        // then releases the ButterKnife bindings.
        PictureFileUtils.deleteCacheDirFile(mContext);
        unbinder.unbind();
    }

    /*切换无网络提示和内容显示*/
    private boolean checkNetWork() {
        if (ll_no_network != null) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                ll_no_network.setVisibility(View.GONE);
                ns_root.setVisibility(View.VISIBLE);
            } else {
                ll_no_network.setVisibility(View.VISIBLE);
                ns_root.setVisibility(View.GONE);
            }
        }
        return NetworkUtils.isNetworkConnected(getActivity());
    }
}
