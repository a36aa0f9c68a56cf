/*
 * initPresenter creates FeedbackPresenter. initView asks it for the list as soon as the views
 * exist, and results come back through onSubmitSuccess and showFeedbackList. Picked image URIs
 * collect in images until a submit succeeds, and submit sends them with the text as one
 * comma-joined string. After a successful submit the form is cleared and the list is loaded again.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.UserFeedbackListBean;
import cn.tortavan.unzip.rar.FeedbackContract;
import cn.tortavan.unzip.rar.FeedbackPresenter;
import cn.tortavan.unzip.rar.R;

/**
 * The feedback screen: text and pictures in, submit, and the feedback sent before with its replies.
 */
public class FeedBackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View {
    /**
     * onActivityResult matches this code to tell the image pick apart from other results.
     */
    private static final int REQUEST_IMAGES = 1;
    public EditText etContent;
    public TextView tvAddImage;
    public ArrayAdapter<String> listAdapter;
    /**
     * URI strings of every picked image, in pick order. Each new pick appends, so the same image
     * can appear twice.
     */
    private final List<String> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FeedbackPresenter();
    }

    @Override
    public void initView() {
        setTitle(R.string.feedback);
        etContent = findViewById(R.id.et_content);
        tvAddImage = findViewById(R.id.tv_add_image);
        // Any app that supplies images may answer. EXTRA_ALLOW_MULTIPLE lets it return several at
        // once through ClipData.
        tvAddImage.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_IMAGES));
        // Two images give "uri1,uri2"; no images give an empty string.
        findViewById(R.id.btn_submit).setOnClickListener(v ->
                mPresenter.submitFeedback(TextUtils.join(",", images), etContent.getText().toString()));
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_feedback)).setAdapter(listAdapter);
        mPresenter.loadFeedbackList(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Multiple picks arrive in ClipData and a single pick in getData, so both are read.
        // ClipData is checked first.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                images.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            images.add(data.getData().toString());
        }
        // Shows the running total: picks of 2 and then 1 show 3.
        tvAddImage.setText(getString(R.string.feedback_images, images.size()));
    }

    @Override
    public void onSubmitSuccess() {
        etContent.setText("");
        images.clear();
        tvAddImage.setText(R.string.add_image);
        mPresenter.loadFeedbackList(0);
    }

    @Override
    public void showFeedbackList(List<UserFeedbackListBean> list) {
        listAdapter.clear();
        for (UserFeedbackListBean item : list) {
            // An empty or null reply shows the content alone; otherwise the reply goes on a second
            // line.
            listAdapter.add(TextUtils.isEmpty(item.reply) ? item.content : item.content + "\n" + getString(R.string.feedback_reply, item.reply));
        }
    }
}
