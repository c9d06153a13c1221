/*
 * Callback receiving the tapped row's view and its adapter position.
 */
package com.talbevio.g;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
