/*
 * Shows the health-certificate upload page, whose state comes from a serialized certificate record
 * passed in the argument bundle; that record decides whether the current picture, the review
 * failure reasons and the submit button appear. Tapping the picture can lead through a
 * confirmation dialog, an example-image overlay and an album/camera sheet to PictureSelector, and
 * onActivityResult then replaces selectList with the chosen image. Submit uploads only when
 * selectList holds exactly one image, sending it as a multipart file with signed id and uuid
 * fields. On a successful response it hands back RESULT_OK and leaves the page. View fields are
 * bound in onCreateView and nulled in onDestroyView, so the asynchronous upload callbacks test
 * them for null.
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
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.AuthdataBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.mine.adapter.ReasonAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面： 我的健康证
 */
public class HealthFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.certificate_image)
    ImageView certificateImage;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls all bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.reason_text)
    TextView reasonText;
    @BindView(R.id.recycleview_health)
    RecyclerView recycleview_health;
    @BindView(R.id.certificate_text)
    TextView certificateText;
    @BindView(R.id.prompt_one_text)
    TextView promptOneText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;
    @BindView(R.id.prompt_four_text)
    TextView promptFourText;

    /**
     * Lists review failure reasons; created in onViewCreated and filled by setData only when the
     * status is "2".
     */
    private ReasonAdapter mAdapter;
    /**
     * The album/camera sheet while it is showing; closePopupWindow dismisses it and resets it to
     * null, so a second close does nothing.
     */
    private PopupWindow mPopupWindow;
    /**
     * Record read from the arguments; if it is null, has null data or has an empty url, a tap on
     * the picture goes straight to the example overlay.
     */
    private AuthdataBean.DataBeanXX.HealthpicBean bean;
    /**
     * Inner bundle that newInstance stored under the key "bundle"; getIntentData reads its "data"
     * entry.
     */
    private Bundle bundle;

    /**
     * 图片集合
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 获取实例对象
     * @param bundle bundle
     * @return HealthFragment
     */
    public static HealthFragment newInstance(Bundle bundle) {
        // The caller's bundle is nested under "bundle" instead of being used as the arguments;
        // onCreate unwraps it with the same key.
        Bundle args = new Bundle();
        args.putBundle("bundle", bundle);
        HealthFragment fragment = new HealthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments are kept when the fragment is re-created, so reading them here
        // restores bundle after a configuration change as well.
        if (getArguments() != null){
            bundle = getArguments().getBundle("bundle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_health, container, false);
        // Binding after inflation fills every @BindView field and wires the back, picture and
        // submit views to onViewClick.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("证书上传");
        // The list sits inside a scrolling page, so nested scrolling is turned off and
        // auto-measure lets it take the full height of its rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycleview_health.setHasFixedSize(true);
        recycleview_health.setNestedScrollingEnabled(false);
        recycleview_health.setLayoutManager(linearLayoutManager);
        // The adapter must exist before getIntentData runs, because setData passes it the failure
        // reasons when the status is "2".
        mAdapter = new ReasonAdapter(R.layout.item_reason);
        recycleview_health.setAdapter(mAdapter);
        getIntentData();
    }

    @OnClick({R.id.title_back, R.id.submit_text, R.id.certificate_image})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                _mActivity.onBackPressed();
                break;
            case R.id.submit_text://提交
                // FastClick.isFastClick decides whether this tap follows an earlier one too
                // closely; if so, the tap is ignored.
                if (FastClick.isFastClick()) {
                    return;
                }
                // selectList gets an entry only after a picture is chosen in onActivityResult, so
                // without a new picture the user is told nothing changed.
                if (selectList.size() == 1) {
                    uploadFormHealthPictore();
                } else {
                    ToastUtils.show(mContext, "您未做任何修改");
                }
                break;
            case R.id.certificate_image://图片上传
                //查看是否存在图片
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getUrl())) {
                    //审核状态 1:审核通过 2:审核失败
                    if (!"1".equals(bean.getData().getStatus())) {
                        // A stored picture whose status is anything other than "1" asks for
                        // confirmation first, because changing it affects the review; an approved
                        // picture ignores the tap.
                        showSelectDialog();
                    }
                } else {
                    // With no stored picture, the tap goes straight to the example overlay.
                    showDialogForm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取跳转数据
     */
    private void getIntentData() {
        // Reads the serialized record under "data"; if it is absent, bean is null and the layout
        // keeps its defaults with no picture loaded.
        bean = (AuthdataBean.DataBeanXX.HealthpicBean) bundle.getSerializable("data");
        if (bean != null && bean.getData() != null && bean.getData().getStatus() != null) {
            // setData runs only when status is present, because it calls equals on that value.
            setData();
        }
    }

    private void setData() {
        //加载图片
        Glide.with(mContext).load(bean.getData().getUrl())
                .apply(new RequestOptions()
                        .error(R.mipmap.icon_image_error)
                        .placeholder(R.mipmap.icon_image_loading)).into(certificateImage);

        // Status "1" (approved) hides the submit button and the extra prompts, which leaves the
        // page read-only; any other status keeps the certificate hint visible.
        if (bean.getData().getStatus().equals("1")) {//审核通过
            certificateText.setVisibility(View.GONE);
            submitText.setVisibility(View.GONE);
            promptOneText.setText("健康证");
            promptTwoText.setVisibility(View.GONE);
            promptThreeText.setVisibility(View.GONE);
            promptFourText.setVisibility(View.GONE);
        } else {
            certificateText.setVisibility(View.VISIBLE);
        }
        // Status "2" also shows the reasons from getErrcon in the list under reasonText; for other
        // statuses both stay as the layout defines them.
        if (bean.getData().getStatus().equals("2")) {//审核失败
            reasonText.setVisibility(View.VISIBLE);
            recycleview_health.setVisibility(View.VISIBLE);
            mAdapter.setNewData(bean.getData().getErrcon());
        }
    }

    /**
     * 提示框
     */
    private void showSelectDialog() {
        // The cancel listener is empty; only confirm continues to showDialogForm.
        new DialogUtils(mContext).builder()
                .setTitle("修改")
                .setMsg("修改会影响审核，确认修改？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogForm();
                    }
                })
                .show();
    }

    /**
     * 显示上传图片
     */
    public void showDialogForm() {
        LayoutInflater inflater = (LayoutInflater) _mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because it becomes the content of a full-screen PopupWindow,
        // not part of the fragment's own view.
        View layout = inflater.inflate(R.layout.dialog_idcard_prompt, null);
        ImageView healthImage = layout.findViewById(R.id.health_image);
        healthImage.setImageResource(R.mipmap.health_certificate_icon);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the overlay receives key events such as back while it is shown.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置popup的对齐方式
        popup.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Tapping anywhere in the all_pop container closes the overlay and opens the album/camera
        // sheet, so the example is shown once before each pick.
        LinearLayout allPop = layout.findViewById(R.id.all_pop);
        allPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                showPhotoPopup();
            }
        });
    }

    /**
     * 相册或相机
     */
    private void showPhotoPopup() {
        //1.加载一个布局
        View popView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        //绑定控件
        TextView tv_album = (TextView) popView.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) popView.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        //2.构建一个popwindow
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the sheet
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        //设置是否获取焦点
        mPopupWindow.setFocusable(true);
        //设置窗口背景---让其产生透明效果
        WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
        // Dims the activity window to half opacity while the sheet is open; the dismiss listener
        // sets alpha back to 1f, so every way of closing the sheet undoes the dimming.
        params.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(params);
        //监听消失
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                _mActivity.getWindow().setAttributes(params);
            }
        });
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        //4.展示popwindow---在activity中展示
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置监听
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The album picker allows exactly one image (min 1, max 1, single mode),
                    // compresses it asynchronously at quality 60, and reports back through
                    // onActivityResult with CHOOSE_REQUEST.
                    case R.id.tv_album:
                        //进入相册
                        PictureSelector.create(HealthFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩质量 更小图片
                                .selectionMode(PictureConfig.SINGLE)
                                .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    // Camera capture uses the same request code, so onActivityResult handles both
                    // sources the same way.
                    case R.id.tv_camera:
                        //打开相机
                        PictureSelector.create(HealthFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩质量 更小图片
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Runs after every branch, so the sheet closes once either picker is launched;
                // after cancel, mPopupWindow is already null and this call does nothing.
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    //关闭窗口
    public void closePopupWindow() {
        // The isShowing check and the reset to null make repeated calls harmless.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled pickers are ignored, which leaves any earlier
        // selection in place.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mCurrentSelectList = PictureSelector.obtainMultipleResult(data);
            // A new result replaces the previous pick instead of adding to it, so selectList keeps
            // the single entry that the submit check expects.
            if (selectList.size() > 0) {
                selectList.clear();
            }
            selectList.addAll(mCurrentSelectList);
            // 图片选择结果回调
            //加载图片
            Glide.with(this).load(selectList.get(0).getCompressPath())
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading)).into(certificateImage);
            // Keeps the certificate hint visible once the new picture is shown.
            certificateText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传健康证图片
     */
    private void uploadFormHealthPictore() {

        // Submit stays disabled until one of the callbacks re-enables it, which blocks a second
        // upload while this one is running.
        submitText.setEnabled(false);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The sign is computed while the map holds only id and uuid, and is then stored in the
        // same map under "sign".
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        // Sends the picker's compressed file as the multipart part "healthpic", together with the
        // three form fields.
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "healthpic", new File(selectList.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                // Once the views are unbound the page is gone, and nothing here is left to do.
                if (submitText == null) {
                    return;
                }
                submitText.setEnabled(true);
                super.onSuccess(statusCode, response);
                LogUtils.e("content_认证接口", response.toString());
                MessageBean mMessageBean = new Gson().fromJson(response.toString(), MessageBean.class);

                // Success requires both status 200 and result 1 in the parsed body; the server's
                // msg is shown as a toast in either case.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                    // Passes RESULT_OK with an empty bundle to the page that opened this one, then
                    // leaves.
                    setFragmentResult(Activity.RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The views may already be unbound when the request fails, so the button is
                // re-enabled only while it still exists.
                if (submitText != null) {
                    submitText.setEnabled(true);
                }
                super.onFailure(e);
                LogUtils.e("content_认证接口", "失败");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清空缓存
        PictureFileUtils.deleteCacheDirFile(mContext);
        // After this, every bound view field is null, which is the condition the upload callbacks
        // test for.
        unbinder.unbind();
    }
}
