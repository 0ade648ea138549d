package com.dorratro.duipinmall.bean;

/**
 * Answer of an image upload. Dynamic, refund and shop images come back in dynamic_imgs, an
 * avatar in file.
 */
public class UploadResultBean {

    /**
     * status : true
     * msg : success
     * data : {"dynamic_imgs":"upload/a.jpg","file":"upload/a.jpg"}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * dynamic_imgs : upload/a.jpg
         * file : upload/a.jpg
         */

        private String dynamic_imgs;
        private String file;

        public String getDynamic_imgs() {
            return dynamic_imgs;
        }

        public String getFile() {
            return file;
        }
    }
}
