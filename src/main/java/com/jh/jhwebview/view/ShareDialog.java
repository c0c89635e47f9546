package com.jh.jhwebview.view;

import android.content.Context;
import android.content.Intent;

import com.jh.publicshareinterface.interfaces.IshareView;

/**
 * 网页分享：用系统的分享面板分享网页的标题、内容和地址
 */
public class ShareDialog {

    private final Context context;
    private final ShareView shareView;

    public ShareDialog(Context context) {
        this.context = context;
        shareView = new ShareView(context);
    }

    public IshareView getShareView() {
        return shareView;
    }

    /** 打开系统的分享面板：调用方在打开后才设这次的分享内容，等内容设好后再打开 */
    public void show() {
        // Only marks this dialog as waiting. The chooser opens after the next
        // ShareView.setContent.
        shareView.pending = this;
    }

    void open() {
        String text = shareView.getText();
        // No address yet, so wait again for the next setContent.
        if (text == null) {
            shareView.pending = this;
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareView.title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, shareView.title);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** 系统分享面板由系统关闭，这里没有要关闭的界面 */
    public void dismiss() {
    }

    /**
     * 分享内容：地址、标题、各分享方式的文字（键为分享方式）
     */
    public static class ShareView implements IshareView {
        private final Context context;
        String url;
        String squareUrl;
        String title;
        String imgUrl;
        String message;
        String actionName;
        java.util.Map<Integer, String> contents;
        IShareShortUrlContent shortUrlContent;
        /** 等内容设好后要打开的分享面板 */
        ShareDialog pending;

        ShareView(Context context) {
            this.context = context;
        }

        /** 系统中能否分享文字 */
        public boolean canShare() {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        }

        public void setContent(String url, String title, java.util.Map<Integer, String> contents, String imgUrl,
                               String message, String actionName) {
            this.url = url;
            this.title = title;
            this.contents = contents;
            this.imgUrl = imgUrl;
            this.message = message;
            this.actionName = actionName;
            if (pending != null) {
                // 设内容的一方接着还会设取短链文字的方法，设完再打开
                new android.os.Handler(android.os.Looper.getMainLooper()).post(pending::open);
                // Cleared in the same call, so each show opens the chooser at most once.
                pending = null;
            }
        }

        public void setSquareUrl(String squareUrl) {
            this.squareUrl = squareUrl;
        }

        @Override
        public void clearTags() {
            // imgUrl, message, actionName and the short url method are kept for the next share.
            url = null;
            squareUrl = null;
            title = null;
            contents = null;
        }

        @Override
        public void setGetShortUrlContent(IShareShortUrlContent content) {
            shortUrlContent = content;
        }

        String getText() {
            // No address means nothing to share yet, and open keeps waiting.
            if (url == null && squareUrl == null) {
                return null;
            }
            // The square url is used over the page url when both are set.
            String shareUrl = squareUrl != null ? squareUrl : url;
            // 各分享方式的文字已按格式生成；没有时才由取短链文字的方法生成
            String content = contents == null ? null : contents.get(0);
            if (content == null && shortUrlContent != null) {
                content = shortUrlContent.getShareShortUrlContent(shareUrl, imgUrl, title, null, message, actionName, 0);
            }
            // Falls back to the bare address, so once an address exists the text is never null.
            return content != null ? content : shareUrl;
        }
    }
}
