/*
 * Lets the user write a text reply with pictures and post it against the work order whose id
 * arrives in the launching intent. Picked pictures go into selectList, and key_img gets one empty
 * placeholder per picture at the same position. Each picture is then compressed and uploaded with
 * a freshly fetched upload token, and the returned key replaces its placeholder. The grid's close
 * and drag callbacks keep key_img in step with the grid. Tapping send checks the text and the
 * isUpload gate, then sendMessage posts the text with the comma-joined keys, and the success popup
 * closes the screen and sends an event.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.CategorySelectBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Compress;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.RequestPermissionsUtil;
import com.brivevel.partner.util.ToastHelper;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.brivevel.partner.widget.RecyclerTouch.ItemTouchHelperCallback;
import com.brivevel.partner.widget.pictureselector.GridImageAdapter;
import com.brivevel.partner.widget.pictureselector.PictureSelectorHelper;
import com.brivevel.partner.event.EventNumber;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReplyMessageActivity extends BaseUtilsActivity implements View.OnClickListener, GridImageAdapter.OnItemCloseListener, GridImageAdapter.OnItemMoveListener {

    @BindView(R.id.rlv_img)
    RecyclerView rlv_img;
    @BindView(R.id.edit_message)
    EditText edit_message;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private Unbinder bind;
    /**
     * Work-order id from the intent extra "id", 0 when the extra is absent; sent as "worker_id".
     */
    private int id;
    /**
     * Post parameters, reused across sends; each send overwrites the same three keys.
     */
    private HashMap<String, String> mapReply = new HashMap<>();
    private GridImageAdapter imageAdapter;
    /**
     * Picked media in grid order, handed to the adapter and to the previews; key_img must stay
     * index-aligned with it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Grid cap given to the adapter; the gallery is asked for the remainder of it.
     */
    private int maxSelectNum = 5;
    private ItemTouchHelper itemTouchHelper;
    private CategorySelectBean categoryBean = new CategorySelectBean();
    private List<String> thumbToken = new ArrayList<>();
    /**
     * Upload token from the latest fetch; every upload in that batch uses it.
     */
    private String qiNiuToken;
    private HashMap<String, String> mapWorkOrder = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_message;
    }

    @Override
    protected void initView() {
        // The binder kept here is released in onDestroy.
        bind = ButterKnife.bind(this);
        setTitle("回复消息");
        id = getIntent().getIntExtra("id",0);
        setAdapter();
        setOnClick();
    }

    private void setAdapter() {
        // Pictures are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rlv_img.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener, 1);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(maxSelectNum);
        rlv_img.setAdapter(imageAdapter);
        // Drag gestures on the grid go through this callback to the adapter, which reports moves
        // back through onMove.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(0, imageAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rlv_img);
        imageAdapter.setOnItemCloseListener(this);
        imageAdapter.setOnItemMoveListener(this);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the lookup below against an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // Any type other than 1 or 2 opens no preview.
                    switch (pictureType) {
                        case 1:
                            //预览图片
                            PictureSelector.create(ReplyMessageActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            //预览视频
                            PictureSelector.create(ReplyMessageActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Remaining slots come from the current count: with 2 pictures in the grid and a cap
            // of 5, at most 3 more can be picked.
            int size = selectList == null ? 0 : selectList.size();
            PictureSelectorHelper.getInstance()
                    .setMaxSelectNum(9)
                    .setCropWay(true)
                    .setWithAspectRatio(3, 2)
                    .setCategory(categoryBean, (maxSelectNum - size));
            // 1: single selection, 2: multiple selection
            int selectMode = maxSelectNum == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE;
            // The gallery result comes back to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(ReplyMessageActivity.this)
                    .openGallery(1)
                    .selectionMode(selectMode)
                    .maxSelectNum(maxSelectNum - size)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .compress(true)// 是否压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    private void setOnClick() {
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // The text check runs before the upload gate, so an empty reply is refused even
                // while pictures are still uploading.
                if (TextUtils.isEmpty(edit_message.getText().toString())) {//判断内容为空
                    ToastHelper.showToast(ReplyMessageActivity.this,"请输入回复信息");

                    return;
                }
                // isUpload is reset while a picked batch uploads. Sending is refused only until every
                // picked picture's upload has returned; a reply without pictures goes at once.
                if (!isUpload && selectList.size() > 0){//判断图片上传完成
                    ToastHelper.showToast(ReplyMessageActivity.this,"正在上传。。。");

                    return;
                }
                sendMessage();
                break;
        }
    }

    @Override
    public void onItemClose(int position) {
        // key_img holds one key per grid picture (empty while its upload runs). Positions past its
        // end have no key to drop.
        if (position >= key_img.size()){
            return;
        }
        ToastUtils.showShortToast(ReplyMessageActivity.this, position + "");
        // Removing shifts every later key down one place, matching the picture removed from the
        // grid at the same position.
        key_img.remove(position);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Keys are swapped only when both positions fall inside key_img; otherwise the list is
        // left as is.
        if (fromPosition < key_img.size() && toPosition < key_img.size())
            Collections.swap(key_img, fromPosition, toPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            Log.e("datazga",data+"");
            final List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);//获取图片路径
            // Pictures and placeholders are appended together so indexes match. For example, 2
            // pictures in the grid plus 3 picked gives 5 keys, the last 3 empty.
            selectList.addAll(images);
            key_img.addAll(Collections.nCopies(images.size(), ""));
            ToastHelper.showToast(ReplyMessageActivity.this,"正在上传。。。");

            // Fetching the token is asynchronous; the uploads start only from its callback.
            RequestPermissionsUtil.getUpToken(this, 1, new RequestPermissionsUtil.GetuptokenCall() {
                @Override
                public void getuptoken(String uptoken) {
                    qiNiuToken = uptoken;
                    // Closes the send gate until this batch's keys are all in.
                    isUpload = false;
                    Log.i("七牛token", qiNiuToken + "========" + uptoken+"===="+selectList.size());
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            Log.i("测试次数","========="+images.get(i).getPath());
                            /**
                             * 上传图片之前压缩图片大小
                             */
                            File compressFile = Compress.compressImageToSD(images.get(i).getPath(), 1000L);
                            // Indexes into this batch's images, not the grid; the grid position is
                            // looked up again when the key arrives.
                            final int imageIndex = i;
                            RequestPermissionsUtil.getQiNiuUpFile(qiNiuToken, compressFile, new RequestPermissionsUtil.GetqiniuupfileCall() {
                                @Override
                                public void getqiniuupfile(String key) {
                                    Log.i("七牛token", key + "===");
                                    // Stored at the picture's current grid position; a picture
                                    // removed meanwhile has none.
                                    int at = selectList.indexOf(images.get(imageIndex));
                                    if (at >= 0) key_img.set(at, key);
                                    // The batch counts as done when no picture still waits for its
                                    // key. That is when sending is re-enabled and the grid redrawn.
                                    if (!key_img.contains("")) {
                                        isUpload = true;
                                        // Redraws the grid once the batch is complete.
                                        imageAdapter.setList(selectList);
                                        ToastUtils.showShortToast(ReplyMessageActivity.this, "图片上传成功");
                                    }
                                }
                            });
                        }
                    }
                }

            });
        }
    }

    /**
     * Reused for every send and emptied before each join.
     */
    StringBuilder sb_img_key = new StringBuilder();
    /**
     * Gates sending while pictures are picked: true only once every picked picture has its key.
     */
    boolean isUpload = false;
    /**
     * Upload keys by grid position that sendMessage joins into "files_image".
     */
    ArrayList<String> key_img = new ArrayList<>();
    /**
     * Builds and posts the reply form. Its callbacks run after the request returns.
     */
    private void sendMessage() {
        mapReply.put("worker_id",""+id);
        mapReply.put("problem",edit_message.getText().toString());
        sb_img_key.setLength(0);
        // Keys are joined with commas and no trailing comma: ["a","b","c"] becomes "a,b,c". An
        // empty list sends "files_image" as an empty string.
        if (key_img.size() > 0) {
            for (int i = 0;i < key_img.size();i++){
                if (i == key_img.size() - 1){
                    sb_img_key.append(key_img.get(i));
                }else {
                    sb_img_key.append(key_img.get(i) + ",");
                }
            }
        }
        mapReply.put("files_image",sb_img_key.toString());
        Log.i("回复消息",mapReply.toString());
        // On success the confirmation popup is shown. On failure the reason is only logged and the
        // screen stays open, so the user can send again.
        OkgoRequest.OkgoPostWay(this, Contacts.url_reply_workorder,mapReply, new OkgoCallback(){
            @Override
            public void onSuccess(String json, String msg) {
                Log.i("回复消息的json",json+"==="+msg);
                // The popup is anchored on the send button's window and centred.
                dialogSucess(tv_send);
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                Log.i("回复消息的json","==="+msg);
            }
        });
    }

    /**
     * Shows the centred confirmation popup. Tapping llyt_dail in it is what leaves the screen.
     */
    private void dialogSucess(View view) {
        View successView = LayoutInflater.from(this).inflate(R.layout.layout_workorder_commit_sucess, null);
        TextView tv_title = successView.findViewById(R.id.tv_title);
        tv_title.setText("工单回复成功");
        TextView tv_content = successView.findViewById(R.id.tv_content);
        tv_content.setText("您的工单已回复成功，等待回复");
        // The popup takes the focus and is closed by a tap outside it.
        final CustomPopupWindow customPopupWindow = new CustomPopupWindow.Builder()
                .setContext(this)
                .setContentView(R.layout.layout_workorder_commit_sucess)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.popup_anim_style)
                .builder()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        View llyt_dail = customPopupWindow.getItemView(R.id.llyt_dail);
        llyt_dail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the activity finishes, and event_number15 is then
                // posted to whoever is registered for it.
                customPopupWindow.dismiss();
                finish();
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<>(EventNumber.event_number15));
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the three bound views back to null.
        bind.unbind();
    }
}
