/*
 * Serializable result of an update check, extending ReturnInfo: status, store package id,
 * description, download link, version and size of the new build, validity and publish flags, and
 * MD5 values with a patch link. Getters and setters expose every field, and the three int
 * constants name status codes.
 */
package com.jh.common.bean;

import java.io.Serializable;

public class UpdateReponse extends ReturnInfo implements Serializable
{
    /**
     * Plain int codes 0, 1 and 2; nothing in this class compares a field against them.
     */
    public static final int INVALID=0;
    public static final int NORMAL=1;
    public static final int FORCEUPDATE=2;
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2897935276153493016L;

    /**
     * Leaves IsValidApp and IsPublish at their default of 1, the numbers and strings at 0 and
     * null.
     */
    public UpdateReponse()
    {
        
    };
    
    /**
     * Sets every field except UpdateNumber and UpdateType, which stay 0.
     */
    public UpdateReponse(String statusCode, String appPackageId, String description, String downLoadUrl, String newVersion,
            long packageSize, int isValidApp, int isPublish, String NewAppMd5, String OldAppMd5, String PatchDownLoadUrl)
    {
        super();
        StatusCode = statusCode;
        AppPackageId = appPackageId;
        Description = description;
        DownLoadUrl = downLoadUrl;
        NewVersion = newVersion;
        PackageSize = packageSize;
        IsValidApp = isValidApp;
        IsPublish = isPublish;
        // this. is needed here because these three parameters share their fields' names; the
        // others differ by case.
        this.NewAppMd5 = NewAppMd5;
        this.OldAppMd5 = OldAppMd5;
        this.PatchDownLoadUrl = PatchDownLoadUrl;
    }

    private String StatusCode;

    private String AppPackageId; // 应用商店中应用的唯一id标识

    private String Description; // 版本更新描述

    private String DownLoadUrl; // 版本更新时,新版本的下载连接

    private String NewVersion; // 新版版本信息

    private long PackageSize; // 新版应用包的大小

    private int UpdateNumber; // 应用的更新的通知。

    private int UpdateType; // 应用的更新类型

    
    /**
     * Defaults to 1 so a response that never sets it counts as valid.
     */
    private int IsValidApp=1; // 表示应用是否过期 如果为1表示为为过期的，如果为0表示成立过期。
    
    private int IsPublish=1; // 表示应用是否发布　如果是１表示已经发布，如果为0表示没发布
    
    /**
     * These three are public and also have accessors, so they can be set either way.
     */
    public String NewAppMd5;
    
    public String OldAppMd5;
    
    public String PatchDownLoadUrl;
    

    public int getUpdateNumber()
    {
        return UpdateNumber;
    }

    public void setUpdateNumber(int updateNumber)
    {
        UpdateNumber = updateNumber;
    }

    public int getUpdateType()
    {

        return UpdateType;
    }

    public void setUpdateType(int updateType)
    {
        UpdateType = updateType;
    }

    public String getStatusCode()
    {
        return StatusCode;
    }

    public void setStatusCode(String statusCode)
    {
        StatusCode = statusCode;
    }

    public String getAppPackageId()
    {
        return AppPackageId;
    }

    public void setAppPackageId(String appPackageId)
    {
        AppPackageId = appPackageId;
    }

    public String getDescription()
    {
        return Description;
    }

    public void setDescription(String description)
    {
        Description = description;
    }

    public String getDownLoadUrl()
    {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl)
    {
        DownLoadUrl = downLoadUrl;
    }

    public String getNewVersion()
    {
        return NewVersion;
    }

    public void setNewVersion(String newVersion)
    {
        NewVersion = newVersion;
    }

    public long getPackageSize()
    {
        return PackageSize;
    }

    public void setPackageSize(long packageSize)
    {
        PackageSize = packageSize;
    }

    /**
     * Static, returning the fixed serialization id above.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public int getIsPublish()
    {
        return IsPublish;
    }

    public void setIsPublish(int isPublish)
    {
        IsPublish = isPublish;
    }

    public int getIsValidApp()
    {
        return IsValidApp;
    }

    public void setIsValidApp(int isValidApp)
    {
        IsValidApp = isValidApp;
    }

    public String getNewAppMd5()
    {
        return NewAppMd5;
    }

    public void setNewAppMd5(String newAppMd5)
    {
        NewAppMd5 = newAppMd5;
    }

    public String getOldAppMd5()
    {
        return OldAppMd5;
    }

    public void setOldAppMd5(String oldAppMd5)
    {
        OldAppMd5 = oldAppMd5;
    }

    public String getPatchDownLoadUrl()
    {
        return PatchDownLoadUrl;
    }

    public void setPatchDownLoadUrl(String patchDownLoadUrl)
    {
        PatchDownLoadUrl = patchDownLoadUrl;
    }
    
}
