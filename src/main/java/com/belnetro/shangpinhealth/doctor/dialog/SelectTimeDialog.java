/*
 * Counter dialog in which the minus and plus buttons change a count shown in the num view,
 * starting from currentNum 1. The commit button passes the shown text to onSure and then
 * dismisses. Views are looked up in onCreate after initDialog centers the window at 80% of the
 * screen width.
 */
package com.belnetro.shangpinhealth.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;

public class SelectTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Never goes below 0, because the subtract branch only decrements from 1 or more.
     */
    private int currentNum=1;
    private LayoutInflater layoutInflater;
    private ImageView reduce,add;
    private TextView sure,num,cancel;
    private Context context;

    /**
     * Only the two-argument constructor applies a theme and sets layoutInflater. Both constructors
     * set context, which initDialog needs.
     */
    public SelectTimeDialog(Context context) {
        super(context);
        this.context=context;
    }

    public SelectTimeDialog(Context context, int theme) {
        super(context, theme);
        layoutInflater = LayoutInflater.from(context);
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guahao);
        initDialog();
        reduce=(ImageView)findViewById(R.id.shop_cart_subtract);
        add=(ImageView)findViewById(R.id.shop_cart_add);
        sure=(TextView)findViewById(R.id.commit_btn);
        cancel=(TextView)findViewById(R.id.cancel_btn);
        num=(TextView)findViewById(R.id.shop_cart);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    private void initDialog() {
        Window dialogWindow = getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commit_btn:
                // Passes num's text, not currentNum. Before any tap, that text is whatever the
                // layout sets.
                if (currentNum >=0) {
                    onSure(num.getText().toString());
                    dismiss();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.shop_cart_subtract:
                // For example, 1 becomes 0; a further tap at 0 shows a toast instead of
                // decrementing.
                if(currentNum>=1){
                    currentNum--;
                    num.setText(currentNum+"");
                }else{
                    Toast.makeText(getContext(), "最少为0次", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_cart_add:
                currentNum++;
                num.setText(currentNum+"");
                break;
        }
    }

    /**
     * Reads num's text into a local and does nothing else; a subclass overrides it to act on the
     * committed count.
     */
    public void onSure(String s){
        String number=num.getText().toString();
    }
}
