package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.ccp.bean.PictrueInfo;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.utils.ImageLoader;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话中的图片（extras "chatId"、"msgId"）：可左右翻看，从点开的那张开始
 */
public class PublishImgShowActivity extends BaseActivity {

	/**
	 * The bundle must carry "chatId" and "msgId", which onCreate reads.
	 */
	public static void startViewPicToChat(Context context, Bundle bundle) {
		context.startActivity(new Intent(context, PublishImgShowActivity.class).putExtras(bundle));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msgId = getIntent().getStringExtra("msgId");
		final List<String> urls = new ArrayList<String>();
		int current = 0;
		for (ChatEntity e : ChatContentDao.getInstance(this).findChatContents(
				CCPMessageHandler.getInstance().getCurrentUserId(), getIntent().getStringExtra("chatId"))) {
			// Only entries with filetype 2 get a page. Other entries do not count toward the
			// index.
			if (e.getFiletype() != 2) {
				continue;
			}
			PictrueInfo info = GsonUtil.parseMessage(e.getContent(), PictrueInfo.class);
			// Taken before add, so this is the index the image is about to get. If the tapped
			// message is the third image, current is 2. With no match the pager starts at 0.
			if (e.getMessageid().equals(msgId)) {
				current = urls.size();
			}
			// If the content does not parse, the local file path is shown instead.
			urls.add(info != null ? info.getUrl() : e.getLocalpath());
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PublishImgShowActivity.this);
				ImageLoader.getInstance(PublishImgShowActivity.this).DisplayImage(urls.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter; without an adapter, setCurrentItem has no effect.
		pager.setCurrentItem(current);
		setContentView(pager);
	}
}
