package com.dorratro.duipinmall.bean;

/**
 * Today's weather (weather/get-weather). The pages show the last three characters of low and
 * high, so each ends in a temperature such as " 5℃" or "15℃".
 */
public class TheWeatherBean {

    /**
     * high : 高温 15℃
     * low : 低温 5℃
     * type : 晴
     */

    private String high;
    private String low;
    private String type;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getType() {
        return type;
    }
}
