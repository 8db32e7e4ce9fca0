/*
 * Lists the keys of the content's download URL map as language rows, under the episode title or,
 * when that is null, the English title. A tap builds a DownloadAudioSelectorBean from that
 * language and its URL in the same map, dismisses the dialog, and then calls the listener. The
 * content is in the arguments, while the response and listener are plain fields set by
 * newInstance.
 */
package com.lorvorio.hbo.fragment.downloads;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.adapter.detail.CastTextAdapter;
import com.lorvorio.hbo.bean.DownloadAudioSelectorBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.DownloadUrlRsp;
import com.lorvorio.hbo.dialog.BaseDialogFragment;

import java.util.ArrayList;

import sg.hbo.hbogo.R;

/**
 * The audio languages a content can be downloaded in; choosing one hands its URL to the listener.
 */
public class DownloadAudioSelectorDialog extends BaseDialogFragment {
    /**
     * Set only in newInstance and read in initViews, so the dialog must be built through
     * newInstance.
     */
    private DownloadUrlRsp downloadUrlRsp;
    private OnAudioSelectListener listener;

    public interface OnAudioSelectListener {
        void onAudioSelect(DownloadAudioSelectorBean data);
    }

    public static DownloadAudioSelectorDialog newInstance(DownloadUrlRsp downloadUrlRsp, OnAudioSelectListener listener, ContentBean content) {
        DownloadAudioSelectorDialog dialog = new DownloadAudioSelectorDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", content);
        dialog.setArguments(bundle);
        dialog.downloadUrlRsp = downloadUrlRsp;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_audio_selector;
    }

    @Override
    protected void initViews(View view) {
        ContentBean content = (ContentBean) getArguments().getSerializable("content");
        ((TextView) view.findViewById(R.id.tv_title)).setText(content.getEpisodeTitle() != null
                ? content.getEpisodeTitle() : content.getEnglishTitle());
        RecyclerView languages = view.findViewById(R.id.rv_list);
        languages.setLayoutManager(new LinearLayoutManager(getContext()));
        CastTextAdapter adapter = new CastTextAdapter(R.layout.item_more);
        // The key set is copied into a list, so row order follows the map's iteration order.
        adapter.setNewData(new ArrayList<>(downloadUrlRsp.getDownloadURLs().keySet()));
        adapter.setOnItemClickListener((list, row, position) -> {
            DownloadAudioSelectorBean selected = new DownloadAudioSelectorBean();
            selected.setLanguage(adapter.getData().get(position));
            // The URL is looked up by the same key the row shows, so the language and URL always
            // match.
            selected.setUrl(downloadUrlRsp.getDownloadURLs().get(selected.getLanguage()));
            // The dialog closes before the listener runs.
            dismiss();
            listener.onAudioSelect(selected);
        });
        languages.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }
}
