/*
 * Shows and submits a worker's certification materials: a portrait photo, front, back and
 * hand-held ID card photos, a health certificate and a list of qualification certificates. When
 * the view is created it requests the current review data and the qualification list, then fills
 * each section's image, review label and rejection reasons from the response. Tapping a section
 * leads through an instruction popup, a bottom sheet and the picture picker, and the picked image
 * is stored in one of five selection lists chosen by the request code. The confirm button uploads
 * every list that holds a pick. Three flags track the pending uploads, and only when all three are
 * done are the lists cleared and the data fetched again.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.AuthdataBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.PhptoBean;
import com.velnodex.worker.bean.QuadataBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.mine.adapter.QuadataAdapter;
import com.velnodex.worker.ui.mine.adapter.ReasonAdapter;
import com.velnodex.worker.ui.service.fragment.CateSelectFragment;
import com.velnodex.worker.utils.DeviceUtils;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StringUtils;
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
 * 认证中心
 */
public class CAFragment extends BaseFragment {
    /**
     * Views bound by ButterKnife. They are set by the bind call in onCreateView and released by
     * the unbind call in onDestroyView.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.recycleview_qua)
    RecyclerView recycleviewQua;
    @BindView(R.id.idcard_one_image)
    ImageView idcardOneImage;
    @BindView(R.id.idcard_two_image)
    ImageView idcardTwoImage;
    @BindView(R.id.idcard_three_image)
    ImageView idcardThreeImage;
    @BindView(R.id.certificate_image)
    ImageView certificateImage;
    /**
     * Handle returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, so it
     * has to be assigned before the view is torn down.
     */
    Unbinder unbinder;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    @BindView(R.id.photo_image)
    ImageView photoImage;
    @BindView(R.id.photo_linear)
    LinearLayout photoLinear;
    @BindView(R.id.edit_text)
    TextView editText;
    @BindView(R.id.photo_relative)
    RelativeLayout photoRelative;
    @BindView(R.id.tv_gift_hint)
    TextView tv_gift_hint;

