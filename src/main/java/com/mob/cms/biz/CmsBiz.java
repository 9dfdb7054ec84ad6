/*
 * Gives callers one entry point for CMS content. Praise, comment and delete-comment calls go to
 * the CmsClient and turn its BizCallback into the caller's Callback. Read calls build a Query for
 * a QueryView on a background thread, parse the "list" array of the JSON reply into model objects,
 * and post the success or failure back through UIHandler or RxMob on the UI thread. Static helpers
 * handle UMS login and ShareSDK sharing, including preparing a local app-icon image and asking for
 * storage permission on Android M and above. The only state is the client created in the
 * constructor, which all query and write methods share.
 */
package com.mob.cms.biz;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mob.MobSDK;
import com.mob.cms.CMSSDK;
import com.mob.cms.Callback;
import com.mob.cms.Category;
import com.mob.cms.Comment;
import com.mob.cms.News;
import com.mob.cms.QueryView;
import com.mob.cms.UserBehavior;
import com.mob.cms.model.BehaviorType;
import com.mob.jimu.biz.BizCallback;
import com.mob.jimu.gui.Theme;
import com.mob.jimu.query.Sort;
import com.mob.jimu.query.data.Text;
import com.mob.tools.FakeActivity;
import com.mob.tools.RxMob;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;
import com.mob.wrappers.ShareSDKWrapper;
import com.mob.wrappers.UMSSDKWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * CMS业务实现的外观类
 */
public class CmsBiz {

	/**
	 * Single client behind every query and write; set once in the constructor and never
	 * reassigned.
	 */
	private CmsClient dataSource;

	public CmsBiz() {
		BizLog.createLogger();
		dataSource = new CmsClient();
	}
	
	/** 创建一个查询器 */
	@SuppressWarnings("rawtypes")
	public Query newQuery(QueryView model) {
		// Each call returns a fresh Query for the given view; callers set condition, fields, sort,
		// offset and size on it before calling query().
		return dataSource.createQuery(model);
	}

	/** 
	 * 点赞
	 * @param news 资讯
	 * @param callback 普通回调接口
	 */
	public void saveNews(News news, final Callback<Void> callback) {
		// The client's result object is dropped, so success always reports null. The callback runs
		// on whatever thread the client uses for BizCallback; there is no UI-thread hop here,
		// unlike the load methods.
		dataSource.praiseArticle(news, new BizCallback() {
			
			@Override
			public void onResultError(Throwable t) {
				callback.onFailed(t);
				
			}
			
			@Override
			public void onResultOk( Object result) {
				callback.onSuccess(null);
			}
		});
	}
	
	/** 
	 * 点赞
	 * @param appDetailId 应用详情id
	 * @param title 标题
	 * @param callback 普通回调接口
	 */
	public void saveNewsDetails(News news,String appDetailId,String city,String title,final Callback<Void> callback){
		// Same adaptation as saveNews, with appDetailId, city and title passed straight through to
		// praiseArticleForUser.
		dataSource.praiseArticleForUser(news, appDetailId, city, title,new BizCallback() {

			@Override
			public void onResultError(Throwable t) {
				callback.onFailed(t);

			}

			@Override
			public void onResultOk(Object result) {
				callback.onSuccess(null);
			}
		});

	}
	
	/**
	 * 评论
	 * @param news 资讯
	 * @param comment 评论
	 * @param callback 普通回调接口
	 */
	public void saveComment(News news, Comment comment, final Callback<Void> callback) {
		// Success carries no data, so callers reload comments if they need the stored result.
		dataSource.commentArticle(news, comment, new BizCallback() {
			
			@Override
			public void onResultError(Throwable t) {
				callback.onFailed(t);
			}
			
			@Override
			public void onResultOk( Object result) {
				callback.onSuccess(null);
			}
		});
	}
	
	/** 删除评论 */
	public void deleteComment(News news, Comment comment, final Callback<Void> callback) {
		// Delegates to the client's submitComment with the same news and comment arguments, and
		// reports success as null.
		dataSource.submitComment(news, comment, new BizCallback() {
			
			@Override
			public void onResultError(Throwable t) {
				callback.onFailed(t);
			}
			
			@Override
			public void onResultOk( Object result) {
				callback.onSuccess(null);
			}
		});
	}

