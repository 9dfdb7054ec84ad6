/*
 * Shows a five-column grid of category titles above a hot/new toggle, and hosts a
 * ClassLocksFragmentNew child in the bottom frame that lists content for the chosen category and
 * ordering. initData builds the title list and adapter, then creates the child with arguments from
 * the saved category id. Taps on grid items and on the two toggle areas only post messages. The
 * handler then updates highlight state, calls reLoad on the child with mType and hotornew, and
 * saves mType under "UX_CLASSIFY_HOTNEW_TYPE". mType and hotornew are static, so the current
 * selection is shared by every instance of this class.
 */
package com.evvalio.unlock.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.ClassifyTitle;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.tab.TabFragment;
import com.obvelia.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends TabFragment<DailyLockerMainActivity>
{

	/**
	 * Bundle key for the category id passed to the child fragment.
	 */
	public static final String KEY_ID = "id";

	/**
	 * Bundle key for the ordering value ("hottest" or "newest") passed to the child fragment.
	 */
	public static final String KEY_TYPE = "type";

	/**
	 * Handler message codes: a category tap carries its ClassifyTitle in obj, while the two toggle
	 * codes carry nothing.
	 */
	public static final int TITLE_UPDATE = 10000;
	public static final int SELECT_HOT = 10001;
	public static final int SELECT_NEW = 10002;

	/**
	 * Current category id, defaulting to "177", the first and initially highlighted entry of
	 * getTitleList.
	 */
	public static String mType = "177";
	/**
	 * Current ordering, set only to "hottest" or "newest" in this class and passed with mType to
	 * every reLoad.
	 */
	public static String hotornew = "hottest";

	@Override
	protected int getContentView()
	{
		return R.layout.fragment_classify;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// initData uses classfy_rv, so the views from findViews must already be bound when this
		// runs.
		getHostActivity().showDiy();
		initData();
	}

	private RecyclerView classfy_rv;
	private ImageView classfy_img_line;
	private LinearLayout classfy_hotornew_ll;
	private RelativeLayout classfy_hotornew_leftrl;
	private RelativeLayout classfy_hotornew_rightrl;
	private TextView classfy_hotornew_hot;
	private TextView classfy_hotornew_new;
	private FrameLayout classfy_bottom_fl;

	@Override
	protected void findViews(View view)
	{
		classfy_rv = (RecyclerView) view.findViewById(R.id.classfy_rv);
		classfy_img_line = (ImageView) view.findViewById(R.id.classfy_img_line);
		classfy_hotornew_ll = (LinearLayout) view.findViewById(
				R.id.classfy_hotornew_ll);
		classfy_hotornew_leftrl = (RelativeLayout) view.findViewById(
				R.id.classfy_hotornew_leftrl);
		classfy_hotornew_rightrl = (RelativeLayout) view.findViewById(
				R.id.classfy_hotornew_rightrl);
		classfy_hotornew_hot = (TextView) view.findViewById(
				R.id.classfy_hotornew_hot);
		classfy_hotornew_new = (TextView) view.findViewById(
				R.id.classfy_hotornew_new);
		classfy_bottom_fl = (FrameLayout) view.findViewById(R.id.classfy_bottom_fl);

		// Each size is a number passed through PhoneUtils.get720WScale rather than used directly
		// as pixels, e.g. 140 for the grid height and 2 for the divider line.
		LinearLayout.LayoutParams rv_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils
						.getInstance(getActivity()).get720WScale(140));
		classfy_rv.setLayoutParams(rv_param);

		LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils
						.getInstance(getActivity()).get720WScale(2));
		classfy_img_line.setLayoutParams(line_param);
		classfy_img_line.setBackgroundColor(getResources().getColor(
				R.color.dialog_left_bg_normal));

		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils
						.getInstance(getActivity()).get720WScale(70));
		classfy_hotornew_ll.setLayoutParams(ll_param);

		LinearLayout.LayoutParams leftrl_param = new LinearLayout.LayoutParams(
				PhoneUtils.getInstance(getActivity()).get720WScale(144),
				LinearLayout.LayoutParams.MATCH_PARENT);
		classfy_hotornew_leftrl.setLayoutParams(leftrl_param);

		LinearLayout.LayoutParams rightrl_param = new LinearLayout.LayoutParams(
				PhoneUtils.getInstance(getActivity()).get720WScale(144),
				LinearLayout.LayoutParams.MATCH_PARENT);
		classfy_hotornew_rightrl.setLayoutParams(rightrl_param);

		RelativeLayout.LayoutParams hot_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		hot_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		classfy_hotornew_hot.setLayoutParams(hot_param);
		classfy_hotornew_hot.setTextSize(PhoneUtils.getInstance(getActivity())
				.getScaleTextSize(32));

		RelativeLayout.LayoutParams new_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		new_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		classfy_hotornew_new.setLayoutParams(new_param);
		classfy_hotornew_new.setTextSize(PhoneUtils.getInstance(getActivity())
				.getScaleTextSize(32));

		// Starts with "hot" highlighted, which matches initData resetting hotornew to "hottest".
		classfy_hotornew_hot.setTextColor(getResources().getColor(
				R.color.message_item_sixin));
		classfy_hotornew_new.setTextColor(getResources().getColor(
				R.color.classify_sigin_text));

		// Both toggle areas post to the handler, which recolours the labels, sets hotornew and
		// reloads the child in one place.
		classfy_hotornew_leftrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handler.sendEmptyMessage(SELECT_HOT);
			}
		});
		classfy_hotornew_rightrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handler.sendEmptyMessage(SELECT_NEW);
			}
		});
	}

	/**
	 * Category entries; getDot is 1 on the highlighted entry and 0 on the others.
	 */
	private List<ClassifyTitle> list;
	private ClassifyMyAdapter adapter;
	private ClassLocksFragmentNew classLocksFragment;

	private void initData()
	{
		// getTitleList assigns the list field itself; its return value is not used here.
		getTitleList();
		adapter = new ClassifyMyAdapter();
		// Five columns, so the ten titles fill two rows.
		GridLayoutManager ggLayoutManager = new GridLayoutManager(
				getActivity(), 5);

		classfy_rv.setLayoutManager(ggLayoutManager);
		classfy_rv.setAdapter(adapter);

		classLocksFragment = new ClassLocksFragmentNew();
		// Restores the last category saved by the handler; only the category is stored, never the
		// ordering.
		String keyid = TTApplication.getProcessDataSPOperator().getValueByKey(
				"UX_CLASSIFY_HOTNEW_TYPE", "177");
		mType = keyid;
		Bundle bundle = new Bundle();
		bundle.putString(KEY_ID, keyid);
		// The child always starts with "hottest", so the static hotornew is reset here in case it
		// still holds "newest" from an earlier instance.
		hotornew = "hottest";
		bundle.putString(KEY_TYPE, "hottest");
		classLocksFragment.setArguments(bundle);

		// setArguments above must come before the transaction attaches the child.
		initFragmentData();
		// restore the highlighted category from the saved type
		if (!keyid.equals("177"))
		{
			// getTitleList already marks only "177", which is why this loop is skipped for that
			// id. A saved "83" gives dot 1 on the sixth entry and 0 elsewhere. An id matching no
			// entry leaves every dot at 0.
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i).getType().equals(keyid))
				{
					list.get(i).setDot(1);
				} else
				{
					list.get(i).setDot(0);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a new list on each call, replacing any earlier one, with only "177" marked as
	 * selected.
	 */
	private List<ClassifyTitle> getTitleList()
	{
		list = new ArrayList<ClassifyTitle>();
		list.add(new ClassifyTitle("177", "密码",
				1));
		list.add(new ClassifyTitle("179",
				"音效", 0));
		list.add(new ClassifyTitle("178",
				"极难", 0));
		list.add(new ClassifyTitle("174", "明星", 0));
		list.add(new ClassifyTitle("175", "创意", 0));
		list.add(new ClassifyTitle("83", "动漫", 0));
		list.add(new ClassifyTitle("1", "炫酷", 0));
		list.add(new ClassifyTitle("10", "清新", 0));
		list.add(new ClassifyTitle("81", "爱情", 0));
		list.add(new ClassifyTitle("82", "萌宠", 0));
		return list;
	}

	private class ClassifyMyAdapter extends
			RecyclerView.Adapter<ClassifyMyAdapter.MyViewHolder>
	{

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
		{
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.classfy_rv_item, null);
			MyViewHolder holder = new MyViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder myViewHolder, final int i)
		{
			// Dot 0 draws grey text and a transparent underline. Dot 1 uses the highlight colour
			// for both text and underline.
			if (list.get(i).getDot() == 0)
			{
				myViewHolder.classfy_rv_item_text
						.setTextColor(getResources().getColor(
								R.color.classify_sigin_text));
				myViewHolder.classfy_rv_item_line
						.setBackgroundColor(getResources().getColor(
								R.color.transparent));
			} else if (list.get(i).getDot() == 1)
			{
				myViewHolder.classfy_rv_item_text
						.setTextColor(getResources().getColor(
								R.color.message_item_sixin));
				myViewHolder.classfy_rv_item_line
						.setBackgroundColor(getResources().getColor(
								R.color.message_item_sixin));
			}
			myViewHolder.classfy_rv_item_text.setText(list.get(i).getTitle());
			// The listener captures the bind position i, which stays valid because the list is
			// only rebuilt in getTitleList and never reordered.
			myViewHolder.classfy_rv_item_rl
					.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							handler.sendMessage(handler.obtainMessage(
									TITLE_UPDATE, list.get(i)));
						}
					});
		}

		@Override
		public int getItemCount()
		{
			return list.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder
		{
			RelativeLayout classfy_rv_item_rl;
			TextView classfy_rv_item_text;
			ImageView classfy_rv_item_line;

			public MyViewHolder(View itemView)
			{
				super(itemView);
				classfy_rv_item_rl = (RelativeLayout) itemView
						.findViewById(R.id.classfy_rv_item_rl);
				classfy_rv_item_text = (TextView) itemView
						.findViewById(R.id.classfy_rv_item_text);
				classfy_rv_item_line = (ImageView) itemView
						.findViewById(R.id.classfy_rv_item_line);

				// Row height, text size and the 36 by 5 underline bar below each title are all set
				// in code through PhoneUtils, not taken from the item layout.
				RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtils
								.getInstance(getActivity()).get720WScale(65));
				classfy_rv_item_rl.setLayoutParams(rl_param);

				RelativeLayout.LayoutParams text_param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				text_param.addRule(RelativeLayout.CENTER_IN_PARENT);
				classfy_rv_item_text.setLayoutParams(text_param);
				classfy_rv_item_text.setTextSize(PhoneUtils
						.getInstance(getActivity()).getScaleTextSize(30));

				RelativeLayout.LayoutParams line_param = new RelativeLayout.LayoutParams(
						PhoneUtils.getInstance(getActivity()).get720WScale(36),
						PhoneUtils.getInstance(getActivity()).get720WScale(5));
				line_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				line_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				classfy_rv_item_line.setLayoutParams(line_param);
			}
		}
	}

	/**
	 * Runs on the thread that created the fragment, so clicks and adapter updates are handled in
	 * order there.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case TITLE_UPDATE:
				ClassifyTitle data = (ClassifyTitle) msg.obj;
				// Matching is by title, not type, so selecting "动漫" sets dot 1 on that entry and 0
				// on the other nine.
				if (list.size() > 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						if (list.get(i).getTitle().equals(data.getTitle()))
						{
							list.get(i).setDot(1);
						} else
						{
							list.get(i).setDot(0);
						}
					}
				}
				adapter.notifyDataSetChanged();
				// mType changes before reLoad, so the child gets the new category with the current
				// ordering.
				mType = data.getType();
				classLocksFragment.reLoad(mType, hotornew);
				TTApplication
						.getProcessDataSPOperator()
						.putValue("UX_CLASSIFY_HOTNEW_TYPE", mType);
				break;
			// The toggle cases leave mType unchanged and save it again; hotornew is not stored, so
			// a new instance starts at "hottest".
			case SELECT_HOT:
				classfy_hotornew_hot.setTextColor(getResources().getColor(
						R.color.message_item_sixin));
				classfy_hotornew_new.setTextColor(getResources().getColor(
						R.color.classify_sigin_text));
				hotornew = "hottest";
				classLocksFragment.reLoad(mType, hotornew);
				TTApplication
						.getProcessDataSPOperator()
						.putValue("UX_CLASSIFY_HOTNEW_TYPE", mType);
				break;
			case SELECT_NEW:
				classfy_hotornew_hot.setTextColor(getResources().getColor(
						R.color.classify_sigin_text));
				classfy_hotornew_new.setTextColor(getResources().getColor(
						R.color.message_item_sixin));
				hotornew = "newest";
				classLocksFragment.reLoad(mType, hotornew);
				TTApplication
						.getProcessDataSPOperator()
						.putValue("UX_CLASSIFY_HOTNEW_TYPE", mType);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Replaces whatever is in the bottom frame with classLocksFragment, so initData must create
	 * that child first; commit runs later, not at once.
	 */
	private void initFragmentData()
	{

		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.classfy_bottom_fl, classLocksFragment);
		transaction.commit();
	}

}
