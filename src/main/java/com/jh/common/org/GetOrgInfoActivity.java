/*
 * Shows an organization's details: name, logo, address, phone, homepage, description and service
 * numbers. onCreate first renders any JSON cached under "ORGINFO" in this activity's own
 * preferences, then starts GetOwnerTask. The task's result comes back through callBack, which
 * renders fresh data, a retry placeholder on failure, or an empty placeholder. setData fills only
 * non-empty fields and attaches the click listeners that onClick relies on, and dto is the state
 * those handlers share.
 */
package com.jh.common.org;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AddressConfig;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 
* @Description: org详情界面
*/
public class GetOrgInfoActivity extends JHBaseSkinActivity implements View.OnClickListener{

	private TextView org_name;
	private TextView org_address;
	private TextView org_phone;
	private TextView org_description;
	private TextView org_url;
	private ImageView icon;
	private TextView serviceLine;
	private View no_org_show;
	private ImageView no_org_img;
	private TextView no_org_text;
	private View showInfo;

	/**
	 * Activity-scoped preference file from getPreferences, read once in onCreate for the cached
	 * organization JSON.
	 */
	private SharedPreferences sharePrefer;
	private String loadMessage;

	private LinearLayout phoneLL;
	private LinearLayout orgTelLL;
	private LinearLayout orgWebLL;
	private LinearLayout orgDesLL;
	private LinearLayout servicePhoneLL;
	private JHTitleBar jh_title_bar;
	/**组织信息标题**/
	private static final String ORGINFO_TITLE = "orgtitle";
	
	/**
	 * Set by the cache read and by a successful load; onClick and gotoOrgInfoDetails read it only
	 * through listeners that setData attaches for a non-null dto.
	 */
	private OrgInfoDto dto;//组织信息

	@Override
	public void applySkin() {
		super.applySkin();
		if (jh_title_bar != null) {
			jh_title_bar.refrushSkinView(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws when a window feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orginfo);
		sharePrefer = this.getPreferences(MODE_PRIVATE);
		jh_title_bar = (JHTitleBar)findViewById(R.id.jh_title_bar);
		icon = (ImageView)findViewById(R.id.icon);
		String title = getIntent().getStringExtra(ORGINFO_TITLE);
		setOrgInfoTitle(title);
		no_org_show = findViewById(R.id.no_org_show);
		showInfo = findViewById(R.id.showInfo);
		no_org_img = (ImageView)findViewById(R.id.no_org_img);
		no_org_text = (TextView)findViewById(R.id.no_org_text);
		org_name = (TextView)findViewById(R.id.org_name);
		org_phone = (TextView)findViewById(R.id.org_phone);
		org_address = (TextView)findViewById(R.id.org_address);
		org_description = (TextView)findViewById(R.id.org_description);
		org_url = (TextView)findViewById(R.id.org_url);	
		serviceLine = (TextView)findViewById(R.id.service_line);	
		orgDesLL = (LinearLayout) findViewById(R.id.org_des_ll);
		orgTelLL = (LinearLayout) findViewById(R.id.org_tel_ll);
		orgWebLL = (LinearLayout) findViewById(R.id.org_web_ll);
		servicePhoneLL = (LinearLayout) findViewById(R.id.servicephone_ll);
		phoneLL = (LinearLayout) findViewById(R.id.phone_ll);
		jh_title_bar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			
			@Override
			public void onRightClick() {
				
			}
			
			@Override
			public void onLeftClick() {
				finish();
			}
			
			@Override
			public void onCenterClick() {
				
			}
		});
		// Runs after jh_title_bar is found, so the title bar is reskinned as well.
		applySkin();

