/*
 * Holds the provider's member list in two levels. data (DataBeanX) has list; each ListBean carries
 * a day string, riqi, with its own data list; each DataBean row gives one member's name, avatar,
 * sex, time, points and payment type. Reading every row takes two loops: over list, then over each
 * group's data. The key data appears at two depths, at the top and inside each group, which is why
 * two types map it.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * The provider's members from manage/get-my-members, grouped by day (riqi).
 */
public class MembersBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"riqi":"2018-01-01","data":[{"member_name":"n","member_avatar":"a.jpg","member_sex":"1","create_time":"2018-01-01 12:00:00","point":"10","pay_type":1}]}]}
     */

    private boolean status;
    private String msg;
    /**
     * Null when never set, so getData().getList() throws NullPointerException on such a reply.
     */
    private DataBeanX data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Named apart from the row type DataBean nested under ListBean, although both map a key called
     * data.
     */
    public static class DataBeanX {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String riqi;
            /**
             * Null when never set, so check it before looping over a group's rows.
             */
            private List<DataBean> data;

            public String getRiqi() {
                return riqi;
            }

            public void setRiqi(String riqi) {
                this.riqi = riqi;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * pay_type is switched on as an int (0 none, 1 WeChat, 2 Alipay); member_sex is text
             * ("0", "1", "2"); point is text parsed with Double.parseDouble.
             */
            public static class DataBean {

                private String member_name;
                private String member_avatar;
                private String member_sex;
                private String create_time;
                /**
                 * Text such as "10". Double.parseDouble turns it into 10.0, and throws
                 * NumberFormatException on non-numeric text or NullPointerException on null.
                 */
                private String point;
                /**
                 * Unset, it reads 0, the same as the none case, so a missing key comes out as no
                 * payment.
                 */
                private int pay_type;

                public String getMember_name() {
                    return member_name;
                }

                public void setMember_name(String member_name) {
                    this.member_name = member_name;
                }

                public String getMember_avatar() {
                    return member_avatar;
                }

                public void setMember_avatar(String member_avatar) {
                    this.member_avatar = member_avatar;
                }

                public String getMember_sex() {
                    return member_sex;
                }

                public void setMember_sex(String member_sex) {
                    this.member_sex = member_sex;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getPoint() {
                    return point;
                }

                public void setPoint(String point) {
                    this.point = point;
                }

                public int getPay_type() {
                    return pay_type;
                }

                public void setPay_type(int pay_type) {
                    this.pay_type = pay_type;
                }
            }
        }
    }
}
