package com.jh.common.org;

/**
 * 应用所属组织（发布者）的信息，OrganizationSV/GetOrgInfoNewBySubId 的返回；Telephone 为逗号分隔的服务电话。
 */
public class OrgInfoDto {

	/**
	 * The field names are capitalized to match the JSON keys. GetOwnerAndOrgInfo treats an empty
	 * Name as no organization.
	 */
	private String Name;

	private String Address;

	private String CompanyPhone;

	private String Telephone;

	private String Description;

	private String DetailContent;

	private String HomePage;

	private String LogoUrl;

	private int OwnerType;

	private String SubId;

	private String OrgId;

	public String getName() {
		return Name;
	}

	public String getAddress() {
		return Address;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public String getTelephone() {
		return Telephone;
	}

	public String getDescription() {
		return Description;
	}

	public String getDetailContent() {
		return DetailContent;
	}

	public String getHomePage() {
		return HomePage;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public int getOwnerType() {
		return OwnerType;
	}

	public String getSubId() {
		return SubId;
	}

	public String getOrgId() {
		return OrgId;
	}
}
