package com.jh.jhpersonal.iview;

/**
 * 个人页基础信息的view
 */
public interface IPBaseFragment {

    void initUserInfoSuccess();

    void initUserInfoError(String message);

    /**
     * PBaseFragment only redraws on login and logout; id and isAnon are not read there.
     */
    void login(String id, boolean isAnon);

    void logout(String id);
}
