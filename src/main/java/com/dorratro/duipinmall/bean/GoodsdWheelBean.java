package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Banner slides from index/slide-show3. The rental/selling screens also build one by hand
 * from picked pictures, so it and DataBean are created with new.
 */
public class GoodsdWheelBean {

    /**
     * status : true
     * data : [{"image":"a.jpg","title":"t","type":"3","url":"1"}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * type "3" opens the store whose id is url; type "5" opens url in the web view.
     */
    public static class DataBean {

        private String image;
        private String title;
        private String type;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
