/*
 * Holds the integer codes for live playback modes and live source kinds. Each constant carries a
 * fixed int that getValue() returns, and LiveType adds a lookup from a code back to its constant.
 */
package com.jh.liveinterface.contants;

/**
 * 直播接口常量
 */
public class LiveEnum {
	
	/**
	 * 直播播放类型
	 */
	public static enum PlayType {
		
		/**
		 * 云存储
		 */
		CLOUDSTORAGE(1), 
		/**
		 * p2p直播
		 */
		P2P(2),
		/**
		 * 云直播
		 */
		CLOUDPLAYER(3),
		/**
		 * p2p + 云
		 */
		P2P_CLOUD(4);
		
		private int value;
		
		private PlayType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	/**
	 * 直播类别
	 */
	public enum LiveType {
		/**
		 * 艾们直播
		 */
		IEMU(1), 
		/**
		 * 萤石云直播
		 */
		EZVIE(2),
		/**
		 * 阿里云直播
		 */
		ALI(3),
		
		GUARDDIAN(4),
		
		JH_DEVICE_1(5),
		
		JH_DEVICE_2(6),
		
		East_DEVICE(100),
		
		UnAvailable(-1);
		
		private int value;
		
		private LiveType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Overloads the built-in name lookup with a lookup by code. For example, 5 gives
		 * JH_DEVICE_1, while an unlisted code such as 7, and also -1, falls to the default branch
		 * and returns UnAvailable, so this never returns null or throws.
		 */
		public static LiveType valueOf(int value) {
			LiveType liveType;
			switch (value) {
			case 1:
				liveType = IEMU;
				break;
			case 2:
				liveType = EZVIE;
				break;
			case 3:
				liveType = ALI;
				break;
			case 4:
				liveType = GUARDDIAN;
				break;
			case 5:
				liveType = JH_DEVICE_1;
				break;
			case 6:
				liveType = JH_DEVICE_2;
				break;
			case 100:
				liveType = East_DEVICE;
				break;

			default:
				liveType = UnAvailable;
				break;
			}
			return liveType;
		}
	}
}
