/*
 * Shows an ad's dislike reasons in the app's own list dialog: the constructor takes the filter
 * words from the DislikeInfo, onCreate lists their names, and a tap dismisses the dialog and
 * passes the chosen FilterWord to the listener set through setOnDislikeItemClick.
 */
package com.dorverel.mygame.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.dorverel.mygame.R;
import com.dorverel.mygame.databinding.DlgDislikeCustomBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own dislike dialog (layout dlg_dislike_custom): lists the ad's filter words; choosing one closes the
 * dialog and hands the word to OnDislikeItemClick.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> filterWords;
    private OnDislikeItemClick onDislikeItemClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        filterWords = dislikeInfo.getFilterWords();
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        // The layout from getLayoutId is the first child of the content view, so the binding
        // attaches to that view instead of inflating a new one.
        DlgDislikeCustomBinding binding = DlgDislikeCustomBinding.bind(content.getChildAt(0));
        List<String> names = new ArrayList<>();
        for (FilterWord word : filterWords) {
            names.add(word.getName());
        }
        binding.lvDislikeCustom.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // names was built in filterWords order, so the tapped position indexes the same word; the
        // dialog closes even when no listener is set.
        binding.lvDislikeCustom.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(filterWords.get(position));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The list view id handed back to the base class alongside the layout.
        return new int[]{R.id.lv_dislike_custom};
    }
}
