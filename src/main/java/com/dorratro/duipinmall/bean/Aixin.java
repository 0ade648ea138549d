/*
 * Response wrapper with a status flag, a message and a DataBean of amounts and heart counts. Both
 * classes implement Serializable, so the whole object can go through Java serialization, for
 * instance as an Intent extra.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

public class Aixin implements Serializable{

    /**
     * status : true
     * msg : 操作成功
     * data : {"back_aixin":0,"cash_amount":0.003,"reflect_amount":5}
     */

    private boolean status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean must also be Serializable because the outer data field is serialized with it; a
     * non-serializable nested class would make serialization fail with NotSerializableException.
     */
    public static class DataBean  implements Serializable{
        /**
         * back_aixin : 0
         * cash_amount : 0.003
         * reflect_amount : 5
         */

        private int back_aixin;
        /**
         * Held as a double, so fractional values such as the sample's 0.003 keep their decimals,
         * unlike the int fields back_aixin and reflect_amount.
         */
        private double cash_amount;
        private int reflect_amount;
        /**
         * The heart counts are kept as strings, so any arithmetic needs parsing first, and an
         * unset count stays null.
         */
        private String total_heart;
        private String cumulative_heart;
        /**
         * total_heart2 and cumulative_heart2 are separate fields from total_heart and
         * cumulative_heart; setting one pair leaves the other unchanged.
         */
        private String total_heart2;
        private String cumulative_heart2;

        public String getTotal_heart() {
            return total_heart;
        }

        public void setTotal_heart(String total_heart) {
            this.total_heart = total_heart;
        }

        public String getCumulative_heart() {
            return cumulative_heart;
        }

        public void setCumulative_heart(String cumulative_heart) {
            this.cumulative_heart = cumulative_heart;
        }

        public double getCash_amount() {
            return cash_amount;
        }

        public void setCash_amount(double cash_amount) {
            this.cash_amount = cash_amount;
        }

        public int getReflect_amount() {
            return reflect_amount;
        }

        public void setReflect_amount(int reflect_amount) {
            this.reflect_amount = reflect_amount;
        }

        public int getBack_aixin() {
            return back_aixin;
        }

        public void setBack_aixin(int back_aixin) {
            this.back_aixin = back_aixin;
        }

        /**
         * 总心数
         * @return
         */
        public String getTotal_heart2() {
            return total_heart2;
        }

        public void setTotal_heart2(String total_heart2) {
            this.total_heart2 = total_heart2;
        }

        /**
         * 给平台返佣的总数
         * @return
         */
        public String getCumulative_heart2() {
            return cumulative_heart2;
        }

        public void setCumulative_heart2(String cumulative_heart2) {
            this.cumulative_heart2 = cumulative_heart2;
        }
    }
}
