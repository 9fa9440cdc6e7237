/*
 * Shows a paged, pull-to-refresh list of agents loaded from a server, with a city popup filter,
 * numeric filter bounds received over the event bus, and a button that opens search with the
 * current filters. onCreateView inflates and binds the layout; onActivityCreated registers for
 * events, sets up the refresh layout, the city popup and the list adapter, then requests the first
 * agent page and the city list. getAgentData builds its query from page, city_code and, when
 * screenType is 1, the filter bounds; its response either replaces or extends listAgent and
 * switches between the list and an empty placeholder. page and isRefresh are set by onRefresh,
 * onLoadMore and Event before each request. onDestroyView unbinds the views and unregisters from
 * the event bus.
 */
package com.brivevel.partner.fragment;

import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.R;
import com.brivevel.partner.activity.ScreenAgentPopActivity;
import com.brivevel.partner.activity.SearchActivity;
import com.brivevel.partner.adapter.PersonnelAgentListAdapter;
import com.brivevel.partner.adapter.PersonnellistCityPopAdapter;
import com.brivevel.partner.bean.CityBean;
import com.brivevel.partner.bean.PersonnelAgentListBean;
import com.brivevel.partner.bean.ScreenEditAgentBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SystemUtils;
import com.brivevel.partner.util.UIHelperUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the click listener for the three header tabs and the refresh and
 * load-more listener of the refresh layout.
 */
