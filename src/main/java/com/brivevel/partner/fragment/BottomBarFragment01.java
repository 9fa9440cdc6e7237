/*
 * Shows the home tab: a banner, a fixed row of five shortcuts, a scrolling notice line and two
 * lists, one of work orders and one of settlement progress. onCreateView binds the views through
 * ButterKnife; onActivityCreated then registers for EventBus events and runs initView, which sets
 * up each widget and requests home data and the notice list through OkgoRequest. Responses are
 * parsed with Gson, fed to the adapters and used to show or hide sections, with a fallback section
 * when both lists are empty. Events for login, logout and two reload codes rerun the request or
 * reset the layout; onDestroyView unbinds the views and unregisters.
 */
package com.brivevel.partner.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.brivevel.partner.R;
import com.brivevel.partner.activity.NoticeActivity;
import com.brivevel.partner.adapter.ProcessWorkOrderAdapter;
import com.brivevel.partner.adapter.RlvHomeAdapter;
import com.brivevel.partner.adapter.RlvSettlementProgressAdapter;
import com.brivevel.partner.bean.HomeDataBean;
import com.brivevel.partner.bean.HomeRlvBean;
import com.brivevel.partner.bean.NoticeBean;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.event.EventNumber;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.UIHelperUtils;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomBarFragment01 extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_notice)
    VerticalTextview tvNotice;
    @BindView(R.id.lin_notice)
    RelativeLayout linNotice;
    @BindView(R.id.rlv_progress)
    RecyclerView rlvProgress;
    @BindView(R.id.rlv_order)
    RecyclerView rlvOrder;
    @BindView(R.id.img_progress)
    ImageView img_progress;
    @BindView(R.id.img_wordorder)
    ImageView img_wordorder;
    @BindView(R.id.img_seize_seat)
    ImageView img_seize_seat;
    @BindView(R.id.img_horn)
    ImageView imgHorn;
    @BindView(R.id.img_back_red)
    ImageView imgBackRed;
    @BindView(R.id.llyt_seize_seat)
    LinearLayout llyt_seize_seat;
    @BindView(R.id.llyt_process)
    LinearLayout llyt_process;
    @BindView(R.id.llyt_workorder)
    LinearLayout llyt_workorder;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_seize_seat)
    TextView tv_seize_seat;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    private Unbinder bind;
    /**
     * Local fallback banner pages, filled with three copies of one drawable by setBanner and shown
     * when the user is not logged in, when the response has no banner entries, or after logout.
     */
    ArrayList<Integer> images = new ArrayList<>();
    ArrayList<HomeRlvBean> homeRlvBeans = new ArrayList<>();
    ArrayList<String> textList = new ArrayList<>();
    /**
     * Backing lists for the two adapters; getHomeData clears and refills them, and the event
     * handler clears them on login.
     */
    ArrayList<WorkOrderBean.DataBean> workOrderBeanArrayList = new ArrayList<>();
    ArrayList<HomeDataBean.DataBean.ShopBean> settlementProgressList = new ArrayList<>();
    /**
     * Passed as the parameter map to both requests; nothing in this class adds entries to it.
     */
    HashMap<String, String> mapNotice = new HashMap<>();
    private RlvSettlementProgressAdapter settlementProgressAdapter;
    private ProcessWorkOrderAdapter processWorkOrderAdapter;



    public BottomBarFragment01() {

    }

    /**
     * Banner page loader: path is an Integer resource id when the banner shows images and a String
     * from the response otherwise, and Glide's load(Object) accepts both. Placeholder, fallback
     * and error are one drawable, so a null path or a failed load still shows the default banner.
     * The application context keeps the request from being tied to this fragment's lifecycle.
     */
    public class GlideImageAdvertLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RequestOptions myOptions = new RequestOptions()
                    .placeholder(R.mipmap.banner_workbranch)
                    .fallback(R.mipmap.banner_workbranch)
                    .error(R.mipmap.banner_workbranch);
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .apply(myOptions)
                    .into(imageView);
        }

    }


    /**
     * Stores both strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, so the system
     * can restore them when it recreates the fragment.
     */
    public static BottomBarFragment01 newInstance(String param1, String param2) {
        BottomBarFragment01 fragment = new BottomBarFragment01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_bottom_bar01, container, false);
        // Fills every @BindView field from the inflated layout; these fields stay null until this
        // runs and are set back to null by bind.unbind() in onDestroyView.
        bind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are only delivered while
        // the bound views exist; receiveEvent touches those views.
        EventBusUtil.register(this);
        initView();
    }

    private void initView() {
        // Order matters: setBanner installs the image loader before any images are set, and both
        // list adapters are created before getHomeData, whose callback calls setNewData on them.
        setBanner();
        setAdapter();
        setProcessWorkOrderAdapter();
        setSettlementProgressAdapter();
        setTvVertical();
        linNotice.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        //获取首页数据

        getHomeData();

        // Logged-out users get the default banner and hidden data sections right away instead of
        // waiting for the response, which may replace both.
        if (!PreferencesUtil.isLogin(getContext())){
            img_seize_seat.setVisibility(View.VISIBLE);
            llyt_process.setVisibility(View.GONE);
            llyt_workorder.setVisibility(View.GONE);
            banner.setImages(images);
            banner.start();
        }


    }

    /**
     * Both lists are cleared before the request and again in its callback, so each adapter gets
     * only this response's items, even when an earlier request answers in between.
     */
    private void getHomeData() {
        workOrderBeanArrayList.clear();
        settlementProgressList.clear();
        OkgoRequest.OkgoGetWay(getContext(), Contacts.url_home, mapNotice, new OkgoCallback() {
            @Override
            public void onSuccess(String zpResponse, String msg) {
                // The view (and its bound fields) is gone when the user left before the answer.
                if (getView() == null) {
                    return;
                }
                if (zpResponse != null && !TextUtils.isEmpty(zpResponse)) {
                    Log.i("首页数据json",zpResponse+"123");
                    HomeDataBean homeDataBean = new Gson().fromJson(zpResponse, HomeDataBean.class);

                    if (homeDataBean != null) {
                        // This local list shadows the banner field, which is why the view is
                        // reached through BottomBarFragment01.this.banner below.
                        List<String> banner = homeDataBean.getData().getBanner();
                        List<HomeDataBean.DataBean.ShopBean> shop = homeDataBean.getData().getShop();
                        List<WorkOrderBean.DataBean> worker = homeDataBean.getData().getWorker();
                        workOrderBeanArrayList.clear();
                        settlementProgressList.clear();
                        workOrderBeanArrayList.addAll(worker);
                        settlementProgressList.addAll(shop);
                        settlementProgressAdapter.setNewData(settlementProgressList);
                        processWorkOrderAdapter.setNewData(workOrderBeanArrayList);


                        // An empty banner list from the server falls back to the local images, so
                        // the banner is started with the three local pages instead of none.
                        if (banner.size()>0){
                            BottomBarFragment01.this.banner.setImages(banner);
                        }else {
                            BottomBarFragment01.this.banner.setImages(images);
                        }

                        BottomBarFragment01.this.banner.start();


                        // Example: worker has 2 items and shop 0, so this branch is skipped, the
                        // placeholder section is hidden, the work order section shows and the
                        // progress section hides; with both empty only the placeholder section
                        // shows, with its login or seize-seat text chosen by login state.
                        if (workOrderBeanArrayList.size() == 0 && settlementProgressList.size() == 0) {
                            llyt_workorder.setVisibility(View.GONE);
                            llyt_process.setVisibility(View.GONE);

                            llyt_seize_seat.setVisibility(View.VISIBLE);

                            //未登录判断
                            if (!PreferencesUtil.isLogin(getContext())){
                                tv_seize_seat.setVisibility(View.GONE);
                                tv_login.setVisibility(View.VISIBLE);
                            }else {
                                tv_login.setVisibility(View.GONE);
                                tv_seize_seat.setVisibility(View.VISIBLE);
                            }

                        } else if (workOrderBeanArrayList.size()>0||settlementProgressList.size()>0){

                            llyt_seize_seat.setVisibility(View.GONE);
                            if (workOrderBeanArrayList.size() > 0) {
                                llyt_workorder.setVisibility(View.VISIBLE);
                                img_wordorder.setVisibility(View.VISIBLE);
                            } else {
                                llyt_workorder.setVisibility(View.GONE);
                                img_wordorder.setVisibility(View.GONE);
                            }
                            if (settlementProgressList.size() > 0) {
                                llyt_process.setVisibility(View.VISIBLE);
                                img_progress.setVisibility(View.VISIBLE);
                            } else {
                                llyt_process.setVisibility(View.GONE);
                                img_progress.setVisibility(View.GONE);
                            }
                        }


                    }
                }

            }

            // On failure the method only defers to the base callback; section visibility is left
            // as it was.
            @Override
            public void onFaild(String error) {
                super.onFaild(error);
            }
        });
    }

    private void setSettlementProgressAdapter() {
        // Vertical scrolling is turned off, so this list lays out its rows but does not consume
        // vertical drags itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvProgress.setLayoutManager(linearLayoutManager);
        settlementProgressAdapter = new RlvSettlementProgressAdapter(R.layout.layout_settlementprogress);
        rlvProgress.setAdapter(settlementProgressAdapter);
    }

    private void setProcessWorkOrderAdapter() {
        // Default vertical manager; unlike the progress list this one can scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlvOrder.setLayoutManager(linearLayoutManager);
        processWorkOrderAdapter = new ProcessWorkOrderAdapter(R.layout.layout_processworkorder);
        rlvOrder.setAdapter(processWorkOrderAdapter);
    }

    private void setTvVertical() {
        tvNotice.setText(13.0F, 0, Color.RED);//text size, padding and text color
        tvNotice.setTextStillTime(3000L);//3s
        tvNotice.setAnimTime(1000L);
        // Requests the notice titles; the list it fills is what startAutoScroll in onResume cycles
        // through.
        getNoticeData();
        tvNotice.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

    }

    private void setAdapter() {
        // Five fixed shortcuts, in display order, each an icon and a label; the adapter receives
        // this list at construction.
        homeRlvBeans.add(new HomeRlvBean(R.mipmap.personnel, "人员"));
        homeRlvBeans.add(new HomeRlvBean(R.mipmap.report_form, "报表"));
        homeRlvBeans.add(new HomeRlvBean(R.mipmap.bill, "账单"));
        homeRlvBeans.add(new HomeRlvBean(R.mipmap.work_order, "工单"));
        homeRlvBeans.add(new HomeRlvBean(R.mipmap.customer_service, "客服"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the five shortcuts sit in a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv.setLayoutManager(linearLayoutManager);
        RlvHomeAdapter rlvHomeAdapter = new RlvHomeAdapter(R.layout.layout_rlvhome, homeRlvBeans);
        rlvHomeAdapter.setDatas(getContext());
        rlv.setAdapter(rlvHomeAdapter);
    }

    public void setBanner() {
        images.add(R.mipmap.banner_workbranch);
        images.add(R.mipmap.banner_workbranch);
        images.add(R.mipmap.banner_workbranch);
        banner.setImageLoader(new GlideImageAdvertLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Pages advance every 2000 ms while auto-play is on.
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);

        banner.isAutoPlay(true);
    }

    private void getNoticeData() {
        // Titles are appended to textList in response order, then the whole list is handed to the
        // notice view.
        OkgoRequest.OkgoGetWay(getContext(), Contacts.url_notice_list, mapNotice, new OkgoCallback() {
            @Override
            public void onSuccess(String zpResponse, String msg) {
                // Skips the update when the view has been destroyed before the answer, since
                // tvNotice is then unbound.
                if (getView() == null) {
                    return;
                }
                if (zpResponse != null && !TextUtils.isEmpty(zpResponse)) {
                    Log.i("公告列表json",zpResponse);
                    NoticeBean noticeBean = new Gson().fromJson(zpResponse, NoticeBean.class);

                    if (noticeBean != null) {

                        List<NoticeBean.DataBean> data = noticeBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            String title = data.get(i).getTitle();
                            textList.add(title);
                        }
                        tvNotice.setTextList(textList);

                    }
                }

            }

            @Override
            public void onFaild(String error) {
                super.onFaild(error);
            }
        },0);
    }

    @Override
    public void onClick(View v) {
        // lin_notice opens the full notice screen; tv_login opens the login screen through
        // UIHelperUtils.
        switch (v.getId()) {
            case R.id.lin_notice:
                startActivity(new Intent(getContext(), NoticeActivity.class));
                break;
            case R.id.tv_login:
                UIHelperUtils.showLoginActivity(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice line scrolls only while the fragment is resumed; onPause stops it.
        tvNotice.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        tvNotice.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, any later callback must check getView() before touching a bound field,
        // as both request callbacks do.
        bind.unbind();
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread so receiveEvent can change views; null events are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * Codes other than the four handled here are ignored.
     */
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        switch (event.getCode()) {
            // Login: lists are cleared and both data sections shown before reloading; the response
            // then hides whichever list comes back empty, or shows the placeholder if both do.
            case EventNumber.event_number1:
                settlementProgressList.clear();
                workOrderBeanArrayList.clear();
                llyt_seize_seat.setVisibility(View.GONE);
                llyt_process.setVisibility(View.VISIBLE);
                llyt_workorder.setVisibility(View.VISIBLE);
                getHomeData();
                break;
            // Both codes only reload the home data, leaving visibility to the response.
            case EventNumber.event_number18:
            case EventNumber.event_number19:
                //获取首页数据
                getHomeData();
                break;
            // Logout: restores the logged-out layout directly, placeholder with the login text and
            // the local banner images, without a request.
            case EventNumber.event_number99:

                llyt_seize_seat.setVisibility(View.VISIBLE);
                llyt_process.setVisibility(View.GONE);
                llyt_workorder.setVisibility(View.GONE);
                banner.setImages(images);
                banner.start();
                tv_seize_seat.setVisibility(View.GONE);
                tv_login.setVisibility(View.VISIBLE);

                break;
        }
    }
}
