/*
 * Builds the marker views and bitmaps drawn for map data items, choosing between each item's big
 * and small icon by comparing the map scale with the item's proportion threshold.
 * getGoverIconLayout, which getMapIcon delegates to, picks one of two layouts. Items without a
 * logo get a plain or inflated marker; items with a logo get a layout with outer ring, logo,
 * select badge and camera state. Icons are decoded from local file paths through a path-keyed LRU
 * bitmap cache, so repeated markers reuse bitmaps while this instance lives. getInstance returns a
 * new instance on each call, so only callers holding the same object share that cache.
 */
package com.jh.amapcomponent.supermap.presenter.domian;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.widget.CircleImageView;
import com.jh.util.DensityUtil;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GetMapIcon {
	 
	private int	mTotalSize	= (int) Runtime.getRuntime().totalMemory();	/* 程序当前已分配的内存 */
    /**
     * Hold the most recently built marker views; each getDefaultView or getKeepPeaceView call
     * replaces them, so they only ever refer to the last marker built.
     */
    View markerLayout;
    ImageView mImageView;
    MapDataSourceBean mLastMapDataSourceBean;
    LinearLayout.LayoutParams mLayoutParams;

	/**
	 * Icon size (34dp) and top padding (28dp) in pixels, fixed at construction from the context's
	 * density; the plain marker is whSzie wide and whSzie+padding tall, e.g. at density 2 that is
	 * 68 x 124 px.
	 */
	private int whSzie = 0;
	private int padding = 0;
	private LruCache<String, Bitmap> mMemoryCache;

	public static GetMapIcon getInstance(Context context) {
		return new GetMapIcon(context);
	}
	public GetMapIcon(Context context)
	{
		whSzie = DensityUtil.dip2px(context,(float)34);
		padding =DensityUtil.dip2px(context,(float)28);
		// sizeOf returns each bitmap's byte count, so this caps the cached bytes at about a third
		// of the heap allocated when this object was built.
		mMemoryCache = new LruCache<String, Bitmap>(mTotalSize / 3) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		// One params object shared by every plain ImageView marker this instance builds.
		mLayoutParams = new LinearLayout.LayoutParams(whSzie, whSzie+padding);
	}

	/**
	 * Delegates unchanged to getGoverIconLayout, so it returns null under the same conditions.
	 */
	public View getMapIcon(List<MapDataSourceBean> mapDataSourceBeans, Context context,boolean click,int positon,float mScalePerPixel) {

		return getGoverIconLayout(mapDataSourceBeans,context,click,positon,mScalePerPixel );


	}
    /**
     * Returns a bitmap instead of a view, using the same scale test as getGoverIconLayout but
     * without the missing-small-icon fallback; an item with no local big icon, or whose chosen
     * file fails to decode, yields a 1x1 ARGB_8888 placeholder, so callers never get null.
     */
    public Bitmap getMapBitmap(List<MapDataSourceBean> mapDataSourceBeans, Context context,int positon,float mScalePerPixel)
    {
		MapDataSourceBean mapDataSourceBean = mapDataSourceBeans.get(positon);
    	Bitmap bitmap=null;
    	if (!TextUtils.isEmpty(mapDataSourceBean.getLocalBigIcon())) {
			boolean mBigScaleFlag = false;
			// The per-pixel scale is multiplied by 1000 before comparing with the item's
			// proportion: 0.05 per pixel gives 50, which is below a proportion of 100, so the big
			// icon is chosen.
			float mMapScale = mScalePerPixel * 1000;
			if (mMapScale < mapDataSourceBean.getProportion())// 小于设定值显示大图标
			{
				mBigScaleFlag = true;
			}
			if (mBigScaleFlag)// 是否为大图标
			{
				bitmap = getMapIcon(mapDataSourceBean.getLocalBigIcon());
			} else {
				bitmap = getMapIcon(mapDataSourceBean.getLocalSmallIcon());
				
			}
		} 
    	if(null==bitmap)
    	{
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    	}

		return bitmap;

    }
	/**
	 * Returns null when the list is null, the position is past the last index, or the item is
	 * null; otherwise the item's showLogo flag chooses the logo layout or the default one.
	 */
	public View getGoverIconLayout(List<MapDataSourceBean> mapDataSourceBeans, Context context,boolean click,int position,float mScalePerPixel) {
		View view=null;
		if (mapDataSourceBeans != null
				&& position<= mapDataSourceBeans.size() - 1) {
			MapDataSourceBean mapDataSourceBean = mapDataSourceBeans.get(position);
			if (mapDataSourceBean != null) {
				boolean mBigScaleFlag = false;
				float mMapScale = mScalePerPixel * 1000;
					if (TextUtils.isEmpty(mapDataSourceBean.getLocalSmallIcon())||mMapScale < mapDataSourceBean.getProportion())// 无小图标或小于设定值时显示大图标

					{
						mBigScaleFlag = true;
					}
					// isBig and click pass straight through; in both layouts click is what brings
					// in the selection badge.
					if(!mapDataSourceBean.isShowLogo())
					{
						view= getDefaultView(context,mapDataSourceBean,mBigScaleFlag,click);

					}else
					{
						view=getKeepPeaceView(context,mapDataSourceBean,mBigScaleFlag,click);
					}

				
			}

			
		}






		return view;
	}



	
	/**
	 * Looks the path up in the cache and decodes the file only on a miss. LruCache.put rejects a
	 * null value, so when decodeFile returns null the put throws and the empty catch swallows it;
	 * null is returned and the next call tries the decode again.
	 */
	private Bitmap getMapIcon(String path)
	{
  	 
		// LruCache 不接受 null 键
		Bitmap bitmap = TextUtils.isEmpty(path) ? null : mMemoryCache.get(path);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(path);
			try {
				if (!TextUtils.isEmpty(path)) {

					mMemoryCache.put(path, bitmap);
				}

			} catch (Exception e) {

			}
		}
		// Only logs; the possibly null bitmap is returned unchanged.
		if (bitmap == null||bitmap.equals("")||TextUtils.isEmpty(path)) {

			LogUtil.println("club_getMapIcon:"+"null");
		}
    	  
    	return bitmap;
    }
    /**
     * Builds the marker for an item without a logo: when big or clicked it inflates the full
     * layout with icon, select badge, date and count, otherwise a bare ImageView whose top padding
     * lifts the icon. In both branches the icon is set only if the item has a local big icon path,
     * even when it is the small icon that gets loaded.
     */
    private  View getDefaultView(Context context, MapDataSourceBean mapDataSourceBean, boolean isBig,boolean click)
    {

		View defaultView;
    	if(isBig||click)
    	{
    		markerLayout = LayoutInflater.from(context).inflate(R.layout.map_icon_map_marker_layout, null);
   		 	ImageView img=(ImageView)markerLayout.findViewById(R.id.img_icom_btn);
   		 	if (!TextUtils.isEmpty(mapDataSourceBean.getLocalBigIcon())) {
   		 							Bitmap bitmap=null;
   		 			       			if(isBig)
   		 			       			{
   		 			       		     bitmap=getMapIcon(mapDataSourceBean.getLocalBigIcon());
   		 			       			}else
   		 			       			{

   		 		                   		bitmap=getMapIcon(mapDataSourceBean.getLocalSmallIcon());
   		 			       			}
   		 							img.setImageBitmap(bitmap);
	               }
     		   ImageView select_img=(ImageView)markerLayout.findViewById(R.id.img_map_select);     		 
 	         // The badge is visible whenever click is true, but its image is set only for select
 	         // type 0 with a local select icon; other types keep the layout's own image.
 	         select_img.setVisibility(click?View.VISIBLE:View.GONE);
 	        if(click)
 	        {
 	        	if(mapDataSourceBean.getSelectType()==0)
 	    		{
 	        		LogUtil.println("club_select_img:"+mMemoryCache.size()+":"+mMemoryCache.maxSize());
 	        		if (!TextUtils.isEmpty(mapDataSourceBean.getLocalSelectIcon())) {
		        			Bitmap bitmapSelect=null;
		        			bitmapSelect=getMapIcon(mapDataSourceBean.getLocalSelectIcon());
 		        			select_img.setImageBitmap(bitmapSelect);

 	        		}
 	    		}	 
 	        }
 		   // The date view is touched only when time info exists and is shown only for big
 		   // markers; without time info it keeps the layout's default visibility.
 		   if(!TextUtils.isEmpty(mapDataSourceBean.getTimeInfo()))
 		   	{
 				   TextView textView=(TextView)markerLayout.findViewById(R.id.text_map_date);
 				   if(!TextUtils.isEmpty(mapDataSourceBean.getTimeInfo())&&isBig)
 				   	{
 					   textView.setText(mapDataSourceBean.getTimeInfo());
 					   textView.setVisibility(View.VISIBLE);
 				  }else
 				  {
 					  textView.setVisibility(View.GONE);
 				  }
 		   	}
 		   if(!TextUtils.isEmpty(mapDataSourceBean.getNumberInfo()))
 		   	{
 				   TextView view=(TextView)markerLayout.findViewById(R.id.text_map_count);
 				   view.setVisibility(View.VISIBLE);
 				   view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
 				   view.setTextColor(Color.parseColor("#ffc28c82"));
 				   // A non-numeric count is swallowed and leaves 0, which hides the view; counts
 				   // above 9 collapse, so "3" shows 3 and "12" shows 9+, while small markers hide
 				   // the count regardless.
 				   int count=0;
					try
					{
						 count=Integer.parseInt(mapDataSourceBean.getNumberInfo());
					} catch (Exception e)
					{

					}
 				  if(count>0&&isBig)
 				   {
 					   String st=""+count;
 					   if(count>9)
 					   {
 						   st="9+";
 					   }
 					  view.setText(st);
 				  }else
 				  {
 					 
 					  view.setVisibility(View.GONE);
 				  } 				   
 				   
 		   	}
 		  defaultView=markerLayout;
    	}else
    	{
    		// A new ImageView per call; the field keeps only the latest one.
    		mImageView = new ImageView(context);
    		mImageView.setPadding(0, padding, 0, 0);
    		mImageView.setLayoutParams(mLayoutParams);    	
    		
    		if (!TextUtils.isEmpty(mapDataSourceBean.getLocalBigIcon())) {
			                Bitmap bitmap=null;
			       			if(isBig)
			       			{
			       		     bitmap=getMapIcon(mapDataSourceBean.getLocalBigIcon());
			       			}else
			       			{

		                   		bitmap=getMapIcon(mapDataSourceBean.getLocalSmallIcon());
			       			}
		                
		            mImageView.setImageBitmap(bitmap);
		            }
    		defaultView=mImageView;
    	}
    	
    	
    	
	        	return defaultView;
    }
    /**
     * Builds the logo layout. In every branch the big outer and big logo views are hidden and the
     * small pair shown; isBig only decides which icon fills the small logo: the big icon for a big
     * recommended item, the small icon otherwise. The outer view gets the logo back image whenever
     * that path is set.
     */
    private  View getKeepPeaceView(Context context, MapDataSourceBean mapDataSourceBean, boolean isBig,boolean click) {

    	markerLayout =LayoutInflater.from(context).inflate(R.layout.map_icon_map_marker_keep_space_layout,null);
    	
		 	ImageView bigOuterView=(ImageView) markerLayout.findViewById(R.id.big_outer_view);
		 
		    CircleImageView bigStoreLogoView=(CircleImageView)  markerLayout.findViewById(R.id.big_store_logo_view);
		   
		     ImageView smallOuterView=(ImageView)  markerLayout.findViewById(R.id.small_outer_view);
		    CircleImageView smallStoreLogoView=(CircleImageView)  markerLayout.findViewById(R.id.small_store_logo_view);
		    ImageView imgSelect=(ImageView) markerLayout.findViewById(R.id.img_map_select);
		    View imgState=(View) markerLayout.findViewById(R.id.img_camere_state);
		    int state = mapDataSourceBean.getStatus();
			// The badge is gated on the select icon field being non-empty, but its image is
			// decoded from the local select icon path; only select type 0 shows it.
			if(click&&!TextUtils.isEmpty(mapDataSourceBean.getSelectIcon()))
			{
				
				
				if(mapDataSourceBean.getSelectType()==0)
				{
					Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalSelectIcon());
					imgSelect.setImageBitmap(bitmap);
					imgSelect.setVisibility(View.VISIBLE);
				}else
				{
					imgSelect.setVisibility(View.GONE);
				}
			

			}else
			{
				imgSelect.setVisibility(View.GONE);
			}
			if(isBig)//大图标  logo 小图标
			{
				if(mapDataSourceBean.getIsRecommend()==1)
				{
					bigOuterView.setVisibility(View.GONE);
					bigStoreLogoView.setVisibility(View.GONE);
					
					smallOuterView.setVisibility(View.VISIBLE);
					smallStoreLogoView.setVisibility(View.VISIBLE);
					 if(!TextUtils.isEmpty(mapDataSourceBean.getLocalLogoBackImage()))
					    	{
					                        Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalLogoBackImage());
					                       
								    	smallOuterView.setImageBitmap(bitmap);
					    	}
				
			    if(!TextUtils.isEmpty(mapDataSourceBean.getLocalBigIcon()))
			    	{
			             Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalBigIcon());
			            smallStoreLogoView.setImageBitmap(bitmap);
			    	}
					
				}else
				{
					bigOuterView.setVisibility(View.GONE);
					bigStoreLogoView.setVisibility(View.GONE);
					
					smallOuterView.setVisibility(View.VISIBLE);
					smallStoreLogoView.setVisibility(View.VISIBLE);		
					
					 if(!TextUtils.isEmpty(mapDataSourceBean.getLocalLogoBackImage()))
					    	{
					                        Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalLogoBackImage());
					                       
								    	smallOuterView.setImageBitmap(bitmap);
					    	}
					    if(!TextUtils.isEmpty(mapDataSourceBean.getLocalSmallIcon()))
					    	{
					             Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalSmallIcon());
					            smallStoreLogoView.setImageBitmap(bitmap);
					    	}				
				}
			}else
			{
				bigOuterView.setVisibility(View.GONE);
	    		bigStoreLogoView.setVisibility(View.GONE);
	    		
				smallOuterView.setVisibility(View.VISIBLE);
				smallStoreLogoView.setVisibility(View.VISIBLE);
	    		
     	       	 if(!TextUtils.isEmpty(mapDataSourceBean.getLocalLogoBackImage()))
			    	{
			                        Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalLogoBackImage());
			                       
						    	smallOuterView.setImageBitmap(bitmap);
			    	}
			    if(!TextUtils.isEmpty(mapDataSourceBean.getLocalSmallIcon()))
			    	{
			             Bitmap bitmap=getMapIcon(mapDataSourceBean.getLocalSmallIcon());
			            smallStoreLogoView.setImageBitmap(bitmap);
			    	}
			}   
 

    	// Runs for every logo marker once the icons are in place.
    	setCameraState(state,imgState);
		return markerLayout;
    }
    
    
    /**
     * Reads the map info held by the MapProjectData singleton, so the result depends on which map
     * is loaded. No data or no name hides the view; for the one name matched here, status 1 or 2
     * shows it and any other status hides it; any other name leaves the layout's own visibility.
     */
    private void setCameraState(int state,View view) {
    	CategoryMapData.ContentBean.MapInfoListBean data = MapProjectData.getInstance().mMapInfoListBean;
		if(data == null || data.getName() == null){
			view.setVisibility(View.GONE);
		}else if(data.getName().equals("综合地图")){
			if(state == 1 || state == 2){
				view.setVisibility(View.VISIBLE);
			}else {
				view.setVisibility(View.GONE);
			}
		}
	}

}