public class BottomBarFragment02 extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private View inflate;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound view fields.
     */
    private Unbinder bind;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_city)
    ImageView imgCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.llyt_city)
    LinearLayout llytCity;
    @BindView(R.id.img_screen)
    ImageView imgScreen;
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
    /**
     * Host view for the city popup; its isShown state decides whether a tab click opens or closes
     * the popup.
     */
    @BindView(R.id.pop_city)
    PopupAnmiaView popCity;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_header_bar)
    RelativeLayout rlHeaderBar;
    @BindView(R.id.img_seize_seat)
    ImageView img_seize_seat;
    @BindView(R.id.tv_seize_seat)
    TextView tv_seize_seat;

    private String mParam1;
    private String mParam2;
    /**
     * The popup view created inside popCity by setPopwindowCity, used to show and close it.
     */
    private PopupAnmiaView popupAnmiaView;
    private PersonnelAgentListAdapter personnelListAdapter;
    private PersonnellistCityPopAdapter personnellistCityPopAdapter;
    /**
     * The most recent parsed city response; the item click reads the displayed city name from it.
     */
    private CityBean cityBean;
    /**
     * Null until a city is picked in the popup; only then is it sent as city_code in requests and
     * search extras.
     */
    private String city_code;

    /**
     * Backs the city adapter. It is cleared before each refetch because the city response is
     * appended to it.
     */
    private ArrayList<CityBean.DataBean> listCity = new ArrayList<>();
    /**
     * Backs the agent adapter: page 1 replaces its contents, and later pages append to it.
     */
    private ArrayList<PersonnelAgentListBean.DataBean> listAgent = new ArrayList<>();
    //分页
    private int page = 1;
    /**
     * True for page-1 loads started by a refresh or an event, false after onLoadMore.
     */
    private boolean isRefresh = true;
    /**
     * Reused for every agent request and cleared at the start of getAgentData, so no parameter
     * from the previous request, such as an old filter bound, carries over.
     */
    HashMap<String, String> mapAgent = new HashMap<>();
    //筛选条件
    private String max_achievement_num = "", max_deal_num = "", min_achievement_num = "", min_deal_num = "", max_entry_num = "", min_entry_num = "";
    /**
     * Only the value 1 adds the filter bounds to the request; the value 2 also empties the
     * strings.
     */
    private int screenType;//0无筛选 =1 有筛选 =2重置
    public BottomBarFragment02() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle, which Android keeps across fragment re-creation,
     * unlike constructor fields.
     */
    public static BottomBarFragment02 newInstance(String param1, String param2) {
        BottomBarFragment02 fragment = new BottomBarFragment02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        inflate = inflater.inflate(R.layout.fragment_bottom_bar02, container, false);
        // Binding has to come before the status-bar call below and before initView, because both
        // use bound fields such as rlHeaderBar.
        bind = ButterKnife.bind(this, inflate);
        //跟布局，处理状态栏
        SystemUtils.SystemTopStatusBar(getActivity(), rlHeaderBar);
        //沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so Event, which
        // touches views and adapters, only runs while the view exists.
        EventBusUtil.register(this);
        // initView must run before initData: both adapters have to exist before a response calls
        // setNewData on them.
        initView();
        initData();
    }

    private void initView() {
        // Content is disabled while loading. Load more happens only through an explicit pull,
        // never automatically, and never when the list does not fill the screen.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        tvTitle.setText("代理商");
        // Creates the city adapter that getPoupCityData's response handler fills, and empties
        // listCity so the first fetch starts from no cities.
        setPopwindowCity();
        setAdapter();
        setOnClick();
    }

    private void initData() {
        getAgentData();
        getPoupCityData();
    }

    private void setOnClick() {
        llytCity.setOnClickListener(this);
        llytScreen.setOnClickListener(this);
        llytSearch.setOnClickListener(this);
    }

    private void setAdapter() {
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given listAgent itself, so later changes to that list reach the screen
        // once setNewData or a notify call runs.
        personnelListAdapter = new PersonnelAgentListAdapter(R.layout.layout_personnellist_agent, listAgent);
        personnelListAdapter.setDatas("代理商",getContext());
        rlv.setAdapter(personnelListAdapter);
    }

    /**
     * When the user is logged out, it shows the placeholder and sends no request, leaving the map
     * empty.
     */
    private void getAgentData() {
        mapAgent.clear();
        if (!PreferencesUtil.isLogin(getActivity())) {
            reFreshPage(true);
            return;
        }
        // Sent as a decimal string; for example, page 3 becomes "3".
        mapAgent.put("page", page + "");
        if (city_code != null) {
            mapAgent.put("city_code", city_code);
        }
        // Each shop or deal pair is sent only when its max parses to a non-zero value. For
        // example, min_entry_num "5" and max_entry_num "20" give shop_min_num=5 and
        // shop_max_num=20, while max "0" sends neither. The money bounds are sent whenever they
        // are non-null, including when they are empty strings.
        if (screenType == 1) {
          if (min_entry_num!=null&&min_entry_num.length()>0&&Integer.parseInt(max_entry_num)!=0) {
                mapAgent.put("shop_min_num", min_entry_num);
            }
            if (max_entry_num!=null&&Integer.parseInt(max_entry_num)!=0) {
                mapAgent.put("shop_max_num", max_entry_num);
            }
            if (min_deal_num!=null&&min_deal_num.length()>0&&Integer.parseInt(max_deal_num)!=0) {
                mapAgent.put("min_num", min_deal_num);
            }
            if (max_deal_num!=null&&Integer.parseInt(max_deal_num)!=0) {
                mapAgent.put("max_num", max_deal_num);
            }
            if (min_achievement_num != null) {
                mapAgent.put("min_money", min_achievement_num);
            }
            if (max_achievement_num != null) {
                mapAgent.put("max_money", max_achievement_num);
            }
        }
        Log.i("测试map代理商", mapAgent.toString());
        OkgoRequest.OkgoGetWay(getContext(), Contacts.url_personnellist_agent, mapAgent, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                // The view (and its bound fields) is gone when the user left before the answer.
                if (getView() == null || response == null || TextUtils.isEmpty(response)) {
                    return;
                }
                // Gson maps the JSON body onto PersonnelAgentListBean; its data list holds the
                // rows for this page.
                PersonnelAgentListBean agentListBean = new Gson().fromJson(response, PersonnelAgentListBean.class);
                if (agentListBean != null) {
                    List<PersonnelAgentListBean.DataBean> list = agentListBean.getData();
                    // A missing data list is treated the same as an empty page.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A non-empty page ends the load-more spinner normally; an empty page marks
                    // the footer as having no more data.
                    if (list.size() > 0) {
                        refreshLayout.finishLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The first page replaces whatever listAgent held.
                    if (page == 1) {
                        listAgent.clear();
                        listAgent.addAll(list);
                    }
                    // For a refresh of page 1, the list replaced above is handed to the adapter as
                    // is. For later pages, rows are appended: 10 rows followed by a page of 10
                    // leaves 20.
                    if (isRefresh && page == 1) {
                        personnelListAdapter.setNewData(listAgent);
                    } else {
                        listAgent.addAll(list);
                        personnelListAdapter.setNewData(listAgent);
                    }


                }
                // The choice depends on the whole list, not this page: an empty page 3 after 20
                // rows keeps the list visible.
                if (listAgent != null && listAgent.size() > 0) {
                    reFreshPage(false);
                } else {
                    reFreshPage(true);
                }
            }

            @Override
            public void onFaild(String error) {
                super.onFaild(error);
                if (getView() != null) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void after() {
                super.after();
                if (getView() != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, 0);
    }

    /**
     * Fetches the city list with no parameters and skips the request when the user is logged out.
     * The response is appended to listCity, so callers clear that list first.
     */
    private void getPoupCityData() {
        if (!PreferencesUtil.isLogin(getActivity())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        OkgoRequest.OkgoGetWay(getContext(), Contacts.url_personnellist_city, map, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                if (response == null || TextUtils.isEmpty(response)) {
                    return;
                }
                cityBean = new Gson().fromJson(response, CityBean.class);
                if (cityBean != null) {
                    // Because cities are appended rather than replaced, a repeat fetch without
                    // clearing listCity would list every city twice; onRefresh and the login event
                    // clear it beforehand.
                    listCity.addAll(cityBean.getData());
                    personnellistCityPopAdapter.setNewData(listCity);
                }


            }

            @Override
            public void onFaild(String error) {
                super.onFaild(error);
                if (getView() != null) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void after() {
                super.after();
                if (getView() != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, 0);
    }

    /**
     * Adds the popup layout into popCity, shows the cities in a four-column grid, and handles a
     * city pick.
     */
    private void setPopwindowCity() {
        listCity.clear();
        popupAnmiaView = popCity.addPopupView(getActivity(), R.layout.popupwindow_personnelist_city);
        popupAnmiaView.setAnimation(null);
        RecyclerView rlv_city = (RecyclerView) popupAnmiaView.findViewById(R.id.rlv_city);
        rlv_city.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        personnellistCityPopAdapter = new PersonnellistCityPopAdapter(R.layout.layout_city_pop, listCity);
        personnellistCityPopAdapter.setDatas(getActivity());
        rlv_city.setAdapter(personnellistCityPopAdapter);
        personnellistCityPopAdapter.setOnClickListenerItem(new PersonnellistCityPopAdapter.onClickListenerItem() {
            @Override
            public void onClickItem(int i) {
                // A pick shows the name, highlights index i, closes the popup, and stores the
                // code. autoRefresh then runs onRefresh, which reloads page 1 with the new
                // city_code.
                tvCity.setText(cityBean.getData().get(i).getCity_name());
                personnellistCityPopAdapter.setIndex(i);
                personnellistCityPopAdapter.notifyDataSetChanged();
                popupAnmiaView.closePopun();
                city_code = listCity.get(i).getCity_code();
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Red marks the active tab and gray the other one.
        int color = getResources().getColor(R.color.color_FF3E1E);
        int colorGray = getResources().getColor(R.color.color_999999);
        switch (v.getId()) {
            case R.id.llyt_city:
                // Each tab sends a logged-out user to the login screen and returns before changing
                // any state.
                if (!PreferencesUtil.isLogin(getActivity())) {
                    UIHelperUtils.showLoginActivity(getActivity());
                    return;
                }
                tvCity.setTextColor(color);
                tvScreen.setTextColor(colorGray);
                imgScreen.setImageResource(R.mipmap.personnellist_screen_gray);
                imgCity.setImageResource(R.mipmap.personnellist_city_red);
                // The city tab toggles the popup open or closed.
                if (popCity.isShown()) {
                    popupAnmiaView.closePopun();
                } else {
                    popupAnmiaView.showPopun();
                }

                break;
            case R.id.llyt_screen:
                if (!PreferencesUtil.isLogin(getActivity())) {
                    UIHelperUtils.showLoginActivity(getActivity());
                    return;
                }
                tvCity.setTextColor(colorGray);
                tvScreen.setTextColor(color);
                imgScreen.setImageResource(R.mipmap.personnellist_screen_red);
                imgCity.setImageResource(R.mipmap.personnellist_city_gray);
                // No result is read back here; filter values reach this fragment only through
                // Event with event_number20.
                startActivity(new Intent(getContext(), ScreenAgentPopActivity.class));
                if (popCity.isShown()) {
                    popupAnmiaView.closePopun();
                }
                break;
            case R.id.llyt_search:
                if (!PreferencesUtil.isLogin(getActivity())) {
                    UIHelperUtils.showLoginActivity(getActivity());
                    return;
                }
                if (popCity.isShown()) {
                    popupAnmiaView.closePopun();
                }
                // Search receives the personnel type, the picked city and the filter bounds as
                // extras.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("personnel_type","代理商");
                if (city_code != null) {
                    intent.putExtra("city_code", city_code);
                }
              // 筛选条件
              if (min_entry_num!=null&&!TextUtils.isEmpty(max_entry_num)&&Integer.parseInt(max_entry_num)!=0) {
                  intent.putExtra("shop_min_num", min_entry_num);
              }
              if (max_entry_num!=null&&!TextUtils.isEmpty(max_entry_num)&&Integer.parseInt(max_entry_num)!=0) {
                  intent.putExtra("shop_max_num", max_entry_num);
              }
              if (min_achievement_num!=null&&!TextUtils.isEmpty(max_achievement_num)&&Double.parseDouble(max_achievement_num)!=0) {
                  intent.putExtra("min_money", min_achievement_num);
              }
              if (max_achievement_num!=null&&!TextUtils.isEmpty(max_achievement_num)&&Double.parseDouble(max_achievement_num)!=0) {
                  intent.putExtra("max_money", max_achievement_num);
              }
              if (min_deal_num!=null&&!TextUtils.isEmpty(max_deal_num)&&Integer.parseInt(max_deal_num)!=0) {
                  intent.putExtra("min_num", min_deal_num);
              }
              if (max_deal_num!=null&&!TextUtils.isEmpty(max_deal_num)&&Integer.parseInt(max_deal_num)!=0) {
                  intent.putExtra("max_num", max_deal_num);
              }
                startActivity(intent);
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler updates views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusUtil.MessageEvent messageEvent) {
        int code = messageEvent.getCode();
        switch (code) {
            case EventNumber.event_number20://筛选事件
                // For this code, the event data is cast to ScreenEditAgentBean.
                ScreenEditAgentBean editBean= (ScreenEditAgentBean) messageEvent.getData();
                max_achievement_num=editBean.getMax_achievement_num();
                min_achievement_num=editBean.getMin_achievement_num();
                max_deal_num=editBean.getMax_deal_num();
                min_deal_num=editBean.getMin_deal_num();
                max_entry_num=editBean.getMax_entry_num();
                min_entry_num=editBean.getMin_entry_num();
                screenType = editBean.getScreenType();
                // A new filter starts again at page 1 as a refresh, so the response replaces the
                // list.
                page = 1;
                isRefresh = true;
                // On a reset, the strings are emptied; because getAgentData adds bounds only when
                // screenType is 1, the next request carries no filters at all.
                if (screenType==2){
                    max_achievement_num="";
                    min_achievement_num="";
                    max_deal_num="";
                    min_deal_num="";
                    max_entry_num="";
                    min_entry_num="";
                }
                Log.i("测试EVENTBUS代理商", max_achievement_num + "====" + min_achievement_num+"===="+max_deal_num+"===="+min_deal_num+"===="+max_entry_num+"===="+min_entry_num);
                getAgentData();
                break;
            case EventNumber.event_number1://登录事件
                // As after a new filter: the first page again, and the cities anew.
                page = 1;
                isRefresh = true;
                listCity.clear();
                getAgentData();
                getPoupCityData();
                break;
            case EventNumber.event_number99://退出清除缓存
                // On logout, both adapters are emptied and the placeholder is shown; no request is
                // made.
                personnelListAdapter.setNewData(null);
                personnelListAdapter.notifyDataSetChanged();
                personnellistCityPopAdapter.setNewData(null);
                personnellistCityPopAdapter.notifyDataSetChanged();
                //调用重新加载页面方法
                reFreshPage(true);
                break;
        }
    }

    /**
     * true shows the placeholder image and text and hides the refresh layout along with the list;
     * false does the opposite. While it is hidden, the list cannot be pulled to refresh.
     */
    private void reFreshPage(boolean isShowNoData) {
        img_seize_seat.setVisibility(isShowNoData ? View.VISIBLE : View.GONE);
        tv_seize_seat.setVisibility(isShowNoData ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(isShowNoData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page = page + 1;
        isRefresh = false;
        getAgentData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        isRefresh = true;
        listAgent.clear();
        mapAgent.clear();
        listCity.clear();
        getAgentData();
        getPoupCityData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
        EventBusUtil.unregister(this);
    }

}
