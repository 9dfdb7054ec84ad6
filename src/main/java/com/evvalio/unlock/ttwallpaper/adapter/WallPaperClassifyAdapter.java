/*
 * Fills a RecyclerView with one tile per WallPaperClassifyBean: a rounded image with a name
 * centred over it. onCreateViewHolder inflates the tile, and the ViewHolder constructor sets its
 * sizes, margin, corner radius and text style once. onBindViewHolder then only sets the drawable
 * and the name and attaches a click listener. The constructor keeps the list and context by
 * reference, and every bind reads them.
 */
package com.evvalio.unlock.ttwallpaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperClassifyBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WallPaperClassifyAdapter extends RecyclerView.Adapter<WallPaperClassifyAdapter.ViewHolder> {

  private List<WallPaperClassifyBean> list;
  private Context context;

  public WallPaperClassifyAdapter(Context context, List<WallPaperClassifyBean> list) {
    this.context = context;
    this.list = list;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallclassify_type, null);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
    // Binding is skipped for a null or empty list. getItemCount returns 0 in both cases, so
    // RecyclerView asks for no positions.
    if (list != null && list.size() > 0) {
      WallPaperClassifyBean bean = list.get(position);
      holder.roundedImageView.setBackgroundResource(bean.getDrawable());
      holder.tvname.setText(bean.getTvname());

      // Each bind sets a new listener, which replaces the one left from the holder's earlier
      // position. It captures this bind's position and shows it in a toast; duration 0 is
      // Toast.LENGTH_SHORT.
      holder.roundedImageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Toast.makeText(context, "点击ble" + position, 0).show();
        }
      });
    }
  }

  @Override public int getItemCount() {
    return list != null && list.size() > 0 ? list.size() : 0;
  }

  /**
   * The holder is a non-static inner class so that it can read the adapter's context when it sets
   * the corner radius.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    RoundedImageView roundedImageView;
    TextView tvname;
    RelativeLayout rl_bg;

    public ViewHolder(View itemView) {
      super(itemView);
      roundedImageView = (RoundedImageView) itemView.findViewById(R.id.wallpaper_item_layout_img);
      tvname = (TextView) itemView.findViewById(R.id.tv_name);
      rl_bg = (RelativeLayout) itemView.findViewById(R.id.wallpaper_item_layout_bg);
      initdata();
    }

    /**
     * Runs once per holder from the constructor, so these layout params hold for every tile,
     * whichever bean is bound later. Image width and height go through get720WScale and the text
     * size through getScaleTextSize. The 40 top margin is passed to setMargins unscaled, as raw
     * pixels.
     */
    private void initdata() {

      LinearLayout.LayoutParams rl_params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      rl_params.setMargins(0, 40, 0, 0);
      rl_bg.setLayoutParams(rl_params);

      RelativeLayout.LayoutParams img_param =
          new RelativeLayout.LayoutParams(TTApplication.getPhoneUtils().get720WScale(240),
              TTApplication.getPhoneUtils().get720WScale(180));
      img_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
      roundedImageView.setLayoutParams(img_param);
      float roundRadius =
          TTApplication.getAppThemeUtil().getFilletRadius(context);
      this.roundedImageView.setCornerRadius(roundRadius);

      RelativeLayout.LayoutParams tv_params =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
      tvname.setLayoutParams(tv_params);
      tvname.setTextColor(Color.BLACK);
      tvname.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(24));
    }
  }
}
