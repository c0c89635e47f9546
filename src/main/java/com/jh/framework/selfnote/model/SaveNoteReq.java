/*
 * Request body for saving a user's chosen labels, made of one PersonalLabelsBean per label.
 * SelfNotePersenter.saveHttpNote builds it and always puts at least one entry in the list.
 */
package com.jh.framework.selfnote.model;

import java.util.List;

public class SaveNoteReq {

    private List<PersonalLabelsBean> PersonalLabels;

    public List<PersonalLabelsBean> getPersonalLabels() {
        return PersonalLabels;
    }

    public void setPersonalLabels(List<PersonalLabelsBean> PersonalLabels) {
        this.PersonalLabels = PersonalLabels;
    }

    /**
     * One user, store and label triple; saveHttpNote puts the app id into StoreId and the last
     * logged-in user id into UserId.
     */
    public static class PersonalLabelsBean {
        /**
         * UserId : 00000000-0000-0000-0000-000000000000
         * StoreId : 00000000-0000-0000-0000-000000000000
         * LabelId : 00000000-0000-0000-0000-000000000000
         */
        private String StoreId;

        private String LabelId;

        private String UserId;

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String StoreId) {
            this.StoreId = StoreId;
        }

        public String getLabelId() {
            return LabelId;
        }

        public void setLabelId(String LabelId) {
            this.LabelId = LabelId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
