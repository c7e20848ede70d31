package com.android.yzloan.view;

import android.widget.BaseAdapter;

/**
 * List adapter whose rows keep their views in an ItemViewHolder.
 */
abstract class ItemAdapter extends BaseAdapter {
}