		// Cached data fills the screen while the task runs; setData later overwrites it with the
		// fresh result.
		if (!TextUtils.isEmpty(sharePrefer.getString("ORGINFO", null))) {
			dto = GsonUtil.parseMessage(sharePrefer.getString("ORGINFO", null), OrgInfoDto.class);
			setData(dto);
		}
		excuteTask(new GetOwnerTask(GetOrgInfoActivity.this,callBack));
		
	}

	/**
	 * 设置组织信息标题
	 * @param title
	 */
	private void setOrgInfoTitle(String title) {
		if(TextUtils.isEmpty(title)){
			jh_title_bar.setTitleText(getString(R.string.orginfo));
		}else {
			jh_title_bar.setTitleText(title);
		}
	}
	
	/**
	 * Attached to the placeholder only by fail(); noContent removes it, so tapping an empty result
	 * does not retry.
	 */
	View.OnClickListener retryGet = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			excuteTask(new GetOwnerTask(GetOrgInfoActivity.this,callBack));
		}
	};
	private IGetOrgInfo callBack = new IGetOrgInfo() {

		@Override
		public void success(OrgInfoDto orgInfoDto) {
			dto = orgInfoDto;
			setData(dto);				
		}

		@Override
		public void fail() {
			// Only the first failure switches to the error placeholder; if the placeholder is
			// already visible, for example after noContent, its image, text and listener are left
			// unchanged.
			if (no_org_show.getVisibility() != View.VISIBLE) {
				no_org_show.setVisibility(View.VISIBLE);
				showInfo.setVisibility(View.GONE);
				no_org_img.setImageResource(R.drawable.news_empty);
				no_org_text.setText(R.string.get_fial_refresh_try);
				no_org_show.setOnClickListener(retryGet);						
			}
			hideLoading();
		}

		@Override
		public void noContent() {
			// On the first call the placeholder shows with its layout text; the empty-text message
			// is set only when it was already visible.
			if (no_org_show.getVisibility() != View.VISIBLE) {
				no_org_show.setVisibility(View.VISIBLE);
				showInfo.setVisibility(View.GONE);
			}else {
				no_org_text.setText("这家伙很懒，什么都没留下");						
			}
			no_org_show.setOnClickListener(null);				
		}
	};
	
	/**
	 * 设置数据信息
	 * @param dto
	 */
	private void setData(OrgInfoDto dto){
		// A null dto changes nothing and leaves any earlier render or placeholder in place.
		if (dto != null) {
			no_org_show.setVisibility(View.GONE);
			showInfo.setVisibility(View.VISIBLE);
			// An empty field skips both its text and its listener, so a value from the cached
			// render stays on screen when the fresh result lacks it.
			if (!TextUtils.isEmpty(dto.getAddress())) {
				org_address.setText(dto.getAddress());
			}
			if (!TextUtils.isEmpty(dto.getCompanyPhone())) {
				org_phone.setText(dto.getCompanyPhone());
				orgTelLL.setOnClickListener(this);
			}
			if (!TextUtils.isEmpty(dto.getDescription())) {
				org_description.setText(dto.getDescription());
			}
			// The description row becomes clickable based on detailContent, not description, so it
			// can open details while showing no description text.
			if (!TextUtils.isEmpty(dto.getDetailContent())) {
				orgDesLL.setOnClickListener(this);
			}
			if (!TextUtils.isEmpty(dto.getName())) {
				org_name.setText(dto.getName());
			}
			if (!TextUtils.isEmpty(dto.getLogoUrl())) {
				JHImageLoader.with(this)
				.asCircle()
				.url(dto.getLogoUrl())
				.placeHolder(R.drawable.icon)
				.error(R.drawable.icon)
				.into(icon);
			}
			if (!TextUtils.isEmpty(dto.getHomePage())) {
				org_url.setText(dto.getHomePage());
				orgWebLL.setOnClickListener(this);
			}
			if(!TextUtils.isEmpty(dto.getTelephone())){
				// The list is comma-separated: "111, 222" becomes two rows, "111" and "222", each
				// dialing its own trimmed number. removeAllViews keeps the rows from doubling when
				// setData runs for the cache and again for the fresh result.
				String[] servicePhoneInfo = dto.getTelephone().split(",");
				phoneLL.removeAllViews();
				for (String servicePhone : servicePhoneInfo ) {
					final TextView servicePhoneTV = new TextView(this);
					servicePhoneTV.setText(servicePhone.trim());
					servicePhoneTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					servicePhoneTV.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					servicePhoneTV.setTextSize(14.0f);
					servicePhoneTV.setTextColor(Color.parseColor("#99A0B6"));
					servicePhoneTV.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) { 
							callTelphone(servicePhone.trim());
						}
					});
					phoneLL.addView(servicePhoneTV);
				}
				// Made visible here and never hidden again, so a later result without telephone
				// keeps the old rows.
				servicePhoneLL.setVisibility(View.VISIBLE);
				serviceLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 启动组织详情Activity
	 * @param context
	 * @param title
	 */
	public static void startActivity(Context context,String title) {
		// No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; the title travels
		// in the extra that onCreate reads.
		Intent intent = new Intent();
		intent.setClass(context, GetOrgInfoActivity.class);
		intent.putExtra(ORGINFO_TITLE, title);
		context.startActivity(intent);
	}

	  @Override  
	    protected void onResume() {  
	        // Entry and exit events use the same page code, paired across onResume and onPause.
	        super.onResume();
			//公众号详情页面(埋点)
			DataCollectManager.collectDataEntrancePager("0x0014");
	    }  
	  @Override
	    protected void onPause() {  
	        super.onPause();    
			//公众号详情页面(埋点)
			DataCollectManager.collectDataExitPager("0x0014");
	    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.org_web_ll) {
			try {
				// Any failure, such as a malformed URL or no app able to open it, shows a short
				// toast instead of crashing.
				startActivity(new Intent().setAction("android.intent.action.VIEW")
						.setData(Uri.parse(dto.getHomePage())));
			} catch (Exception e) {
				Toast.makeText(this, "网址有误", Toast.LENGTH_SHORT).show();
			}
		}else if (v.getId() == R.id.org_tel_ll) {
			callTelphone(dto.getCompanyPhone());
		}else if (v.getId() == R.id.org_des_ll) {
			gotoOrgInfoDetails();
		}
	}
	/**
	 * 详细信息 
	 */
	private void gotoOrgInfoDetails() {
		String orgDetailsInfoUrl = "";
		// ownerType 0 builds the link from subId with type=user, and 1 builds it from orgId with
		// type=org. For example, ownerType 1 gives EBCAddress +
		// "/wap/PublisherInfo.htm?type=org&subid=" + orgId. Any other type leaves the string
		// empty, and nothing opens.
		if(dto.getOwnerType() == 0){//个人
			orgDetailsInfoUrl = AddressConfig.getInstance().getAddress("EBCAddress")+"/wap/PublisherInfo.htm?type=user&subid="+dto.getSubId();
		}else if(dto.getOwnerType() == 1){//公众号
			orgDetailsInfoUrl = AddressConfig.getInstance().getAddress("EBCAddress")+"/wap/PublisherInfo.htm?type=org&subid="+dto.getOrgId();
		}
		if(!TextUtils.isEmpty(orgDetailsInfoUrl)){
			OrgDetailsInfoActivity.startActivity(this,"详细信息",orgDetailsInfoUrl);
		}
	}
    /** 
	 * 调用系统的拨号服务实现电话拨打功能
	 * @param number
	 */
	private void callTelphone(String number){
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
		startActivity(intent);
	}
}
