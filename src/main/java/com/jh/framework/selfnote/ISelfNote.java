package com.jh.framework.selfnote;

import com.jh.framework.selfnote.model.SelectNoteRes;

/**
 * 选择标签页面的契约
 */
public interface ISelfNote {

    /**
     * Implemented by the tag selection page to receive the full tag list.
     */
    interface ISelfNoteView {

        /**
         * 标签数据返回
         */
        void setData(SelectNoteRes obj);
    }
}
