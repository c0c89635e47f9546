/*
 * Holds the data for a carousel image and menu badge counts: a head photo string plus a nested
 * PageCount of int counters. PageCount is a non-static inner class, so creating one in code needs
 * an enclosing DTO instance (outer.new PageCount()). Its counters are primitive ints, so any count
 * never set reads as 0, never null.
 */
package com.pelmedor.jc6native.domain;

/**
 * 轮播图及菜单角标数量Dto
 */
public class GetTurnsFigureAndPgCtIcnLnkDto {


	/**
	 * Head photo value kept as a plain string; the getter and setter neither check nor convert it.
	 */
	private String headPhoto;
    /**
     * 角标数字
     */
    private PageCount  pageCount;

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}


	
	public PageCount getPageCount() {
		return pageCount;
	}

	public void setPageCount(PageCount pageCount) {
		this.pageCount = pageCount;
	}



	/**
	 * Each counter is an independent int with a plain getter and setter; nothing here sums them or
	 * keeps them non-negative.
	 */
	public class PageCount{

		private int oaReadNum;//OA待阅件数
		private int oaProcessNum;//OA待办件数
		private int erpProcessNum;//ERP待办件数
		/**
		 * The five businessNum fields share the same description; they are told apart only by
		 * their numeric suffix.
		 */
		private int businessNum1;//业务系统合并件数
		private int businessNum2;//业务系统合并件数
		private int businessNum3;//业务系统合并件数
		private int businessNum4;//业务系统合并件数
		private int businessNum5;//业务系统合并件数
		private int approveDb;//审批待办
		private int callnosee;//日程未读
		private int waitRead;//通知未读
		private int approveDbMy;//我的审批待办
		private int approveDbTz;//通知我的审批待办
		
		public int getOaReadNum() {
			return oaReadNum;
		}

		public void setOaReadNum(int oaReadNum) {
			this.oaReadNum = oaReadNum;
		}

		public int getOaProcessNum() {
			return oaProcessNum;
		}

		public void setOaProcessNum(int oaProcessNum) {
			this.oaProcessNum = oaProcessNum;
		}

		public int getErpProcessNum() {
			return erpProcessNum;
		}

		public void setErpProcessNum(int erpProcessNum) {
			this.erpProcessNum = erpProcessNum;
		}

		public int getBusinessNum1() {
			return businessNum1;
		}

		public void setBusinessNum1(int businessNum1) {
			this.businessNum1 = businessNum1;
		}

		public int getBusinessNum2() {
			return businessNum2;
		}

		public void setBusinessNum2(int businessNum2) {
			this.businessNum2 = businessNum2;
		}

		public int getBusinessNum4() {
			return businessNum4;
		}

		public void setBusinessNum4(int businessNum4) {
			this.businessNum4 = businessNum4;
		}

		public int getBusinessNum3() {
			return businessNum3;
		}

		public void setBusinessNum3(int businessNum3) {
			this.businessNum3 = businessNum3;
		}

		public int getBusinessNum5() {
			return businessNum5;
		}

		public void setBusinessNum5(int businessNum5) {
			this.businessNum5 = businessNum5;
		}

		public int getApproveDb() {
			return approveDb;
		}

		public void setApproveDb(int approveDb) {
			this.approveDb = approveDb;
		}

		public int getCallnosee() {
			return callnosee;
		}

		public void setCallnosee(int callnosee) {
			this.callnosee = callnosee;
		}

		public int getWaitRead() {
			return waitRead;
		}

		public void setWaitRead(int waitRead) {
			this.waitRead = waitRead;
		}

		public int getApproveDbMy() {
			return approveDbMy;
		}

		public void setApproveDbMy(int approveDbMy) {
			this.approveDbMy = approveDbMy;
		}

		public int getApproveDbTz() {
			return approveDbTz;
		}

		public void setApproveDbTz(int approveDbTz) {
			this.approveDbTz = approveDbTz;
		}
	}


}
