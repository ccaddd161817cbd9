/*
 * Collects an appeal for an order, or a termination request when the type argument is "8", and
 * submits it to the server. When the view is created it fetches the selectable reasons into a
 * single-choice list and sets up a photo grid. Photos come from the gallery or the camera through
 * a bottom popup and arrive in onActivityResult. On submit the chosen photos are uploaded one at a
 * time, each success starting the next. After the last upload, sunmitReason posts the reason, the
 * optional description and the collected image URLs. The fields selectNum, uploadnum, datas and
 * imageUrlList are shared across these callbacks.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.ComplaintsImgUploadBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.TagDataBean;
import com.velnodex.worker.bean.TousuImg;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.adapter.TsGridAdapter;
import com.velnodex.worker.ui.workbench.adapter.ComplaintsAdapter;
import com.velnodex.worker.utils.DialogUtilsSingle;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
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

/**
 * Layout views are injected into the annotated fields by ButterKnife.bind in onCreateView and
 * released in onDestroyView.
 */
public class ComplaintsFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.reason_edit)
    EditText reasonEdit;
    @BindView(R.id.submit_text)
    TextView submitText;
    Unbinder unbinder;
    @BindView(R.id.tv_complaint_reason_title)
    TextView tv_complaint_reason_title;
    @BindView(R.id.my_grid)
    GridView myGrid;
    /**
     * Grid contents: real photos first, in pick order, then one entry with isAdd set while there
     * are fewer than five photos. The upload chain indexes this list from 0, so photos must stay
     * ahead of the placeholder.
     */
    List<TousuImg> datas = new ArrayList<>();
    private List<TagDataBean.DataBean> listDataBean;
    /**
     * Holds at most one entry, the reason last tapped. Submit is refused while it is empty, and
     * sunmitReason sends the name of its first element.
     */
    private List<TagDataBean.DataBean> listSelectDataBean;
    private String orderIdStr;
    /**
     * "8" switches the titles, hint, success text and appeal_type to the termination variant; any
     * other value keeps the appeal wording.
     */
    private String orderTypeStr;
    private PopupWindow mPopupWindow;
    private ComplaintsAdapter mAdapter;
    TsGridAdapter gridAdapter;
    /**
     * Number of real photos in datas, recomputed after each add or delete. It caps the gallery
     * picker at 5 - selectNum and tells the upload chain where to stop.
     */
    private int selectNum = 0;
    /**
     * Index of the next photo to upload; reset to 0 on each submit.
     */
    public int uploadnum = 0;

    /**
     * Single choice: tapping a row's select_linear replaces the whole selection with that row and
     * tells the adapter which position to highlight.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            TagDataBean.DataBean bean = (TagDataBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.select_linear:
                    bean.setIsSelect("1");
                    listSelectDataBean.clear();
                    listSelectDataBean.add(bean);
                    mAdapter.setSelected(position);
                    break;
            }
        }
    };
    /**
     * Server URLs of uploaded photos. They are in grid order because uploads run strictly one
     * after another.
     */
    private List<String> imageUrlList = new ArrayList<>();

    public static ComplaintsFragment newInstance(String id) {
        Bundle args = new Bundle();
        ComplaintsFragment fragment = new ComplaintsFragment();
        args.putString("orderid", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing "8" as type selects the termination flow; the one-argument variant leaves type
     * empty, which onCreate turns into "2".
     */
    public static ComplaintsFragment newInstance(String id, String type) {
        Bundle args = new Bundle();
        ComplaintsFragment fragment = new ComplaintsFragment();
        args.putString("orderid", id);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            orderTypeStr = getArguments().getString("type");
            // An empty or missing type in the arguments becomes "2", the appeal variant.
            if (TextUtils.isEmpty(orderTypeStr)) {
                orderTypeStr = "2";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (orderTypeStr.equals("8")) {
            titleText.setText("解约");
            tv_complaint_reason_title.setText("选择解约理由");
            reasonEdit.setHint("请描述您的解约理由");
        } else {
            titleText.setText("申诉");
        }
        // initRefresh must run before getTagData, because the reason response is pushed into
        // mAdapter, which initRefresh creates; it also creates the selection list that submit
        // reads.
        initRefresh();
        getTagData();
        // Start the grid with only the add placeholder, so an empty grid still offers the add
        // cell.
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

            @Override
            public void del(int position) {
                // Below five photos the placeholder is last in datas, so after removing the tapped
                // photo the tail entry is dropped too, leaving only photos; selectNum then equals
                // their count. Example: three photos plus placeholder, delete position 1: two
                // photos remain, selectNum becomes 2, and a fresh placeholder is appended.
                if (selectNum < 5) {
                    datas.remove(position);
                    datas.remove(datas.size() - 1);
                    selectNum = datas.size() - 1 + 1;
                    if (datas.size() < 5) {
                        TousuImg tousuImg = new TousuImg();
                        tousuImg.isAdd = true;
                        datas.add(tousuImg);
                    }
                } else {
                    // With five photos there is no placeholder, so only the tapped photo goes;
                    // four remain, selectNum becomes 4 and the placeholder comes back.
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
    }

    private void showPhotoPopup() {
        // Hide the keyboard so it does not cover the popup.
        hideSoftInput();
        View photoView = View.inflate(getActivity(), R.layout.layout_photo_bottom_dialog, null);
        TextView tvAlbum = (TextView) photoView.findViewById(R.id.tv_album);
        TextView tvCamera = (TextView) photoView.findViewById(R.id.tv_camera);
        TextView tvCancel = (TextView) photoView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(photoView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dim the activity behind the popup. The dismiss listener restores alpha 1, so every way
        // of closing it, including an outside touch, undoes the dimming.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // The gallery allows picking several images, up to 5 - selectNum, so the
                        // grid never exceeds five photos. Compressed copies are produced, and the
                        // result returns through onActivityResult with CHOOSE_REQUEST.
                        PictureSelector.create(ComplaintsFragment.this)
                                .openGallery(PictureMimeType.ofImage())//图片
                                .imageSpanCount(4)
                                //设置最大图片数
                                .maxSelectNum(5-selectNum)
                                //设置多选模式
                                .selectionMode(PictureConfig.MULTIPLE)
                                //设置开启预览功能
                                .previewImage(false)
                                //设置为false不显示底部菜单
                                .hideBottomControls(false)
                                //设置开启压缩
                                .compress(true)
                                //设置为true异步压缩，为false同步阻塞
                                .synOrAsy(false)
                                //设置压缩质量
                                .cropCompressQuality(60)
                                //设置裁剪
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        // On SDK levels above 21 the camera opens only once write-storage
                        // permission is granted. Otherwise the permissions are requested, and
                        // onRequestPermissionsResult opens the camera when the grant arrives.
                        if (Build.VERSION.SDK_INT > 21) {
                            // 没有写存储权限时先申请
                            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // 申请需要的权限
                                requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                            } else {
                                CameraSelect();
                            }
                            break;
                        } else {
                            CameraSelect();
                            break;
                        }
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Every option closes the popup. For cancel this second call does nothing, because
                // closePopupWindow already cleared mPopupWindow.
                closePopupWindow();
            }
        };

        tvAlbum.setOnClickListener(mOnClickListener);
        tvCamera.setOnClickListener(mOnClickListener);
        tvCancel.setOnClickListener(mOnClickListener);
    }

    /**
     * Takes one compressed photo with the camera. It reports through the same CHOOSE_REQUEST path
     * as the gallery, so onActivityResult handles both.
     */
    void CameraSelect() { PictureSelector.create(ComplaintsFragment.this)
            .openCamera(PictureMimeType.ofImage())
            //设置最大图片数
            .maxSelectNum(1)
            //设置最小选择数量
            .minSelectNum(1)
            //设置裁剪
            .withAspectRatio(1, 1)
            //设置开启压缩
            .compress(true)
            //设置为true异步压缩，为false同步阻塞
            .synOrAsy(false)
            //设置压缩质量
            .cropCompressQuality(60)
            //结果回调onActivityResult code
            .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Nulling the field after dismissing makes repeated calls no-ops.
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
        LogUtils.e("会滴啊是", "activitysad");
        // 图片选择结果回调
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful CHOOSE_REQUEST result changes the grid; a cancelled pick leaves
            // datas as it was.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (null != selectList && selectList.size() > 0) {
                    // Drop the placeholder so new photos are appended right after the existing
                    // ones; it is re-added at the end below if there is room.
                    datas.remove(datas.size() - 1);
                    for (LocalMedia localMedia : selectList) {
                        TousuImg tsi = new TousuImg();
                        // The compressed file path is kept; uploadImg later sends this file.
                        tsi.pic = localMedia.getCompressPath();
                        tsi.isAdd = false;
                        datas.add(tsi);
                    }
                    // Equals datas.size(), which here counts only photos. Example: two photos plus
                    // three new ones give 5, so no placeholder is added.
                    selectNum = datas.size() - 1 + 1;
                    if (datas.size() < 5) {
                        TousuImg tousuImg = new TousuImg();
                        tousuImg.isAdd = true;
                        datas.add(tousuImg);
                    }
                }
                gridAdapter.setData(datas);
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
                // FastClick filters rapid repeat taps, so one press starts one submission.
                if (!FastClick.isFastClick()) {
                    if (listSelectDataBean.size() > 0) {
                        showDialog();
                        // With photos, the chain restarts from index 0 with a cleared URL list, so
                        // a retry after a failed upload sends every photo again. Without photos
                        // the request is sent at once.
                        if (selectNum > 0) {
                            uploadnum = 0;
                            imageUrlList.clear();
                            uploadImg(datas.get(0).pic);
                        } else {
                            sunmitReason();
                        }
                    } else {
                        ToastUtils.show(mContext, "请选择申诉理由");
                    }
                }
                break;
        }
    }

    /**
     * Creates both reason lists and the single-choice adapter; this must happen before reason data
     * arrives or submit is pressed.
     */
    private void initRefresh() {
        listDataBean = new ArrayList<>();
        listSelectDataBean = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(mLayoutManager);
        mAdapter = new ComplaintsAdapter(R.layout.item_complaints);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    /**
     * Builds the final request. It must run only after all uploads finish, since reapic is read
     * from imageUrlList at this moment.
     */
    private void sunmitReason() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "4");
        mHashMap.put("reason", listSelectDataBean.get(0).getName());
        // The description is sent only when it has text after trimming.
        if (!TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            mHashMap.put("con", reasonEdit.getText().toString().trim());
        }
        // Photos are sent as a JSON array of uploaded URLs, or as an empty string when there are
        // none.
        if (imageUrlList.size() > 0) {
            mHashMap.put("reapic", StringUtils.toJsonArray(imageUrlList));
        } else {
            mHashMap.put("reapic", "");
        }
        if (orderTypeStr.equals("8")) {
            mHashMap.put("appeal_type", "2");
        } else {
            mHashMap.put("appeal_type", "1");
        }
        // The sign entry is computed from the map as filled so far, so every other parameter must
        // be added before this line.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_提交申诉", content.toString());
                MessageBean spinnerBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Only status 200 together with result 1 counts as success; anything else shows
                // the server's message.
                if (spinnerBean.getStatus() == 200 && spinnerBean.getResult() == 1) {
                    showSuccessDialog();
                } else {
                    ToastUtils.show(mContext, spinnerBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * Loads the reasons for this order and type. The progress dialog opened here is closed on both
     * success and failure.
     */
    private void getTagData() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("platform", "2");
        mHashMap.put("type", orderTypeStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_TAGDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取申诉理由", content.toString());
                TagDataBean spinnerBean = new Gson().fromJson(content.toString(), TagDataBean.class);
                if (spinnerBean.getStatus() == 200 && spinnerBean.getResult() == 1) {
                    // setNewData replaces every row with the server list.
                    listDataBean = spinnerBean.getData();
                    mAdapter.setNewData(listDataBean);
                } else {
                    ToastUtils.show(mContext, spinnerBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * The dialog is not cancellable, so the user must confirm. Confirming closes the progress
     * dialog and leaves the screen.
     */
    private void showSuccessDialog() {
        String title = "申诉成功";
        String msg = "申诉成功，我们将第一时间受理您的申诉信息";
        if (orderTypeStr.equals("8")) {
            title = "解约";
            msg = "提交解约成功，我们将第一时间受理您的解约信息";
        }
        new DialogUtilsSingle(mContext).builder()
                .setCancelable(false)
                .setTitle(title)
                .setMsg(msg)
                .setMakesureButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        _mActivity.onBackPressed();
                    }
                }).show();
    }

    /**
     * Uploads one photo as the multipart field "pic". Each success stores the returned URL and
     * calls this method again for the next index until uploadnum reaches selectNum, then submits.
     * Example with selectNum 3: indexes 0, 1 and 2 are uploaded, and after the third success
     * uploadnum is 3, so sunmitReason runs.
     */
    public void uploadImg(String pic) {
        File file = new File(pic);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "2");
        mHashMap.put("orderid", orderIdStr);
        // The signature covers only the text parameters, not the file.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.uploadFile(HttpUtils.ORDER_UPLOADREAPIC, "pic", file, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ComplaintsImgUploadBean spinnerBean = new Gson().fromJson(content.toString(), ComplaintsImgUploadBean.class);
                if (spinnerBean.getStatus() == 200 && spinnerBean.getResult() == 1) {
                    imageUrlList.add(spinnerBean.getData().getImgurl());
                    uploadnum++;
                    if (uploadnum < selectNum) {
                        uploadImg(datas.get(uploadnum).pic);
                    } else {
                        sunmitReason();
                    }
                } else {
                    // A rejected upload stops the chain and closes the dialog. URLs gathered so
                    // far stay in imageUrlList until the next submit clears them.
                    dismissDialog();
                    ToastUtils.show(getActivity(), spinnerBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A transport failure also ends the chain without submitting.
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references injected by ButterKnife.bind; the unbinder throws if called
        // a second time.
        unbinder.unbind();
    }

    //动态权限申请
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE// 写权限
    };
    /**
     * Request code matched in onRequestPermissionsResult; only the camera option issues it.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    //6.0以上动态权限回调接口
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Overwritten on each pass, so only the last entry in grantResults decides; with
            // PERMISSIONS_STORAGE that is the write permission. Empty result arrays, as when the
            // request is interrupted, leave it false, and the camera does not open.
            boolean isPermissionGranted = false;//是否允许该权限
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] +
                        ",申请结果：" + grantResults[i]);
                isPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (isPermissionGranted) {
                CameraSelect();
            }
        }
    }
}
