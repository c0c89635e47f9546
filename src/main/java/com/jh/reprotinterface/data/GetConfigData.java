/*
 * Holds a server response envelope: a DataBean payload plus an invoke id, a completion flag and an
 * exception message. It has only plain getters and setters, with no parsing or validation. The
 * private field names match the keys in the sample comment, which is how this class lines up with
 * that response shape.
 */
package com.jh.reprotinterface.data;

public class GetConfigData {

	/**
	 * Data : {"AppId":"00000000-0000-0000-0000-000000000000","IsShowReport":true,"IsAutoReport":false}
	 * InvokeId : 00000000-0000-0000-0000-000000000000
	 * IsCompleted : false
	 * ExceptionMsg :
	 */

	private DataBean Data;
	private String InvokeId;
	private boolean IsCompleted;
	private String ExceptionMsg;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getInvokeId() {
        return InvokeId;
    }

    public void setInvokeId(String InvokeId) {
        this.InvokeId = InvokeId;
    }

    /**
     * Named isIsCompleted because the field itself is IsCompleted. It returns false until it is
     * set, as do the other boolean fields.
     */
    public boolean isIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    public String getExceptionMsg() {
        return ExceptionMsg;
    }

    public void setExceptionMsg(String ExceptionMsg) {
        this.ExceptionMsg = ExceptionMsg;
    }

    /**
     * Nested payload with app-level report settings. The boolean fields default to false,
     * CameraTime defaults to 0, and the String fields stay null until set.
     */
    public static class DataBean {
        /**
         * AppId : 00000000-0000-0000-0000-000000000000
         * IsShowReport : true
         * IsAutoReport : false
         */

        private String AppId;
        private boolean IsShowReport;
        private boolean IsAutoReport;
		/**
		 * These four fields do not appear in the sample comment above. Nothing checks them, so any
		 * int, including a negative one, is accepted for CameraTime.
		 */
		private boolean IsAutoAssign;
		private int CameraTime;
		private String CameraTip;
		private String ClassifiTip;

		/**
		 * The accessor pair for IsAutoReport is named isAutoReport/setAutoReport, unlike the
		 * isIs…/setIs… pattern of the other booleans, but it still reads and writes the field
		 * directly.
		 */
		public boolean isAutoReport() {
            return IsAutoReport;
        }

        public void setAutoReport(boolean autoReport) {
            IsAutoReport = autoReport;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public boolean isIsShowReport() {
            return IsShowReport;
        }

        public void setIsShowReport(boolean IsShowReport) {
            this.IsShowReport = IsShowReport;
        }

		public boolean isIsAutoAssign() {
			return IsAutoAssign;
		}

		public void setIsAutoAssign(boolean isAutoAssign) {
			IsAutoAssign = isAutoAssign;
		}
		public int getCameraTime() {
			return CameraTime;
		}

		public void setCameraTime(int cameraTime) {
			this.CameraTime = cameraTime;
		}
		
		public String getCameraTip() {
			return CameraTip;
		}

		public void setCameraTip(String cameraTip) {
			CameraTip = cameraTip;
		}
		
		public String getClassifiTip() {
			return ClassifiTip;
		}

		public void setClassifiTip(String classifiTip) {
			ClassifiTip = classifiTip;
		}
	}
}
