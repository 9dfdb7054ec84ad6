/*
 * Fills a RecyclerView with wallpaper thumbnails built from WallPaperBean items. Each holder is
 * sized once in its constructor. onBindViewHolder loads the bound item's first image through Glide
 * and wires a click that opens WallpaperDetailActivity. That activity receives the chosen item
 * plus the whole list serialized to JSON. Within this class the public Scrolling flag is only set
 * and returned by its accessors.
 */
package com.evvalio.unlock.ttwallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evvalio.unlock.R;
import com.evvalio.unlock.ttwallpaper.activity.WallpaperDetailActivity;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;

import java.util.List;

public class WallpaperItemAdapter extends RecyclerView.Adapter<WallpaperItemAdapter.MyViewHolder> {

  private List<WallPaperBean> lists;
  private Context context;
  public boolean Scrolling;

  public void setScrolling(boolean scrolling) {
    Scrolling = scrolling;
  }

  public boolean isScrolling() {
    return Scrolling;
  }

  public WallpaperItemAdapter(List<WallPaperBean> lists, Context context) {
    this.lists = lists;
    this.context = context;
  }

  @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item_layout,null);
    MyViewHolder holder = new MyViewHolder(view);
    return holder;
  }

  /**
   * Rows whose title is empty get no image load and no click listener. Because holders are
   * recycled, such a row has its image and listener cleared from any earlier binding.
   */
  @Override public void onBindViewHolder(MyViewHolder holder, int position) {

    // Only the size is checked here, so lists must be non-null whenever a bind happens.
    // getItemCount reports 0 for a null or empty list.
    if (lists.size() > 0) {
      final WallPaperBean item = lists.get(position);
      if (!TextUtils.isEmpty(item.getTitle())) {
        // Only the first entry of getImages is loaded, so a titled item needs at least one image.
        // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full image
        // loads.
        Glide.with(context).load(item.getImages().get(0).getUrl()).thumbnail(0.1f).into(holder.wallpaper_item_layout_img);

        holder.wallpaper_item_bg.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(context, WallpaperDetailActivity.class);
            intent.putExtra("wallpaper", item);
            // The whole list is serialized by GsonUtils at click time, so it reflects the contents
            // of lists at that moment rather than at bind time.
            intent.putExtra("jsonData", GsonUtils.toJson(lists));
            // The cast below requires context to be an Activity. Calling overridePendingTransition
            // right after startActivity applies the slide-in-from-right animation to this
            // transition.
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
          }
        });
      } else {
        Glide.with(context).load((String) null).into(holder.wallpaper_item_layout_img);
        holder.wallpaper_item_bg.setOnClickListener(null);
      }

    }
  }

  @Override public int getItemCount() {
    return lists != null && lists.size() > 0 ? lists.size() : 0;
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    ImageView wallpaper_item_layout_img;
    RelativeLayout wallpaper_item_bg;

    public MyViewHolder(View itemView) {
      super(itemView);
      wallpaper_item_bg = (RelativeLayout) itemView.findViewById(R.id.wallpaper_item_bg);
      wallpaper_item_layout_img =
          (ImageView) itemView.findViewById(R.id.wallpaper_item_layout_img);
      initLayout();
    }

    /**
     * Runs once per holder. The frame is 226 by 402 and its top margin is 1, each passed through
     * get720WScale, and it is centred. The image fills the frame, so every tile has the same size
     * whatever the image's proportions.
     */
    private void initLayout() {
      RelativeLayout.LayoutParams bg_param =
          new RelativeLayout.LayoutParams(PhoneUtils.getInstance(context).get720WScale(226),
              PhoneUtils.getInstance(context).get720WScale(402));
      bg_param.addRule(RelativeLayout.CENTER_IN_PARENT);
      bg_param.topMargin = PhoneUtils.getInstance(context).get720WScale(1);
      wallpaper_item_bg.setLayoutParams(bg_param);
      RelativeLayout.LayoutParams img_param =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      img_param.addRule(RelativeLayout.CENTER_IN_PARENT);
      wallpaper_item_layout_img.setLayoutParams(img_param);
    }
  }
}
