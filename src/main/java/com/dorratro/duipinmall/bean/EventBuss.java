/*
 * Event object carrying a string, an int and a state string. The constructor sets only the string;
 * the int starts at 0 and state at null until their setters run. All three fields are also public,
 * so they can be written directly.
 */
package com.dorratro.duipinmall.bean;

public  class EventBuss {
    /**
     * 类型
     */
    public String state;
    public String streventbuss;
    public int  inteventbuss;


    public EventBuss(String streventbuss) {

        this.streventbuss=streventbuss;
    }

        public String getStreventbuss() {
            return streventbuss;
        }

    public int getInteventbuss() {
        return inteventbuss;
    }

    public void setStreventbuss(String streventbuss) {
        this.streventbuss = streventbuss;
    }

    public void setInteventbuss(int inteventbuss) {
        this.inteventbuss = inteventbuss;
    }




    public void setState(String state) {
        this.state = state;
    }
    /**
     * 类型
     * @return
     */
    public String getState() {
        return state;
    }
}
