/*
 * Collects feedback text and, on send, hands it to a mail app as a mailto message with the
 * feedback title as subject; blank text only shows a toast.
 */
package com.melvorix.camera.v2.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragment;
import com.melvorix.camera.v2.util.ToastUtil;

/**
 * Feedback: the text is sent with the user's mail app.
 */
public class FeedbackFragment extends BaseFragment {
    private static final String FEEDBACK_MAIL = "YOUR_FEEDBACK_MAIL";

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback, null);
        initTopBar(root, getString(R.string.feedback));
        EditText text = root.findViewById(R.id.et_feedback);
        root.findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Trimmed only for this check, so text made of spaces counts as empty, while the sent
            // text keeps its own spacing.
            if (TextUtils.isEmpty(text.getText().toString().trim())) {
                ToastUtil.showToast(getActivity(), getString(R.string.feedback_empty));
                return;
            }
            // ACTION_SENDTO with a mailto URI lets only mail apps answer.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_MAIL));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
            intent.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
            startActivity(intent);
        });
        return root;
    }
}
