/*
 * Callback that the adapters invoke with a tapped view and its row position.
 */
package adapter;

import android.view.View;

public interface OnCustomListener {
   public void onCustomerListener(View view,int position);
}
