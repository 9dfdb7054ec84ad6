/*
 * Builds a recommendation tab with four sections: a banner carousel, a "new" grid of six cells, a
 * topic list and a "hot" grid. findViews binds the views, initView gives the containers fixed
 * scaled heights, and initData starts the four loads. Each grid or list load creates its adapter
 * at once over a list of empty placeholders. When its callback parses the server data, it fills
 * that same list and posts a message to mHandler, which refreshes the matching adapter. Banner
 * JSON is cached to a file and read back when offline or when the request fails, and jsondata and
 * tbarsList carry it from the request through parsing to the click handler.
 */
package com.evvalio.unlock.ui.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.obj.Tbars;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ttvideo.adapter.TTlockAdapter;
import com.evvalio.unlock.ttvideo.adapter.ZhuanTiAdapterLock;
import com.evvalio.unlock.ttvideo.custom.LoadMoreItemView;
import com.evvalio.unlock.ttvideo.logic.NewHotLock;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.FindActivity;
import com.evvalio.unlock.ui.activity.NewHotActivity;
import com.evvalio.unlock.ui.activity.OnlineDetailsActivity;
import com.evvalio.unlock.ui.activity.SpecialListActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.evvalio.unlock.ui.widget.views.imageindicator.ImageIndicatorView;
import com.evvalio.unlock.ui.widget.views.imageindicator.NetworkImageIndicatorView;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.CacheUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品推荐
 */
public class HomeRecommendFragment402 extends TabFragment<DailyLockerMainActivity> {

	private ScrollView home402_recommend_lock_sv;
	private NetworkImageIndicatorView home402_recommend_indicatorview;
	private LoadMoreItemView home402_recommend_new, home402_recommend_hot;
	private RecyclerView home402_recommend_new_data_rv;
	private LinearLayout home402_recommend_new_data_ll, home402_recommend_hot_ll;
	/**
	 * Backing list for adapternews, which holds this same instance, so the callback changes it in
	 * place rather than reassigning it. It starts as six empty LockItems and is replaced by at
	 * most six fetched items.
	 */
	private List<LockItem> newslock;
	//新作立刻参数 start
	List<LockItem> getlist;
	/**
	 * Raw parse result of the hot request. Its items are copied into hotslock, which is the list
	 * the adapter actually displays.
	 */
	List<LockItem> gethots;
	private TTlockAdapter adapternews, adapterhots;
	private LinearLayout home402_recommend_zhuanti_ll;
	private RecyclerView home402_recommend_zhuanti_rv;
	private LoadMoreItemView home402_recommend_zhuanti;
	private ZhuanTiAdapterLock adapterzhuanti;
	private RecyclerView home402_recommend_hot_rv;
	/**
	 * Raw parse result of the topic request. Only its first element is copied into topics for
	 * display.
	 */
	List<Topics> getzhuanti;

	//新作立刻参数 end

	//轮播图开始
	private static final String CACHE_NAME = "cache_app_home_boutique.txt";  //缓存,轮播的数据
	private PhoneUtils mPhoneUtils;
	/**
	 * Banner file index in the range 1 to 10, derived from the open count in initData and inserted
	 * into the request URL as home_<page>.json.
	 */
	private int page = 1;
	private String jsondata;
	private int OPenClientNums = 0;
	/**
	 * Parsed banner entries in the same order as the image URLs handed to the indicator, so a
	 * click position indexes straight into this list.
	 */
	private List<Tbars> tbarsList = new ArrayList<Tbars>();
	/**
	 * Set on the first successful carousel setup. Later banner messages then leave the indicator
	 * untouched.
	 */
	private boolean hasIint = false;
	/**
	 * Backing list for adapterzhuanti. It starts empty, so the topic section shows nothing until a
	 * response arrives.
	 */
	private List<Topics> topics;
	/**
	 * Backing list for adapterhots. It starts as twelve placeholders and, unlike newslock, is not
	 * capped when filled.
	 */
	private List<LockItem> hotslock;
	//轮播图结束

	//消息值开始
	public static final int MSG_SHOW_VIEW = 1001; //初始化轮播图
	public static final int DATAS_NEWS = 1002; //初始化新作的数据
	public static final int DATAS_ZHUANTI = 1003;//初始化专题的数据
	public static final int DATAS_HOTS = 1004;//初始化热门的数据
	//消息值结束
	@Override
	protected int getContentView() {
		return R.layout.fragment_home_recommend_fragment402;
	}

