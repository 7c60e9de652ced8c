/*
 * Shows a bottom popup holding a WheelPicker filled with the given strings and anchored to the
 * parent view. It is shown from inside the constructor, so creating one displays it. Each wheel
 * change goes straight into the supplied TextView with no confirm step, and tapping outside closes
 * the window.
 */
package view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelPicker;
import com.alderia.job_company.R;

import java.util.List;

/**
 * 点击空白处关闭
 */
public class MainDialog extends PopupWindow implements   View.OnClickListener{
    private View root;

    private WheelPicker wheelPicker;

    private List<String>list;
    private TextView text;
    private String  data;


    public MainDialog(Context context, View parent, List<String> list, TextView text, String tittle) {
        super(context);
        this.list=list;
        this.text=text;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.popwindow_post_job_dialog, null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windows = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        // FILL_PARENT makes getWidth() return -1, and -1 / 3 is 0, so xpos is a third of the
        // display width: 360 on a 1080-pixel display.
        int xpos = windows.getDefaultDisplay().getWidth()/3 - this.getWidth()/3;
        wheelPicker = (WheelPicker)root.findViewById(R.id.main_wheel_picker);
        wheelPicker.setItemSpace(context.getResources().getDimensionPixelOffset(R.dimen.dim120));
        wheelPicker.setTextColor(0xff47474a);
        this.setContentView(root);

        wheelPicker.setData(list);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int position, String data) {
                // The field is qualified with MainDialog.this because the callback parameter of
                // the same name hides it.
                MainDialog.this.data=data;
                text.setText(data);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        // The parent view only supplies the window token for showAtLocation; the content shown is
        // root.
        this.showAtLocation(parent, Gravity.BOTTOM, xpos, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
