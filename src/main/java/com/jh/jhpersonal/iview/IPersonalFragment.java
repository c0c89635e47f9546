package com.jh.jhpersonal.iview;

/**
 * 个人页的view
 */
public interface IPersonalFragment {

    void initShareSuccessed();

    /**
     * PersonalPresenter passes elementType 0 when the share component is missing.
     */
    void initShareFailed(int elementType, String msg);
}