	/**
	 * Every view must be bound before initView runs, because initView resizes them and the loads
	 * attach adapters to them.
	 */
	@Override
	protected void findViews(View view) {
		home402_recommend_lock_sv = (ScrollView) view.findViewById(R.id.home402_recommend_lock_sv);
		home402_recommend_indicatorview = (NetworkImageIndicatorView) view.findViewById(R.id.home402_recommend_indicatorview);
		home402_recommend_new = (LoadMoreItemView) view.findViewById(R.id.home402_recommend_new);
		home402_recommend_new_data_ll = (LinearLayout) view.findViewById(R.id.home402_recommend_new_data_ll);
		home402_recommend_new_data_rv = (RecyclerView) view.findViewById(R.id.home402_recommend_new_data_rv);
		home402_recommend_zhuanti = (LoadMoreItemView) view.findViewById(R.id.home402_recommend_zhuanti);
		home402_recommend_zhuanti_ll = (LinearLayout) view.findViewById(R.id.home402_recommend_zhuanti_ll);
		home402_recommend_zhuanti_rv = (RecyclerView) view.findViewById(R.id.home402_recommend_zhuanti_rv);
		home402_recommend_hot = (LoadMoreItemView) view.findViewById(R.id.home402_recommend_hot);
		home402_recommend_hot_ll = (LinearLayout) view.findViewById(R.id.home402_recommend_hot_ll);
		home402_recommend_hot_rv = (RecyclerView) view.findViewById(R.id.home402_recommend_hot_rv);
		initView();
	}

