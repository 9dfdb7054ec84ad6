/*
 * Holds the title text, progress spinner and icon views of one alert row.
 */
package com.evvalio.unlock.diy;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder  {
    public TextView text_message;
    public ProgressBar ing;
    public ImageView img;
    int type;
}