    @BindView(R.id.tv_photo_state)
    TextView tvPhotoState;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.reason_reject_text)
    TextView reasonRejectText;
    @BindView(R.id.reason_text)
    TextView reasonText;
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
    @BindView(R.id.prompt_one_health_text)
    TextView promptOneHealthText;
    @BindView(R.id.prompt_two_health_text)
    TextView promptTwoHealthText;
    @BindView(R.id.recycleview_reason_one)
    RecyclerView recycleviewReasonOne;
    @BindView(R.id.recycleview_reason_two)
    RecyclerView recycleviewReasonTwo;
    @BindView(R.id.recycleview_reason_three)
    RecyclerView recycleviewReasonThree;
    @BindView(R.id.recycleview_health)
    RecyclerView recycleview_health;
    @BindView(R.id.reason_one_text)
    TextView reasonOneText;
    @BindView(R.id.reason_two_text)
    TextView reasonTwoText;
    @BindView(R.id.reason_three_text)
    TextView reasonThreeText;
    @BindView(R.id.certificate_text)
    TextView certificateText;
    @BindView(R.id.idcard_one_text)
    TextView idcardOneText;
    @BindView(R.id.idcard_two_text)
    TextView idcardTwoText;
    @BindView(R.id.idcard_three_text)
    TextView idcardThreeText;
    @BindView(R.id.health_text)
    TextView healthText;
    /**
     * Pending-portrait flag. It is false while a portrait upload is in flight and becomes true
     * again when that upload succeeds. checkAllSuccess needs it true together with uploadID and
     * uploadHealth. The confirm click sets it back to true before starting any upload, so a failed
     * upload leaves it false only until the next click.
     */
    boolean uploadPic;
    @BindView(R.id.tv_id_status)
    TextView identityText;

    /**
     * Set by setIdData when the server already holds a front ID image. The confirm handler reads
     * it while assembling photoList.
     */
    private boolean isEdit = false;
    /**
     * mAdapter lists the portrait rejection reasons. mAdapter1 to mAdapter3 list the reasons for
     * the front, back and hand-held ID photos, and mAdapter4 lists those for the health
     * certificate. setReasonRecycle and initRecycle create them before the network requests start,
     * so setNewData always has an adapter to fill.
     */
    private ReasonAdapter mAdapter;
    private ReasonAdapter mAdapter1;
    private ReasonAdapter mAdapter2;
    private ReasonAdapter mAdapter3;
    private ReasonAdapter mAdapter4;
    /**
     * The picker sheet currently shown by either showPhotoPopup overload. closePopupWindow
     * dismisses it and resets it to null.
     */
    private PopupWindow mPopupWindow;
    /**
     * Picks waiting to be uploaded, one list per request code. selectList holds code 1000
     * (portrait), selectList1 to selectList3 hold codes 1 to 3 (ID front, back, hand-held) and
     * selectList4 holds code 4 (health certificate). onActivityResult replaces a list's contents
     * on each pick, and checkAllSuccess empties all of them once every started upload has
     * succeeded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();
    private List<LocalMedia> selectList2 = new ArrayList<>();
    private List<LocalMedia> selectList3 = new ArrayList<>();
    private List<LocalMedia> selectList4 = new ArrayList<>();
    /**
     * Portrait rejection reasons from the last review response, handed to mAdapter by setAuthData.
     */
    private List<String> reasonStrList;
    /**
     * Multipart parts for the ID upload. Each part pairs a form key (idcard_pic, idcard_rpic or
     * idcard_hpic) with a compressed image file. The list is rebuilt on every confirm click and
     * sent as a single request by uploadIDCardFormPictore.
     */
    private List<PhptoBean> photoList = new ArrayList<>();
    /**
     * Rows of the qualification certificate list, filled by getQuaData. Taps on a row's child view
     * open CertificateFragment.
     */
    private QuadataAdapter mQuadataAdapter;
    /**
     * The most recently parsed review response. The image click cases read it to choose between
     * the first-time instructions and a change confirmation, and they ignore taps until it and its
     * data are present.
     */
    private AuthdataBean mAuthdataBean;
    /**
     * Request code used when starting CertificateFragment. A RESULT_OK returned with this code
     * makes onFragmentResult reload the qualification list.
     */
    private final static int BACK_SUCCESS = 1;
    /**
     * Statistics id taken in onSupportVisible and passed back in onSupportInvisible, so both calls
     * refer to the same page visit.
     */
    private String msgidStr;
    private String nickName;

    /**
     * Creates the fragment and stores the nickname under the same key that onCreate reads back.
     */
    public static CAFragment newInstance(String nickName) {
        Bundle args = new Bundle();
        CAFragment fragment = new CAFragment();
        args.putString("nickname", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; nickName then stays
        // null.
        if (getArguments() != null) {
            nickName = getArguments().getString("nickname");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ca_fragment, container, false);
        // Binding has to happen here, before onViewCreated, because onViewCreated writes to the
        // bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("认证中心");
        // The reason lists are set up before any request is sent, so the response callbacks find
        // their adapters in place.
        setReasonRecycle();
        // The displayed name comes from the user info stored in AppConfig, not from the nickname
        // argument.
        nameText.setText("" + AppConfig.getAppConfig(mContext).getUserInfo().getData().getNickname());
        initRecycle();
        // Without a network both requests are skipped, so every section keeps its layout defaults
        // until the view is created again.
        if (MyOKHttpclient.isNetworkAvailable()) {
            getAuthdata();
            getQuaData();
        } else {
            ToastUtils.show(mContext, "请检查网络连接");
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading);
            Glide.with(this).load("").apply(options).into(photoImage);
        }
    }

    /**
     * Routes every bound click. For the three ID images, a tap before the review data has loaded
     * is ignored. An empty slot opens the instruction popup directly, and a slot that already has
     * a server image asks for confirmation first. The health image and the confirm button follow
     * their own rules, described at their cases.
     */
    @OnClick({R.id.title_back, R.id.photo_linear, R.id.edit_text,R.id.idcard_one_image, R.id.idcard_three_image, R.id.idcard_two_image, R.id.certificate_image, R.id.makesure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            // The empty portrait prompt goes straight to the instructions. The edit link, which is
            // visible only once a portrait is shown, asks for confirmation first.
            case R.id.photo_linear:
                showImageDialog();
                break;
            case R.id.edit_text:
                showSelectDialog();
                break;
            // 身份证正面
            case R.id.idcard_one_image:
                // Taps are ignored until getAuthdata has stored a response with data.
                if (mAuthdataBean==null||mAuthdataBean.getData()==null){ return; }
                AuthdataBean.DataBeanXX.IdcardBean mResultBeanss = mAuthdataBean.getData().getIdcard();
                // Example: if the server has no front URL, the user goes straight to the type 1
                // instructions. If a URL exists, the user first confirms that changing it affects
                // the review.
                if (mResultBeanss == null || mResultBeanss.getData() == null || mResultBeanss.getData().getIdcard_pic() == null || TextUtils.isEmpty(mResultBeanss.getData().getIdcard_pic().getUrl())) {
                    showDialogForm(1);
                } else {
                    showSelectDialog(1);
                }
                break;
            // 身份证背面
            case R.id.idcard_two_image:
                if (mAuthdataBean==null||mAuthdataBean.getData()==null){ return; }
                AuthdataBean.DataBeanXX.IdcardBean mResultBeansss = mAuthdataBean.getData().getIdcard();
                if (mResultBeansss == null || mResultBeansss.getData() == null || mResultBeansss.getData().getIdcard_rpic() == null || TextUtils.isEmpty(mResultBeansss.getData().getIdcard_rpic().getUrl())) {
                    showDialogForm(2);
                } else {
                    showSelectDialog(2);
                }
                break;
            // 手持身份证反面
            case R.id.idcard_three_image:
                if (mAuthdataBean==null||mAuthdataBean.getData()==null){ return; }
                AuthdataBean.DataBeanXX.IdcardBean mResultBeansdss = mAuthdataBean.getData().getIdcard();
                if (mResultBeansdss== null || mResultBeansdss.getData() == null || mResultBeansdss.getData().getIdcard_hpic() == null || TextUtils.isEmpty(mResultBeansdss.getData().getIdcard_hpic().getUrl())) {
                    showDialogForm(3);
                } else {
                    showSelectDialog(3);
                }
                break;
            // 健康证
            case R.id.certificate_image:
                if (mAuthdataBean==null||mAuthdataBean.getData()==null){ return; }
                AuthdataBean.DataBeanXX.HealthpicBean mResultBeansfff = mAuthdataBean.getData().getHealthpic();
                // The health slot differs from the ID slots. A stored URL with status "1" makes
                // the tap do nothing. Any other case, including a missing or null status, opens
                // the instructions without a confirmation step.
                if (mResultBeansfff == null || mResultBeansfff.getData() == null || TextUtils.isEmpty(mResultBeansfff.getData().getUrl())) {
                    showDialogFormHealth(4);
                } else {
                    if (!"1".equals(mResultBeansfff.getData().getStatus())) {
                        showDialogFormHealth(4);
                    }
                }
                break;
            // 确认
            case R.id.makesure_text:
                // Taps that come within FastClick's interval are dropped, so a double tap does not
                // send the uploads twice.
                if (FastClick.isFastClick()) {
                    return;
                }
                // All three flags start true, and each upload method that actually starts sets its
                // own flag to false. checkAllSuccess therefore proceeds only after every started
                // upload has reported success. Example: with a new portrait and a new health
                // image, uploadHealth and uploadPic become false. The first success still finds
                // the other flag false and does nothing; the second success finds all three true.
                uploadID = true;
                uploadHealth = true;
                uploadPic = true;
                // Cleared so that parts from an earlier attempt are not sent again.
                photoList.clear();
                // The health upload starts before the ID parts are assembled. The requests run
                // concurrently and may finish in any order.
                if (selectList4.size() == 1) {
                    uploadFormHealthPictore();
                }
                // Each of the three ID lists contributes its first pick under its own form key,
                // and all picked parts go out in one multipart request.
                if (isEdit) {
                    if (selectList1.size() > 0) {
                        PhptoBean pBean = new PhptoBean();
                        pBean.setKey("idcard_pic");
                        pBean.setFile(new File(selectList1.get(0).getCompressPath()));
                        photoList.add(pBean);
                    }
                    if (selectList2.size() > 0) {
                        PhptoBean pBean = new PhptoBean();
                        pBean.setKey("idcard_rpic");
                        pBean.setFile(new File(selectList2.get(0).getCompressPath()));
                        photoList.add(pBean);
                    }
                    if (selectList3.size() > 0) {
                        PhptoBean pBean = new PhptoBean();
                        pBean.setKey("idcard_hpic");
                        pBean.setFile(new File(selectList3.get(0).getCompressPath()));
                        photoList.add(pBean);
                    }
                    // The ID request is sent only when at least one ID image was picked. Otherwise
                    // uploadID stays true and does not hold up checkAllSuccess.
                    if (photoList.size() > 0) {
                        uploadIDCardFormPictore();
                    }
                } else {
                    if (selectList1.size() != 0) {
                        PhptoBean pBean = new PhptoBean();
                        pBean.setKey("idcard_pic");
                        pBean.setFile(new File(selectList1.get(0).getCompressPath()));
                        photoList.add(pBean);
                    }
                    if (selectList2.size() != 0) {
                        PhptoBean pBean = new PhptoBean();
                        pBean.setKey("idcard_rpic");
                        pBean.setFile(new File(selectList2.get(0).getCompressPath()));
                        photoList.add(pBean);
                    }
                    if (selectList3.size() > 0) {
                        PhptoBean pBean = new PhptoBean();
                        pBean.setKey("idcard_hpic");
                        pBean.setFile(new File(selectList3.get(0).getCompressPath()));
                        photoList.add(pBean);
                    }
                    if (photoList.size() != 0) {
                        uploadIDCardFormPictore();
                    }
                }

                // The portrait upload starts only when a new portrait was picked. Like the other
                // uploads, it keeps its flag false until it succeeds.
                if (selectList.size() > 0) {
                    uploadFormPictore();
                }
                // Every list is empty here only when no upload was started. If the button reads
                // "提交", the user is told that nothing changed and the handler stops.
                if (photoList.size() == 0 && selectList4.size() == 0 && selectList.size() == 0 && makesureText.getText().toString().equals("提交")) {
                    ToastUtils.show(mContext, "内容没有修改，不可提交");
                    return;
                }
                // When the button reads "下一步", this call succeeds at once only if no upload was
                // started, because every flag is then still true. The empty message shows no
                // toast, and checkAllSuccess moves on and reloads the data. If uploads were
                // started, the last successful callback makes the same move instead.
                if (makesureText.getText().toString().equals("下一步")) {
                    checkAllSuccess("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation shown before replacing an ID image that already exists on the server. Only the
     * confirm button continues, calling showDialogForm with the same type; cancelling does
     * nothing.
     */
    private void showSelectDialog(int type) {
        new DialogUtils(mContext).builder()
                .setTitle("修改")
                .setMsg("修改会影响审核，确认修改？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForm(type);
            }
        }).show();
    }

    /**
     * Full-screen instruction popup for an ID slot. Type 1, 2 or 3 selects the front, back or
     * hand-held layout. Tapping the layout's all_pop root dismisses the popup and opens the picker
     * sheet, passing the type on so it becomes the picker's request code.
     */
    public void showDialogForm(int type) {
        LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(_mActivity.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (type == 1) {
            view = inflater.inflate(R.layout.dialog_idcard_one, null);
        } else if (type == 2) {
            view = inflater.inflate(R.layout.dialog_idcard_two, null);
        } else if (type == 3) {
            view = inflater.inflate(R.layout.dialog_idcard_three, null);
        }
        // The content view gets a near-transparent white background, and the popup gets a
        // translucent black background drawable.
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Anchored to the activity's decor view at the bottom, so the popup covers the whole
        // screen whichever view was tapped.
        popupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        LinearLayout llPop = view.findViewById(R.id.all_pop);
        llPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPhotoPopup(type);
            }
        });
    }

    /**
     * Same flow as showDialogForm, but it uses the shared prompt layout with the health
     * certificate sample image. The caller passes type 4, which becomes the request code that
     * onActivityResult maps to selectList4 and certificateImage.
     */
    public void showDialogFormHealth(int type) {
        LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(_mActivity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_idcard_prompt, null);
        ImageView imageView = view.findViewById(R.id.health_image);
        imageView.setImageResource(R.mipmap.health_certificate_icon);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        LinearLayout llPop = view.findViewById(R.id.all_pop);
        llPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPhotoPopup(type);
            }
        });
    }

    /**
     * 底部菜单栏弹框
     */
    private void showPhotoPopup(int type) {
        // Bottom sheet offering album, camera or cancel for an ID or health slot. While it shows,
        // the activity window is dimmed to half opacity, and the dismiss listener restores full
        // opacity. closePopupWindow dismisses this same window, so every button path brings the
        // opacity back.
        View photoView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView album = photoView.findViewById(R.id.tv_album);
        TextView camera = photoView.findViewById(R.id.tv_camera);
        TextView cancel = photoView.findViewById(R.id.tv_cancel);
        // Kept in the field rather than a local variable so closePopupWindow, called from the
        // button listener, can reach it.
        mPopupWindow = new PopupWindow(photoView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        mPopupWindow.setOutsideTouchable(true);    //设置可以点击
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                _mActivity.getWindow().setAttributes(lp);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);    //设置动画
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // The hand-held ID photo (type 3) is taken without cropping; types 1, 2
                        // and 4 are cropped to 8:5. Every branch compresses the result at quality
                        // 60. The type itself is the request code, which is how onActivityResult
                        // tells the slots apart.
                        if (type == 3) {
                            PictureSelector.create(CAFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .enableCrop(false)
                                    .withAspectRatio(1, 1)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);
                        } else {
                            PictureSelector.create(CAFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .enableCrop(true)
                                    .withAspectRatio(8, 5)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);
                        }
                        break;
                    case R.id.tv_camera:
                        // Camera capture follows the same crop rule as the album branch: type 3 is
                        // uncropped and the other types are cropped to 8:5.
                        if (type == 3) {
                            PictureSelector.create(CAFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(false)
                                    .withAspectRatio(1, 1)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);
                        } else {
                            PictureSelector.create(CAFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(true)
                                    .withAspectRatio(8, 5)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .cropCompressQuality(60)
                                    .forResult(type);
                        }
                        break;
                    case R.id.tv_cancel:
                        break;
                }
                // Runs after every button, cancel included, so any choice closes the sheet.
                closePopupWindow();
            }
        };
        album.setOnClickListener(listener);
        camera.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    /**
     * Confirmation before replacing a portrait that is already shown. Confirming opens the
     * portrait instruction popup.
     */
    private void showSelectDialog() {
        new DialogUtils(mContext).builder()
                .setTitle("修改")
                .setMsg("修改会影响审核，确认修改？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        }).show();
    }

    //形象图提交
    private void showImageDialog() {
        // Portrait instruction popup, built like showDialogForm but with a RelativeLayout root.
        // Tapping it dismisses the popup and continues to the portrait picker sheet.
        LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(_mActivity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_photo_prompt_form, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RelativeLayout llPop = view.findViewById(R.id.all_pop);
        llPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPhotoPopup();
            }
        });
    }

    /**
     * 形象图片选择
     */
    private void showPhotoPopup() {
        // Portrait picker sheet, dimmed and closed the same way as the ID sheet. Both album and
        // camera use request code 1000, which onActivityResult routes to selectList and
        // photoImage. The album branch crops to 2:3 and the camera branch to 1:1.
        View photoView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView album = photoView.findViewById(R.id.tv_album);
        TextView camera = photoView.findViewById(R.id.tv_camera);
        TextView cancel = photoView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(photoView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        mPopupWindow.setOutsideTouchable(true);    //设置可以点击
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                _mActivity.getWindow().setAttributes(lp);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);    //设置动画
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        PictureSelector.create(CAFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(false)
                                .enableCrop(true)
                                .withAspectRatio(2, 3)
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .forResult(1000);
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(CAFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .forResult(1000);
                        break;
                    case R.id.tv_cancel:
                        break;
                }
                closePopupWindow();
            }
        };
        album.setOnClickListener(listener);
        camera.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    /**
     * 关闭Popup
     */
    public void closePopupWindow() {
        // Dismissing triggers the listener set by showPhotoPopup, which restores window opacity.
        // Resetting the field to null makes a second call do nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous selection stays. On success the
        // request code selects the slot: 1000 is the portrait; 1, 2 and 3 are the ID front, back
        // and hand-held; 4 is the health certificate. Each case replaces its list with the new
        // pick and previews its compressed file, so the preview shows what will be uploaded.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> list = null;
            switch (requestCode) {
                case 1000:
                    // 图片选择结果回调
                    list = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList.addAll(list);
                    // The portrait preview replaces the empty-slot prompt and reveals the edit
                    // link, the same as setAuthData does for a portrait loaded from the server.
                    photoImage.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    photoLinear.setVisibility(View.GONE);
                    Glide.with(this).load(selectList.get(0).getCompressPath()).into(photoImage);
                    break;
                case 1:
                    List mAlList = PictureSelector.obtainMultipleResult(data);
                    if (selectList1.size() > 0) {
                        selectList1.clear();
                    }
                    selectList1.addAll(mAlList);
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading);
                    Glide.with(this).load(selectList1.get(0).getCompressPath()).apply(options).into(idcardOneImage);
                    // The edit hint appears over a newly picked image before it has been uploaded.
                    idcardOneText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    List mList = PictureSelector.obtainMultipleResult(data);
                    if (selectList2.size() > 0) {
                        selectList2.clear();
                    }
                    selectList2.addAll(mList);
                    RequestOptions options1 = new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading);
                    Glide.with(this).load(selectList2.get(0).getCompressPath()).apply(options1).into(idcardTwoImage);
                    idcardTwoText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    List mAList = PictureSelector.obtainMultipleResult(data);
                    if (selectList3.size() > 0) {
                        selectList3.clear();
                    }
                    selectList3.addAll(mAList);
                    RequestOptions options2 = new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading);
                    Glide.with(this).load(selectList3.get(0).getCompressPath()).apply(options2).into(idcardThreeImage);
                    idcardThreeText.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    List mAliList = PictureSelector.obtainMultipleResult(data);
                    if (selectList4.size() > 0) {
                        selectList4.clear();
                    }
                    selectList4.addAll(mAliList);
                    RequestOptions options3 = new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading);
                    Glide.with(this).load(selectList4.get(0).getCompressPath()).apply(options3).into(certificateImage);
                    certificateText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a successful return from CertificateFragment, started with BACK_SUCCESS, reloads
        // the qualification list. Other results leave the list as it is.
        if (resultCode == RESULT_OK && requestCode == BACK_SUCCESS) {
            getQuaData();
        }
    }

    /**
     * 设置认证数据
     */
    private void setAuthData(AuthdataBean.DataBeanXX dataBean) {
        // Fills the portrait section and the ID and health status labels from one review response.
        // The portrait image is shown only when a URL is present. Status "2" also fills the
        // reasons list from errcon, and statuses "0", "1" and "2" choose the label text and
        // colour. With no URL, the add-photo prompt takes the place of the image, label, edit link
        // and reasons.
        if (dataBean.getImphoto() != null && dataBean.getImphoto().getUrl() != null) {
            photoImage.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            photoLinear.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading);
            Glide.with(this).load(dataBean.getImphoto().getUrl()).apply(options).into(photoImage);
            if (dataBean.getImphoto().getStatus().equals("2")) {
                reasonRejectText.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.VISIBLE);
                reasonStrList = dataBean.getImphoto().getErrcon();
                mAdapter.setNewData(reasonStrList);
            } else {
                reasonRejectText.setVisibility(View.GONE);
                recycleview.setVisibility(View.GONE);
                reasonRejectText.setVisibility(View.GONE);
                recycleview.setVisibility(View.GONE);
            }
            tvPhotoState.setVisibility(View.VISIBLE);
            if (dataBean.getImphoto().getStatus().equals("0")) {
                //待审核
                tvPhotoState.setText("待审核");
                tvPhotoState.setTextColor(Color.parseColor("#999999"));
            } else if (dataBean.getImphoto().getStatus().equals("1")) {
                //已通过
                tvPhotoState.setText("已通过");
                tvPhotoState.setTextColor(getResources().getColor(R.color.green_text));
            } else if (dataBean.getImphoto().getStatus().equals("2")) {
                //已驳回
                tvPhotoState.setText("已驳回");
                tvPhotoState.setTextColor(Color.parseColor("#ff0000"));
            }
        } else {
            tvPhotoState.setVisibility(View.GONE);
            photoImage.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            photoLinear.setVisibility(View.VISIBLE);
            reasonRejectText.setVisibility(View.GONE);
            recycleview.setVisibility(View.GONE);
        }

        //设置身份证状态
        if (dataBean.getIdcard() != null) {
            // The ID label is set only for codes "2" to "5". For "1" or any other value the label
            // keeps the text it already had.
            String status= dataBean.getIdcard().getStatus();
            if ("1".equals(status)){

            }else if ("2".equals(status)) {
                identityText.setText("待审核");
                identityText.setTextColor(Color.parseColor("#999999"));
            }else if ("3".equals(status)) {
                identityText.setText("已过期");
                identityText.setTextColor(Color.parseColor("#999999"));
            }else if ("4".equals(status)) {
                identityText.setText("审核驳回");
                identityText.setTextColor(Color.parseColor("#ff0000"));
            }else if ("5".equals(status)) {
                identityText.setText("审核通过");
                identityText.setTextColor(getResources().getColor(R.color.green_text));
            }
        }

        //设置健康证状态
        if (dataBean.getHealthpic() != null ) {
            // The health label follows the same code table as the ID label above, and a "1"
            // likewise leaves its text unchanged.
            String status = dataBean.getHealthpic().getStatus();
            if ("1".equals(status)) {

            }else if ("2".equals(status)) {
                healthText.setText("待审核");
                healthText.setTextColor(Color.parseColor("#999999"));
            }else if ("3".equals(status)) {
                healthText.setText("已过期");
                healthText.setTextColor(Color.parseColor("#999999"));
            }else if ("4".equals(status)) {
                healthText.setText("审核驳回");
                healthText.setTextColor(Color.parseColor("#ff0000"));
            }else if ("5".equals(status)) {
                healthText.setText("审核通过");
                healthText.setTextColor(getResources().getColor(R.color.green_text));
            }
        }
    }

    /**
     * 设置驳回原因列表
     */
    private void setReasonRecycle() {
        // Sets up the three ID reason lists and the health reason list. Nested scrolling is turned
        // off and auto-measure on, so each list measures to fit its items and does not scroll on
        // its own.
        LinearLayoutManager layoutManagerone = new LinearLayoutManager(mContext);
        //设置智能测量
        layoutManagerone.setSmoothScrollbarEnabled(true);
        layoutManagerone.setAutoMeasureEnabled(true);
        recycleviewReasonOne.setHasFixedSize(true);
        recycleviewReasonOne.setNestedScrollingEnabled(false);
        recycleviewReasonOne.setLayoutManager(layoutManagerone);
        mAdapter1 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonOne.setAdapter(mAdapter1);

        LinearLayoutManager layoutManagertwo = new LinearLayoutManager(mContext);
        //设置智能测量
        layoutManagertwo.setSmoothScrollbarEnabled(true);
        layoutManagertwo.setAutoMeasureEnabled(true);
        recycleviewReasonTwo.setHasFixedSize(true);
        recycleviewReasonTwo.setNestedScrollingEnabled(false);
        recycleviewReasonTwo.setLayoutManager(layoutManagertwo);
        mAdapter2 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonTwo.setAdapter(mAdapter2);

        LinearLayoutManager layoutManagerthree = new LinearLayoutManager(mContext);
        //设置智能测量
        layoutManagerthree.setSmoothScrollbarEnabled(true);
        layoutManagerthree.setAutoMeasureEnabled(true);
        recycleviewReasonThree.setHasFixedSize(true);
        recycleviewReasonThree.setNestedScrollingEnabled(false);
        recycleviewReasonThree.setLayoutManager(layoutManagerthree);
        mAdapter3 = new ReasonAdapter(R.layout.item_reason);
        recycleviewReasonThree.setAdapter(mAdapter3);
        recycleview_health.setHasFixedSize(true);
        recycleview_health.setNestedScrollingEnabled(false);
        // The health list gets a plain LinearLayoutManager, without the smooth-scrollbar and
        // auto-measure settings used for the other lists.
        recycleview_health.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter4 = new ReasonAdapter(R.layout.item_reason);
        recycleview_health.setAdapter(mAdapter4);
    }

    /**
     * 设置身份证数据
     */
    private void setIdData(AuthdataBean.DataBeanXX.IdcardBean idcard) {
        // Fills the three ID slots from the server. The caller guarantees that the data, front and
        // back entries are present; the hand-held entry is checked here. A non-empty front URL
        // marks the form as editable. For each slot, status "2" shows its reasons and edit hint.
        // Status "1" disables the image, so taps no longer reach onViewClicked, and replaces the
        // prompt text. Other statuses show the hint only when an image exists.
        if (!TextUtils.isEmpty(idcard.getData().getIdcard_pic().getUrl())) {
            isEdit = true;
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading);
            Glide.with(mContext).load(idcard.getData().getIdcard_pic().getUrl()).apply(options).into(idcardOneImage);
        }
        if (!TextUtils.isEmpty(idcard.getData().getIdcard_rpic().getUrl())) {
            RequestOptions options1 = new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading);
            Glide.with(mContext).load(idcard.getData().getIdcard_rpic().getUrl()).apply(options1).into(idcardTwoImage);
        }
        if (idcard.getData().getIdcard_hpic() != null && !TextUtils.isEmpty(idcard.getData().getIdcard_hpic().getUrl())) {
            RequestOptions options2 = new RequestOptions()
                    .error(R.mipmap.icon_image_error)
                    .placeholder(R.mipmap.icon_image_loading);
            Glide.with(mContext).load(idcard.getData().getIdcard_hpic().getUrl()).apply(options2).into(idcardThreeImage);
        }
        //驳回
        if (idcard.getData().getIdcard_pic().getStatus().equals("2")) {
            reasonOneText.setVisibility(View.VISIBLE);
            recycleviewReasonOne.setVisibility(View.VISIBLE);
            mAdapter1.setNewData(idcard.getData().getIdcard_pic().getErrcon());
            idcardOneText.setVisibility(View.VISIBLE);
        } else if (idcard.getData().getIdcard_pic().getStatus().equals("1")) {
            //通过
            idcardOneImage.setEnabled(false);
            promptOneText.setText("身份证信息");
            recycleviewReasonOne.setVisibility(View.GONE);
            reasonOneText.setVisibility(View.GONE);
            promptTwoText.setVisibility(View.INVISIBLE);
        } else {
            // Example: a pending front image with a URL shows the edit hint, and a pending one
            // without a URL keeps the hint hidden.
            if (TextUtils.isEmpty(idcard.getData().getIdcard_pic().getUrl())) {
                idcardOneText.setVisibility(View.GONE);
            } else {
                idcardOneText.setVisibility(View.VISIBLE);
            }
            recycleviewReasonOne.setVisibility(View.GONE);
            reasonOneText.setVisibility(View.GONE);
        }
        //驳回
        if (idcard.getData().getIdcard_rpic().getStatus().equals("2")) {
            reasonTwoText.setVisibility(View.VISIBLE);
            recycleviewReasonTwo.setVisibility(View.VISIBLE);
            mAdapter2.setNewData(idcard.getData().getIdcard_rpic().getErrcon());
            idcardTwoText.setVisibility(View.VISIBLE);
        } else if (idcard.getData().getIdcard_rpic().getStatus().equals("1")) {
            //通过
            idcardTwoImage.setEnabled(false);
            promptThreeText.setText("身份证国徽");
            promptFourText.setVisibility(View.INVISIBLE);
            recycleviewReasonTwo.setVisibility(View.GONE);
            reasonTwoText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(idcard.getData().getIdcard_rpic().getUrl())) {
                idcardTwoText.setVisibility(View.GONE);
            } else {
                idcardTwoText.setVisibility(View.VISIBLE);
            }
            recycleviewReasonTwo.setVisibility(View.GONE);
            reasonTwoText.setVisibility(View.GONE);
        }
        // Without a hand-held image the status block below is skipped, leaving that slot's reasons
        // and prompts as the layout defines them.
        if (idcard.getData().getIdcard_hpic() == null || TextUtils.isEmpty(idcard.getData().getIdcard_hpic().getUrl())) {
            return;
        }
        //驳回
        if (idcard.getData().getIdcard_hpic().getStatus().equals("2")) {
            reasonThreeText.setVisibility(View.VISIBLE);
            recycleviewReasonThree.setVisibility(View.VISIBLE);
            mAdapter3.setNewData(idcard.getData().getIdcard_hpic().getErrcon());
            idcardThreeText.setVisibility(View.VISIBLE);
        } else if (idcard.getData().getIdcard_hpic().getStatus().equals("1")) {
            //通过
            idcardThreeImage.setEnabled(false);
            promptFiveText.setVisibility(View.GONE);
            promptSixText.setVisibility(View.INVISIBLE);
            recycleviewReasonThree.setVisibility(View.GONE);
            reasonThreeText.setVisibility(View.GONE);
        } else {
            // Unlike the other two slots, the hand-held edit hint is shown for every remaining
            // status, because reaching this point already means a URL exists.
            idcardThreeText.setVisibility(View.VISIBLE);
            recycleviewReasonThree.setVisibility(View.GONE);
            reasonThreeText.setVisibility(View.GONE);
        }
    }

    /**
     * Pending-upload flags for the ID and health requests. checkAllSuccess reads them together
     * with uploadPic, and the confirm click resets both to true before any upload starts.
     */
    private boolean uploadID = false;
    private boolean uploadHealth = false;

    /**
     * 照片认证
     */
    private void uploadFormPictore() {
        // Sends the first portrait pick as multipart field imphoto, together with the signed id
        // and uuid. uploadPic is cleared before the request and set again only on a response with
        // status 200 and result 1; checkAllSuccess then decides whether everything is done. A
        // failure or a rejected response only shows a toast and leaves uploadPic false.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // getSign receives the map while it holds only id and uuid, so any further request
        // parameter has to be put before this line for it to be part of what the sign is computed
        // from.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        uploadPic = false;
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "imphoto", new File(selectList.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口", content.toString());
                MessageBean mResultBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (mResultBean.getStatus() == 200 && mResultBean.getResult() == 1) {
                    uploadPic = true;
                    checkAllSuccess(mResultBean.getMsg());
                } else {
                    ToastUtils.show(mContext, mResultBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtils.show(getContext(), "形象照上传失败");
                LogUtils.e("content_认证接口", "失败");
            }
        });
    }

    /**
     * 身份证图片上传
     */
    private void uploadIDCardFormPictore() {
        // Sends every part in photoList in one multipart request, each under its own key, to the
        // same endpoint used for the portrait and health uploads. Success sets uploadID and calls
        // checkAllSuccess; anything else shows a toast.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("content_认证接口身份证", mHashMap.toString());
        uploadID = false;
        MyOKHttpclient.uploadFiles(HttpUtils.SET_AUNTAUTH, photoList, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口身份证", content.toString());
                MessageBean mResultBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (mResultBean.getStatus() == 200 && mResultBean.getResult() == 1) {
                    uploadID = true;
                    checkAllSuccess(mResultBean.getMsg());
                } else {
                    ToastUtils.show(mContext, mResultBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtils.show(getContext(), "身份证上传失败");
                LogUtils.e("content_认证接口", "失败");
            }
        });
    }

    /**
     * 健康证照片认证
     */
    private void uploadFormHealthPictore() {
        // Works like the portrait upload, but uses field healthpic and an extra type parameter of
        // "1". That parameter is put before getSign is called so it is in the map the sign is
        // computed from. Only the first pick in selectList4 is sent.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("type", "1");
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        uploadHealth = false;
        LogUtils.e("content_认证接口健康证", mHashMap.toString());
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "healthpic", new File(selectList4.get(0).getCompressPath()), mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_认证接口健康证", content.toString());
                MessageBean mResultBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (mResultBean.getStatus() == 200 && mResultBean.getResult() == 1) {
                    uploadHealth = true;
                    checkAllSuccess(mResultBean.getMsg());
                } else {
                    ToastUtils.show(mContext, mResultBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtils.show(getContext(), "健康证上传失败");
                LogUtils.e("content_认证接口", "失败");
            }
        });
    }

    /**
     * Called after each successful upload, and once directly from the "下一步" path. It does nothing
     * until all three flags are true. It then shows the server message if that message is
     * non-empty, moves on to CateSelectFragment when the button reads "下一步", and empties every
     * pick list so a later confirm does not resend them. Finally it reloads the review data to
     * refresh the sections.
     */
    private void checkAllSuccess(String strMsg) {
        if (uploadID && uploadHealth && uploadPic) {
            if (!TextUtils.isEmpty(strMsg)) {
                ToastUtils.show(getContext(), strMsg);
            }
            if (makesureText.getText().toString().equals("下一步")) {
                start(CateSelectFragment.newInstance());
            }
            selectList.clear();
            selectList1.clear();
            selectList2.clear();
            selectList3.clear();
            photoList.clear();
            selectList4.clear();
            getAuthdata();
        }
    }

    /**
     * 设置健康证数据
     */
    private void setHealthData(AuthdataBean.DataBeanXX.HealthpicBean healthpic) {
        // Fills the health slot; the caller guarantees that data and status are present. Status
        // "1" applies the approved look. Any other status shows the edit hint and hides the
        // reasons, and the check below shows them again for "2", so the order of the two blocks
        // matters. Example: status "0" ends with the hint shown and the reasons hidden; status "2"
        // ends with both shown.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_image_error)
                .placeholder(R.mipmap.icon_image_loading);
        Glide.with(mContext).load(healthpic.getData().getUrl()).apply(options).into(certificateImage);
        //通过
        if (healthpic.getData().getStatus().equals("1")) {
            certificateText.setVisibility(View.GONE);
            promptOneHealthText.setText("健康证");
            promptTwoHealthText.setVisibility(View.GONE);
            recycleview_health.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
        } else {
            certificateText.setVisibility(View.VISIBLE);
            recycleview_health.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
        }
        //驳回
        if (healthpic.getData().getStatus().equals("2")) {
            reasonText.setVisibility(View.VISIBLE);
            recycleview_health.setVisibility(View.VISIBLE);
            mAdapter4.setNewData(healthpic.getData().getErrcon());
        }
    }

    /**
     * 获取认证信息
     */
    private void getAuthdata() {
        // Loads the review data and drives all of the screen updates. On status 200 with result 1
        // it stores the bean for the click handlers and fills the portrait and labels. It then
        // fills the ID and health slots when their entries are complete enough, asks for the
        // invite hint, and chooses the confirm label. Any other status shows the server message as
        // a toast; a transport failure shows the exception message.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTHDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取认证数据", content.toString());
                mAuthdataBean = new Gson().fromJson(content.toString(), AuthdataBean.class);
                if (mAuthdataBean.getStatus() == 200 && mAuthdataBean.getResult() == 1) {
                    // A successful response without data leaves the screen as it was.
                    if (mAuthdataBean == null || mAuthdataBean.getData() == null) {
                        return;
                    }
                    setAuthData(mAuthdataBean.getData());

                    // These locals feed the checks below. The invite-hint request is skipped only
                    // when the front, back and health statuses are all "1". Example: front "1",
                    // back "1" and health "2" fail that test, so getUserMessage runs. The
                    // hand-held status plays no part in that test.
                    AuthdataBean.DataBeanXX.ImphotoBean imphoto = mAuthdataBean.getData().getImphoto();
                    AuthdataBean.DataBeanXX.IdcardBean idcard = mAuthdataBean.getData().getIdcard();
                    AuthdataBean.DataBeanXX.HealthpicBean healthpic = mAuthdataBean.getData().getHealthpic();
                    // 身份证照片
                    if (idcard != null && idcard.getData() != null && idcard.getData().getIdcard_pic() != null && idcard.getData().getIdcard_rpic() != null) {
                        // setIdData reads the front and back entries without null checks, which is
                        // why both are required here; the hand-held entry may be missing.
                        setIdData(mAuthdataBean.getData().getIdcard());
                    }
                    // 健康证
                    if (healthpic != null && healthpic.getData() != null && healthpic.getData().getStatus() != null) {
                        // setHealthData compares the status, so the status has to be non-null
                        // before this call.
                        setHealthData(mAuthdataBean.getData().getHealthpic());
                    }
                    //全部通过
                    if (idcard != null && idcard.getData() != null && idcard.getData().getIdcard_pic() != null && idcard.getData().getIdcard_hpic() != null && idcard.getData().getIdcard_hpic().getUrl() != null) {
                        if (healthpic != null && healthpic.getData() != null && healthpic.getData().getStatus() != null) {
                            if (mAuthdataBean.getData().getIdcard().getData().getIdcard_pic().getStatus().equals("1") && mAuthdataBean.getData().getIdcard().getData().getIdcard_rpic().getStatus().equals("1") && mAuthdataBean.getData().getIdcard().getData().getIdcard_hpic().getStatus().equals("1") && mAuthdataBean.getData().getHealthpic().getData().getStatus().equals("1")) {
                            }
                        }
                    }
                    //有至少一项不通过则查询邀请提示
                    if (idcard != null && idcard.getData() != null && idcard.getData().getIdcard_pic() != null && idcard.getData().getIdcard_pic().getStatus().equals("1")
                            && idcard.getData() != null && idcard.getData().getIdcard_rpic() != null && idcard.getData().getIdcard_rpic().getStatus().equals("1")
                            && healthpic != null && healthpic.getData() != null && "1".equals(healthpic.getData().getStatus())) {
                    } else {
                        //有一项不通过
                        getUserMessage();
                    }

                    //设置按钮文字
                    if (idcard != null && idcard.getData() != null && healthpic != null && healthpic.getData() != null && imphoto != null) {
                        // The label changes only when all five containers exist. It becomes "下一步"
                        // when the server has no portrait URL, no ID entries and no health URL,
                        // and "提交" otherwise. If a container is missing, the label keeps its
                        // previous text.
                        if (imphoto.getUrl() == null && idcard.getData().getIdcard_rpic() == null && idcard.getData().getIdcard_hpic() == null && idcard.getData().getIdcard_pic() == null && healthpic.getData().getUrl() == null) {
                            makesureText.setText("下一步");
                        } else {
                            makesureText.setText("提交");
                        }
                    }
                } else {
                    ToastUtils.show(mContext, mAuthdataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtils.show(mContext, e.getMessage());
            }
        });
    }

    /**
     * 获取资格证数据
     */
    private void getQuaData() {
        // Fetches the qualification certificates for the list in recycleviewQua. A non-success
        // status shows the server message as a toast, and a transport failure shows nothing.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_QUADATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取资格认证数据", content.toString());
                QuadataBean mResultBean = new Gson().fromJson(content.toString(), QuadataBean.class);
                if (mResultBean.getStatus() == 200 && mResultBean.getResult() == 1) {
                    mQuadataAdapter.setNewData(mResultBean.getData());
                } else {
                    ToastUtils.show(mContext, mResultBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 是否有邀请码
     */
    private void getUserMessage() {
        // Requests the member info, adding the app version, device model and OS version to the
        // signed parameters. Only a non-empty invite text matters: it makes the gift hint visible,
        // and nothing in this class hides the hint again.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("model", DeviceUtils.getModel());
        mHashMap.put("mversion", DeviceUtils.getSDKVersionName());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean mUserInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (mUserInfoBean.getStatus() == 200 && mUserInfoBean.getResult() == 1) {
                    if (!TextUtils.isEmpty(mUserInfoBean.getData().getInvite_text())) {
                        tv_gift_hint.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 初始化 recycle
     */
    private void initRecycle() {
        // Prepares the portrait reasons list and the qualification list with the same
        // auto-measured, non-scrolling setup used in setReasonRecycle, and connects qualification
        // row clicks to the listener below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置智能测量
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        //设置资格证列表
        LinearLayoutManager layoutManagerQua = new LinearLayoutManager(mContext);
        //设置智能测量
        layoutManagerQua.setSmoothScrollbarEnabled(true);
        layoutManagerQua.setAutoMeasureEnabled(true);
        recycleviewQua.setHasFixedSize(true);
        recycleviewQua.setNestedScrollingEnabled(false);
        recycleviewQua.setLayoutManager(layoutManagerQua);

        mAdapter = new ReasonAdapter(R.layout.item_reason);
        recycleview.setAdapter(mAdapter);
        mQuadataAdapter = new QuadataAdapter(R.layout.item_quadata);
        recycleviewQua.setAdapter(mQuadataAdapter);
        mQuadataAdapter.setOnItemChildClickListener(onItemclickListener);
    }

    /**
     * Handles taps on a qualification row's qua_linear child. The row's bean is passed, serialized
     * under "data", to CertificateFragment, which is opened for a result so onFragmentResult can
     * refresh the list.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            QuadataBean.DataBeanX mDataBean = (QuadataBean.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.qua_linear:
                    if (mDataBean != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", mDataBean);
                        startForResult(CertificateFragment.newInstance(mBundle), BACK_SUCCESS);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A new statistics id is requested each time the page becomes visible.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.CA_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The visit is logged when leaving only if an id was obtained on arrival.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.CA_PAGEID, msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the picture selector's cached files, then releases the ButterKnife bindings; the
        // bound views are not to be used after unbind.
        PictureFileUtils.deleteCacheDirFile(mContext);
        unbinder.unbind();
    }
}
