/*
 * Callback receiving a GridSelectedAdapter view holder together with its position.
 */
package view;

import adapter.GridSelectedAdapter;

public interface OnImgClickListener {
    void onClick(GridSelectedAdapter.ViewHolder holder, int position);
}
