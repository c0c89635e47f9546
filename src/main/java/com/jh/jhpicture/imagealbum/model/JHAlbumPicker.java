/*
 * Collects album picker options through a chained builder: preselected paths, a camera flag, a
 * maximum count and a PhotoType. Each call to with returns a new builder.
 */
package com.jh.jhpicture.imagealbum.model;

import android.content.Context;

import java.util.List;

public class JHAlbumPicker {

    private JHAlbumPicker(){}

    public static AlbumBuilder with(Context context){
        return new AlbumBuilder();
    }


    public static class AlbumBuilder{
        private List<String> selectData;
        private boolean isCamera;
        /**
         * Stays 0 unless setMaxSize is called.
         */
        private int setMaxSize;
        private PhotoType type;

        public AlbumBuilder setSelectData(List<String> selectData) {
            this.selectData = selectData;
            return this;
        }

        /**
         * Takes no argument, so once it is called the flag stays true for that builder.
         */
        public AlbumBuilder isCamera(){
            this.isCamera =true;
            return this;
        }

        public AlbumBuilder setMaxSize(int setMaxSize) {
            this.setMaxSize = setMaxSize;
            return this;
        }

        public AlbumBuilder setType(PhotoType type) {
            this.type = type;
            return this;
        }


        public void goTo(Context context,int reQuestCode,int resultData){

        }
    }

    /**
     * 图片类型
     */
    public enum PhotoType {
        /**仅供图片*/
        PHOTO,
        /**视频*/
        VIDEO,
        /**全部*/
        ALL;
    }

}
