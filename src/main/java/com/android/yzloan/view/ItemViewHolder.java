/*
 * Holds one item's icon, title, subtitle and progress views together with its owning ItemAdapter;
 * the view fields start null and are assigned after construction.
 */
package com.android.yzloan.view;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
   final ItemAdapter owner;
   ImageView iconView;
   TextView titleView;
   TextView subtitleView;
   ProgressBar progressBar;

   ItemViewHolder(ItemAdapter owner) {
      this.owner = owner;
   }
}