	private void initView() {
		// Sizes are design values scaled by get720WScale. The containers get fixed heights rather
		// than heights measured from their content, so changing cell counts or cell sizes may
		// require changing these numbers too.
		LinearLayout.LayoutParams indicatparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TTApplication.getPhoneUtils().get720WScale(235));
		home402_recommend_indicatorview.setLayoutParams(indicatparam);
		LinearLayout.LayoutParams new_data_rv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(getActivity()).get720WScale(820));
		new_data_rv.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
		new_data_rv.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
		home402_recommend_new_data_ll.setLayoutParams(new_data_rv);
		LinearLayout.LayoutParams zhuanti_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(getActivity()).get720WScale(260));
		home402_recommend_zhuanti_ll.setLayoutParams(zhuanti_param);
		LinearLayout.LayoutParams hots_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(getActivity()).get720WScale(1660));
		hots_param.leftMargin = TTApplication.getPhoneUtils().get720WScale(6);
		hots_param.rightMargin = TTApplication.getPhoneUtils().get720WScale(6);
		home402_recommend_hot_ll.setLayoutParams(hots_param);
		// 初始化操作
		initData();
	}


	/**
	 * The page number cycles through ten banner files by open count: 0 gives page 1, 9 gives page
	 * 10, 10 gives page 1 again, and 23 gives 23 % 10 + 1 = 4. The stored value must parse as an
	 * int, otherwise parseInt throws here.
	 */
	private void initData() {
		/**
		 *  开启几次锁屏页
		 */
		OPenClientNums = Integer.parseInt(TTApplication.getProcessDataSPOperator().getValueByKey("record_open_client_nums", "0"));
		/**
		 * 每10次之后开始重复
		 */
		page = OPenClientNums % 10 + 1;
		home402_recommend_new.setTitle("新作力荐");
		// The new and hot headers open the same activity and differ only in the "newhot" extra,
		// "new" or "hot".
		home402_recommend_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), NewHotActivity.class);
				intent.putExtra("newhot", "new");
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		home402_recommend_zhuanti.setTitle("专题");
		home402_recommend_zhuanti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The topic header opens FindActivity without extras.
				Intent intent = new Intent(getActivity(), FindActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		home402_recommend_hot.setTitle("热门推荐");

		home402_recommend_hot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), NewHotActivity.class);
				intent.putExtra("newhot", "hot");
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		// The four loads are independent of each other. Each list load builds its adapter after it
		// issues its request, and the callbacks refresh through mHandler messages rather than
		// touching the adapters directly.
		loadBannerData();
		loadnewsData();
		load_zhaunti();
		loadhotsData();
	}

	private void loadBannerData() {
		mPhoneUtils = TTApplication.getPhoneUtils();
		// With Wi-Fi or a mobile network available the banner is requested from the server.
		// Otherwise only the cached file is tried.
		if (mPhoneUtils.isPhoneCurrWifiOpen() || mPhoneUtils.isPhoneCurrNetworkOpen(getHostActivity())) {
			CtrAsyncHttpResponse.ExecuteHttpRequest(getHostActivity(), "http://www.lockscreen-app.example/ums3-client3/app/home_" + page + ".json", RequestType.GET, new HttpResponseCallback() {
				@Override
				public JSONObject onCreate() {
					return null;
				}

				@Override
				public void onSuccess(String jsonData) {
					// A well-formed response overwrites the cache and is used directly. A
					// malformed one falls back to the cached copy, and the message is still sent,
					// because showbannerAd checks validity again.
					if (GsonUtils.isGoodJson(jsonData)) {
						CacheUtils.saveDataToCache(getHostActivity(), CACHE_NAME, jsonData);
						jsondata = jsonData;
					} else {
						jsondata = CacheUtils.getDataFromCache(getHostActivity(), CACHE_NAME);
					}
					mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
				}

				@Override
				public void onFailure(String error) {
					// On failure the cached copy is used only if it exists and is valid JSON, so
					// with no usable cache the banner is never shown.
					jsondata = CacheUtils.getDataFromCache(getHostActivity(), CACHE_NAME);
					if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
						mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
					}
				}
			});
		} else {
			//离线状况
			jsondata = CacheUtils.getDataFromCache(getHostActivity(), CACHE_NAME);
			// Offline path, with the same cache rule as onFailure.
			if (jsondata != null && GsonUtils.isGoodJson(jsondata)) {
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_VIEW, 200);
			}
		}
	}

	/**
	 * Six placeholders let the three-column grid show two full rows before any data arrives.
	 */
	private void loadnewsData() {
		newslock = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			newslock.add(new LockItem());
		}
		getlist = new ArrayList<>();
		NewHotLock.getInstance(getActivity()).loadNewData(new NewHotLock.LockCallBack() {
			@Override
			public void onSuccess(String data) {
				if (!TextUtils.isEmpty(data) && GsonUtils.isGoodJson(data)) {
					try {
						JSONObject object = new JSONObject(data);
						if (object.has("data")) {
							String newsdata = object.getString("data");
							getlist = (List<LockItem>) GsonUtils.loadAs(newsdata, new TypeToken<List<LockItem>>() {
							}.getType());
							// An empty or unparsable list leaves the placeholders in place, yet
							// the refresh message is still sent whenever a "data" key exists.
							if (getlist != null && getlist.size() > 0) {
								if (newslock != null && newslock.size() > 0) {
									newslock.clear();
								}
								// Only the first six items are kept. For example, ten fetched
								// items show items 0 to 5, and four fetched items replace the six
								// placeholders with four cells.
								if (getlist.size() > 6) {
									for (int i = 0; i < 6; i++) {
										newslock.add(getlist.get(i));
									}
								} else {
									newslock.addAll(getlist);
								}
							}
							mHandler.sendEmptyMessage(DATAS_NEWS);
						}
					} catch (JSONException e) {
						// Parse errors are only logged, and the grid keeps its placeholders.
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// A failed request leaves the six placeholder cells showing.
			@Override
			public void onFail(String error) {

			}
		});
		// The adapter is given newslock itself, which is why the in-place clear and add in the
		// callback become visible after the notify.
		adapternews = new TTlockAdapter(newslock, getActivity());
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		home402_recommend_new_data_rv.setLayoutManager(gridLayoutManager);
		home402_recommend_new_data_rv.setAdapter(adapternews);
		// With nested scrolling off, the outer ScrollView drives scrolling for the page and the
		// grid only lays out its fixed-height area.
		home402_recommend_new_data_rv.setNestedScrollingEnabled(false);
		adapternews.notifyDataSetChanged();
	}

	private void load_zhaunti() {
		topics = new ArrayList<>();
		getzhuanti = new ArrayList<>();
		NewHotLock.getInstance(getActivity()).loadZhuanTi(new NewHotLock.LockCallBack() {
			@Override
			public void onSuccess(String data) {
				if (!TextUtils.isEmpty(data) && GsonUtils.isGoodJson(data)) {
					try {
						JSONObject object = new JSONObject(data);
						if (object.has("topics")) {
							String newsdata = object.getString("topics");
							getzhuanti = (List<Topics>) GsonUtils.loadAs(newsdata, new TypeToken<List<Topics>>() {
							}.getType());
							if (getzhuanti != null && getzhuanti.size() > 0) {
								// Only the first topic is added, and topics is not cleared first,
								// so each successful response appends one item.
								topics.add(getzhuanti.get(0));
							}
							mHandler.sendEmptyMessage(DATAS_ZHUANTI);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(String error) {

			}
		});
		// The topics appear in a vertical list inside a container 260 scaled units high.
		adapterzhuanti = new ZhuanTiAdapterLock(topics, getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		home402_recommend_zhuanti_rv.setLayoutManager(layoutManager);
		home402_recommend_zhuanti_rv.setAdapter(adapterzhuanti);
		home402_recommend_zhuanti_rv.setNestedScrollingEnabled(false);
		adapterzhuanti.notifyDataSetChanged();
	}

	/**
	 * Twelve placeholders make four rows of three before the hot data arrives.
	 */
	private void loadhotsData() {
		hotslock = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			hotslock.add(new LockItem());
		}
		gethots = new ArrayList<>();
		NewHotLock.getInstance(getActivity()).loadHotData(new NewHotLock.LockCallBack() {
			@Override
			public void onSuccess(String data) {
				if (!TextUtils.isEmpty(data) && GsonUtils.isGoodJson(data)) {
					try {
						JSONObject object = new JSONObject(data);
						if (object.has("data")) {
							String newsdata = object.getString("data");
							gethots = (List<LockItem>) GsonUtils.loadAs(newsdata, new TypeToken<List<LockItem>>() {
							}.getType());
							if (gethots != null && gethots.size() > 0) {
								if (hotslock != null && hotslock.size() > 0) {
									hotslock.clear();
								}
								// Every fetched item is added with no cap. Twenty items make about
								// seven rows inside the fixed 1660-unit container.
								hotslock.addAll(gethots);
							}
							mHandler.sendEmptyMessage(DATAS_HOTS);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(String error) {

			}
		});
		adapterhots = new TTlockAdapter(hotslock, getActivity());
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		home402_recommend_hot_rv.setLayoutManager(gridLayoutManager);
		home402_recommend_hot_rv.setAdapter(adapterhots);
		home402_recommend_hot_rv.setNestedScrollingEnabled(false);
		adapterhots.notifyDataSetChanged();
	}


	/**
	 * The Handler is created while the fragment is constructed, so messages run on that thread's
	 * looper, after the posting code has returned.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SHOW_VIEW:
					showbannerAd();
					break;
				case DATAS_NEWS:

					adapternews.notifyDataSetChanged();
					break;
				case DATAS_ZHUANTI:
					adapterzhuanti.notifyDataSetChanged();
					break;
				case DATAS_HOTS:
					adapterhots.notifyDataSetChanged();
					break;
			}
		}
	};

	/**
	 * Extracts the "tbars" array from jsondata and parses it into tbarsList. A parse exception is
	 * logged and leaves the carousel as it was.
	 */
	private void showbannerAd() {
		if (GsonUtils.isGoodJson(jsondata)) {
			String tbarsString = GsonUtils.getResult(jsondata, "tbars");
			try {
				tbarsList = (List<Tbars>) GsonUtils.loadAs(tbarsString, new TypeToken<List<Tbars>>() {
				}.getType());
				initBannerData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initBannerData() {
		// Runs only once and only for a non-empty list. An empty or null tbarsList leaves hasIint
		// false, so a later message can still set the carousel up.
		if (!hasIint && tbarsList != null && !tbarsList.isEmpty()) {
			hasIint = true;
			List<String> urls = new ArrayList<>();
			for (Tbars tbars : tbarsList) {
				urls.add(tbars.getPic());
			}
			// The show event is logged once per fragment instance, because this block runs at most
			// once.
			YmengLogUtils.home_banner_ad_show(getActivity(), "home_banner_ad_show");
			home402_recommend_indicatorview.setupLayoutByImageUrl(urls);
			home402_recommend_indicatorview.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() { //banner广告的点击事件
				@Override
				public void OnItemClick(View view, int position) {
					// The click position is used directly as an index into tbarsList, which relies
					// on the URL order built above.
					HandelBannerClick(tbarsList.get(position));
					YmengLogUtils.home_banner_ad_click(getActivity(), "home_banner_ad_click", tbarsList.get(position).getName());
				}
			});
			home402_recommend_indicatorview.show();
			home402_recommend_indicatorview.start();

		}
	}

	private void HandelBannerClick(Tbars tbars) {
		// Dispatches on the entry's type string. A null type would throw a NullPointerException in
		// the switch, and unmatched types, like "cmenu", do nothing.
		switch (tbars.getType()) {
			case "lock":
				// Lock links open in the in-app details screen only when the href has the expected
				// host prefix. Any other href just shows a toast.
				if (tbars.getHref().startsWith("http://www.lockscreen-app")) {
					Log.e("bizhi", "1");
					Intent i = new Intent(getActivity(), OnlineDetailsActivity.class);
					i.putExtra("url", tbars.getHref());
					startActivity(i);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {
					TTApplication.showToast(getString(R.string.not_Normal_lock_screen_link));
				}
				break;
			/**
			 * 专题跳转点击事件
			 */
			case "topic":
				// The single-argument URLDecoder.decode uses the platform default charset to
				// decode the topic name.
				SpecialListActivity.OpenSpecialInfoListView(getHostActivity(), tbars.getHref(), URLDecoder.decode(tbars.getName()));
				break;
			case "cmenu":

				break;
			/**
			 * 广告跳转
			 */
			case "ad":
				// mPhoneUtils is always set here, because loadBannerData assigns it before any
				// banner can exist to be clicked.
				mPhoneUtils.StartDefaultBrower(getHostActivity(), tbars.getHref());
				break;
			case "cactivity":
				openCacticityRunable(tbars);
				break;
		}
	}

	private void openCacticityRunable(Tbars tbars) {
	}

	/**
	 * Nothing reloads on resume, because all four loads start only from findViews.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
