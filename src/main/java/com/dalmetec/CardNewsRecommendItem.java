/*
 * Renders one card-style news row. getView inflates the layout, sizes the picture and assigns
 * every view field the base class needs; setData fills the title, date, read count, pin marker and
 * read color, then delegates to the base class; drawView loads the picture. A click passes the
 * news to a LimitReadManager whose callback, gotoNewsContent, opens a content screen and greys the
 * title. The manager and callback exist only after the Context constructor has run, and setData
 * must have set newsDTO before a click.
 */
package com.dalmetec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.utils.CellphonePropertiesUtils;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.activity.NewsContentActivity_forVideo;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;
import com.jh.publicintelligentsupersion.utils.DisplayUtils;
import com.jh.util.DensityUtil;
import com.jh.utils.DakaDefaultImageUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardNewsRecommendItem extends BaseNewsRecommend<Serializable> {
	
	/**
	 * Leaves context and manager null, so a click on a row built this way reaches a null manager.
	 */
	public CardNewsRecommendItem() {
	}
	public CardNewsRecommendItem(Context context){
		this.context = context;
		init();
	}
	private Context context;//当点击item是，需要找到当前上线文
	private LimitReadManager manager;//每一条item自己处理阅读权限判断
    private ReturnNewsDTO newsDTO;
    private PartDTO mPartDTO;
    private View view;
    private TextView title;
 
    private ImageView icon;
    private ImageView ontop;
    private TextView comment_count;
    private int grayColor = Color.parseColor("#999999");
    private int lightColor = Color.parseColor("#333333");
	private int  itemImageWidth ;
	private int itemImageHeight;
	/**
	 * Matches a dot followed by a common image extension in any case, for example ".JPG" or
	 * ".png".
	 */
	private static final Pattern pattern = Pattern.compile("\\.(?i)((jpg)|(png)|(gif)|(bmp)|(jpeg))");
    private Matcher matcher;
    private String newUrl;
    private String imgType = null;
    private boolean isHideCommentCount = false;
    private TextView tv_time;
	
	@Override
	public View getView(Context context) {
		CellphonePropertiesUtils.Screen screenPix = CellphonePropertiesUtils.getScreenPix(context);
		//边距值 18dp
    	int padding = (int) DensityUtil.dip2px(context, 18);
		// Card width is the screen width minus 18dp on each side, and the height keeps a 580:384
		// ratio; on a 1080-pixel screen at density 3 the padding is 54 px, giving 972 by 643 after
		// integer division.
		itemImageWidth = (screenPix.widthPixels) - padding * 2;
		itemImageHeight =  itemImageWidth* 384/580;
		
		view = View.inflate(context, R.layout.card_list_item_recmmend, null);
		title = (TextView) view.findViewById(R.id.tv_title);
		createdate = (TextView) view.findViewById(R.id.createdate);
		icon = (ImageView) view.findViewById(R.id.tv_icon);//新闻图标
		//改变icon的大小
		int imgWidth = DisplayUtils.getWidth(context) - DisplayUtils.dip2px(context, 120);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
		layoutParams.width = imgWidth;
		layoutParams.height = (int) ( imgWidth / 1.93);
		icon.setLayoutParams(layoutParams);
        DakaDefaultImageUtils.setDefaultImage(icon);
        ontop = (ImageView) view.findViewById(R.id.ontop);//置顶
        
		review = (ImageView) view.findViewById(R.id.review);
		adudio = (ImageView) view.findViewById(R.id.audio);
		video = (ImageView) view.findViewById(R.id.videotype);
		gold_limit = (ImageView) view.findViewById(R.id.gold_limit);
		jurisdiction_limit = (ImageView) view.findViewById(R.id.jurisdiction_limit);
		appname=(TextView) view.findViewById(R.id.appname);
		comment_count = (TextView)view.findViewById(R.id.comment_count);
		// The click listener is attached to view, so this must follow inflation.
		setClick();
		return view;
	}
	/*
	 * 初始化阅读权限管理及点击后的跳转回调
	 */
	private void init(){
		
		manager = new LimitReadManager(context);
		NewsLimitReadCallbackImpl callback = new NewsLimitReadCallbackImpl(context){
			@Override
			public void gotoNewsContent(ReturnNewsDTO news,
					PartDTO mRecommend, int workType) {
				List<ReturnNewsDTO> returnNewsDTOs = new ArrayList<ReturnNewsDTO>();
				returnNewsDTOs.add(news);
				// News with state 2 opens the image gallery and is marked read on the object
				// (status 4) and in the praise/step database; all other news opens an article
				// screen.
				if (news.getNewsState() == 2) {
					news.setStatus(4);// 设置为已读状态
					AtlasContentActivity.ShowAtlasContentActivity(CardNewsRecommendItem.this.context, 0, returnNewsDTOs, false, 0, 
							AtlasContentActivity.AtlasType.Image, 0, null, -1, newUrl);
					NewsPraiseStepDBHelper.getInstance().updateNewsHasRead(news.getNewsId());
					
				} else {
					// The column name defaults to "推荐" when the news has no part name, and a
					// non-empty newsTitle from the base class overrides both.
					String columnName = "";
					if (TextUtils.isEmpty(news.getPartName())) {
						columnName="推荐";
					}else{
						columnName = news.getPartName();
					}
					
					if (!TextUtils.isEmpty(newsTitle)) {
						columnName = newsTitle;
					}
					// Publish method 2 opens the video variant; both branches cast the stored
					// context to Activity, so the item must be built with an Activity.
					if (news.getPublishMethod() == 2) {
						NewsContentActivity_forVideo.startNewsContentActivitywithClass(
								((Activity) CardNewsRecommendItem.this.context), news, columnName, "", 5000, NewsContentActivity_forVideo.class);
					}else {
						NewsContentActivity.startNewsContentActivity(((Activity) CardNewsRecommendItem.this.context), news, columnName,"from_home_hot",5000);
					}
				}
				// Marks the row read in memory and greys the title at once, matching the color
				// rule in setData.
				newsDTO.setHaveRead(true);
				title.setTextColor(grayColor);
			}
		};
		manager.setNewsLimitReadCallback(callback);
		
	
	}
	private void setClick() {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands the bound news to the manager, whose callback from init opens the content.
				manager.clickToRecommendContent(newsDTO);
			}
		});
	}
	@Override
	public void drawView() {
		String picAdd = newsDTO.getNewsPhoto();
		// Hides the picture when the photo URL is null or empty.
		if (picAdd != null && picAdd.length() > 0) {
			JHImageLoader.with(context).url(picAdd).scale(2).placeHolder(R.drawable.placeholder_u7_normal)
	        .error(R.drawable.placeholder_u7_normal).into(icon);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void setData(ANewsDTO mANewsDTO, Serializable mSerializable) {
		newsDTO = (ReturnNewsDTO)mANewsDTO;
			// A non-empty part name from a PartDTO is copied onto the news, so the click callback
			// can use it as the column name.
			if (mSerializable != null && mSerializable instanceof PartDTO) {
				mPartDTO = (PartDTO) mSerializable;
				String partName = mPartDTO.getPartName();
				if(!TextUtils.isEmpty(partName)){
					newsDTO.setPartName(partName);
				}
			}

		title.setText(newsDTO.getTitle());
		// 格式化时间的显示
		String createTime = newsDTO.getCreateDateStr();
		createdate.setText(createTime);
		comment_count.setVisibility(View.VISIBLE);
		comment_count.setText("阅读"+newsDTO.getViewCount()+"次");
		int onTop = newsDTO.getOnTop();
		ontop.setVisibility(onTop == 1 ? View.VISIBLE : View.GONE);
		// The title is grey for status 4 or when the haveRead flag is set, and darker otherwise.
		title.setTextColor(newsDTO.getStatus() == 4 || newsDTO.isHaveRead() ? grayColor : lightColor);
		ontop.setVisibility(onTop == 1 ? View.VISIBLE : View.GONE);
        
		//返回父类进行赋值
		super.setData(newsDTO, mSerializable);
	}
}
