/*
 * Lets a signed-in worker type a feedback message, attach up to five images from the gallery or
 * camera, and send it to the server. Images sit in datas, a grid list whose picture entries come
 * first and which ends with one add tile while fewer than five pictures are held; selectNum counts
 * the pictures. The add tile opens a bottom popup that starts PictureSelector, whose results come
 * back through onActivityResult and are appended to the grid. On submit, pictures are uploaded one
 * at a time through uploadImg, each returned URL is collected in imageUrlList, and only after the
 * last upload does sunmitReason post the text with those URLs. A no-network panel replaces the
 * scroll content while there is no connection.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.TousuImg;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.adapter.TsGridAdapter;
import com.velnodex.worker.utils.DialogUtilsSingle;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionFeedbackFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.reason_edit)
    EditText reasonEdit;
    @BindView(R.id.submit_text)
    TextView submitText;
    @BindView(R.id.my_grid)
    GridView myGrid;
    /**
     * Grid items: picture entries (isAdd false, pic holding the compressed file path) in pick
     * order, followed by one isAdd entry while fewer than five pictures are held. The upload chain
     * reads pictures by index 0 to selectNum - 1, so pictures must stay ahead of the add tile.
     */
    List<TousuImg> datas = new ArrayList<>();
    private PopupWindow mPopupWindow;
    /**
     * Storage permissions requested before opening the camera on newer platforms; the request code
     * below is matched in onRequestPermissionsResult.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE = 1;
    TsGridAdapter gridAdapter;
    /**
     * Number of picture entries in datas, excluding the add tile; recomputed after every add or
     * delete, and used both to cap gallery picks at five and as the number of uploads per submit.
     */
    private int selectNum = 0;
    /**
     * Index of the next picture to upload, which is also the count of uploads already done in the
     * current submit; reset to zero on each submit.
     */
    public int uploadnum = 0;
    /**
     * Server URLs returned by each successful upload, in upload order; sent as the pic field of
     * the feedback post.
     */
    private List<String> imageUrlList = new ArrayList<>();

    @BindView(R.id.ll_no_network)
    LinearLayout ll_no_network;

    @BindView(R.id.tv_retry)
    TextView tv_retry;

    @BindView(R.id.ns_root)
    NestedScrollView ns_root;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Tints the status bar with this screen's red as soon as the fragment attaches to its
        // activity.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));

    }

    public static QuestionFeedbackFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFeedbackFragment fragment = new QuestionFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_feedback, container, false);
        // Fills the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("问题反馈");

        // Shows either the no-network panel or the form before the grid is built.
        checkNetWork();
        // The grid starts with only the add tile, matching selectNum 0 and an empty picture list.
        TousuImg tousuImg = new TousuImg();
        tousuImg.isAdd = true;
        datas.add(tousuImg);
        gridAdapter = new TsGridAdapter(mContext, datas);
        myGrid.setAdapter(gridAdapter);
        gridAdapter.setListener(new TsGridAdapter.GridListener() {

            @Override
            public void add() {
                showPhotoPopup();
            }

            // Removes the picture at position and rebuilds the trailing add tile. Below five
            // pictures the last entry is the add tile, so it is dropped too and added back; at
            // five there is no tile, so only the picture goes. Example: three pictures plus tile
            // (size 4), delete position 1: size 3, tile removed gives 2, selectNum 2, tile added
            // back gives size 3.
            @Override
            public void del(int position) {
                if (selectNum < 5) {
                    datas.remove(position);
                    datas.remove(datas.size() - 1);
                    // With the tile removed, datas.size() equals the picture count.
                    selectNum = datas.size() - 1 + 1;
                    if (datas.size() < 5) {
                        TousuImg tousuImg = new TousuImg();
                        tousuImg.isAdd = true;
                        datas.add(tousuImg);
                    }
                } else {
                    datas.remove(position);
                    selectNum = datas.size() - 1 + 1;
                    if (datas.size() < 5) {
                        TousuImg tousuImg = new TousuImg();
                        tousuImg.isAdd = true;
                        datas.add(tousuImg);
                    }
                }
                gridAdapter.setData(datas);
            }
        });


        // Re-runs the connectivity check so the form appears once a connection is back.
        tv_retry.setOnClickListener(v -> {
            checkNetWork();
        });
    }

    /**
     * Shows a full-width bottom popup with album, camera and cancel choices, hiding the keyboard
     * first. The activity window is dimmed to 0.7 alpha while it shows and the dismiss listener
     * restores full alpha, so the popup has to be closed through dismiss for the dimming to be
     * undone.
     */
    private void showPhotoPopup() {
        hideSoftInput();
        View popupView = View.inflate(getActivity(), R.layout.layout_photo_bottom_dialog, null);
        TextView tvAlbum = (TextView) popupView.findViewById(R.id.tv_album);
        TextView tvCamera = (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background is set together with outside-touchable and focusable so taps
        // outside the popup and the back key can close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:

                        // Gallery picks are limited to 5 - selectNum so the grid never holds more
                        // than five pictures; with two pictures held, at most three more can be
                        // chosen. Results return to onActivityResult under CHOOSE_REQUEST.
                        PictureSelector.create(QuestionFeedbackFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)// 设置每行显示个数
                                .maxSelectNum(5 - selectNum)// 最大图片选择数量
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(false)// 是否可预览图片
                                .hideBottomControls(false)
                                .compress(true)// 是否压缩
                                .synOrAsy(false)//同步false或异步true 压缩
                                .cropCompressQuality(60)// 裁剪压缩质量
                                .withAspectRatio(1, 1)// 裁剪比例
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        // Above API level 21 the storage write permission is checked first; if it
                        // is missing, the camera opens only from onRequestPermissionsResult after
                        // the user answers.
                        if (Build.VERSION.SDK_INT > 21) {
                            int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                            } else {
                                CameraSelect();
                            }
                        } else {
                            CameraSelect();
                        }
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Every choice closes the popup; for cancel this second call does nothing, because
                // closePopupWindow has already nulled mPopupWindow.
                closePopupWindow();
            }
        };
        tvAlbum.setOnClickListener(listener);
        tvCamera.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause also restores the window alpha through the dismiss listener.
        closePopupWindow();
    }

    /**
     * Opens the camera for exactly one picture with a 1:1 crop and compression; the result arrives
     * through the same CHOOSE_REQUEST path as gallery picks.
     */
    void CameraSelect() {
        PictureSelector.create(QuestionFeedbackFragment.this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .withAspectRatio(1, 1)// 裁剪比例
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步false或异步true 压缩
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 关闭popWindow
     */
    public void closePopupWindow() {
        // Nulling the field after dismissing makes repeated calls no-ops.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("会滴啊是", "activitysad");
        // Only successful results change the grid; a cancelled picker leaves datas as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Drops the trailing add tile before appending, so pictures stay ahead of
                        // it. Example: two pictures plus tile, three picked: size 2, then 5,
                        // selectNum 5, and no tile is added back.
                        datas.remove(datas.size() - 1);
                        for (LocalMedia localMedia : selectList) {
                            TousuImg tousuImg = new TousuImg();
                            // The compressed path is kept because both pickers request
                            // compression; uploadImg later opens this path as a file.
                            tousuImg.pic = localMedia.getCompressPath();
                            tousuImg.isAdd = false;
                            datas.add(tousuImg);
                        }
                        selectNum = datas.size() - 1 + 1;
                        if (datas.size() < 5) {
                            TousuImg tousuImg = new TousuImg();
                            tousuImg.isAdd = true;
                            datas.add(tousuImg);
                        }
                    }
                    gridAdapter.setData(datas);
                    break;
            }
        }
    }

    @OnClick({R.id.title_back, R.id.submit_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.submit_text:
                // Returns early on a rapid repeat tap, so two upload chains are not started at
                // once.
                if (FastClick.isFastClick()) return;
                if (!TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
                    showDialog();
                    // With pictures, submit runs the upload chain, which posts the form after the
                    // last upload; without pictures the form is posted straight away with an empty
                    // pic field.
                    if (selectNum > 0) {
                        // 每次提交都从第一张上传：计数和地址先清空
                        uploadnum = 0;
                        imageUrlList.clear();
                        uploadImg(datas.get(0).pic);
                    } else {
                        sunmitReason();
                    }
                } else {
                    ToastUtils.show(mContext, "请输入反馈内容");
                }
                break;
        }
    }

    /**
     * Posts the feedback text and collected image URLs with a signature over the other fields. A
     * 200 status with result 1 shows the success dialog; any other reply toasts the server
     * message. The progress dialog is dismissed on both success and failure.
     */
    private void sunmitReason() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "2");
        if (!TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            mHashMap.put("con", reasonEdit.getText().toString().trim());
        }
        if (imageUrlList.size() > 0) {
            // Image URLs are sent as one string built by StringUtils.toJsonArray; with no uploads
            // the field is still sent, as an empty string.
            mHashMap.put("pic", StringUtils.toJsonArray(imageUrlList));
        } else {
            mHashMap.put("pic", "");
        }

        // The sign is computed after every other field is in the map and is not part of its own
        // input.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.MEMBER_USERFEEDBACK, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                dismissDialog();
                LogUtils.e("content_提交问题反馈", responseBody.toString());
                MessageBean mMessageBean = new Gson().fromJson(responseBody.toString(), MessageBean.class);
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    showSuccessDialog();
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    private void showSuccessDialog() {
        // Non-cancelable, so the user must press the button, which dismisses the progress dialog
        // and leaves the screen by back navigation.
        new DialogUtilsSingle(mContext)
                .builder()
                .setCancelable(false)
                .setTitle("反馈成功")
                .setMsg("反馈成功，我们将第一时间受理您的反馈信息")
                .setMakesureButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        _mActivity.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Uploads one image. On success it chains to the next index until uploadnum reaches selectNum,
     * then submits the form. A failed status shows the message and dismisses the progress dialog.
     */
    public void uploadImg(String imgPath) {
        // Only id, uuid and platform are signed; the file itself goes as the multipart field pic.
        File file = new File(imgPath);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "2");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.uploadFile(HttpUtils.MEMBER_UPLOADFEEDBACK, "pic", file, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                MessageBean mMessageBean = new Gson().fromJson(responseBody.toString(), MessageBean.class);
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    imageUrlList.add(mMessageBean.getData().getImgurl());
                    uploadnum++;
                    // Example with three pictures: onViewClicked uploads index 0, successes raise
                    // uploadnum to 1 and 2 and upload those indexes, and after the third success
                    // uploadnum is 3, equal to selectNum, so the form is posted.
                    if (uploadnum < selectNum) {
                        uploadImg(datas.get(uploadnum).pic);
                    } else {
                        sunmitReason();
                    }
                } else {
                    // A rejected upload stops the chain; URLs already collected stay in
                    // imageUrlList until the next submit clears them.
                    dismissDialog();
                    ToastUtils.show(getActivity(), mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure also stops the chain, with no message shown.
                dismissDialog();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which is why checkNetWork tests
        // ll_no_network before touching views.
        unbinder.unbind();
    }


    /**
     * Opens the camera once the storage request from the popup is answered. recordpermission is
     * overwritten by each entry in turn, so only the final grant result decides whether
     * CameraSelect runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean recordpermission = false;
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                recordpermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            }
            if (recordpermission) {
                CameraSelect();
            }
        }
    }

    /**
     * Toggles between the no-network panel and the form while views are bound, then returns
     * whether a connection exists by querying the network state again.
     */
    private boolean checkNetWork() {
        if (ll_no_network != null) {
            boolean success = NetworkUtils.isNetworkConnected(getActivity());
            if (success) {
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
