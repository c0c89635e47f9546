/*
 * Holds helpers for login and registration screens: intent-style key and mode constants, soft
 * keyboard checks, and format checks on account, password and agreement input. The account check
 * needs exactly 11 characters with a prefix from "12" through "19", and the password length check
 * needs 6 to 16 characters. isCheckAccountAndPassword combines both checks with an agreement flag
 * to decide whether a login action is enabled. isPasswordFormat separately limits each character
 * to ASCII letters or digits. getRandomStr builds lowercase-alphanumeric strings using
 * SecureRandom.
 */
package com.jh.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginKeyBoardUtil {

	/**
	 * String key under which one of the int mode values below is stored. The values are 0, 1, 3
	 * and 4; 2 is not used.
	 */
	public static final String MANAGETYPE = "manage_type";
	public static final int MANAGEREGISTER = 0;
	public static final int MANAGEFORGET = 1;
	public static final int MANAGELOGIN = 3;
	public static final int MANAGEBIND = 4;
	
	public static final String MANAGEPHONE = "manage_phone";
	public static final String MANAGEPASSWORD = "manage_password";
	public static final String MANAGECODE = "manage_code";
	
	/**
	 * String keys for passing business and third-party login data such as token, nickname and head
	 * image URL.
	 */
	public static final String BUSINESS_MESSAGE="businessMsg";
	public static final String BUSINESS_TYPE="businessType";
	public static final String THIRDAPPTYPE="thirdAppType";
	public static final String THIRDAPPTOKEN="thirdAppToken";
	public static final String THIRDAPPNAME="nickname";
	public static final String THIRDAPPIMAGEURL="headImageUrl";
	public static boolean inputMethodManagerisShow(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		 // Returns whether the input method is active. It does not check whether the keyboard is
		 // visible on screen.
		 boolean isOpen = imm.isActive();
		 return isOpen;
	}
	
	 public static void hideSoftInputMethod(Context con) {
	        // The context must be an Activity, or the cast throws ClassCastException. When nothing
	        // has focus, nothing happens.
	        if (con != null && ((Activity) con).getCurrentFocus() != null) {
	            InputMethodManager imm = (InputMethodManager) con
	                    .getSystemService(Context.INPUT_METHOD_SERVICE);
	            IBinder binder = ((Activity) con).getCurrentFocus().getWindowToken();
	            if (binder != null) {
	                imm.hideSoftInputFromWindow(binder,
	                        InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	        }
	    }

	 /**
	  * 判断手机号格式是否正确
	  */
	 public static boolean isCheckAccount(String accountNumber) {
	        // Only the length and the prefix are checked, not that every character is a digit, so
	        // any 11-character string starting with "12" through "19" passes.
	        if ((!TextUtils.isEmpty(accountNumber)) && (accountNumber.length() == 11) && (isCheckAccountStart(accountNumber)))
	            return true;
	        return false;
	    }


		public static boolean isCheckAccountStart(String accountNumber){
			// Accepts only the two-character prefixes "12" through "19"; for example, a string
			// starting "11" or "20" is rejected.
			if(accountNumber.startsWith("12") || accountNumber.startsWith("13")||accountNumber.startsWith("14")||accountNumber.startsWith("15")||accountNumber.startsWith("16")||accountNumber.startsWith("17")||accountNumber.startsWith("18")||accountNumber.startsWith("19")){
	  		  return true;
	  		 }else{
	  			 return false;
	  		 }
		}
		
	    public static boolean isCheckPassword(String passWord) {
	    	// The bounds are inclusive: a 6-character or 16-character password passes, while 5 or
	    	// 17 characters fail.
	    	if ((!TextUtils.isEmpty(passWord)) && (passWord.length() >= 6) && (passWord.length() <= 16)){
	    		return true;
	    	}else{
	    		return false;
	    	}
	    }
	    
	    /**
	     * 用户账户跟密码匹配，并且用户同意协议,登陆按钮是否可用
	     */
	    public static boolean isCheckAccountAndPassword(String accountNumber , String passWord) {
	    	// Treats the agreement as already given.
	    	return isCheckAccountAndPassword(accountNumber,passWord,true);
	    }
	    /**
	     * 用户账户跟密码匹配，并且用户同意协议,登陆按钮是否可用
	     */
	    public static boolean isCheckAccountAndPassword(String accountNumber , String passWord, boolean isAgreeCheck) {
	    	// Stays false unless both format checks pass and isAgreeCheck is true.
	    	boolean isCheckPass = false;
	    	if(isCheckAccount(accountNumber) && isCheckPassword(passWord)){
	    		if(isAgreeCheck){
	    			isCheckPass = true;
	    		}
	    	}else{
	    		isCheckPass = false;
	    	}
	    	return isCheckPass;
	    }
	    /**
		  * 判断密码格式是否正确
		  */
		 public static boolean isPasswordFormat(String pass) {
		     if(TextUtils.isEmpty(pass)){
		    	 return false;
		     }else{
		    	 Pattern p1= null,p2= null;
				 Matcher m1=null,m2=null;
				 char c;
				 // Tests one character at a time. For example, "ab_1" returns false when it
				 // reaches '_', while "Ab12" returns true. Only ASCII letters and digits pass.
				 for(int i=0;i<pass.length();i++){
				   c = pass.charAt(i);
				   String txt = String.valueOf(c);
				   p1 = Pattern.compile("[0-9]*");
				   p2 = Pattern.compile("[a-zA-Z]");
				   m1 = p1.matcher(txt);
				   m2 = p2.matcher(txt);
				   if(!m1.matches() && !m2.matches()){
	    			return false;
	    		   } 
	    	    } 
	    	    return true;
		     }   	
		    
		 }
		 /**
		  * 获取随机字符串
		  */
		 public static String getRandomStr(int pwd_len) {
				// 26个字母+10个数字
				final int  maxNum = 36;
				int i; // 生成的随机数
				int count = 0; // 生成的密码的长度
				char[] str = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
						'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
						'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9', };

				StringBuffer pwd = new StringBuffer("");
				SecureRandom r = new SecureRandom();
				while (count < pwd_len) {
					// 生成随机数，取绝对值，防止生成负数，

					i = Math.abs(r.nextInt(maxNum)); // 生成的数最大为36-1

					if (i >= 0 && i < str.length) {
						pwd.append(str[i]);
						count++;
					}
				}

				// Returns a string of exactly pwd_len characters. A zero or negative length gives
				// an empty string.
				return pwd.toString();

			}

}