	/** 
	 * 加载CMS中所有的分类
	 * 	callback.onSuccess回调中参数是ArrayList<Category>
	 */
	public void loadCategories(final Callback<ArrayList<Category>> callback) {
		// Each call starts a new raw Thread; nothing is pooled or cancelled, so overlapping calls
		// run independently.
		new Thread() {
			public void run() {
				try {
					// This Category is used only to read field names for the sort keys.
					final Category category = new Category();
					Query query = newQuery(QueryView.CATEGORY);
					// Sorts by order ascending; ties are broken by articleNumber ascending.
					query.sort(Sort.asc(category.order.getName()),
							Sort.asc(category.articleNumber.getName()));
					// Integer.MAX_VALUE asks for every category in one page, so there is no
					// paging.
					query.size(Integer.MAX_VALUE);
					String res = query.query();
					ArrayList<HashMap<String, Object>> list;
					// Expects a top-level "list" of maps. If the key is missing, list is null and
					// the loop throws NullPointerException, which the catch below reports as
					// onFailed.
					list = (ArrayList<HashMap<String, Object>>)
							new Hashon().fromJson(res).get("list");
					ArrayList<Category> categories = new ArrayList<Category>();
					for (HashMap<String, Object> item : list) {
						Category c = new Category();
						c.parseFromMap(item);
						categories.add(c);
					}
					final ArrayList<Category> result = categories;
					// Posts to the UI thread so the caller can touch views inside onSuccess.
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onSuccess(result);
							return false;
						}
					});
				} catch (final Throwable t) {
					// Any Throwable, including JSON, cast or network errors, is sent to onFailed
					// on the UI thread.
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onFailed(t);
							return false;
						}
					});
				}
			}
		}.start();
	}
	
	/** 
	 * 加载指定分类下的资讯
	 * @param category 分类
	 * @param type 文章类型，为null时不按类型过滤
	 * @param fields 需要返回的字段，为null时不限制
	 * @param offset 偏移量
	 * @param count 加载条数
	 * @param callback 异步回调接口，onSuccess回调中返回值ArrayList<News> list
	 */
	public void loadNewsByCategory(final Category category,final News.ArticleType type, 
			final String[] fields, final int offset, final int count, final Callback<ArrayList<News>> callback) {
		new Thread() {
			public void run() {
				try {
					final News news = new News();
					Query query = newQuery(QueryView.NEWS);

					// With no type, only the category filter applies. Otherwise the category
					// filter is ANDed with an equality on the type's numeric code.
					if (null == type) {
						// The category id is wrapped in a one-element Text array because
						// Condition.in takes an array of values.
						query.condition(Condition.in(news.categories.getName(),
								new Text[] { Text.valueOf(category.id.get()) }));
					} else {
						query.condition(Condition.and(Condition.in(news.categories.getName(),
								new Text[] { Text.valueOf(category.id.get()) }),
								Condition.eq(news.type.getName(), com.mob.jimu.query.data.Number.valueOf(type.code()))));
					}
					// A null fields array leaves the query returning all fields.
					if (fields != null) {
						query.fields(fields);
					}
					// Newest updateAt comes first; offset and count are passed to the query
					// without any clamping.
					query.sort(Sort.desc(news.updateAt.getName()));
					query.offset(offset);
					query.size(count);
					
					String res = query.query();
					ArrayList<HashMap<String, Object>> list;
					list = (ArrayList<HashMap<String, Object>>)
							new Hashon().fromJson(res).get("list");
					ArrayList<News> newsList = new ArrayList<News>();
					for (HashMap<String, Object> item : list) {
						News n = new News();
						n.parseFromMap(item);
						newsList.add(n);
					}
					final ArrayList<News> result = newsList;
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onSuccess(result);
							return false;
						}
					});
				} catch (final Throwable t) {
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onFailed(t);
							return false;
						}
					});
				}
			}
		}.start();
	}

	/** 
	 * 根据资讯ID批量查询
	 * @param ids 文章ID
	 * @param fields 需要返回的字段，为null时不限制
	 */
	public ArrayList<News> loadNewsByIds(Text[] ids, final String[] fields) {
		// Runs the query on the calling thread, unlike the other loaders, and returns the list
		// directly instead of using a callback.
		ArrayList<News> newsList = new ArrayList<News>();
		// Null or empty ids return an empty list without building a query.
		if (ids == null || ids.length <= 0) {
			return newsList;
		}

		Query query = newQuery(QueryView.NEWS);
		// Fresh News instances are created only to read the id and updateAt field names.
		query.condition(Condition.in(new News().id.getName(), ids));
		query.sort(Sort.desc(new News().updateAt.getName()));

		if (fields != null) {
			query.fields(fields);
		}
		// Errors are printed and swallowed, so the caller gets an empty list or the items parsed
		// before the failure, and never an exception.
		try {
			String res = query.query();
			ArrayList<HashMap<String, Object>> list;
			list = (ArrayList<HashMap<String, Object>>) new Hashon().fromJson(res).get("list");
			for (int i = 0; i < list.size(); i++) {
				News n = new News();
				n.parseFromMap(list.get(i));
				newsList.add(n);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return newsList;
	}
	
	/** 
	 * 根据资讯ID查询
	 * @param id 资讯id
	 * @param callback 异步回调接口
	 */
	public void loadNewsById(final String id,final Callback<News> callback){
		new Thread() {
			public void run() {
				try {
					// The same instance is used for field names, then filled from the first row
					// and delivered.
					final News news = new News();
					Query query = newQuery(QueryView.NEWS);
					query.condition(Condition.eq(news.id.getName(),
							Text.valueOf(id)));
					query.sort(Sort.desc(news.updateAt.getName()));
					String res = query.query();
					ArrayList<HashMap<String, Object>> list;
					list = (ArrayList<HashMap<String, Object>>) new Hashon().fromJson(res).get("list");
					// No matching row gives an empty list, so get(0) throws
					// IndexOutOfBoundsException, and a missing "list" throws NullPointerException.
					// Both are reported through onFailed, never as a null News.
					news.parseFromMap(list.get(0));
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onSuccess(news);
							return false;
						}
					});
				} catch (final Throwable t) {
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onFailed(t);
							return false;
						}
					});
				}
			}
		}.start();
	}

	/** 
	 * 根据资讯ID查询相关推荐列表
	 * @param id 资讯id
	 * @param offset 偏移量
	 * @param count 加载条数
	 * @param callback 异步回调接口
	 */
	public void loadRecommendNews(final String id, final int offset, final int count, final Callback<ArrayList<News>> callback) {
		new Thread() {
			public void run() {
				try {
					final News news = new News();
					// Uses the RECOMMEND view, keyed by the source article's id.
					Query query = newQuery(QueryView.RECOMMEND);
					query.condition(Condition.eq(news.id.getName(), Text.valueOf(id)));
					// A negative offset is clamped to 0, so offset -5 becomes 0.
					query.offset(offset < 0 ? 0 : offset);
					// A non-positive count falls back to 50, so count 0 asks for 50 items and
					// count 10 stays 10.
					query.size(count <= 0 ? 50 : count);
					String res = query.query();
					ArrayList<HashMap<String, Object>> list;
					list = (ArrayList<HashMap<String, Object>>) new Hashon().fromJson(res).get("list");
					ArrayList<News> newsList = new ArrayList<News>();
					for (HashMap<String, Object> item : list) {
						News n = new News();
						n.parseFromMap(item);
						newsList.add(n);
					}
					final ArrayList<News> result = newsList;
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onSuccess(result);
							return false;
						}
					});
				} catch (final Throwable t) {
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onFailed(t);
							return false;
						}
					});
				}
			}
		}.start();
	}

	/** 
	 * 加载对资讯的评论列表
	 * @param news 资讯
	 * @param page 偏移量
	 * @param count 加载条数
	 * @param callback 异步回调接口
	 */
	public void loadComments(final News news, final int page, final int count,
			final Callback<ArrayList<Comment>> callback) {
		// Same thread-then-UIHandler pattern as the other loaders, filtered by the article the
		// comments belong to.
		new Thread() {
			public void run() {
				try {
					final Comment comment = new Comment();
					Query query = newQuery(QueryView.COMMENT);
					// Matches comments whose news field equals the article id as Text; news must
					// be non-null with an id, or the resulting exception is sent to onFailed.
					query.condition(Condition.eq(comment.news.getName(),
							Text.valueOf(news.id.get())));
					query.sort(Sort.desc(comment.updateAt.getName()));
					// The page argument is passed straight to offset, and count to size.
					query.offset(page);
					query.size(count);
					String res = query.query();
					ArrayList<HashMap<String, Object>> list;
					list = (ArrayList<HashMap<String, Object>>)
							new Hashon().fromJson(res).get("list");
					ArrayList<Comment> commentList = new ArrayList<Comment>();
					for (HashMap<String, Object> item : list) {
						Comment c = new Comment();
						c.parseFromMap(item);
						commentList.add(c);
					}
					final ArrayList<Comment> result = commentList;
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onSuccess(result);
							return false;
						}
					});
				} catch (final Throwable t) {
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							callback.onFailed(t);
							return false;
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 判断用户是否登陆
	 * @return 是否登陆
	 */
	public boolean isLoggedIn() {
		// Logged in exactly when the UMS token is non-empty; a null or "" token counts as logged
		// out.
		return !TextUtils.isEmpty(UMSSDKWrapper.getLoginUserToken());
	}
	
	/**
	 * 判断用户是否点赞过
	 * @param news 资讯
	 * @param userId 用户id
	 * @param callback 异步回调接口
	 */
	public void checkUserPraise(News news,String userId,final Callback<Boolean> callback){
		// Shorthand for checkUserBehavior with PRAISE and the article's id; the result is
		// delivered on the UI thread.
		checkUserBehavior(BehaviorType.PRAISE,userId, news.id.get(), callback);
	}

	/**
	 * 已登录时获取当前用户，否则弹出UMS的登陆界面
	 * @param callback 回调，成功时传回包含用户信息的HashMap<String, Object>，没有用户时为null
	 */
	public static <T extends Theme> void loginAndGetUser(final Callback callback) {
		// If a UMS login already exists, the current user is fetched. Otherwise the UMS login
		// screen is shown. Both branches map the user to a HashMap with avatar, userId and
		// nickname, and a null user is reported as onSuccess(null).
		if (CMSSDK.hasLoginWithUMSSDK()) {
			UMSSDKWrapper.getLoginUser(new UMSSDKWrapper.CallbackWrapper() {
				
				@Override
				public void onSuccess(UMSSDKWrapper.User loginUser) {
					if (loginUser == null) {
						callback.onSuccess(null);
					} else {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("avatar", loginUser.getAvatar());
						map.put("userId", loginUser.getUserId());
						map.put("nickname", loginUser.getNickname());
						callback.onSuccess(map);
					}
				}
				
				@Override
				public void onError(Throwable t) {
					callback.onFailed(t);
				}
			});
		} else {
			UMSSDKWrapper.showLogin(new UMSSDKWrapper.CallbackWrapper() {
				
				@Override
				public void onSuccess(UMSSDKWrapper.User loginUser) {
					if (loginUser == null) {
						callback.onSuccess(null);
					} else {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("avatar", loginUser.getAvatar());
						map.put("userId", loginUser.getUserId());
						map.put("nickname", loginUser.getNickname());
						callback.onSuccess(map);
					}
				}
				
				@Override
				public void onError(Throwable t) {
					callback.onFailed(t);
				}
			});
		}
	}
	
	/** 判断是否有可分享的平台 */
	public static boolean hasSharePlatforms() {
		// True only when the platform list is non-null and has at least one entry.
		return ShareSDKWrapper.getPlatformList() != null && ShareSDKWrapper.getPlatformList().length > 0;
	}
	
	/**
	 * 分享一条资讯，imageUrl为null时使用应用图标作为分享图片
	 */
	public static void shareNews(final Context context, String url, String title, String titleUrl,
									   String imageUrl, String weChatUrl, String customText, boolean showQQ) {
		// A non-empty url replaces titleUrl. That value is then used for titleUrl, url and siteUrl
		// alike.
		if (!TextUtils.isEmpty(url)) {
			titleUrl = url;
		}
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", title);
		params.put("titleUrl", titleUrl);
		params.put("text", customText);
		params.put("url", titleUrl);
		// The weChatUrl argument is sent under the "comment" key, and the site name comes from the
		// app name.
		params.put("comment", weChatUrl);
		params.put("site", DeviceHelper.getInstance(context).getAppName());
		params.put("siteUrl", titleUrl);

		// Facebook is always hidden. QQ and QZone are hidden too when showQQ is false. Keys and
		// values are the same platform names.
		HashMap<String, String> hiddenPlatforms = new HashMap<String, String>();
		hiddenPlatforms.put("Facebook", "Facebook");
		if (!showQQ) {
			hiddenPlatforms.put("QQ", "QQ");
			hiddenPlatforms.put("QZone", "QZone");
		}
		params.put("hiddenPlatforms", hiddenPlatforms);
		// With no imageUrl, a local app-icon file is shared via imagePath. Otherwise the remote
		// imageUrl is passed directly.
		if (imageUrl == null) {
			// Wrapped in a Runnable because it runs either at once or later from the permission
			// result.
			final Runnable showShareRun = new Runnable() {
				@Override
				public void run() {
					String path = null;
					// A cached icon path is reused only while its file still exists; a deleted
					// file triggers a new save.
					if (CmsPrefs.getAppIcon() != null && new File(CmsPrefs.getAppIcon()).exists()) {
						path = CmsPrefs.getAppIcon();
					} else {
						//没有缓存的图标文件，则将应用图标保存为图片
						PackageManager pm = context.getPackageManager();
						PackageInfo packageInfo;
						try {
							packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
							ApplicationInfo applicationInfo = packageInfo.applicationInfo;
							// Decodes the launcher icon and saves it as an image file. If any step
							// throws, path stays null, that null is stored, and the share goes out
							// with a null imagePath.
							Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), applicationInfo.icon);
							path = BitmapHelper.saveBitmap(context, bitmap);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						} catch (Throwable throwable) {
							throwable.printStackTrace();
						}
						//记住本地路径，再次分享时，不用重复保存
						CmsPrefs.setAppIcon(path);
					}
					final String finalPath = path;
					// The file work may run on the caller's thread or in the permission callback.
					// The share itself is always posted to the UI thread.
					UIHandler.sendEmptyMessage(0, new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							params.put("imagePath", finalPath);
							ShareSDKWrapper.oneKeyShare(params, null);
							return false;
						}
					});
				}
			};

			// An exception while checking counts as no permission, so the request flow below is
			// taken.
			boolean hasPermission = false;
			try {
				hasPermission = DeviceHelper.getInstance(MobSDK.getContext())
						.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			} catch (Throwable t) {

			}
			if (hasPermission) {
				// Runs synchronously on the caller's thread, including any icon decode and save.
				showShareRun.run();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// On M and above, a FakeActivity asks for storage permission and gets the
					// runtime result.
					FakeActivity fake = new FakeActivity() {
						@Override
						public void onCreate() {
							requestPermissions(
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						}

						@Override
						public void onRequestPermissionsResult(
								int requestCode, String[] permissions, int[] grantResults) {
							// Denied when results are null or empty or the first entry is -1
							// (PERMISSION_DENIED). Then a toast is shown and nothing is shared.
							// The activity finishes in both branches.
							if (grantResults == null || grantResults.length < 1 || grantResults[0] == -1) {
								Toast.makeText(context,
										ResHelper.getStringRes(context, "cmssdk_noshare_nopermissions"),
										Toast.LENGTH_SHORT).show();
							} else {
								showShareRun.run();
							}

							finish();
						}
					};
					// Shown with the SDK's global context, not the context passed in, which is
					// used only for the toast and icon.
					fake.show(MobSDK.getContext(), null);
				}
			}
		} else {
			// A remote image needs no file write, so no permission is checked on this path.
			params.put("imageUrl", imageUrl);
			ShareSDKWrapper.oneKeyShare(params, null);
		}
	}
	
	/** 检测用户行为 */
	public void checkUserBehavior(final BehaviorType type,String appUserId,String articleId,final Callback<Boolean> callback){
		// RxMob runs doNext on a new thread and delivers onNext or onError on the UI thread.
		RxMob.create(new RxMob.QuickSubscribe() {
			@Override
			protected void doNext(RxMob.Subscriber subscriber) throws Throwable {
				Query query = newQuery(QueryView.USERBEHAVIOR);
				UserBehavior userBehavior = new UserBehavior();
				// A row must match all three: the user id, the article id and the behavior type's
				// numeric value.
				query.condition(
						Condition.and(
								Condition.eq(userBehavior.appUserId.getName(), Text.valueOf(appUserId)),
								Condition.eq(userBehavior.articleId.getName(), Text.valueOf(articleId)),
								Condition.eq(userBehavior.type.getName(),
										com.mob.jimu.query.data.Number.valueOf(type.getValue()))
						)

				);
				String res = query.query();
				HashMap<String, Object> map = new Hashon().fromJson(res);
				// True when at least one matching row exists. A missing or null "list" gives
				// false, not an error.
				if (map != null && map.containsKey("list") && map.get("list") != null) {
					subscriber.onNext(((ArrayList<?>) map.get("list")).size() != 0);

				}else {
					subscriber.onNext(false);
				}

			}
		}).subscribeOnNewThreadAndObserveOnUIThread(new RxMob.Subscriber() {
			@Override
			public void onNext(Object result) {
				// The value is always the Boolean emitted above.
				callback.onSuccess((Boolean) result);
			}
			
			@Override
			public void onError(Throwable throwable) {
				callback.onFailed(throwable);
			}
		});
	}
	
	
	/** 加载某篇资讯的行为信息列表 */
	public void loadUserBehaviors(final BehaviorType type , final String articleId,
								  final int count,final int page, final Callback<ArrayList<UserBehavior>> callback) {
		// Same RxMob threading as checkUserBehavior, filtered by article.
		RxMob.create(new RxMob.QuickSubscribe() {
			@Override
			protected void doNext(RxMob.Subscriber subscriber) throws Throwable {
				Query query = newQuery(QueryView.USERBEHAVIOR);
				UserBehavior userBehavior = new UserBehavior();
				// COMMON drops the type filter and returns every behavior on the article. Any
				// other type adds an equality on its value.
				if(type == BehaviorType.COMMON){
					query.condition(Condition.eq(userBehavior.articleId.getName(), Text.valueOf(articleId)));
				}else{
					query.condition(
							Condition.and(
									Condition.eq(userBehavior.articleId.getName(), Text.valueOf(articleId)),
									Condition.eq(userBehavior.type.getName(), com.mob.jimu.query.data.Number.valueOf(type.getValue()))));
				}
				// Newest createAt comes first. The page argument goes to offset and count to size
				// unchanged.
				query.sort(Sort.desc(userBehavior.createAt.getName()));
				query.offset(page);
				query.size(count);
				String res = query.query();
				HashMap<String, Object> map = new Hashon().fromJson(res);
				ArrayList<UserBehavior> userList = new ArrayList<UserBehavior>();
				// A missing or null "list" yields an empty list through onSuccess rather than an
				// error.
				if (map != null && map.containsKey("list") && map.get("list") != null) {
					ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("list");
					for (HashMap<String, Object> item : list) {
						UserBehavior u = new UserBehavior();
						u.parseFromMap(item);
						// Each item's type is overwritten with the requested type, so a COMMON
						// query labels every row COMMON whatever the server returned.
						u.type.set(type);
						userList.add(u);
					}
				}
				subscriber.onNext(userList);
			}
		}).subscribeOnNewThreadAndObserveOnUIThread(new RxMob.Subscriber() {
			@Override
			public void onNext(Object result) {
				callback.onSuccess((ArrayList<UserBehavior>) result);
			}
			
			@Override
			public void onError(Throwable throwable) {
				callback.onFailed(throwable);
			}
		});
	}

	/** 加载某个用户的行为信息列表 */
	public void loadUserBehaviorsByUser(final BehaviorType type , final String appUserId,
								  final int count,final int page, final Callback<ArrayList<UserBehavior>> callback) {
		// Same as loadUserBehaviors, but filtered by appUserId instead of articleId.
		RxMob.create(new RxMob.QuickSubscribe() {
			@Override
			protected void doNext(RxMob.Subscriber subscriber) throws Throwable {
				Query query = newQuery(QueryView.USERBEHAVIOR);
				UserBehavior userBehavior = new UserBehavior();
				// COMMON returns all of the user's behaviors. Other types also match the type
				// value.
				if(type == BehaviorType.COMMON){
					query.condition(Condition.eq(userBehavior.appUserId.getName(), Text.valueOf(appUserId)));
				}else{
					query.condition(
							Condition.and(
									Condition.eq(userBehavior.appUserId.getName(), Text.valueOf(appUserId)),
									Condition.eq(userBehavior.type.getName(), com.mob.jimu.query.data.Number.valueOf(type.getValue()))));
				}
				query.sort(Sort.desc(userBehavior.createAt.getName()));
				query.size(count);
				query.offset(page);
				String res = query.query();
				HashMap<String, Object> map = new Hashon().fromJson(res);
				ArrayList<UserBehavior> userList = new ArrayList<UserBehavior>();
				if (map != null && map.containsKey("list") && map.get("list") != null) {
					ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("list");
					for (HashMap<String, Object> item : list) {
						UserBehavior u = new UserBehavior();
						u.parseFromMap(item);
						// As in loadUserBehaviors, the requested type replaces each parsed item's
						// type.
						u.type.set(type);
						userList.add(u);
					}
				}
				subscriber.onNext(userList);
			}
		}).subscribeOnNewThreadAndObserveOnUIThread(new RxMob.Subscriber() {
			@Override
			public void onNext(Object result) {
				callback.onSuccess((ArrayList<UserBehavior>) result);
			}

			@Override
			public void onError(Throwable throwable) {
				callback.onFailed(throwable);
			}
		});
	}

}
