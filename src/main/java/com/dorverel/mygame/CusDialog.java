package com.dorverel.mygame;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dorverel.mygame.databinding.LayoutCusDialogBinding;

/**
 * 自定义确认框 (layout_cus_dialog): a title, scrolling content, and the cancle / sure buttons; each
 * button closes the dialog and runs its action.
 */
public class CusDialog extends Dialog {

    public CusDialog(Context context, String title, String content, Runnable onSure, Runnable onCancle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutCusDialogBinding binding = LayoutCusDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.title.setText(title);
        binding.content.setText(content);
        binding.sure.setOnClickListener(v -> {
            dismiss();
            onSure.run();
        });
        binding.cancle.setOnClickListener(v -> {
            dismiss();
            onCancle.run();
        });
    }
}
