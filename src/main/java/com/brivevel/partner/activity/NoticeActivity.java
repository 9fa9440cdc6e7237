/*
 * Shows the announcement list. initView binds the views through ButterKnife and installs a
 * NoticeAdapter over listNotice, and initData fetches the list from Contacts.url_notice_list. A
 * successful response is parsed with Gson into NoticeBean, its entries are appended to listNotice,
 * and the list is handed back to the adapter. The adapter must already exist when onSuccess runs,
 * since it is used directly there; the ButterKnife bindings are released in onDestroy.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.NoticeAdapter;
import com.brivevel.partner.bean.NoticeBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//公告页面
public class NoticeActivity extends BaseUtilsActivity implements View.OnClickListener {

    private Unbinder bind;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rlv_notice)
    RecyclerView rlvNotice;
    private NoticeAdapter noticeAdapter;
    /**
     * Backs the adapter; entries are appended and never cleared, so each successful fetch adds to
     * what is already shown.
     */
    private ArrayList<NoticeBean.DataBean> listNotice = new ArrayList<NoticeBean.DataBean>();
    /**
     * Sent as the request parameters; nothing is ever put into it, so the request carries none.
     */
    HashMap<String,String> mapNotice = new HashMap<>();
    String urlNotice = "https://app.example/api/com/notice";
    private int page = 1;
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        getNoticeData();
    }

    @Override
    protected void initView() {
        // Must run before setAdapter, because it fills rlvNotice through
        // NoticeActivity_ViewBinding.
        bind = ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        setTitle("公告");

        //适配器
        setAdapter();
    }

    private void setAdapter() {
        //适配器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvNotice.setLayoutManager(manager);
        noticeAdapter = new NoticeAdapter(R.layout.layout_notive, listNotice);
        noticeAdapter.setDatas(this);
        rlvNotice.setAdapter(noticeAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind on the same binding throws.
        bind.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    //进行公告数据请求
    private void getNoticeData() {
        OkgoRequest.OkgoGetWay(NoticeActivity.this, Contacts.url_notice_list, mapNotice, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                //设置返回的数据
                String json = response;
                // Gson is only given non-null, non-empty text; an empty body leaves the list
                // untouched.
                if(json!=null&&!TextUtils.isEmpty(json)){
                    Log.i("公告列表json",json);

                    NoticeBean noticeBean = new Gson().fromJson(json, NoticeBean.class);
                    if(noticeBean!=null){
                        //刷新适配器数据
                        List<NoticeBean.DataBean> data = noticeBean.getData();

                        // Appends to the shared list, then passes that same list to setNewData, so
                        // the adapter shows the whole accumulated list.
                        listNotice.addAll(data);
                        noticeAdapter.setNewData(listNotice);
                    }
                }

            }

            @Override
            public void onFaild(String message) {
                super.onFaild(message);
                // Failures are only logged after the base handling; the list keeps its current
                // contents.
                Log.i("公告列表msg",message);

            }

            @Override
            public void after() {
                super.after();

            }
        });
    }

}
