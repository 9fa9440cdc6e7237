/*
 * Shows a paged, pull-to-refresh list of craftsmen loaded from the server. The list can be
 * narrowed by a city picked in a four-column popup and by order-count, order-money and agent
 * filters that arrive as EventBus events. initView binds views and sets up the refresh layout,
 * then initData loads page 1 and the city list. Pull-down, a city tap and filter events restart at
 * page 1 with isRefresh true, while load-more bumps page with isRefresh false. getCraftsManData
 * rebuilds the shared query map from city_code and the filter fields, and its callback fills
 * listCraftsmanData, which the list adapter shows.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.PersonnelCraftsmanListAdapter;
import com.brivevel.partner.adapter.PersonnellistCityPopAdapter;
import com.brivevel.partner.bean.CityBean;
import com.brivevel.partner.bean.PersonnelCraftsmanListBean;
import com.brivevel.partner.bean.ScreenEditTextBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.widget.PopupAnmiaView;
import com.brivevel.partner.event.EventNumber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工匠列表页
 */
public class PersonnelListCraftsmanActivity extends BaseUtilsActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * These views are filled in by the binding class during ButterKnife.bind in initView, so none
     * of them may be touched before that call.
     */
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.llyt_city)
    LinearLayout llytCity;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.llyt_screen)
    LinearLayout llytScreen;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.llyt_search)
    LinearLayout llytSearch;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.img_city)
    ImageView img_city;
    @BindView(R.id.img_screen)
    ImageView img_screen;
    @BindView(R.id.pop_city)
    PopupAnmiaView popCity;
    /**
     * 刷新布局
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_seize_seat)
    ImageView img_seize_seat;
    @BindView(R.id.tv_seize_seat)
    TextView tv_seize_seat;
    /**
     * 城市选择弹框
     */
    private PopupAnmiaView popupAnmiaView;
    /**
     * 工匠列表适配器
     */
    private PersonnelCraftsmanListAdapter personnelCraftsmanListAdapter;
    /**
     * 城市选择适配器
     */
    private PersonnellistCityPopAdapter personnellistCityPopAdapter;


    @Override
    protected void initView() {
        // Registered first so reload and filter events can reach receiveEvent; onDestroy
        // unregisters, and the two calls must stay paired.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .init();

        // Used both as the page title and as an extra passed on to the search screen; it is null
        // if the caller did not supply it.
        personnel_type = getIntent().getStringExtra("personnel_type");

        /**
         * refreshLayout
         */
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新
        // Load-more stays off until the list fills the screen and never fires automatically, so
        // onLoadMore runs only on an explicit pull-up.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        // setAdapter and setPopwindowCity must run before initData, because both network callbacks
        // write into the adapters these calls create.
        setTitle(personnel_type);
        setAdapter();
        setPopwindowCity();
        setOnClick();
    }


    @Override
    protected void initData() {
        // The two requests are not chained, and city_code is still null here, so the first page is
        // not narrowed by city.
        getCraftsManData();
        getPoupCityData();
    }

    /**
     * 城市选择弹框
     */
    private void setPopwindowCity() {
        // Empties the list that the popup adapter is built on, so the grid starts empty until
        // getPoupCityData fills it.
        listCity.clear();
        /**
         *  城市弹框
         */
        popupAnmiaView = popCity.addPopupView(this, R.layout.popupwindow_personnelist_city);
        popupAnmiaView.setAnimation(null);
        RecyclerView rlv_view = popupAnmiaView.findViewById(R.id.rlv_city);
        // Four cities per row in the popup grid.
        rlv_view.setLayoutManager(new GridLayoutManager(this, 4));
        personnellistCityPopAdapter = new PersonnellistCityPopAdapter(R.layout.layout_city_pop, listCity);
        personnellistCityPopAdapter.setDatas(this);
        rlv_view.setAdapter(personnellistCityPopAdapter);

        personnellistCityPopAdapter.setOnClickListenerItem(new PersonnellistCityPopAdapter.onClickListenerItem() {
            @Override
            public void onClickItem(int position) {
                // Marks the tapped city as selected and redraws the grid before the popup closes.
                personnellistCityPopAdapter.setIndex(position);
                personnellistCityPopAdapter.notifyDataSetChanged();
                popupAnmiaView.closePopun();
                // The code stays in the field, so later refreshes, load-mores and the search
                // screen all keep this city until another is picked.
                city_code = listCity.get(position).getCity_code();
                // autoRefresh plays the refresh animation and calls onRefresh, which resets page
                // to 1 and reloads both lists with the new city_code.
                refreshLayout.autoRefresh();
            }
        });


    }

    private void setOnClick() {
        llytCity.setOnClickListener(this);
        llytScreen.setOnClickListener(this);
        llytSearch.setOnClickListener(this);
    }

    private void setAdapter() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        personnelCraftsmanListAdapter = new PersonnelCraftsmanListAdapter(R.layout.layout_personnelist_craftsman, listCraftsmanData);
        personnelCraftsmanListAdapter.setDatas(this);
        rlv.setAdapter(personnelCraftsmanListAdapter);
    }


    /**
     * Sends the current page, city and filter fields as a GET request and merges the result into
     * listCraftsmanData. Callers set page and isRefresh before calling.
     */
    private void getCraftsManData() {
        // The map is shared state, so it is emptied first; otherwise keys from an earlier filter
        // would still be sent after a reset.
        mapCraftsman.clear();
        mapCraftsman.put("page", "" + page);
        if (city_code != null) {
            mapCraftsman.put("city_code", city_code);
        }
        // Filter values are sent only while screenPop is 1; after a reset (2) or before any filter
        // event (0), only page and city_code go out.
        if (screenPop == 1) {
            if (screenMax_OrderNum != null) {
                mapCraftsman.put("max_num", screenMax_OrderNum);
            }
            if (screenMin_OrderNum != null) {
                mapCraftsman.put("min_num", screenMin_OrderNum);
            }
            if (screenMax_OrderMoney != null) {
                mapCraftsman.put("max_money", screenMax_OrderMoney);
            }
            if (screenMin_OrderMoney != null) {
                mapCraftsman.put("min_money", screenMin_OrderMoney);
            }
            // agnetId 0 means no agent filter, which matches the value the reset branch in
            // receiveEvent writes.
            if (agnetId != 0) {
                mapCraftsman.put("agent_id", agnetId + "");
            }
        }
        Log.i("测试工匠筛选传值",mapCraftsman.toString());
        OkgoRequest.OkgoGetWay(this, Contacts.url_personnellist_craftsman, mapCraftsman, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                if (response != null && !TextUtils.isEmpty(response)) {
                    Log.i("工匠列表json", response);
                    PersonnelCraftsmanListBean personnelCraftsmanListBean = new Gson().fromJson(response, PersonnelCraftsmanListBean.class);
                    if (personnelCraftsmanListBean != null) {
                        List<PersonnelCraftsmanListBean.DataBean> list = personnelCraftsmanListBean.getData();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // An empty page puts the footer into its no-more-data state, so further
                        // pull-ups do not request page+1.
                        if (list.size() > 0) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // On page 1 the old rows are replaced by the fresh result; for example,
                        // after a city tap the previous city's craftsmen disappear.
                        if (page == 1){
                            listCraftsmanData.clear();
                            listCraftsmanData.addAll(list);
                        }
                        // A page-1 refresh only hands the already replaced list to the adapter,
                        // while later pages append their rows, so 10 existing rows plus a page of
                        // 10 gives 20.
                        if (isRefresh && page==1){
                            personnelCraftsmanListAdapter.setNewData(listCraftsmanData);
                        }else {
                            listCraftsmanData.addAll(list);
                            personnelCraftsmanListAdapter.setNewData(listCraftsmanData);
                        }
                        // listCraftsmanData is never null here, so only its size decides whether
                        // the placeholder replaces the list.
                        if (listCraftsmanData!=null && listCraftsmanData.size()>0){
                            reFreshPage(false);
                        }else {
                            reFreshPage(true);
                        }
                    }
                }
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!isRefresh) {
                    page--;
                }
                // The footer is finished on failure here and the header in after, so neither
                // spinner stays stuck.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void after() {
                super.after();
                // Ends the pull-down animation started by onRefresh or autoRefresh.
                refreshLayout.finishRefresh();
            }
        }, 1);
    }

    /**
     * 弹框城市列表
     */
    private void getPoupCityData() {
        // The city request takes no parameters.
        HashMap<String, String> mapCity = new HashMap<>();
        OkgoRequest.OkgoGetWay(this, Contacts.url_personnellist_city, mapCity, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                if (response != null && !TextUtils.isEmpty(response)) {
                    Log.i("城市弹框列表json", response);
                    CityBean cityBean = new Gson().fromJson(response, CityBean.class);
                    if (cityBean != null) {
                        List<CityBean.DataBean> list = cityBean.getData();
                        // Cities are appended, not replaced; onRefresh and setPopwindowCity clear
                        // listCity first, so repeated loads do not duplicate entries.
                        listCity.addAll(list);
                        personnellistCityPopAdapter.setNewData(listCity);
                    }
                }
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                // Stops the list footer as well, even though this request plays no part in paging.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void after() {
                super.after();
                refreshLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * Handles the three filter-bar tabs; tapping city or screen tints that tab red and the other
     * one gray.
     */
    @Override
    public void onClick(View v) {
        int red = getResources().getColor(R.color.color_FF3E1E);
        int gray = getResources().getColor(R.color.color_999999);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llyt_city:
                tvCity.setTextColor(red);
                tvScreen.setTextColor(gray);
                img_screen.setImageResource(R.mipmap.personnellist_screen_gray);
                img_city.setImageResource(R.mipmap.personnellist_city_red);
                //城市列表筛选
                if (popupAnmiaView.isShown()) {
                    popupAnmiaView.closePopun();
                } else {
                    popupAnmiaView.showPopun();
                }
                break;
            case R.id.llyt_screen:
                tvCity.setTextColor(gray);
                tvScreen.setTextColor(red);
                img_screen.setImageResource(R.mipmap.personnellist_screen_red);
                img_city.setImageResource(R.mipmap.personnellist_city_gray);
                // No result is awaited from the filter screen; new filter values reach this
                // activity only through receiveEvent.
                startActivity(new Intent(this, ScreenPopActivity.class));
                if (popupAnmiaView.isShown()) {
                    popupAnmiaView.closePopun();
                }
                break;
            case R.id.llyt_search:
                // The search screen gets the same type, city and filter set that the list query
                // uses, under the same key names.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("personnel_type", personnel_type);
                if (city_code != null) {
                    intent.putExtra("city_code", city_code);
                }
                if (screenPop == 1) {
                    if (screenMax_OrderNum != null) {
                        intent.putExtra("max_num", screenMax_OrderNum);
                    }
                    if (screenMin_OrderNum != null) {
                        intent.putExtra("min_num", screenMin_OrderNum);
                    }
                    if (screenMax_OrderMoney != null) {
                        intent.putExtra("max_money", screenMax_OrderMoney);
                    }
                    if (screenMin_OrderMoney != null) {
                        intent.putExtra("min_money", screenMin_OrderMoney);
                    }
                    if (agnetId != 0) {
                        // The query map sends agent_id as text, but here it goes into the intent
                        // as an int extra.
                        intent.putExtra("agent_id", agnetId);
                    }
                }
                startActivity(intent);
                if (popupAnmiaView.isShown()) {
                    popupAnmiaView.closePopun();
                }
                break;
        }
    }

    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Plain reload: restarts from page 1 and keeps the current city and filters.
            case EventNumber.event_number1:
                page = 1;
                isRefresh = true;
                getCraftsManData();
                break;
            // Every filter field is overwritten from the event's bean before the reset check
            // below.
            case EventNumber.event_number20:
                ScreenEditTextBean screenEditTextBean = (ScreenEditTextBean) event.getData();
                screenMax_OrderMoney = screenEditTextBean.getMax_order_money();
                screenMin_OrderMoney = screenEditTextBean.getMin_order_money();
                screenMax_OrderNum = screenEditTextBean.getMax_order_num();
                screenMin_OrderNum = screenEditTextBean.getMin_order_num();
                // 1 applies the filters and 2 resets them; getCraftsManData reads this value to
                // decide whether to send the filter keys.
                screenPop = screenEditTextBean.getScreenType();
                screenAgentList = screenEditTextBean.getList();
                agnetId = screenEditTextBean.getAgnetId();
                //重置,取消全部筛选条件
                if (screenPop == 2) {
                    screenMax_OrderMoney = "";
                    screenMin_OrderMoney = "";
                    screenMax_OrderNum = "";
                    screenMin_OrderNum = "";
                    agnetId = 0;
                }
                // Any filter change restarts paging, so the new results replace the list instead
                // of extending it.
                page = 1;
                isRefresh = true;
                getCraftsManData();
                break;
        }
    }

    //控制页面显示隐藏,无数据显示占位图,否则显示数据
    private void reFreshPage(boolean isEmpty) {
        // The placeholder and the list never show together: true shows the image and text and
        // hides the refresh layout, and false does the reverse.
        img_seize_seat.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tv_seize_seat.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshable) {
        page = 1;
        isRefresh = true;
        listCraftsmanData.clear();
        mapCraftsman.clear();
        screenAgentList.clear();
        listCity.clear();
        getCraftsManData();
        getPoupCityData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshable) {
        // page advances before the request, and onFaild steps it back if the request fails.
        page++;
        isRefresh = false;
        getCraftsManData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personnel_list_craftsman;
    }

    /**
     * 工匠列表bean
     */
    private List<PersonnelCraftsmanListBean.DataBean> listCraftsmanData = new ArrayList<>();
    /**
     * 城市列表bean
     */
    private ArrayList<CityBean.DataBean> listCity = new ArrayList<>();

    /**
     * 工种类型
     */
    private String personnel_type;
    /**
     * 城市code
     */
    private String city_code;
    /**
     * 筛选请求参数
     */
    HashMap<String, String> mapCraftsman = new HashMap<>();
    /**
     * 筛选状态,1为按条件筛选,2为重置
     */
    int screenPop;
    /**
     * 筛选请求内容
     */
    private String screenType = "";
    /**
     * Filter bounds from the last filter event, kept as text and sent only while screenPop is 1; a
     * reset clears them.
     */
    private String screenMax_OrderNum = "";
    private String screenMin_OrderNum = "";
    private String screenMax_OrderMoney = "";
    private String screenMin_OrderMoney = "";
    private ArrayList<String> screenAgentList = new ArrayList<>();
    /**
     * Agent filter id; 0 means no agent filter.
     */
    private int agnetId;
    /**
     * 分页
     */
    private int page = 1;
    /**
     * True while page 1 is being reloaded and false during load-more; onFaild uses it to decide
     * whether to undo page++.
     */
    private boolean isRefresh = true;
}
