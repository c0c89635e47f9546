package com.jh.fileexploreinterface;

public final class R {

	 public static final class string {
		  
		 public static final int app_name=2131558433;
		  public static final int action_settings=2131558757;
		  public static final int hello_world=2131558756;
	    } 
	 public static final class menu {
		  public static final int main=2131820548;
	    } 
	 public static final class id {
		  public static final int action_settings=2131365023;
	    }  
	 public static final class dimen {
		 public static final int activity_horizontal_margin=2131427601;
		 public static final int activity_vertical_margin=2131427602;
	   }  
}
