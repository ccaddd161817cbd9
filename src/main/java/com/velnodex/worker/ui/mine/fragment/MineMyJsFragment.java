/*
 * Edits the user's self-introduction: a text, one video and up to 8 pictures, loaded from the
 * server and saved back in one chain. getUserMessage loads the profile, and setData fills the
 * text, the review notes, the video cover and the picture grid. Saving goes through submit, then
 * getQiNiuToken and sendVideoToQiniu, then sendPicture and uploadFormPictore, and each step starts
 * only when there is work for it or the step before it succeeded. Shared state ties the steps
 * together: picdataBeanList is the grid, picdataBeanServiceList the server pictures,
 * selectImageList the local pictures not yet uploaded, and videoPathToQiniu the local video
 * waiting for upload. initRecycle must run before the first server response reaches setData.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.AyEditUserInfoBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.RefreshIntroduceBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.http.UploadManagerUtils;
import com.velnodex.worker.ui.activity.EsayVideoEditActivity;
import com.velnodex.worker.ui.mine.adapter.MineImageAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.FileUtils;
import com.velnodex.worker.utils.GsonUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtilsNew;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * ButterKnife fills the bound views in onCreateView and releases them in onDestroyView, so they
 * are only usable between those two calls.
 */
public class MineMyJsFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.et_txt)
    EditText etTxt;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.delete_video_image)
    ImageView deleteVideoImage;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.video_linear)
    LinearLayout videoLinear;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.selfintro_recon_text)
    TextView selfintroReconText;
    @BindView(R.id.video_recon_text)
    TextView videoReconText;
    /**
     * checkNetWork toggles this layout against ns_root, so only one of the two is visible at a
     * time.
     */
    @BindView(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @BindView(R.id.ns_root)
    NestedScrollView ns_root;
    @BindView(R.id.image_recycle)
    RecyclerView imageRecycle;
    /**
     * Lines shown in rv_pic_reason. The SuperAdapter built in setAdapter holds this same list
     * instance, so setData clears and refills it rather than replacing it.
     */
    private List<String> picReason = new ArrayList<>();


    /**
     * Grid data: the server pictures, then local picks flagged isselect, then one add tile flagged
     * isadd while there are fewer than 8 entries. initRecycle creates it.
     */
    private List<UserInfoBean.DataBean.PicdataBean> picdataBeanList;
    /**
     * Server pictures from the last load, minus any deleted through deletePicture. The picks in
     * onActivityResult rebuild the grid from this list.
     */
    private List<UserInfoBean.DataBean.PicdataBean> picdataBeanServiceList;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here and again in onSupportVisible, so the colour is restored when the fragment
        // comes back to the top of the stack.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));

    }

    public static MineMyJsFragment newInstance() {
        Bundle args = new Bundle();
        MineMyJsFragment fragment = new MineMyJsFragment();
        // The arguments bundle is empty; the fragment reads everything it needs from the server.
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
        View view = inflater.inflate(R.layout.fragment_mine_my_js, container, false);
        // The binding must happen before onViewCreated, which writes to titleText and etTxt.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here. initRecycle creates picdataBeanList and mAdapter, which setData uses.
     * setData also calls rv_pic_reason.getAdapter(), so setAdapter must have run before a response
     * is handled. Type "0" asks getUserMessage to fill the form.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initRecycle();
        getUserMessage("0");
        setAdapter();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    private void setAdapter() {
        // Binds each reason string in picReason to the reason_text view of item_reason.
        rv_pic_reason.setAdapter(new SuperAdapter<String>(getActivity(),picReason,R.layout.item_reason) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
                holder.setText(R.id.reason_text,item);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("自我介绍");
        // Installs the length counter on etTxt.
        setInputClickLisener();

    }

    @OnClick({R.id.title_back, R.id.btn_save, R.id.video_linear, R.id.video_image, R.id.delete_video_image, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_video_image:
                delPlayTip();
                break;
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_save:
                // When FastClick reports a repeated tap, the tap is ignored so the chain is not
                // started twice.
                if (FastClick.isFastClick()){
                    return;
                }
                // Save order: a changed text goes first through submit, which itself continues
                // with the video and then the pictures. Otherwise a pending local video starts
                // with the token request, and otherwise pending pictures are sent. Example: text
                // unchanged, one video and two pictures picked: getQiNiuToken, then the upload,
                // then sendPicture. When the profile never loaded, the text check is skipped.
                if (userInfoBean!=null && userInfoBean.getData()!=null && !etTxt.getText().toString().trim().equals(userInfoBean.getData().getSelfintro())){
                    submit();
                }else if (!TextUtils.isEmpty(videoPathToQiniu)) {
                    getQiNiuToken();
                } else if (selectImageList.size() > 0) {
                    sendPicture();
                } else {
                    ToastUtilsNew.show(mContext, "您未做任何修改");
                }

                break;
            case R.id.video_linear:
                if (userInfoBean != null && userInfoBean.getData() != null) {

                    // Plays the example video given in the server data, not the user's own video.
                    start(VideoPlayerFragment.newInstance(userInfoBean.getData().getExample_video()));
                }
                break;
            case R.id.video_image:
                // After a delete, a tap always opens the video picker. Otherwise a pending local
                // video plays from its path. A server video plays when video_status_serve is "1";
                // in any other state getUserMessage("1") asks the server again and either plays it
                // or shows the review notice. With no video at all, the picker opens.
                if (isDelete) {
                    showPhotoPopup();
                } else if (!TextUtils.isEmpty(videoPathToQiniu)) {
                    start(VideoPlayerFragment.newInstance(videoPathToQiniu));
                } else if (userInfoBean != null && userInfoBean.getData() != null && !TextUtils.isEmpty(userInfoBean.getData().getVideo_url())) {
                    if (userInfoBean.getData().getVideo_status_serve().equals("1")) {
                        start(VideoPlayerFragment.newInstance(userInfoBean.getData().getVideo_url()));
                    } else {
                        getUserMessage("1");
                    }
                } else {
                    showPhotoPopup();
                }
                break;
            case R.id.retry:
                // Reloads the profile after the no-network layout's retry button is tapped.
                getUserMessage("0");
                break;
        }
    }

    private void delPlayTip(){
        new DialogUtils(mContext).builder().setTitle("删除视频")
                .setMsg("删除后需重新上传，确定要删除么？")
                .setCancleButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setMakesureButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isDelete makes the next tap on the video image open the picker. Clearing
                        // videoPathToQiniu keeps save from uploading the deleted file.
                        isDelete = true;
                        PictureFileUtils.deleteFile(videoPathToQiniu);
                        videoPathToQiniu = "";
                        deleteVideoImage.setVisibility(View.GONE);
                        Glide.with(mContext).load(R.mipmap.icon_video).into(videoImage);
                        // Only a video the server already has needs the delete request; a local
                        // pick is gone once its file and path are cleared.
                        if (userInfoBean != null && userInfoBean.getData() != null && !TextUtils.isEmpty(userInfoBean.getData().getVideo_url())) {//服务器视频
                            deleteDescVideo();
                        }
                    }
        }).show();
    }

    //这里是服务器返回数据
    private void setData() {
        // Needs userInfoBean to be set; getUserMessage calls this only after a successful load
        // with type "0".
        UserInfoBean.DataBean data = userInfoBean.getData();
        if (data == null) {
            return;
        }
        // The text is replaced only when the server has one, and the cursor is moved to the end of
        // it.
        if (!TextUtils.isEmpty(data.getSelfintro())) {
            etTxt.setText(data.getSelfintro());
            etTxt.setSelection(etTxt.getText().toString().length());
        }

        // Status "2" shows the rejection reasons. Any other status hides the label, and nothing in
        // this method shows it again.
        if (data.getSelfintro_status().equals("2")) {
            selfintroReconText.setText("审核驳回：" + StringUtils.addSeparator(data.getSelfintro_recon()));
        } else {
            selfintroReconText.setVisibility(View.GONE);
        }
        // pic_url is the cover of the user's video; the delete icon appears only when a cover
        // exists. getUserMessage may hide it again right after this call.
        if (!TextUtils.isEmpty(data.getPic_url())) {
            Glide.with(mContext).load(data.getPic_url()).into(videoImage);
            deleteVideoImage.setVisibility(View.VISIBLE);
        } else {
            deleteVideoImage.setVisibility(View.GONE);
        }

        if (data.getVideo_status().equals("2")) {
            videoReconText.setText("审核驳回：" + StringUtils.addSeparator(data.getVideo_recon()));
        } else {
            videoReconText.setVisibility(View.GONE);
        }


        // The field takes the list object from the response itself, so removing from it in
        // deletePicture changes that object.
        picdataBeanServiceList = data.getPicdata();
        // The list is refilled from the server pictures on each call to setData (a retry calls it
        // again); initRecycle creates the list and must run before the first setData.
        picdataBeanList.clear();
        picdataBeanList.addAll(picdataBeanServiceList);

        // Free picture slots, used as the gallery's selection cap. Example: 3 server pictures give
        // 8 - 3 = 5.
        maxImageSelect = 8 - picdataBeanList.size();

        // The add tile is appended only while the grid has room. Example: 3 pictures give 4
        // entries; 8 pictures give 8 entries and no add tile.
        if (picdataBeanList.size() < 8) {
            UserInfoBean.DataBean.PicdataBean picDataBean = new UserInfoBean.DataBean.PicdataBean();
            picDataBean.setIsadd(true);
            picdataBeanList.add(picDataBean);
        }
        // setNewData hands the adapter this same list, which the click listener and deletePicture
        // later change in place.
        mAdapter.setNewData(picdataBeanList);

        picReason.clear();
        //此处为遍历picdata数据里的status判断图片是否驳回，如果被驳回，再去遍历recon里的数据
        for (int i = 0;i<picdataBeanList.size();i++){
            // Positions are counted in grid order from 1. A rejected picture adds a header line
            // and then each string parsed from its recon JSON list. Example: picture 2 with recon
            // ["a","b"] adds the header for picture 2, then "a" and "b". An empty recon or a null
            // parse adds only the header.
            if (picdataBeanList.get(i).getStatus()!=null && picdataBeanList.get(i).getStatus().equals("2")){
                picReason.add("\n图片"+(i+1)+"驳回原因: ");
                if (!TextUtils.isEmpty(picdataBeanList.get(i).getRecon())){
                    List<String> photoErrorList = GsonUtils.getInstance().getObjectList(picdataBeanList.get(i).getRecon(),String.class);
                    if (photoErrorList!=null)
                        picReason.addAll(photoErrorList);
                }
            }

        }
        // Needed because picReason was changed in place, not replaced.
        rv_pic_reason.getAdapter().notifyDataSetChanged();
    }

    /**
     * 获取用户信息
     */
    private void getUserMessage(final String type) {
        if (!checkNetWork()) {
            return;
        }

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));//app版本号
        // The sign is computed over the entries already in the map, so it must be added last or it
        // would be missing from its own input.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                userInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                // Success needs both status 200 and result 1; otherwise the server message is
                // shown.
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {
                    if ("0".equals(type)) {
                        setData();
                        // This overrides the cover check in setData: the delete icon stays only
                        // while the video is in the playable state "1".
                        if (!userInfoBean.getData().getVideo_status_serve().equals("1"))
                            deleteVideoImage.setVisibility(View.GONE);
                    } else {
                        //如果入驻视频是可播放状态，通过网址播放。如果不是，提示正在审核中
                        if (userInfoBean.getData().getVideo_status_serve().equals("1")) {
                            // Both caches are skipped, so the cover is fetched again rather than
                            // served from an earlier load of the same URL.
                            Glide.with(mContext).load(userInfoBean.getData().getPic_url())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    ).into(videoImage);
                            start(VideoPlayerFragment.newInstance(userInfoBean.getData().getVideo_url()));
                        } else {
                            ToastUtilsNew.show(mContext, "视频审核中，请稍后");
                        }
                    }
                } else {
                    ToastUtilsNew.show(mContext, userInfoBean.getMsg());
                }
                // Both callbacks call checkNetWork so the no-network layout matches the connection
                // after each response.
                checkNetWork();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                checkNetWork();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftInput();
        // Removes the files PictureSelector cached while this screen was open.
        PictureFileUtils.deleteCacheDirFile(mContext);
        // Runs last, after hideSoftInput, so the bound views are released only once nothing here
        // needs them.
        unbinder.unbind();
    }

    /**
     * 输入监听
     */
    private void setInputClickLisener() {
        etTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = "";
                if (s != null) {
                    if (s.length() != 200) {
                        num = String.valueOf(s.length());
                    }
                    tvInputNum.setText(num);
                }
            }
        });

    }

    private void submit() {
        // Shows the progress dialog, which is dismissed as soon as the response arrives; the next
        // steps show their own.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The server receives the trimmed text, the same value the save button compares with the
        // server's selfintro.
        mHashMap.put("selfintro", etTxt.getText().toString().trim());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_自我介绍", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.EDIT_USERINFO, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_", content.toString());
                AyEditUserInfoBean ayEditUserInfoBean = new Gson().fromJson(content.toString(), AyEditUserInfoBean.class);
                if (ayEditUserInfoBean.status == 200 && ayEditUserInfoBean.result == 1) {
                    // The chain goes on with a pending video first, then pending pictures. When
                    // neither is pending, the screen reports success, posts a refresh event,
                    // returns the untrimmed text as its fragment result and finishes the activity.
                    if (!TextUtils.isEmpty(videoPathToQiniu)) {
                        getQiNiuToken();
                    } else if (selectImageList.size() > 0) {
                        sendPicture();
                    } else {
                        EventBus.getDefault().post(new RefreshIntroduceBean(5));
                        ToastUtilsNew.show(mContext, "上传成功");
                        Bundle b = new Bundle();
                        b.putString("content", etTxt.getText().toString());
                        setFragmentResult(RESULT_OK, b);
                        hideSoftInput();
                        getActivity().finish();
                    }

                } else {
                    ToastUtilsNew.show(mContext, ayEditUserInfoBean.msg);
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
     * 删除入驻视频
     */
    private void deleteDescVideo() {

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_删除视频", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.DELETE_DESC_VIDEO, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_删除视频", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // Clearing video_url means a later video_image tap no longer tries the server
                    // copy, and a later delete does not send this request again.
                    userInfoBean.getData().setVideo_url("");
                    EventBus.getDefault().post(new RefreshIntroduceBean(5));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取七牛云token
     */
    private void getQiNiuToken() {

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取七牛token", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_QINIU_TOKEN, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取七牛云token", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    qiNiuToken = messageBean.getData().getToken();
                    sendVideoToQiniu();
                } else {
                    ToastUtilsNew.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 上传视频到七牛云
     */
    private void sendVideoToQiniu() {

        // The dialog stays up until the upload callback runs.
        showDialog();
        // Only a successful upload goes on to the pictures or closes the screen.
        UploadManagerUtils.upLoadVideoToQiniu(qiNiuToken, videoPathToQiniu, mLoginBean.getData().getId(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                dismissDialog();
                if (!info.isOK()) { ToastUtilsNew.show(mContext, "视频上传失败，请重试"); return; }
                // Pending pictures follow the video; otherwise the screen closes with its result,
                // and the refresh event is posted after onBackPressed.
                if (selectImageList.size() > 0) {
                    sendPicture();
                } else {
                    Bundle b = new Bundle();
                    b.putString("content", etTxt.getText().toString());
                    setFragmentResult(RESULT_OK, b);
                    hideSoftInput();
                    _mActivity.onBackPressed();
                    EventBus.getDefault().post(new RefreshIntroduceBean(5));
                }
            }
        });

    }

    /**
     * One field is shared by the video and picture popups. closePopupWindow sets it to null after
     * dismissing.
     */
    private PopupWindow mPopupWindow;

    /**
     * 显示选择视频底部对话框
     */
    private void showPhotoPopup() {
        View v = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tV_album = (TextView) v.findViewById(R.id.tv_album);
        TextView tV_camera = (TextView) v.findViewById(R.id.tv_camera);
        TextView tV_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        tV_album.setText("相册选取");
        tV_camera.setText("拍摄");

        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 取消PopupWindow的背影
        mPopupWindow.setOutsideTouchable(true);// 没其他地方使就让PopupWindow失去焦点
        mPopupWindow.setFocusable(true);// 没其他地方点就让PopupWindow失去焦点

        //在弹出PopupWindow的时候背景半透明
        final WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // The dim is undone in the dismiss listener below, which sets alpha back to 1.0.
        params.alpha = 0.5f;
        mActivity.getWindow().setAttributes(params);
        //关闭时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                mActivity.getWindow().setAttributes(params);
            }
        });

        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        // 底部显示
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:// 拍照
                        PictureSelector.create(MineMyJsFragment.this)
                                .openCamera(PictureMimeType.ofVideo())
                                .recordVideoSecond(30)
                                .forResult(188);
                        break;
                    case R.id.tv_album:// 从相册中选择
                        PictureSelector.create(MineMyJsFragment.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .imageSpanCount(4)// 每行显示个数 int
                                .videoQuality(0)// 视频录制质量 0 or 1 int
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(false)
                                .compress(true)// 是否压缩 true or false
                                .synOrAsy(true)//同步true或异步false 压缩
                                .cropCompressQuality(60)
                                .forResult(2000);

                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;

                }
                closePopupWindow();
            }
        };
        tV_album.setOnClickListener(listener);
        tV_camera.setOnClickListener(listener);
        tV_cancel.setOnClickListener(listener);
    }

    /**
     * 关闭底部弹窗
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    //视频文件拿到这里，进行压缩操作
    private String videoPathToQiniu;
    /**
     * Token from getQiNiuToken; it is needed only by the next sendVideoToQiniu.
     */
    private String qiNiuToken;
    private boolean isDelete = false;//判断视频是否删除，如果删除重新拍摄

    /**
     * Reads the video width and height on the calling thread, then compresses on a new thread into
     * a folder under external storage. On success videoPathToQiniu is replaced with the compressed
     * file's path, so a save started before compression ends uploads whatever path is set at that
     * moment.
     */
    private void compreessionVideo(final String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        final String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        final String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showLoadingDialog("正在压缩视频，请稍后...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //Start compression
                    final String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "test" + File.separator + "compress";
                    File destDir = new File(root);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    String vidPath;
                    // When both dimensions are known they are parsed and passed to the compressor;
                    // otherwise its two-argument form is used.
                    if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        vidPath = SiliCompressor.with(mContext).compressVideo(path, root, Integer.parseInt(width), Integer.parseInt(height), 0);
                    } else {
                        vidPath = SiliCompressor.with(mContext).compressVideo(path, root);
                    }
                    //Compression done
                    videoPathToQiniu = vidPath;
                    LogUtils.e("压缩好了么",vidPath);
                    LogUtils.e("视频大小3",FileUtils.getFileOrFilesSize(vidPath,3)+"");
                    dismissLoadingDialog();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Video media returned by PictureSelector; only index 0 is ever read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /***************************后台返回图片********************************/

    @BindView(R.id.rv_pic_reason)
    RecyclerView rv_pic_reason;

    private UserInfoBean userInfoBean;
    /**
     * Request code for the multi-pick gallery; its result replaces selectImageList.
     */
    public static final int CHOOSE_IMAGE = 100;
    /**
     * Request code for a single camera shot; its result is appended to selectImageList.
     */
    public static final int CHOOSE_PHOTO = 101;
    /**
     * Selection cap for the gallery: set by setData and raised by one on each server delete.
     */
    private int maxImageSelect = 8;
    /**
     * Local pictures picked but not yet uploaded. It is also passed to the gallery as its
     * preselection, and uploadFormPictore removes each item as it is sent.
     */
    private List<LocalMedia> selectImageList = new ArrayList<>();
    private MineImageAdapter mAdapter;
    /**
     * Initialise the recycler view
     */


    private void initRecycle() {
        // Fresh lists are created here, so this must run before setData fills them.
        picdataBeanList = new ArrayList<>();
        picdataBeanServiceList = new ArrayList<>();
        // A 4-column vertical grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);



        imageRecycle.setHasFixedSize(true);
        // Nested scrolling is off, so the grid moves with the outer NestedScrollView instead of
        // scrolling on its own.
        imageRecycle.setNestedScrollingEnabled(false);
        imageRecycle.setLayoutManager(gridLayoutManager);

        mAdapter = new MineImageAdapter(R.layout.item_mine_image);

        imageRecycle.setAdapter(mAdapter);
        rv_pic_reason.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

    }


    /**
     * A pic_image tap on the add tile opens the picture chooser; taps on other tiles do nothing. A
     * delete on a local pick only changes local state, while a delete on a server picture sends a
     * request.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            UserInfoBean.DataBean.PicdataBean picBean = (UserInfoBean.DataBean.PicdataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.pic_image:
                    if (picBean.isIsadd()) {
                        showPhotoImagePopup();
                    }
                    break;
                case R.id.delete_pic_image:
                    if (picBean.isIsselect()) {
                        for (int i = 0; i < selectImageList.size(); i++) {
                            // Matches on the compressed path that was stored as the tile's
                            // pic_url; only the first match is removed.
                            if (selectImageList.get(i).getCompressPath().equals(picBean.getPic_url())) {
                                selectImageList.remove(selectImageList.get(i));
                                break;
                            }
                        }
                        picdataBeanList.remove(picBean);
                        // The list cannot be empty here: either the add tile remains, or a full
                        // grid of 8 now has 7. Example: 8 pictures with no add tile, delete one,
                        // and the add tile returns as the 8th entry.
                        if (picdataBeanList.size() < 8 && !picdataBeanList.get(picdataBeanList.size() - 1).isIsadd()) {
                            UserInfoBean.DataBean.PicdataBean picDataBean = new UserInfoBean.DataBean.PicdataBean();
                            picDataBean.setIsadd(true);
                            picdataBeanList.add(picDataBean);
                        }
                        mAdapter.setNewData(picdataBeanList);
                    } else {
                        deletePicture(picBean);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO:
                    // Rebuilds the grid: server pictures, the local picks so far, then the new
                    // camera shot. Example: 3 server pictures, 2 picks and 1 shot make 6 entries,
                    // then the add tile makes 7.
                    picdataBeanList.clear();
                    if (!(picdataBeanServiceList == null) && picdataBeanServiceList.size() > 0)
                        picdataBeanList.addAll(picdataBeanServiceList);
                    List<LocalMedia> mResultList = PictureSelector.obtainMultipleResult(data);

                    if (selectImageList.size() > 0) {
                        for (int k = 0; k < selectImageList.size(); k++) {
                            UserInfoBean.DataBean.PicdataBean picDataBean = new UserInfoBean.DataBean.PicdataBean();
                            picDataBean.setPic_url(selectImageList.get(k).getCompressPath());
                            picDataBean.setIsselect(true);
                            picdataBeanList.add(picDataBean);
                        }
                    }
                    UserInfoBean.DataBean.PicdataBean picDataBean = new UserInfoBean.DataBean.PicdataBean();
                    // Only the first result is used; the camera was opened with maxSelectNum(1).
                    picDataBean.setPic_url(mResultList.get(0).getCompressPath());
                    picDataBean.setIsselect(true);
                    picdataBeanList.add(picDataBean);
                    selectImageList.addAll(mResultList);

                    if (picdataBeanList.size() < 8) {
                        UserInfoBean.DataBean.PicdataBean picDataBean1 = new UserInfoBean.DataBean.PicdataBean();
                        picDataBean1.setIsadd(true);
                        picdataBeanList.add(picDataBean1);
                    }
                    mAdapter.setNewData(picdataBeanList);
                    break;
                case CHOOSE_IMAGE:

                    // The gallery result replaces selectImageList rather than adding to it, and
                    // the grid is rebuilt from the server pictures plus this result. Example: 2
                    // server pictures and 3 chosen make 5 entries, then the add tile makes 6.
                    picdataBeanList.clear();
                    if (!(picdataBeanServiceList == null) && picdataBeanServiceList.size() > 0)
                        picdataBeanList.addAll(picdataBeanServiceList);
                    List<LocalMedia> mainPhotoList = PictureSelector.obtainMultipleResult(data);

                    if (selectImageList.size() > 0) {
                        selectImageList.clear();
                    }
                    selectImageList.addAll(mainPhotoList);

                    if (selectImageList.size() > 0) {
                        for (int i = 0; i < selectImageList.size(); i++) {
                            UserInfoBean.DataBean.PicdataBean picDataBean1 = new UserInfoBean.DataBean.PicdataBean();
                            picDataBean1.setPic_url(selectImageList.get(i).getCompressPath());
                            picDataBean1.setIsselect(true);
                            picdataBeanList.add(picDataBean1);
                        }
                    }

                    if (picdataBeanList.size() < 8) {
                        UserInfoBean.DataBean.PicdataBean picDataBean1 = new UserInfoBean.DataBean.PicdataBean();
                        picDataBean1.setIsadd(true);
                        picdataBeanList.add(picDataBean1);
                    }

                    mAdapter.setNewData(picdataBeanList);
                    break;

                // Result of EsayVideoEditActivity, read from the "videopath" extra. A non-empty
                // path becomes the pending video, shows its cover and starts compression. An empty
                // path resets the placeholder, so save sends no video.
                case 4000:
                    if (data != null) {
                        isDelete = false;
                        String videoPath = data.getStringExtra("videopath");
                        videoPathToQiniu = videoPath;
                        if (!TextUtils.isEmpty(videoPath)) {
                            deleteVideoImage.setVisibility(View.VISIBLE);
                            compreessionVideo(videoPath);
                            Glide.with(this).load(videoPath).into(videoImage);
                        } else {
                            Glide.with(this).load(R.mipmap.icon_video).into(videoImage);
                            deleteVideoImage.setVisibility(View.GONE);
                            selectList.clear();
                        }
                    }
                    break;
                // Camera recording: the recorded file's path is compressed. videoPathToQiniu is
                // set only when compression finishes.
                case 188:
                    deleteVideoImage.setVisibility(View.VISIBLE);

                    isDelete = false;
                    List<LocalMedia> cameraPhotoLists = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0)
                        selectList.clear();
                    selectList.addAll(cameraPhotoLists);

                    String cameraVideoPath = selectList.get(0).getPath();

                    compreessionVideo(cameraVideoPath);
                    LogUtils.e("视频大小拍摄", FileUtils.getFileOrFilesSize(cameraVideoPath, 3) + "");

                    LogUtils.e("这里有了没有",selectList.get(0).getPath() + "来了来了");

                    Glide.with(mContext).load(selectList.get(0).getPath()).into(videoImage);


                    break;

                // A gallery video goes to EsayVideoEditActivity through the "path" extra first;
                // its result comes back under code 4000.
                case 2000:
                    deleteVideoImage.setVisibility(View.VISIBLE);

                    isDelete = false;
                    List<LocalMedia> videoMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0)
                        selectList.clear();
                    selectList.addAll(videoMedia);


                    LogUtils.e("这里有了没有",selectList.get(0).getPath() + "来了来了==");
                    LogUtils.e("视频大小1",FileUtils.getFileOrFilesSize(selectList.get(0).getPath(),3)+"");
                    Intent intent = new Intent();
                    intent.putExtra("path", selectList.get(0).getPath());
                    intent.setClass(mContext, EsayVideoEditActivity.class);
                    startActivityForResult(intent, 4000);

                    break;
            }
        }
    }

    private void deletePicture(final UserInfoBean.DataBean.PicdataBean picBean) {
        // Returns silently when offline, without showing the no-network layout.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()))
            return;
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("picid", picBean.getId());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_图片删除接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.DELETE_PICTURE, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_图片删除接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    EventBus.getDefault().post(new RefreshIntroduceBean(5));
                    // The same object is removed from both lists, because picdataBeanList was
                    // filled with references from the server list.
                    picdataBeanList.remove(picBean);
                    picdataBeanServiceList.remove(picBean);

                    // The add tile comes back if a full grid lost its last slot. Example: 8 server
                    // pictures with the cap at 0; after one delete the grid has 7 pictures plus
                    // the add tile, and the cap is 1.
                    if (picdataBeanList.size() < 8) {
                        if (!picdataBeanList.get(picdataBeanList.size() - 1).isIsadd()) {
                            UserInfoBean.DataBean.PicdataBean picDataBean = new UserInfoBean.DataBean.PicdataBean();
                            picDataBean.setIsadd(true);
                            picdataBeanList.add(picDataBean);
                        }
                    }
                    maxImageSelect++;
                    mAdapter.setNewData(picdataBeanList);
                } else {
                    ToastUtilsNew.show(mContext, messageBean.getMsg());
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
     * 显示选择图片底部对话框
     */

    private void showPhotoImagePopup() {
        View v = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tV_album = (TextView) v.findViewById(R.id.tv_album);
        TextView tV_camera = (TextView) v.findViewById(R.id.tv_camera);
        TextView tV_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 取消PopupWindow的背影
        mPopupWindow.setOutsideTouchable(true);// 没其他地方使就让PopupWindow失去焦点
        mPopupWindow.setFocusable(true);// 没其他地方点就让PopupWindow失去焦点

        //在弹出PopupWindow的时候背景半透明
        final WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
        params.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(params);
        //关闭时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                _mActivity.getWindow().setAttributes(params);
            }
        });

        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        // 底部显示
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:// 拍照
                        PictureSelector.create(MineMyJsFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .enableCrop(false)
                                .compress(true)// 是否压缩 true or false
                                .synOrAsy(false)//同步true或异步false 压缩
                                .cropCompressQuality(60)// 裁剪压缩质量 int
                                .forResult(CHOOSE_PHOTO);
                        break;
                    case R.id.tv_album:// 从相册中选择（这里使用第三方多选图片）
                        PictureSelector.create(MineMyJsFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .previewImage(false)// 是否可预览图片 true or false
                                .enableCrop(false)// 是否裁剪 true or false
                                .maxSelectNum(maxImageSelect)// 最大图片选择数量 int
                                .selectionMedia(selectImageList)// 是否传入已选图片 List<LocalMedia> list
                                .compress(true)// 是否压缩 true or false
                                .synOrAsy(false)//同步true或异步false 压缩
                                .cropCompressQuality(60)// 裁剪压缩质量 int
                                .forResult(CHOOSE_IMAGE);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Closes after any option; as in the video chooser, the second close after cancel
                // does nothing.
                closePopupWindow();
            }
        };
        tV_album.setOnClickListener(listener);
        tV_camera.setOnClickListener(listener);
        tV_cancel.setOnClickListener(listener);
    }

    /**
     * A copy of the picks is uploaded. Each uploaded item is also dropped from selectImageList,
     * so a later save sends only the pictures not yet uploaded.
     */
    private void sendPicture() {
        showDialog();
        // The copy is the upload queue, and uploadFormPictore takes items off its head. Callers
        // only get here after checking that selectImageList is not empty, which matters because
        // the upload reads index 0.
        List<LocalMedia> localMediaList = new ArrayList<>();
        localMediaList.addAll(selectImageList);
        uploadFormPictore(localMediaList);

    }

    /**
     * Uploads one picture per call as the multipart field "pic", together with signed id and uuid.
     * Each success removes the head from both lists and recurses with the shorter queue. When the
     * queue is empty, the chain closes the dialog, posts a refresh and leaves the screen.
     */
    private void uploadFormPictore(final List<LocalMedia> localMediaList) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        // Uses the compressed path, since both pickers were set to compress.
        File file = new File(localMediaList.get(0).getCompressPath());
        MyOKHttpclient.uploadFile(HttpUtils.UPLOAD_PICTURE, "pic", file, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                LogUtils.e("content_个人中心简介图片上传接口", content.toString());

                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    selectImageList.remove(localMediaList.get(0));
                    localMediaList.remove(0);
                    if (localMediaList.isEmpty()) {
                        dismissDialog();
                        EventBus.getDefault().post(new RefreshIntroduceBean(5));
                        _mActivity.onBackPressed();
                    } else {
                        uploadFormPictore(localMediaList);
                    }

                } else {
                    dismissDialog();
                    EventBus.getDefault().post(new RefreshIntroduceBean(5));

                    ToastUtilsNew.show(getActivity(), messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                EventBus.getDefault().post(new RefreshIntroduceBean(5));
                // When the device is still connected a general retry message is shown; when
                // offline the error's own message is shown.
                if (NetworkUtils.isNetworkConnected(_mActivity)) {
                    ToastUtilsNew.show(getActivity(), "网络连接出现问题，请重试");
                } else {
                    ToastUtilsNew.show(getActivity(), error.getMessage());
                }
            }
        });
    }

    /**
     * Shows the no-network layout or the content to match the connection, but only once the views
     * are bound. The connection is queried again for the return value, so it works before binding
     * too.
     */
    private boolean checkNetWork(){
        if (ll_no_network!=null){
            if (NetworkUtils.isNetworkConnected(getActivity())){
                ll_no_network.setVisibility(View.GONE);
                ns_root.setVisibility(View.VISIBLE);
            }else {
                ll_no_network.setVisibility(View.VISIBLE);
                ns_root.setVisibility(View.GONE);
            }
        }
        return NetworkUtils.isNetworkConnected(getActivity());
    }

}
